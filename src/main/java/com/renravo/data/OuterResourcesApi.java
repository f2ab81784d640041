/*
 * Builds static map image URLs and turns coordinates into a one-line street address through the
 * platform Geocoder. Both address methods return a default string instead of throwing on geocoder
 * errors.
 */
package com.renravo.data;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.renravo.BuildConfig;
import com.renravo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OuterResourcesApi {
    private static final String MAPS_GOOGLEAPIS_LINK = BuildConfig.STATIC_MAP_URL + "/maps/api/staticmap?";

    public static String getStaticMapImageUrl(int widthDp, int heightDp, double latitude, double longitude, int zoom) {

        // Locale.US keeps a dot as the decimal separator, and %f gives six decimals, so 52.5, 13.4
        // becomes 52.500000,13.400000.
        return MAPS_GOOGLEAPIS_LINK +
                        String.format("size=%dx%d", heightDp, widthDp) +
                "&maptype=roadmap" +
                String.format(Locale.US, "&markers=size:small|%f,%f", latitude, longitude)+
                String.format("&zoom=%d", zoom);
    }

    /**
     * Returns an empty string when there is no Geocoder, no location, or any exception.
     */
    public static String getLastLocationAddress(Context context, Location lastLocation) {
        String address = new String();
        if (Geocoder.isPresent() && lastLocation != null) {
            try {
                address = getStringAddress(context, lastLocation.getLatitude(), lastLocation.getLongitude());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return address;
    }


    public static String getStringAddress(Context context, double latitude, double longitude) {
        List<Address> returnedAddress = new ArrayList<>();
        String addressTxt = new String(context.getString(R.string.unknown_place_text));
        Geocoder geocoder;

        geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Asks for at most one result; with none, or after an I/O error, the unknown-place
            // text is returned.
            returnedAddress = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!returnedAddress.isEmpty())
            addressTxt = returnedAddress.get(0).getAddressLine(0);

        return addressTxt;
    }
}
