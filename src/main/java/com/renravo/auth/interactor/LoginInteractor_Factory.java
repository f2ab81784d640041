/*
 * Supplies LoginInteractor instances for Dagger from a members injector plus scheduler and
 * Repository providers. get() reads each provider once, builds a new LoginInteractor and passes it
 * through the members injector. Because get() always constructs a new object, any single-instance
 * behaviour for the @Singleton class has to come from whatever wraps this factory.
 */
package com.renravo.auth.interactor;

import com.renravo.data.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoginInteractor_Factory implements Factory<LoginInteractor> {
  private final MembersInjector<LoginInteractor> loginInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Repository> repositoryProvider;

  public LoginInteractor_Factory(
      MembersInjector<LoginInteractor> loginInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    // These checks run only with assertions enabled, so without them null providers are accepted
    // silently until get() is called.
    assert loginInteractorMembersInjector != null;
    this.loginInteractorMembersInjector = loginInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginInteractor get() {
    // Construction happens before member injection, so injected members are not yet set inside the
    // constructor.
    return MembersInjectors.injectMembers(
        loginInteractorMembersInjector,
        new LoginInteractor(
            subscribeOnProvider.get(), observeOnProvider.get(), repositoryProvider.get()));
  }

  public static Factory<LoginInteractor> create(
      MembersInjector<LoginInteractor> loginInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<Repository> repositoryProvider) {
    return new LoginInteractor_Factory(
        loginInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider,
        repositoryProvider);
  }
}
