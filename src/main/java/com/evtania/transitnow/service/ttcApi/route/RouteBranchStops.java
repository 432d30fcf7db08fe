/*
 * Immutable record of one stop on a route branch: its scheduled times as strings, numeric id, stop
 * code, name and coordinates, all set once in the constructor.
 */
package com.evtania.transitnow.service.ttcApi.route;

import java.util.List;

/**
 * One stop of a route branch with its scheduled stop times.
 */
public class RouteBranchStops {

    private final List<String> stopTimes;
    private final int id;
    private final String code;
    private final String name;
    private final double lat;
    private final double lon;

    /**
     * Keeps the given stopTimes list itself, not a copy, so later changes to that list show
     * through.
     */
    public RouteBranchStops(List<String> stopTimes, int id, String code, String name, double lat, double lon) {
        this.stopTimes = stopTimes;
        this.id = id;
        this.code = code;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }
}
