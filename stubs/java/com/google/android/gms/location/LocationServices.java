// Stand-in for Google Play services' com.google.android.gms.location.LocationServices:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Entry points of the location APIs.
 */
public class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
