package com.renravo.core.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Twin of LocationAndroid over the fused location provider of Google Play services. A fix that
 * arrives after getCurrentLocation has returned is broadcast through LocationHelper.
 */
class LocationGMS implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private final Context mContext;
    private final GoogleApiClient mGoogleApiClient;
    private Location curLocation;

    static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    LocationGMS(Context context) {
        mContext = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Starts connecting and returns the fix known so far (a copy), or null.
     */
    Location getCurrentLocation() {
        mGoogleApiClient.connect();
        return curLocation == null ? null : new Location(curLocation);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (location != null) {
                onLocationChanged(location);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
                        this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix ends the request.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        curLocation = location;
        LocationHelper.broadcastLocation(mContext, curLocation);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
