/*
 * Navigation targets that DeviceItemPresenter forwards to: three screens keyed by a device id
 * string, and a bottom view built from an HDevice.
 */
package com.renravo.devices.presentation.deviceitem;

import com.renravo.sdk.HDevice;

import viper.Router;

public interface DeviceItemRouter extends Router {

    void toMyPasswordsActivity(String deviceId);

    void toTheftAlarmActivity(String deviceId);

    void toTouchGuardActivity(String deviceId);

    void toShowMoreBottomView(HDevice hDevice);
}
