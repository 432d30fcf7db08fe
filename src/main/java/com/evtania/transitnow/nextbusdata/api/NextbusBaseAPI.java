/*
 * Common contract for route data: one route's configuration by agency and route tag, or an
 * agency's route list, failing with NextbusAPIException.
 */
package com.evtania.transitnow.nextbusdata.api;

import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;

public interface NextbusBaseAPI {

    BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag,  RouteConfigDetailLevel detailLevel, boolean returnPredictions) throws NextbusAPIException;

    BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException;
}
