/*
 * Creates PropertiesGetStorageStatusInteractor instances for Dagger's object graph. It holds a
 * members injector and three providers. Each get() pulls the subscribe scheduler, the observe
 * scheduler and the ServiceMainAccessor from those providers and calls the constructor with them.
 * It then lets the members injector fill any injectable fields on the new object. The static
 * create method is equivalent to calling the constructor.
 */
package com.renravo.properties.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class PropertiesGetStorageStatusInteractor_Factory
        implements Factory<PropertiesGetStorageStatusInteractor> {
    private final MembersInjector<PropertiesGetStorageStatusInteractor>
            propertiesGetStorageStatusInteractorMembersInjector;

    private final Provider<Scheduler> subscribeOnProvider;

    private final Provider<Scheduler> observeOnProvider;

    private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

    public PropertiesGetStorageStatusInteractor_Factory(
            MembersInjector<PropertiesGetStorageStatusInteractor>
                    propertiesGetStorageStatusInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider,
            Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
        // These asserts reject null arguments only when the JVM runs with assertions enabled;
        // otherwise a null is stored and fails later, inside get().
        assert propertiesGetStorageStatusInteractorMembersInjector != null;
        this.propertiesGetStorageStatusInteractorMembersInjector =
                propertiesGetStorageStatusInteractorMembersInjector;
        assert subscribeOnProvider != null;
        this.subscribeOnProvider = subscribeOnProvider;
        assert observeOnProvider != null;
        this.observeOnProvider = observeOnProvider;
        assert serviceMainAccessorProvider != null;
        this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    }

    @Override
    public PropertiesGetStorageStatusInteractor get() {
        // The providers are read on every call, not once at construction, so each get() returns a
        // new instance built from whatever the providers supply at that moment. Nothing is cached
        // here, and the instance is returned only after members injection has run on it.
        return MembersInjectors.injectMembers(
                propertiesGetStorageStatusInteractorMembersInjector,
                new PropertiesGetStorageStatusInteractor(
                        subscribeOnProvider.get(),
                        observeOnProvider.get(),
                        serviceMainAccessorProvider.get()));
    }

    public static Factory<PropertiesGetStorageStatusInteractor> create(
            MembersInjector<PropertiesGetStorageStatusInteractor>
                    propertiesGetStorageStatusInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider,
            Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
        return new PropertiesGetStorageStatusInteractor_Factory(
                propertiesGetStorageStatusInteractorMembersInjector,
                subscribeOnProvider,
                observeOnProvider,
                serviceMainAccessorProvider);
    }
}
