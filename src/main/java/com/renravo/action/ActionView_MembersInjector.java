/*
 * Fills the two injected fields of an ActionView from two providers. injectMembers sets both after
 * rejecting a null view, and the two static helpers set one field each. It writes the fields
 * directly, which works because they are package-private and this class shares their package.
 */
package com.renravo.action;

import com.renravo.core.RenravoPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionView_MembersInjector implements MembersInjector<ActionView> {
  private final Provider<ActionsPresenter> mActionsPresenterProvider;
  private final Provider<RenravoPreferences> mPreferencesProvider;

  public ActionView_MembersInjector(
      Provider<ActionsPresenter> mActionsPresenterProvider,
      Provider<RenravoPreferences> mPreferencesProvider) {
    // assert only runs when assertions are enabled. Otherwise a null provider is accepted here and
    // fails with a NullPointerException at the first get.
    assert mActionsPresenterProvider != null;
    this.mActionsPresenterProvider = mActionsPresenterProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<ActionView> create(
      Provider<ActionsPresenter> mActionsPresenterProvider,
      Provider<RenravoPreferences> mPreferencesProvider) {
    return new ActionView_MembersInjector(mActionsPresenterProvider, mPreferencesProvider);
  }

  @Override
  public void injectMembers(ActionView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again rather than reusing an earlier value.
    instance.presenter = mActionsPresenterProvider.get();
    instance.preferences = mPreferencesProvider.get();
  }

  public static void injectMActionsPresenter(
      ActionView instance, Provider<ActionsPresenter> mActionsPresenterProvider) {
    instance.presenter = mActionsPresenterProvider.get();
  }

  public static void injectMPreferences(
      ActionView instance, Provider<RenravoPreferences> mPreferencesProvider) {
    instance.preferences = mPreferencesProvider.get();
  }
}
