/*
 * Writes a presenter taken from a Provider into an activity's presenter field. Each injection
 * calls get() again, so whether activities share one presenter depends on how the provider is
 * scoped.
 */
package com.renravo.unpairdevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnpairDeviceActivity_MembersInjector implements MembersInjector<UnpairDeviceActivity> {
  private final Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider;

  public UnpairDeviceActivity_MembersInjector(
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injection.
    assert mUnpairDevicePresenterProvider != null;
    this.mUnpairDevicePresenterProvider = mUnpairDevicePresenterProvider;
  }

  public static MembersInjector<UnpairDeviceActivity> create(
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    return new UnpairDeviceActivity_MembersInjector(mUnpairDevicePresenterProvider);
  }

  @Override
  public void injectMembers(UnpairDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mUnpairDevicePresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this makes no null check on the instance.
   */
  public static void injectMUnpairDevicePresenter(
      UnpairDeviceActivity instance,
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    instance.presenter = mUnpairDevicePresenterProvider.get();
  }
}
