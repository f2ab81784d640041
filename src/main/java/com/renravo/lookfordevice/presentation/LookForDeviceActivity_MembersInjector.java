package com.renravo.lookfordevice.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookForDeviceActivity_MembersInjector implements MembersInjector<LookForDeviceActivity> {
  private final Provider<LookForDevicePresenter> presenterProvider;

  public LookForDeviceActivity_MembersInjector(Provider<LookForDevicePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LookForDeviceActivity> create(Provider<LookForDevicePresenter> presenterProvider) {
    return new LookForDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LookForDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LookForDeviceActivity instance, Provider<LookForDevicePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
