package com.evtania.transitnow.service.predictions.ui;

/***
 *
 * All of the values needed to get a prediction and display vehicle information.
 *
 */
public interface SpecificVehicleTrackerInput {
    String getTrackableId();

    String getStopTag();

    String getRouteTag();

    String getDirectionTitle();

    String getStopTitle();

    /**
     * Minutes are returned as text, not as a number.
     */
    String getMinutesFromDeparture();
}
