/*
 * Forwards clicks on a device row to the router: three methods open a screen keyed by a device id,
 * and one passes the whole HDevice to a bottom view. It keeps no state of its own.
 */
package com.renravo.devices.presentation.deviceitem;

import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

/**
 * With singleton scope, every DeviceItemView injected from the same component receives this one
 * presenter.
 */
@Singleton
public class DeviceItemPresenter extends ViperPresenter<DeviceItemViewCallbacks, DeviceItemRouter> {

    @Inject
    public DeviceItemPresenter (){}

    public void toMyPasswordsActivity(String deviceId) {
        getRouter().toMyPasswordsActivity(deviceId);
    }

    public void toTheftAlarmActivity(String deviceId) {
        getRouter().toTheftAlarmActivity(deviceId);
    }

    public void toTouchGuardActivity(String deviceId) {
        getRouter().toTouchGuardActivity(deviceId);
    }

    public void showMoreTextViewClicked(HDevice hDevice){
        getRouter().toShowMoreBottomView(hDevice);
    }
}
