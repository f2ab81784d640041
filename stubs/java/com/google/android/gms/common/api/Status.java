// Stand-in for Google Play services' com.google.android.gms.common.api.Status:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * The status code of a Play services call.
 */
public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * A stand-in status carries no resolution, so there is nothing to start.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
    }
}
