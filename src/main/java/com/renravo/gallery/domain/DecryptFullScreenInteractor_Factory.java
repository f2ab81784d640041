/*
 * Supplies DecryptFullScreenInteractor objects to Dagger. Each get() call takes one scheduler from
 * each provider, builds the interactor with them, and then runs the members injector over the new
 * object. The static create method wraps the same three dependencies into a factory, and the
 * schedulers are not read until get() is called.
 */
package com.renravo.gallery.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class DecryptFullScreenInteractor_Factory implements Factory<DecryptFullScreenInteractor> {
  private final MembersInjector<DecryptFullScreenInteractor> decryptFullScreenInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public DecryptFullScreenInteractor_Factory(
      MembersInjector<DecryptFullScreenInteractor> decryptFullScreenInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null dependency goes
    // unnoticed here and fails later inside get().
    assert decryptFullScreenInteractorMembersInjector != null;
    this.decryptFullScreenInteractorMembersInjector = decryptFullScreenInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public DecryptFullScreenInteractor get() {
    // This factory keeps no instance, so every call builds a fresh interactor with freshly
    // provided schedulers before injecting its members.
    return MembersInjectors.injectMembers(
        decryptFullScreenInteractorMembersInjector,
        new DecryptFullScreenInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Only wraps the given injector and providers; it neither checks them beyond the constructor
   * asserts nor calls them.
   */
  public static Factory<DecryptFullScreenInteractor> create(
      MembersInjector<DecryptFullScreenInteractor> decryptFullScreenInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new DecryptFullScreenInteractor_Factory(
        decryptFullScreenInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
