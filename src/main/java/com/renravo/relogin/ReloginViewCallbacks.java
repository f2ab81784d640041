/*
 * UI hooks the re-login presenter calls on its view: toggling the progress dialog and showing
 * error toasts.
 */
package com.renravo.relogin;

import viper.ViewCallbacks;

public interface ReloginViewCallbacks extends ViewCallbacks {
    void hideProgressDialog();
    void invalidPasswordToast();
    void onErrorDefaultToast();
    void showProgressDialog();
}
