/*
 * Fills the two injected fields of HelpSupportActivity from Dagger providers. injectMembers pulls
 * one value from each provider per call and writes it straight into the fields, which is why those
 * fields are package-visible rather than private. The static inject methods do the same for one
 * field at a time.
 */
package com.renravo.helpsupport;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpSupportActivity_MembersInjector
    implements MembersInjector<HelpSupportActivity> {
  private final Provider<HelpSupportPresenter> mHelpSupportPresenterProvider;
  private final Provider<ServiceMainAccessor> mServiceClientProvider;

  public HelpSupportActivity_MembersInjector(
      Provider<HelpSupportPresenter> mHelpSupportPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider first
    // shows up as a NullPointerException inside injectMembers.
    assert mHelpSupportPresenterProvider != null;
    this.mHelpSupportPresenterProvider = mHelpSupportPresenterProvider;
    assert mServiceClientProvider != null;
    this.mServiceClientProvider = mServiceClientProvider;
  }

  public static MembersInjector<HelpSupportActivity> create(
      Provider<HelpSupportPresenter> mHelpSupportPresenterProvider,
      Provider<ServiceMainAccessor> mServiceClientProvider) {
    return new HelpSupportActivity_MembersInjector(
        mHelpSupportPresenterProvider, mServiceClientProvider);
  }

  @Override
  public void injectMembers(HelpSupportActivity instance) {
    // A null activity is rejected up front with an explicit message, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helpSupportPresenter = mHelpSupportPresenterProvider.get();
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }

  public static void injectMHelpSupportPresenter(
      HelpSupportActivity instance,
      Provider<HelpSupportPresenter> mHelpSupportPresenterProvider) {
    instance.helpSupportPresenter = mHelpSupportPresenterProvider.get();
  }

  public static void injectMServiceClient(
      HelpSupportActivity instance, Provider<ServiceMainAccessor> mServiceClientProvider) {
    instance.serviceMainAccessor = mServiceClientProvider.get();
  }
}
