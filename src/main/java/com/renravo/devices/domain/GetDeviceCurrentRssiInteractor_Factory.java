/*
 * Builds GetDeviceCurrentRssiInteractor objects for dependency injection. get() takes both
 * schedulers from their providers, passes them to the constructor, then runs the members injector
 * on the new object and returns it, so each get() call yields a new instance.
 */
package com.renravo.devices.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetDeviceCurrentRssiInteractor_Factory implements Factory<GetDeviceCurrentRssiInteractor> {
  private final MembersInjector<GetDeviceCurrentRssiInteractor>
      getDeviceCurrentRssiInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetDeviceCurrentRssiInteractor_Factory(
      MembersInjector<GetDeviceCurrentRssiInteractor>
          getDeviceCurrentRssiInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument is stored and fails later in get().
    assert getDeviceCurrentRssiInteractorMembersInjector != null;
    this.getDeviceCurrentRssiInteractorMembersInjector =
        getDeviceCurrentRssiInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetDeviceCurrentRssiInteractor get() {
    // The object must be constructed before member injection, because the injector works on an
    // existing instance; Java evaluates the arguments left to right, so the subscribe-on scheduler
    // is fetched first.
    return MembersInjectors.injectMembers(
        getDeviceCurrentRssiInteractorMembersInjector,
        new GetDeviceCurrentRssiInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<GetDeviceCurrentRssiInteractor> create(
      MembersInjector<GetDeviceCurrentRssiInteractor>
          getDeviceCurrentRssiInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetDeviceCurrentRssiInteractor_Factory(
        getDeviceCurrentRssiInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
