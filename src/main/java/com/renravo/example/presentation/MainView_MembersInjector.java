package com.renravo.example.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainView_MembersInjector implements MembersInjector<MainView> {
  private final Provider<MainPresenter> presenterProvider;

  public MainView_MembersInjector(Provider<MainPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainView> create(Provider<MainPresenter> presenterProvider) {
    return new MainView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MainView instance, Provider<MainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
