/*
 * Fills the single presenter field of TouchGuardActivity from a provider kept since construction.
 * injectMembers rejects a null activity. The static helper takes its provider on each call and
 * does not check the activity for null.
 */
package com.renravo.touchguard.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchGuardActivity_MembersInjector implements MembersInjector<TouchGuardActivity> {
  private final Provider<TouchGuardPresenter> mTouchGuardPresenterProvider;

  public TouchGuardActivity_MembersInjector(
      Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
    // The assert only takes effect with assertions enabled.
    assert mTouchGuardPresenterProvider != null;
    this.mTouchGuardPresenterProvider = mTouchGuardPresenterProvider;
  }

  public static MembersInjector<TouchGuardActivity> create(
      Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
      return new TouchGuardActivity_MembersInjector(
        mTouchGuardPresenterProvider);
  }

  @Override
  public void injectMembers(TouchGuardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so sharing one presenter depends on the provider's
    // scoping.
    instance.presenter = mTouchGuardPresenterProvider.get();
  }

  public static void injectMTouchGuardPresenter(
      TouchGuardActivity instance, Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
    instance.presenter = mTouchGuardPresenterProvider.get();
  }
}
