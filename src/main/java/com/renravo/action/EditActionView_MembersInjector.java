/*
 * Implements Dagger's MembersInjector for EditActionView by taking a Provider of ActionsPresenter
 * and, on injectMembers, writing a fresh get() result into the view's package-visible
 * actionsPresenter field. The static create builds an injector, and injectMActionsPresenter
 * assigns the same field directly.
 */
package com.renravo.action;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditActionView_MembersInjector implements MembersInjector<EditActionView> {
  private final Provider<ActionsPresenter> mActionsPresenterProvider;

  public EditActionView_MembersInjector(Provider<ActionsPresenter> mActionsPresenterProvider) {
    assert mActionsPresenterProvider != null;
    this.mActionsPresenterProvider = mActionsPresenterProvider;
  }

  public static MembersInjector<EditActionView> create(
      Provider<ActionsPresenter> mActionsPresenterProvider) {
    return new EditActionView_MembersInjector(mActionsPresenterProvider);
  }

  @Override
  public void injectMembers(EditActionView instance) {
    // A null target fails at once with an explicit message instead of a later bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.actionsPresenter = mActionsPresenterProvider.get();
  }

  public static void injectMActionsPresenter(
      EditActionView instance, Provider<ActionsPresenter> mActionsPresenterProvider) {
    // Unlike injectMembers, this has no null check on the instance.
    instance.actionsPresenter = mActionsPresenterProvider.get();
  }
}
