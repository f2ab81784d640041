/*
 * Builds RestorePresenter for Dagger. get() obtains an interactor and a service accessor from
 * their providers, passes them to the package-private constructor, and then applies the members
 * injector to the new presenter. Providers are held rather than values, so every get() asks them
 * again; whether that yields shared instances depends on their scopes.
 */
package com.renravo.restore.presentation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.restore.domain.GetBackupFilesInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RestorePresenter_Factory implements Factory<RestorePresenter> {
    private final MembersInjector<RestorePresenter> restorePresenterMembersInjector;
    private final Provider<GetBackupFilesInteractor> getBackupFilesInteractorProvider;
    private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

    public RestorePresenter_Factory(
            MembersInjector<RestorePresenter> restorePresenterMembersInjector,
            Provider<GetBackupFilesInteractor> getBackupFilesInteractorProvider,
            Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
        // These checks run only with assertions enabled; otherwise nulls are stored unchanged.
        assert restorePresenterMembersInjector != null;
        this.restorePresenterMembersInjector = restorePresenterMembersInjector;
        assert getBackupFilesInteractorProvider != null;
        this.getBackupFilesInteractorProvider = getBackupFilesInteractorProvider;
        assert serviceMainAccessorProvider != null;
        this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    }

    @Override
    public RestorePresenter get() {
        // Constructor arguments are resolved first, then members are injected into the finished
        // object, which is returned.
        return MembersInjectors.injectMembers(
                restorePresenterMembersInjector,
                new RestorePresenter(
                        getBackupFilesInteractorProvider.get(), serviceMainAccessorProvider.get()));
    }

    public static Factory<RestorePresenter> create(
            MembersInjector<RestorePresenter> restorePresenterMembersInjector,
            Provider<GetBackupFilesInteractor> getBackupFilesInteractorProvider,
            Provider<ServiceMainAccessor> serviceMainAccessorProvider) {    
        return new RestorePresenter_Factory(
                restorePresenterMembersInjector,
                getBackupFilesInteractorProvider,
                serviceMainAccessorProvider);
    }
}
