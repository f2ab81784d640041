/*
 * Builds RemovePasswordInteractor instances for Dagger: get() passes the two schedulers from their
 * providers to the constructor, then runs the members injector on the result. The device is not
 * provided here, so callers must call setDevice on what get() returns before subscribing.
 */
package com.renravo.passmanager.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class RemovePasswordInteractor_Factory implements
		Factory<RemovePasswordInteractor> {
	private final MembersInjector<RemovePasswordInteractor>
			removePasswordInteractorMembersInjector;
	private final Provider<Scheduler> subscribeOnProvider;
	private final Provider<Scheduler> observeOnProvider;

	public RemovePasswordInteractor_Factory(
			MembersInjector<RemovePasswordInteractor>
					removePasswordInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider) {
		// These asserts are only checked when assertions are enabled in the JVM; otherwise a null
		// provider is stored and fails on the first get().
		assert removePasswordInteractorMembersInjector != null;
		this.removePasswordInteractorMembersInjector =
				removePasswordInteractorMembersInjector;
		assert subscribeOnProvider != null;
		this.subscribeOnProvider = subscribeOnProvider;
		assert observeOnProvider != null;
		this.observeOnProvider = observeOnProvider;
	}

	@Override
	public RemovePasswordInteractor get() {
		// Each call builds a fresh interactor, so each one has its own mDevice and mCallback.
		return MembersInjectors.injectMembers(
				removePasswordInteractorMembersInjector,
				new RemovePasswordInteractor(
						subscribeOnProvider.get(),
						observeOnProvider.get()));
	}

	/**
	 * Static entry point that does the same as the constructor but returns the Factory interface
	 * type.
	 */
	public static Factory<RemovePasswordInteractor> create(
			MembersInjector<RemovePasswordInteractor>
					removePasswordInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider) {
		return new RemovePasswordInteractor_Factory(
				removePasswordInteractorMembersInjector,
				subscribeOnProvider,
				observeOnProvider);
	}
}
