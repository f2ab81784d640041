/*
 * Dagger factory that builds SplashInteractor through its preferences-taking constructor, so the
 * delay is always the default 1 second. Each get() pulls every dependency from its provider and
 * then runs the members injector on the new object. create is the static entry point that wires
 * the four providers.
 */
package com.renravo.splash;

import com.renravo.core.RenravoPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class SplashInteractor_Factory implements Factory<SplashInteractor> {
  private final MembersInjector<SplashInteractor> splashInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  public SplashInteractor_Factory(
      MembersInjector<SplashInteractor> splashInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    // Assert statements run only when JVM assertions are enabled; otherwise a null provider goes
    // unnoticed until get() is called.
    assert splashInteractorMembersInjector != null;
    this.splashInteractorMembersInjector = splashInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SplashInteractor get() {
    // Each call builds a new interactor and asks every provider again; nothing is cached here.
    return MembersInjectors.injectMembers(
        splashInteractorMembersInjector,
        new SplashInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), preferencesProvider.get()));
  }

  public static Factory<SplashInteractor> create(
      MembersInjector<SplashInteractor> splashInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    return new SplashInteractor_Factory(
        splashInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        preferencesProvider);
  }
}
