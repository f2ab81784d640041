/*
 * Sets a TrustedPlacesView's presenter field from a Provider of TrustedPlacePresenter. It
 * implements Dagger's MembersInjector, and a static helper does the same assignment without the
 * instance check.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrustedPlacesView_MembersInjector implements MembersInjector<TrustedPlacesView> {
  private final Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider;

  public TrustedPlacesView_MembersInjector(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {  
    assert mTrustedPlacePresenterProvider != null;
    this.mTrustedPlacePresenterProvider = mTrustedPlacePresenterProvider;
  }

  public static MembersInjector<TrustedPlacesView> create(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {  
      return new TrustedPlacesView_MembersInjector(mTrustedPlacePresenterProvider);
  }

  @Override
  public void injectMembers(TrustedPlacesView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether views share one presenter depends on
    // how the provider is bound.
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectMTrustedPlacePresenter(TrustedPlacesView instance, Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {  
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }
}
