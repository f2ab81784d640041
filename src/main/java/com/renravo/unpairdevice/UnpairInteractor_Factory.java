/*
 * Builds a new UnpairInteractor on each get(). It takes the IO scheduler, the UI scheduler, the
 * service accessor and the preferences from their providers in constructor order, then runs the
 * members injector on the result before returning it.
 */
package com.renravo.unpairdevice;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class UnpairInteractor_Factory implements Factory<UnpairInteractor> {
  private final MembersInjector<UnpairInteractor> unpairInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  public UnpairInteractor_Factory(
      MembersInjector<UnpairInteractor> unpairInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException on the first get().
    assert unpairInteractorMembersInjector != null;
    this.unpairInteractorMembersInjector = unpairInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UnpairInteractor get() {
    return MembersInjectors.injectMembers(
        unpairInteractorMembersInjector,
        new UnpairInteractor(
            subscribeOnProvider.get(),
            observeOnProvider.get(),
            serviceMainAccessorProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Takes its arguments in the constructor's order and only delegates to it.
   */
  public static Factory<UnpairInteractor> create(
      MembersInjector<UnpairInteractor> unpairInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    return new UnpairInteractor_Factory(
        unpairInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        serviceMainAccessorProvider,
        preferencesProvider);
  }
}
