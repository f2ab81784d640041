/*
 * Dagger members injector that sets AddNewPasswordView's serviceMainAccessor field from one
 * provider. It rejects a null target and calls get() on the provider for each injection.
 */
package com.renravo.passmanager.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNewPasswordView_MembersInjector implements MembersInjector<AddNewPasswordView> {
  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public AddNewPasswordView_MembersInjector(Provider<ServiceMainAccessor> mServiceClientProvider) {  
    // Checked only when assertions are enabled.
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<AddNewPasswordView> create(Provider<ServiceMainAccessor> mServiceClientProvider) {  
      return new AddNewPasswordView_MembersInjector(mServiceClientProvider);
  }

  @Override
  public void injectMembers(AddNewPasswordView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }

  public static void injectMServiceClient(AddNewPasswordView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }
}
