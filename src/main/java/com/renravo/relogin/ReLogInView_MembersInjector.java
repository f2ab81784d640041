/*
 * Implements Dagger's MembersInjector for ReLogInView. It holds a provider for ReloginPresenter
 * and, on injectMembers, writes one instance from it into the view's package-visible
 * reloginPresenter field. The static helper makes the same assignment without the null check.
 */
package com.renravo.relogin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReLogInView_MembersInjector implements MembersInjector<ReLogInView> {
  private final Provider<ReloginPresenter> mReloginPresenterProvider;

  public ReLogInView_MembersInjector(Provider<ReloginPresenter> mReloginPresenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider surfaces at the
    // first get call.
    assert mReloginPresenterProvider != null;
    this.mReloginPresenterProvider = mReloginPresenterProvider;
  }

  public static MembersInjector<ReLogInView> create(Provider<ReloginPresenter> mReloginPresenterProvider) {  
      return new ReLogInView_MembersInjector(mReloginPresenterProvider);
  }

  @Override
  public void injectMembers(ReLogInView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reloginPresenter = mReloginPresenterProvider.get();
  }

  public static void injectMReloginPresenter(ReLogInView instance, Provider<ReloginPresenter> mReloginPresenterProvider) {  
    instance.reloginPresenter = mReloginPresenterProvider.get();
  }
}
