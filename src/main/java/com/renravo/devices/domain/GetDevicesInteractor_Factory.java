/*
 * Creates GetDevicesInteractor objects for dependency injection. get() draws the two schedulers
 * and the ServiceMainAccessor from their providers in constructor order, builds a new interactor,
 * applies the members injector to it and returns it; nothing is cached, so each call yields a new
 * object.
 */
package com.renravo.devices.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetDevicesInteractor_Factory implements Factory<GetDevicesInteractor> {
  private final MembersInjector<GetDevicesInteractor> getDevicesInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;
  /**
   * Supplies the service accessor that the interactor reads its device list from.
   */
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public GetDevicesInteractor_Factory(
      MembersInjector<GetDevicesInteractor> getDevicesInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // These null checks run only with JVM assertions enabled; without them a null provider is
    // accepted here and fails with NullPointerException when get() calls it.
    assert getDevicesInteractorMembersInjector != null;
    this.getDevicesInteractorMembersInjector = getDevicesInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public GetDevicesInteractor get() {
    return MembersInjectors.injectMembers(
        getDevicesInteractorMembersInjector,
        new GetDevicesInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), serviceMainAccessorProvider.get()));
  }

  /**
   * Static creation method that returns the factory as its Factory interface and behaves exactly
   * like the constructor.
   */
  public static Factory<GetDevicesInteractor> create(
      MembersInjector<GetDevicesInteractor> getDevicesInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new GetDevicesInteractor_Factory(
        getDevicesInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        serviceMainAccessorProvider);
  }
}
