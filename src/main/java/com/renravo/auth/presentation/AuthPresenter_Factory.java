/*
 * Dagger factory for AuthPresenter. Each get() takes one instance from each of the four providers
 * and passes them to the constructor in the order login, gallery key, register, service accessor.
 * It then runs the members injector on the new presenter and returns it. The static create method
 * just wraps the constructor, and the constructor stores the injector and providers after
 * asserting that none is null.
 */
package com.renravo.auth.presentation;

import com.renravo.auth.interactor.GalleryKeyInteractor;
import com.renravo.auth.interactor.LoginInteractor;
import com.renravo.auth.interactor.RegisterInteractor;
import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final MembersInjector<AuthPresenter> authPresenterMembersInjector;
  private final Provider<LoginInteractor> loginInteractorProvider;
  private final Provider<GalleryKeyInteractor> galleryKeyInteractorProvider;
  private final Provider<RegisterInteractor> registerInteractorProvider;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public AuthPresenter_Factory(MembersInjector<AuthPresenter> authPresenterMembersInjector,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GalleryKeyInteractor> galleryKeyInteractorProvider,
      Provider<RegisterInteractor> registerInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
    // These asserts are checked only when JVM assertions are enabled; otherwise a null provider
    // goes unnoticed until get() is called.
    assert authPresenterMembersInjector != null;
    this.authPresenterMembersInjector = authPresenterMembersInjector;
    assert loginInteractorProvider != null;
    this.loginInteractorProvider = loginInteractorProvider;
    assert galleryKeyInteractorProvider != null;
    this.galleryKeyInteractorProvider = galleryKeyInteractorProvider;
    assert registerInteractorProvider != null;
    this.registerInteractorProvider = registerInteractorProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public AuthPresenter get() {  
    // The argument order must follow the AuthPresenter constructor, where the gallery key
    // interactor comes second and the register interactor third.
    return MembersInjectors.<AuthPresenter>injectMembers(
        authPresenterMembersInjector,
        new AuthPresenter(
            loginInteractorProvider.get(),
            galleryKeyInteractorProvider.get(),
            registerInteractorProvider.get(),
            serviceMainAccessorProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and gives the factory back through its Factory
   * interface.
   */
  public static Factory<AuthPresenter> create(MembersInjector<AuthPresenter> authPresenterMembersInjector,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GalleryKeyInteractor> galleryKeyInteractorProvider,
      Provider<RegisterInteractor> registerInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
    return new AuthPresenter_Factory(
        authPresenterMembersInjector, loginInteractorProvider, galleryKeyInteractorProvider, registerInteractorProvider, serviceMainAccessorProvider);
  }
}
