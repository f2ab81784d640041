/*
 * Builds a NotificationsPresenter for Dagger. get() takes a GetLogsInteractor from its provider,
 * passes it to the constructor, then runs the members injector over the new object before
 * returning it. The class keeps no instance of its own, so each get() call here constructs a new
 * presenter.
 */
package com.renravo.notifications.presentation;

import com.renravo.notifications.domain.GetLogsInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
  private final MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector;

  private final Provider<GetLogsInteractor> getLogsInteractorProvider;

  public NotificationsPresenter_Factory(
      MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector,
      Provider<GetLogsInteractor> getLogsInteractorProvider) {
    // These checks use assert, so they run only when assertions are enabled.
    assert notificationsPresenterMembersInjector != null;
    this.notificationsPresenterMembersInjector = notificationsPresenterMembersInjector;
    assert getLogsInteractorProvider != null;
    this.getLogsInteractorProvider = getLogsInteractorProvider;
  }

  @Override
  public NotificationsPresenter get() {
    // Constructor injection happens first, so member injection works on an object whose interactor
    // is already set.
    return MembersInjectors.injectMembers(
        notificationsPresenterMembersInjector,
        new NotificationsPresenter(getLogsInteractorProvider.get()));
  }

  public static Factory<NotificationsPresenter> create(
      MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector,
      Provider<GetLogsInteractor> getLogsInteractorProvider) {
    return new NotificationsPresenter_Factory(
        notificationsPresenterMembersInjector, getLogsInteractorProvider);
  }
}
