package com.renravo.core.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Twin of LocationAndroidTracker over the fused location provider: every fix is broadcast
 * through LocationHelper, at the same 3 minute rate.
 */
class LocationGMSTracker implements LocationTracker, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private final Context mContext;
    private GoogleApiClient mGoogleApiClient;

    LocationGMSTracker(Context context) {
        mContext = context;
    }

    @Override
    public void startTrack() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void stopTrack() {
        // Does nothing when startTrack never ran.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            // Seeded from the last known fix so a location can go out before any update.
            LocationHelper.broadcastLocation(mContext,
                    LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    LocationRequest.create()
                            .setInterval(3 * 60 * 1000)
                            .setFastestInterval(60 * 1000)
                            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
                    this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.broadcastLocation(mContext, new Location(location));
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
