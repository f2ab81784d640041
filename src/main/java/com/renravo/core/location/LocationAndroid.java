/*
 * Fetches a single device location through the platform LocationManager and caches it for one
 * minute. getCurrentLocation returns a copy of a fresh cached fix. Otherwise getLocation starts a
 * three-minute timer and registers the GPS and network listeners on the main looper. The first fix
 * cancels the timer, stores the fix and removes both listeners. A timeout stores null and removes
 * them instead.
 */
package com.renravo.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("WeakerAccess")
class LocationAndroid {

    private LocationManager lm;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private Context mContext;
    /**
     * This is the last fix stored by a listener, or null after a timeout or a stale check.
     */
    private Location curLocation;
    /**
     * This is the timeout for the pending request, replaced on each getLocation call.
     */
    private Timer timer1;

    LocationAndroid(Context context) {
        this.mContext = context;
    }

    /**
     * Cancelling the timer before storing the fix stops the pending timeout from overwriting it
     * with null later.
     */
    private LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            timer1.cancel();
            gotLocation(location);

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        @SuppressWarnings("MissingPermission")
        @Override
        public void onLocationChanged(Location location) {
            timer1.cancel();
            gotLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Returns false when neither provider is enabled, or when the network request throws.
     * Otherwise it returns true, even if GPS was skipped for lack of permission.
     */
    private boolean getLocation() {
        if (lm == null) {
            lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }

        // If this throws, the flag keeps its previous value, which is false on the first call.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gps_enabled && !network_enabled) {
            return false;
        }

        // An earlier timer is cancelled so that two timeouts cannot close the same request.
        if (timer1 != null) {
            timer1.cancel();
        }
        timer1 = new Timer();
        // 180000 ms is three minutes. After that, GetLastLocation gives up on the request.
        timer1.schedule(new GetLastLocation(), 180000);

        if (gps_enabled) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // location permissions are missing: GPS updates are not requested
            } else {
                // Zero minimum time and distance deliver every fix; the first one ends the
                // request. Callers run on threads of their own with no Looper, so the fixes come
                // on the main one.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps, Looper.getMainLooper());
            }
        }
        if (network_enabled) {
            try{
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork, Looper.getMainLooper());
            }catch (Exception e){
                // The timeout and any GPS request already made are dropped before returning false.
                timer1.cancel();
                stopGettingLocationUpdates();
                return false;
            }
        }
        return true;
    }

    /**
     * Both a fix and the timeout end here; the timeout passes null.
     */
    private void gotLocation(Location location) {
        curLocation = location;
        stopGettingLocationUpdates();
    }

    private void stopGettingLocationUpdates() {
        try {
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    Location getCurrentLocation() {
        Location result = null;
        // 1 * 60 * 1000 is 60000 ms. A fix stamped 30 s ago is served from the cache; one stamped
        // 90 s ago is dropped and a new request begins.
        if(curLocation != null && System.currentTimeMillis() - curLocation.getTime() < 1 * 60 * 1000){
            result = new Location(curLocation);
        }else{
            curLocation = null;
            getLocation();
            // The new fix is broadcast and copied only if curLocation is already set when
            // getLocation returns.
            if(curLocation != null) {
                LocationHelper.broadcastLocation(mContext,curLocation);
                result = new Location(curLocation);
            }
        }
        return result;
    }

    /**
     * Runs on the Timer thread when three minutes pass with no fix.
     */
    private class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            gotLocation(null);
        }
    }

}
