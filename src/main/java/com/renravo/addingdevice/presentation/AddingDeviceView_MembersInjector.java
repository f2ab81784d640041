/*
 * Assigns the presenter and service accessor fields of an AddingDeviceView from two providers.
 * injectMembers fills both fields in one call, while each static method sets a single field, and
 * create is a plain factory for the constructor.
 */
package com.renravo.addingdevice.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddingDeviceView_MembersInjector implements MembersInjector<AddingDeviceView> {
    private final Provider<AddingDevicePresenter> mAddingDevicePresenterProvider;
    private final Provider<ServiceMainAccessor> mServiceClientProvider;

    public AddingDeviceView_MembersInjector(
            Provider<AddingDevicePresenter> mAddingDevicePresenterProvider,
            Provider<ServiceMainAccessor> mServiceClientProvider) {
        // These asserts check the providers only when assertions are enabled; otherwise a null
        // provider is stored as it is.
        assert mAddingDevicePresenterProvider != null;
        this.mAddingDevicePresenterProvider = mAddingDevicePresenterProvider;
        assert mServiceClientProvider != null;
        this.mServiceClientProvider = mServiceClientProvider;
    }

    public static MembersInjector<AddingDeviceView> create(
            Provider<AddingDevicePresenter> mAddingDevicePresenterProvider,
            Provider<ServiceMainAccessor> mServiceClientProvider) {
        return new AddingDeviceView_MembersInjector(
                mAddingDevicePresenterProvider, mServiceClientProvider);
    }

    public static void injectMAddingDevicePresenter(
            AddingDeviceView instance, Provider<AddingDevicePresenter> mAddingDevicePresenterProvider) {
        instance.presenter = mAddingDevicePresenterProvider.get();
    }

    public static void injectMServiceClient(
            AddingDeviceView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
        instance.serviceMainAccessor = mServiceClientProvider.get();
    }

    @Override
    public void injectMembers(AddingDeviceView instance) {
        // A null view is rejected with an explicit exception before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so whether the views share values depends on how the
        // providers are scoped.
        instance.presenter = mAddingDevicePresenterProvider.get();
        instance.serviceMainAccessor = mServiceClientProvider.get();
    }
}
