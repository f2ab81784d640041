/*
 * Fills the presenter field of an AddTrustedPlaceView from a TrustedPlacePresenter provider. This
 * happens either through injectMembers or through the static helper. Each call asks the provider
 * for a presenter again, so whether several views share one depends on how that provider is
 * scoped.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AddTrustedPlaceView_MembersInjector implements MembersInjector<AddTrustedPlaceView> {
  private final Provider<TrustedPlacePresenter> trustedPlacePresenterProvider;

  public AddTrustedPlaceView_MembersInjector(
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    // This check runs only when the JVM has assertions enabled, so a null provider otherwise fails
    // later, at the first get call.
    assert trustedPlacePresenterProvider != null;
    this.trustedPlacePresenterProvider = trustedPlacePresenterProvider;
  }

  public static MembersInjector<AddTrustedPlaceView> create(
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    return new AddTrustedPlaceView_MembersInjector(trustedPlacePresenterProvider);
  }

  @Override
  public void injectMembers(AddTrustedPlaceView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = trustedPlacePresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check on the instance, so a null view throws from
   * the field assignment instead.
   */
  public static void injectMTrustedPlacePresenter(
      AddTrustedPlaceView instance, Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    instance.presenter = trustedPlacePresenterProvider.get();
  }
}
