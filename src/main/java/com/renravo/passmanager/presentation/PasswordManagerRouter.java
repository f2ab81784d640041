/*
 * Navigation the presenter can request: add and edit dialogs, a QR scan with a request code,
 * camera permission, and hint or work screens.
 */
package com.renravo.passmanager.presentation;

import com.renravo.sdk.HPassword;

import viper.Router;

interface PasswordManagerRouter extends Router {
    void openAddPasswordDialog();

    void openEditPasswordDialog(HPassword password);

    void startQrScan(int code);

    void closeDialog();

    void requestCamerPermission();

    void showWorkView();
    void showHintView();
}
