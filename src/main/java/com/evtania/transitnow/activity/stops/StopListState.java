/*
 * Two values that tell which kind of stop list is in use: favourites or nearby.
 */
package com.evtania.transitnow.activity.stops;

public enum StopListState {
    FAVOURITES,
    NEARBY
}
