/*
 * Supplies DecryptToFileInteractor objects to Dagger. Each get() reads one scheduler from each
 * provider, builds the interactor with the package-private constructor, which this class can reach
 * from the same package, and then applies the members injector. The static create method only
 * bundles the three dependencies.
 */
package com.renravo.gallery.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class DecryptToFileInteractor_Factory implements Factory<DecryptToFileInteractor> {
  private final MembersInjector<DecryptToFileInteractor> decryptToFileInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public DecryptToFileInteractor_Factory(
      MembersInjector<DecryptToFileInteractor> decryptToFileInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // The asserts apply only with assertions enabled, so a null argument normally goes unnoticed
    // until get() uses it.
    assert decryptToFileInteractorMembersInjector != null;
    this.decryptToFileInteractorMembersInjector = decryptToFileInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public DecryptToFileInteractor get() {
    // No instance is cached here, so each call returns a new interactor with schedulers taken
    // afresh from the providers.
    return MembersInjectors.injectMembers(
        decryptToFileInteractorMembersInjector,
        new DecryptToFileInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Builds the factory from the three dependencies without calling any of them.
   */
  public static Factory<DecryptToFileInteractor> create(
      MembersInjector<DecryptToFileInteractor> decryptToFileInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new DecryptToFileInteractor_Factory(
        decryptToFileInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
