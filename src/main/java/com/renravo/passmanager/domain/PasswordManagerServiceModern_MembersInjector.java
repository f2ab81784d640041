/*
 * Sets the serviceAccessor field of a PasswordManagerServiceModern from a ServiceMainAccessor
 * provider. Both the instance method injectMembers and the static injectMServiceClient do this,
 * and each reads the provider once per call.
 */
package com.renravo.passmanager.domain;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordManagerServiceModern_MembersInjector implements
		MembersInjector<PasswordManagerServiceModern> {
	private final Provider<ServiceMainAccessor> mServiceClientProvider;

	public PasswordManagerServiceModern_MembersInjector(
			Provider<ServiceMainAccessor> mServiceClientProvider) {
		assert mServiceClientProvider != null;
		this.mServiceClientProvider = mServiceClientProvider;
	}

	@Override
	public void injectMembers(PasswordManagerServiceModern instance) {
		// A null target is rejected here with a NullPointerException before the provider is asked
		// for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.serviceAccessor = mServiceClientProvider.get();
	}

	public static MembersInjector<PasswordManagerServiceModern> create(
			Provider<ServiceMainAccessor> mServiceClientProvider) {
		return new PasswordManagerServiceModern_MembersInjector(mServiceClientProvider);
	}

	/**
	 * This static variant has no explicit null check, so a null instance fails on the field write
	 * instead.
	 */
	public static void injectMServiceClient(
			PasswordManagerServiceModern instance,
			Provider<ServiceMainAccessor> mServiceClientProvider) {
		instance.serviceAccessor = mServiceClientProvider.get();
	}
}
