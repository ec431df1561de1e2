/*
 * Fills NewsFragment's beritaRecycler and progressView from the inflated view and clears them
 * again on unbind. The required lookups mean a layout that lacks either id is reported at bind
 * time.
 */
package com.valmevan.emptymate.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmevan.emptymate.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  public NewsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.beritaRecycler = finder.findRequiredViewAsType(source, R.id.beritaRecycler, "field 'beritaRecycler'", RecyclerView.class);
    target.progressView = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.beritaRecycler = null;
    target.progressView = null;

    this.target = null;
  }
}
