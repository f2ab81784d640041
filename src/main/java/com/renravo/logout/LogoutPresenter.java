package com.renravo.logout;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.sdk.HDevice;
import com.renravo.unpairdevice.UnpairInteractor;

import java.util.ArrayList;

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
        // Each device of a copy of the list (unpairing removes it from the live one) is unpaired
        // asynchronously, with results and errors ignored; the router's logout, which stops every
        // connection, runs once each unpairing has ended (an answer or its command's timeout), or
        // it would stop them half-way.
        ArrayList<HDevice> devices = new ArrayList<>(mServiceClient.getHDeviceList());
        int[] left = {devices.size() + 1};
        Runnable ended = () -> {
            // With no router attached, the navigation step is skipped.
            if (--left[0] == 0 && hasRouter()) {
                getRouter().logout();
            }
        };
        for (HDevice hDevice : devices) {
            mUnpairInteractor.execute(v -> ended.run(), e -> ended.run(), hDevice);
        }
        ended.run();
    }
}
