/*
 * Lets ButterKnife bind a NewsFragment by creating a NewsFragment_ViewBinding that fills its view
 * fields from source.
 */
package com.valmevan.emptymate.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsFragment_ViewBinder implements ViewBinder<NewsFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsFragment target, Object source
  ) {
    return new NewsFragment_ViewBinding<>(target, finder, source);
  }
}
