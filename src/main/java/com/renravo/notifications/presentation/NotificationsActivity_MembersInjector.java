/*
 * Fills the presenter field of a NotificationsActivity from a Provider after the activity exists,
 * rather than through a constructor. injectMembers rejects a null target, then asks the provider
 * for a presenter on each call; create is a static shorthand for the constructor.
 */
package com.renravo.notifications.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  private final Provider<NotificationsPresenter> mNotificationsPresenterProvider;

  public NotificationsActivity_MembersInjector(Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    assert mNotificationsPresenterProvider != null;
    this.mNotificationsPresenterProvider = mNotificationsPresenterProvider;
  }

  public static MembersInjector<NotificationsActivity> create(Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    return new NotificationsActivity_MembersInjector(mNotificationsPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mNotificationsPresenterProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but takes the provider as an argument instead of
   * the one held in the field.
   */
  public static void injectMNotificationsPresenter(NotificationsActivity instance, Provider<NotificationsPresenter> mNotificationsPresenterProvider) {
    instance.presenter = mNotificationsPresenterProvider.get();
  }
}
