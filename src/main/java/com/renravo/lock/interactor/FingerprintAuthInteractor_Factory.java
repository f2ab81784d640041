/*
 * Builds a FingerprintAuthInteractor from four providers. Each get call pulls a fresh context and
 * both schedulers, constructs the interactor, then runs the members injector on it before
 * returning it. The factory keeps no instance between calls.
 */
package com.renravo.lock.interactor;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class FingerprintAuthInteractor_Factory implements Factory<FingerprintAuthInteractor> {
    private final MembersInjector<FingerprintAuthInteractor> fingerprintAuthInteractorMembersInjector;

    private final Provider<Context> contextProvider;

    private final Provider<Scheduler> observeOnProvider;

    private final Provider<Scheduler> subscribeOnProvider;

    /**
     * The asserts only reject null providers when the JVM runs with assertions enabled.
     */
    public FingerprintAuthInteractor_Factory(MembersInjector<FingerprintAuthInteractor> fingerprintAuthInteractorMembersInjector, Provider<Context> contextProvider, Provider<Scheduler> observeOnProvider, Provider<Scheduler> subscribeOnProvider) {  
        assert fingerprintAuthInteractorMembersInjector != null;
        this.fingerprintAuthInteractorMembersInjector = fingerprintAuthInteractorMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert observeOnProvider != null;
        this.observeOnProvider = observeOnProvider;
        assert subscribeOnProvider != null;
        this.subscribeOnProvider = subscribeOnProvider;
    }

    @Override
    public FingerprintAuthInteractor get() {  
        // observeOnProvider feeds the constructor's UiThread parameter and subscribeOnProvider its
        // IoThread one. Swapping them would move the sensor work and its delivery to the wrong
        // threads.
        return MembersInjectors.injectMembers(fingerprintAuthInteractorMembersInjector, new FingerprintAuthInteractor(contextProvider.get(), observeOnProvider.get(), subscribeOnProvider.get()));
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static Factory<FingerprintAuthInteractor> create(MembersInjector<FingerprintAuthInteractor> fingerprintAuthInteractorMembersInjector, Provider<Context> contextProvider, Provider<Scheduler> observeOnProvider, Provider<Scheduler> subscribeOnProvider) {  
        return new FingerprintAuthInteractor_Factory(fingerprintAuthInteractorMembersInjector, contextProvider, observeOnProvider, subscribeOnProvider);
    }
}
