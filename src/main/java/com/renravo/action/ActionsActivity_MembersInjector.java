/*
 * Sets the presenter field of an ActionsActivity from one provider. injectMembers rejects a null
 * activity with a NullPointerException, while the static helper sets the field with no such check.
 */
package com.renravo.action;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionsActivity_MembersInjector implements MembersInjector<ActionsActivity> {
  private final Provider<ActionsPresenter> mActionsPresenterProvider;

  public ActionsActivity_MembersInjector(Provider<ActionsPresenter> mActionsPresenterProvider) {
    // Enabled assertions reject a null provider; without them, a null one fails only when
    // injectMembers calls get.
    assert mActionsPresenterProvider != null;
    this.mActionsPresenterProvider = mActionsPresenterProvider;
  }

  public static MembersInjector<ActionsActivity> create(
      Provider<ActionsPresenter> mActionsPresenterProvider) {
    return new ActionsActivity_MembersInjector(mActionsPresenterProvider);
  }

  @Override
  public void injectMembers(ActionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.actionsPresenter = mActionsPresenterProvider.get();
  }

  public static void injectMActionsPresenter(
      ActionsActivity instance, Provider<ActionsPresenter> mActionsPresenterProvider) {
    instance.actionsPresenter = mActionsPresenterProvider.get();
  }
}
