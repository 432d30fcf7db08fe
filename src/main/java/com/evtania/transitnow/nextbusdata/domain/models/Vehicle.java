/*
 * Plain in-memory holder for one vehicle report: identifiers, position, heading and report age as
 * text, plus two values set separately, whether the vehicle is heading toward a stop and its
 * passenger load. It is not a Realm object, so it is never persisted; BodyVehicleLocations keeps a
 * list of these for one vehicleLocations response.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import com.evtania.transitnow.service.crowd.CrowdStatus;

/**
 * A vehicle position from a vehicle locations feed. Position and heading are kept as strings.
 */
public class Vehicle {
    private String id;
    /**
     * Route and direction tags link the vehicle to a route and one of its directions.
     */
    private String routeTag;
    private String dirTag;
    /**
     * Position, heading and report age are strings; nothing here parses or checks them, so null or
     * non-numeric text passes through.
     */
    private String lat;
    private String lon;
    private String heading;
    private String secsSinceReport;
    private String predictable;
    private String runNumber;
    /**
     * False until setHeadedInDirectionOfStop is called.
     */
    private boolean headedInDirectionOfStop;
    /**
     * Null until setPassengerLoad is called.
     */
    private CrowdStatus.PassengerLoad passengerLoad;

    public String getDirTag() {
        return dirTag;
    }

    public String getHeading() {
        return heading;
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

    public String getRouteTag() {
        return routeTag;
    }

    public String getRunNumber() {
        return runNumber;
    }

    public String getSecsSinceReport() {
        return secsSinceReport;
    }

    public boolean isHeadedInDirectionOfStop() {
        return headedInDirectionOfStop;
    }

    public void setDirTag(String dirTag) {
        this.dirTag = dirTag;
    }

    public void setHeadedInDirectionOfStop(boolean headedInDirectionOfStop) {
        this.headedInDirectionOfStop = headedInDirectionOfStop;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPassengerLoad(CrowdStatus.PassengerLoad passengerLoad) {
        this.passengerLoad = passengerLoad;
    }

    public void setPredictable(String predictable) {
        this.predictable = predictable;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public void setRunNumber(String runNumber) {
        this.runNumber = runNumber;
    }

    public void setSecsSinceReport(String secsSinceReport) {
        this.secsSinceReport = secsSinceReport;
    }
}
