/*
 * Dagger factory for WriteActionInteractor. get creates a new instance from the subscribe-on and
 * observe-on scheduler providers, in that order. It then applies the members injector to it before
 * returning it.
 */
package com.renravo.action.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class WriteActionInteractor_Factory implements Factory<WriteActionInteractor> {
  private final MembersInjector<WriteActionInteractor> writeActionInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public WriteActionInteractor_Factory(MembersInjector<WriteActionInteractor> writeActionInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {  
    // Only enforced when Java assertions are enabled; otherwise null values pass into the fields.
    assert writeActionInteractorMembersInjector != null;
    this.writeActionInteractorMembersInjector = writeActionInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public WriteActionInteractor get() {  
    // Every call yields a distinct interactor, so the device and event set on one are not seen by
    // another.
    return MembersInjectors.injectMembers(writeActionInteractorMembersInjector, new WriteActionInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor.
   */
  public static Factory<WriteActionInteractor> create(MembersInjector<WriteActionInteractor> writeActionInteractorMembersInjector, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {  
    return new WriteActionInteractor_Factory(writeActionInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
