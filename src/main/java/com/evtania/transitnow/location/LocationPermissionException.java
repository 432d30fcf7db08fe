/*
 * A checked exception, so callers of the blocking read must handle the missing-permission case.
 */
package com.evtania.transitnow.location;

/**
 * Thrown when the location is asked for without a location permission.
 */
public class LocationPermissionException extends Exception {

    public LocationPermissionException(String message) {
        super(message);
    }
}
