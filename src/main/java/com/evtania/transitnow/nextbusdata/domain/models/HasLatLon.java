/*
 * Positions stay as text, so each caller parses them itself.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

/**
 * Implemented by models that carry a position as latitude and longitude strings.
 */
public interface HasLatLon {
    String getLat();

    String getLon();
}
