/*
 * Produces GetHdeviceSubjectInteractor objects for dependency injection. get() reads both
 * schedulers from their providers and constructs a new interactor through its protected
 * constructor, which this class can reach because it shares the package. It then runs the members
 * injector and returns the result.
 */
package com.renravo.devices.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetHdeviceSubjectInteractor_Factory implements Factory<GetHdeviceSubjectInteractor> {
  private final MembersInjector<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetHdeviceSubjectInteractor_Factory(
      MembersInjector<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // The asserts reject null arguments only when assertions are enabled at runtime.
    assert getHdeviceSubjectInteractorMembersInjector != null;
    this.getHdeviceSubjectInteractorMembersInjector = getHdeviceSubjectInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetHdeviceSubjectInteractor get() {
    // Each call builds a fresh object and takes fresh values from the providers.
    return MembersInjectors.injectMembers(
        getHdeviceSubjectInteractorMembersInjector,
        new GetHdeviceSubjectInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<GetHdeviceSubjectInteractor> create(
      MembersInjector<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetHdeviceSubjectInteractor_Factory(
        getHdeviceSubjectInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
