/*
 * Answers per-agency feature questions by membership in two fixed tag sets, and holds the base
 * address of the public XML feed.
 */
package com.evtania.transitnow.nextbusdata;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NextbusInfo {

    public static String URL_NEXT_BUS = "https://retro.umoiq.com/service/publicXMLFeed?";

    private static Set<String> AGENCIES_NSWE_COMPATIBLE = new HashSet<>(Collections.singletonList(NextbusConstants.AGENCY_TAG_TTC));
    private static Set<String> GROUPED_DIRECTIONS_COMPATIBLE = new HashSet<>(Arrays.asList(NextbusConstants.AGENCY_TAG_TTC, NextbusConstants.AGENCY_TAG_MBTA));

    public static boolean isGroupedDirectionsCompatible(String agencyTag){
        // True only for a non-null tag in the set: "ttc" and "mbta" pass, while "sf-muni" or null
        // give false.
        return !(agencyTag == null || !GROUPED_DIRECTIONS_COMPATIBLE.contains(agencyTag));
    }

    public static boolean isNSWECompatible(String agencyTag){
        return !(agencyTag == null || !AGENCIES_NSWE_COMPATIBLE.contains(agencyTag));
    }
}
