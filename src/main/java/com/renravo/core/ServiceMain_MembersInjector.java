/*
 * Fills the four injected fields of a ServiceMain after the object has been created, each from its
 * own provider. injectMembers sets the preferences, trusted-places dispatcher, link-loss processor
 * and touch guard in that order. It calls get on each provider every time it runs. The static
 * inject methods each set a single field. The fields are assigned directly, so ServiceMain must
 * expose them to this package.
 */
package com.renravo.core;

import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceMain_MembersInjector implements MembersInjector<ServiceMain> {
  private final Provider<RenravoSharedPreferences> mPreferencesProvider;
  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;
  private final Provider<LinkLossProcessorModern> linkLossProcessorProvider;
  private final Provider<ModernTouchGuard> touchGuardProvider;

  public ServiceMain_MembersInjector(Provider<RenravoSharedPreferences> mPreferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorProvider,
      Provider<ModernTouchGuard> touchGuardProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException at injection.
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
    assert linkLossProcessorProvider != null;
    this.linkLossProcessorProvider = linkLossProcessorProvider;
    assert touchGuardProvider != null;
    this.touchGuardProvider = touchGuardProvider;
  }

  @Override
  public void injectMembers(ServiceMain instance) {
    // A null instance is rejected before any provider is asked, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferences = mPreferencesProvider.get();
    instance.trustedPlacesDispatcher = trustedPlacesDispatcherProvider.get();
    instance.linkLossProcessor = linkLossProcessorProvider.get();
    instance.touchGuard = touchGuardProvider.get();
  }

  /**
   * Static wrapper around the constructor, taking the same four providers in the same order.
   */
  public static MembersInjector<ServiceMain> create(
      Provider<RenravoSharedPreferences> mPreferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorProvider,
      Provider<ModernTouchGuard> touchGuardProvider) {
    return new ServiceMain_MembersInjector(mPreferencesProvider, trustedPlacesDispatcherProvider,
        linkLossProcessorProvider, touchGuardProvider);
  }

  /**
   * Sets just the preferences field, for callers that inject fields one at a time.
   */
  public static void injectMPreferences(
      ServiceMain instance, Provider<RenravoSharedPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }

  public static void injectTrustedPlacesDispatcher(
      ServiceMain instance, Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    instance.trustedPlacesDispatcher = trustedPlacesDispatcherProvider.get();
  }

  public static void injectLinkLossProcessor(
      ServiceMain instance, Provider<LinkLossProcessorModern> linkLossProcessorProvider) {
    instance.linkLossProcessor = linkLossProcessorProvider.get();
  }

  public static void injectTouchGuard(
      ServiceMain instance, Provider<ModernTouchGuard> touchGuardProvider) {
    instance.touchGuard = touchGuardProvider.get();
  }
}
