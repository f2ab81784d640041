/*
 * Builds GetBackupFilesInteractor for Dagger. Each get() call pulls schedulers from the two
 * providers, passes them to the constructor, and then runs the members injector over the new
 * instance before returning it. The static create method wraps the constructor so a component can
 * obtain the factory.
 */
package com.renravo.restore.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetBackupFilesInteractor_Factory implements Factory<GetBackupFilesInteractor> {
    private final MembersInjector<GetBackupFilesInteractor> getBackupFilesInteractorMembersInjector;
    private final Provider<Scheduler> subscribeOnProvider;
    private final Provider<Scheduler> observeOnProvider;

    public GetBackupFilesInteractor_Factory(
            MembersInjector<GetBackupFilesInteractor> getBackupFilesInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider) {  
        // These checks run only when the JVM has assertions enabled; otherwise a null is stored as
        // given and fails later, in get().
        assert getBackupFilesInteractorMembersInjector != null;
        this.getBackupFilesInteractorMembersInjector = getBackupFilesInteractorMembersInjector;
        assert subscribeOnProvider != null;
        this.subscribeOnProvider = subscribeOnProvider;
        assert observeOnProvider != null;
        this.observeOnProvider = observeOnProvider;
    }

    @Override
    public GetBackupFilesInteractor get() {
        // Constructor injection happens first, then member injection on that same object, and
        // injectMembers returns the instance.
        return MembersInjectors.injectMembers(
                getBackupFilesInteractorMembersInjector,
                new GetBackupFilesInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
    }

    public static Factory<GetBackupFilesInteractor> create(
            MembersInjector<GetBackupFilesInteractor> getBackupFilesInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider) {    
        return new GetBackupFilesInteractor_Factory(
                getBackupFilesInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
    }
}
