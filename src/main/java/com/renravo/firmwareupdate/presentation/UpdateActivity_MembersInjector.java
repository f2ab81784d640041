/*
 * Dagger members injector that fills UpdateActivity's three injected fields from the providers
 * given at construction. injectMembers fills all three fields at once, while each static method
 * sets a single field from a provider passed in.
 */
package com.renravo.firmwareupdate.presentation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.presentation.DevicesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateActivity_MembersInjector implements MembersInjector<UpdateActivity> {
  private final Provider<UpdatePresenter> mUpdatePresenterProvider;
  private final Provider<DevicesPresenter> mDevicesPresenterProvider;
  /**
   * Supplies the serviceMainAccessor field despite its name.
   */
  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public UpdateActivity_MembersInjector(
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<DevicesPresenter> mDevicesPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert mUpdatePresenterProvider != null;
    this.mUpdatePresenterProvider = mUpdatePresenterProvider;
    assert mDevicesPresenterProvider != null;
    this.mDevicesPresenterProvider = mDevicesPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<UpdateActivity> create(
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<DevicesPresenter> mDevicesPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new UpdateActivity_MembersInjector(
        mUpdatePresenterProvider, mDevicesPresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(UpdateActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether the activity gets a shared instance depends
    // on the provider's scope.
    instance.updatePresenter = mUpdatePresenterProvider.get();
    instance.mDevicesPresenter = mDevicesPresenterProvider.get();
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }

  /**
   * The static injectors assign one field each; their names follow the parameter names, not the
   * field names.
   */
  public static void injectMUpdatePresenter(
      UpdateActivity instance, Provider<UpdatePresenter> mUpdatePresenterProvider) {
    instance.updatePresenter = mUpdatePresenterProvider.get();
  }

  public static void injectMDevicesPresenter(
      UpdateActivity instance, Provider<DevicesPresenter> mDevicesPresenterProvider) {
    instance.mDevicesPresenter = mDevicesPresenterProvider.get();
  }

  public static void injectMServiceClient(
      UpdateActivity instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }
}
