/*
 * Wraps one agency's real-time transit web API behind the NextbusRemoteAPI interface, turning its
 * JSON replies into the app's domain containers for agencies, routes, route configs, predictions
 * and vehicle locations. Each public fetch builds a request URL from the base URL, an endpoint and
 * the token suffix, gets JSON through InputStreamHelper, and hands it to a private parser.
 * Prediction and vehicle parsing measure time against the reply's HTTP Date header, with the
 * device clock as fallback. Vehicle direction tags come from the shared PredictionsCacheMap, and
 * alerts from AlertsManager are attached to new prediction groups. Every failure is logged,
 * reported and rethrown as NextbusAPIException.
 */
package com.evtania.transitnow.nextbusdata.api.remote.actransit;

import com.goebl.david.Response;
import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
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
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single Webb client and the two date formats are instance state reused by every call on this
 * object.
 */
public class ACTransitRemoteAPIImpl implements NextbusRemoteAPI {

    private static final String TAG = "ACTransitRemoteAPIImpl";

    private static final String UTF_8 = "UTF-8";
    private static final String URL = "https://api.actransit.org/transit/actrealtime/";
    private static final String LINES = "line";
    /**
     * The %s is filled with one stop id or a comma-joined list of stop ids; API_KEY is appended
     * right after it, which is why it starts with '&'.
     */
    private static final String PREDICTIONS = "prediction?stpid=%s";
    private static final String API_KEY = "&token=YOUR_API_TOKEN";
    private static final String AMERICA_LOS_ANGELES = "America/Los_Angeles";
    /**
     * Largest number of stop ids joined into one prediction request; larger sets are split into
     * batches of this size.
     */
    private static final int MAX_STOPS_FOR_MULTI_REQUEST = 10;

    private final Webb webb;
    /**
     * Parses prediction and vehicle timestamps of the form "yyyyMMdd HH:mm", read as wall-clock
     * time in the zone set in the constructor.
     */
    private final SimpleDateFormat predictionDateFormat;
    /**
     * Parses the HTTP Date response header; it has no zone set because the 'z' field reads the
     * zone from the header text itself.
     */
    private final SimpleDateFormat responseHeaderDateFormat;
    private AlertsManager alertsManager;
    private PredictionsCacheMap predictionsCacheMap;

    /**
     * Either collaborator may be null as far as this constructor goes; the alert lookup checks
     * alertsManager for null, but the vehicle direction lookup calls predictionsCacheMap without a
     * check.
     */
    public ACTransitRemoteAPIImpl(PredictionsCacheMap predictionsCacheMap, AlertsManager alertsManager) {
        this.predictionsCacheMap = predictionsCacheMap;
        this.alertsManager = alertsManager;
        webb = Webb.create();

        predictionDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        predictionDateFormat.setTimeZone(TimeZone.getTimeZone(AMERICA_LOS_ANGELES));

        responseHeaderDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
    }

