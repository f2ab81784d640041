/*
 * Sets the presenter field of a DeviceItemView from a held Provider. create wraps the constructor,
 * and injectMembers rejects a null view before it calls the provider. The static helper makes the
 * same assignment from a provider passed in per call, without the null check.
 */
package com.renravo.devices.presentation.deviceitem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceItemView_MembersInjector implements MembersInjector<DeviceItemView> {
  private final Provider<DeviceItemPresenter> mDeviceItemPresenterProvider;

  public DeviceItemView_MembersInjector(
      Provider<DeviceItemPresenter> mDeviceItemPresenterProvider) {
    // Only checked with JVM assertions on. Otherwise a null provider surfaces as a
    // NullPointerException when injectMembers calls get.
    assert mDeviceItemPresenterProvider != null;
    this.mDeviceItemPresenterProvider = mDeviceItemPresenterProvider;
  }

  public static MembersInjector<DeviceItemView> create(
      Provider<DeviceItemPresenter> mDeviceItemPresenterProvider) {
    return new DeviceItemView_MembersInjector(mDeviceItemPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceItemView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once. The provider's scope decides whether every row receives the
    // same presenter.
    instance.presenter = mDeviceItemPresenterProvider.get();
  }

  public static void injectMDeviceItemPresenter(
      DeviceItemView instance, Provider<DeviceItemPresenter> mDeviceItemPresenterProvider) {
    instance.presenter = mDeviceItemPresenterProvider.get();
  }
}
