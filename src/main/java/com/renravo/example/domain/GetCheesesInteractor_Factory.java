package com.renravo.example.domain;

import com.renravo.example.data.CheeseStorage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetCheesesInteractor_Factory implements Factory<GetCheesesInteractor> {
  private final MembersInjector<GetCheesesInteractor> getCheesesInteractorMembersInjector;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;
  private final Provider<CheeseStorage> storageProvider;
  private final Provider<CheeseMapper> mapperProvider;

  public GetCheesesInteractor_Factory(
      MembersInjector<GetCheesesInteractor> getCheesesInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<CheeseStorage> storageProvider,
      Provider<CheeseMapper> mapperProvider) {
    assert getCheesesInteractorMembersInjector != null;
    this.getCheesesInteractorMembersInjector = getCheesesInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GetCheesesInteractor get() {
    return MembersInjectors.injectMembers(
        getCheesesInteractorMembersInjector,
        new GetCheesesInteractor(subscribeOnProvider.get(), observeOnProvider.get(),
            storageProvider.get(), mapperProvider.get()));
  }

  public static Factory<GetCheesesInteractor> create(
      MembersInjector<GetCheesesInteractor> getCheesesInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider,
      Provider<CheeseStorage> storageProvider,
      Provider<CheeseMapper> mapperProvider) {
    return new GetCheesesInteractor_Factory(getCheesesInteractorMembersInjector,
        subscribeOnProvider, observeOnProvider, storageProvider, mapperProvider);
  }
}
