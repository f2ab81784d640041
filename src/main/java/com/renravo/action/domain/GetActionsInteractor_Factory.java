/*
 * Dagger factory that builds GetActionsInteractor. It holds a members injector and three
 * providers. get pulls a subscribe-on scheduler, an observe-on scheduler and a context from them,
 * calls the constructor with them, then runs member injection on the new instance before returning
 * it.
 */
package com.renravo.action.domain;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetActionsInteractor_Factory implements Factory<GetActionsInteractor> {
  private final MembersInjector<GetActionsInteractor> getActionsInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;
  private final Provider<Context> contextProvider;

  public GetActionsInteractor_Factory(MembersInjector<GetActionsInteractor> getActionsInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider, Provider<Context> contextProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // without a check.
    assert getActionsInteractorMembersInjector != null;
    this.getActionsInteractorMembersInjector = getActionsInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GetActionsInteractor get() {  
    // A new interactor is constructed on every call. Arguments follow the constructor order: the
    // subscribe-on provider fills the @IoThread scheduler, and the observe-on provider fills the
    // @UiThread one.
    return MembersInjectors.injectMembers(getActionsInteractorMembersInjector, new GetActionsInteractor(subscribeOnProvider.get(), observeOnProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same four
   * arguments.
   */
  public static Factory<GetActionsInteractor> create(MembersInjector<GetActionsInteractor> getActionsInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider, Provider<Context> contextProvider) {  
    return new GetActionsInteractor_Factory(getActionsInteractorMembersInjector, subscribeOnProvider, observeOnProvider, contextProvider);
  }
}
