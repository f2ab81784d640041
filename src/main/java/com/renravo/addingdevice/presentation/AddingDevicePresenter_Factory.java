/*
 * Builds AddingDevicePresenter for Dagger: get() constructs a presenter with an UnpairInteractor
 * taken from the provider, runs the members injector on it and returns it. Each get() call
 * constructs a new presenter.
 */
package com.renravo.addingdevice.presentation;

import com.renravo.unpairdevice.UnpairInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddingDevicePresenter_Factory implements Factory<AddingDevicePresenter> {
  private final MembersInjector<AddingDevicePresenter> addingDevicePresenterMembersInjector;

  private final Provider<UnpairInteractor> unpairInteractorProvider;

  public AddingDevicePresenter_Factory(
      MembersInjector<AddingDevicePresenter> addingDevicePresenterMembersInjector,
      Provider<UnpairInteractor> unpairInteractorProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert addingDevicePresenterMembersInjector != null;
    this.addingDevicePresenterMembersInjector = addingDevicePresenterMembersInjector;
    assert unpairInteractorProvider != null;
    this.unpairInteractorProvider = unpairInteractorProvider;
  }

  @Override
  public AddingDevicePresenter get() {
    // The presenter is constructed first because the injector works on an existing object, so
    // member injection runs after the constructor has stored the interactor.
    return MembersInjectors.injectMembers(
        addingDevicePresenterMembersInjector,
        new AddingDevicePresenter(unpairInteractorProvider.get()));
  }

  public static Factory<AddingDevicePresenter> create(
      MembersInjector<AddingDevicePresenter> addingDevicePresenterMembersInjector,
      Provider<UnpairInteractor> unpairInteractorProvider) {
    return new AddingDevicePresenter_Factory(
        addingDevicePresenterMembersInjector, unpairInteractorProvider);
  }
}
