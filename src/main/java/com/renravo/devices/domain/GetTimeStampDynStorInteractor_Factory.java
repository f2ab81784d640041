/*
 * Builds GetTimeStampDynStorInteractor objects for dependency injection. get() fetches the
 * subscribe-on and observe-on schedulers from their providers and calls the protected constructor,
 * which this same-package class can reach. It then passes the new instance through the members
 * injector before returning it.
 */
package com.renravo.devices.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetTimeStampDynStorInteractor_Factory implements Factory<GetTimeStampDynStorInteractor> {
  private final MembersInjector<GetTimeStampDynStorInteractor> getTimeStampDynStorInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetTimeStampDynStorInteractor_Factory(
      MembersInjector<GetTimeStampDynStorInteractor>
          getTimeStampDynStorInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // These null checks are asserts, active only when the JVM enables assertions; otherwise a null
    // is stored and fails later in get().
    assert getTimeStampDynStorInteractorMembersInjector != null;
    this.getTimeStampDynStorInteractorMembersInjector =
        getTimeStampDynStorInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetTimeStampDynStorInteractor get() {
    // No instance is reused; each get() constructs a new one and takes fresh schedulers from the
    // providers.
    return MembersInjectors.injectMembers(
        getTimeStampDynStorInteractorMembersInjector,
        new GetTimeStampDynStorInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static factory method equivalent to calling the constructor.
   */
  public static Factory<GetTimeStampDynStorInteractor> create(
      MembersInjector<GetTimeStampDynStorInteractor>
          getTimeStampDynStorInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetTimeStampDynStorInteractor_Factory(
        getTimeStampDynStorInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
