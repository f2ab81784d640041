/*
 * Implements Dagger's MembersInjector for MultiConnectIntroView by setting its presenter field
 * from a Provider. injectMembers throws NullPointerException for a null view, while the static
 * injectMPresenter assigns the field without that check. The constructor's assert rejects a null
 * provider only when assertions are enabled.
 */
package com.renravo.intro.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiConnectIntroView_MembersInjector implements MembersInjector<MultiConnectIntroView> {
  private final Provider<IntroPresenter> mPresenterProvider;

  public MultiConnectIntroView_MembersInjector(Provider<IntroPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MultiConnectIntroView> create(Provider<IntroPresenter> mPresenterProvider) {
    return new MultiConnectIntroView_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MultiConnectIntroView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(MultiConnectIntroView instance, Provider<IntroPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
