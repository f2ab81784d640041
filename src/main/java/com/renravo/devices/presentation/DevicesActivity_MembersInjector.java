/*
 * Fills the dependency fields of a DevicesActivity from thirteen javax.inject Providers, under
 * Dagger's MembersInjector contract. The providers are passed in once, through the constructor or
 * the static create factory, and kept in final fields. Each later call to injectMembers asks every
 * provider for a value and writes it into the matching field of the given activity. The static
 * inject methods each set one field from a provider the caller supplies and do not use this
 * injector's own fields. Whether a provider hands out a fresh or a shared object is decided by how
 * that Provider is bound, not here.
 */
package com.renravo.devices.presentation;

import com.renravo.backup.presentation.BackupPresenter;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.presentation.deviceitem.DeviceItemPresenter;
import com.renravo.devices.presentation.navigation.MainNavigationPresenter;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;
import com.renravo.lookfordevice.presentation.LookForDevicePresenter;
import com.renravo.restore.presentation.RestorePresenter;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter;
import com.renravo.unpairdevice.UnpairDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities. It keeps only the providers, never a reference
 * to an injected activity, so all state lives in the activity fields it writes.
 */
public final class DevicesActivity_MembersInjector implements MembersInjector<DevicesActivity> {
  /**
   * Each provider field matches exactly one activity field of the same type. The providers are
   * read, never replaced, after construction.
   */
  private final Provider<RenravoPreferences> mRenravoPreferencesProvider;

  private final Provider<DevicesPresenter> mDevicesPresenterProvider;

  private final Provider<MainNavigationPresenter> mainNavigationPresenterProvider;

  private final Provider<DeviceItemPresenter> mDeviceItemPresenterProvider;

  private final Provider<ShowMorePresenter> mShowMorePresenterProvider;

  private final Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider;

  private final Provider<UpdatePresenter> mUpdatePresenterProvider;

  private final Provider<BackupPresenter> mBackupPresenterProvider;

  private final Provider<RestorePresenter> mRestorePresenterProvider;

  private final Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider;

  /**
   * The field and parameter are named for a service client, but the provider yields a
   * ServiceMainAccessor, which injectMembers stores in the activity's mServiceClient field.
   */
  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  private final Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider;

  private final Provider<LookForDevicePresenter> mLookForDevicePresenterProvider;

  /**
   * The parameter order matches the field order and the order in which injectMembers later fills
   * the activity. Every parameter has a distinct Provider type, so swapping two arguments fails to
   * compile rather than wiring the wrong object.
   */
  public DevicesActivity_MembersInjector(
      Provider<RenravoPreferences> mRenravoPreferencesProvider,
      Provider<DevicesPresenter> mDevicesPresenterProvider,
      Provider<MainNavigationPresenter> mainNavigationPresenterProvider,
      Provider<DeviceItemPresenter> mDeviceItemPresenterProvider,
      Provider<ShowMorePresenter> mShowMorePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<RestorePresenter> mRestorePresenterProvider,
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider,
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider,
      Provider<LookForDevicePresenter> mLookForDevicePresenterProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them a null provider is
    // stored silently and shows up later as a NullPointerException at its get() call in
    // injectMembers.
    assert mRenravoPreferencesProvider != null;
    this.mRenravoPreferencesProvider = mRenravoPreferencesProvider;
    assert mDevicesPresenterProvider != null;
    this.mDevicesPresenterProvider = mDevicesPresenterProvider;
    assert mainNavigationPresenterProvider != null;
    this.mainNavigationPresenterProvider = mainNavigationPresenterProvider;
    assert mDeviceItemPresenterProvider != null;
    this.mDeviceItemPresenterProvider = mDeviceItemPresenterProvider;
    assert mShowMorePresenterProvider != null;
    this.mShowMorePresenterProvider = mShowMorePresenterProvider;
    assert mSecurityLevelPresenterProvider != null;
    this.mSecurityLevelPresenterProvider = mSecurityLevelPresenterProvider;
    assert mUpdatePresenterProvider != null;
    this.mUpdatePresenterProvider = mUpdatePresenterProvider;
    assert mBackupPresenterProvider != null;
    this.mBackupPresenterProvider = mBackupPresenterProvider;
    assert mRestorePresenterProvider != null;
    this.mRestorePresenterProvider = mRestorePresenterProvider;
    assert mThiefCaughtPresenterProvider != null;
    this.mThiefCaughtPresenterProvider = mThiefCaughtPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
    assert mUnpairDevicePresenterProvider != null;
    this.mUnpairDevicePresenterProvider = mUnpairDevicePresenterProvider;
    assert mLookForDevicePresenterProvider != null;
    this.mLookForDevicePresenterProvider = mLookForDevicePresenterProvider;
  }

