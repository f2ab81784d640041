/*
 * Sets the presenter field of a DeviceActivatedView from a provider, either through injectMembers
 * or through the static single-field method; create wraps the constructor.
 */
package com.renravo.addingdevice.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceActivatedView_MembersInjector implements MembersInjector<DeviceActivatedView> {
    private final Provider<AddingDevicePresenter> mAddingDevicePresenterProvider;

    public DeviceActivatedView_MembersInjector(
            Provider<AddingDevicePresenter> mAddingDevicePresenterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is stored as it is.
        assert mAddingDevicePresenterProvider != null;
        this.mAddingDevicePresenterProvider = mAddingDevicePresenterProvider;
    }

    public static MembersInjector<DeviceActivatedView> create(
            Provider<AddingDevicePresenter> mAddingDevicePresenterProvider) {
        return new DeviceActivatedView_MembersInjector(mAddingDevicePresenterProvider);
    }

    public static void injectMAddingDevicePresenter(
            DeviceActivatedView instance, Provider<AddingDevicePresenter> mAddingDevicePresenterProvider) {
        instance.presenter = mAddingDevicePresenterProvider.get();
    }

    @Override
    public void injectMembers(DeviceActivatedView instance) {
        // Rejects a null view with an explicit exception before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mAddingDevicePresenterProvider.get();
    }
}
