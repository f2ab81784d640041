/*
 * Calls the presenter makes on the view: show or hide unregister progress, and toast a string
 * resource.
 */
package com.renravo.unregister.presentation;

import viper.ViewCallbacks;

public interface UnregisterViewCallbacks extends ViewCallbacks {

    void showProgressDialog();

    void hideProgressDialog();

    void notifyUserWithToast(int errorStringId);

}
