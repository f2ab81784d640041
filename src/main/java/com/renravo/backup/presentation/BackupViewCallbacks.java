/*
 * Calls BackupPresenter makes on its view for status changes, finished backups and failures.
 */
package com.renravo.backup.presentation;

import viper.ViewCallbacks;

public interface BackupViewCallbacks extends ViewCallbacks {
    void notifyStatusChanged(String mac, String message, String status);
    void notifyBackupDone(String deviceName, String deviceExtId);
    void onBackupError(String mac);
}
