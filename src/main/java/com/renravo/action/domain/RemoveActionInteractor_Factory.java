/*
 * Dagger factory for RemoveActionInteractor. get builds a new instance from the two scheduler
 * providers, passing the subscribe-on scheduler first and the observe-on scheduler second. It then
 * runs the members injector on that instance before returning it.
 */
package com.renravo.action.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class RemoveActionInteractor_Factory implements Factory<RemoveActionInteractor> {
  private final MembersInjector<RemoveActionInteractor> removeActionInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public RemoveActionInteractor_Factory(MembersInjector<RemoveActionInteractor> removeActionInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {  
    // Checked only when Java assertions are enabled; otherwise null arguments are kept without a
    // check.
    assert removeActionInteractorMembersInjector != null;
    this.removeActionInteractorMembersInjector = removeActionInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public RemoveActionInteractor get() {  
    // Each call asks both providers again and yields a separate interactor.
    return MembersInjectors.injectMembers(removeActionInteractorMembersInjector, new RemoveActionInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor.
   */
  public static Factory<RemoveActionInteractor> create(MembersInjector<RemoveActionInteractor> removeActionInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {  
    return new RemoveActionInteractor_Factory(removeActionInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
