/*
 * Supplies SetLedOnOffStatusInteractor instances to Dagger. get() reads the subscribe and observe
 * schedulers from its two providers, constructs a new interactor with them and runs the members
 * injector on it before returning it. create is a static shortcut for the constructor.
 */
package com.renravo.properties.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class SetLedOnOffStatusInteractor_Factory implements Factory<SetLedOnOffStatusInteractor> {
    private final MembersInjector<SetLedOnOffStatusInteractor>
            setLedOnOffStatusInteractorMembersInjector;

    private final Provider<Scheduler> subscribeOnProvider;

    private final Provider<Scheduler> observeOnProvider;

    public SetLedOnOffStatusInteractor_Factory(
            MembersInjector<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider) {
        // These null checks take effect only when assertions are enabled; without them, a null
        // provider surfaces as a NullPointerException on the first get().
        assert setLedOnOffStatusInteractorMembersInjector != null;
        this.setLedOnOffStatusInteractorMembersInjector = setLedOnOffStatusInteractorMembersInjector;
        assert subscribeOnProvider != null;
        this.subscribeOnProvider = subscribeOnProvider;
        assert observeOnProvider != null;
        this.observeOnProvider = observeOnProvider;
    }

    @Override
    public SetLedOnOffStatusInteractor get() {
        // Nothing is cached here: each call builds a separate interactor, so its mCallback field
        // is never shared between the results of two get() calls.
        return MembersInjectors.injectMembers(
                setLedOnOffStatusInteractorMembersInjector,
                new SetLedOnOffStatusInteractor(subscribeOnProvider.get(), observeOnProvider.get()));
    }

    public static Factory<SetLedOnOffStatusInteractor> create(
            MembersInjector<SetLedOnOffStatusInteractor> setLedOnOffStatusInteractorMembersInjector,
            Provider<Scheduler> subscribeOnProvider,
            Provider<Scheduler> observeOnProvider) {
        return new SetLedOnOffStatusInteractor_Factory(
                setLedOnOffStatusInteractorMembersInjector, subscribeOnProvider, observeOnProvider);
    }
}
