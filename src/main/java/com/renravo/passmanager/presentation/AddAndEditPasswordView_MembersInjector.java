/*
 * Dagger members injector that sets AddAndEditPasswordView's presenter and serviceAccessor fields.
 * Each injection calls get() on the matching provider, so whether instances are shared depends on
 * those providers.
 */
package com.renravo.passmanager.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAndEditPasswordView_MembersInjector implements MembersInjector<AddAndEditPasswordView> {
  private final Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider;

  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public AddAndEditPasswordView_MembersInjector(
      Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts run only when assertions are enabled, so a null provider may otherwise pass
    // unnoticed until injection.
    assert mPasswordManagerPresenterProvider != null;
    this.mPasswordManagerPresenterProvider = mPasswordManagerPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<AddAndEditPasswordView> create(
      Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new AddAndEditPasswordView_MembersInjector(
        mPasswordManagerPresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(AddAndEditPasswordView instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPasswordManagerPresenterProvider.get();
    instance.serviceAccessor = mServiceClientProvider.get();
  }

  /**
   * Each static helper sets a single field, in the same way injectMembers does.
   */
  public static void injectMPasswordManagerPresenter(AddAndEditPasswordView instance, Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {
    instance.presenter = mPasswordManagerPresenterProvider.get();
  }

  public static void injectMServiceClient(AddAndEditPasswordView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceAccessor = mServiceClientProvider.get();
  }
}
