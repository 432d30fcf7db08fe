/*
 * Turns the XML responses of a transit prediction feed into domain model objects: agency lists,
 * route lists, route configurations, stop predictions and vehicle locations. Each public get or
 * parse method opens a pull parser on the stream, hands it to one read method for the matching
 * body type and closes the stream in a finally block. The read methods share one forward-only
 * parser, so each one leaves the cursor at a point the next reader expects, and route configs must
 * be read as stops, then directions, then paths. Ids for routes, stops and directions are built
 * from the agency tag in the app config.
 */
package com.evtania.transitnow.nextbusdata.parser;

import android.util.Xml;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Message;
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

import dagger.Lazy;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullNextbusParser implements NextbusParser {
    /**
     * Log tag used for every warning this parser writes.
     */
    private static final String TAG = PullNextbusParser.class.getSimpleName();
    /**
     * Matched with contains against lower-cased error text, so only a lower-case value can ever
     * match.
     */
    public static String NEXTBUS_OUT_OF_SERVICE_ERROR_MSG = "still initializing";
    /**
     * A null namespace passed to require matches any namespace, and namespace processing is
     * switched off anyway.
     */
    private static final String namespace = null;

    private final AppConfig appConfig;
    private final AlertsManager alertsManager;
    private final Lazy<RemoteAppConfig> remoteAppConfigLazy;

    public PullNextbusParser(AppConfig appConfig, AlertsManager alertsManager, Lazy<RemoteAppConfig> remoteAppConfigLazy) {
        this.appConfig = appConfig;
        this.alertsManager = alertsManager;
        this.remoteAppConfigLazy = remoteAppConfigLazy;
    }


    /**
     * Creates the stop's direction list on first use. A stop listed twice under one direction gets
     * that direction added twice, because nothing checks for duplicates.
     */
    private void addDirectionToStop(Direction direction, Stop stop) {
        RealmList<Direction> directions = stop.getDirections();
        if (directions == null) {
            directions = new RealmList<>();
            stop.setDirections(directions);
        }

        directions.add(direction);
    }

    /**
     * Lets direction stop references be resolved to the Stop objects already read for the route.
     * If two stops share a tag, the later one wins.
     */
    private Map<String, Stop> createStopTagToStopMap(List<Stop> stops) {
        Map<String, Stop> map = new HashMap<>();
        for (Stop current : stops) {
            map.put(current.getTag(), current);
        }

        return map;
    }

    /**
     * Builds an id by joining with hyphens. For example, agency "a", route "5" and direction tag
     * "5_0" give "a-5-5_0".
     */
    private String generateDirectionId(String agencyTag, String routeTag, Direction current) {
        return agencyTag + "-" + routeTag + "-" + current.getTag();
    }

    /**
     * Reads the route's tag from the stop, so the stop's route must be set before this is called.
     */
    private String generateStopId(String agencyTag, Stop current) {
        return Predictions.generateCompositeStopId(agencyTag, current.getRoute().getTag(), current.getTag());
    }

    /**
     * With no app config the tag is empty, so a direction id becomes, for example, "-5-5_0".
     */
    private String getAgencyTag() {
        if (appConfig == null) {
            return "";
        }
        return appConfig.getAgencyTag();
    }

    /**
     * After nextTag the parser sits on the root start tag, which every read method then requires
     * to be body. A null encoding lets the parser detect the encoding itself. nextTag throws if
     * the first event is not a tag.
     */
    private XmlPullParser getXmlPullParser(InputStream nextbusResponseInputStream)
            throws XmlPullParserException, IOException {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xmlPullParser.setInput(nextbusResponseInputStream, null);
        xmlPullParser.nextTag();
        return xmlPullParser;
    }

    /**
     * Case-insensitive substring test. Null text gives false.
     */
    public static boolean isAgencyInitializing(String text) {
        String lowerCaseText = text != null ? text.toLowerCase() : null;

        return lowerCaseText != null &&
                lowerCaseText.contains(NEXTBUS_OUT_OF_SERVICE_ERROR_MSG);
    }

    /**
     * For example, "Predictions Temporarily Unavailable" lower-cases to text that contains the
     * phrase, so this returns true.
     */
    public static boolean isPredictionsTemporarilyUnavailable(String text) {
        String lowerCaseText = text != null ? text.toLowerCase() : null;

        return lowerCaseText != null &&
                lowerCaseText.contains("temporarily unavailable");
    }

    /**
     * Reads only the attributes and leaves the parser on the agency start tag. The caller's loop
     * then steps past any children and the end tag, skipping child elements it meets.
     */
    private Agency readAgency(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "agency");

        Agency agency = new Agency();
        agency.setTag(parser.getAttributeValue(null, "tag"));
        agency.setTitle(parser.getAttributeValue(null, "title"));
        agency.setShortTitle(parser.getAttributeValue(null, "shortTitle"));
        agency.setRegionTitle(parser.getAttributeValue(null, "regionTitle"));

        return agency;
    }

    /**
     * Loops until the end tag of body. It collects each agency start tag and skips any other
     * element with all of its children. Text events have a null name, so they are ignored.
     */
    private BodyAgencyList readAgencyList(XmlPullParser parser) throws XmlPullParserException, IOException {
        BodyAgencyList agencyList = new BodyAgencyList();
        parser.require(XmlPullParser.START_TAG, namespace, "body");
        int tag = parser.next();
        String name = parser.getName();
        List<Agency> agencies = new ArrayList<>();
        while (!(tag == XmlPullParser.END_TAG && name != null && name.equals("body"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("agency")) {
                    agencies.add(readAgency(parser));
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }
        agencyList.setAgency(agencies);
        return agencyList;
    }

    /**
     * Collects each predictions element. The first Error element ends parsing, either with an
     * empty retry result or by throwing, and any predictions read before it are dropped.
     */
    private BodyPredictions readBodyPredictions(XmlPullParser parser) throws IOException, XmlPullParserException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions = new BodyPredictions();
        parser.require(XmlPullParser.START_TAG, namespace, "body");
        int tag = parser.next();
        String name = parser.getName();
        List<Predictions> predictions = new ArrayList<>();
        while (!(tag == XmlPullParser.END_TAG && name != null && name.equals("body"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("predictions")) {
                    // readPredictionses consumes up to the predictions end tag, so the next loop
                    // step moves past it.
                    predictions.add(readPredictionses(parser));
                } else if (name != null && name.equalsIgnoreCase("Error")) {
                    NextbusInvalidRouteException exception = new NextbusInvalidRouteException("Unable to get predictions due to bad input.");

                    // Steps from the Error start tag to its content. An empty Error gives null or
                    // blank text, which the blank check rejects, so the generic exception is
                    // thrown.
                    tag = parser.next();
                    String text = parser.getText();

                    if (StringUtils.isNotBlank(text)) {
                        Logg.w(TAG, text);

                        boolean predictionsTemporarilyUnavailable = isPredictionsTemporarilyUnavailable(text);
                        if (predictionsTemporarilyUnavailable) {
                            GoogleAnalyticsHelper.trackEvent("nextbus_predictions_unavailable");
                        }

                        if (isAgencyInitializing(text)) {
                            GoogleAnalyticsHelper.trackEvent("nextbus_initializing");
                        }

                        RemoteAppConfig remoteAppConfig = remoteAppConfigLazy != null ? remoteAppConfigLazy.get() : null;
                        // Retry happens only for the temporarily-unavailable text, and only when
                        // the remote config allows more than zero retries. Otherwise the case
                        // falls through to the exception.
                        if (predictionsTemporarilyUnavailable && remoteAppConfig != null && remoteAppConfig.getMaxRetriesPredictionsWhenUnavailable() > 0) {
                            Logg.w(TAG, "Setting prediction to retry.");
                            bodyPredictions.setPredictions(new ArrayList<Predictions>());
                            bodyPredictions.setRetryError(true);
                            // Returns without reading the rest of the document. The caller still
                            // closes the stream.
                            return bodyPredictions;
                        }

                        exception = new NextbusInvalidRouteException("Unable to get predictions due to bad input: " + text);

                        // Attach the route named in the error text, if any.
                        ProblematicRoute problematicRoute = ProblematicRoute.extractProblematicRouteFromNextbusErrorText(text);
                        if (problematicRoute != null) {
                            exception.addProblematicRoute(problematicRoute);
                        }
                    }

                    // Thrown for every Error element that does not take the retry path.
                    throw exception;
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }
        bodyPredictions.setPredictions(predictions);
        return bodyPredictions;
    }

    /**
     * Same loop shape as the agency list. Each vehicle start tag becomes one Vehicle, and every
     * other element is skipped whole.
     */
    private BodyVehicleLocations readBodyVehicleLocations(XmlPullParser parser) throws IOException, XmlPullParserException {
        BodyVehicleLocations bodyVehicleLocations = new BodyVehicleLocations();
        parser.require(XmlPullParser.START_TAG, namespace, "body");
        int tag = parser.next();
        String name = parser.getName();
        List<Vehicle> vehicles = new ArrayList<>();
        while (!(tag == XmlPullParser.END_TAG && name != null && name.equals("body"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("vehicle")) {
                    vehicles.add(readVehicle(parser));
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }
        bodyVehicleLocations.setVehicles(vehicles);
        return bodyVehicleLocations;
    }

    /**
     * Called on a direction start tag. readStops moves the parser to this direction's end tag,
     * which is the next event named direction. The id is built after the attributes are read
     * because it uses the direction's tag.
     */
    private Direction readDirection(XmlPullParser parser, Map<String, Stop> stopsByTag, String routeTag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "direction");

        Direction direction = new Direction();
        direction.setTag(parser.getAttributeValue(null, "tag"));
        direction.setTitle(parser.getAttributeValue(null, "title"));
        direction.setName(parser.getAttributeValue(null, "name"));
        direction.setUseForUI(parser.getAttributeValue(null, "useForUI"));
        direction.setBranch(parser.getAttributeValue(null, "branch"));
        direction.setStops(
                readStops(parser, direction, stopsByTag)
        );
        direction.setId(generateDirectionId(getAgencyTag(), routeTag, direction));

        return direction;
    }

    /**
     * Starts where the route-level readStops stopped, which is the first direction start tag,
     * without advancing first. Stops at the first path or stop event, leaving a path start tag for
     * readPaths, or at end of document. tag starts at 0 so the end-of-document test fails on the
     * first pass.
     */
    private RealmList<Direction> readDirections(XmlPullParser parser,
                                                Map<String, Stop> stopsByTag,
                                                String routeTag)
            throws IOException, XmlPullParserException {

        String name = parser.getName();
        int tag = 0;

        RealmList<Direction> directions = new RealmList<>();
        while (!((name != null && (name.equals("path") || name.equals("stop"))) || tag == XmlPullParser.END_DOCUMENT)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("direction")) {
                    // readDirection leaves the parser on this direction's end tag, which the next
                    // loop step moves past.
                    directions.add(readDirection(parser, stopsByTag, routeTag));
                } else {
                    skip(parser);
                }
            }

            tag = parser.next();
            name = parser.getName();
        }
        return directions;
    }

    /**
     * Called on a predictions start tag. Loops until the next event named predictions, which is
     * that element's end tag. The messages list is raw so it can hold both feed Message objects
     * and alert PredictionMessage objects.
     */
    private void readDirectionsWithPredictions(XmlPullParser parser, Predictions predictions) throws XmlPullParserException, IOException {
        int tag = parser.next();
        String name = parser.getName();

        List<DirectionWithPredictions> directions = new ArrayList<>();
        List messages = new ArrayList<>();
        while (!(name != null && name.equals("predictions"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("direction")) {
                    DirectionWithPredictions direction = new DirectionWithPredictions();
                    direction.setTitle(parser.getAttributeValue(null, "title"));
                    // readPredictions consumes up to this direction's end tag, so the outer loop
                    // does not stop early.
                    direction.setPredictions(
                            readPredictions(parser)
                    );
                    directions.add(direction);
                } else if (name != null && name.equals("message")) {
                    String messageText = parser.getAttributeValue(null, "text");
                    String messagePriority = parser.getAttributeValue(null, "priority");
                    // The general information-line message is left out.
                    if (messageText != null
                            && !messageText.contains("TTC Information 416-393-4636 (INFO)")) {
                        messages.add(new Message(messageText, messagePriority));
                    }
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }

        // Alerts for the route are added after the feed's own messages, so feed messages come
        // first in the list.
        if (alertsManager != null) {
            List<PredictionMessage> alerts = alertsManager.getAlerts(predictions.getRouteTag());
            if (alerts != null && !alerts.isEmpty()) {
                messages.addAll(alerts);
            }
        }

        predictions.setDirections(directions);
        predictions.setMessages(messages);
    }

    /**
     * The path index comes from the caller, so ids depend on the order of paths within the route.
     */
    private Path readPath(XmlPullParser parser, String routeTag, int pathIndex) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "path");

        Path path = new Path();
        // Consumes everything up to this path's end tag.
        readPointsAndTags(parser, path);
        path.setId(
                Path.generateId(routeTag, pathIndex)
        );

        return path;
    }

    /**
     * Starts on the path start tag that readDirections stopped at. The index counts from 0 in
     * document order, for example 0, 1 and 2 for three paths. Matching on path ignores case here,
     * unlike the other readers. Stops at a direction or stop event or at end of document.
     */
    private RealmList<Path> readPaths(XmlPullParser parser, String routeTag) throws XmlPullParserException, IOException {
        RealmList<Path> paths = new RealmList<>();
        int pathIndex = 0;
        String name = parser.getName();
        int tag = 0;

        while (!((name != null && (name.equals("direction") || name.equals("stop"))) || tag == XmlPullParser.END_DOCUMENT)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equalsIgnoreCase("path")) {
                    paths.add(readPath(parser, routeTag, pathIndex));
                    pathIndex++;
                } else {
                    skip(parser);
                }
            }

            tag = parser.next();
            name = parser.getName();
        }
        return paths;
    }

    /**
     * Called on a path start tag. Loops until the next event named path, which is its end tag.
     * Points and tags are taken from attributes only.
     */
    private void readPointsAndTags(XmlPullParser parser, Path path) throws IOException, XmlPullParserException {
        int tag = parser.next();
        String name = parser.getName();

        RealmList<Point> points = new RealmList<>();
        RealmList<Tag> tags = new RealmList<>();

        while (!(name != null && name.equals("path"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("point")) {
                    Point point = new Point();

                    String lat = parser.getAttributeValue(null, "lat");
                    String lon = parser.getAttributeValue(null, "lon");
                    // Latitude and longitude are set before Point.generateId receives the point.
                    point.setLat(lat);
                    point.setLon(lon);
                    point.setId(Point.generateId(point));

                    points.add(point);
                } else if (name != null && name.equals("tag")) {
                    Tag tagObject = new Tag();
                    tagObject.setId(
                            parser.getAttributeValue(null, "id")
                    );
                    tags.add(tagObject);
                } else {
                    skip(parser);
                }
            }

            tag = parser.next();
            name = parser.getName();
        }

        path.setPoints(points);
        path.setTags(tags);
    }

    /**
     * Called on a direction start tag inside predictions. Loops until that direction's end tag.
     * Every attribute is stored as the raw string, or null when it is absent.
     */
    private List<Prediction> readPredictions(XmlPullParser parser) throws IOException, XmlPullParserException {
        int tag = parser.next();
        String name = parser.getName();
        List<Prediction> predictions = new ArrayList<>();

        while (!(name != null && name.equals("direction"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("prediction")) {
                    Prediction prediction = new Prediction();

                    prediction.setEpochTime(parser.getAttributeValue(null, "epochTime"));
                    prediction.setSeconds(parser.getAttributeValue(null, "seconds"));
                    prediction.setMinutes(parser.getAttributeValue(null, "minutes"));
                    prediction.setIsDeparture(parser.getAttributeValue(null, "isDeparture"));
                    prediction.setBranch(parser.getAttributeValue(null, "branch"));
                    prediction.setAffectedByLayover(parser.getAttributeValue(null, "affectedByLayover"));
                    prediction.setDirTag(parser.getAttributeValue(null, "dirTag"));
                    prediction.setVehicle(parser.getAttributeValue(null, "vehicle"));
                    prediction.setBlock(parser.getAttributeValue(null, "block"));
                    prediction.setTripTag(parser.getAttributeValue(null, "tripTag"));

                    predictions.add(prediction);
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }

        return predictions;
    }

    /**
     * Reads the header attributes of one predictions element, then hands off to read its
     * directions and messages up to its end tag.
     */
    private Predictions readPredictionses(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "predictions");

        Predictions predictions = new Predictions();
        predictions.setAgencyTitle(parser.getAttributeValue(null, "agencyTitle"));
        predictions.setRouteTitle(parser.getAttributeValue(null, "routeTitle"));
        predictions.setRouteTag(parser.getAttributeValue(null, "routeTag"));
        predictions.setStopTitle(parser.getAttributeValue(null, "stopTitle"));
        predictions.setStopTag(parser.getAttributeValue(null, "stopTag"));
        predictions.setDirTitleBecauseNoPredictions(parser.getAttributeValue(null, "dirTitleBecauseNoPredictions"));

        readDirectionsWithPredictions(parser, predictions);

        return predictions;
    }

    /**
     * Each level above ROUTES reads one more section, following the enum's ordinal order. At
     * ROUTES only the tag and bounds are read. ROUTES_STOPS adds the titles and stops,
     * ROUTES_STOPS_DIRECTIONS adds the directions, and any higher level adds the paths. The
     * sections must be read in this order because each reader resumes where the one before it
     * stopped.
     */
    private Route readRoute(XmlPullParser parser, RouteConfigDetailLevel routeConfigDetailLevel) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "route");

        Route route = new Route();
        route.setTag(parser.getAttributeValue(null, "tag"));
        route.setLatMax(parser.getAttributeValue(null, "latMax"));
        route.setLatMin(parser.getAttributeValue(null, "latMin"));
        route.setLonMax(parser.getAttributeValue(null, "lonMax"));
        route.setLonMin(parser.getAttributeValue(null, "lonMin"));

        if (routeConfigDetailLevel.ordinal() > RouteConfigDetailLevel.ROUTES.ordinal()) {
            route.setTitle(parser.getAttributeValue(null, "title"));
            route.setShortTitle(parser.getAttributeValue(null, "shortTitle"));

            // Stops are read first so that directions can resolve their stop tags through the map.
            RealmList<Stop> stops = readStops(parser, route);
            route.setStops(stops);

            if (routeConfigDetailLevel.ordinal() > RouteConfigDetailLevel.ROUTES_STOPS.ordinal()) {
                route
                        .setDirections(
                                readDirections(
                                        parser,
                                        createStopTagToStopMap(stops),
                                        route.getTag()
                                )
                        );

                if (routeConfigDetailLevel.ordinal() > RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS.ordinal()) {
                    route.setPaths(
                            readPaths(parser, route.getTag())
                    );
                }
            }
        }

        // The id is set last, at every detail level.
        route.setId(Route.generateId(getAgencyTag(), route.getTag()));

        return route;
    }

    /**
     * Records the detail level's enum name on the result, so readers of the result can tell which
     * sections were parsed.
     */
    private BodyRouteConfig readRouteConfig(XmlPullParser parser,
                                            RouteConfigDetailLevel routeConfigDetailLevel)
            throws IOException, XmlPullParserException {

        BodyRouteConfig bodyRouteConfig = new BodyRouteConfig();
        bodyRouteConfig.setRouteConfigDetailLevel(routeConfigDetailLevel.name());

        parser.require(XmlPullParser.START_TAG, namespace, "body");

        // nextTag() skips any whitespace after <body> onto the first child. Only a
        // route child is read; with any other child, the result has no route.
        parser.nextTag();
        if (parser.getName().equals("route")) {
            bodyRouteConfig.setRoute(readRoute(parser, routeConfigDetailLevel));
        }

        return bodyRouteConfig;
    }

    /**
     * Collects every route start tag as a RouteSimple and skips any other element. The loop ends
     * at the body end tag.
     */
    private BodyRouteList readRouteList(XmlPullParser parser) throws IOException, XmlPullParserException {
        BodyRouteList bodyRouteList = new BodyRouteList();
        parser.require(XmlPullParser.START_TAG, namespace, "body");
        int tag = parser.next();
        String name = parser.getName();
        RealmList<RouteSimple> routes = new RealmList<>();
        while (!(tag == XmlPullParser.END_TAG && name != null && name.equals("body"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("route")) {
                    routes.add(readSimpleRoute(parser));
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }
        bodyRouteList.setRoutes(routes);
        return bodyRouteList;
    }

    /**
     * Reads only the attributes. Children and the end tag are passed over by the caller's loop.
     */
    private RouteSimple readSimpleRoute(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "route");

        RouteSimple route = new RouteSimple();

        String routeTag = parser.getAttributeValue(null, "tag");
        route.setTag(routeTag);
        route.setTitle(parser.getAttributeValue(null, "title"));
        route.setShortTitle(parser.getAttributeValue(null, "shortTitle"));
        route.setId(RouteSimple.generateId(getAgencyTag(), routeTag));

        return route;
    }

    /**
     * Called on a stop start tag. The route must be set before the id, since generateStopId reads
     * the route tag from the stop.
     */
    private Stop readStop(XmlPullParser parser, Route route) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "stop");

        Stop stop = new Stop();
        stop.setTag(parser.getAttributeValue(null, "tag"));
        stop.setTitle(parser.getAttributeValue(null, "title"));
        stop.setShortTitle(parser.getAttributeValue(null, "shortTitle"));
        stop.setLat(parser.getAttributeValue(null, "lat"));
        stop.setLon(parser.getAttributeValue(null, "lon"));
        stop.setStopId(parser.getAttributeValue(null, "stopId"));
        stop.setRoute(route);
        stop.setId(generateStopId(getAgencyTag(), stop));

        return stop;
    }

    /**
     * Resolves each stop reference under a direction through the route's stop map, so the
     * direction and the route share the same Stop objects. Each resolved stop also gets this
     * direction added. Loops until the direction's end tag.
     */
    private RealmList<Stop> readStops(XmlPullParser parser, Direction direction, Map<String, Stop> stopsByTag) throws IOException, XmlPullParserException {
        int tag = parser.next();
        String name = parser.getName();

        RealmList<Stop> stops = new RealmList<>();

        while (!(name != null && name.equals("direction"))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("stop")) {
                    // Just retrieve the stop from our supplied map.
                    String stopTag = parser.getAttributeValue(null, "tag");
                    // A stop element with no tag attribute is dropped without a warning.
                    if (stopTag != null) {
                        Stop stop = stopsByTag.get(stopTag);
                        if (stop != null) {
                            stops.add(stop);

                            addDirectionToStop(direction, stop);
                        } else {
                            Logg.w(TAG, "Error: Unable to find stops for stop tag " + stopTag);
                        }
                    }
                } else {
                    skip(parser);
                }
            }
            tag = parser.next();
            name = parser.getName();
        }

        return stops;
    }

    /**
     * Ends at the first event named direction, which is the first <direction> start tag, or at
     * end of document. readDirections expects the parser to be left there.
     */
    private RealmList<Stop> readStops(XmlPullParser parser, Route route) throws XmlPullParserException, IOException {
        // Starts by stepping past the route start tag. Stops nested in directions are never
        // reached here, because the loop ends at the first direction event.
        RealmList<Stop> stops = new RealmList<>();

        int tag = parser.next();
        String name = parser.getName();

        while (!((name != null && name.equals("direction")) || tag == XmlPullParser.END_DOCUMENT)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (name != null && name.equals("stop")) {
                    stops.add(
                            readStop(parser, route)
                    );
                } else {
                    skip(parser);
                }
            }

            tag = parser.next();
            name = parser.getName();
        }

        return stops;
    }

    private Vehicle readVehicle(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "vehicle");
        Vehicle vehicle = new Vehicle();
        vehicle.setId(parser.getAttributeValue(null, "id"));
        vehicle.setRouteTag(parser.getAttributeValue(null, "routeTag"));
        vehicle.setDirTag(parser.getAttributeValue(null, "dirTag"));
        vehicle.setLat(parser.getAttributeValue(null, "lat"));
        vehicle.setLon(parser.getAttributeValue(null, "lon"));
        vehicle.setSecsSinceReport(parser.getAttributeValue(null, "secsSinceReport"));
        vehicle.setPredictable(parser.getAttributeValue(null, "predictable"));
        vehicle.setHeading(parser.getAttributeValue(null, "heading"));
        return vehicle;
    }

    /**
     * Requires a start tag and counts depth until the matching end tag, leaving the parser on it.
     * The caller's next call then moves past the skipped element, children included.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    @Override
    public BodyAgencyList getBodyAgencyList(InputStream nextbusResponseInputStream) throws IOException, NextbusParserException {
        BodyAgencyList bodyAgencyList;

        try {
            XmlPullParser xmlPullParser = getXmlPullParser(nextbusResponseInputStream);
            bodyAgencyList = readAgencyList(xmlPullParser);
        } catch (XmlPullParserException e) {
            CrashReporter.log(e);
            throw new NextbusParserException(e);
        } finally {
            InputStreamHelper.closeInputStream(nextbusResponseInputStream);
        }

        return bodyAgencyList;
    }

    @Override
    public BodyPredictions getBodyPredictions(InputStream nextbusResponseInputStream) throws IOException, NextbusParserException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions;
        try {
            XmlPullParser xmlPullParser = getXmlPullParser(nextbusResponseInputStream);
            bodyPredictions = readBodyPredictions(xmlPullParser);
        } catch (XmlPullParserException e) {
            CrashReporter.log(e);
            throw new NextbusParserException(e);
        } finally {
            InputStreamHelper.closeInputStream(nextbusResponseInputStream);
        }

        return bodyPredictions;
    }

    @Override
    public BodyRouteConfig getBodyRouteConfig(InputStream nextbusResponseInputStream,
                                              RouteConfigDetailLevel routeConfigDetailLevel)
            throws IOException, NextbusParserException {

        BodyRouteConfig bodyRouteConfig;
        try {
            XmlPullParser xmlPullParser = getXmlPullParser(nextbusResponseInputStream);

            bodyRouteConfig = readRouteConfig(xmlPullParser, routeConfigDetailLevel);
        } catch (XmlPullParserException e) {
            throw new NextbusParserException(e);
        } finally {
            InputStreamHelper.closeInputStream(nextbusResponseInputStream);
        }

        return bodyRouteConfig;
    }

    @Override
    public BodyRouteList getBodyRouteList(InputStream nextbusResponseInputStream) throws IOException, NextbusParserException {
        BodyRouteList bodyRouteList;
        try {
            XmlPullParser xmlPullParser = getXmlPullParser(nextbusResponseInputStream);
            bodyRouteList = readRouteList(xmlPullParser);
        } catch (XmlPullParserException e) {
            CrashReporter.log(e);
            throw new NextbusParserException(e);
        } finally {
            InputStreamHelper.closeInputStream(nextbusResponseInputStream);
        }

        return bodyRouteList;
    }

    @Override
    public BodyVehicleLocations parseBodyVehicleLocations(InputStream nextbusResponseInputStream) throws IOException, NextbusParserException {
        BodyVehicleLocations bodyVehicleLocations;

        try {
            XmlPullParser xmlPullParser = getXmlPullParser(nextbusResponseInputStream);
            bodyVehicleLocations = readBodyVehicleLocations(xmlPullParser);
        } catch (XmlPullParserException e) {
            CrashReporter.log(e);
            throw new NextbusParserException(e);
        } finally {
            InputStreamHelper.closeInputStream(nextbusResponseInputStream);
        }

        return bodyVehicleLocations;
    }

}
