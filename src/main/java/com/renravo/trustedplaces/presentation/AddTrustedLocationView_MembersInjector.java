/*
 * Fills the presenter field of an AddTrustedLocationView from a provider. injectMembers and the
 * static helper do the same assignment, and each asks the provider for a new value.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTrustedLocationView_MembersInjector implements MembersInjector<AddTrustedLocationView> {
  private final Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider;

  public AddTrustedLocationView_MembersInjector(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    assert mTrustedPlacePresenterProvider != null;
    this.mTrustedPlacePresenterProvider = mTrustedPlacePresenterProvider;
  }

  @Override
  public void injectMembers(AddTrustedLocationView instance) {
    // A null instance fails fast with a NullPointerException instead of reaching the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }

  public static MembersInjector<AddTrustedLocationView> create(Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    return new AddTrustedLocationView_MembersInjector(mTrustedPlacePresenterProvider);
  }

  /**
   * Static form of the same assignment, with no null check on the target view.
   */
  public static void injectMTrustedPlacePresenter(AddTrustedLocationView instance, Provider<TrustedPlacePresenter> mTrustedPlacePresenterProvider) {
    instance.presenter = mTrustedPlacePresenterProvider.get();
  }
}
