// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResult:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * The answer to a location settings check.
 */
public class LocationSettingsResult {

    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
