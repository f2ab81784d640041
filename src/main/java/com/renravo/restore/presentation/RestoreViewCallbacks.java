/*
 * Callbacks the restore presenter calls on its view to report status changes, errors and
 * completion, and to request the file chooser and password dialogs.
 */
package com.renravo.restore.presentation;

import java.util.List;

import viper.ViewCallbacks;

public interface RestoreViewCallbacks extends ViewCallbacks {

    void onError(Exception e);
    void notifyStatusChanged(String macDevice, String message, String progress);
    void notifyRestoreDone();
    void notifyPassError();
    void showFileChoosingDialog(List<String> files);
    void showPasswordDialog(String filePath);

}
