/*
 * Adds command-completion and error callbacks to the trusted-places view callbacks for the
 * theft-alarm view.
 */
package com.renravo.theftalarm.presentation;

import com.renravo.theftalarm.data.TheftAlarmModel;
import com.renravo.trustedplaces.presentation.TrustedPlacesViewCallbacks;

interface TheftAlarmViewCallbacks extends TrustedPlacesViewCallbacks {
    void onTheftAlarCommandCompleted(TheftAlarmModel theftAlarmModel);
    void onError(Throwable error);
}
