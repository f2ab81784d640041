/*
 * Tracks location continuously, keeping the latest GPS fix and the latest network fix separately.
 * startTrack seeds both from the last known locations, then requests updates every three minutes
 * or 100 m. Each listener stores a copy of its fix. getActualLocation then chooses between the
 * two, and LocationHelper.broadcastLocation sends the result on. stopTrack removes both listeners.
 */
package com.renravo.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationAndroidTracker implements LocationTracker {

    private Location gpsLocation = null;
    private Location netLocation = null;
    private Context mContext;
    private LocationManager locationManager;

    LocationAndroidTracker(Context context) {
        mContext = context;
    }

    private LocationListener locationListenerGps = new LocationListener() {

        public void onLocationChanged(Location location) {
            gpsLocation = new Location(location);
            LocationHelper.broadcastLocation(mContext, getActualLocation());
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        @SuppressWarnings({"MissingPermission"})
        public void onLocationChanged(Location location) {
            netLocation = new Location(location);
            LocationHelper.broadcastLocation(mContext, getActualLocation());
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // When the GPS provider is enabled, the GPS request restarts with the same three-minute
        // and 100 m limits; disabling it removes that listener.
        @SuppressWarnings({"MissingPermission"})
        public void onProviderEnabled(String provider) {
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3 * 60 * 1000, 100, locationListenerGps);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onProviderDisabled(String provider) {
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                locationManager.removeUpdates(locationListenerGps);
            }
        }
    };

    /**
     * With both fixes present, a fix more than 60000 ms newer than the other wins. Otherwise the
     * smaller accuracy radius wins, and GPS wins a tie. For example, network at 200000 ms and GPS
     * at 100000 ms gives the network fix. Both at 100000 ms with accuracies 20 and 50 also gives
     * the network fix.
     */
    private Location getActualLocation(){
        Location result = null;
        if(gpsLocation != null && netLocation != null){
            if(netLocation.getTime() - gpsLocation.getTime() > 1 * 60 *1000){
                result = netLocation;
            }else {
                if (gpsLocation.getTime() - netLocation.getTime() > 1 * 60 * 1000) {
                    result = gpsLocation;
                } else {
                    if(netLocation.getAccuracy() < gpsLocation.getAccuracy()){
                        result = netLocation;
                    }else{
                        result = gpsLocation;
                    }
                }
            }
        }else{
            // With only one fix present, that fix is returned. With neither, the result is null,
            // which broadcastLocation ignores.
            if(netLocation != null) {
                result = netLocation;
            }
            if(gpsLocation != null) {
                result = gpsLocation;
            }
        }
        return result;
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void startTrack() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null){
            // A SecurityException skips the remaining steps. So a refused network request also
            // leaves GPS unseeded and unrequested.
            try {
                netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3 * 60 * 1000, 100, locationListenerNetwork);
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3 * 60 * 1000, 100, locationListenerGps);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // The seeded choice is broadcast at once, before any update arrives.
            LocationHelper.broadcastLocation(mContext, getActualLocation());
        }
    }

    @Override
    public void stopTrack() {
        // This guard covers a stopTrack call before any startTrack, when the manager was never
        // fetched.
        if(locationManager != null) {
            locationManager.removeUpdates(locationListenerGps);
            locationManager.removeUpdates(locationListenerNetwork);
        }
    }
}
