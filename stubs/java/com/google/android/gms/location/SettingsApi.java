// Stand-in for Google Play services' com.google.android.gms.location.SettingsApi:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Checks the device's location settings. There is no settings dialog to offer here, so every
 * check answers SUCCESS and callers go on as if the settings were met.
 */
public class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(
            GoogleApiClient client, LocationSettingsRequest request) {
        Status status = new Status(LocationSettingsStatusCodes.SUCCESS);
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
