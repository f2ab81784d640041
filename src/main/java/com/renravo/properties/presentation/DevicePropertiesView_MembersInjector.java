/*
 * Fills the two injected fields of DevicePropertiesView from a presenter provider and a service
 * accessor provider.
 */
package com.renravo.properties.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevicePropertiesView_MembersInjector implements MembersInjector<DevicePropertiesView> {
  private final Provider<DevicePropertiesPresenter> mDevicePropertyPresenterProvider;

  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public DevicePropertiesView_MembersInjector(
      Provider<DevicePropertiesPresenter> mDevicePropertyPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mDevicePropertyPresenterProvider != null;
    this.mDevicePropertyPresenterProvider = mDevicePropertyPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<DevicePropertiesView> create(
      Provider<DevicePropertiesPresenter> mDevicePropertyPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new DevicePropertiesView_MembersInjector(
        mDevicePropertyPresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(DevicePropertiesView instance) {
    // A null target fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so injecting twice may hand the view different
    // instances, depending on the provider.
    instance.presenter = mDevicePropertyPresenterProvider.get();
    instance.serviceAccessor = mServiceClientProvider.get();
  }

  /**
   * Sets one field each, for callers that inject members separately.
   */
  public static void injectMDevicePropertyPresenter(
      DevicePropertiesView instance,
      Provider<DevicePropertiesPresenter> mDevicePropertyPresenterProvider) {
    instance.presenter = mDevicePropertyPresenterProvider.get();
  }

  public static void injectMServiceClient(
      DevicePropertiesView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceAccessor = mServiceClientProvider.get();
  }
}
