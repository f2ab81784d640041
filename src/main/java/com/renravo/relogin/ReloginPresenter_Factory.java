/*
 * Builds ReloginPresenter for Dagger from five dependency providers and a members injector. Each
 * get call pulls one value from every provider and passes them to the presenter's constructor. It
 * then runs the members injector on the new instance and returns it. The static create method
 * wires a factory from the same arguments, and no instance is cached here.
 */
package com.renravo.relogin;

import com.renravo.auth.interactor.GalleryKeyInteractor;
import com.renravo.auth.interactor.LoginInteractor;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.unpairdevice.UnpairInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReloginPresenter_Factory implements Factory<ReloginPresenter> {
  /**
   * Applied after construction, so any field injection on the presenter runs on top of the
   * dependencies the constructor set.
   */
  private final MembersInjector<ReloginPresenter> reloginPresenterMembersInjector;
  private final Provider<LoginInteractor> loginInteractorProvider;
  private final Provider<GalleryKeyInteractor> galleryKeyInteractorProvider;
  private final Provider<UnpairInteractor> unpairInteractorProvider;
  private final Provider<RenravoSharedPreferences> renravoPreferencesProvider;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public ReloginPresenter_Factory(
      MembersInjector<ReloginPresenter> reloginPresenterMembersInjector,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GalleryKeyInteractor> galleryKeyInteractorProvider,
      Provider<UnpairInteractor> unpairInteractorProvider,
      Provider<RenravoSharedPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
    // Each assert is checked only when assertions are enabled; in other runs a null argument fails
    // later, at the first get.
    assert reloginPresenterMembersInjector != null;
    this.reloginPresenterMembersInjector = reloginPresenterMembersInjector;
    assert loginInteractorProvider != null;
    this.loginInteractorProvider = loginInteractorProvider;
    assert galleryKeyInteractorProvider != null;
    this.galleryKeyInteractorProvider = galleryKeyInteractorProvider;
    assert unpairInteractorProvider != null;
    this.unpairInteractorProvider = unpairInteractorProvider;
    assert renravoPreferencesProvider != null;
    this.renravoPreferencesProvider = renravoPreferencesProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public ReloginPresenter get() {  
    // The providers feed the constructor in its parameter order: login, gallery key, unpair,
    // preferences and service accessor. Each has a different type, so a mismatch fails to compile.
    return MembersInjectors.injectMembers(
        reloginPresenterMembersInjector,
        new ReloginPresenter(
            loginInteractorProvider.get(),
            galleryKeyInteractorProvider.get(),
            unpairInteractorProvider.get(),
            renravoPreferencesProvider.get(),
            serviceMainAccessorProvider.get()));
  }

  /**
   * Returns a new factory on every call and keeps nothing between calls.
   */
  public static Factory<ReloginPresenter> create(
      MembersInjector<ReloginPresenter> reloginPresenterMembersInjector,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<GalleryKeyInteractor> galleryKeyInteractorProvider,
      Provider<UnpairInteractor> unpairInteractorProvider,
      Provider<RenravoSharedPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
    return new ReloginPresenter_Factory(
        reloginPresenterMembersInjector,
        loginInteractorProvider,
        galleryKeyInteractorProvider,
        unpairInteractorProvider,
        renravoPreferencesProvider,
        serviceMainAccessorProvider);
  }
}
