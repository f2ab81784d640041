/*
 * Copies one object from each of three providers into the matching DeviceObserver fields when
 * injectMembers runs; DeviceObserver's constructor triggers this through the application
 * component. The constructor's non-null checks are asserts, which take effect only when assertions
 * are enabled. The static inject methods each set a single field from its provider.
 */
package com.renravo.core.device;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceObserver_MembersInjector implements MembersInjector<DeviceObserver> {
  private final Provider<ServiceMainAccessor> mServiceClientProvider;
  private final Provider<RenravoSharedPreferences> mPreferencesProvider;
  private final Provider<LinkLossProcessorModern> mLinkLossProcessorProvider;

  public DeviceObserver_MembersInjector(
      Provider<ServiceMainAccessor> mServiceClientProvider,
      Provider<RenravoSharedPreferences> mPreferencesProvider,
      Provider<LinkLossProcessorModern> mLinkLossProcessorProvider) {
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert mLinkLossProcessorProvider != null;
    this.mLinkLossProcessorProvider = mLinkLossProcessorProvider;
  }

  public static MembersInjector<DeviceObserver> create(
      Provider<ServiceMainAccessor> mServiceClientProvider,
      Provider<RenravoSharedPreferences> mPreferencesProvider,
      Provider<LinkLossProcessorModern> mLinkLossProcessorProvider) {
    return new DeviceObserver_MembersInjector(
        mServiceClientProvider, mPreferencesProvider, mLinkLossProcessorProvider);
  }

  /**
   * get() is called on every injection, so whether the observer shares these objects with other
   * classes depends on each provider's scope. Passing null throws NullPointerException before any
   * field is set.
   */
  @Override
  public void injectMembers(DeviceObserver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceClient = mServiceClientProvider.get();
    instance.preferences = mPreferencesProvider.get();
    instance.linkLossProcessor = mLinkLossProcessorProvider.get();
  }

  public static void injectMServiceClient(
      DeviceObserver instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceClient = mServiceClientProvider.get();
  }

  public static void injectMPreferences(
      DeviceObserver instance, Provider<RenravoSharedPreferences> mPreferencesProvider) {
    instance.preferences = mPreferencesProvider.get();
  }

  public static void injectMLinkLossProcessor(
      DeviceObserver instance, Provider<LinkLossProcessorModern> mLinkLossProcessorProvider) {
    instance.linkLossProcessor = mLinkLossProcessorProvider.get();
  }
}
