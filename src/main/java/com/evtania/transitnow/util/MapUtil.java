/*
 * Map helpers: picks a map style resource for the current theme and applies it, converts between
 * Location, LatLng and coordinate strings, formats the current time and builds a view intent for
 * map directions. The methods are independent static functions with no shared state.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;

import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class MapUtil {

    /**
     * Camera zoom levels for GoogleMap; larger values zoom in closer.
     */
    public static final float DEFAULT_NO_VEHICLE_FOR_ZOOM = 14.9f;
    public static final float DEFAULT_ZOOM_DETAILS = 13.5f;
    public static final float DEFAULT_ZOOM_FURTHER_DETAILS = 13f;
    public static final float DEFAULT_ZOOM_NEARBY = 17f;
    public static final float OPAQUE = 1.0f;
    public static final float TRANSPARENT = 0.1f;

    public static void configureTheme(GoogleMap googleMap, Context context) {
        boolean usingNightMode = AppConfig.isNightModeOrNightTime(context);
        // Day mode always gets the light style; night mode gets dark black unless the check below
        // switches it.
        int desiredMapStyle = usingNightMode ? R.raw.map_style_dark_black : R.raw.map_style_light;

        // The AMOLED style is chosen only when night mode is active and the AMOLED setting is on;
        // with the setting on during the day the light style stays.
        if (usingNightMode && AppConfig.isDarkAMOLEDModeThemeEnabled(context)) {
            desiredMapStyle = R.raw.map_style_dark_amoled;
        }

        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context, desiredMapStyle));

            // setMapStyle returns false when the style JSON cannot be parsed; the map then keeps
            // its previous style.
            if (!success) {
                Logg.e("MapsActivityRaw", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            // Thrown by loadRawResourceStyle when the raw resource id is missing; the map keeps
            // its current style.
            Logg.e("MapsActivityRaw", "Can't find style.", e);
        }
    }

    public static LatLng createLatLng(Location location) {
        // The location must be non-null; a null argument throws NullPointerException.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng createLatLng(String latitude, String longitude) {
        // Returns null if either string is null, empty or whitespace; a non-numeric value makes
        // parseDouble throw NumberFormatException.
        if (StringUtils.isNotBlank(latitude) && StringUtils.isNotBlank(longitude)) {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        return null;
    }

    public static Location createLocation(LatLng latLng) {
        // This provider differs from the one LocationFactory uses, so
        // LocationFactory.isLocationCustom returns false for these locations.
        Location location = new Location("dummyprovider");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    public static String getCurrentTime() {
        // Formats with the device's default locale and time style, so the text varies by device
        // settings.
        return DateFormat.getTimeInstance().format(new Date());
    }

    private static final String GOOGLE_DIRECTIONS_API_BASE_URL
            = "https://www.google.com/maps/dir/?api=1";
    public static final String WALKING = "walking";
    public static final String TRANSIT = "transit";

    // Builds a Google Maps directions intent to the given destination; no origin is passed.
    public static Intent getGoogleDirectionsIntentWalkingToStation(
        String destinationLatitude, String destinationLongitude, String directionsMode
    ) {
        // Latitude "43.6" and longitude "-79.4" give "43.6,-79.4"; the strings are joined as
        // given, without validation or encoding.
        String destinationLatLongDelimited = destinationLatitude + "," + destinationLongitude;
        // For mode WALKING the result is the base URL followed by
        // "&destination=43.6,-79.4&travelmode=walking"; directionsMode becomes part of the format
        // pattern, so it must contain no % character.
        String googleDirectionsIntentAsString =
            String.format(GOOGLE_DIRECTIONS_API_BASE_URL + "&destination=%s&travelmode=" + directionsMode, destinationLatLongDelimited);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(googleDirectionsIntentAsString));
    }
}
