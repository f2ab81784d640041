package com.renravo.example.presentation;

import com.renravo.example.domain.GetCheesesInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;
  private final Provider<GetCheesesInteractor> getCheesesInteractorProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<GetCheesesInteractor> getCheesesInteractorProvider) {
    assert mainPresenterMembersInjector != null;
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    assert getCheesesInteractorProvider != null;
    this.getCheesesInteractorProvider = getCheesesInteractorProvider;
  }

  @Override
  public MainPresenter get() {
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector, new MainPresenter(getCheesesInteractorProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<GetCheesesInteractor> getCheesesInteractorProvider) {
    return new MainPresenter_Factory(mainPresenterMembersInjector, getCheesesInteractorProvider);
  }
}
