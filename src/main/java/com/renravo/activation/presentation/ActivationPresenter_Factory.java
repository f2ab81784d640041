/*
 * Dagger factory for ActivationPresenter. Each get() builds a presenter from the current provider
 * values and then runs the members injector on it. create() is the static entry point the
 * component uses to obtain this factory.
 */
package com.renravo.activation.presentation;

import com.renravo.activation.domain.GetDeviceInfoInteractor;
import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivationPresenter_Factory implements Factory<ActivationPresenter> {
    private final MembersInjector<ActivationPresenter> activationPresenterMembersInjector;
    private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;
    private final Provider<GetDeviceInfoInteractor> getDeviceInfoInteractorProvider;

    public ActivationPresenter_Factory(MembersInjector<ActivationPresenter> activationPresenterMembersInjector, Provider<ServiceMainAccessor> serviceMainAccessorProvider, Provider<GetDeviceInfoInteractor> getDeviceInfoInteractorProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise null providers
        // pass through silently.
        assert activationPresenterMembersInjector != null;
        this.activationPresenterMembersInjector = activationPresenterMembersInjector;
        assert serviceMainAccessorProvider != null;
        this.serviceMainAccessorProvider = serviceMainAccessorProvider;
        assert getDeviceInfoInteractorProvider != null;
        this.getDeviceInfoInteractorProvider = getDeviceInfoInteractorProvider;
    }

    @Override
    public ActivationPresenter get() {
        // Constructor arguments come from the providers on every call, so each get() yields a new
        // presenter unless the component caches the result.
        return MembersInjectors.injectMembers(
                activationPresenterMembersInjector,
                new ActivationPresenter(
                        serviceMainAccessorProvider.get(), getDeviceInfoInteractorProvider.get()));
    }

    /**
     * Same as calling the constructor; it exists so callers can type the result as Factory.
     */
    public static Factory<ActivationPresenter> create(MembersInjector<ActivationPresenter> activationPresenterMembersInjector, Provider<ServiceMainAccessor> serviceMainAccessorProvider, Provider<GetDeviceInfoInteractor> getDeviceInfoInteractorProvider) {
        return new ActivationPresenter_Factory(activationPresenterMembersInjector, serviceMainAccessorProvider, getDeviceInfoInteractorProvider);
    }
}