    /**
     * Fetches one prediction URL and parses it; routeTag and stopTag are used only to label the
     * placeholder entry when the reply has no predictions.
     */
    private BodyPredictions _getBodyPredictions(String agencyTag, String api, String routeTag, String stopTag) throws NextbusAPIException {
        BodyPredictions predictions;
        try {
            Response<JSONObject> response = InputStreamHelper.getJsonObjectResponse(api, webb, TAG);
            // The server's own clock is taken from the Date header so that minutes and seconds
            // until arrival are measured against the same clock as the predicted times.
            long currentTimeMillis = getCurrentTimeMillis(response.getHeaderField("Date"));
            predictions = parseBodyPredictions(agencyTag, response.getBody(), routeTag, stopTag, currentTimeMillis);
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

        return predictions;
    }

    /**
     * Placeholder used when the reply holds no predictions: it carries only the tags and the "Not
     * available." text in place of a direction title.
     */
    private Predictions createEmptyPredictions(String routeTag, String stopTag) {
        Predictions p = new Predictions();
        p.setDirTitleBecauseNoPredictions("Not available.");
        p.setRouteTag(routeTag);
        p.setStopTag(stopTag);
        return p;
    }

    /**
     * Builds one Prediction from a flat prediction object; currentTimeMillis is the response time,
     * so every relative value is counted from that moment.
     */
    private Prediction createPrediction(JSONObject jPred, long currentTimeMillis) throws JSONException {
        long epochTime = getTimeInEpochTime(jPred.getString("prdtm"));
        // Despite the name, this holds the seconds from now until the predicted time; for example
        // a predicted time 150000 ms after the response gives 150.
        long secondsSinceEpoch = TimeUnit.MILLISECONDS.toSeconds(epochTime - currentTimeMillis);

        Prediction p = new Prediction();
        p.setBlock(jPred.getString("tablockid"));
        p.setBranch(null);
        p.setDirection(null);
        p.setDirTag(jPred.getString("rtdir"));
        p.setIsDeparture(null);

        // possible values: due, dly, <number>
        String minutesText = jPred.getString("prdctdn");
        if (minutesText != null) {
            // "due" means arriving now, so minutes become "0".
            if (minutesText.equalsIgnoreCase("due")) {
                p.setMinutes("0");
            } else if (minutesText.equalsIgnoreCase("dly")) {
                p.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - currentTimeMillis)));
            } else {
                // A numeric countdown is kept as the server's own text; parseInt only checks that
                // it is a number, and on failure the time difference is used instead.
                try {
                    Integer.parseInt(minutesText);
                    p.setMinutes(minutesText);
                } catch (Exception e) {
                    CrashReporter.log("Problem parsing value " + minutesText);
                    CrashReporter.report(e);
                    p.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - currentTimeMillis))); // todo this is a bad guess
                }
            }
        } else {
            p.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - currentTimeMillis))); // todo this is a bad guess
        }

        p.setEpochTime(String.valueOf(epochTime));
        // Stored as text, like the other Prediction fields.
        p.setSeconds(String.valueOf(secondsSinceEpoch));
        p.setStatus(null);
        p.setTripTag(jPred.getString("tatripid"));
        p.setVehicle(jPred.getString("vid"));
        // The raw delay field from the reply is stored as the layover flag.
        p.setAffectedByLayover(jPred.getString("dly"));
        return p;
    }

    /**
     * Key for grouping by route, direction and stop, in that order; route "51", direction "North",
     * stop "100" gives "51-North-100".
     */
    private String createRouteDirectionStopKey(String stopId, String routeTag, String rtdir) {
        return String.format("%s-%s-%s", routeTag, rtdir, stopId);
    }

    /**
     * Key for grouping by route and stop only; route "51", stop "100" gives "51-100", so
     * predictions for both directions of one stop share it.
     */
    private String createRouteStopKey(String stopId, String routeTag) {
        return String.format("%s-%s", routeTag, stopId);
    }

    /**
     * Builds the one agency this API serves; a new object is made on every call.
     */
    public static Agency getAgency() {
        Agency a = new Agency();
        a.setRegionTitle("California-Northern");
        a.setShortTitle(null);
        a.setTitle("AC Transit");
        a.setTag("actransit");
        return a;
    }

    /* Example URL: https://api.actransit.org/transit/actrealtime/prediction?stpid=56185,56155&token=YOUR_API_TOKEN */
    private BodyPredictions getBodyPredictions(String agencyTag, StringBuilder stopIds) throws NextbusAPIException {
        // Fetches predictions for a batch of stop ids as one request; the builder holds the ids
        // joined with commas, including the trailing comma added by the caller.
        String encodedStopIds;
        try {
            // URLEncoder turns each comma into %2C, so the ids arrive as one encoded query value;
            // if UTF-8 were unsupported the raw text is used instead.
            encodedStopIds = URLEncoder.encode(stopIds.toString(), UTF_8);
        } catch (UnsupportedEncodingException e) {
            encodedStopIds = stopIds.toString();
            CrashReporter.report(e);
        }
        String api = String.format(URL + PREDICTIONS + API_KEY, encodedStopIds);

        // null routeTag and stopTag because they are fetched over multiple iterations.
        return _getBodyPredictions(agencyTag, api, null, null);
    }

    /**
     * Returns the header's time as epoch millis; a blank or unparseable header falls back to the
     * device's current time.
     */
    private long getCurrentTimeMillis(String headerDate) {
        if (StringUtils.isNotBlank(headerDate)) {
            try {
                Date date = responseHeaderDateFormat.parse(headerDate);
                return date.getTime();
            } catch (ParseException e) {
                CrashReporter.report(e);
            }
        }
        // getTime on a Calendar returns epoch millis, which do not depend on the zone the Calendar
        // was built with.
        return Calendar.getInstance(TimeZone.getTimeZone(AMERICA_LOS_ANGELES)).getTime().getTime();
    }

    /**
     * Parses a "yyyyMMdd HH:mm" timestamp in the configured zone; when parsing fails the current
     * device time is returned, so the computed difference comes out near zero instead of throwing.
     */
    private long getTimeInEpochTime(String stringTime) {
        Date date = new Date();
        try {
            date = predictionDateFormat.parse(stringTime);
        } catch (ParseException e) {
            CrashReporter.report(e);
        }
        return date.getTime();
    }

    /**
     * Checks for directions with same id, and compares their number of stops. Removes existing direction if the number of stops of new direction is greater.
     *
     * @param directions all existing directions
     * @param newDirection potentially new direction we are checking for
     * @return if a dupe was found, return true.
     */
    private boolean hasExistingDirectionWithMoreStops(RealmList<Direction> directions, Direction newDirection) {
        // A ListIterator is used so the smaller duplicate can be removed while scanning; ids are
        // matched ignoring case, and the scan stops at the first match.
        ListIterator<Direction> listIterator = directions.listIterator();
        while (listIterator.hasNext()) {
            Direction existingDirection = listIterator.next();
            if (existingDirection.getId().equalsIgnoreCase(newDirection.getId())) {
                // Ties keep the existing direction: with 12 stops already present and a new one of
                // 12, the method returns true and the new one is dropped; with 10 present and 12
                // new, the old one is removed and false lets the caller add the new one.
                if (existingDirection.getStops().size() < newDirection.getStops().size()) {
                    Logg.w(TAG, "A new direction for " + newDirection.getId() + " has an existing duplicate. Adding the new direction with more stops and removing existing one.");
                    listIterator.remove();
                    return false;
                } else {
                    Logg.w(TAG, "An existing direction for " + newDirection.getId() + " has more stops than the new duplicate direction, will not add new one.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Eerily similar to {@link #hasExistingDirectionWithMoreStops(RealmList, Direction)}
     */
    private boolean hasExistingPathWithMorePoints(RealmList<Path> paths, Path newPath) {
        // Same rules as the direction check, counting points instead of stops: the path with more
        // points wins, and ties keep the existing one.
        ListIterator<Path> listIterator = paths.listIterator();
        while (listIterator.hasNext()) {
            Path existingPath = listIterator.next();
            if (existingPath.getId().equalsIgnoreCase(newPath.getId())) {
                if (existingPath.getPoints().size() < newPath.getPoints().size()) {
                    Logg.w(TAG, "A new path for " + newPath.getId() + " has an existing duplicate. Adding the new path with more points and removing existing one.");
                    listIterator.remove();
                    return false;
                } else {
                    Logg.w(TAG, "An existing path for " + newPath.getId() + " has more points than the new duplicate path, will not add new one.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The two tag arguments only label the placeholder entry when there are no predictions;
     * otherwise every group takes its route and stop from the prediction objects themselves.
     */
    private BodyPredictions parseBodyPredictions(String agencyTag, JSONObject jBodyPredictions, String fetchedRouteTagMultiple, String fetchedStopTagMultiple, long currentTimeMillis) throws JSONException {

        BodyPredictions bodyPredictions = new BodyPredictions();

        List<Predictions> listOfPredictions = new ArrayList<>();
        bodyPredictions.setPredictions(listOfPredictions);

        JSONObject jResponse = jBodyPredictions.getJSONObject("bustime-response");
        // A missing or null "prd" and an empty array both yield a list with exactly one
        // placeholder entry, never an empty list.
        if (jResponse.isNull("prd")) {
            // no predictions so just tell user route and stop tag
            Predictions predictions = createEmptyPredictions(fetchedRouteTagMultiple, fetchedStopTagMultiple);

            bodyPredictions.getPredictions().add(predictions);
        } else {
            JSONArray jPredictions = jResponse.getJSONArray("prd");
            int predictionsLength = jPredictions.length();

            if (predictionsLength == 0) {
                // no predictions so just tell user route and stop tag
                Predictions predictions = createEmptyPredictions(fetchedRouteTagMultiple, fetchedStopTagMultiple);

                bodyPredictions.getPredictions().add(predictions);
            } else {
                /*
                    Predictions come back as a flat list, so they are grouped by route/stop and
                    by route/direction/stop as they are encountered.
                 */
                Map<String, Predictions> mapWithPredictionsByRouteStop = new HashMap<>();
                Map<String, DirectionWithPredictions> mapOfDirNameToPredictions = new HashMap<>();

                // examine a prediction
                for (int i = 0; i < predictionsLength; i++) {
                    JSONObject jPrediction = (JSONObject) jPredictions.get(i);

                    String stopId = jPrediction.getString("stpid");
                    String routeTag = jPrediction.getString("rt");
                    String directionTag = jPrediction.getString("rtdir");
                    String stopTitle = jPrediction.getString("stpnm");
                    String routeDirStopKey = createRouteDirectionStopKey(stopId, routeTag, directionTag);
                    String routeStopKey = createRouteStopKey(stopId, routeTag);

                    Prediction prediction = createPrediction(jPrediction, currentTimeMillis);

                    // For example, predictions (route 51, North, stop 100), (51, South, 100), (51,
                    // North, 100) give one Predictions for "51-100" holding two directions, with
                    // North holding two predictions; groups keep the order in which they were
                    // first seen.
                    Predictions predictions = mapWithPredictionsByRouteStop.get(routeStopKey);
                    if (predictions == null) {
                        // first prediction for this route/stop: create its Predictions with this direction
                        List<DirectionWithPredictions> directions = new ArrayList<>();
                        DirectionWithPredictions directionWithPredictions = new DirectionWithPredictions();
                        directionWithPredictions.setTitle(directionTag);
                        directionWithPredictions.setPredictions(new ArrayList<>());
                        directions.add(directionWithPredictions);

                        predictions = new Predictions();
                        predictions.setAgencyTitle(agencyTag);
                        predictions.setDirections(directions);
                        predictions.setDirTitleBecauseNoPredictions(null);
                        predictions.setMessages(null);
                        /*
                		  ie A route. metro red line is "100"
                		 */
                        predictions.setRouteTag(routeTag);

                        /*
                		  ie stop. my street is "2345"
                		 */
                        predictions.setStopTag(stopId);

                        // The route and stop titles come straight from the reply's route id and
                        // stop name.
                        predictions.setRouteTitle(routeTag);
                        predictions.setStopTitle(stopTitle);

                        // predictions we receive for a stop/route need to include any alerts we have.
                        if (alertsManager != null) {
                            PredictionMessage alert = alertsManager.getAlert(routeTag);
                            if (alert != null) {
                                List<PredictionMessage> messages = new ArrayList<>();
                                messages.add(alert);
                                predictions.setMessages(messages);
                            }
                        }

                        mapWithPredictionsByRouteStop.put(routeStopKey, predictions);

                        listOfPredictions.add(predictions);

                        // The first direction is registered here, so the lookup just below finds
                        // it and the first prediction is added to it rather than to a second copy.
                        mapOfDirNameToPredictions.put(routeDirStopKey, directionWithPredictions);
                    }

                    // A later prediction for a known route/stop but a new direction gets its own
                    // direction entry, appended to the existing group's list.
                    DirectionWithPredictions directionWithPredictions = mapOfDirNameToPredictions.get(routeDirStopKey);
                    if (directionWithPredictions == null) {
                        directionWithPredictions = new DirectionWithPredictions();
                        directionWithPredictions.setPredictions(new ArrayList<>());
                        directionWithPredictions.setTitle(directionTag);

                        mapOfDirNameToPredictions.put(routeDirStopKey, directionWithPredictions);
                        predictions.getDirections().add(directionWithPredictions);
                    }

                    directionWithPredictions.getPredictions().add(prediction);
                }
            }
        }
        return bodyPredictions;
    }

    /**
     * Builds a full route config from the pattern reply: each pattern gives one direction and one
     * path, and points that carry a stop id also give stops.
     */
    private BodyRouteConfig parseRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, JSONObject jRouteConfig) throws JSONException {
        JSONObject jResponse = jRouteConfig.getJSONObject("bustime-response");
        // getJSONArray throws when "ptr" is missing or not an array, which the caller turns into
        // NextbusAPIException; only an empty array reaches the null return below.
        JSONArray ptr = jResponse.getJSONArray("ptr");

        RealmList<Direction> listOfDirections = new RealmList<>(); // route.directions. only got direction and name
        RealmList<Stop> stops = new RealmList<>(); // route.stops. everything except lat lon minmax
        // Tracks stop ids already put on the route, so a stop served by several patterns is listed
        // once on the route but once per direction.
        Set<String> encounteredStopIds = new HashSet<>();
        RealmList<Path> listOfPaths = new RealmList<>(); // route.paths. only got lat lon
        Route route = new Route();
        route.setDirections(listOfDirections);
        route.setStops(stops);
        route.setPaths(listOfPaths);
        route.setTitle(routeTag);
        route.setId(Route.generateId(agencyTag, routeTag)); // todo not sure if good idea.
        route.setTag(routeTag);
        route.setColor(null);
        route.setShortTitle(null);

        BodyRouteConfig bodyRouteConfig = new BodyRouteConfig();
        bodyRouteConfig.setId(BodyRouteConfig.generateId(agencyTag, routeTag));
        bodyRouteConfig.setAgencyTag(agencyTag);
        bodyRouteConfig.setRouteConfigDetailLevel(routeConfigDetailLevel.name());
        bodyRouteConfig.setRoute(route);

        int patternsLength = ptr.length();

        // Returns null when the route has no patterns, even though the route and container objects
        // were already built.
        if (patternsLength == 0) {
            return null;
        }

        // one pattern per direction
        for (int x = 0; x < patternsLength; x++) {
            JSONObject pattern = (JSONObject) ptr.get(x);

            // stops
            RealmList<Stop> listOfStopsForThisDirection = new RealmList<>();

            // The pattern's direction text serves as the direction's title and tag, and as the
            // path's tag id.
            String rtdir = pattern.getString("rtdir");
            // directions
            Direction direction = new Direction();
            direction.setTitle(rtdir);
            direction.setUseForUI(Boolean.toString(true));
            direction.setTag(rtdir);
            direction.setRouteTag(routeTag);
            direction.setName(null);
            direction.setId(Direction.generateId(agencyTag, routeTag, rtdir));
            direction.setBranch(null);
            direction.setStops(listOfStopsForThisDirection);

            // path
            RealmList<Tag> tags = new RealmList<>();
            Tag tag = new Tag();
            tag.setId(rtdir);
            tags.add(tag);
            Path path = new Path();
            path.setTags(tags);
            path.setId(Path.generateId(routeTag, rtdir));
            path.setPoints(new RealmList<>());

            JSONArray points = pattern.getJSONArray("pt");
            int pointsLength = points.length();
            if (pointsLength != 0) {
                for (int y = 0; y < pointsLength; y++) {
                    JSONObject point = (JSONObject) points.get(y);
                    String lat = point.getString("lat");
                    String lon = point.getString("lon");

                    Point p = new Point();
                    p.setLat(lat);
                    p.setLon(lon);
                    p.setId(Point.generateId(p));
                    path.getPoints().add(p);

                    // Every point goes into the path; only points with a non-null "stpid" also
                    // become stops, using the point's own lat/lon.
                    if (!point.isNull("stpid")) { // stops only exist within points. points without stpid are just paths.
                        // stops
                        String stopId = point.getString("stpid");

                        String stopTitle = point.getString("stpnm");
                        Stop stop = new Stop();
                        stop.setStopId(stopId);
                        stop.setTag(stopId);
                        stop.setTitle(stopTitle);
                        stop.setRoute(route);
                        stop.setLon(lon);
                        stop.setLat(lat);
                        stop.setId(Predictions.generateCompositeStopId(agencyTag, routeTag, stopId));
                        stop.setBranches(null);
                        stop.setShortTitle(null);
                        listOfStopsForThisDirection.add(stop);
                        // The route keeps the first Stop object seen for each stop id; later
                        // occurrences exist only in their direction's stop list.
                        if (!encounteredStopIds.contains(stopId)) {
                            stops.add(stop);
                            encounteredStopIds.add(stopId);
                        }

                        // The direction list is created on first use, and this stop object is then
                        // linked to the current direction.
                        RealmList<Direction> directions = stop.getDirections();
                        if (directions == null) {
                            directions = new RealmList<>();
                            stop.setDirections(directions);
                        }
                        directions.add(direction);

                    }
                }
            }

            // add direction with path
            if (!hasExistingDirectionWithMoreStops(listOfDirections, direction)) {
                listOfDirections.add(direction);
            }
            if (!hasExistingPathWithMorePoints(listOfPaths, path)) {
                listOfPaths.add(path);
            }
        }

        // lastly, set min/max
        MbtaRemoteAPIImpl.setLatLonMinMax(route);
        return bodyRouteConfig;
    }

    /**
     * Builds vehicle positions for one route; a missing or empty "vehicle" array gives an empty
     * list rather than null.
     */
    private BodyVehicleLocations parseVehicleLocations(String agencyTag, String routeTag, JSONObject jBodyVehicleLocations, long currentTimeMillis) throws JSONException {

        BodyVehicleLocations bodyVehicleLocations = new BodyVehicleLocations();

        List<Vehicle> listOfVehicles = new ArrayList<>();
        bodyVehicleLocations.setVehicles(listOfVehicles);

        JSONObject jResponse = jBodyVehicleLocations.getJSONObject("bustime-response");
        if (!jResponse.isNull("vehicle")) {
            JSONArray jVehicles = jResponse.getJSONArray("vehicle");
            int vehiclesLength = jVehicles.length();
            if (vehiclesLength != 0) {
                for (int i = 0; i < vehiclesLength; i++) {
                    JSONObject jVehicle = (JSONObject) jVehicles.get(i);

                    // The service timestamp is preferred, and the plain timestamp is used only
                    // when it is absent or null.
                    String vehicleServiceTimestamp = "srvtmstmp";
                    if (jVehicle.isNull(vehicleServiceTimestamp)) {
                        vehicleServiceTimestamp = "tmstmp";
                    }
                    long epochTime = getTimeInEpochTime(jVehicle.getString(vehicleServiceTimestamp));
                    // Age of the report measured against the response time; a report 45000 ms
                    // before the Date header gives "45".
                    String secondsFromLastReport = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - epochTime));

                    String vehicleId = jVehicle.getString("vid");
                    Vehicle vehicle = new Vehicle();
                    // The vehicle reply has no direction tag, so it is taken from the predictions
                    // cache by vehicle id, and stays null when no cached prediction covers this
                    // vehicle.
                    vehicle.setDirTag(resolveDirTagForVehicle(vehicleId));
                    vehicle.setHeading(jVehicle.getString("hdg"));
                    vehicle.setId(vehicleId);
                    vehicle.setLat(jVehicle.getString("lat"));
                    vehicle.setLon(jVehicle.getString("lon"));
                    vehicle.setRouteTag(routeTag);
                    vehicle.setRunNumber(null);
                    vehicle.setPredictable(null);
                    vehicle.setSecsSinceReport(secondsFromLastReport);
                    listOfVehicles.add(vehicle);
                }
            }
        }
        return bodyVehicleLocations;
    }

    /*
     * Looks up the direction tag of a vehicle from the cached predictions.
     */
    private String resolveDirTagForVehicle(String vehicleId) {
        // Returns the cached direction tag for the vehicle, or null with a warning when the id is
        // null or the cache has no entry for it.
        if (vehicleId == null) {
            Logg.w(TAG,"vehicle id was null");
            return null;
        }
        String dirTag = predictionsCacheMap.getDirTag(vehicleId);
        if (dirTag == null) {
            Logg.w(TAG, "Unable to find prediction map for " + vehicleId);
            return null;
        }
        return dirTag;
    }

    @Override
    public BodyAgencyList getBodyAgencyList() {
        // Built locally without any network call; the list always holds this one agency.
        BodyAgencyList bodyAgencyList = new BodyAgencyList();
        Agency agency = getAgency();
        bodyAgencyList.setAgency(new ArrayList<>(Collections.singletonList(agency)));
        return bodyAgencyList;
    }

    @Override
    public BodyPredictions getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest, boolean addedToDb) throws NextbusAPIException {
        // A set collapses repeated stop ids, so each stop is requested once even when several
        // routes at it are asked for.
        Set<String> stopIds = new HashSet<>();

        for (MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            stopIds.add(predictionRequest.getStopId());
        }

        if (stopIds.size() > MAX_STOPS_FOR_MULTI_REQUEST) {
            Logg.w(TAG, "Over " + MAX_STOPS_FOR_MULTI_REQUEST + " stops request in prediction, collating...");
        }

        List<BodyPredictions> listOfBodyPredictions = new ArrayList<>();
        StringBuilder collatedStopIds = new StringBuilder();
        Iterator<String> iterator = stopIds.iterator();
        // Batches of ten are sent as they fill; with 23 stop ids, two full requests go out in the
        // loop and the remaining 3 are sent after it, while exactly 20 ids leave nothing over.
        int countTowardsCall = 0;
        while (iterator.hasNext()) {
            countTowardsCall = 0;
            // Taken ids are removed from the set as they are appended, each followed by a comma.
            while (iterator.hasNext() && countTowardsCall < MAX_STOPS_FOR_MULTI_REQUEST) {
                collatedStopIds.append(iterator.next()).append(",");
                iterator.remove();
                countTowardsCall++;
            }
            if (countTowardsCall == MAX_STOPS_FOR_MULTI_REQUEST) {
                BodyPredictions bodyPredictions = getBodyPredictions(agencyTag, collatedStopIds);
                listOfBodyPredictions.add(bodyPredictions);
                collatedStopIds = new StringBuilder();
                countTowardsCall = 0;
            }
        }

        // countTowardsCall is non-zero here only when the last batch was partial, since a full
        // batch resets it to zero after sending.
        if (countTowardsCall > 0) {
            // request the remaining stops that did not fill a full batch
            BodyPredictions bodyPredictions = getBodyPredictions(agencyTag, collatedStopIds);
            listOfBodyPredictions.add(bodyPredictions);
        }

        // With no stop ids no request is made at all, and null is returned.
        if (listOfBodyPredictions.isEmpty()) {
            return null;
        } else {
            // Responses are merged into the first one; one with no predictions still adds its
            // placeholder entry, so the merged list can hold placeholders next to real groups.
            BodyPredictions first = listOfBodyPredictions.get(0);
            listOfBodyPredictions.remove(0);

            // merge remaining responses predictions into first response, return first response
            for (BodyPredictions bodyPredictions : listOfBodyPredictions) {
                first.getPredictions().addAll(bodyPredictions.getPredictions());
            }
            return first;
        }
    }

    @Override
    public BodyPredictions getBodyPredictionsByStopId(String agencyTag, String routeTag, String stopId) throws NextbusAPIException {
        // Requests predictions for one stop; routeTag is not sent, so the reply covers every route
        // at that stop, and stopId labels the placeholder if nothing comes back.
        String api;
        try {
            api = String.format(URL + PREDICTIONS + API_KEY, URLEncoder.encode(stopId, UTF_8));
        } catch (UnsupportedEncodingException e) {
            CrashReporter.report(e);
            api = String.format(URL + PREDICTIONS + API_KEY, stopId);
        }
        return _getBodyPredictions(agencyTag, api, null, stopId);
    }

    @Override
    public BodyPredictions getBodyPredictionsByStopTag(String agencyTag, String routeTag, String stopTag) throws NextbusAPIException {
        // Stop tags and stop ids are the same value here (route configs set a stop's tag to its
        // id), so this delegates.
        return getBodyPredictionsByStopId(agencyTag, routeTag, stopTag);
    }

    /**
     * Takes a complete prediction URL from the caller; with no route or stop tag, a placeholder
     * entry would carry null tags.
     */
    BodyPredictions getBodyPredictionsByUrl(String agencyTag, String predictionsUrl) throws NextbusAPIException {
        return _getBodyPredictions(agencyTag, predictionsUrl, null, null);
    }

    @Override
    public BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, boolean addedToDb) throws NextbusAPIException {
        BodyRouteConfig routeConfig;
        try {
            // Patterns are requested per route; routeTag is put into the URL as given, without
            // encoding.
            JSONObject jRouteConfig = InputStreamHelper.getJsonObject(String.format(URL + "pattern?rt=%s" + API_KEY, routeTag), webb);
            routeConfig = parseRouteConfig(agencyTag, routeTag, routeConfigDetailLevel, jRouteConfig);
        } catch (WebbException e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }

        return routeConfig;
    }

    @Override
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {
        // Every route from the reply becomes a RouteSimple whose title is its route id, since the
        // reply is read only for "rt".
        BodyRouteList bodyRouteList = new BodyRouteList();
        bodyRouteList.setAgencyTag(agencyTag);
        RealmList<RouteSimple> routeSimples = new RealmList<>();
        bodyRouteList.setRoutes(routeSimples);

        try {
            JSONObject jBodyRouteList = InputStreamHelper.getJsonObject(URL + LINES + "?" + API_KEY, webb);
            JSONObject jResponse = jBodyRouteList.getJSONObject("bustime-response");
            JSONArray jRoutes = jResponse.getJSONArray("routes");

            int routesLength = jRoutes.length();
            for (int i = 0; i < routesLength; i++) {
                JSONObject jRoute = (JSONObject) jRoutes.get(i);

                RouteSimple routeSimple = new RouteSimple();
                String routeTag = jRoute.getString("rt");
                routeSimple.setTag(routeTag);
                routeSimple.setTitle(routeTag);
                routeSimple.setShortTitle(null);
                routeSimple.setId(RouteSimple.generateId(agencyTag, routeTag));
                routeSimples.add(routeSimple);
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
    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String latestTime) throws NextbusAPIException {
        BodyVehicleLocations vehicleLocations;
        try {
            // The full response is fetched, not only the body, so its Date header can date the
            // vehicle reports.
            Response<JSONObject> jsonObjectResponse = InputStreamHelper.getJsonObjectResponse(String.format(URL + "vehicle?rt=%s" + API_KEY, routeTag), webb, TAG);
            vehicleLocations = parseVehicleLocations(agencyTag, routeTag, jsonObjectResponse.getBody(), getCurrentTimeMillis(jsonObjectResponse.getHeaderField("Date")));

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

        return vehicleLocations;
    }
}
