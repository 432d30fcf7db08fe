/*
 * Builds the list of stops nearest a user location from local route data, and groups such a list
 * by route and direction for display. findNearbyStops fetches the agency's route list and drops
 * night routes through TTCNightTimeFilter. It then loads each route's configuration and ranks
 * routes by the Approximator distance from their bounding box to the user. From the nearest routes
 * it ranks every stop by squared coordinate distance and keeps the nearest stops.
 * filterAndGroupInOrderStopsByRouteAndDirection caps a distance-ordered stop list per direction,
 * with one extra stop and title matches for routes the user expanded; both public methods replace
 * the shared timing logger before use.
 */
package com.evtania.transitnow.location;

import android.location.Location;
import android.os.Build;
import android.util.TimingLogger;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.perf.metrics.Trace;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.perf.Performance;
import com.evtania.transitnow.location.approximator.Approximator;
import com.evtania.transitnow.location.approximator.GeoCoordinate;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.NextbusBaseAPI;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class NearbyStopsFinder {
    public static final String TAG = NearbyStopsFinder.class.getSimpleName();

    /**
     * Limit the processing required for nearby stops. The route limit is lower before Nougat.
     */
    private static final int UPPER_BOUND_MAX_ROUTES = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 65 : 59;
    /**
     * Cap on stops returned by findNearbyStops, applied after sorting by distance so that only the
     * nearest 80 remain.
     */
    private static final int UPPER_BOUND_MAX_STOPS = 80;

    /**
     * Degrees added to and subtracted from both latitude and longitude to form the square box used
     * by isStopNearby1KMRadius; for a user at latitude 43.650 the box spans 43.646 to 43.654.
     */
    private static final double OFFSET_1_KM = 0.004;

    private final AppConfig appConfig;
    private final TTCNightTimeFilter ttcNightTimeFilter;
    /**
     * Supplies the route tags currently expanded in the nearby list, which grouping reads once for
     * each stop.
     */
    private final StopsActivityState stopsActivityState;

    /**
     * Shared by both public methods; each assigns a new logger at its start, so splits are
     * measured from that call's beginning.
     */
    private TimingLogger timings;

    public NearbyStopsFinder(AppConfig appConfig, TTCNightTimeFilter ttcNightTimeFilter, StopsActivityState stopsActivityState) {
        this.appConfig = appConfig;
        this.ttcNightTimeFilter = ttcNightTimeFilter;
        this.stopsActivityState = stopsActivityState;
    }

    /**
     * Walks the directions in order: the first one with a non-blank name gives its name, or, if
     * reached first, one flagged for UI use gives its tag. With no match the first direction's tag
     * is used. A stop with no directions gets the empty string, so all such stops share one group.
     */
    private String getDirectionKey(Stop stop) {
        List<Direction> directions = stop.getDirections();
        if (directions != null && directions.size() > 0) {
            for(Direction direction : directions) {
                if (StringUtils.isNotBlank(direction.getName())) {
                    return direction.getName();
                } else if (Boolean.parseBoolean(direction.getUseForUI())) {
                    return direction.getTag();
                }
            }

            Logg.w(TAG, "Direction did not have a use-for-ui direction... Strange!");

            // return first direction as a fallback.
            return directions.get(0).getTag();
        }
        return "";
    }

    /**
     * Corners are passed southwest then northeast, the order LatLngBounds expects, using
     * OFFSET_1_KM on every side of the point.
     */
    private LatLngBounds getLatLngBoundsFromUserLocation(double userLat, double userLon) {
        return new LatLngBounds(new LatLng(userLat - OFFSET_1_KM, userLon - OFFSET_1_KM), new LatLng(userLat + OFFSET_1_KM, userLon + OFFSET_1_KM));
    }

    /**
     * Loads the full route for each simple route at the given detail level, in input order. A
     * route whose configuration fails to load is logged and skipped, and a config without a route
     * is skipped too, so the result can be shorter than the input or empty.
     */
    private List<Route> getRoutes(List<RouteSimple> simpleRoutes, RouteConfigDetailLevel detailLevel, NextbusBaseAPI api) throws NextbusAPIException {
        List<Route> routes = new ArrayList<>();

        for(RouteSimple simpleRoute : simpleRoutes) {
            BodyRouteConfig bodyRouteConfig;
            try {
                bodyRouteConfig = api.getBodyRouteConfig(appConfig.getAgencyTag(), simpleRoute.getTag(), detailLevel, false);
            } catch(NextbusAPIException e) {

                // log and keep going, but dont report for MBTA
                CrashReporter.log(TAG, "Unable to find route config for " + simpleRoute.getTag());
                // The failure is logged above for every agency; only the crash report is left out
                // for the one agency tag compared here.
                if (!appConfig.getAgencyTag().equalsIgnoreCase("mbta")) {
                    CrashReporter.report(e);
                }
                continue;
            }

            Route route = bodyRouteConfig.getRoute();
            if (route != null) {
                routes.add(route);
            }
        }
        return routes;
    }

    private RealmList<RouteSimple> getSimpleRoutes(NextbusBaseAPI api) throws NextbusAPIException {
        return api.getBodyRouteList(appConfig.getAgencyTag()).getRoutes();
    }

    /**
     * Flattens the stops of all given routes into one list in route order, storing on each Stop
     * its squared coordinate distance from the user, so the Stop objects are changed in place and
     * sorting can happen later without recomputing.
     */
    private List<Stop> getStopsWithDistanceFromUserCalculated(List<Route> routes, double userLatitude, double userLongitude) {
        List<Stop> stopList = new ArrayList<>();
        for (Route route : routes) {
            for(Stop stop : route.getStops()) {

                float distance = StopSortUtil.calculateDistanceBetween(userLatitude, userLongitude, Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon()));
                stop.setDistance(distance);
                stopList.add(stop);
            }
        }
        return stopList;
    }

    private TimingLogger getTimingLogger() {
        return new TimingLogger(TAG, "NearbyStopsFinder Timer");
    }

    /**
     * Find out the distance from the respective user's location to the routes (concerning route tags)
     */
    private void setMinDistanceFromUserToRoute(List<Route> routes, final double userLatitude, final double userLongitude) {
        for(Route route : routes) {
            // The route's minimum and maximum latitude and longitude give two opposite corners of
            // its extent, which the Approximator measures against the user point.
            GeoCoordinate point1 = new GeoCoordinate(Double.parseDouble(route.getLatMin()), Double.parseDouble(route.getLonMin()));
            GeoCoordinate point2 = new GeoCoordinate(Double.parseDouble(route.getLatMax()), Double.parseDouble(route.getLonMax()));
            GeoCoordinate userGeoCoordinate = new GeoCoordinate(userLatitude, userLongitude);

            double minDistanceFromUser = Approximator.findClosestDistanceVectorMethod(point1, point2, userGeoCoordinate);
            route.setMinDistanceFromUser(minDistanceFromUser);
        }
    }

    /**
     * Sorts in place, nearest first, by the value setMinDistanceFromUserToRoute stored, so it must
     * run after that method.
     */
    private void sortRoutes(List<Route> routes) {
        Collections.sort(routes, new Comparator<Route>() {
            public int compare(Route r1, Route r2) {
                return Double.compare(r1.getMinDistanceFromUser(), r2.getMinDistanceFromUser());
            }
        });
    }

    /**
     * Filter stops so that there are 'x' stops in each direction, for each route.
     */
    public Map<Route, Map<String, List<Stop>>> filterAndGroupInOrderStopsByRouteAndDirection(List<Stop> stops, int numberOfStopsPerDirectionForRoute) {
        timings = getTimingLogger();
        // LinkedHashMap keeps first-seen order, so when stops arrive nearest first, the route and
        // direction of the nearest stop come first. Routes are map keys, so grouping follows
        // Route's equals and hashCode.
        Map<Route, Map<String, List<Stop>>> routeLevel = new LinkedHashMap<>();

        for (Stop stop : stops) {
            Route route = stop.getRoute();

            Map<String, List<Stop>> directionLevel = routeLevel.get(route);
            if (directionLevel == null) {
                directionLevel = new LinkedHashMap<>();
                routeLevel.put(route, directionLevel);
            }

            String directionKey = getDirectionKey(stop);
            List<Stop> stopList = directionLevel.get(directionKey);
            if (stopList == null) {
                stopList = new ArrayList<>();
                directionLevel.put(directionKey, stopList);
            }

            Set<String> expandedRouteTags = stopsActivityState.getExpandedRouteTagsForNearbyList();
            // A null set counts as no route expanded.
            boolean isRouteTagExpanded = expandedRouteTags != null && expandedRouteTags.contains(route.getTag());

            // Example: with 1 per direction, a collapsed route keeps the first stop of each
            // direction, while an expanded route keeps two, plus any later stop whose title
            // matches one already kept.
            int thresholdForCurrentRoute = numberOfStopsPerDirectionForRoute;
            if (isRouteTagExpanded) {
                thresholdForCurrentRoute += 1;
            }

            /**
             * Add stop if the list is less than the threshold. Ex: 1 = only one per direction.
             * Or, if list is larger than the threshold but route is expanded, only add related stops.
             */
            if (stopList.size() < thresholdForCurrentRoute || (isRouteTagExpanded && SimilarStopsFinder.hasRelatedStop(stopList, stop))) {
                // Past the threshold, an expanded route still takes stops whose title matches a
                // kept stop, as "A At B" does "B At A". Other stops are dropped, but their
                // route and direction entries are already created, so a zero threshold leaves
                // empty lists.
                stopList.add(stop);
            }

        }

        // The split covers the whole grouping loop, measured from the logger created at the start
        // of this method.
        timings.addSplit("filterStopsByRouteAndDirection");
        timings.dumpToLog();

        return routeLevel;
    }

    /**
     * Returns an empty list for a null location. Otherwise it returns the nearest stops, nearest
     * first. A NextbusAPIException from reading the route list propagates, while a failure for a
     * single route is skipped inside getRoutes.
     */
    public List<Stop> findNearbyStops(final Location userLocation, NextbusLocalAPI nextbusLocalAPI) throws NextbusAPIException {
        if (userLocation == null) {
            return new ArrayList<>();
        }

        // The performance trace and the millisecond timer both bracket the full search and are
        // closed just before the return.
        Trace perfTrace = Performance.start("find_nearby_stops");

        timings = getTimingLogger();
        final long t1 = System.currentTimeMillis();

        final double userLatitude = userLocation.getLatitude();
        final double userLongitude = userLocation.getLongitude();

        RealmList<RouteSimple> simpleRoutes = getSimpleRoutes(nextbusLocalAPI);
        timings.addSplit("getSimpleRoutes");

        int originalSize = simpleRoutes.size();
        List<RouteSimple> filteredSimpleRoutes = ttcNightTimeFilter.filterNightTimeRoutes(simpleRoutes);
        // Example: 200 routes with 12 night routes removed logs "Removed 12 routes from the
        // original size of 200"; the filter does not change simpleRoutes, so its size still gives
        // the original count.
        timings.addSplit(String.format("Removed %s routes from the original size of %s", originalSize - filteredSimpleRoutes.size(), simpleRoutes.size()));

        // These routes supply both the bounding box used for route ranking and the stops measured
        // below.
        List<Route> routes = getRoutes(filteredSimpleRoutes, RouteConfigDetailLevel.ROUTES, nextbusLocalAPI);
        timings.addSplit("parseRoutesSimple #routes: " + routes.size());

        // Distances must be stored on the routes before sortRoutes reads them.
        setMinDistanceFromUserToRoute(routes, userLatitude, userLongitude);
        timings.addSplit("setMinDistanceFromUserToRoute");
        sortRoutes(routes);
        timings.addSplit("sortRoutes");

        // Example: with 120 routes on Nougat or later the 65 nearest are kept, and with 40 routes
        // all 40 are kept; subList gives a view of the sorted list rather than a copy.
        int limit = Math.min(UPPER_BOUND_MAX_ROUTES, routes.size());
        List<Route> finalSubsetRoutes = routes.subList(0, limit);
        timings.addSplit("Cut routes down to " + limit);

        // Retrieve all stops, and calculate the distance from the user
        List<Stop> stopsWithPreCalculatedDistances = getStopsWithDistanceFromUserCalculated(finalSubsetRoutes, userLatitude, userLongitude);
        timings.addSplit("getStopsWithDistanceFromUserCalculated");

        // Sort stops by the pre-calculated distance
        StopSortUtil.sortStopsWithCalculatedDistance(stopsWithPreCalculatedDistances);
        timings.addSplit("sortStopsWithCalculatedDistance");

        // Retrieve the final list (limited to the closest stops)
        int finalLimit = Math.min(UPPER_BOUND_MAX_STOPS, stopsWithPreCalculatedDistances.size());
        List<Stop> finalSubsetStops = stopsWithPreCalculatedDistances.subList(0, finalLimit);
        timings.addSplit("Cut stops down to " + finalLimit);
        timings.dumpToLog();

        final long t2 = System.currentTimeMillis();
        Logg.i(TAG, "Found nearby stops in (ms) " + (t2 - t1));

        Performance.stop(perfTrace);

        return finalSubsetStops;
    }

    /**
     * Tests the stop's parsed latitude and longitude against the square from
     * getLatLngBoundsFromUserLocation, not a circle, so the test reaches farther toward the
     * corners than along the axes.
     */
    public boolean isStopNearby1KMRadius(Stop stop, Location location) {
        if (location == null) {
            // return true, assume its near by if we have no location available.
            return true;
        }

        LatLngBounds latLngBounds = getLatLngBoundsFromUserLocation(location.getLatitude(), location.getLongitude());

        return latLngBounds.contains(new LatLng(Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon())));
    }

}
