/*
 * Fetches transit data from the MBTA v3 JSON:API web service through a shared Webb client and
 * turns routes, route configurations built from shapes, stop predictions and vehicle locations
 * into the app's Nextbus-style domain models. Each public entry point builds a request URL,
 * downloads the JSON and passes the body to a parse method. Each parse method first indexes the
 * response's "included" resources (stops, routes, trips) into a RelatedRelationships lookup, then
 * walks the "data" array and resolves references through that lookup. Relative times use the
 * server's Date header when it parses, and the device clock otherwise. The raw routes list and the
 * parsed route map are cached per instance and shared by the route list and route config calls.
 * Download and parse failures are logged, reported to the crash reporter and rethrown as
 * NextbusAPIException.
 */
package com.evtania.transitnow.nextbusdata.api.remote.mbta;

import com.goebl.david.Response;
import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data driver and parser for the MBTA agency
 *
 * @see NextbusRemoteAPI
 */
public class MbtaRemoteAPIImpl implements NextbusRemoteAPI {

    /**
     * Used as the log tag and passed to InputStreamHelper on the calls that need response headers
     * as well as the body.
     */
    private static final String TAG = "MbtaRemoteAPIImpl";
    private static final String UTF_8 = "UTF-8";
    private static final String URL = "https://api-v3.mbta.com/";
    /**
     * Starts with "&" because it is appended after an existing query string; the routes URL puts
     * "?" before it, giving "routes?&api_key=...".
     */
    private static final String API_KEY = "&api_key=YOUR_API_KEY";

    private static final String ROUTES = "routes";
    /**
     * The single %s receives the URL-encoded stop ids. The include list makes the server return
     * stop, route, trip and vehicle resources under "included", which getRelatedRelationships
     * indexes so each prediction's references can be resolved.
     */
    private static final String PREDICTIONS = "predictions?filter[stop]=%s&include=stop,route,trip,vehicle";

    /**
     * One client instance is reused for every request made by this object.
     */
    private final Webb webb;

    /**
     * May be null; parseBodyPredictions checks for null before asking it for route alerts.
     */
    private final AlertsManager alertsManager;

