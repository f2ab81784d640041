/*
 * Writes a presenter taken from a Provider into a view's presenter field. Each injection calls
 * get() again, so whether views share one presenter depends on the provider's scoping.
 */
package com.renravo.unpairdevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnpairDeviceView_MembersInjector implements MembersInjector<UnpairDeviceView> {
  private final Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider;

  public UnpairDeviceView_MembersInjector(
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert mUnpairDevicePresenterProvider != null;
    this.mUnpairDevicePresenterProvider = mUnpairDevicePresenterProvider;
  }

  public static MembersInjector<UnpairDeviceView> create(
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    return new UnpairDeviceView_MembersInjector(mUnpairDevicePresenterProvider);
  }

  @Override
  public void injectMembers(UnpairDeviceView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mUnpairDevicePresenterProvider.get();
  }

  /**
   * Skips the null check that injectMembers makes, so a null instance fails on the field write.
   */
  public static void injectMUnpairDevicePresenter(
      UnpairDeviceView instance,
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    instance.presenter = mUnpairDevicePresenterProvider.get();
  }
}
