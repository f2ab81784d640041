/*
 * Builds a DeviceItemPresenter by calling its no-argument constructor and then running the held
 * members injector on the new object before returning it. Each get call constructs a new
 * presenter, so keeping a single instance is left to whatever wraps this factory.
 */
package com.renravo.devices.presentation.deviceitem;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceItemPresenter_Factory implements Factory<DeviceItemPresenter> {
  private final MembersInjector<DeviceItemPresenter> deviceItemPresenterMembersInjector;

  public DeviceItemPresenter_Factory(
      MembersInjector<DeviceItemPresenter> deviceItemPresenterMembersInjector) {
    // The assert is only checked with JVM assertions enabled. Otherwise a null injector fails
    // later, inside get.
    assert deviceItemPresenterMembersInjector != null;
    this.deviceItemPresenterMembersInjector = deviceItemPresenterMembersInjector;
  }

  @Override
  public DeviceItemPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given, so the caller
    // receives the presenter it just constructed, now injected.
    return MembersInjectors.injectMembers(
        deviceItemPresenterMembersInjector, new DeviceItemPresenter());
  }

  public static Factory<DeviceItemPresenter> create(
      MembersInjector<DeviceItemPresenter> deviceItemPresenterMembersInjector) {
    return new DeviceItemPresenter_Factory(deviceItemPresenterMembersInjector);
  }
}
