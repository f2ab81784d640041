package com.renravo.logout;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.sdk.HDevice;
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
        // Each device is unpaired asynchronously, with results and errors ignored; the router's
        // logout does not wait for them.
        for (HDevice hDevice : mServiceClient.getHDeviceList()) {
            mUnpairInteractor.execute(v -> {
            }, e -> {
            }, hDevice);
        }

        // With no router attached, the navigation step is skipped, but unpairing has already
        // started.
        if (hasRouter()) {
            getRouter().logout();
        }
    }
}
