package com.renravo.standin;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the geocoding service behind android.location.Geocoder, which can't be had here
 * (Robolectric's own shadow answers each new Geocoder with nothing and never answers a search):
 * a small address book that every Geocoder reads. A search gives the addresses whose line holds
 * the words asked for; a point gives the addresses within 1 km of it, nearest first.
 * robolectric.properties names it as the shadow of Geocoder.
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    private static final double NEAR_METRES = 1000;
    private static final Object[][] BOOK = {
            {"1 Market Street, Springfield", 39.7990, -89.6440},
            {"12 Lake Road, Springfield", 39.7700, -89.6800},
            {"5 Station Square, Shelbyville", 39.4064, -88.7901},
    };

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults,
                                   Geocoder.GeocodeListener listener) {
        List<Address> near = new ArrayList<>();
        for (Address address : book()) {
            if (distance(address, latitude, longitude) <= NEAR_METRES) {
                near.add(address);
            }
        }
        near.sort(Comparator.comparingDouble(address -> distance(address, latitude, longitude)));
        listener.onGeocode(near.subList(0, Math.min(maxResults, near.size())));
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude,
                                       double lowerLeftLongitude, double upperRightLatitude,
                                       double upperRightLongitude, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        String asked = locationName.trim().toLowerCase(Locale.ROOT);
        for (Address address : book()) {
            if (!asked.isEmpty() && address.getAddressLine(0).toLowerCase(Locale.ROOT).contains(asked)
                    && found.size() < maxResults) {
                found.add(address);
            }
        }
        listener.onGeocode(found);
    }

    private static List<Address> book() {
        List<Address> addresses = new ArrayList<>();
        for (Object[] entry : BOOK) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, (String) entry[0]);
            address.setLatitude((Double) entry[1]);
            address.setLongitude((Double) entry[2]);
            addresses.add(address);
        }
        return addresses;
    }

    private static float distance(Address address, double latitude, double longitude) {
        float[] metres = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
        return metres[0];
    }
}
