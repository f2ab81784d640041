/*
 * Dagger provider that builds an AuthInterceptor from a preferences provider and a service
 * accessor provider. Each get() constructs a new instance, reading both providers at that moment.
 */
package com.renravo.data;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<RenravoSharedPreferences> renravoPreferencesProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public AuthInterceptor_Factory(
      Provider<RenravoSharedPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later, in get().
    assert renravoPreferencesProvider != null;
    this.renravoPreferencesProvider = renravoPreferencesProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public AuthInterceptor get() {
    return new AuthInterceptor(
        renravoPreferencesProvider.get(), serviceMainAccessorProvider.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<AuthInterceptor> create(
      Provider<RenravoSharedPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new AuthInterceptor_Factory(renravoPreferencesProvider, serviceMainAccessorProvider);
  }
}
