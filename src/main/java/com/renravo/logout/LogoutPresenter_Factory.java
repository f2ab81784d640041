/*
 * Creates a LogoutPresenter from an unpair interactor and a service accessor, then runs the
 * members injector on the new instance before returning it.
 */
package com.renravo.logout;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.unpairdevice.UnpairInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LogoutPresenter_Factory implements Factory<LogoutPresenter> {
    private final MembersInjector<LogoutPresenter> logoutPresenterMembersInjector;

    private final Provider<UnpairInteractor> unpairInteractorProvider;

    private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

    /**
     * The asserts reject null arguments only when assertions are enabled at runtime.
     */
    public LogoutPresenter_Factory(MembersInjector<LogoutPresenter> logoutPresenterMembersInjector, Provider<UnpairInteractor> unpairInteractorProvider, Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
        assert logoutPresenterMembersInjector != null;
        this.logoutPresenterMembersInjector = logoutPresenterMembersInjector;
        assert unpairInteractorProvider != null;
        this.unpairInteractorProvider = unpairInteractorProvider;
        assert serviceMainAccessorProvider != null;
        this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    }

    @Override
    public LogoutPresenter get() {  
        // Each get call constructs a new presenter, and this factory holds no instance to reuse;
        // both providers are queried again on every call.
        return MembersInjectors.injectMembers(logoutPresenterMembersInjector, new LogoutPresenter(unpairInteractorProvider.get(), serviceMainAccessorProvider.get()));
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static Factory<LogoutPresenter> create(MembersInjector<LogoutPresenter> logoutPresenterMembersInjector, Provider<UnpairInteractor> unpairInteractorProvider, Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
        return new LogoutPresenter_Factory(logoutPresenterMembersInjector, unpairInteractorProvider, serviceMainAccessorProvider);
    }
}
