/*
 * Holds one station read from the JSON asset: its id, name, line tags, coordinates and its
 * platform stops, which are added one by one after construction.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

import java.util.ArrayList;
import java.util.List;

public class SubwayStation {
    private final String id;
    private final String name;
    private final String tag;
    /**
     * A second line tag that filterStationsByLineNumber checks along with tag, so a station can
     * match either of two lines.
     */
    private String altTag;
    private final String lat;
    private final String lon;
    /**
     * getSubwayStationStops returns this list itself, so changes made through it change the
     * station.
     */
    private List<SubwayStationStop> subwayStationStops;

    /**
     * Package-private, so stations are built inside this package; latitude and longitude are kept
     * as the strings read from JSON.
     */
    SubwayStation(String name, String id, String tag, String altTag, String lat, String lon) {
        this.name = name;

        this.id = id;
        this.tag = tag;
        this.altTag = altTag;

        this.lat = lat;
        this.lon = lon;

        this.subwayStationStops = new ArrayList<>();
    }

    public void addStop(SubwayStationStop subwayStationStop) {
        subwayStationStops.add(subwayStationStop);
    }

    public String getAltTag() {
        return altTag;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public List<SubwayStationStop> getSubwayStationStops() {
        return subwayStationStops;
    }

    public String getTag() {
        return tag;
    }
}
