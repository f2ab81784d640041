/*
 * Creates a TouchGuardPresenter on each get() call. It takes one value from each of five
 * providers, calls the constructor, and then passes the new object through a members injector
 * before returning it. Arguments go in the order trusted-place presenter, service accessor,
 * preferences, guard, dispatcher, matching the presenter's constructor. The presenter is marked
 * @Singleton, but this factory holds no instance, so whether one presenter is shared depends on
 * how the component wraps the factory. create is a static shorthand for the constructor.
 */
package com.renravo.touchguard.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.presentation.TrustedPlacePresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class TouchGuardPresenter_Factory implements Factory<TouchGuardPresenter> {
  /**
   * Dagger's MembersInjectors.injectMembers runs this injector on the constructed presenter and
   * returns that same object.
   */
  private final MembersInjector<TouchGuardPresenter> touchGuardPresenterMembersInjector;

  private final Provider<TrustedPlacePresenter> trustedPlacePresenterProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  private final Provider<ModernTouchGuard> touchGuardProvider;

  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public TouchGuardPresenter_Factory(
      MembersInjector<TouchGuardPresenter> touchGuardPresenterMembersInjector,
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<ModernTouchGuard> touchGuardProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    // The asserts only take effect with assertions enabled; otherwise a null provider surfaces at
    // get().
    assert touchGuardPresenterMembersInjector != null;
    this.touchGuardPresenterMembersInjector = touchGuardPresenterMembersInjector;
    assert trustedPlacePresenterProvider != null;
    this.trustedPlacePresenterProvider = trustedPlacePresenterProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert touchGuardProvider != null;
    this.touchGuardProvider = touchGuardProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  @Override
  public TouchGuardPresenter get() {
    // All five providers are called before the constructor runs. The constructor reads the guard's
    // enabled flag, camera id and frequency, so the presenter captures the guard's saved values as
    // of this call.
    return MembersInjectors.injectMembers(touchGuardPresenterMembersInjector, new TouchGuardPresenter(
        trustedPlacePresenterProvider.get(),
        serviceMainAccessorProvider.get(),
        preferencesProvider.get(),
        touchGuardProvider.get(),
        trustedPlacesDispatcherProvider.get()));
  }

  public static Factory<TouchGuardPresenter> create(
      MembersInjector<TouchGuardPresenter> touchGuardPresenterMembersInjector,
      Provider<TrustedPlacePresenter> trustedPlacePresenterProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<ModernTouchGuard> touchGuardProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new TouchGuardPresenter_Factory(
        touchGuardPresenterMembersInjector, trustedPlacePresenterProvider, serviceMainAccessorProvider, preferencesProvider, touchGuardProvider, trustedPlacesDispatcherProvider);
  }
}
