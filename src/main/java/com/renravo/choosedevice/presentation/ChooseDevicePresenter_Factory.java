/*
 * Dagger factory for ChooseDevicePresenter. Each get() builds a new presenter with the
 * ServiceMainAccessor from its provider, then runs the members injector on it. The factory itself
 * creates a new instance on every call; the single shared instance required by @Singleton has to
 * come from whoever calls it.
 */
package com.renravo.choosedevice.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChooseDevicePresenter_Factory implements Factory<ChooseDevicePresenter> {
  private final MembersInjector<ChooseDevicePresenter> chooseDevicePresenterMembersInjector;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public ChooseDevicePresenter_Factory(
      MembersInjector<ChooseDevicePresenter> chooseDevicePresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // Checked only when assertions are enabled; otherwise a null argument fails at the first
    // get().
    assert chooseDevicePresenterMembersInjector != null;
    this.chooseDevicePresenterMembersInjector = chooseDevicePresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public ChooseDevicePresenter get() {
    // Returns the same instance it was given once its members have been injected, so constructor
    // and field injection both complete before the caller sees the presenter.
    return MembersInjectors.injectMembers(
        chooseDevicePresenterMembersInjector,
        new ChooseDevicePresenter(serviceMainAccessorProvider.get()));
  }

  public static Factory<ChooseDevicePresenter> create(
      MembersInjector<ChooseDevicePresenter> chooseDevicePresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new ChooseDevicePresenter_Factory(
        chooseDevicePresenterMembersInjector, serviceMainAccessorProvider);
  }
}
