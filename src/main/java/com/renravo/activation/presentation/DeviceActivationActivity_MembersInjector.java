/*
 * Dagger members injector that sets DeviceActivationActivity's presenter field from a provider.
 * injectMembers is the normal path, and the static method sets the field on its own.
 */
package com.renravo.activation.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceActivationActivity_MembersInjector
        implements MembersInjector<DeviceActivationActivity> {
    private final Provider<ActivationPresenter> activationPresenterProvider;

    public DeviceActivationActivity_MembersInjector(
            Provider<ActivationPresenter> activationPresenterProvider) {
        assert activationPresenterProvider != null;
        this.activationPresenterProvider = activationPresenterProvider;
    }

    public static MembersInjector<DeviceActivationActivity> create(
            Provider<ActivationPresenter> activationPresenterProvider) {
        return new DeviceActivationActivity_MembersInjector(activationPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceActivationActivity instance) {
        // Rejects a null activity explicitly rather than letting the field write fail.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is fetched from the provider on each injection, so any scoping comes from
        // the provider.
        instance.activationPresenter = activationPresenterProvider.get();
    }

    public static void injectMActivationPresenter(
            DeviceActivationActivity instance,
            Provider<ActivationPresenter> activationPresenterProvider) {
        instance.activationPresenter = activationPresenterProvider.get();
    }
}
