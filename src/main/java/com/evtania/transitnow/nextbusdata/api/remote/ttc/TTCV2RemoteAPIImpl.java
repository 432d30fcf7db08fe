/*
 * Serves the remote transit API interface for a single agency. The agency list is built in memory;
 * predictions, route configuration and vehicle locations go to the injected fetchers; only the
 * route list is fetched here. Network calls rely on the Webb client and the base URL chosen by
 * TTCV2ApiConfig, and failures reach callers as NextbusAPIException.
 */
package com.evtania.transitnow.nextbusdata.api.remote.ttc;

import com.goebl.david.Webb;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.InputStreamHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTCV2RemoteAPIImpl implements NextbusRemoteAPI {
    private final PredictionFetcherTTC predictionFetcher;
    private final VehicleFetcherTTC vehicleFetcher;
    private final RouteConfigFetcherTTC routeConfigFetcher;
    private final TTCV2ApiConfig ttcv2ApiConfig;
    private final Webb webb;

    public TTCV2RemoteAPIImpl(PredictionFetcherTTC predictionFetcher, VehicleFetcherTTC vehicleFetcher, Webb webb, RouteConfigFetcherTTC routeConfigFetcher, TTCV2ApiConfig ttcv2ApiConfig) {
        this.predictionFetcher = predictionFetcher;
        this.vehicleFetcher = vehicleFetcher;
        this.webb = webb;
        this.routeConfigFetcher = routeConfigFetcher;
        this.ttcv2ApiConfig = ttcv2ApiConfig;
    }

    /**
     * A new Agency is built on every call. Its tag "ttc" is the agency tag the other methods
     * receive.
     */
    public static Agency getAgency() {
        Agency agency = new Agency();
        agency.setRegionTitle("Ontario");
        agency.setShortTitle("TTC");
        agency.setTitle("TTC - Toronto Transit Commission");
        agency.setTag("ttc");
        return agency;
    }

    @Override
    public BodyAgencyList getBodyAgencyList() {
        // The list always holds exactly the one agency from getAgency. It is copied into an
        // ArrayList so the body holds a list that can be changed, unlike the fixed singleton list.
        BodyAgencyList bodyAgencyList = new BodyAgencyList();
        Agency agency = getAgency();
        List<Agency> agencyList = new ArrayList<>(Collections.singletonList(agency));
        bodyAgencyList.setAgency(agencyList);
        return bodyAgencyList;
    }

    @Override
    public BodyPredictions getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest, boolean agencyTagOnly) throws NextbusAPIException {
        return predictionFetcher.getBodyPredictions(agencyTag, multiPredictionRequest);
    }

    @Override
    public BodyPredictions getBodyPredictionsByStopId(String agencyTag, String routeTag, String stopId) throws NextbusAPIException {
        return predictionFetcher.getPredictionsByStopId(agencyTag, routeTag, stopId);
    }

    @Deprecated
    @Override
    public BodyPredictions getBodyPredictionsByStopTag(String agencyTag, String routeTag, String stopTag) throws NextbusAPIException {
        return predictionFetcher.getPredictionsByStopTag(agencyTag, routeTag, stopTag);
    }

    @Override
    public BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel detailLevel, boolean useShortTitles) throws NextbusAPIException {
        return routeConfigFetcher.getBodyRouteConfig(agencyTag, routeTag, detailLevel);
    }

    @Override
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {
        // The empty route list is attached to the body before the request, so the loop below fills
        // the returned object in place.
        BodyRouteList bodyRouteList = new BodyRouteList();
        bodyRouteList.setAgencyTag(agencyTag);
        RealmList<RouteSimple> routeList = new RealmList<>();
        bodyRouteList.setRoutes(routeList);

        try {
            // The line endpoint is requested as base URL plus "line?" with no query parameters.
            // The response must contain bustime-response.routes, or a JSONException is thrown and
            // wrapped below.
            JSONObject jsonObject = InputStreamHelper.getJsonObject(ttcv2ApiConfig.getBaseUrl() + TTCV2ApiConfig.LINES + "?", webb);

            jsonObject = jsonObject.getJSONObject("bustime-response");
            JSONArray routes = jsonObject.getJSONArray("routes");

            int routeCount = routes.length();

            for (int i = 0; i < routeCount; i++) {
                RouteSimple routeSimple = new RouteSimple();

                JSONObject conf = (JSONObject) routes.get(i);
                // Only "rt" is read. It serves as both tag and title, and the id combines it with
                // the agency tag passed in rather than a fixed one.
                String routeTag = conf.getString("rt");
                routeSimple.setTag(routeTag);
                routeSimple.setTitle(routeTag);
                routeSimple.setShortTitle(null);
                routeSimple.setId(RouteSimple.generateId(agencyTag, routeTag));

                routeList.add(routeSimple);
            }

            return bodyRouteList;
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);

            throw new NextbusAPIException(e);
        }
    }

    @Override
    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String secsSinceReport) throws NextbusAPIException {
        // The vehicle fetcher is given this class's Webb client for its request.
        return vehicleFetcher.getBodyVehicleLocations(agencyTag, routeTag, this.webb);
    }

}
