/*
 * Fills LogoutActivity's presenter and service-accessor fields from two providers, pulling a value
 * from each one on every injection.
 */
package com.renravo.logout;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutActivity_MembersInjector implements MembersInjector<LogoutActivity> {
    private final Provider<LogoutPresenter> mLogoutPresenterProvider;

    /**
     * The provider named mClientService supplies the activity's serviceMainAccessor field.
     */
    private final Provider<ServiceMainAccessor> mClientServiceProvider;

    public LogoutActivity_MembersInjector(Provider<LogoutPresenter> mLogoutPresenterProvider, Provider<ServiceMainAccessor> mClientServiceProvider) {  
        assert mLogoutPresenterProvider != null;
        this.mLogoutPresenterProvider = mLogoutPresenterProvider;
        assert mClientServiceProvider != null;
        this.mClientServiceProvider = mClientServiceProvider;
    }

    @Override
    public void injectMembers(LogoutActivity instance) {  
        // A null target fails fast with a clear message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are overwritten on every call, so injecting twice replaces the earlier
        // values.
        instance.logoutPresenter = mLogoutPresenterProvider.get();
        instance.serviceMainAccessor = mClientServiceProvider.get();
    }

    public static MembersInjector<LogoutActivity> create(Provider<LogoutPresenter> mLogoutPresenterProvider, Provider<ServiceMainAccessor> mClientServiceProvider) {  
        return new LogoutActivity_MembersInjector(mLogoutPresenterProvider, mClientServiceProvider);
    }

    /**
     * The static helpers set one field each and do not check the instance for null.
     */
    public static void injectMClientService(LogoutActivity instance, Provider<ServiceMainAccessor> mClientServiceProvider) {
        instance.serviceMainAccessor = mClientServiceProvider.get();
    }

    public static void injectMLogoutPresenter(LogoutActivity instance, Provider<LogoutPresenter> mLogoutPresenterProvider) {
        instance.logoutPresenter = mLogoutPresenterProvider.get();
    }
}
