/*
 * Contract for fetching NextBus data from the remote service and getting parsed Body containers
 * back. It adds agency list, prediction and vehicle location calls to whatever NextbusBaseAPI
 * declares.
 */
package com.evtania.transitnow.nextbusdata.api.remote;

import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.NextbusBaseAPI;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;

public interface NextbusRemoteAPI extends NextbusBaseAPI {

    BodyAgencyList getBodyAgencyList() throws NextbusAPIException;

    /**
     * Every prediction lookup also declares NextbusInvalidRouteException, which callers must catch
     * in addition to NextbusAPIException. The multi variant takes the batch of requests queued in
     * a MultiPredictionRequest.
     */
    BodyPredictions getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest, boolean terse) throws NextbusAPIException, NextbusInvalidRouteException;

    BodyPredictions getBodyPredictionsByStopId(String agencyTag, String routeTag, String stopId) throws NextbusAPIException, NextbusInvalidRouteException;

    BodyPredictions getBodyPredictionsByStopTag(String agencyTag, String routeTag, String stopTag) throws NextbusAPIException, NextbusInvalidRouteException;

    /**
     * Unlike the prediction calls, this method and getBodyAgencyList declare only
     * NextbusAPIException.
     */
    BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String lastVehicleTime) throws NextbusAPIException;
}
