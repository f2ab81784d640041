/*
 * Dagger member injector that fills the activity's presenter field from a provider. The activity's
 * onCreate triggers it through the application component.
 */
package com.renravo.passmanager.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordManagerActivity_MembersInjector implements MembersInjector<PasswordManagerActivity> {
  private final Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider;

  public PasswordManagerActivity_MembersInjector(Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {  
    // The assert only runs when assertions are enabled, so a null provider normally fails later at
    // get().
    assert mPasswordManagerPresenterProvider != null;
    this.mPasswordManagerPresenterProvider = mPasswordManagerPresenterProvider;
  }

  public static MembersInjector<PasswordManagerActivity> create(Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {  
      return new PasswordManagerActivity_MembersInjector(mPasswordManagerPresenterProvider);
  }

  @Override
  public void injectMembers(PasswordManagerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and because the presenter is a singleton every activity
    // receives the same instance.
    instance.mPasswordManagerPresenter = mPasswordManagerPresenterProvider.get();
  }

  public static void injectMPasswordManagerPresenter(PasswordManagerActivity instance, Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {  
    instance.mPasswordManagerPresenter = mPasswordManagerPresenterProvider.get();
  }
}
