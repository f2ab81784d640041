/*
 * Builds GetGeoSearchResultsInteractor instances for dependency injection. The constructor stores
 * one members injector and three providers. Each get() pulls a fresh scheduler pair and Geocoder
 * from the providers, calls the interactor's constructor, and runs member injection on the new
 * object before returning it.
 */
package com.renravo.trustedplaces.domain;

import android.location.Geocoder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetGeoSearchResultsInteractor_Factory implements Factory<GetGeoSearchResultsInteractor> {
  private final MembersInjector<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Geocoder> geocoderProvider;

  public GetGeoSearchResultsInteractor_Factory(
      MembersInjector<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Geocoder> geocoderProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and only surfaces at the first get().
    assert getGeoSearchResultsInteractorMembersInjector != null;
    this.getGeoSearchResultsInteractorMembersInjector = getGeoSearchResultsInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert geocoderProvider != null;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public GetGeoSearchResultsInteractor get() {
    // Nothing is cached here: every call creates a new interactor, so any single-instance
    // behaviour has to come from whatever wraps this factory.
    return MembersInjectors.injectMembers(
        getGeoSearchResultsInteractorMembersInjector, new GetGeoSearchResultsInteractor(subscribeOnProvider.get(), observeOnProvider.get(), geocoderProvider.get()));
  }

  /**
   * Static shortcut that is equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<GetGeoSearchResultsInteractor> create(
      MembersInjector<GetGeoSearchResultsInteractor> getGeoSearchResultsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Geocoder> geocoderProvider) {
    return new GetGeoSearchResultsInteractor_Factory(getGeoSearchResultsInteractorMembersInjector, subscribeOnProvider, observeOnProvider, geocoderProvider);
  }
}
