package com.renravo.gallery.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds a new interactor and fetches both schedulers from their providers on every
 * call.
 */
public final class DeleteItemsInteractor_Factory implements Factory<DeleteItemsInteractor> {
  private final MembersInjector<DeleteItemsInteractor> deleteItemsInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public DeleteItemsInteractor_Factory(
      MembersInjector<DeleteItemsInteractor> deleteItemsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // These asserts only run with assertions enabled; otherwise null arguments pass through
    // silently.
    assert deleteItemsInteractorMembersInjector != null;
    this.deleteItemsInteractorMembersInjector = deleteItemsInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public DeleteItemsInteractor get() {
    // The constructor runs first, then member injection fills the new instance.
    return MembersInjectors.injectMembers(
        deleteItemsInteractorMembersInjector,
        new DeleteItemsInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  public static Factory<DeleteItemsInteractor> create(
      MembersInjector<DeleteItemsInteractor> deleteItemsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new DeleteItemsInteractor_Factory(
        deleteItemsInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
