package com.renravo.logout;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.unpairdevice.UnpairInteractor;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class LogoutPresenter extends ViperPresenter<ViewCallbacks, LogoutRouter> {

    private final UnpairInteractor mUnpairInteractor;
    private final ServiceMainAccessor mServiceClient;

    @Inject
    LogoutPresenter(UnpairInteractor unpairInteractor, ServiceMainAccessor mServiceClient) {
        this.mUnpairInteractor = unpairInteractor;
        this.mServiceClient = mServiceClient;
    }

    public void cancelLogout() {
        getRouter().closeLogoutActivity();
    }

    public void logout() {
        // The router's logout, which stops every connection, runs once each unpairing has ended,
        // or it would stop them half-way; with no router attached, only the navigation step is
        // skipped.
        mUnpairInteractor.unpairAll(mServiceClient.getHDeviceList(), () -> {
            if (hasRouter()) {
                getRouter().logout();
            } else {
                UserAccountManager.removeAccount();
                mServiceClient.stopAllConnect();
            }
        });
    }
}
