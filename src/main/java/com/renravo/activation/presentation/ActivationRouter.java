/*
 * Navigation targets the activation presenter calls through its router; DeviceActivationActivity
 * implements them.
 */
package com.renravo.activation.presentation;

import viper.Router;

public interface ActivationRouter extends Router {
    void toAddDeviceActivity(String deviceMac);

    void navigateToMainScreen();

    void moveToDeviceActivatedView();
}
