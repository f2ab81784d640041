/*
 * Sets the two @Inject fields of BackupChooseRenravoView from Dagger providers, either together
 * through injectMembers or one at a time through the static helpers.
 */
package com.renravo.backup.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupChooseRenravoView_MembersInjector implements MembersInjector<BackupChooseRenravoView> {
  private final Provider<BackupPresenter> mBackupPresenterProvider;
  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public BackupChooseRenravoView_MembersInjector(
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mBackupPresenterProvider != null;
    this.mBackupPresenterProvider = mBackupPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<BackupChooseRenravoView> create(
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new BackupChooseRenravoView_MembersInjector(
        mBackupPresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(BackupChooseRenravoView instance) {
    // A null view is rejected up front with an explicit message instead of failing at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, so whether views share one presenter
    // depends on that provider's scope.
    instance.mBackupPresenter = mBackupPresenterProvider.get();
    instance.mServiceClient = mServiceClientProvider.get();
  }

  public static void injectMBackupPresenter(
      BackupChooseRenravoView instance, Provider<BackupPresenter> mBackupPresenterProvider) {
    instance.mBackupPresenter = mBackupPresenterProvider.get();
  }

  public static void injectMServiceClient(
      BackupChooseRenravoView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.mServiceClient = mServiceClientProvider.get();
  }
}
