/*
 * Creates RegisterInteractor objects for Dagger. The constructor stores a members injector and
 * providers for the two schedulers and the Repository. get() asks each provider for a value,
 * constructs a fresh RegisterInteractor and runs member injection on it before returning it.
 * create is a static shortcut for the constructor, with the same argument order.
 */
package com.renravo.auth.interactor;

import com.renravo.data.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class RegisterInteractor_Factory implements Factory<RegisterInteractor> {
  private final MembersInjector<RegisterInteractor> registerInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Repository> repositoryProvider;

  public RegisterInteractor_Factory(
      MembersInjector<RegisterInteractor> registerInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    // These assertions guard against null arguments only when assertions are enabled at runtime;
    // with them off, a null is stored and fails in get().
    assert registerInteractorMembersInjector != null;
    this.registerInteractorMembersInjector = registerInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterInteractor get() {
    // A new interactor is made on every call, so repeated get() calls return distinct objects.
    return MembersInjectors.injectMembers(
        registerInteractorMembersInjector,
        new RegisterInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), repositoryProvider.get()));
  }

  public static Factory<RegisterInteractor> create(
      MembersInjector<RegisterInteractor> registerInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    return new RegisterInteractor_Factory(
        registerInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        repositoryProvider);
  }
}
