/*
 * Holds one platform of a station: its direction, stop name, stop code and line code, read from
 * the station JSON.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

public class SubwayStationStop {
    /**
     * Stored as an int and turned into a string when a platform timetable is requested.
     */
    private final int direction;
    private final String stopName;
    private final String code;
    private final String line;

    public SubwayStationStop(int direction, String stopName, String code, String line) {
        this.direction = direction;
        this.stopName = stopName;
        this.code = code;
        this.line = line;
    }

    public String getCode() {
        return code;
    }

    public int getDirection() {
        return direction;
    }

    public String getLine() {
        return line;
    }

    public String getStopName() {
        return stopName;
    }
}
