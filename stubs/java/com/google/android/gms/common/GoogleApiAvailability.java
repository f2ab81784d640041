// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Answers whether Play services can be used. They can't here, so callers take their own
 * platform fallback.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
