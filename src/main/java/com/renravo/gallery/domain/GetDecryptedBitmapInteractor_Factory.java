/*
 * Supplies GetDecryptedBitmapInteractor objects to Dagger. Each get() takes one scheduler from
 * each provider, builds the interactor through its package-private constructor, and then runs the
 * members injector over the result. The static create method only stores the three dependencies in
 * a new factory, and nothing is read from the providers until get().
 */
package com.renravo.gallery.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetDecryptedBitmapInteractor_Factory implements Factory<GetDecryptedBitmapInteractor> {
  private final MembersInjector<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetDecryptedBitmapInteractor_Factory(
      MembersInjector<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // Enforced only when assertions are on; otherwise a null argument is stored and breaks later
    // in get().
    assert getDecryptedBitmapInteractorMembersInjector != null;
    this.getDecryptedBitmapInteractorMembersInjector = getDecryptedBitmapInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetDecryptedBitmapInteractor get() {
    // Each call makes a new interactor; this factory holds no instance between calls.
    return MembersInjectors.injectMembers(
        getDecryptedBitmapInteractorMembersInjector,
        new GetDecryptedBitmapInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Wraps the given injector and providers without calling them.
   */
  public static Factory<GetDecryptedBitmapInteractor> create(
      MembersInjector<GetDecryptedBitmapInteractor> getDecryptedBitmapInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetDecryptedBitmapInteractor_Factory(
        getDecryptedBitmapInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