  /**
   * Static factory that returns the injector through the MembersInjector interface. It takes the
   * same thirteen providers in the same order and only forwards them to the constructor.
   */
  public static MembersInjector<DevicesActivity> create(
      Provider<RenravoPreferences> mRenravoPreferencesProvider,
      Provider<DevicesPresenter> mDevicesPresenterProvider,
      Provider<MainNavigationPresenter> mainNavigationPresenterProvider,
      Provider<DeviceItemPresenter> mDeviceItemPresenterProvider,
      Provider<ShowMorePresenter> mShowMorePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<UpdatePresenter> mUpdatePresenterProvider,
      Provider<BackupPresenter> mBackupPresenterProvider,
      Provider<RestorePresenter> mRestorePresenterProvider,
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider,
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider,
      Provider<LookForDevicePresenter> mLookForDevicePresenterProvider) {
    // A new injector is built on each call. Two calls with the same providers give two separate
    // objects that behave the same.
    return new DevicesActivity_MembersInjector(
        mRenravoPreferencesProvider,
        mDevicesPresenterProvider,
        mainNavigationPresenterProvider,
        mDeviceItemPresenterProvider,
        mShowMorePresenterProvider,
        mSecurityLevelPresenterProvider,
        mUpdatePresenterProvider,
        mBackupPresenterProvider,
        mRestorePresenterProvider,
        mThiefCaughtPresenterProvider,
        mServiceClientProvider,
        mUnpairDevicePresenterProvider,
        mLookForDevicePresenterProvider);
  }

  @Override
  public void injectMembers(DevicesActivity instance) {
    // Checking up front rejects a null activity before any provider is asked for a value. No
    // provider side effect then happens for an injection that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this fixed order, one get() per field per call. If a provider throws
    // partway, the fields above it stay set and those below keep their earlier values, for example
    // null on a fresh activity. The direct field writes require these activity fields to be
    // visible from this package, so making any of them private stops this class from compiling.
    instance.mRenravoPreferences = mRenravoPreferencesProvider.get();
    instance.mDevicesPresenter = mDevicesPresenterProvider.get();
    instance.mainNavigationPresenter = mainNavigationPresenterProvider.get();
    instance.mDeviceItemPresenter = mDeviceItemPresenterProvider.get();
    instance.mShowMorePresenter = mShowMorePresenterProvider.get();
    instance.mSecurityLevelPresenter = mSecurityLevelPresenterProvider.get();
    instance.mUpdatePresenter = mUpdatePresenterProvider.get();
    instance.mBackupPresenter = mBackupPresenterProvider.get();
    instance.mRestorePresenter = mRestorePresenterProvider.get();
    instance.mThiefCaughtPresenter = mThiefCaughtPresenterProvider.get();
    // This is the one assignment whose provider type, ServiceMainAccessor, does not match the
    // field name's wording. The activity field must be declared as that type or a supertype of it.
    instance.mServiceClient = mServiceClientProvider.get();
    instance.mUnpairDevicePresenter = mUnpairDevicePresenterProvider.get();
    // Calling injectMembers again on the same activity calls every get() again and overwrites all
    // thirteen fields. Whether the presenters change then depends on each provider's binding.
    instance.mLookForDevicePresenter = mLookForDevicePresenterProvider.get();
  }

