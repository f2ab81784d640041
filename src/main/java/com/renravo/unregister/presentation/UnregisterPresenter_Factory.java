/*
 * Builds UnregisterPresenter instances for Dagger. Each get pulls a fresh value from all four
 * providers and passes them to the constructor in interactor, service, preferences, trusted-places
 * order. It then runs the members injector on the new presenter. The constructor's non-null checks
 * use assert, so they only fire when assertions are enabled.
 */
package com.renravo.unregister.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.unregister.interactor.UnregisterInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnregisterPresenter_Factory
  implements Factory<UnregisterPresenter> {
  // Applied to each new presenter after construction, for any field injection.
  private final MembersInjector<UnregisterPresenter> unregisterPresenterMembersInjector;

  private final Provider<UnregisterInteractor> unregisterInteractorProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public UnregisterPresenter_Factory(
      MembersInjector<UnregisterPresenter> unregisterPresenterMembersInjector,
      Provider<UnregisterInteractor> unregisterInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    // Java assertions are off unless enabled, so a null provider usually passes here and fails
    // later inside get.
    assert unregisterPresenterMembersInjector != null;
    this.unregisterPresenterMembersInjector = unregisterPresenterMembersInjector;
    assert unregisterInteractorProvider != null;
    this.unregisterInteractorProvider = unregisterInteractorProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  @Override
  public UnregisterPresenter get() {
    // Argument order must match the injected constructor's parameters; injectMembers returns the
    // same instance it filled.
    return MembersInjectors.injectMembers(
        unregisterPresenterMembersInjector,
        new UnregisterPresenter(
            unregisterInteractorProvider.get(),
            serviceMainAccessorProvider.get(),
            preferencesProvider.get(),
            trustedPlacesDispatcherProvider.get()));
  }

  // Static entry point that only wraps the constructor, so the same assertions apply.
  public static Factory<UnregisterPresenter> create(
      MembersInjector<UnregisterPresenter> unregisterPresenterMembersInjector,
      Provider<UnregisterInteractor> unregisterInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new UnregisterPresenter_Factory(
        unregisterPresenterMembersInjector,
        unregisterInteractorProvider,
        serviceMainAccessorProvider,
        preferencesProvider,
        trustedPlacesDispatcherProvider);
  }
}
