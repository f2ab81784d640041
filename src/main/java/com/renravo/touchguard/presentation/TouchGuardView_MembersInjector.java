/*
 * Dagger members injector for TouchGuardView. It holds a provider and sets the view's presenter
 * field from it on each injection. Whether each call gets a new presenter or a shared one depends
 * on how the provider is bound.
 */
package com.renravo.touchguard.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchGuardView_MembersInjector
    implements MembersInjector<TouchGuardView> {
  private final Provider<TouchGuardPresenter> mTouchGuardPresenterProvider;

  public TouchGuardView_MembersInjector(
      Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
    // Only checked when JVM assertions are enabled, otherwise a null provider fails later at
    // get().
    assert mTouchGuardPresenterProvider != null;
    this.mTouchGuardPresenterProvider = mTouchGuardPresenterProvider;
  }

  public static MembersInjector<TouchGuardView> create(
      Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
    return new TouchGuardView_MembersInjector(mTouchGuardPresenterProvider);
  }

  @Override
  public void injectMembers(TouchGuardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mTouchGuardPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper has no null check, so a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectMTouchGuardPresenter(
      TouchGuardView instance, Provider<TouchGuardPresenter> mTouchGuardPresenterProvider) {
    instance.presenter = mTouchGuardPresenterProvider.get();
  }
}
