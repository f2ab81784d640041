package com.renravo.lookfordevice.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookForDeviceView_MembersInjector implements MembersInjector<LookForDeviceView> {
  private final Provider<LookForDevicePresenter> presenterProvider;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public LookForDeviceView_MembersInjector(Provider<LookForDevicePresenter> presenterProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  public static MembersInjector<LookForDeviceView> create(
      Provider<LookForDevicePresenter> presenterProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new LookForDeviceView_MembersInjector(presenterProvider, serviceMainAccessorProvider);
  }

  @Override
  public void injectMembers(LookForDeviceView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
  }

  public static void injectPresenter(LookForDeviceView instance, Provider<LookForDevicePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectServiceMainAccessor(
      LookForDeviceView instance, Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
  }
}
