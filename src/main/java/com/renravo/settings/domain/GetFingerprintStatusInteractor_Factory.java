/*
 * Dagger factory that builds GetFingerprintStatusInteractor: each get() asks the four providers
 * for a value, passes those to the constructor, then applies the members injector to the new
 * object and returns it. Providers are only stored here, so nothing is resolved until get() runs;
 * create is a static shorthand for the constructor.
 */
package com.renravo.settings.domain;

import android.content.Context;

import com.renravo.core.RenravoPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetFingerprintStatusInteractor_Factory implements Factory<GetFingerprintStatusInteractor> {
  private final MembersInjector<GetFingerprintStatusInteractor>
      getFingerprintStatusInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  public GetFingerprintStatusInteractor_Factory(
      MembersInjector<GetFingerprintStatusInteractor> getFingerprintStatusInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Context> contextProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise a null
    // is stored and fails later, when get() calls it.
    assert getFingerprintStatusInteractorMembersInjector != null;
    this.getFingerprintStatusInteractorMembersInjector =
        getFingerprintStatusInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GetFingerprintStatusInteractor get() {
    // Argument order must match the constructor: subscribeOnProvider feeds the @IoThread parameter
    // and observeOnProvider the @UiThread one, so swapping them would swap the schedulers the
    // interactor receives.
    return MembersInjectors.injectMembers(
        getFingerprintStatusInteractorMembersInjector,
        new GetFingerprintStatusInteractor(
            subscribeOnProvider.get(),
            observeOnProvider.get(),
            contextProvider.get(),
            preferencesProvider.get()));
  }

  public static Factory<GetFingerprintStatusInteractor> create(
      MembersInjector<GetFingerprintStatusInteractor> getFingerprintStatusInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Context> contextProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    return new GetFingerprintStatusInteractor_Factory(
        getFingerprintStatusInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        contextProvider,
        preferencesProvider);
  }
}
