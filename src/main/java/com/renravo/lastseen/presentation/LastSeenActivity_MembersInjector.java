/*
 * Fills the presenter field of a LastSeenActivity from a provider and calls its get() once per
 * injection. The instance method throws NullPointerException on a null target, while the static
 * helper assigns without that check.
 */
package com.renravo.lastseen.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastSeenActivity_MembersInjector implements MembersInjector<LastSeenActivity> {
  private final Provider<LastSeenPresenter> mLastSeenPresenterProvider;

  public LastSeenActivity_MembersInjector(Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert mLastSeenPresenterProvider != null;
    this.mLastSeenPresenterProvider = mLastSeenPresenterProvider;
  }

  public static MembersInjector<LastSeenActivity> create(Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
      return new LastSeenActivity_MembersInjector(mLastSeenPresenterProvider);
  }

  @Override
  public void injectMembers(LastSeenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mLastSeenPresenterProvider.get();
  }

  public static void injectMLastSeenPresenter(LastSeenActivity instance, Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
    instance.presenter = mLastSeenPresenterProvider.get();
  }
}
