/*
 * Holds a timing log tag and the developer contact email constant.
 */
package com.evtania.transitnow.constants;

public class LogConstants {

    public static final String TIME_LOGGER_TAG = "NearbyStopsFinder";
    public static final String DEV_EMAIL = "support@appsupport.example";

}
