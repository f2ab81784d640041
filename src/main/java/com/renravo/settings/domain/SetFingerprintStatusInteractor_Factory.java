/*
 * Dagger factory that builds SetFingerprintStatusInteractor: each get() asks the three providers
 * for a value, hands those to the constructor, then runs the members injector on the new object
 * and returns it. Providers are only kept, not resolved, until get() runs; create simply wraps the
 * constructor.
 */
package com.renravo.settings.domain;

import com.renravo.core.RenravoPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class SetFingerprintStatusInteractor_Factory implements Factory<SetFingerprintStatusInteractor> {
  private final MembersInjector<SetFingerprintStatusInteractor>
      setFingerprintStatusInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  public SetFingerprintStatusInteractor_Factory(
      MembersInjector<SetFingerprintStatusInteractor> setFingerprintStatusInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    // The asserts reject null arguments only when Java assertions are enabled; otherwise a null is
    // kept and fails later inside get().
    assert setFingerprintStatusInteractorMembersInjector != null;
    this.setFingerprintStatusInteractorMembersInjector =
        setFingerprintStatusInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SetFingerprintStatusInteractor get() {
    // Order must match the constructor: the subscribe-on scheduler fills the @IoThread parameter
    // and the observe-on scheduler the @UiThread one, followed by the preferences.
    return MembersInjectors.injectMembers(
        setFingerprintStatusInteractorMembersInjector,
        new SetFingerprintStatusInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), preferencesProvider.get()));
  }

  public static Factory<SetFingerprintStatusInteractor> create(
      MembersInjector<SetFingerprintStatusInteractor> setFingerprintStatusInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    return new SetFingerprintStatusInteractor_Factory(
        setFingerprintStatusInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        preferencesProvider);
  }
}
