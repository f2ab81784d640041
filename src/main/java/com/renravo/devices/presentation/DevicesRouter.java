/*
 * Navigation the devices presenter asks for: opening screens, showing and closing the
 * security-level sheet, and starting or stopping backup and restore progress tracking.
 */
package com.renravo.devices.presentation;

import viper.Router;

public interface DevicesRouter extends Router {

    void toActivateDeviceActivity();
    void openSecurityLevelBootomSheet();
    void closeSecurityLevelBottomSheet();
    void toSettingsActivity();
    void toVideoTutorialActivity();
    void toLastSeenActivity(String macAddress);
    void startTrackingBackupProgress();
    void startTrackingRestoreProgress();
    void stopTrackingBackupProgress(String msg);
    void stopTrackingRestoreProgress();
}
