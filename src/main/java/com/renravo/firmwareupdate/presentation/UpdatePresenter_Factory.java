/*
 * Dagger factory for UpdatePresenter: get() builds a presenter from the provider's
 * ServiceMainAccessor, then runs the members injector on it before returning. The asserts reject
 * null dependencies only when Java assertions are enabled.
 */
package com.renravo.firmwareupdate.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdatePresenter_Factory implements Factory<UpdatePresenter> {
  private final MembersInjector<UpdatePresenter> updatePresenterMembersInjector;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public UpdatePresenter_Factory(
      MembersInjector<UpdatePresenter> updatePresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    assert updatePresenterMembersInjector != null;
    this.updatePresenterMembersInjector = updatePresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public UpdatePresenter get() {
    // Constructor injection comes first, so member injection sees the accessor already set.
    return MembersInjectors.injectMembers(
        updatePresenterMembersInjector,
        new UpdatePresenter(serviceMainAccessorProvider.get()));
  }

  public static Factory<UpdatePresenter> create(
      MembersInjector<UpdatePresenter> updatePresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new UpdatePresenter_Factory(updatePresenterMembersInjector, serviceMainAccessorProvider);
  }
}
