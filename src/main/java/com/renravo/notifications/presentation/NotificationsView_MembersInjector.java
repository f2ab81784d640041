/*
 * Does Dagger member injection for NotificationsView. injectMembers rejects a null view, then
 * assigns a provider result to its presenter field on each call; create wraps the constructor. The
 * view's own constructor triggers this injection through the application component, so it runs
 * before inflation finishes.
 */
package com.renravo.notifications.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsView_MembersInjector implements MembersInjector<NotificationsView> {
  private final Provider<NotificationsPresenter> mNotificationsPresenterProvider;

  public NotificationsView_MembersInjector(Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    assert mNotificationsPresenterProvider != null;
    this.mNotificationsPresenterProvider = mNotificationsPresenterProvider;
  }

  public static MembersInjector<NotificationsView> create(Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    return new NotificationsView_MembersInjector(mNotificationsPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mNotificationsPresenterProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but with the provider passed in per call instead of
   * the stored one.
   */
  public static void injectMNotificationsPresenter(NotificationsView instance, Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    instance.presenter = mNotificationsPresenterProvider.get();
  }
}
