/*
 * Adapts the BART JSON web service to the app's NextbusRemoteAPI interface by turning its route
 * and station listings into the app's Route, Direction, Stop and RouteSimple models. Responses are
 * fetched with a shared Webb client through InputStreamHelper, and the route and station arrays
 * are kept in two instance fields that getBodyRouteConfig and getBodyRouteList read after calling
 * the private fetch methods. getBodyRouteConfig picks one route from the route array and passes it
 * to parseRouteConfig, which builds a single direction and joins it with the route's stations.
 * Errors in the route methods are logged and reported to CrashReporter, then rethrown wrapped in
 * NextbusAPIException.
 */
package com.evtania.transitnow.nextbusdata.api.remote.bart;

import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.InputStreamHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BartRemoteAPIImpl implements NextbusRemoteAPI {

    private static final String BASE_URI = "https://api.bart.gov/api/";

    private static final String KEY = "YOUR_BART_API_KEY";

    /**
     * Each request URL embeds the key in its query string and asks for JSON output with json=y,
     * which is why every response is read as a JSONObject with a top-level "root" object.
     */
    private static final String URL_ALL_DETAILED_ROUTES = BASE_URI + "route.aspx?cmd=routeinfo&route=all&key=" + KEY + "&json=y";
    private static final String URL_STATIONS = BASE_URI + "stn.aspx?cmd=stns&key=" + KEY + "&json=y";
    private static final String URL_ALL_PREDICTIONS = BASE_URI + "etd.aspx?cmd=etd&orig=ALL&key=" + KEY + "&json=y";

    /**
     * One Webb client is created per instance and reused for every request this class makes.
     */
    private final Webb webb = Webb.create();

    /**
     * Holds the array at root.routes.route of the routeinfo response. It stays null until
     * fetchRoutes first succeeds, and after that the first parsed array is kept on the instance.
     */
    private JSONArray jsonObjectRoutes;
    /**
     * Holds the array at root.stations.station of the station list. parseRouteConfig iterates it,
     * so fetchStations must have run before that method is called.
     */
    private JSONArray stationsJsonArray;

    public BartRemoteAPIImpl() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyAgencyList getBodyAgencyList() throws NextbusAPIException {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyPredictions getBodyPredictions(
            final String agencyTag,
            final MultiPredictionRequest multiPredictionRequest,
            final boolean allStopsOnRoute
    ) throws NextbusAPIException, NextbusInvalidRouteException {

        BodyPredictions toRet = new BodyPredictions();
        toRet.setPredictions(new ArrayList<>());

        JSONObject jsonObject = InputStreamHelper.getJsonObject(URL_ALL_PREDICTIONS, webb);

        // Platform data is read but not yet turned into predictions
        try {
            JSONArray stationArray = jsonObject.getJSONObject("root").getJSONArray("station");
            for (int i = 0; i < stationArray.length(); i++) {
                JSONArray etdArray = ((JSONObject) stationArray.get(i)).getJSONArray("etd");
                for (int j = 0; j < etdArray.length(); j++) {
                    JSONArray estimateArray = ((JSONObject) etdArray.get(j)).getJSONArray("estimate");
                    for (int k = 0; k < estimateArray.length(); k++) {
                        ((JSONObject) estimateArray.get(k)).getString("platform");
                    }
                }
            }
            return null;
        } catch (JSONException exception) {
            CrashReporter.report(exception);
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyPredictions getBodyPredictionsByStopId(
            final String agencyTag,
            final String routeTag,
            final String stopId
    ) throws NextbusAPIException,
            NextbusInvalidRouteException {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyPredictions getBodyPredictionsByStopTag(
            final String agencyTag,
            final String routeTag,
            final String stopTag
    ) throws NextbusAPIException,
            NextbusInvalidRouteException {
        return null;
    }

    /**
     * Requests the full routeinfo document and stores its route array only when the field is still
     * null. A missing key throws JSONException, and a network failure propagates from
     * InputStreamHelper to the caller's catch blocks.
     */
    private void fetchRoutes() throws JSONException {
        JSONObject jsonObject = InputStreamHelper.getJsonObject(URL_ALL_DETAILED_ROUTES, webb);
        if (jsonObjectRoutes == null) {
            jsonObjectRoutes = jsonObject.getJSONObject("root").getJSONObject("routes").getJSONArray("route");
        }
    }

    /**
     * Mirrors fetchRoutes for the station list. It stores the array at root.stations.station only
     * when the field is still null.
     */
    private void fetchStations() throws JSONException {
        JSONObject jsonObject = InputStreamHelper.getJsonObject(URL_STATIONS, webb);
        if (stationsJsonArray == null) {
            stationsJsonArray = jsonObject.getJSONObject("root").getJSONObject("stations").getJSONArray("station");
        }
    }

    @Override
    public BodyRouteConfig getBodyRouteConfig(
            final String agencyTag,
            final String requestedRouteTag,
            final RouteConfigDetailLevel routeConfigDetailLevel,
            final boolean allStopsOnRoute
    ) throws NextbusAPIException {
        try {
            // Both arrays must be loaded before the loop, because parseRouteConfig reads
            // stationsJsonArray directly.
            fetchRoutes();
            fetchStations();
            for (int i = 0; i < jsonObjectRoutes.length(); i++) {
                JSONObject routeObject = (JSONObject) jsonObjectRoutes.get(i);
                String routeTag = routeObject.getString("routeID");
                // The tag is compared case-insensitively, so a request for "route 1" matches a
                // routeID of "ROUTE 1". The first match wins, and when nothing matches the method
                // returns null.
                if (requestedRouteTag.equalsIgnoreCase(routeTag)) {
                    return parseRouteConfig(agencyTag, routeTag, routeConfigDetailLevel, routeObject);
                }
            }
            return null;
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }
    }

    /**
     * Builds one direction per route and attaches to it the stations that the route's config lists,
     * in the order of the system station list.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private BodyRouteConfig parseRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, JSONObject routeObject) throws JSONException {
        RealmList<Direction> directions;
        Route route;
        Direction direction;
        RealmList<Stop> directionStops;
        RealmList<Stop> routeStops;

        directionStops = new RealmList<>();
        routeStops = new RealmList<>();

        directions = new RealmList<>();
        route = new Route();
        route.setTag(routeTag);
        route.setShortTitle(routeObject.getString("abbr"));
        route.setTitle(routeObject.getString("name"));
        // The route id is derived from the agency and route tags, so the same route always yields
        // the same id.
        route.setId(Route.generateId(agencyTag, routeTag));
        route.setDirections(directions);
        route.setStops(routeStops);
        route.setPaths(null);

        direction = new Direction();
        direction.setTitle(routeObject.getString("destination"));
        // The direction reuses the route's abbr as its tag, so its id is derived from agency,
        // route tag and that abbr.
        direction.setUseForUI("true");
        direction.setTag(routeObject.getString("abbr"));
        direction.setRouteTag(routeTag);
        direction.setName(routeObject.getString("direction"));
        direction.setId(Direction.generateId(agencyTag, routeTag, direction.getTag()));
        direction.setBranch(null);
        direction.setStops(directionStops);

        directions.add(direction);

        // The route's config lists station abbreviations, which are collected into a list so that
        // each system station can be tested by its abbr.
        JSONArray routeStations = routeObject.getJSONObject("config").getJSONArray("station");
        List<String> routeStationTags = new ArrayList<>();
        for (int k = 0; k < routeStations.length(); k++) {
            routeStationTags.add(routeStations.getString(k));
        }

        // Each station on the route becomes one Stop object held by both the direction's list and
        // the route's list.
        for (int j = 0; j < stationsJsonArray.length(); j++) {
            Stop stopToAdd;
            stopToAdd = new Stop();
            JSONObject stopObject = (JSONObject) stationsJsonArray.get(j);
            // Stations not named in the route's config are skipped. For example, if the config
            // lists [B, A] and the system list is [A, B, C], the stops are added as A then B, and
            // C is dropped.
            if (!routeStationTags.contains(stopObject.getString("abbr"))) {
                continue;
            }
            stopToAdd.setTag(stopObject.getString("abbr"));
            // Coordinates are stored as the strings the service returns, not parsed into numbers.
            stopToAdd.setLat(stopObject.getString("gtfs_latitude"));
            stopToAdd.setLon(stopObject.getString("gtfs_longitude"));
            stopToAdd.setTitle(stopObject.getString("name"));
            stopToAdd.setShortTitle(stopObject.getString("abbr"));
            stopToAdd.setRoute(route);
            // The stop id combines agency, route and station tag, so a station served by two
            // routes gets a distinct Stop id on each route.
            stopToAdd.setId(Predictions.generateCompositeStopId(agencyTag, routeTag, stopToAdd.getTag()));

            RealmList<Direction> stopDirections;
            stopDirections = stopToAdd.getDirections();
            // A newly built Stop may have no directions list yet, so one is created and attached
            // before the direction is added.
            if (stopDirections == null) {
                stopDirections = new RealmList<>();
                stopToAdd.setDirections(stopDirections);
            }
            stopDirections.add(direction);

            directionStops.add(stopToAdd);
            routeStops.add(stopToAdd);
        }

        // Find min/max route stop lat/lon values
        MbtaRemoteAPIImpl.setLatLonMinMax(route);

        BodyRouteConfig toRet = new BodyRouteConfig();
        toRet.setId(BodyRouteConfig.generateId(agencyTag, routeTag));
        toRet.setAgencyTag(agencyTag);
        // The detail level is stored by its enum name, and a null level is stored as null.
        toRet.setRouteConfigDetailLevel(routeConfigDetailLevel == null ? null : routeConfigDetailLevel.name());
        toRet.setRoute(route);
        return toRet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {
        BodyRouteList toRet = new BodyRouteList();
        toRet.setAgencyTag(agencyTag);
        // The routes list is attached to the result before it is filled, so each route added in
        // the loop shows up in the returned body.
        RealmList<RouteSimple> routes = new RealmList<>();
        toRet.setRoutes(routes);
        try {
            // Only the route array is needed here, so the station list is not fetched.
            this.fetchRoutes();
            for (int i = 0; i < jsonObjectRoutes.length(); i++) {
                RouteSimple routeToAdd = new RouteSimple();
                JSONObject routeObject = (JSONObject) jsonObjectRoutes.get(i);
                String routeTag = routeObject.getString("routeID");
                // Each RouteSimple id is built from the agency and routeID, while the short title
                // and title come from the route's abbr and name.
                routeToAdd.setId(RouteSimple.generateId(agencyTag, routeTag));
                routeToAdd.setTag(routeTag);
                routeToAdd.setShortTitle(routeObject.getString("abbr"));
                routeToAdd.setTitle(routeObject.getString("name"));
                routes.add(routeToAdd);
            }
            return toRet;
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String lastTimestamp) throws NextbusAPIException {
        return null;
    }
}
