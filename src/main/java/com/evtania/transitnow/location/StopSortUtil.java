/*
 * Provides comparators and in-place sorts for stops and subway stations by title, favourite
 * priority, numeric route tag, direction grouping, and distance. Distances come from
 * calculateDistanceBetween, a squared difference of raw coordinates that is only good for
 * ordering. The location comparators reparse the coordinates and recompute both distances on every
 * comparison. The pre-calculated comparator instead reads a distance each stop must already carry,
 * as NearbyStopsFinder sets before it calls sortStopsWithCalculatedDistance.
 */
package com.evtania.transitnow.location;

import android.location.Location;

import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StopSortUtil {
    private static final boolean MACIEJ_METHOD = true;
    /**
     * Case-sensitive natural String order of titles; any exception, such as from a null title,
     * makes the pair compare as equal.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_STOP_TITLE = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            try {
                return stop.getTitle().compareTo(t1.getTitle());
            } catch(Exception e) {
                return 0;
            }
        }
    };
    /**
     * Ascending by favourite priority: priorities 2 and 5 give -1, so the stop with priority 2
     * sorts first.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_PRIORITY = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            try {
                return compareIntegers(stop.getFavouritePriority(), t1.getFavouritePriority());
            } catch(Exception e) {
                return 0;
            }
        }
    };
    /**
     * Parses both route tags as integers so that route 7 sorts before 29, which plain string order
     * would reverse. Only NumberFormatException is caught, and it makes the pair compare as equal.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_ROUTE_TAG_ASCENDING = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            try {
                Integer stopRoute1 = Integer.parseInt(stop.getRoute().getTag());
                Integer stopRoute2 = Integer.parseInt(t1.getRoute().getTag());

                return stopRoute1.compareTo(stopRoute2);
            } catch(NumberFormatException e) {
                return 0;
            }
        }
    };
    /**
     * Same parsing as the ascending comparator with the operands swapped, so 29 sorts before 7.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_ROUTE_TAG_DESCENDING = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            try {
                Integer stopRoute1 = Integer.parseInt(stop.getRoute().getTag());
                Integer stopRoute2 = Integer.parseInt(t1.getRoute().getTag());

                return stopRoute2.compareTo(stopRoute1);
            } catch(NumberFormatException e) {
                return 0;
            }
        }
    };
    /**
     * Compares the grouping strings that DirectionUtil derives from each stop's directions in
     * plain String order; any exception makes the pair compare as equal.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_DIRECTION = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            try {
                return DirectionUtil.extractDirectionNameGroupingIncludingTitle(stop.getDirections()).compareTo(DirectionUtil.extractDirectionNameGroupingIncludingTitle(t1.getDirections()));
            } catch(Exception e) {
                return 0;
            }
        }
    };
    /**
     * Ascending by the distance already stored on each stop; unlike the other fixed comparators,
     * it catches no exception.
     */
    private static final Comparator<Stop> STOP_COMPARATOR_PRE_CALCULATED_DISTANCE = new Comparator<Stop>() {
        @Override
        public int compare(Stop stop, Stop t1) {
            return stop.getDistance().compareTo(t1.getDistance());
        }
    };

    /**
     * Squared coordinate difference; only meaningful for comparing distances.
     */
    public static float calculateDistanceBetween(double firstLatitude, double firstLongitude, double secondLatitude, double secondLongitude) {
        // Example: from (43.000, -79.000) to (43.003, -79.004) the differences are 0.003 and
        // -0.004, giving 0.000009 + 0.000016 = 0.000025. A degree of longitude weighs the same as
        // a degree of latitude.
        double latDiff = secondLatitude - firstLatitude;
        double lonDiff = secondLongitude - firstLongitude;

        return (float) ((latDiff * latDiff) + (lonDiff * lonDiff));
    }

    private static int compareIntegers(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * Built on each call because it captures the reference point; it is returned as a raw
     * Comparator and applied to Stop lists by sortStopsByLocation.
     */
    private static Comparator getLocationComparator(final double latitude, final double longitude) {
        return new Comparator<Stop>() {
            @Override
            public int compare(Stop stop, Stop t1) {
                float stop1Distance = calculateDistanceBetween(Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon()), latitude, longitude);
                float stop2Distance = calculateDistanceBetween(Double.parseDouble(t1.getLat()), Double.parseDouble(t1.getLon()), latitude, longitude);
                return Float.compare(stop1Distance, stop2Distance);
            }
        };
    }

    /**
     * Ranks subway stations nearest first with the same squared-difference distance, parsing their
     * coordinate strings on each comparison.
     */
    public static Comparator getLocationComparatorSubwayStation(final double latitude, final double longitude) {
        return new Comparator<SubwayStation>() {
            @Override
            public int compare(SubwayStation subwayStation, SubwayStation subwayStation2) {
                float stop1Distance = calculateDistanceBetween(Double.parseDouble(subwayStation.getLat()), Double.parseDouble(subwayStation.getLon()), latitude, longitude);
                float stop2Distance = calculateDistanceBetween(Double.parseDouble(subwayStation2.getLat()), Double.parseDouble(subwayStation2.getLon()), latitude, longitude);
                return Float.compare(stop1Distance, stop2Distance);
            }
        };
    }

    public static void sortStopsByDirection(List<Stop> stops) {
        Collections.sort(stops, STOP_COMPARATOR_DIRECTION);
    }

    /**
     * Sorts in place; location must not be null, since its coordinates are read before sorting
     * starts.
     */
    public static void sortStopsByLocation(List<Stop> routeList, Location location) {
        Collections.sort(routeList, getLocationComparator(location.getLatitude(), location.getLongitude()));
    }

    public static void sortStopsByPriority(List<Stop> routeList) {
        Collections.sort(routeList, STOP_COMPARATOR_PRIORITY);
    }

    public static void sortStopsByRouteTagAscending(List<Stop> routeList) {
        Collections.sort(routeList, STOP_COMPARATOR_ROUTE_TAG_ASCENDING);
    }

    public static void sortStopsByRouteTagDescending(List<Stop> routeList) {
        Collections.sort(routeList, STOP_COMPARATOR_ROUTE_TAG_DESCENDING);
    }

    public static void sortStopsByStopName(List<Stop> stops) {
        Collections.sort(stops, STOP_COMPARATOR_STOP_TITLE);
    }

    /**
     * Package-private; each stop's distance must be set before this is called.
     */
    static void sortStopsWithCalculatedDistance(List<Stop> stops) {
        Collections.sort(stops, STOP_COMPARATOR_PRE_CALCULATED_DISTANCE);
    }
}
