/*
 * Sets the presenter field of an AddFromExistingView from a provider, either through the
 * MembersInjector interface or through the static helper. Each call asks the provider again.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFromExistingView_MembersInjector implements MembersInjector<AddFromExistingView> {
  private final Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider;

  public AddFromExistingView_MembersInjector(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    assert mTrustedPlacePresenterProvider != null;
    this.mTrustedPlacePresenterProvider = mTrustedPlacePresenterProvider;
  }

  @Override
  public void injectMembers(AddFromExistingView instance) {
    // Rejects a null target with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }

  public static MembersInjector<AddFromExistingView> create(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    return new AddFromExistingView_MembersInjector(mTrustedPlacePresenterProvider);
  }

  /**
   * Does the same assignment as injectMembers but without the null check on the instance.
   */
  public static void injectMTrustedPlacePresenter(AddFromExistingView instance, Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }
}
