/*
 * Navigation contract the presenter calls: supply the device being removed, report success, or
 * close the screen.
 */
package com.renravo.unregister.presentation;

import com.renravo.sdk.HDevice;

import viper.Router;

public interface UnregisterRouter extends Router {

    HDevice getCurrentHDevice();

    void unregisterAction();

    void closeUnregisterBottomSheet();
}
