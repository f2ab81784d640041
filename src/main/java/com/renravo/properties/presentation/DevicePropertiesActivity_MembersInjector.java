/*
 * Fills the two injected fields of DevicePropertiesActivity. The providers are supplied once, at
 * construction or through create. Each injectMembers call takes one object from each provider and
 * assigns it directly. Whether the activity gets a fresh presenter or a shared one therefore
 * depends only on the provider. The two static helpers each set a single field from a provider.
 */
package com.renravo.properties.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevicePropertiesActivity_MembersInjector
        implements MembersInjector<DevicePropertiesActivity> {
    private final Provider<DevicePropertiesPresenter> mDevicePropertiesPresenterProvider;
    private final Provider<ServiceMainAccessor> mServiceClientProvider;

    public DevicePropertiesActivity_MembersInjector(
            Provider<DevicePropertiesPresenter> mDevicePropertiesPresenterProvider,
            Provider<ServiceMainAccessor> mServiceClientProvider) {
        // These asserts only take effect when assertions are enabled. Otherwise a null provider is
        // stored and fails later, when get is called.
        assert mDevicePropertiesPresenterProvider != null;
        this.mDevicePropertiesPresenterProvider = mDevicePropertiesPresenterProvider;
        assert mServiceClientProvider != null;
        this.mServiceClientProvider = mServiceClientProvider;
    }

    public static MembersInjector<DevicePropertiesActivity> create(
            Provider<DevicePropertiesPresenter> mDevicePropertiesPresenterProvider,
            Provider<ServiceMainAccessor> mServiceClientProvider) {
        return new DevicePropertiesActivity_MembersInjector(
                mDevicePropertiesPresenterProvider, mServiceClientProvider);
    }

    @Override
    public void injectMembers(DevicePropertiesActivity instance) {
        // A null activity fails at once with this message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The fields are package-private, so they can be written here from the same package
        // without reflection.
        instance.devicePropertiesPresenter = mDevicePropertiesPresenterProvider.get();

        instance.serviceMainAccessor = mServiceClientProvider.get();
    }

    public static void injectMDevicePropertiesPresenter(
            DevicePropertiesActivity instance,
            Provider<DevicePropertiesPresenter> mDevicePropertiesPresenterProvider) {
        instance.devicePropertiesPresenter = mDevicePropertiesPresenterProvider.get();
    }

    public static void injectMServiceClient(
            DevicePropertiesActivity instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
        instance.serviceMainAccessor = mServiceClientProvider.get();
    }
}
