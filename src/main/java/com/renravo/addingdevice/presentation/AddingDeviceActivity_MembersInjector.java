/*
 * Fills the three @Inject fields of AddingDeviceActivity from Dagger Provider objects.
 * injectMembers calls get() on each provider at every injection, so whether the activity shares an
 * instance with other users depends on how each provider is scoped. The static inject methods set
 * one field each in the same way.
 */
package com.renravo.addingdevice.presentation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddingDeviceActivity_MembersInjector
    implements MembersInjector<AddingDeviceActivity> {
  private final Provider<AddingDevicePresenter> mAddingDevicePresenterProvider;

  private final Provider<UpdatePresenter> mUpdatePresenterProvider;

  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public AddingDeviceActivity_MembersInjector(
      Provider<AddingDevicePresenter> mAddingDevicePresenterProvider,
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts only check for null when Java assertions are enabled; otherwise a null
    // provider is stored and fails later, at its first get().
    assert mAddingDevicePresenterProvider != null;
    this.mAddingDevicePresenterProvider = mAddingDevicePresenterProvider;
    assert mUpdatePresenterProvider != null;
    this.mUpdatePresenterProvider = mUpdatePresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<AddingDeviceActivity> create(
      Provider<AddingDevicePresenter> mAddingDevicePresenterProvider,
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new AddingDeviceActivity_MembersInjector(
        mAddingDevicePresenterProvider, mUpdatePresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(AddingDeviceActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAddingDevicePresenter = mAddingDevicePresenterProvider.get();
    instance.mUpdatePresenter = mUpdatePresenterProvider.get();
    instance.mServiceClient = mServiceClientProvider.get();
  }

  /**
   * Each static helper sets one field from its provider without the null check that injectMembers
   * makes.
   */
  public static void injectMAddingDevicePresenter(
      AddingDeviceActivity instance, Provider<AddingDevicePresenter> mAddingDevicePresenterProvider) {
    instance.mAddingDevicePresenter = mAddingDevicePresenterProvider.get();
  }

  public static void injectMUpdatePresenter(
      AddingDeviceActivity instance, Provider<UpdatePresenter> mUpdatePresenterProvider) {
    instance.mUpdatePresenter = mUpdatePresenterProvider.get();
  }

  public static void injectMServiceClient(
      AddingDeviceActivity instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.mServiceClient = mServiceClientProvider.get();
  }
}
