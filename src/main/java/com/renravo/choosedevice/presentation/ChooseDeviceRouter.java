/*
 * Navigation callbacks that ChooseDevicePresenter invokes on its attached activity router.
 */
package com.renravo.choosedevice.presentation;

import viper.Router;

public interface ChooseDeviceRouter extends Router {
    void navigateToMainScreen();
    void toAddDeviceActivity(String deviceMacAddress);
}
