/*
 * Progress-dialog hooks that the presenter calls while an unpairing runs.
 */
package com.renravo.unpairdevice;

import viper.ViewCallbacks;

public interface UnpairViewCallbacks extends ViewCallbacks {

    void hideProgressDialog();

    void showProgressDialog();
}
