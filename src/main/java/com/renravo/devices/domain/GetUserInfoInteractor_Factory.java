/*
 * Builds GetUserInfoInteractor objects for dependency injection. get() takes both schedulers and
 * the Repository from their providers in the constructor's parameter order, creates a new
 * interactor, runs the members injector on it and returns it. Every call therefore yields a
 * distinct instance unless the caller caches it.
 */
package com.renravo.devices.domain;

import com.renravo.data.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetUserInfoInteractor_Factory implements Factory<GetUserInfoInteractor> {
  private final MembersInjector<GetUserInfoInteractor> getUserInfoInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;
  /**
   * Provides the Repository that the interactor reads user info from.
   */
  private final Provider<Repository> mRepositoryProvider;

  public GetUserInfoInteractor_Factory(
      MembersInjector<GetUserInfoInteractor> getUserInfoInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> mRepositoryProvider) {
    // These asserts guard against null only when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException in get().
    assert getUserInfoInteractorMembersInjector != null;
    this.getUserInfoInteractorMembersInjector = getUserInfoInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert mRepositoryProvider != null;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetUserInfoInteractor get() {
    return MembersInjectors.injectMembers(
        getUserInfoInteractorMembersInjector,
        new GetUserInfoInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), mRepositoryProvider.get()));
  }

  /**
   * Static alternative to the constructor, typed as the Factory interface.
   */
  public static Factory<GetUserInfoInteractor> create(
      MembersInjector<GetUserInfoInteractor> getUserInfoInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> mRepositoryProvider) {
    return new GetUserInfoInteractor_Factory(
        getUserInfoInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        mRepositoryProvider);
  }
}
