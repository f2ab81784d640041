/*
 * Creates GetDeviceInfoInteractor instances for dependency injection. Each get call builds a new
 * interactor with the schedulers its two providers return, then hands it to the members injector
 * before returning it. The static create method only forwards to the constructor.
 */
package com.renravo.activation.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetDeviceInfoInteractor_Factory implements Factory<GetDeviceInfoInteractor> {
  private final MembersInjector<GetDeviceInfoInteractor> getDeviceInfoInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetDeviceInfoInteractor_Factory(
      MembersInjector<GetDeviceInfoInteractor> getDeviceInfoInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored unchecked.
    assert getDeviceInfoInteractorMembersInjector != null;
    this.getDeviceInfoInteractorMembersInjector = getDeviceInfoInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetDeviceInfoInteractor get() {
    // The subscribe-on provider feeds the first constructor argument and the observe-on provider
    // the second, matching the io and ui qualifiers in GetDeviceInfoInteractor.
    return MembersInjectors.injectMembers(
        getDeviceInfoInteractorMembersInjector,
        new GetDeviceInfoInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  public static Factory<GetDeviceInfoInteractor> create(
      MembersInjector<GetDeviceInfoInteractor> getDeviceInfoInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetDeviceInfoInteractor_Factory(getDeviceInfoInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
