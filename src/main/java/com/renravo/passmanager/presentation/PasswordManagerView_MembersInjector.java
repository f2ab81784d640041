/*
 * Sets PasswordManagerView's presenter field from a provider. injectMembers rejects a null view
 * with NullPointerException, while the static injectMPasswordManagerPresenter makes the same
 * assignment without that check. Each injection calls the provider's get(), so whether views share
 * a presenter depends on that provider.
 */
package com.renravo.passmanager.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordManagerView_MembersInjector implements MembersInjector<PasswordManagerView> {
  private final Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider;

  public PasswordManagerView_MembersInjector(
      Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert mPasswordManagerPresenterProvider != null;
    this.mPasswordManagerPresenterProvider = mPasswordManagerPresenterProvider;
  }

  @Override
  public void injectMembers(PasswordManagerView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPasswordManagerPresenterProvider.get();
  }

  public static MembersInjector<PasswordManagerView> create(
      Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {
    return new PasswordManagerView_MembersInjector(mPasswordManagerPresenterProvider);
  }

  public static void injectMPasswordManagerPresenter(
      PasswordManagerView instance,
      Provider<PasswordManagerPresenter> mPasswordManagerPresenterProvider) {
    instance.presenter = mPasswordManagerPresenterProvider.get();
  }
}
