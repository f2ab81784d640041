/*
 * Builds WritePasswordInteractor instances for Dagger: get() reads the two schedulers from their
 * providers and passes them to the constructor, then applies the members injector to the new
 * object.
 */
package com.renravo.passmanager.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class WritePasswordInteractor_Factory implements
		Factory<WritePasswordInteractor> {
	private final MembersInjector<WritePasswordInteractor>
			writePasswordInteractorMembersInjector;
	private final Provider<Scheduler> subscribeOnProvider;
	private final Provider<Scheduler> observeOnProvider;

	public WritePasswordInteractor_Factory(
			MembersInjector<WritePasswordInteractor>
					writePasswordInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider) {
		// These asserts run only with JVM assertions enabled; without them a null provider is kept
		// and fails on the first get().
		assert writePasswordInteractorMembersInjector != null;
		this.writePasswordInteractorMembersInjector =
				writePasswordInteractorMembersInjector;
		assert subscribeOnProvider != null;
		this.subscribeOnProvider = subscribeOnProvider;
		assert observeOnProvider != null;
		this.observeOnProvider = observeOnProvider;
	}

	@Override
	public WritePasswordInteractor get() {
		// Each get() call returns a new instance and queries both scheduler providers again.
		return MembersInjectors.injectMembers(
				writePasswordInteractorMembersInjector,
				new WritePasswordInteractor(
						subscribeOnProvider.get(),
						observeOnProvider.get()));
	}

	/**
	 * Does the same as calling the constructor, but returns the Factory interface type.
	 */
	public static Factory<WritePasswordInteractor> create(
			MembersInjector<WritePasswordInteractor>
					writePasswordInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider) {
		return new WritePasswordInteractor_Factory(
				writePasswordInteractorMembersInjector,
				subscribeOnProvider,
				observeOnProvider);
	}
}
