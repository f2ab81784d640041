/*
 * Sets LogoutView's presenter field from a provider, pulling a new value each time it injects.
 */
package com.renravo.logout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutView_MembersInjector implements MembersInjector<LogoutView> {
    private final Provider<LogoutPresenter> mLogoutPresenterProvider;

    public LogoutView_MembersInjector(Provider<LogoutPresenter> mLogoutPresenterProvider) {  
        assert mLogoutPresenterProvider != null;
        this.mLogoutPresenterProvider = mLogoutPresenterProvider;
    }

    @Override
    public void injectMembers(LogoutView instance) {  
        // A null target is rejected with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.logoutPresenter = mLogoutPresenterProvider.get();
    }

    public static MembersInjector<LogoutView> create(Provider<LogoutPresenter> mLogoutPresenterProvider) {  
        return new LogoutView_MembersInjector(mLogoutPresenterProvider);
    }

    /**
     * Sets the field without checking the instance for null.
     */
    public static void injectMLogoutPresenter(LogoutView instance, Provider<LogoutPresenter> mLogoutPresenterProvider) {
        instance.logoutPresenter = mLogoutPresenterProvider.get();
    }
}
