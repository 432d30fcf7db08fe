/*
 * Builds the route configuration for one route from the JSON pattern feed. getBodyRouteConfig
 * fetches the document and hands it to parseRouteConfig, which turns each pattern entry into a
 * Direction, a Path of Points and the Stops found along it. Pattern entries that share a direction
 * or path id are merged by the two hasExisting helpers, which keep whichever copy is longer. The
 * Route's direction, stop and path lists are attached before the loop fills them, so the returned
 * BodyRouteConfig holds everything added in the loop.
 */
package com.evtania.transitnow.nextbusdata.api.remote.ttc;

import com.goebl.david.Webb;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteConfigFetcherTTC {
    private final TTCV2ApiConfig ttcv2ApiConfig;
    private final Webb webb;

    public RouteConfigFetcherTTC(Webb webb, TTCV2ApiConfig ttcv2ApiConfig) {
        this.webb = webb;
        this.ttcv2ApiConfig = ttcv2ApiConfig;
    }

    /**
     * Decides whether the caller should skip the new direction. Ids are compared ignoring case,
     * and only the first match is checked. If that match has fewer stops, it is removed through
     * the iterator and false is returned so the caller adds the new one. With equal or more stops,
     * the existing one stays and true is returned. For example, 12 existing stops against 15 new
     * ones replaces it, while 15 against 15 keeps the existing direction. No match returns false.
     */
    private boolean hasExistingDirectionWithMoreStops(RealmList<Direction> directions, Direction direction) {
        ListIterator<Direction> itr = directions.listIterator();
        while (itr.hasNext()) {
            Direction existingDirection = itr.next();
            if (existingDirection.getId().equalsIgnoreCase(direction.getId())) {
                if (existingDirection.getStops().size() < direction.getStops().size()) {
                    Logg.w(TTCV2ApiConfig.TAG, "A new direction for " + direction.getId() + " has an existing duplicate. Adding the new direction with more stops and removing existing one.");
                    itr.remove();

                    return false;
                } else {
                    Logg.w(TTCV2ApiConfig.TAG, "An existing direction for " + direction.getId() + " has more stops than the new duplicate direction, will not add new one.");
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Same rule as the direction check, applied to paths and counted in points. A longer new path
     * replaces the first same-id path, and an equal or shorter one is dropped by the caller
     * because true comes back.
     */
    private boolean hasExistingPathWithMorePoints(RealmList<Path> paths, Path path) {
        ListIterator<Path> itr = paths.listIterator();
        while (itr.hasNext()) {
            Path existingPath = itr.next();
            if (existingPath.getId().equalsIgnoreCase(path.getId())) {
                if (existingPath.getPoints().size() < path.getPoints().size()) {
                    Logg.w(TTCV2ApiConfig.TAG, "A new path for " + path.getId() + " has an existing duplicate. Adding the new path with more points and removing existing one.");
                    itr.remove();

                    return false;
                } else {
                    Logg.w(TTCV2ApiConfig.TAG, "An existing path for " + path.getId() + " has more points than the new duplicate path, will not add new one.");
                    return true;
                }
            }
        }

        return false;
    }

    private BodyRouteConfig parseRouteConfig(String agencyTag, String route, RouteConfigDetailLevel detailLevel, JSONObject routeConfig) throws JSONException {
        // Each element of "ptr" is one pattern. A missing "bustime-response" or "ptr" key throws
        // JSONException, which getBodyRouteConfig wraps.
        JSONArray directions = routeConfig.getJSONObject("bustime-response").getJSONArray("ptr");

        RealmList<Direction> directionList = new RealmList<>();
        RealmList<Stop> stopList = new RealmList<>();
        Set<String> stopTagSet = new HashSet<>();
        RealmList<Path> pathList = new RealmList<>();

        Route routePojo = new Route();
        routePojo.setDirections(directionList);
        routePojo.setStops(stopList);
        routePojo.setPaths(pathList);
        routePojo.setTitle(route);
        routePojo.setId(Route.generateId(agencyTag, route));
        routePojo.setTag(route);
        routePojo.setColor(null);
        routePojo.setShortTitle(null);

        BodyRouteConfig routeConfigPojo = new BodyRouteConfig();
        routeConfigPojo.setId(BodyRouteConfig.generateId(agencyTag, route));
        routeConfigPojo.setAgencyTag(agencyTag);
        routeConfigPojo.setRouteConfigDetailLevel(detailLevel.name());
        routeConfigPojo.setRoute(routePojo);

        int directionCount = directions.length();
        // With no patterns, the objects built above are discarded and null is returned instead of
        // an empty config; getBodyRouteConfig passes that null to its caller without an exception.
        if (directionCount == 0) {
            return null;
        }

        for (int i = 0; i < directionCount; i++) {
            JSONObject conf = (JSONObject) directions.get(i);

            RealmList<Stop> directionStopList = new RealmList<>();

            // The "rtdir" value serves as title, tag and part of the ids, so two patterns with the
            // same rtdir produce equal direction and path ids and meet in the duplicate checks
            // below.
            String directionTag = conf.getString("rtdir");

            Direction direction = new Direction();
            direction.setTitle(directionTag);
            direction.setUseForUI(String.valueOf(true));
            direction.setTag(directionTag);
            direction.setRouteTag(route);
            direction.setName(null);
            direction.setId(Direction.generateId(agencyTag, route, directionTag));
            direction.setBranch(null);
            direction.setStops(directionStopList);

            RealmList<Tag> tagList = new RealmList<>();
            Tag tag = new Tag();
            tag.setId(directionTag);
            tagList.add(tag);

            Path path = new Path();
            path.setTags(tagList);
            path.setId(Path.generateId(route, directionTag));
            path.setPoints(new RealmList<>());

            JSONArray points = conf.getJSONArray("pt");
            int pCount = points.length();

            for (int p = 0; p < pCount; p++) {
                JSONObject pointConf = (JSONObject) points.get(p);

                String lat = pointConf.getString("lat");
                String lon = pointConf.getString("lon");

                Point point = new Point();
                point.setLat(lat);
                point.setLon(lon);
                point.setId(Point.generateId(point));

                // Every point goes into the path, stop or not, so the path keeps the full shape of
                // the pattern.
                path.getPoints().add(point);

                // isNull is true both for a missing "stpid" key and for a JSON null, and such
                // points end here without becoming stops.
                if (pointConf.isNull("stpid")) {
                    continue;
                }

                String stpid = pointConf.getString("stpid");
                String stpnm = pointConf.getString("stpnm");

                Stop stop = new Stop();
                stop.setStopId(stpid);
                stop.setTag(stpid);
                stop.setTitle(stpnm);
                stop.setRoute(routePojo);
                stop.setLon(lon);
                stop.setLat(lat);
                stop.setId(Predictions.generateCompositeStopId(agencyTag, route, stpid));
                stop.setBranches(null);
                stop.setShortTitle(null);

                // A fresh Stop is built for each stop point, even when its id was seen in an
                // earlier pattern, and it always joins this direction's stop list.
                directionStopList.add(stop);

                // The route-level list keeps one Stop per stpid, the first one met; the set makes
                // that check constant time instead of a scan of stopList.
                if (!stopTagSet.contains(stpid)) {
                    stopList.add(stop);
                    stopTagSet.add(stpid);
                }

                RealmList<Direction> stopDirectionList = stop.getDirections();
                // A newly built Stop may have no direction list yet, so one is created before the
                // current direction is linked.
                if (stopDirectionList == null) {
                    stopDirectionList = new RealmList<>();
                    stop.setDirections(stopDirectionList);
                }
                stopDirectionList.add(direction);
            }

            // The directions and paths are added only after the point loop, because the duplicate
            // checks compare stop and point counts that are complete only here.
            if (!hasExistingDirectionWithMoreStops(directionList, direction)) {
                directionList.add(direction);
            }

            if (!hasExistingPathWithMorePoints(pathList, path)) {
                pathList.add(path);
            }
        }

        // Called after every pattern is processed so it works on the route with its full lists.
        MbtaRemoteAPIImpl.setLatLonMinMax(routePojo);

        return routeConfigPojo;
    }

    BodyRouteConfig getBodyRouteConfig(String agencyTag, String route, RouteConfigDetailLevel detailLevel) throws NextbusAPIException {
        try {
            // The route tag becomes the rt query parameter of the pattern endpoint; route 504, for
            // example, gives "pattern?rt=504" after the base URL.
            String url = String.format(ttcv2ApiConfig.getBaseUrl() + "pattern?rt=%s", route);
            JSONObject routeConfig = InputStreamHelper.getJsonObject(url, webb);
            return parseRouteConfig(agencyTag, route, detailLevel, routeConfig);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }
    }

}
