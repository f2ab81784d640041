/*
 * Dagger MembersInjector that fills AuthActivity's package-visible presenter field with whatever
 * the AuthPresenter provider returns.
 */
package com.renravo.auth.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AuthPresenter> mAuthPresenterProvider;

  public AuthActivity_MembersInjector(Provider<AuthPresenter> mAuthPresenterProvider) {  
    assert mAuthPresenterProvider != null;
    this.mAuthPresenterProvider = mAuthPresenterProvider;
  }

  public static MembersInjector<AuthActivity> create(Provider<AuthPresenter> mAuthPresenterProvider) {  
      return new AuthActivity_MembersInjector(mAuthPresenterProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {  
    // A null activity is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mAuthPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the activity.
   */
  public static void injectMAuthPresenter(AuthActivity instance, Provider<AuthPresenter> mAuthPresenterProvider) {
    instance.presenter = mAuthPresenterProvider.get();
  }
}
