/*
 * Levels of route configuration detail, ordered from routes alone to paths.
 */
package com.evtania.transitnow.nextbusdata.api;

public enum RouteConfigDetailLevel {
    ROUTES, ROUTES_STOPS, ROUTES_STOPS_DIRECTIONS, ROUTES_STOPS_DIRECTIONS_PATHS
}
