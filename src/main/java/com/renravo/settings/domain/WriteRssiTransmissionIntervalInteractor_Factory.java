/*
 * Dagger factory that builds WriteRssiTransmissionIntervalInteractor: each get() asks the three
 * providers for a value, passes those to the constructor, then applies the members injector and
 * returns the object. Providers are only stored, not resolved, until get() runs; create is a
 * static shorthand for the constructor.
 */
package com.renravo.settings.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class WriteRssiTransmissionIntervalInteractor_Factory
    implements Factory<WriteRssiTransmissionIntervalInteractor> {
  private final MembersInjector<WriteRssiTransmissionIntervalInteractor>
      writeRssiTransmissionIntervalInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public WriteRssiTransmissionIntervalInteractor_Factory(
      MembersInjector<WriteRssiTransmissionIntervalInteractor>
          writeRssiTransmissionIntervalInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // The asserts check for null only when Java assertions are enabled; otherwise a null provider
    // is stored and fails later in get().
    assert writeRssiTransmissionIntervalInteractorMembersInjector != null;
    this.writeRssiTransmissionIntervalInteractorMembersInjector =
        writeRssiTransmissionIntervalInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public WriteRssiTransmissionIntervalInteractor get() {
    // This factory builds a new instance on each get(); sharing one instance relies on a scoped
    // component that honours @Singleton. Argument order matches the constructor: subscribe-on
    // scheduler to @IoThread, observe-on scheduler to @UiThread, then the service accessor.
    return MembersInjectors.injectMembers(
        writeRssiTransmissionIntervalInteractorMembersInjector,
        new WriteRssiTransmissionIntervalInteractor(
            subscribeOnProvider.get(),
            observeOnProvider.get(),
            serviceMainAccessorProvider.get()));
  }

  public static Factory<WriteRssiTransmissionIntervalInteractor> create(
      MembersInjector<WriteRssiTransmissionIntervalInteractor>
          writeRssiTransmissionIntervalInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new WriteRssiTransmissionIntervalInteractor_Factory(
        writeRssiTransmissionIntervalInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        serviceMainAccessorProvider);
  }
}
