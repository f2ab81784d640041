/*
 * Trusted-place criterion that holds when the dispatcher's current location falls inside a circle
 * given by a centre point and a radius in metres. The three values are set together by setDot and
 * written under a nested "location" JSON object.
 */
package com.renravo.trustedplaces.data;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public class LocationDotCriterion extends ProfileCriterion {
    private double latitude;

    private double radius;

    private double longitude;

    public LocationDotCriterion() {

    }

    public LatLng getDot() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Truncates toward zero, so a radius of 150.9 is reported as 150. isCheck and serialize still
     * use the full double.
     */
    public int getRadius() {
        return (int) radius;
    }

    @Override
    public boolean isCheck(TrustedPlacesDispatcher adapter) {
        boolean isActive = false;
        Location location = adapter.getCurrentLocation();
        // Before any location is known, the criterion does not match.
        if (location != null) {
            // distanceBetween writes the distance in metres to result[0]; the further slots
            // receive bearings.
            float[] result = new float[3];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, result);
            // The fix's accuracy widens the circle. Example: radius 100, accuracy 30 and distance
            // 120 give 120 <= 130, so it matches.
            isActive = result[0] <= location.getAccuracy() + (float) radius;
        }
        return isActive;
    }

    @Override
    public JSONObject serialize() {

        JSONObject json = super.serialize();
        try {

            JSONObject location = new JSONObject();
            location.put("latitude", latitude);
            location.put("longitude", longitude);
            location.put("radius", radius);

            json.put("location", location);

        } catch (Exception e) {
            json = null;
        }

        return json;
    }

    public void setDot(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
