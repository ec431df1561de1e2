/*
 * Lets ButterKnife bind a RegisterFragment by creating its RegisterFragment_ViewBinding for the
 * given source.
 */
package com.valmevan.emptymate.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {
  @Override
  public Unbinder bind(Finder finder, RegisterFragment target, Object source
  ) {
    return new RegisterFragment_ViewBinding<>(target, finder, source);
  }
}
