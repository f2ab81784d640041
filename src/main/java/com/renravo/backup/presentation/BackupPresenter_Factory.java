/*
 * Builds BackupPresenter for Dagger: each get() constructs a new presenter from the accessor
 * provider, then runs the members injector on it before returning it.
 */
package com.renravo.backup.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link BackupPresenter}.
 */
public final class BackupPresenter_Factory implements Factory<BackupPresenter> {
  private final MembersInjector<BackupPresenter> backupPresenterMembersInjector;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public BackupPresenter_Factory(
      MembersInjector<BackupPresenter> backupPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    // Checked only when assertions are enabled.
    assert backupPresenterMembersInjector != null;
    this.backupPresenterMembersInjector = backupPresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public BackupPresenter get() {
    // The constructor runs first, so the accessor is already set when member injection runs.
    return MembersInjectors.injectMembers(
        backupPresenterMembersInjector,
        new BackupPresenter(serviceMainAccessorProvider.get()));
  }

  /**
   * Static entry point equal to calling the constructor, typed as the Factory interface.
   */
  public static Factory<BackupPresenter> create(
      MembersInjector<BackupPresenter> backupPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {
    return new BackupPresenter_Factory(backupPresenterMembersInjector, serviceMainAccessorProvider);
  }
}
