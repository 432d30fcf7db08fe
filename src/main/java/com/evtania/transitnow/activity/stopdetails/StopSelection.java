/*
 * Holds the stop chosen on the stop details screen. update replaces all of its fields, and
 * areTheSame compares it with a Stop.
 */
package com.evtania.transitnow.activity.stopdetails;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;

//Identifies a selected stop by route tag, stop tag and stop id.
public class StopSelection {

    private String routeTag;
    private String stopTag;
    private String stopId;

    public StopSelection(String routeTag, String stopTag, String stopId) {
        this.routeTag = routeTag;
        this.stopTag = stopTag;
        this.stopId = stopId;
    }

    /**
     * Matches on route tag and stop tag, ignoring case. The stop id plays no part, and a null stop
     * never matches.
     */
    public boolean areTheSame(Stop stop) {
        return stop != null &&
                getRouteTag().equalsIgnoreCase(stop.getRoute().getTag()) &&
                getStopTag().equalsIgnoreCase(stop.getTag());
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopTag() {
        return stopTag;
    }

    /**
     * A null stop leaves all three fields unchanged.
     */
    public void update(Stop stop) {
        if (stop != null) {
            this.routeTag = stop.getRoute().getTag();
            this.stopTag = stop.getTag();
            this.stopId = stop.getStopId();
        }
    }
}
