package com.renravo.lastseen.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a LastSeenView; each injection calls get() once, so sharing a
 * presenter depends on the provider's scope.
 */
public final class LastSeenView_MembersInjector implements MembersInjector<LastSeenView> {
  private final Provider<LastSeenPresenter> mLastSeenPresenterProvider;

  public LastSeenView_MembersInjector(Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
    assert mLastSeenPresenterProvider != null;
    this.mLastSeenPresenterProvider = mLastSeenPresenterProvider;
  }

  public static MembersInjector<LastSeenView> create(Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
      return new LastSeenView_MembersInjector(mLastSeenPresenterProvider);
  }

  @Override
  public void injectMembers(LastSeenView instance) {  
    // A null target fails loudly instead of leaving the field unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mLastSeenPresenterProvider.get();
  }

  public static void injectMLastSeenPresenter(LastSeenView instance, Provider<LastSeenPresenter> mLastSeenPresenterProvider) {  
    instance.presenter = mLastSeenPresenterProvider.get();
  }
}
