package com.renravo.core;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupJobService_MembersInjector implements MembersInjector<BackupJobService> {
  private final Provider<RenravoSharedPreferences> preferencesProvider;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public BackupJobService_MembersInjector(Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public void injectMembers(BackupJobService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
  }

  public static MembersInjector<BackupJobService> create(
      Provider<RenravoSharedPreferences> preferencesProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new BackupJobService_MembersInjector(preferencesProvider, serviceMainAccessorProvider);
  }

  public static void injectPreferences(
      BackupJobService instance, Provider<RenravoSharedPreferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectServiceMainAccessor(
      BackupJobService instance, Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    instance.serviceMainAccessor = serviceMainAccessorProvider.get();
  }
}
