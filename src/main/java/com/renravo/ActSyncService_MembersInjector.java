package com.renravo;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.lock.FingerprintVerificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActSyncService_MembersInjector implements MembersInjector<ActSyncService> {
  private final Provider<RenravoSharedPreferences> preferencesProvider;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;
  private final Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider;

  public ActSyncService_MembersInjector(Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert fingerprintVerificationPresenterProvider != null;
    this.fingerprintVerificationPresenterProvider = fingerprintVerificationPresenterProvider;
  }

  @Override
  public void injectMembers(ActSyncService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
    instance.fingerprintVerificationPresenter = fingerprintVerificationPresenterProvider.get();
  }

  public static MembersInjector<ActSyncService> create(
      Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    return new ActSyncService_MembersInjector(preferencesProvider, serviceMainAccessorProvider,
        fingerprintVerificationPresenterProvider);
  }

  public static void injectPreferences(
      ActSyncService instance, Provider<RenravoSharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectServiceMainAccessor(
      ActSyncService instance, Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
  }

  public static void injectFingerprintVerificationPresenter(ActSyncService instance,
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    instance.fingerprintVerificationPresenter = fingerprintVerificationPresenterProvider.get();
  }
}
