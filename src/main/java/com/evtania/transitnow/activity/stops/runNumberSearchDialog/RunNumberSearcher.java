/*
 * Finds which vehicle on a route is running a given run number. search loads the route's stops
 * from the local API, packs one prediction request per stop into MultiPredictionRequest batches,
 * fetches live predictions remotely and keeps each prediction whose extracted run number equals
 * the input. When the user's last location is known, matches are ranked by distance from the user
 * to their stop and the nearest is returned; otherwise the first match is returned. The local API
 * is cleaned up on every exit, including exceptions.
 */
package com.evtania.transitnow.activity.stops.runNumberSearchDialog;

import android.location.Location;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunNumberSearcher {
    private static final String TAG = "RunNumberSearcher";
    /**
     * Cached comparator, created on the first getResultComparator call and reused after that.
     */
    private static Comparator<RunNumberSearchResult> RESULT_COMPARATOR;
    private final LocationHelperSyncImpl locationHelperSync;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final AppConfig appConfig;

    public RunNumberSearcher(NextbusRemoteAPI nextbusRemoteAPI, NextbusLocalAPIFactory nextbusLocalAPIFactory,
                             AppConfig appConfig, LocationHelperSyncImpl locationHelperSync) {
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.locationHelperSync = locationHelperSync;
    }

    /**
     * Fills in distanceToUser for each result by looking up its stop through a map keyed on route
     * tag plus stop tag.
     */
    private void addUserDistance(final RealmList<Stop> stopList,
                                 final List<RunNumberSearchResult> runNumberSearchResults, final Location userLocation) {
        Map<String, Stop> stopMap = new HashMap<>();
        for (Stop s : stopList) {
            // The key is the plain concatenation, for example route "5" and stop "123" give
            // "5123"; results are looked up with the same concatenation.
            stopMap.put(s.getRoute().getTag() + s.getTag(), s);
        }
        for (RunNumberSearchResult r : runNumberSearchResults) {
            Stop s = stopMap.get(r.routeTag + r.stopTag);
            // A result whose stop is not in the map keeps the default distance of 0, so the
            // ascending sort places it first.
            if (s == null) {
                continue;
            }
            // Stop coordinates are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException, which leaves search uncaught.
            float distance = StopSortUtil.calculateDistanceBetween(userLocation.getLatitude(), userLocation.getLongitude(),
                    Double.parseDouble(s.getLat()), Double.parseDouble(s.getLon()));
            r.setDistanceToUser(distance);
        }
    }

    /**
     * Walks predictions, then directions, then single predictions, adding one result for each
     * prediction whose run number matches. A vehicle predicted at several stops therefore yields
     * several results, one per stop.
     */
    private List<RunNumberSearchResult> findAllSuitableResults(final String runNumber,
                                                               final List<Predictions> predictionsList) {
        List<RunNumberSearchResult> runNumberSearchResults = new ArrayList<>();
        for (Predictions p : predictionsList) {
            for (DirectionWithPredictions d : p.getDirections()) {
                for (Prediction pr : d.getPredictions()) {
                    // runNumber sits on the left of equals, so a null from extractRunNumber never
                    // matches; runNumber itself must not be null.
                    if (runNumber.equals(PredictionUtil.extractRunNumber(pr))) {
                        runNumberSearchResults.add(new RunNumberSearchResult(
                                pr.getVehicle(), p.getRouteTag(), p.getStopTag()));
                    }
                }
            }
        }
        return runNumberSearchResults;
    }

    /**
     * Packs a request for every stop into as few MultiPredictionRequest batches as their capacity
     * allows, then sends each batch and merges all returned predictions into one list.
     */
    private List<Predictions> getAllPredictionsForAllStops(final RealmList<Stop> stopList)
            throws NextbusAPIException, NextbusInvalidRouteException {
        List<MultiPredictionRequest> requests = new ArrayList<>(1);
        // One request always exists up front, so requests.get(size - 1) below is valid; with zero
        // stops this single empty request is still sent.
        requests.add(new MultiPredictionRequest());
        Logg.d(TAG, "Created initial MultiPredictionRequest");
        int stopCount = stopList.size();
        // The inner loop visits every stop once and lowers stopCount once per stop, so the while
        // ends after a single pass; with no stops it never runs.
        while(stopCount > 0) {
            for (Stop s : stopList) {
                MultiPredictionRequest request = requests.get(requests.size() - 1);
                // When the last batch is full, a new one is appended and the current stop goes
                // into it, so no stop is skipped.
                if (request.isFull()) {
                    request = new MultiPredictionRequest();
                    requests.add(request);
                    Logg.d(TAG, "Created another MultiPredictionRequest");
                }
                request.addPredictionRequest(s.getRoute().getTag(), s.getTag(), s.getStopId());
                stopCount--;
            }
        }

        List<Predictions> allPredictions = new ArrayList<>();
        for(MultiPredictionRequest req : requests) {
            // Batches are sent one after another; an exception from any call stops the whole
            // search, while a null body or null prediction list is just skipped.
            BodyPredictions bp = nextbusRemoteAPI.getBodyPredictions(appConfig.getAgencyTag(), req, false);
            if(bp != null && bp.getPredictions() != null) {
                Logg.d(TAG, "Found predictions: " + bp.getPredictions().size());
                allPredictions.addAll(bp.getPredictions());
            }
        }
        Logg.d(TAG, "Total predictions: " + allPredictions.size());
        return allPredictions;
    }

    private static Comparator<RunNumberSearchResult> getResultComparator() {
        if (RESULT_COMPARATOR == null) {
            RESULT_COMPARATOR = new Comparator<RunNumberSearchResult>() {
                @Override
                public int compare(final RunNumberSearchResult lhs, final RunNumberSearchResult rhs) {
                    // Sorts by ascending distance, so the nearest stop comes first; if the
                    // comparison throws, the pair is treated as equal.
                    try {
                        return Float.compare(lhs.getDistanceToUser(), rhs.getDistanceToUser());
                    } catch (final Exception e) {
                        return 0;
                    }
                }
            };
        }
        return RESULT_COMPARATOR;
    }

    /**
     * Returns the nearest matching result, the first match when no location is known, or null when
     * no prediction on the route carries the run number.
     */
    public RunNumberSearchResult search(final String routeTag, final String runNumber)
            throws NextbusAPIException, NextbusInvalidRouteException {
        NextbusLocalAPI localAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        try {
            RealmList<Stop> stops = localAPI.getBodyRouteConfig(
                    appConfig.getAgencyTag(), routeTag, null, false).getRoute().getStops();
            List<Predictions> allPredictions = getAllPredictionsForAllStops(stops);

            List<RunNumberSearchResult> results = findAllSuitableResults(runNumber, allPredictions);
            if (results.isEmpty()) {
                Logg.w(TAG, String.format("There were no stops containing run number %s on route %s", runNumber, routeTag));
                return null;
            }

            Location userLocation = locationHelperSync.getLastLocationSyncSafe();
            if (userLocation == null) {
                // Found a result, but we cannot find the user's location.
                Logg.w(TAG, "Unable to find a location, returning the first result.");
                return results.get(0);
            }

            addUserDistance(stops, results, userLocation);
            // Collections.sort is stable, so results at equal distance, including those left at 0,
            // keep their prediction order.
            Collections.sort(results, getResultComparator());
            return results.get(0);
        } finally {
            // Runs on both return and throw, so every localAPI from the factory is cleaned up
            // exactly once.
            localAPI.cleanUp();
        }
    }

    /**
     * One match: the vehicle ID from the prediction, the route and stop tags of the stop it was
     * predicted at, and a distance that is 0 unless addUserDistance set it.
     */
    static class RunNumberSearchResult {
        private final String vehicleId;
        private final String routeTag;
        private final String stopTag;
        private float distanceToUser;

        RunNumberSearchResult(String vehicleId, String routeTag, String stopTag) {
            this.vehicleId = vehicleId;
            this.routeTag = routeTag;
            this.stopTag = stopTag;
        }

        float getDistanceToUser() {
            return distanceToUser;
        }

        public String getRouteTag() {
            return routeTag;
        }

        public String getStopTag() {
            return stopTag;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        void setDistanceToUser(float distanceToUser) {
            this.distanceToUser = distanceToUser;
        }
    }
}
