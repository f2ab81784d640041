/*
 * Fills the six injectable fields of a DevicesView by calling get once on the matching held
 * Provider: four presenters for the device screen, backup and restore presenters, and a
 * ServiceMainAccessor. A component obtains the injector through create, which keeps the providers
 * for the injector's lifetime, and then calls injectMembers on each DevicesView it builds. The
 * static inject helpers each set a single field from a provider passed in per call. Whether get
 * returns a shared or a fresh object is decided by the provider, not by this class.
 */
package com.renravo.devices.presentation;

import com.renravo.backup.presentation.BackupPresenter;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.restore.presentation.RestorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevicesView_MembersInjector implements MembersInjector<DevicesView> {
  /**
   * One provider per target field. The names do not match the fields they feed:
   * mDevicePresenterProvider fills devicesPresenter and mServiceClientProvider fills
   * serviceMainAccessor.
   */
  private final Provider<ShowMorePresenter> mShowMorePresenterProvider;

  private final Provider<DevicesPresenter> mDevicePresenterProvider;

  private final Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider;

  private final Provider<BackupPresenter> mBackupPresenterProvider;

  private final Provider<RestorePresenter> mRestorePresenterProvider;

  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public DevicesView_MembersInjector(
      Provider<ShowMorePresenter> mShowMorePresenterProvider,
      Provider<DevicesPresenter> mDevicePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<RestorePresenter> mRestorePresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null provider is stored
    // here, and the failure shows up later as a NullPointerException inside injectMembers.
    assert mShowMorePresenterProvider != null;
    this.mShowMorePresenterProvider = mShowMorePresenterProvider;
    assert mDevicePresenterProvider != null;
    this.mDevicePresenterProvider = mDevicePresenterProvider;
    assert mSecurityLevelPresenterProvider != null;
    this.mSecurityLevelPresenterProvider = mSecurityLevelPresenterProvider;
    assert mBackupPresenterProvider != null;
    this.mBackupPresenterProvider = mBackupPresenterProvider;
    assert mRestorePresenterProvider != null;
    this.mRestorePresenterProvider = mRestorePresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  /**
   * Static alias for the constructor that hands back the MembersInjector interface type, so
   * callers never depend on this concrete class.
   */
  public static MembersInjector<DevicesView> create(
      Provider<ShowMorePresenter> mShowMorePresenterProvider,
      Provider<DevicesPresenter> mDevicePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<RestorePresenter> mRestorePresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new DevicesView_MembersInjector(mShowMorePresenterProvider, mDevicePresenterProvider, mSecurityLevelPresenterProvider, mBackupPresenterProvider, mRestorePresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(DevicesView instance) {
    // A null target is rejected before any provider is touched, so no get call is made on a null
    // view.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order. If one provider's get throws, the fields assigned before
    // it keep their new values and the later ones keep whatever they held before.
    instance.showMorePresenter = mShowMorePresenterProvider.get();
    instance.devicesPresenter = mDevicePresenterProvider.get();
    instance.securityLevelPresenter = mSecurityLevelPresenterProvider.get();
    instance.backupPresenter = mBackupPresenterProvider.get();
    instance.restorePresenter = mRestorePresenterProvider.get();
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check, so a null instance ends in a
   * NullPointerException at the field write.
   */
  public static void injectMShowMorePresenter(DevicesView instance, Provider<ShowMorePresenter> mShowMorePresenterProvider) {
    instance.showMorePresenter = mShowMorePresenterProvider.get();
  }

  public static void injectMDevicePresenter(DevicesView instance, Provider<DevicesPresenter> mDevicePresenterProvider) {
    instance.devicesPresenter = mDevicePresenterProvider.get();
  }

  public static void injectMSecurityLevelPresenter(DevicesView instance, Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider) {
    instance.securityLevelPresenter = mSecurityLevelPresenterProvider.get();
  }

  public static void injectMBackupPresenter(DevicesView instance, Provider<BackupPresenter> mBackupPresenterProvider) {
    instance.backupPresenter = mBackupPresenterProvider.get();
  }

  public static void injectMRestorePresenter(DevicesView instance, Provider<RestorePresenter> mRestorePresenterProvider) {
    instance.restorePresenter = mRestorePresenterProvider.get();
  }

  public static void injectMServiceClient(DevicesView instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }
}
