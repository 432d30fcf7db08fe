/*
 * Estimates a vehicle's arrival by finding a live prediction for that vehicle at a stop between a
 * destination and a departure stop on one route direction. It reads the route's directions from
 * the local store, picks the one matching the direction tag, and locates both stops' indices in
 * its stop list. A wide gap is first probed at repeated midpoints moving toward the destination,
 * then every stop in between is scanned. The first prediction found for the vehicle is returned as
 * approximated, with its stop offset; otherwise the result is null. The local API is opened per
 * call and cleaned up on every exit.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.Iterator;

public class DestinationArrivalApproximatorAlgo {
    private static final String TAG = "DestArrivalApproxAlgo";
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final AppConfig appConfig;
    private final StopDetailsFetcher stopDetailsFetcher;

    public DestinationArrivalApproximatorAlgo(final NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                              final AppConfig appConfig,
                                              final StopDetailsFetcher stopDetailsFetcher) {
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.stopDetailsFetcher = stopDetailsFetcher;
    }

    /**
     * Linear search returning the first index whose tag matches, or -1 when absent.
     */
    private int findIndexOfStopWithTag(final String stopTag,
                                       final RealmList<Stop> stops) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getTag().equals(stopTag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each probe calls fetchPredictions synchronously, so the call's duration grows with the fetch
     * count that is logged at the end.
     */
    ArrivalPrediction approximateArrivalTime(final String vehicleId,
                                             final String directionTag,
                                             final String routeTag,
                                             final String departureStopTag,
                                             final String stopTag) {
        NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        // Only used in the final log line.
        int numberStopsAdded = 0; // for debugging
        int numberOfFetches = 0; // number of times we check predictions for a stop
        final long startTime = System.currentTimeMillis();
        try {
            // get the route's directions
            Iterator<Direction> directionIterator = nextbusLocalAPI.getBodyRouteConfig(appConfig.getAgencyTag(),
                    routeTag,
                    null,
                    false).getRoute().getDirections().iterator();
            while (directionIterator.hasNext()) {
                final Direction direction = directionIterator.next();
                // Only the direction with the requested tag is processed; the loop breaks after
                // handling it.
                if (direction.getTag().equals(directionTag)) {
                    final RealmList<Stop> stops = direction.getStops();

                    final int indexOfDepartureStop = findIndexOfStopWithTag(departureStopTag, stops);
                    final int indexOfDestinationStop = findIndexOfStopWithTag(stopTag, stops);

                    // The departure stop must sit later in the direction's stop list than the
                    // destination; a missing stop or equal indices ends the search with a null
                    // result.
                    if (indexOfDepartureStop <= indexOfDestinationStop || indexOfDestinationStop < 0 || indexOfDepartureStop < 0) {
                        Logg.e(TAG, "Problem finding proper indices for departure and/or destination stops");
                        break;
                    }
                    Stop stop;
                    BodyPredictions bodyPredictions;
                    // Do a poor man's binary search to spot potential predictions where there is a big
                    // gap in the list of stops.
                    if (indexOfDepartureStop - indexOfDestinationStop > 15) {
                        Logg.i(TAG, "Using poor man's binary search algo to determine arrival time.");
                        int index = (indexOfDepartureStop + indexOfDestinationStop) / 2;
                        while (index > indexOfDestinationStop) {
                            stop = stops.get(index);
                            Logg.d(TAG, "Midpoint index is " + index);
                            bodyPredictions = stopDetailsFetcher.fetchPredictions(
                                    null, routeTag, stop.getTag());
                            numberOfFetches++;
                            final Prediction prediction = PredictionUtil.findPredictionByVehicleId(vehicleId, bodyPredictions);
                            if (prediction != null) {
                                // Offset is measured back from the departure stop, e.g. a hit at
                                // index 25 with departure 40 gives 15.
                                final int approxOffset = indexOfDepartureStop - index;
                                numberStopsAdded = approxOffset;
                                return new ArrivalPrediction(true, approxOffset, prediction);
                            }
                            index = (index + indexOfDestinationStop) / 2;
                        }
                    }
                    // Falls back to checking every stop when the binary search finds nothing.
                    Logg.i(TAG, "Using simple algo to determine arrival time.");
                    // Both endpoints are excluded: with departure 12 and destination 10 only index
                    // 11 is fetched. Midpoints already probed above are fetched again here.
                    for (int i = indexOfDepartureStop - 1; i > indexOfDestinationStop; i--) {
                        stop = stops.get(i);
                        bodyPredictions = stopDetailsFetcher.fetchPredictions(
                                null, routeTag, stop.getTag());
                        numberOfFetches++;
                        final Prediction prediction = PredictionUtil.findPredictionByVehicleId(vehicleId, bodyPredictions);
                        if (prediction != null) {
                            final int approxOffset = indexOfDepartureStop - i;
                            numberStopsAdded = approxOffset;
                            return new ArrivalPrediction(true, approxOffset, prediction);
                        }
                    }
                    break;
                }
            }
        } catch (final NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        } finally {
            // Runs on every exit, including the early returns inside the loops.
            if (nextbusLocalAPI != null) {
                nextbusLocalAPI.cleanUp();
            }
            Logg.i(TAG, "Number of times prediction fetched: " + numberOfFetches);
            Logg.i(TAG, "Number of stops/minutes added to best prediction: " + numberStopsAdded);
            Logg.i(TAG, "Time to approximate arrival (ms): " + (System.currentTimeMillis() - startTime));
        }
        // Reached when the direction is not found, the indices are invalid, no stop had a
        // prediction for the vehicle, or a NextbusAPIException was caught.
        return null;
    }
}
