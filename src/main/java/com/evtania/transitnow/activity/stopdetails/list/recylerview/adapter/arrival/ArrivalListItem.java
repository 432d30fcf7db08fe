/*
 * Mutable holder for one predicted arrival at a destination stop, filled through setters and read
 * both by the stop-details list as a ListItem and by the vehicle-tracking dialog as a
 * SpecificVehicleTrackerInput. The interface methods map onto the destination fields: getStopTag
 * and getStopTitle return the destination values, and getMinutesFromDeparture renders
 * arrivalTimeInMinutes as text. The flags accurate, arrivedAtDestination, userFriendTracking and
 * detailedMode decide what the view binder shows. detailedMode is flipped by the controller when
 * the row is clicked.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.service.predictions.ui.SpecificVehicleTrackerInput;

public class ArrivalListItem implements ListItem, SpecificVehicleTrackerInput {

    private String directionTitle;
    private String destinationStopTitle;
    private String destinationStopTag;
    private String departureStopTag;
    /**
     * Stored and shown as a ready-made clock string; nothing here parses it.
     */
    private String arrivalLocalClockTime;
    private String routeTitle;
    private String routeTag;
    /**
     * False means the minutes are an estimate: the binder hides the track button and, in detailed
     * mode, adds an approximation hint built from approximateOffsetMinutes.
     */
    private boolean accurate;
    private int arrivalTimeInMinutes;
    private int approximateOffsetMinutes;
    private String vehicleId;
    private String trackableId;
    /**
     * When true, the binder replaces the countdown with an arrived message and hides the subtitle
     * and action panel.
     */
    private boolean arrivedAtDestination;
    /**
     * Selects the friend wording over the user wording for the vehicle hint and the subtitle.
     */
    private boolean userFriendTracking;
    private boolean detailedMode;

    public ArrivalListItem() {
    }

    public int getApproximateOffsetMinutes() {
        return approximateOffsetMinutes;
    }

    public String getArrivalLocalClockTime() {
        return arrivalLocalClockTime;
    }

    public int getArrivalTimeInMinutes() {
        return arrivalTimeInMinutes;
    }

    public String getDepartureStopTag() {
        return departureStopTag;
    }

    public String getDestinationStopTag() {
        return destinationStopTag;
    }

    public String getDestinationStopTitle() {
        return destinationStopTitle;
    }

    @Override
    public String getDirectionTitle() {
        return directionTitle;
    }

    @Override
    public long getId() {
        // Returns 0 for every instance, whatever the fields hold.
        return 0;
    }

    @Override
    public String getMinutesFromDeparture() {
        // Concatenating with an empty string turns the int into decimal text, so 7 becomes "7" and
        // -2 becomes "-2".
        return arrivalTimeInMinutes + "";
    }

    @Override
    public String getRouteTag() {
        return routeTag;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    @Override
    public String getStopTag() {
        // The tracker's stop is the destination, not the departure stop.
        return getDestinationStopTag();
    }

    @Override
    public String getStopTitle() {
        return getDestinationStopTitle();
    }

    @Override
    public String getTrackableId() {
        return trackableId;
    }

    public String getTrackerLink() {
        // Parameters go in the order r, s2, s1, v, so s2 carries the departure stop and s1 the
        // destination. For example, route 5, departure A, destination B and vehicle 12 give
        // r=5&s2=A&s1=B&v=12. A null field is written as the text null.
        return String.format("https://vehicle-tracker.example/track?%s=%s&%s=%s&%s=%s&%s=%s",
                "r", this.routeTag,
                "s2", this.departureStopTag,
                "s1", this.destinationStopTag,
                "v", this.vehicleId);
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isAccurate() {
        return accurate;
    }

    public boolean isArrivedAtDestination() {
        return arrivedAtDestination;
    }

    public boolean isDetailedMode() {
        return detailedMode;
    }

    public boolean isUserFriendTracking() {
        return userFriendTracking;
    }

    public void setAccurate(boolean accurate) {
        this.accurate = accurate;
    }

    public void setApproximateOffsetMinutes(int approximateOffsetMinutes) {
        this.approximateOffsetMinutes = approximateOffsetMinutes;
    }

    public void setArrivalLocalClockTime(String arrivalLocalClockTime) {
        this.arrivalLocalClockTime = arrivalLocalClockTime;
    }

    public void setArrivalTimeInMinutes(int arrivalTimeInMinutes) {
        this.arrivalTimeInMinutes = arrivalTimeInMinutes;
    }

    public void setArrivedAtDestination(boolean arrivedAtDestination) {
        this.arrivedAtDestination = arrivedAtDestination;
    }

    public void setDepartureStopTag(String departureStopTag) {
        this.departureStopTag = departureStopTag;
    }

    public void setDestinationStopTitle(String destinationStopTitle) {
        this.destinationStopTitle = destinationStopTitle;
    }

    public void setDetailedMode(boolean detailedMode) {
        this.detailedMode = detailedMode;
    }

    public void setDirectionTitle(String directionTitle) {
        this.directionTitle = directionTitle;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public void setDestinationStopTag(String destinationStopTag) {
        this.destinationStopTag = destinationStopTag;
    }

    public void setTrackableId(String trackableId) {
        this.trackableId = trackableId;
    }

    public void setUserFriendTracking(boolean userFriendTracking) {
        this.userFriendTracking = userFriendTracking;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
