/*
 * Fills the three @Inject presenter fields of SecurityLevelView from providers; the view's
 * constructor requests injection through the application component. injectMembers sets all three
 * fields in one call, while the static injectM helpers each set a single field from a provider
 * passed in.
 */
package com.renravo.devices.presentation.securitylevel;

import com.renravo.devices.presentation.DevicesPresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityLevelView_MembersInjector implements MembersInjector<SecurityLevelView> {
  private final Provider<DevicesPresenter> mDevicePresenterProvider;

  private final Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider;

  private final Provider<ShowMorePresenter> mShowMorePresenterProvider;

  public SecurityLevelView_MembersInjector(
      Provider<DevicesPresenter> mDevicePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<ShowMorePresenter> mShowMorePresenterProvider) {
    // Asserts run only with assertions enabled; without them a null provider is kept and fails at
    // injection time.
    assert mDevicePresenterProvider != null;
    this.mDevicePresenterProvider = mDevicePresenterProvider;
    assert mSecurityLevelPresenterProvider != null;
    this.mSecurityLevelPresenterProvider = mSecurityLevelPresenterProvider;
    assert mShowMorePresenterProvider != null;
    this.mShowMorePresenterProvider = mShowMorePresenterProvider;
  }

  @Override
  public void injectMembers(SecurityLevelView instance) {
    // A null view fails fast with an explicit message instead of failing at a later field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from every provider; whether a presenter is the same object across
    // views depends on the provider passed in.
    instance.devicesPresenter = mDevicePresenterProvider.get();
    instance.securityLevelPresenter = mSecurityLevelPresenterProvider.get();
    instance.showMorePresenter = mShowMorePresenterProvider.get();
  }

  public static MembersInjector<SecurityLevelView> create(
      Provider<DevicesPresenter> mDevicePresenterProvider,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider,
      Provider<ShowMorePresenter> mShowMorePresenterProvider) {
    return new SecurityLevelView_MembersInjector(
        mDevicePresenterProvider, mSecurityLevelPresenterProvider, mShowMorePresenterProvider);
  }

  /**
   * These static helpers ignore the stored providers and use the one given, so a caller can inject
   * one field alone.
   */
  public static void injectMDevicePresenter(
      SecurityLevelView instance, Provider<DevicesPresenter> mDevicePresenterProvider) {
    instance.devicesPresenter = mDevicePresenterProvider.get();
  }

  public static void injectMSecurityLevelPresenter(
      SecurityLevelView instance,
      Provider<SecurityLevelPresenter> mSecurityLevelPresenterProvider) {
    instance.securityLevelPresenter = mSecurityLevelPresenterProvider.get();
  }

  public static void injectMShowMorePresenter(
      SecurityLevelView instance, Provider<ShowMorePresenter> mShowMorePresenterProvider) {
    instance.showMorePresenter = mShowMorePresenterProvider.get();
  }
}
