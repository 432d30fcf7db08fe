/*
 * Holds agency tags as shared string constants; the compatibility sets in NextbusInfo are built
 * from the ttc and mbta ones, so editing those values changes which agencies its checks accept.
 */
package com.evtania.transitnow.nextbusdata;

public class NextbusConstants {

    public static final String AGENCY_TAG_ACTRANSIT = "actransit";
    public static final String AGENCY_TAG_TTC = "ttc";
    public static final String AGENCY_TAG_MBTA= "mbta";
    public static final String AGENCY_TAG_SF_MUNI = "sf-muni";
    public static final String AGENCY_TAG_STL = "stl";
    public static final String AGENCY_TAG_LAMETRO = "lametro";
    public static final String AGENCY_TAG_FOOTHILL = "foothill";
    public static final String AGENCY_TAG_THUNDERBAY = "thunderbay";
    public static final String AGENCY_TAG_BROCKTON = "brockton";
}
