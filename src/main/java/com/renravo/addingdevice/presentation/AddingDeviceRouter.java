/*
 * Lists the navigation AddingDevicePresenter asks of its attached screen: device list, firmware
 * update and added-device view.
 */
package com.renravo.addingdevice.presentation;

import com.renravo.sdk.HDevice;

import viper.Router;

public interface AddingDeviceRouter extends Router {
    void toDevicesActivity();

    void toUpdate(HDevice currentDevice);

    void toAddedDeviceView();
}
