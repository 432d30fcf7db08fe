/*
 * Maps the device's last known location to a transit agency tag by reverse geocoding it. It looks
 * up the address's locality, then its administrative area, in a fixed lower-case name-to-tag
 * table. The same geocoding helper serves callers who want an Address or a street address line for
 * any coordinates. Each lookup takes only the first geocoder result. A geocoder IOException or an
 * empty result ends in null, while a LocationPermissionException from reading the location
 * propagates.
 */
package com.evtania.transitnow.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.evtania.transitnow.util.Logg;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserGeocoder {

    private static final String TAG = UserGeocoder.class.getSimpleName();

    private static final String ADMIN_AREA_MASSACHUSETTS = "massachusetts";

    private static final String LOCALITY_TORONTO = "toronto";
    private static final String LOCALITY_BROCKTON = "brockton";
    private static final String LOCALITY_WHITTIER = "whittier";
    private static final String CITY_THUNDERBAY = "thunder bay";
    private static final String LOCALITY_HAYWARD = "hayward";


    /**
     * Several keys share one tag, and an administrative-area key such as a state or province
     * covers any locality in it that has no entry of its own, through the fallback in
     * resolveUserAgency.
     */
    private static final Map<String, String> CITY_TO_AGENCY_TAG_MAP;
    static
    {
        Map<String, String> map = new HashMap<>();
        map.put(LOCALITY_TORONTO, "ttc");
        map.put(CITY_THUNDERBAY, "thunderbay");
        map.put(LOCALITY_HAYWARD, "actransit");
        map.put(LOCALITY_BROCKTON, "brockton");
        map.put(LOCALITY_WHITTIER, "foothill");
        map.put(ADMIN_AREA_MASSACHUSETTS, "mbta");
        map.put("district of columbia", "dc-circulator");
        map.put("indiana", "indianapolis-air");
        map.put("georgia", "georgia-college");
        map.put("iowa", "cyride");
        map.put("kentucky", "wku");
        map.put("minnesota", "umn-twin");
        map.put("mississippi", "oxford-ms");
        map.put("nevada", "reno");
        map.put("oregon", "portland-sc");
        map.put("pennsylvania", "york-pa");
        // The key holds an escaped accented e, so only a geocoder name spelled with that accent
        // matches.
        map.put("qu\u00e9bec", "stl");
        map.put("greenbelt", "pgc");
        map.put("baltimore", "umd");
        map.put("maryland", "umd");
        map.put("winston-salem", "winston-salem");
        map.put("greenville", "ecu");
        map.put("chapel hill", "chapel-hill");
        map.put("asheville", "art");
        map.put("new york", "bronx");
        map.put("laval", "stl");
        map.put("texas", "ft-worth");
        map.put("washington", "seattle-sc");
        map.put("new jersey", "rutgers");
        map.put("boston", "mbta");
        map.put("radford", "radford");
        map.put("vienna", "fairfax");
        map.put("jacksonville", "jtafla");
        map.put("pensacola beach", "sria");
        map.put("ventura", "vista");
        map.put("thousand oaks", "thousand-oaks");
        map.put("simi valley", "simi-valley");
        map.put("san diego", "nctd");
        map.put("san bernardino", "omnitrans");
        map.put("pomona", "omnitrans");
        map.put("oxnard", "south-coast");
        map.put("moorpark", "moorpark");
        map.put("los angeles", "lametro");
        map.put("long beach", "lametro-rail");
        map.put("glendale", "glendale");
        map.put("el monte", "foothill");
        map.put("san francisco", "sf-muni");
        map.put("davis", "unitrans");
        map.put("camarillo", "camarillo");
        map.put("davie", "nova-se");
        map.put("cambridge", "charles-river");
        map.put("mashpee", "ccrta");
        map.put("ontario", "ttc");
        map.put("pleasanton", "actransit");
        map.put("fremont", "actransit");
        map.put("alameda", "actransit");
        map.put("berkeley", "actransit");
        map.put("piedmont", "actransit");
        map.put("livermore", "actransit");
        map.put("emeryville", "actransit");
        map.put("dublin", "actransit");
        map.put("oakland", "actransit");
        // Wrapped unmodifiable so the shared static table cannot change after class
        // initialisation.
        CITY_TO_AGENCY_TAG_MAP = Collections.unmodifiableMap(map);
    }

    private final Geocoder geocoder;
    private final LocationHelperSyncImpl locationHelperSyncImpl;

    public UserGeocoder(Geocoder geocoder, LocationHelperSyncImpl locationHelperSyncImpl) {
        this.geocoder = geocoder;
        this.locationHelperSyncImpl = locationHelperSyncImpl;
    }

    /**
     * Null when no last location is known or the geocoder returns nothing for it.
     */
    private Address getUserAddress() throws LocationPermissionException {
        Location location = locationHelperSyncImpl.getLastLocationSync();
        if (location != null) {
            return getAddressWithLatLon(location.getLatitude(), location.getLongitude());
        }

        return null;
    }

    /**
     * Null for a blank name or a name not in the table; the name is lower-cased with the default
     * locale before lookup, so "Oakland" and "OAKLAND" both match.
     */
    private String resolveCityToAgencyTag(String city) {
        if (StringUtils.isNotBlank(city)) {
            Logg.d(TAG, "User city is: " + city);
            return CITY_TO_AGENCY_TAG_MAP.get(city.toLowerCase());
        } else {
            Logg.w(TAG, "User city could not be found!");
        }
        return null;
    }

    public Address getAddressWithLatLon(double lat, double lon) {
        try {
            // Asks for at most one result; an IOException is logged and the method falls through
            // to null.
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }

        } catch(IOException e) {
            Logg.e(TAG, "Unable to find address");
        }
        return null;
    }

    public String getStreetAddress(double lat, double lon) {
        Address address = getAddressWithLatLon(lat, lon);
        return address != null ? address.getAddressLine(0) : null;
    }

    /**
     * Example: locality "Oakland" resolves to "actransit" directly, while an unlisted locality
     * with administrative area "Massachusetts" falls back to "mbta". Returns null when both
     * lookups miss or no address is found.
     */
    public String resolveUserAgency() throws LocationPermissionException {
        Address userAddress = getUserAddress();
        if (userAddress != null) {
            String agency = resolveCityToAgencyTag(userAddress.getLocality());

            if (StringUtils.isBlank(agency)) {
                agency = resolveCityToAgencyTag(userAddress.getAdminArea());
            }

            return agency;
        }

        return null;
    }
}
