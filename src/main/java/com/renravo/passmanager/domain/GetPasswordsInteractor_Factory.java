/*
 * Builds GetPasswordsInteractor instances for Dagger. get() pulls both schedulers and the
 * ServiceMainAccessor from their providers and calls the constructor, then runs the members
 * injector on the new object before returning it. Each get() call makes a new instance and asks
 * every provider again.
 */
package com.renravo.passmanager.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class GetPasswordsInteractor_Factory implements
		Factory<GetPasswordsInteractor> {
	private final MembersInjector<GetPasswordsInteractor>
			getPasswordsInteractorMembersInjector;
	private final Provider<Scheduler> subscribeOnProvider;
	private final Provider<Scheduler> observeOnProvider;
	private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

	public GetPasswordsInteractor_Factory(
			MembersInjector<GetPasswordsInteractor>
					getPasswordsInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider,
			Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
		// These asserts only run when the JVM has assertions enabled; otherwise a null argument is
		// stored and fails later inside get().
		assert getPasswordsInteractorMembersInjector != null;
		this.getPasswordsInteractorMembersInjector =
				getPasswordsInteractorMembersInjector;
		assert subscribeOnProvider != null;
		this.subscribeOnProvider = subscribeOnProvider;
		assert observeOnProvider != null;
		this.observeOnProvider = observeOnProvider;
		assert serviceMainAccessorProvider != null;
		this.serviceMainAccessorProvider = serviceMainAccessorProvider;
	}

	@Override
	public GetPasswordsInteractor get() {
		// MembersInjectors.injectMembers applies the injector to the freshly built instance and
		// returns that same instance, so field injection follows constructor injection.
		return MembersInjectors.injectMembers(
				getPasswordsInteractorMembersInjector,
				new GetPasswordsInteractor(
						subscribeOnProvider.get(),
						observeOnProvider.get(),
						serviceMainAccessorProvider.get()));
	}

	/**
	 * Static entry point that does the same as the constructor but returns the Factory interface
	 * type.
	 */
	public static Factory<GetPasswordsInteractor> create(
			MembersInjector<GetPasswordsInteractor>
					getPasswordsInteractorMembersInjector,
			Provider<Scheduler> subscribeOnProvider,
			Provider<Scheduler> observeOnProvider,
			Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
		return new GetPasswordsInteractor_Factory(
				getPasswordsInteractorMembersInjector,
				subscribeOnProvider,
				observeOnProvider,
				serviceMainAccessorProvider);
	}
}
