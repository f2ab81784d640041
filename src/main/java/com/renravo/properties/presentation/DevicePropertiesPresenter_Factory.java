/*
 * Builds DevicePropertiesPresenter objects. The constructor keeps a members injector and three
 * providers. Each get call pulls one storage interactor, one preferences object and one LED
 * interactor from those providers and passes them to the presenter's constructor. It then runs the
 * members injector on the new presenter and returns it. The static create method does the same job
 * as the constructor, so callers can build the factory without calling new directly.
 */
package com.renravo.properties.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.properties.domain.PropertiesGetStorageStatusInteractor;
import com.renravo.properties.domain.SetLedOnOffStatusInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DevicePropertiesPresenter_Factory
        implements Factory<DevicePropertiesPresenter> {
    /**
     * This injector runs after construction, on every presenter that get builds.
     */
    private final MembersInjector<DevicePropertiesPresenter>
            devicePropertiesPresenterMembersInjector;

    private final Provider<PropertiesGetStorageStatusInteractor> storageInteractorProvider;

    private final Provider<RenravoPreferences> renravoPreferencesProvider;

    private final Provider<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorProvider;

    public DevicePropertiesPresenter_Factory(
            MembersInjector<DevicePropertiesPresenter> devicePropertiesPresenterMembersInjector,
            Provider<PropertiesGetStorageStatusInteractor> storageInteractorProvider,
            Provider<RenravoPreferences> renravoPreferencesProvider,
            Provider<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorProvider) {
        // These asserts only take effect when assertions are enabled. Otherwise a null argument is
        // stored and fails later, inside get.
        assert devicePropertiesPresenterMembersInjector != null;
        this.devicePropertiesPresenterMembersInjector = devicePropertiesPresenterMembersInjector;
        assert storageInteractorProvider != null;
        this.storageInteractorProvider = storageInteractorProvider;
        assert renravoPreferencesProvider != null;
        this.renravoPreferencesProvider = renravoPreferencesProvider;
        assert setLedOnOffStatusInteractorProvider != null;
        this.setLedOnOffStatusInteractorProvider = setLedOnOffStatusInteractorProvider;
    }

    @Override
    public DevicePropertiesPresenter get() {
        // The constructor arguments are resolved first, in parameter order.
        // MembersInjectors.injectMembers then runs the injector on the new instance and returns
        // that same instance, so every get call yields a new presenter.
        return MembersInjectors.injectMembers(
                devicePropertiesPresenterMembersInjector,
                new DevicePropertiesPresenter(
                        storageInteractorProvider.get(),
                        renravoPreferencesProvider.get(),
                        setLedOnOffStatusInteractorProvider.get()));
    }

    public static Factory<DevicePropertiesPresenter> create(
            MembersInjector<DevicePropertiesPresenter> devicePropertiesPresenterMembersInjector,
            Provider<PropertiesGetStorageStatusInteractor> storageInteractorProvider,
            Provider<RenravoPreferences> renravoPreferencesProvider,
            Provider<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorProvider) {
        return new DevicePropertiesPresenter_Factory(
                devicePropertiesPresenterMembersInjector,
                storageInteractorProvider,
                renravoPreferencesProvider,
                setLedOnOffStatusInteractorProvider);
    }
}
