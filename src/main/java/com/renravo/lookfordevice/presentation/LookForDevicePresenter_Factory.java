package com.renravo.lookfordevice.presentation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LookForDevicePresenter_Factory implements Factory<LookForDevicePresenter> {
  private final MembersInjector<LookForDevicePresenter> lookForDevicePresenterMembersInjector;

  public LookForDevicePresenter_Factory(
      MembersInjector<LookForDevicePresenter> lookForDevicePresenterMembersInjector) {
    assert lookForDevicePresenterMembersInjector != null;
    this.lookForDevicePresenterMembersInjector = lookForDevicePresenterMembersInjector;
  }

  @Override
  public LookForDevicePresenter get() {
    return MembersInjectors.injectMembers(
        lookForDevicePresenterMembersInjector, new LookForDevicePresenter());
  }

  public static Factory<LookForDevicePresenter> create(
      MembersInjector<LookForDevicePresenter> lookForDevicePresenterMembersInjector) {
    return new LookForDevicePresenter_Factory(lookForDevicePresenterMembersInjector);
  }
}
