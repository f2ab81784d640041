/*
 * Builds GalleryKeyInteractor instances for Dagger. It keeps a members injector and providers for
 * two schedulers and a Repository. Each get() call reads all three providers, constructs a new
 * interactor and then runs the members injector on it. The static create method wires the
 * providers in, and the factory caches nothing itself.
 */
package com.renravo.auth.interactor;

import com.renravo.data.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GalleryKeyInteractor_Factory implements Factory<GalleryKeyInteractor> {
  private final MembersInjector<GalleryKeyInteractor> galleryKeyInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Repository> repositoryProvider;

  public GalleryKeyInteractor_Factory(
      MembersInjector<GalleryKeyInteractor> galleryKeyInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException in get().
    assert galleryKeyInteractorMembersInjector != null;
    this.galleryKeyInteractorMembersInjector = galleryKeyInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GalleryKeyInteractor get() {
    // The subscribeOn scheduler must come first and the observeOn scheduler second to match the
    // constructor's parameter order.
    return MembersInjectors.injectMembers(
        galleryKeyInteractorMembersInjector,
        new GalleryKeyInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), repositoryProvider.get()));
  }

  public static Factory<GalleryKeyInteractor> create(
      MembersInjector<GalleryKeyInteractor> galleryKeyInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    return new GalleryKeyInteractor_Factory(
        galleryKeyInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        repositoryProvider);
  }
}
