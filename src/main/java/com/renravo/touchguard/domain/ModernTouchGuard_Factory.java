/*
 * Builds a new ModernTouchGuard on each get() call. It takes one value from each of four stored
 * providers and passes them to the constructor in a fixed order: service accessor, repository,
 * preferences, trusted-places dispatcher. create is a static shorthand for the constructor. The
 * factory keeps no instance, so any sharing of the guard comes from how the surrounding component
 * wraps it.
 */
package com.renravo.touchguard.domain;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.data.Repository;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class ModernTouchGuard_Factory implements Factory<ModernTouchGuard> {
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RenravoSharedPreferences> preferencesProvider;

  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public ModernTouchGuard_Factory(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<Repository> repositoryProvider,
      Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    // The asserts only take effect with assertions enabled; a null provider otherwise surfaces on
    // the first get().
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  @Override
  public ModernTouchGuard get() {
    // All four argument types differ, so reordering this list fails to compile instead of silently
    // mixing values.
    return new ModernTouchGuard(
        serviceMainAccessorProvider.get(),
        repositoryProvider.get(),
        preferencesProvider.get(),
        trustedPlacesDispatcherProvider.get());
  }

  public static Factory<ModernTouchGuard> create(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<Repository> repositoryProvider,
      Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new ModernTouchGuard_Factory(
        serviceMainAccessorProvider, repositoryProvider, preferencesProvider, trustedPlacesDispatcherProvider);
  }
}
