/*
 * Dagger factory for TrustedPlacePresenter. Each get() pulls an interactor and a dispatcher from
 * their providers, calls the constructor, then runs the members injector on the new object.
 * create() is a static shorthand for the constructor.
 */
package com.renravo.trustedplaces.presentation;

import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.domain.GetGeoSearchResultsInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class TrustedPlacePresenter_Factory implements Factory<TrustedPlacePresenter> {
  private final MembersInjector<TrustedPlacePresenter> trustedPlacePresenterMembersInjector;
  private final Provider<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorProvider;
  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public TrustedPlacePresenter_Factory(
      MembersInjector<TrustedPlacePresenter> trustedPlacePresenterMembersInjector, 
      Provider<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorProvider, 
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside get().
    assert trustedPlacePresenterMembersInjector != null;
    this.trustedPlacePresenterMembersInjector = trustedPlacePresenterMembersInjector;
    assert getGeoSearchResultsInteractorProvider != null;
    this.getGeoSearchResultsInteractorProvider = getGeoSearchResultsInteractorProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  /**
   * No caching happens here: every call builds a new presenter and calls get() on both providers
   * again.
   */
  @Override
  public TrustedPlacePresenter get() {
    // The members injector runs after construction, and the same instance is returned.
    return MembersInjectors.injectMembers(
        trustedPlacePresenterMembersInjector,
        new TrustedPlacePresenter(
            getGeoSearchResultsInteractorProvider.get(), trustedPlacesDispatcherProvider.get()));
  }

  public static Factory<TrustedPlacePresenter> create(
      MembersInjector<TrustedPlacePresenter> trustedPlacePresenterMembersInjector, 
      Provider<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorProvider, 
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new TrustedPlacePresenter_Factory(
        trustedPlacePresenterMembersInjector,
        getGeoSearchResultsInteractorProvider,
        trustedPlacesDispatcherProvider);
  }
}
