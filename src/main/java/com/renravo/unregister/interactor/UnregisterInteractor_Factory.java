/*
 * Supplies UnregisterInteractor instances by reading the I/O scheduler, the UI scheduler and the
 * Repository from their providers, constructing the interactor, and passing it through the members
 * injector before returning it. Each get() call builds a fresh instance, and the providers are
 * read at that moment rather than when the factory is constructed.
 */
package com.renravo.unregister.interactor;

import com.renravo.data.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class UnregisterInteractor_Factory implements Factory<UnregisterInteractor> {
  private final MembersInjector<UnregisterInteractor> unregisterInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Repository> repositoryProvider;

  public UnregisterInteractor_Factory(
      MembersInjector<UnregisterInteractor> unregisterInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    // With Java assertions enabled, a null dependency fails here at construction rather than later
    // in get().
    assert unregisterInteractorMembersInjector != null;
    this.unregisterInteractorMembersInjector = unregisterInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnregisterInteractor get() {
    // The I/O scheduler goes first and the UI scheduler second, matching the interactor
    // constructor's subscribeOn, observeOn order.
    return MembersInjectors.injectMembers(
        unregisterInteractorMembersInjector,
        new UnregisterInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), repositoryProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<UnregisterInteractor> create(
      MembersInjector<UnregisterInteractor> unregisterInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    return new UnregisterInteractor_Factory(
        unregisterInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        repositoryProvider);
  }
}
