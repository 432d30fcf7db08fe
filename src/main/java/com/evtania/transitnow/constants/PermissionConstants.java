package com.evtania.transitnow.constants;

/**
 * List out all the permission request code our app uses (is retained through the entire application).
 */
public class PermissionConstants {

    /**
     * Each request code must stay distinct and non-negative so the permission result callback can
     * tell which request it is answering.
     */
    public static final int PERMISSION_ACCESS_LOCATION_FETCH_NEARBY_STOPS = 1337;

    public static final int PERMISSION_ACCESS_LOCATION_DISCOVER_USERS_CITY = 1338;

    public static final int PERMISSION_READ_EXTERNAL_STORAGE_LEGACY_FAVS = 1339;

    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_FAVOURITES = 1340;

    public static final int PERMISSION_READ_EXTERNAL_STORAGE_FOR_FAVOURITES = 1341;

    public static final int PERMISSION_REQUEST_POST_NOTIFICATIONS = 2309;

    public static final int REQUEST_SCHEDULE_EXACT_ALARM_PERMISSION = 2310;
}
