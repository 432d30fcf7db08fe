/*
 * Declares a single method that returns a string identifier for the implementing object.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

public interface Trackable {
    String getTrackableId();
}
