/*
 * Sets the presenter field of HelpSupportView from a Dagger provider, taking one fresh value from
 * the provider on each call. The field must be package-visible so this class can write it
 * directly.
 */
package com.renravo.helpsupport;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpSupportView_MembersInjector implements MembersInjector<HelpSupportView> {
  private final Provider<HelpSupportPresenter> mHelpSupportPresenterProvider;

  public HelpSupportView_MembersInjector(
      Provider<HelpSupportPresenter> mHelpSupportPresenterProvider) {
    assert mHelpSupportPresenterProvider != null;
    this.mHelpSupportPresenterProvider = mHelpSupportPresenterProvider;
  }

  @Override
  public void injectMembers(HelpSupportView instance) {
    // A null view is refused with an explicit NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helpSupportPresenter = mHelpSupportPresenterProvider.get();
  }

  public static MembersInjector<HelpSupportView> create(
      Provider<HelpSupportPresenter> mHelpSupportPresenterProvider) {
    return new HelpSupportView_MembersInjector(mHelpSupportPresenterProvider);
  }

  /**
   * Static variant that injects a given view from a provider without building an injector
   * instance.
   */
  public static void injectMHelpSupportPresenter(
      HelpSupportView instance, Provider<HelpSupportPresenter> mHelpSupportPresenterProvider) {
    instance.helpSupportPresenter = mHelpSupportPresenterProvider.get();
  }
}
