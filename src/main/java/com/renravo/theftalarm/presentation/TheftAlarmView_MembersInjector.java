/*
 * Assigns a TheftAlarmPresenter to a TheftAlarmView's presenter field, taking a value from the
 * provider on every call. The static create method and the constructor build the same injector.
 * injectMTheftAlarmPresenter does the same assignment without needing an injector instance.
 */
package com.renravo.theftalarm.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TheftAlarmView_MembersInjector implements MembersInjector<TheftAlarmView> {
    private final Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider;

    public TheftAlarmView_MembersInjector(
            Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
        // The assert checks only when assertions are enabled; otherwise a null provider passes
        // here and fails later, when get is called.
        assert mTheftAlarmPresenterProvider != null;
        this.mTheftAlarmPresenterProvider = mTheftAlarmPresenterProvider;
    }

    public static MembersInjector<TheftAlarmView> create(
            Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
        return new TheftAlarmView_MembersInjector(
                mTheftAlarmPresenterProvider);
    }

    @Override
    public void injectMembers(TheftAlarmView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mTheftAlarmPresenterProvider.get();
    }

    public static void injectMTheftAlarmPresenter(
            TheftAlarmView instance, Provider<TheftAlarmPresenter> mTheftAlarmPresenterProvider) {
        instance.presenter = mTheftAlarmPresenterProvider.get();
    }
}
