package com.renravo.backup.presentation;

import viper.ViewCallbacks;

/**
 * Callbacks from BackupPresenter. Done and error arrive after the device's processing flags are
 * cleared.
 */
public interface BackupViewCallbacks extends ViewCallbacks {
    void notifyStatusChanged(String mac, String data, String block);
    void notifyBackupDone(String data, String block);
    void onBackupError(String mac);
}
