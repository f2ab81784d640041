/*
 * Dagger members injector that sets the activity's package-private presenter field from a
 * provider, calling get() once per injection.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class TrustedPlacesActivity_MembersInjector implements MembersInjector<TrustedPlacesActivity> {
  private final Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider;

  public TrustedPlacesActivity_MembersInjector(
      Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    assert mTrustedPlacePresenterProvider != null;
    this.mTrustedPlacePresenterProvider = mTrustedPlacePresenterProvider;
  }

  @Override
  public void injectMembers(TrustedPlacesActivity instance) {
    // A null instance fails at once with a clear message instead of an NPE on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trustedPlacePresenter = mTrustedPlacePresenterProvider.get();
  }

  public static MembersInjector<TrustedPlacesActivity> create(
      Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    return new TrustedPlacesActivity_MembersInjector(mTrustedPlacePresenterProvider);
  }

  /**
   * Static variant that takes the provider directly and skips the null check on the instance.
   */
  public static void injectMTrustedPlacePresenter(
      TrustedPlacesActivity instance,
      Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    instance.trustedPlacePresenter = mTrustedPlacePresenterProvider.get();
  }
}
