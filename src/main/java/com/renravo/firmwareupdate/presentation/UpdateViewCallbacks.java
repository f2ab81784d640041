/*
 * Screen steps and status text driven by UpdatePresenter, which calls every method except
 * toProgressStep.
 */
package com.renravo.firmwareupdate.presentation;

import viper.ViewCallbacks;

interface UpdateViewCallbacks extends ViewCallbacks {

    void toProgressStep();
    void toErrorStep(String errorMessage);
    void toFinishStep(int message, boolean rebondNeeded);
    void notifyStatusChanged(String newStatus);
    void toUpdateStep(String mSerVersion, String lastPathFw);
}
