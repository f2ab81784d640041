/*
 * Builds SaveTheftAlarmToDeviceInteractor instances for dependency injection. The constructor
 * keeps one members injector and three providers. Each get() call pulls a fresh value from every
 * provider and passes the two Scheduler values and the ServiceMainAccessor to the interactor
 * constructor, in that order. It then runs the members injector on the new object before returning
 * it. The static create method only wraps the constructor, so callers get the factory typed as
 * Factory.
 */
package com.renravo.theftalarm.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class SaveTheftAlarmToDeviceInteractor_Factory implements Factory<SaveTheftAlarmToDeviceInteractor> {
  private final MembersInjector<SaveTheftAlarmToDeviceInteractor>
      saveTheftAlarmToDeviceInteractorMembersInjector;

  /**
   * Supplies the first constructor argument, and get() reads it before observeOnProvider, so
   * swapping the two providers would swap the schedulers the interactor receives.
   */
  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public SaveTheftAlarmToDeviceInteractor_Factory(
      MembersInjector<SaveTheftAlarmToDeviceInteractor>
          saveTheftAlarmToDeviceInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // Each assert only fires when assertions are enabled at runtime; otherwise a null argument is
    // stored and fails later, in get().
    assert saveTheftAlarmToDeviceInteractorMembersInjector != null;
    this.saveTheftAlarmToDeviceInteractorMembersInjector =
        saveTheftAlarmToDeviceInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public SaveTheftAlarmToDeviceInteractor get() {
    return MembersInjectors.injectMembers(
        saveTheftAlarmToDeviceInteractorMembersInjector,
        new SaveTheftAlarmToDeviceInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), serviceMainAccessorProvider.get()));
  }

  public static Factory<SaveTheftAlarmToDeviceInteractor> create(
      MembersInjector<SaveTheftAlarmToDeviceInteractor>
          saveTheftAlarmToDeviceInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new SaveTheftAlarmToDeviceInteractor_Factory(
        saveTheftAlarmToDeviceInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        serviceMainAccessorProvider);
  }
}
