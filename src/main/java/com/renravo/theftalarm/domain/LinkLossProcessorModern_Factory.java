/*
 * Dagger factory that builds LinkLossProcessorModern from providers of a ServiceMainAccessor and a
 * TrustedPlacesDispatcher. Each get() fetches both dependencies and constructs a new instance,
 * which registers its receivers at once; create() is the static way to obtain the factory.
 */
package com.renravo.theftalarm.domain;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkLossProcessorModern_Factory implements Factory<LinkLossProcessorModern> {
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;
  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public LinkLossProcessorModern_Factory(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;    
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;  
  }

  @Override
  public LinkLossProcessorModern get() {  
    // Each call builds a fresh object; reuse depends on whatever caches this factory.
    return new LinkLossProcessorModern(
        serviceMainAccessorProvider.get(), trustedPlacesDispatcherProvider.get());  
  }

  public static Factory<LinkLossProcessorModern> create(
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {  
    return new LinkLossProcessorModern_Factory(serviceMainAccessorProvider, trustedPlacesDispatcherProvider);  
  }
}
