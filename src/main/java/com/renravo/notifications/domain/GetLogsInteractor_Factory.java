package com.renravo.notifications.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetLogsInteractor_Factory implements Factory<GetLogsInteractor> {
  private final MembersInjector<GetLogsInteractor> getLogsInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  public GetLogsInteractor_Factory(
      MembersInjector<GetLogsInteractor> getLogsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    assert getLogsInteractorMembersInjector != null;
    this.getLogsInteractorMembersInjector = getLogsInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public GetLogsInteractor get() {
    return MembersInjectors.injectMembers(
        getLogsInteractorMembersInjector,
        new GetLogsInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
  }

  public static Factory<GetLogsInteractor> create(
      MembersInjector<GetLogsInteractor> getLogsInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new GetLogsInteractor_Factory(
        getLogsInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
  }
}
