/*
 * Builds HelpSupportPresenter for Dagger. Every get() constructs a new presenter and runs it
 * through the members injector before returning it. The factory itself keeps no instance between
 * calls.
 */
package com.renravo.helpsupport;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HelpSupportPresenter_Factory implements Factory<HelpSupportPresenter> {
  private final MembersInjector<HelpSupportPresenter> helpSupportPresenterMembersInjector;

  public HelpSupportPresenter_Factory(
      MembersInjector<HelpSupportPresenter> helpSupportPresenterMembersInjector) {
    assert helpSupportPresenterMembersInjector != null;
    this.helpSupportPresenterMembersInjector = helpSupportPresenterMembersInjector;
  }

  @Override
  public HelpSupportPresenter get() {
    return MembersInjectors.injectMembers(
        helpSupportPresenterMembersInjector, new HelpSupportPresenter());
  }

  public static Factory<HelpSupportPresenter> create(
      MembersInjector<HelpSupportPresenter> helpSupportPresenterMembersInjector) {
    return new HelpSupportPresenter_Factory(helpSupportPresenterMembersInjector);
  }
}
