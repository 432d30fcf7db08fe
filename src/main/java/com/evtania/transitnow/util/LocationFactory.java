/*
 * Builds Location objects tagged with one fixed provider name, from doubles or from strings, and
 * later tells them apart from other locations by comparing that provider.
 */
package com.evtania.transitnow.util;

import android.location.Location;

import org.apache.commons.lang3.StringUtils;

public class LocationFactory {

    public static final String USER_CUSTOM_LOCATION_PROVIDER = "CUSTOM_LOCATION_PROVIDER";

    public static Location createCustomLocation(
        double latitude, double longitude
    ) {
        Location customLocation = new Location(USER_CUSTOM_LOCATION_PROVIDER);
        customLocation.setLatitude(latitude);
        customLocation.setLongitude(longitude);
        return customLocation;
    }

    public static Location createCustomLocation(
        String latitude, String longitude
    ) {
        // Returns null when either string is null, empty or whitespace; a non-numeric value makes
        // parseDouble throw NumberFormatException.
        if (StringUtils.isNotBlank(latitude) && StringUtils.isNotBlank(longitude)) {
            return createCustomLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        return null;
    }

    public static boolean isLocationCustom(Location location) {
        // Only locations built here match; MapUtil.createLocation uses another provider, so its
        // results test false.
        return location != null && location.getProvider().equals(USER_CUSTOM_LOCATION_PROVIDER);
    }
}
