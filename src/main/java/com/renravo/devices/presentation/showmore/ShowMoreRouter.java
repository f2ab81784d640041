/*
 * Navigation contract that the show-more presenter calls through getRouter(). One method closes
 * the dialog, and each other method takes the selected HDevice and leads to a per-device screen or
 * action.
 */
package com.renravo.devices.presentation.showmore;

import com.renravo.sdk.HDevice;

import viper.Router;

public interface ShowMoreRouter extends Router{
    void closeShowMoreDialog();

    void toBackupActivity(HDevice currentDevice);

    void toLookForDeviceActivity(HDevice currentDevice);

    void toPropertiesActivity(HDevice currentDevice);

    void toRemoveDeviceActivity(HDevice currentDevice);

    void toRestore(HDevice currentDevice);

    void toSetActionButtonActivity(HDevice currentDevice);

    void toTouchGuardActivity(HDevice currentDevice);

    void toUnpairActivity(HDevice currentDevice);

    void toUpdate(HDevice currentDevice);

}
