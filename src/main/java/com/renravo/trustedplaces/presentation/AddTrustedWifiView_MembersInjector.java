/*
 * Fills the trustedPlacePresenter field of an AddTrustedWifiView from a TrustedPlacePresenter
 * provider. This happens through injectMembers, which rejects a null view, or through the static
 * helper, which does not check. Every call fetches a presenter from the provider afresh.
 */
package com.renravo.trustedplaces.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AddTrustedWifiView_MembersInjector
    implements MembersInjector<AddTrustedWifiView> {
  private final Provider<TrustedPlacePresenter> trustedPlacePresenterProvider;

  public AddTrustedWifiView_MembersInjector(
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    // Only enforced when assertions are enabled; otherwise a null provider surfaces at the first
    // injection.
    assert trustedPlacePresenterProvider != null;
    this.trustedPlacePresenterProvider = trustedPlacePresenterProvider;
  }

  public static MembersInjector<AddTrustedWifiView> create(
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    return new AddTrustedWifiView_MembersInjector(trustedPlacePresenterProvider);
  }

  @Override
  public void injectMembers(AddTrustedWifiView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trustedPlacePresenter = trustedPlacePresenterProvider.get();
  }

  public static void injectMTrustedPlacePresenter(
      AddTrustedWifiView instance,
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider) {
    // With a null instance, this line throws a NullPointerException that carries no message.
    instance.trustedPlacePresenter = trustedPlacePresenterProvider.get();
  }
}
