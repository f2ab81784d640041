/*
 * Builds a new UnpairDevicePresenter on each get() call. The interactor from its provider is
 * passed to the constructor, then the members injector runs on the new object before it is
 * returned.
 */
package com.renravo.unpairdevice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UnpairDevicePresenter_Factory implements Factory<UnpairDevicePresenter> {
  private final MembersInjector<UnpairDevicePresenter> unpairDevicePresenterMembersInjector;

  private final Provider<UnpairInteractor> unpairInteractorProvider;

  public UnpairDevicePresenter_Factory(
      MembersInjector<UnpairDevicePresenter> unpairDevicePresenterMembersInjector,
      Provider<UnpairInteractor> unpairInteractorProvider) {
    // These asserts run only with assertions enabled, so a null dependency is otherwise caught
    // only when get() first uses it.
    assert unpairDevicePresenterMembersInjector != null;
    this.unpairDevicePresenterMembersInjector = unpairDevicePresenterMembersInjector;
    assert unpairInteractorProvider != null;
    this.unpairInteractorProvider = unpairInteractorProvider;
  }

  @Override
  public UnpairDevicePresenter get() {
    return MembersInjectors.injectMembers(
        unpairDevicePresenterMembersInjector,
        new UnpairDevicePresenter(unpairInteractorProvider.get()));
  }

  /**
   * Does the same as calling the constructor, and both providers must be non-null.
   */
  public static Factory<UnpairDevicePresenter> create(
      MembersInjector<UnpairDevicePresenter> unpairDevicePresenterMembersInjector,
      Provider<UnpairInteractor> unpairInteractorProvider) {
    return new UnpairDevicePresenter_Factory(
        unpairDevicePresenterMembersInjector, unpairInteractorProvider);
  }
}
