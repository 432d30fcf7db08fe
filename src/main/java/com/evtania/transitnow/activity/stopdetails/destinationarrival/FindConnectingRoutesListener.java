/*
 * Single callback that receives a route tag and a stop tag.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

public interface FindConnectingRoutesListener {
    void findConnectingRoutesByTags(String routeTag, String stopTag);
}
