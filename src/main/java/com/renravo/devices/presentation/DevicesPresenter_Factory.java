/*
 * Builds DevicesPresenter instances for Dagger, holding one Provider for each constructor argument
 * plus a MembersInjector. get() pulls each dependency from its Provider in the constructor's
 * parameter order, builds the presenter, and then runs members injection on it. Each call to get()
 * builds a new presenter, and each new presenter subscribes to the trusted-place dispatcher in its
 * own constructor.
 */
package com.renravo.devices.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.domain.GetDeviceCurrentRssiInteractor;
import com.renravo.devices.domain.GetDevicesInteractor;
import com.renravo.devices.domain.GetHdeviceSubjectInteractor;
import com.renravo.devices.domain.GetTimeStampDynStorInteractor;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DevicesPresenter_Factory implements Factory<DevicesPresenter> {
  /**
   * Applied to every instance after construction, so any injected fields or methods are set only
   * after the constructor has run.
   */
  private final MembersInjector<DevicesPresenter> devicesPresenterMembersInjector;

  private final Provider<GetDevicesInteractor> getDevicesInteractorProvider;

  private final Provider<GetDeviceCurrentRssiInteractor> getDeviceCurrentRssiInteractorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  private final Provider<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorProvider;

  private final Provider<GetTimeStampDynStorInteractor> getTimeStampDynStorInteractorProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<TrustedPlacesDispatcher> trustedPlaceDispatcherProvider;

  /**
   * The argument order here must match create and the order in which get() reads the providers
   * into the presenter constructor.
   */
  public DevicesPresenter_Factory(
      MembersInjector<DevicesPresenter> devicesPresenterMembersInjector,
      Provider<GetDevicesInteractor> getDevicesInteractorProvider,
      Provider<GetDeviceCurrentRssiInteractor> getDeviceCurrentRssiInteractorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorProvider,
      Provider<GetTimeStampDynStorInteractor> getTimeStampDynStorInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<TrustedPlacesDispatcher> trustedPlaceDispatcherProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider shows
    // up later as a NullPointerException inside get().
    assert devicesPresenterMembersInjector != null;
    this.devicesPresenterMembersInjector = devicesPresenterMembersInjector;
    assert getDevicesInteractorProvider != null;
    this.getDevicesInteractorProvider = getDevicesInteractorProvider;
    assert getDeviceCurrentRssiInteractorProvider != null;
    this.getDeviceCurrentRssiInteractorProvider = getDeviceCurrentRssiInteractorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert getHdeviceSubjectInteractorProvider != null;
    this.getHdeviceSubjectInteractorProvider = getHdeviceSubjectInteractorProvider;
    assert getTimeStampDynStorInteractorProvider != null;
    this.getTimeStampDynStorInteractorProvider = getTimeStampDynStorInteractorProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert trustedPlaceDispatcherProvider != null;
    this.trustedPlaceDispatcherProvider = trustedPlaceDispatcherProvider;
  }

  /**
   * A new Provider.get() call is made for each dependency on every call, so the scopes of those
   * providers decide whether dependencies are shared between presenters.
   */
  @Override
  public DevicesPresenter get() {
    return MembersInjectors.injectMembers(
        devicesPresenterMembersInjector,
        new DevicesPresenter(
            getDevicesInteractorProvider.get(),
            getDeviceCurrentRssiInteractorProvider.get(),
            preferencesProvider.get(),
            getHdeviceSubjectInteractorProvider.get(),
            getTimeStampDynStorInteractorProvider.get(),
            serviceMainAccessorProvider.get(),
            trustedPlaceDispatcherProvider.get()));
  }

  /**
   * Static entry point that wraps the given providers unchanged; it does no work beyond the
   * constructor's checks.
   */
  public static Factory<DevicesPresenter> create(
      MembersInjector<DevicesPresenter> devicesPresenterMembersInjector,
      Provider<GetDevicesInteractor> getDevicesInteractorProvider,
      Provider<GetDeviceCurrentRssiInteractor> getDeviceCurrentRssiInteractorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<GetHdeviceSubjectInteractor> getHdeviceSubjectInteractorProvider,
      Provider<GetTimeStampDynStorInteractor> getTimeStampDynStorInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<TrustedPlacesDispatcher> trustedPlaceDispatcherProvider) {
    return new DevicesPresenter_Factory(
        devicesPresenterMembersInjector,
        getDevicesInteractorProvider,
        getDeviceCurrentRssiInteractorProvider,
        preferencesProvider,
        getHdeviceSubjectInteractorProvider,
        getTimeStampDynStorInteractorProvider,
        serviceMainAccessorProvider,
        trustedPlaceDispatcherProvider);
  }
}
