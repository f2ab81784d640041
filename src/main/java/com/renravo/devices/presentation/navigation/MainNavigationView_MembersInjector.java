/*
 * Sets the presenter field of a MainNavigationView from a held Provider. injectMembers throws for
 * a null view before calling get. The static helper makes the same assignment from a provider
 * passed in per call, without the null check.
 */
package com.renravo.devices.presentation.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainNavigationView_MembersInjector implements MembersInjector<MainNavigationView> {
  private final Provider<MainNavigationPresenter> mPresenterProvider;

  public MainNavigationView_MembersInjector(
      Provider<MainNavigationPresenter> mPresenterProvider) {
    // Only checked when JVM assertions are enabled. Otherwise a null provider fails at get time.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainNavigationView> create(
      Provider<MainNavigationPresenter> mPresenterProvider) {
    return new MainNavigationView_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainNavigationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must run before onFinishInflate, because the item listener installed there calls this
    // presenter directly.
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MainNavigationView instance, Provider<MainNavigationPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