    /**
     * Turns the API's timestamp strings (arrival, departure, updated_at) into Date values for
     * getTimeInEpochTime.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /**
     * Parses the HTTP Date response header (day name, day, month abbreviation, year, time, zone)
     * so the server clock can be used as "now".
     */
    private final SimpleDateFormat mbtaResponseHeaderDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);

    /**
     * Raw routes response, downloaded only while null and then reused by getBodyRouteList and
     * parseRoutesDetailed for the life of this instance.
     */
    private JSONObject jsonObjectRoutes;
    /**
     * Parsed routes and their direction names built by parseRoutesDetailed; its stop and trip maps
     * stay null.
     */
    private RelatedRelationships relatedRelationshipsRoutesOnly;

    public MbtaRemoteAPIImpl(AlertsManager alertsManager) {
        this.alertsManager = alertsManager;
        this.webb = Webb.create();
    }

    /**
     * Downloads the predictions response together with its headers, takes "now" from the Date
     * header and parses the body. routeTag and stopTag only shape the empty-result placeholder and
     * the choice of stop tag in the result. Every failure, including runtime errors raised while
     * parsing, is reported and wrapped in NextbusAPIException.
     */
    private BodyPredictions _getBodyPredictions(String agencyTag, String agencyUrl, String routeTag, String stopTag) throws NextbusAPIException {

        try {
            Response<JSONObject> response = InputStreamHelper.getJsonObjectResponse(agencyUrl, webb, TAG);

            // The server time is used so that the minutes and seconds until arrival match the
            // API's own clock even when the device clock is off.
            String dateInString = response.getHeaderField("Date");
            long currentTimeMillis =  getCurrentTimeMillis(dateInString);
            return parseBodyPredictions(agencyTag, response.getBody(), routeTag, stopTag, currentTimeMillis);

        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (JSONException e) {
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
     * Groups predictions by route and stop, so route "R1" at stop "S9" gives the key "R1-S9".
     */
    private String createPredictionsKey(String routeTag, String stopTag) {
        return routeTag + "-" + stopTag;
    }

    /**
     * Fixed agency description; it is the only agency this implementation reports.
     */
    public static Agency getAgency() {
        Agency agency = new Agency();
        agency.setRegionTitle("Massachusetts");
        agency.setShortTitle("MBTA");
        agency.setTitle("MBTA");
        agency.setTag("mbta");
        return agency;
    }

    /**
     * Returns the header time in milliseconds. A blank header, or one that fails to parse, falls
     * back to System.currentTimeMillis(); a parse failure is also reported.
     */
    private long getCurrentTimeMillis(String dateInString) {
        if (StringUtils.isNotBlank(dateInString)) {
            try {
                Date date = mbtaResponseHeaderDateFormat.parse(dateInString);
                return date.getTime();
            } catch (ParseException pe) {
                CrashReporter.report(pe);
            }
        }

        return System.currentTimeMillis();
    }

    /**
     * Linear, case-insensitive search of the Predictions' direction groups by their direction tag.
     * Groups with a blank tag are skipped, and null is returned when the list is null or nothing
     * matches, so the caller then creates a new group.
     */
    private DirectionWithPredictions getDirectionWithPredictions(Predictions predictions, String directionTag) {
        if (predictions.getDirections() == null) {
            return null;
        }

        for (DirectionWithPredictions directionWithPredictions : predictions.getDirections()) {
            if (StringUtils.isNotBlank(directionWithPredictions.getDirectionTagFromPredictions())) {
                if (directionWithPredictions.getDirectionTagFromPredictions().equalsIgnoreCase(directionTag)) {
                    return directionWithPredictions;
                }
            }
        }
        return null;
    }

    /**
     * Chooses which stop tag labels a Predictions group: the caller's requested stop tag first,
     * then the stop's parent station, then the stop's own id. Example: with stopTag null, stopId
     * "S9" and parent "P1", the result is "P1"; with stopTag "X" the result is "X" whatever the
     * others are.
     */
    private String getPredictionsParentStopTag(String stopTag, String stopId, String parentStopTag) {
        if (StringUtils.isBlank(stopTag) && StringUtils.isBlank(parentStopTag)) {
            return stopId;
        } else if (StringUtils.isBlank(stopTag)) {
            return parentStopTag;
        } else {
            return stopTag;
        }
    }

    /**
     * Indexes the "included" resources by id: stops into stopsMap, routes (with their direction
     * names) through parseRoute, and trips into trips. When "included" is absent or null, all four
     * maps come back empty. A missing required attribute throws JSONException, which propagates to
     * the caller.
     */
    private RelatedRelationships getRelatedRelationships(JSONObject jsonObject, String agencyTag) throws JSONException {

        Map<String, Stop> stopsMap = new HashMap<>();
        Map<String, Route> routesMap = new HashMap<>();
        Map<String, Trip> trips = new HashMap<>();
        Map<String, String[]> directionNamesForRoutes = new HashMap<>();

        RelatedRelationships relatedRelationships = new RelatedRelationships(routesMap, stopsMap, trips, directionNamesForRoutes);

        if (!jsonObject.isNull("included")) {
            JSONArray includedArray = jsonObject.getJSONArray("included");
            int includedLength = includedArray.length();
            for (int i = 0; i < includedLength; i++) {
                // Resource types other than stop, route and trip are read for attributes, type and
                // id, then ignored.
                JSONObject includedObject = (JSONObject) includedArray.get(i);
                JSONObject attributesObject = includedObject.getJSONObject("attributes");
                String type = includedObject.getString("type");
                String id = includedObject.getString("id");


                if (type.equalsIgnoreCase("stop")) {
                    Stop stop = new Stop();
                    stop.setLat(attributesObject.getString("latitude"));
                    stop.setLon(attributesObject.getString("longitude"));
                    stop.setShortTitle(null);
                    // The API id is stored as both the stop id and the tag; parseRouteConfig later
                    // gives the stop a composite id.
                    stop.setStopId(id);
                    stop.setTag(id);
                    stop.setTitle(attributesObject.getString("name"));
                    // A malformed parent_station relationship is only reported, and the stop is
                    // still kept without a parent tag.
                    try {
                        if (!includedObject.isNull("relationships") && !includedObject.getJSONObject("relationships").isNull("parent_station") && !includedObject.getJSONObject("relationships").getJSONObject("parent_station").isNull("data")) {
                            String parentStationId = includedObject.getJSONObject("relationships").getJSONObject("parent_station").getJSONObject("data").getString("id");
                            stop.setParentStopTag(parentStationId);
                        }
                    } catch (Exception e) {
                        CrashReporter.log(e);
                        CrashReporter.log("Problem with find parent stop tag");
                        CrashReporter.report(e);
                    }

                    // A repeated id replaces the earlier stop in the map.
                    stopsMap.put(id, stop);
                } else if (type.equalsIgnoreCase("route")) {
                    parseRoute(agencyTag, routesMap, directionNamesForRoutes, attributesObject, id);
                } else if (type.equalsIgnoreCase("trip")) {
                    // Trips must have shape and route relationships; getJSONObject throws when
                    // either is missing.
                    JSONObject tripRelationships = includedObject.getJSONObject("relationships");
                    JSONObject shape = tripRelationships.getJSONObject("shape");
                    // Falls back to the direction id when the trip has no shape
                    String shapeId = attributesObject.getString("direction_id");
                    if (!shape.isNull("data")) {
                        shapeId = shape.getJSONObject("data").getString("id");
                    }

                    // The trip's route comes from its relationships, not from the prediction that
                    // references it.
                    String routeId = tripRelationships.getJSONObject("route").getJSONObject("data").getString("id");

                    // A null direction_id is stored as -1 and a null block_id as null; headsign
                    // and wheelchair_accessible are required.
                    Trip trip = new Trip(
                            id,
                            attributesObject.isNull("direction_id") ? -1 : attributesObject.getInt("direction_id"),
                            attributesObject.isNull("block_id") ? null : attributesObject.getString("block_id"),
                            routeId,
                            attributesObject.getString("headsign"),
                            shapeId,
                            attributesObject.getInt("wheelchair_accessible")
                    );
                    trips.put(id, trip);
                }
            }
        }

        return relatedRelationships;
    }

    /**
     * Returns epoch milliseconds. If the string does not parse, the failure is reported and the
     * current device time is returned, so such a prediction comes out as roughly zero minutes
     * away.
     */
    private long getTimeInEpochTime(String timeLikeThis) {
        Date date = new Date();

        try {
            date = DATE_FORMAT.parse(timeLikeThis);
        } catch (ParseException pe) {
            CrashReporter.report(pe);
        }
        return date.getTime();
    }

    /**
     * Builds a Route from a route resource's attributes and records its direction_names array
     * under the same tag. parseRouteConfig later indexes that array with a shape's direction_id. A
     * later route with the same tag overwrites both map entries.
     */
    private void parseRoute(String agencyTag, Map<String, Route> routesMap, Map<String, String[]> directionNamesForRoutes, JSONObject attributesObject, String routeTag) throws JSONException {
            Route route = new Route();
            route.setColor(attributesObject.getString("color"));
            route.setId(Route.generateId(agencyTag, routeTag));
            route.setOppositeColor(attributesObject.getString("text_color"));
            route.setShortTitle(attributesObject.getString("short_name"));
            route.setTitle(attributesObject.getString("long_name"));
            route.setTag(routeTag);
            // Starts with an empty directions list; parseRouteConfig fills it.
            route.setDirections(new RealmList<>());
            JSONArray directionNamesJsonArray = attributesObject.getJSONArray("direction_names");
            String[] directionNames = new String[directionNamesJsonArray.length()];
            for (int directionNamesIndex = 0; directionNamesIndex < directionNamesJsonArray.length(); directionNamesIndex++) {
                directionNames[directionNamesIndex] = directionNamesJsonArray.getString(directionNamesIndex);
            }
            directionNamesForRoutes.put(routeTag, directionNames);
            routesMap.put(routeTag, route);
    }

    /**
     * Computes the route's bounding box from its stops. The sentinels 500 and -500 lie outside
     * every valid latitude and longitude, so the first stop replaces them. With no stops, "500.0"
     * and "-500.0" are written as is. A stop with a blank id stops the method before any bound is
     * set.
     */
    public static void setLatLonMinMax(Route route) {
        Double latMin = 500d;
        Double latMax = -500d;
        Double lonMin = 500d;
        Double lonMax = -500d;
        for (Stop stop : route.getStops()) {
            // parseRouteConfig assigns stop ids in its per-direction loop, which runs before this
            // method is called.
            if (StringUtils.isBlank(stop.getId())) {
                Logg.e(TAG, "Stop has empty id");
                CrashReporter.report(new IllegalStateException("Stop has empty id"));
                return;
            }
            // Latitude and longitude are stored as strings; a null or non-numeric value throws
            // here.
            Double lat = Double.parseDouble(stop.getLat());
            Double lon = Double.parseDouble(stop.getLon());
            if (lat < latMin) {
                latMin = lat;
            }
            if (lon < lonMin) {
                lonMin = lon;
            }
            if (lat > latMax) {
                latMax = lat;
            }
            if (lon > lonMax) {
                lonMax = lon;
            }
        }
        route.setLonMin(String.valueOf(lonMin));
        route.setLonMax(String.valueOf(lonMax));
        route.setLatMin(String.valueOf(latMin));
        route.setLatMax(String.valueOf(latMax));
    }

    /**
     * Decodes the shape's encoded polyline with PolyUtil into a list of LatLng and stores it as
     * one Path tagged with the direction tag, which is the shape id. route.getPaths() must already
     * be non-null; parseRouteConfig sets it before calling this.
     */
    private void setPaths(Route route, String directionTag, JSONObject attributesObject) throws JSONException {
        String encodedPolyline = attributesObject.getString("polyline");
        List<LatLng> pointsFromDataJson = PolyUtil.decode(encodedPolyline);

        RealmList<Tag> tags = new RealmList<>();
        Tag tag = new Tag();
        tag.setId(directionTag);
        tags.add(tag);

        Path path = new Path();
        path.setTags(tags);
        // The path id combines route tag and direction tag, so each shape of a route gets its own
        // path.
        path.setId(Path.generateId(route.getTag(), directionTag));
        RealmList<Point> points = new RealmList<>();
        path.setPoints(points);

        for (LatLng latLng : pointsFromDataJson) {
            Point point = new Point();
            point.setLat(String.valueOf(latLng.latitude));
            point.setLon(String.valueOf(latLng.longitude));
            point.setId(Point.generateId(point));
            path.getPoints().add(point);
        }
        route.getPaths().add(path);

    }

    /**
     * Always returns a list holding only the single MBTA agency.
     */
    @Override
    public BodyAgencyList getBodyAgencyList() {
        BodyAgencyList bodyAgencyList = new BodyAgencyList();
        bodyAgencyList.setAgency(new ArrayList<>(Collections.singletonList(getAgency())));
        return bodyAgencyList;
    }

    /**
     * Joins every requested stop tag with a trailing comma, so stops "A" and "B" become "A,B," and
     * are sent URL-encoded as "A%2CB%2C" in a single request.
     */
    @Override
    public BodyPredictions getBodyPredictions(String agencyTagParam, MultiPredictionRequest multiPredictionRequest, boolean includeMessages) throws NextbusAPIException {
        StringBuilder stringBuilderStopTags = new StringBuilder();
        for (MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            stringBuilderStopTags.append(predictionRequest.stopTag);
            stringBuilderStopTags.append(",");
        }

        String agencyUrl = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the unencoded fallback in
            // the catch block is a last resort.
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, URLEncoder.encode(stringBuilderStopTags.toString(), UTF_8));
        } catch (UnsupportedEncodingException uee) {
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, stringBuilderStopTags.toString());
            CrashReporter.report(uee);
        }

        // No route or stop tag is passed, so each group's stop tag comes from the parent station
        // or the stop id of the prediction.
        return _getBodyPredictions(agencyTagParam, agencyUrl, null, null);
    }

    @Override
    public BodyPredictions getBodyPredictionsByStopId(String agencyTagParam, String routeTag, String stopIdParam) throws NextbusAPIException {
        String agencyUrl = "";
        try {
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, URLEncoder.encode(stopIdParam, UTF_8));
        } catch (UnsupportedEncodingException uee) {
            CrashReporter.report(uee);
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, stopIdParam);
        }

        return _getBodyPredictions(agencyTagParam, agencyUrl, null, stopIdParam);
    }

    @Override
    public BodyPredictions getBodyPredictionsByStopTag(String agencyTagParam, String routeTag, String stopTag) throws NextbusAPIException {
        String agencyUrl = "";
        try {
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, URLEncoder.encode(stopTag, UTF_8));
        } catch (UnsupportedEncodingException uee) {
            CrashReporter.report(uee);
            agencyUrl = String.format(URL + PREDICTIONS + API_KEY, stopTag);
        }

        return _getBodyPredictions(agencyTagParam, agencyUrl, routeTag, stopTag);
    }

    /**
     * Package-private entry point for a caller that already has a full predictions URL.
     */
    BodyPredictions getBodyPredictionsByUrl(String agencyTagParam, String url) throws NextbusAPIException {
        return _getBodyPredictions(agencyTagParam, url, null, null);
    }

    /**
     * Requests every shape of the route together with its stops and the route resource. The route
     * tag is inserted without URL encoding. The result is null when the route tag is not in the
     * routes list.
     */
    @Override
    public BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, boolean inclusiveRouteConfig) throws NextbusAPIException {
        try {
            String url = String.format(URL + "shapes?filter[route]=%s&include=stops,route" + API_KEY, routeTag);
            JSONObject body = InputStreamHelper.getJsonObject(url, webb);
            return parseRouteConfig(agencyTag, routeTag, routeConfigDetailLevel, body);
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
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {
        BodyRouteList bodyRouteList = new BodyRouteList();
        bodyRouteList.setAgencyTag(agencyTag);
        RealmList<RouteSimple> routes = new RealmList<>();
        bodyRouteList.setRoutes(routes);
        try {
            // Only the first call downloads; later calls reuse the same JSON whatever agencyTag
            // they pass.
            if (jsonObjectRoutes == null) {
                jsonObjectRoutes = InputStreamHelper.getJsonObject(URL + ROUTES + "?" + API_KEY, webb);
            }

            JSONArray dataArray = jsonObjectRoutes.getJSONArray("data");
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                RouteSimple route = new RouteSimple();
                JSONObject routeObject = (JSONObject) dataArray.get(i);
                String routeTag = routeObject.getString("id");
                JSONObject attributesObject = routeObject.getJSONObject("attributes");
                route.setTag(routeTag);
                String title = attributesObject.getString("long_name");
                String shortTitle = attributesObject.getString("short_name");
                route.setTitle(title);
                route.setShortTitle(shortTitle);
                route.setId(RouteSimple.generateId(agencyTag, routeTag));
                routes.add(route);
            }
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }

        return bodyRouteList;
    }

    @Override
    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String time) throws NextbusAPIException {
        try {
            String url = String.format(URL + "vehicles?filter[route]=%s&include=trip" + API_KEY, routeTag);
            Response<JSONObject> response = InputStreamHelper.getJsonObjectResponse(url, webb, TAG);
            long currentTimeMillis =  getCurrentTimeMillis(response.getHeaderField("Date"));
            return parseVehicleLocations(agencyTag, routeTag, response.getBody(), currentTimeMillis);
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (JSONException e) {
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
     * Predictions without departure and arrival time are given a fixed placeholder time.
     */
    BodyPredictions parseBodyPredictions(String agencyTag, JSONObject jsonObject, String routeTag, String stopTag, long currentTimeMillis) throws JSONException {
        // When data is empty, this list is replaced by the placeholder list below.
        BodyPredictions bodyPredictions = new BodyPredictions();
        List<Predictions> predictionsList = new ArrayList<>();
        bodyPredictions.setPredictions(predictionsList);

        // Holds one Predictions per route and stop key; predictionsList keeps those groups in the
        // order they are first seen.
        Map<String, Predictions> predictionsMap = new HashMap<>();

        RelatedRelationships relatedRelationships = getRelatedRelationships(jsonObject, agencyTag);

        JSONArray dataArray = jsonObject.getJSONArray("data");
        int predictionsLength = dataArray.length();

        //NULL OBJECT PATTERN
        if (predictionsLength == 0) {
            // The loop below does not run for an empty array, so the result is this single
            // placeholder carrying the caller's route and stop tags.
            Predictions emptyPredictions = new Predictions();
            String message = "Not available.";
            emptyPredictions.setDirTitleBecauseNoPredictions(message);
            emptyPredictions.setRouteTag(routeTag);
            emptyPredictions.setStopTag(stopTag);
            bodyPredictions.setPredictions(new ArrayList<>(Collections.singletonList(emptyPredictions)));
        }

        for (int i = 0; i < predictionsLength; i++) {
            JSONObject predictionsDataJson = (JSONObject) dataArray.get(i);
            String id = predictionsDataJson.getString("id");
            JSONObject attributesObject = predictionsDataJson.getJSONObject("attributes");
            JSONObject relationshipsObject = predictionsDataJson.getJSONObject("relationships");
            boolean isDepartureNull = attributesObject.isNull("departure_time");
            boolean isArrivalNull = attributesObject.isNull("arrival_time");
            boolean isStatusNull = attributesObject.isNull("status");

            // An entry with no times and no status has nothing to show and is dropped.
            if (isDepartureNull && isArrivalNull && isStatusNull) {
                Logg.w(TAG, "Arrival, departure and status were null");
                continue;
            }

            boolean isDeparture = true;
            boolean affectedByLayover = false;
            // Because the all-null case was skipped above, reaching here with both times null
            // means only a status is present.
            if (isDepartureNull && isArrivalNull) {
                //Layover affected stops are missing departure and arrival time
                affectedByLayover = true;
            }
            // Choice of time: with both times, the arrival is used and the prediction is not a
            // departure; with neither, the fixed placeholder is used; with only a departure, it is
            // a departure; with only an arrival, the stop is treated as the trip's last stop.
            String predictionTime = null;
            if (!isDepartureNull && !isArrivalNull) {
                predictionTime = attributesObject.getString("arrival_time");
                isDeparture = false;
            } else if (affectedByLayover) {
                //NOTE: placeholder time because of layover
                predictionTime = "2025-10-23T00:01:01-04:00";
                isDeparture = false;
            } else if (!isDepartureNull) {
                predictionTime = attributesObject.getString("departure_time");
            } else {
                predictionTime = attributesObject.getString("arrival_time");
                Logg.i(TAG, "Only had arrival time and thus was last stop " + stopTag);
                isDeparture = false;
            }

            String routeTagFromPredictions = relationshipsObject.getJSONObject("route").getJSONObject("data").getString("id");
            // A mismatch is only logged, and the prediction is still kept under its own route.
            if (routeTag != null && !routeTagFromPredictions.equalsIgnoreCase(routeTag)) {
                Logg.w(TAG, "Route tag does not match");
            }

            String stopTagFromPredictions = relationshipsObject.getJSONObject("stop").getJSONObject("data").getString("id");
            String tripIdFromPredictions = relationshipsObject.getJSONObject("trip").getJSONObject("data").getString("id");
            JSONObject vehicle = relationshipsObject.getJSONObject("vehicle");
            String vehicleId = null;
            if (!vehicle.isNull("data")) {
                String vehicleRef = vehicle.getJSONObject("data").getString("id");
                vehicleId = vehicleRef;
            }

            // The trip supplies the direction tag, direction title and block, so a prediction
            // whose trip is absent from "included" cannot be placed and is skipped.
            Trip trip = relatedRelationships.tripIdToTrip.get(tripIdFromPredictions);

            if (trip == null) {
                Logg.w(TAG, "Skipping prediction: Trip is null for " + routeTagFromPredictions + " " + stopTagFromPredictions);
                continue;
            }
            String directionTag = trip.getDirectionTag();

            String key = createPredictionsKey(routeTagFromPredictions, stopTagFromPredictions);
            Predictions predictions = predictionsMap.get(key);

            // The first prediction for a route and stop creates the group. It gets any alert for
            // the route, the route title and the stop title. Both the route and the stop must be
            // in "included"; otherwise a NullPointerException is thrown here and
            // _getBodyPredictions wraps it.
            if (predictions == null) {
                predictions = new Predictions();
                predictions.setAgencyTitle(agencyTag);
                if (alertsManager != null) {
                    PredictionMessage message = alertsManager.getAlert(routeTagFromPredictions);
                    if (message != null) {
                        List<PredictionMessage> predictionMessages = new ArrayList<>();
                        predictionMessages.add(message);
                        predictions.setMessages(predictionMessages);
                    }
                }
                predictions.setRouteTag(routeTagFromPredictions);
                predictions.setRouteTitle(relatedRelationships.routeTagToRoute.get(routeTagFromPredictions).getTitle());
                Stop stopFromPredictions = relatedRelationships.stopTagToStop.get(stopTagFromPredictions);
                predictions.setStopTitle(stopFromPredictions.getTitle());
                // Example: when predictions are requested by a list of stops, stopTag is null, so
                // a platform stop "S9" under station "P1" is grouped as "P1".
                predictions.setStopTag(getPredictionsParentStopTag(stopTag, stopTagFromPredictions, stopFromPredictions.getParentStopTag()));
                predictions.setDirections(new ArrayList<>());
                predictions.setDirTitleBecauseNoPredictions(null);
                predictionsMap.put(key, predictions);
                predictionsList.add(predictions);
            }

            // Within a route and stop group, predictions are split by the trip's direction tag; a
            // new direction group takes its title from the trip.
            DirectionWithPredictions directionWithPredictions = getDirectionWithPredictions(predictions, directionTag);

            if (directionWithPredictions == null) {
                directionWithPredictions = new DirectionWithPredictions();
                directionWithPredictions.setPredictions(new ArrayList<>());
                directionWithPredictions.setTitle(trip.getDirectionTitle());
                predictions.getDirections().add(directionWithPredictions);
            }

            Prediction prediction = new Prediction();
            prediction.setBlock(trip.getBlockId());
            // The model stores flags and numbers as strings.
            prediction.setIsDeparture(String.valueOf(isDeparture));
            prediction.setBranch(null);
            prediction.setDirection(null);
            prediction.setAffectedByLayover(String.valueOf(affectedByLayover));
            //Status is only set when there is neither departure nor arrival time
            if (isDepartureNull && isArrivalNull && !isStatusNull){
                prediction.setStatus(attributesObject.getString("status"));
            }
            // Minutes and seconds are truncated toward zero from the difference to "now". Example:
            // 150000 ms ahead gives "2" minutes and "150" seconds, and 90000 ms in the past gives
            // "-1" and "-90".
            long epochTime = getTimeInEpochTime(predictionTime);
            prediction.setEpochTime(String.valueOf(epochTime));
            prediction.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - currentTimeMillis)));
            prediction.setSeconds(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(epochTime - currentTimeMillis)));
            prediction.setTripTag(id);//The prediction id is saved as the trip tag
            prediction.setVehicle(vehicleId);
            prediction.setDirTag(directionTag);
            directionWithPredictions.getPredictions().add(prediction);
        }

        // Each direction's predictions are sorted with PredictionUtil once all of them have been
        // collected; groups without a directions list are skipped.
        for (Predictions predictions : predictionsList) {
            List<DirectionWithPredictions> directionWithPredictions = predictions.getDirections();
            if (directionWithPredictions == null) {
                continue;
            }
            for (DirectionWithPredictions directionWithPredictions2 : directionWithPredictions) {
                List<Prediction> predictions2 = directionWithPredictions2.getPredictions();
                if (predictions2 != null) {
                    PredictionUtil.sort(predictions2);
                }
            }
        }

        return bodyPredictions;
    }

    /**
     * Builds a full route configuration from a shapes response. Stops come from "included". The
     * Route and its direction names come from the cached routes list, because the shapes
     * response's own route resource is replaced by it. Each shape in "data" becomes one Direction
     * and one Path.
     */
    BodyRouteConfig parseRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, JSONObject jsonObject) throws JSONException, NextbusAPIException {
        RelatedRelationships relatedRelationships = getRelatedRelationships(jsonObject, agencyTag);
        RelatedRelationships relatedRelationshipsRoutes = parseRoutesDetailed(agencyTag);
        // After this swap, the Route returned is the instance held in the routes cache, and the
        // steps below reset its stops, paths and directions on every call.
        relatedRelationships.routeTagToRoute = relatedRelationshipsRoutes.routeTagToRoute;
        relatedRelationships.routeTagToDirectionNames = relatedRelationshipsRoutes.routeTagToDirectionNames;

        // A route tag that is not in the routes list yields null instead of an exception.
        Route route = relatedRelationships.routeTagToRoute.get(routeTag);
        if (route == null) {
            return null;//just skip these errors
        }

        BodyRouteConfig bodyRouteConfig = new BodyRouteConfig();
        bodyRouteConfig.setId(BodyRouteConfig.generateId(agencyTag, routeTag));
        bodyRouteConfig.setAgencyTag(agencyTag);
        bodyRouteConfig.setRouteConfigDetailLevel(routeConfigDetailLevel.name());

        bodyRouteConfig.setRoute(route);

        RealmList<Stop> routeStops = new RealmList<>();
        // Every included stop is attached to the route, in the HashMap's iteration order.
        routeStops.addAll(relatedRelationships.stopTagToStop.values());
        route.setStops(routeStops);
        route.setPaths(new RealmList<>());
        route.setDirections(new RealmList<>());

        JSONArray dataArray = jsonObject.getJSONArray("data");
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {

            JSONObject directionDataJson = (JSONObject) dataArray.get(i);
            // The shape id is used as the direction tag, matching the shape id kept on each Trip.
            String directionTag = directionDataJson.getString("id");
            JSONObject attributesObject = directionDataJson.getJSONObject("attributes");
            JSONObject relationshipsObject = directionDataJson.getJSONObject("relationships");

            String routeTagFromRelationships = relationshipsObject.getJSONObject("route").getJSONObject("data").getString("id");
            if (!routeTag.equalsIgnoreCase(routeTagFromRelationships)) {
                Logg.e(TAG, "Route config route tag does not match!");
            }
            JSONArray stopsArray = relationshipsObject.getJSONObject("stops").getJSONArray("data");
            RealmList<Stop> directionStops = new RealmList<>();

            Direction direction = new Direction();
            direction.setId(Direction.generateId(agencyTag, routeTag, directionTag));
            direction.setBranch(null);
            direction.setRouteTag(routeTag);
            direction.setTag(directionTag);
            direction.setTitle(attributesObject.getString("name"));
            // A shape with priority 0 or above is marked for UI use; priority -1 gives "false".
            direction.setUseForUI(String.valueOf(attributesObject.getInt("priority") >= 0));
            direction.setStops(directionStops);

            int directionId = attributesObject.getInt("direction_id");
            //Direction names come from the routes list
            if (relatedRelationships.routeTagToDirectionNames != null) {
                String[] directionNames = relatedRelationships.routeTagToDirectionNames.get(routeTag);
                // Example: names ["Outbound", "Inbound"] and direction_id 1 give "Inbound"; an
                // index past the end leaves the name unset.
                if (directionNames != null && directionId < directionNames.length) {
                    direction.setName(directionNames[directionId]);
                }
            }

            // Every stop listed for the shape must be among the included stops, or a
            // NullPointerException is thrown. The same Stop object is shared by all shapes that
            // list it, so its directions list collects each of those directions.
            for (int j = 0; j < stopsArray.length(); j++) {
                JSONObject singleStopJson = (JSONObject) stopsArray.get(j);
                String stopId = singleStopJson.getString("id");
                Stop mainRouteStop = relatedRelationships.stopTagToStop.get(stopId);
                RealmList<Direction> stopDirections = mainRouteStop.getDirections();
                if (stopDirections == null) {
                    stopDirections = new RealmList<>();
                    mainRouteStop.setDirections(stopDirections);
                }
                //Stops are added in reverse order
                directionStops.add(0, mainRouteStop);
                stopDirections.add(direction);
                mainRouteStop.setRoute(route);
                // Replaces the plain API id with a composite id built from agency, route and stop
                // tag.
                mainRouteStop.setId(Predictions.generateCompositeStopId(agencyTag, routeTag, mainRouteStop.getTag()));
            }

            if (route.getDirections() == null) {
                route.setDirections(new RealmList<>());
            }
            route.getDirections().add(direction);

            // Each shape also adds one decoded Path to the route.
            setPaths(route, directionTag, attributesObject);
        }

        // The bounding box covers every included stop, including stops that no shape lists.
        setLatLonMinMax(route);

        return bodyRouteConfig;
    }

    /**
     * Returns the cached routes and direction names when both maps are non-empty; otherwise it
     * parses the cached or freshly downloaded routes response into new maps. Failures are reported
     * and rethrown as NextbusAPIException.
     */
    RelatedRelationships parseRoutesDetailed(String agencyTag) throws NextbusAPIException {

        if (relatedRelationshipsRoutesOnly != null
                && relatedRelationshipsRoutesOnly.routeTagToDirectionNames != null
                && !relatedRelationshipsRoutesOnly.routeTagToDirectionNames.isEmpty()
                && relatedRelationshipsRoutesOnly.routeTagToRoute != null
                && !relatedRelationshipsRoutesOnly.routeTagToRoute.isEmpty()) {
            return relatedRelationshipsRoutesOnly;
        }

        Map<String, Route> routesMap = new HashMap<>();
        Map<String, String[]> directionNamesForRoutes = new HashMap<>();

        // The field is assigned before parsing begins, so the maps fill in place as the loop runs.
        relatedRelationshipsRoutesOnly = new RelatedRelationships(routesMap, null, null, directionNamesForRoutes);

        try {
            if (jsonObjectRoutes == null) {
                jsonObjectRoutes = InputStreamHelper.getJsonObject(URL + ROUTES + "?" + API_KEY, webb);
            }


            JSONArray dataArray = jsonObjectRoutes.getJSONArray("data");
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject routeObject = (JSONObject) dataArray.get(i);
                String routeTag = routeObject.getString("id");
                JSONObject attributesObject = routeObject.getJSONObject("attributes");

                parseRoute(agencyTag, routesMap, directionNamesForRoutes, attributesObject, routeTag);
            }
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }

        return relatedRelationshipsRoutesOnly;
    }

    /**
     * Converts vehicle resources into Vehicle models. The age of each report is "now" minus
     * updated_at: a report 60000 ms old gives "60". Vehicles whose trip is absent from "included"
     * are skipped, and the route tag comes from the caller, not from the response.
     */
    BodyVehicleLocations parseVehicleLocations(String agencyTag, String routeTag, JSONObject jsonObject, long currentTimeMillis) throws JSONException {
        RelatedRelationships relatedRelationships = getRelatedRelationships(jsonObject, agencyTag);

        BodyVehicleLocations bodyVehicleLocations = new BodyVehicleLocations();
        List<Vehicle> vehicles = new ArrayList<>();
        bodyVehicleLocations.setVehicles(vehicles);

        JSONArray dataArray = jsonObject.getJSONArray("data");
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {

            JSONObject vehicleObject = (JSONObject) dataArray.get(i);
            JSONObject attributesObject = vehicleObject.getJSONObject("attributes");
            long epochTime = getTimeInEpochTime(attributesObject.getString("updated_at"));
            String secsSinceReport = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - epochTime));

            JSONObject relationshipsObject = vehicleObject.getJSONObject("relationships");
            JSONObject tripObject = relationshipsObject.getJSONObject("trip");
            Trip trip = null;
            if (!tripObject.isNull("data")) {
                String tripTag = tripObject.getJSONObject("data").getString("id");
                trip = relatedRelationships.tripIdToTrip.get(tripTag);
            }
            if (trip == null) {
                Logg.w(TAG, "Skipping vehicle: Trip is null for " + vehicleObject.getString("id"));
                continue;
            }

            Vehicle vehicle = new Vehicle();
            // Bearing is optional; when it is null the heading is left unset.
            if (!attributesObject.isNull("bearing")) {
                vehicle.setHeading(attributesObject.getString("bearing"));
            }
            vehicle.setLat(attributesObject.getString("latitude"));
            vehicle.setLon(attributesObject.getString("longitude"));
            vehicle.setSecsSinceReport(secsSinceReport);
            // The direction comes from the vehicle's trip, so it matches the direction tags used
            // in predictions.
            vehicle.setDirTag(trip.getDirectionTag());
            vehicle.setId(vehicleObject.getString("id"));
            vehicle.setRouteTag(routeTag);
            vehicle.setRunNumber(null);
            vehicle.setPredictable(null);
            // Each vehicle is inserted at the front, so the result lists vehicles in the reverse
            // of the response order.
            vehicles.add(0, vehicle);
        }

        return bodyVehicleLocations;
    }

    /**
     * Lookup tables for one response, keyed by API id. Any map may be null, as in the routes-only
     * cache. The fields are not final so that parseRouteConfig can swap in the cached route maps.
     */
    private static class RelatedRelationships {
        Map<String, Route> routeTagToRoute;
        Map<String, Stop> stopTagToStop;
        Map<String, Trip> tripIdToTrip;
        Map<String, String[]> routeTagToDirectionNames;

        RelatedRelationships(Map<String, Route> routeTagToRoute, Map<String, Stop> stopTagToStop, Map<String, Trip> tripIdToTrip, Map<String, String[]> routeTagToDirectionNames) {
            this.routeTagToRoute = routeTagToRoute;
            this.stopTagToStop = stopTagToStop;
            this.tripIdToTrip = tripIdToTrip;
            this.routeTagToDirectionNames = routeTagToDirectionNames;
        }
    }

}
