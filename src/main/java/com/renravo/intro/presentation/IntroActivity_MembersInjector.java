/*
 * Implements Dagger's MembersInjector for IntroActivity by setting its presenter field from a
 * Provider. injectMembers throws NullPointerException for a null instance, while the static
 * injectMPresenter does the same assignment without that check. The constructor's assert only
 * checks the provider when assertions are enabled.
 */
package com.renravo.intro.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<IntroPresenter> mPresenterProvider;

  public IntroActivity_MembersInjector(Provider<IntroPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntroActivity> create(Provider<IntroPresenter> mPresenterProvider) {
    return new IntroActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(IntroActivity instance, Provider<IntroPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
