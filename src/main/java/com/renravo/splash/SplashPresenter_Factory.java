/*
 * Dagger factory for SplashPresenter: each get() takes a fresh interactor from its provider,
 * builds a new presenter around it, and then runs members injection on that presenter. create only
 * wraps the two arguments in a new factory; the constructor assertions apply only when JVM
 * assertions are enabled.
 */
package com.renravo.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  private final Provider<SplashInteractor> interactorProvider;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<SplashInteractor> interactorProvider) {
    assert splashPresenterMembersInjector != null;
    this.splashPresenterMembersInjector = splashPresenterMembersInjector;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SplashPresenter get() {
    // The presenter gets its own interactor on every call, so separate presenters never share one
    // subscription.
    return MembersInjectors.injectMembers(
        splashPresenterMembersInjector, new SplashPresenter(interactorProvider.get()));
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> splashPresenterMembersInjector,
      Provider<SplashInteractor> interactorProvider) {
    return new SplashPresenter_Factory(splashPresenterMembersInjector, interactorProvider);
  }
}