  /**
   * The single-field static injectors skip the null check that injectMembers makes. A null
   * instance therefore gives a NullPointerException after get() has already run, and a null
   * provider gives one before the field is touched.
   */
  public static void injectMRenravoPreferences(
      DevicesActivity instance, Provider<RenravoPreferences> mRenravoPreferencesProvider) {
    instance.mRenravoPreferences = mRenravoPreferencesProvider.get();
  }

  public static void injectMDevicesPresenter(
      DevicesActivity instance, Provider<DevicesPresenter> mDevicesPresenterProvider) {
    instance.mDevicesPresenter = mDevicesPresenterProvider.get();
  }

  public static void injectMainNavigationPresenter(
      DevicesActivity instance,
      Provider<MainNavigationPresenter> mainNavigationPresenterProvider) {
    instance.mainNavigationPresenter = mainNavigationPresenterProvider.get();
  }

  public static void injectMDeviceItemPresenter(
      DevicesActivity instance, Provider<DeviceItemPresenter> mDeviceItemPresenterProvider) {
    instance.mDeviceItemPresenter = mDeviceItemPresenterProvider.get();
  }

  public static void injectMShowMorePresenter(
      DevicesActivity instance, Provider<ShowMorePresenter> mShowMorePresenterProvider) {
    instance.mShowMorePresenter = mShowMorePresenterProvider.get();
  }

  /**
   * Like the other single-field methods, this calls get() each time it runs. With an unscoped
   * binding, two calls can leave different SecurityLevelPresenter objects in the field.
   */
  public static void injectMSecurityLevelPresenter(
      DevicesActivity instance,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider) {
    instance.mSecurityLevelPresenter = mSecurityLevelPresenterProvider.get();
  }

  public static void injectMUpdatePresenter(
      DevicesActivity instance, Provider<UpdatePresenter> mUpdatePresenterProvider) {
    instance.mUpdatePresenter = mUpdatePresenterProvider.get();
  }

  public static void injectMBackupPresenter(
      DevicesActivity instance, Provider<BackupPresenter> mBackupPresenterProvider) {
    instance.mBackupPresenter = mBackupPresenterProvider.get();
  }

  public static void injectMRestorePresenter(
      DevicesActivity instance, Provider<RestorePresenter> mRestorePresenterProvider) {
    instance.mRestorePresenter = mRestorePresenterProvider.get();
  }

  public static void injectMThiefCaughtPresenter(
      DevicesActivity instance, Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider) {
    instance.mThiefCaughtPresenter = mThiefCaughtPresenterProvider.get();
  }

  /**
   * This sets the same mServiceClient field that injectMembers fills, typed as
   * ServiceMainAccessor. Calling it after injectMembers replaces only that one field and leaves
   * the twelve others alone.
   */
  public static void injectMServiceClient(
      DevicesActivity instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.mServiceClient = mServiceClientProvider.get();
  }

  public static void injectMUnpairDevicePresenter(
      DevicesActivity instance,
      Provider<UnpairDevicePresenter> mUnpairDevicePresenterProvider) {
    instance.mUnpairDevicePresenter = mUnpairDevicePresenterProvider.get();
  }

  /**
   * The last single-field injector, mirroring the final assignment in injectMembers. A field added
   * to the activity would need a new provider field, a new constructor and create parameter, and a
   * line in injectMembers to be filled.
   */
  public static void injectMLookForDevicePresenter(
      DevicesActivity instance,
      Provider<LookForDevicePresenter> mLookForDevicePresenterProvider) {
    instance.mLookForDevicePresenter = mLookForDevicePresenterProvider.get();
  }
}
