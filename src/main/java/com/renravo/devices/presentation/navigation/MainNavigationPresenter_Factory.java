/*
 * Builds a MainNavigationPresenter. get takes one ServiceMainAccessor and one
 * GetUserInfoInteractor from its providers, passes them to the constructor, and then runs the
 * members injector on the new object before returning it. Each get call builds a fresh presenter
 * and pulls fresh dependencies, so keeping a single shared instance is left to whatever wraps this
 * factory. create is a static alias for the constructor.
 */
package com.renravo.devices.presentation.navigation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.domain.GetUserInfoInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainNavigationPresenter_Factory implements Factory<MainNavigationPresenter> {
  /**
   * Applied after construction, so it can only fill fields and methods marked for member
   * injection, not constructor parameters.
   */
  private final MembersInjector<MainNavigationPresenter> mainNavigationPresenterMembersInjector;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<GetUserInfoInteractor> getUserInfoInteractorProvider;

  public MainNavigationPresenter_Factory(
      MembersInjector<MainNavigationPresenter> mainNavigationPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<GetUserInfoInteractor> getUserInfoInteractorProvider) {
    // These asserts are only checked with JVM assertions enabled. Otherwise a null provider or
    // injector fails later, inside get.
    assert mainNavigationPresenterMembersInjector != null;
    this.mainNavigationPresenterMembersInjector = mainNavigationPresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert getUserInfoInteractorProvider != null;
    this.getUserInfoInteractorProvider = getUserInfoInteractorProvider;
  }

  @Override
  public MainNavigationPresenter get() {
    // Both providers are called before the constructor runs, and injection follows construction,
    // so the presenter is fully set up before it is returned.
    return MembersInjectors.injectMembers(
        mainNavigationPresenterMembersInjector,
        new MainNavigationPresenter(
            serviceMainAccessorProvider.get(), getUserInfoInteractorProvider.get()));
  }

  public static Factory<MainNavigationPresenter> create(
      MembersInjector<MainNavigationPresenter> mainNavigationPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<GetUserInfoInteractor> getUserInfoInteractorProvider) {
    return new MainNavigationPresenter_Factory(
        mainNavigationPresenterMembersInjector,
        serviceMainAccessorProvider,
        getUserInfoInteractorProvider);
  }
}
