// Stand-in for Google Play services' com.google.android.gms.location.LocationListener:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives fixes from the fused location provider.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
