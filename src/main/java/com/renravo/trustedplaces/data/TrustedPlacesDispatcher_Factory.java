/*
 * Supplies TrustedPlacesDispatcher instances for dependency injection. It holds one provider per
 * constructor argument, and each get asks both providers and builds a new dispatcher.
 */
package com.renravo.trustedplaces.data;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrustedPlacesDispatcher_Factory implements Factory<TrustedPlacesDispatcher> {
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;
  private final Provider<RenravoSharedPreferences> preferencesProvider;

  public TrustedPlacesDispatcher_Factory(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoSharedPreferences> preferencesProvider) {  
    // These asserts run only when the JVM has assertions enabled.
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrustedPlacesDispatcher get() {  
    // Nothing is cached here: each call constructs a dispatcher, which reads the database and
    // registers its receivers.
    return new TrustedPlacesDispatcher(
        serviceMainAccessorProvider.get(), preferencesProvider.get());
  }

  public static Factory<TrustedPlacesDispatcher> create(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoSharedPreferences> preferencesProvider) {  
    return new TrustedPlacesDispatcher_Factory(serviceMainAccessorProvider, preferencesProvider);
  }
}
