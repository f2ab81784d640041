package com.renravo.trustedplaces.presentation;

import android.location.Address;

/**
 * One geocoder match offered by the place search.
 */
public class GeoSearchResult {
    private final Address address;

    public GeoSearchResult(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * The address lines joined with ", ", e.g. "1 Main St, Springfield".
     */
    public String getAddressString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(address.getAddressLine(i));
        }
        return result.toString();
    }
}
