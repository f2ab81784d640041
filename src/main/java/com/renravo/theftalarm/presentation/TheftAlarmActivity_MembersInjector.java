/*
 * Sets the presenter field of a TheftAlarmActivity from a stored provider, calling get() once per
 * injection. injectMembers rejects a null activity with a NullPointerException. The static
 * injectMTheftAlarmPresenter does the same assignment without that check and without an instance
 * of this class.
 */
package com.renravo.theftalarm.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TheftAlarmActivity_MembersInjector
    implements MembersInjector<TheftAlarmActivity> {
  private final Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider;

  public TheftAlarmActivity_MembersInjector(
      Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
    assert mTheftAlarmPresenterProvider != null;
    this.mTheftAlarmPresenterProvider = mTheftAlarmPresenterProvider;
  }

  @Override
  public void injectMembers(TheftAlarmActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs the field to be non-private and in the same package.
    instance.presenter = mTheftAlarmPresenterProvider.get();
  }

  public static MembersInjector<TheftAlarmActivity> create(
      Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
    return new TheftAlarmActivity_MembersInjector(mTheftAlarmPresenterProvider);
  }

  public static void injectMTheftAlarmPresenter(
      TheftAlarmActivity instance, Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
    instance.presenter = mTheftAlarmPresenterProvider.get();
  }
}
