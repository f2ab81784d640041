/*
 * Sets the presenter field of a MainNavigationHeaderView from a held Provider. injectMembers
 * throws for a null view before calling the provider. The static helper makes the same assignment
 * from a provider passed in per call, with no null check.
 */
package com.renravo.devices.presentation.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainNavigationHeaderView_MembersInjector implements MembersInjector<MainNavigationHeaderView> {
  private final Provider<MainNavigationPresenter> mPresenterProvider;

  public MainNavigationHeaderView_MembersInjector(
      Provider<MainNavigationPresenter> mPresenterProvider) {
    // This assert is only checked when JVM assertions are enabled. Otherwise a null provider fails
    // later, at get.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainNavigationHeaderView> create(
      Provider<MainNavigationPresenter> mPresenterProvider) {
    return new MainNavigationHeaderView_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainNavigationHeaderView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The header view calls presenter methods in onFinishInflate, so this assignment must happen
    // first. The view's constructor provides that order by injecting before inflation finishes.
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MainNavigationHeaderView instance, Provider<MainNavigationPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
