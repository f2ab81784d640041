// Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.maps;

/**
 * Receives the map once a MapView has it ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
