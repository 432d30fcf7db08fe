/*
 * Runs one stop-details refresh in the background and packs the results into StopDetails. It
 * fetches predictions for one or more stops, optionally the vehicle locations for a route, and
 * optionally the tracked vehicle's destination arrival. A bit mask of the FETCH_ constants selects
 * the parts, and the parameters arrive as an Object array in the order StopDetailsFetcherUI passes
 * them. All collaborators are held weakly. On the main thread, onPostExecute reports the outcome
 * to the listener and the arrival result to the notifier, then clears the shared
 * REFRESH_IN_PROGRESS flag.
 */
package com.evtania.transitnow.activity.stopdetails.retrieval;

import android.os.AsyncTask;

import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsFetcherAsyncTask extends AsyncTask<Object, Void, StopDetails> {

    private static final String TAG = "StopDetailsFetcherAsync";

    /**
     * Flags are combined with |. For example, 5 (1 | 4) fetches predictions and destination
     * arrival but not vehicles.
     */
    public static final int FETCH_PREDICTIONS = 1;
    public static final int FETCH_VEHICLES = 2;
    public static final int FETCH_DESTINATION_ARRIVAL = 4;

    /**
     * Shared by all instances. Any task's constructor sets it to true and any task's onPostExecute
     * sets it to false, so with overlapping tasks it shows only the latest change, not a count.
     */
    public static boolean REFRESH_IN_PROGRESS = false;

    private final WeakReference<StopDetailsFetcherListener> predictionsFetcherListenerWeakRef;
    private final WeakReference<StopDetailsFetcher> predictionsFetcherWeakRef;
    private final WeakReference<DestinationArrivalTracker> destinationArrivalTrackerWeakReference;
    private final WeakReference<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifierWeakReference;
    private final WeakReference<DestinationArrivalConfig> destinationArrivalConfigWeakReference;

    /**
     * Written in doInBackground only when destination arrival is requested and a tracker exists,
     * and read in onPostExecute. Otherwise it stays false, so a missing arrival item is then not
     * reported as a failure.
     */
    private boolean shouldFindArrivalTime;

    StopDetailsFetcherAsyncTask(StopDetailsFetcherListener predictionFetcherListener,
                                StopDetailsFetcher predictionFetcher,
                                DestinationArrivalTracker destinationArrivalTracker,
                                DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier,
                                DestinationArrivalConfig destinationArrivalConfig) {
        predictionsFetcherListenerWeakRef = new WeakReference<>(predictionFetcherListener);
        predictionsFetcherWeakRef = new WeakReference<>(predictionFetcher);
        destinationArrivalTrackerWeakReference = new WeakReference<>(destinationArrivalTracker);
        destinationArrivalTrackerNotifierWeakReference = new WeakReference<>(destinationArrivalTrackerNotifier);
        destinationArrivalConfigWeakReference = new WeakReference<>(destinationArrivalConfig);

        // Set at construction, so the flag is already true before execute is called.
        REFRESH_IN_PROGRESS = true;
    }

    /**
     * Returns true at the first prediction, in any stop and direction, whose non-blank direction
     * tag equals the tracked vehicle's. Null direction or prediction lists are skipped.
     */
    private boolean doesTrackedVehicleDirectionMatchPredictionDirections(DestinationArrivalConfig destinationArrivalConfig, BodyPredictions bodyPredictions) {
        if (!PredictionUtil.noPredictionsExist(bodyPredictions)) {
            String trackedVehicleDirTag = destinationArrivalConfig.getTrackedVehicleDirTag();

            for (Predictions predictions : bodyPredictions.getPredictions()) {
                List<DirectionWithPredictions> directions = predictions.getDirections();

                if (directions != null) {
                    for (DirectionWithPredictions direction : directions) {
                        List<Prediction> predictionList = direction.getPredictions();
                        if (predictionList != null) {
                            for (Prediction prediction : predictionList) {

                                if (StringUtils.isNotBlank(prediction.getDirTag()) &&
                                        prediction.getDirTag().equals(trackedVehicleDirTag)) {
                                    Logg.d(TAG, "Should find arrival time: predictions have a dir tag that matches the tracked vehicle dir tag.");
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Merges extra stops into the original in place, keyed by routeTag-stopTag. An extra with no
     * predictions is ignored, and an unmatched extra is appended. An extra whose matching original
     * is empty replaces that original, and an extra whose match already has predictions is
     * dropped. Example: originals A-1 (empty) and B-2 (filled), extras A-1, B-2 and C-3 (all
     * filled): A-1 is replaced, B-2 is kept and C-3 is appended. The map indexes only the
     * originals, so two extras with the same new key are both appended.
     */
    private void mergePredictions(BodyPredictions originalBodyPredictions, BodyPredictions bodyPredictionsExtra) {
        List<Predictions> predictionsExtra = bodyPredictionsExtra.getPredictions();
        List<Predictions> originalPredictions = originalBodyPredictions.getPredictions();

        if (predictionsExtra != null) {
            if (originalPredictions == null) {
                originalPredictions = new ArrayList<>();
                originalBodyPredictions.setPredictions(originalPredictions);
            }

            // Index by "routeTag-stopTag" to avoid a nested loop
            Map<String, Predictions> originalPredictionsRouteTagStopTagMap = new HashMap<>();

            for (Predictions originalPredictionItem : originalPredictions) {
                originalPredictionsRouteTagStopTagMap.put(originalPredictionItem.getRouteTag() + "-" + originalPredictionItem.getStopTag(), originalPredictionItem);
            }

            for (Predictions predictions : predictionsExtra) {
                // If the extra one to be added doesn't have predictions, it is useless
                if (!predictions.hasPredictions()) {
                    continue;
                }

                // By now it has predictions, but null = we can still add it. Just not null and false
                Predictions matchedPredictionByRouteTagStopTag = originalPredictionsRouteTagStopTagMap.get(predictions.getRouteTag() + "-" + predictions.getStopTag());

                boolean hasMatchingPredictionsWithoutPredictions = matchedPredictionByRouteTagStopTag != null &&
                        !matchedPredictionByRouteTagStopTag.hasPredictions();

                if (hasMatchingPredictionsWithoutPredictions) {
                    // The replacement goes to the end of the list, not to the removed entry's
                    // position.
                    originalPredictions.remove(matchedPredictionByRouteTagStopTag);
                    originalPredictions.add(predictions);
                } else if (matchedPredictionByRouteTagStopTag == null) {
                    originalPredictions.add(predictions);
                }
            }
        }
    }

    /**
     * Arrival is checked only while a vehicle is tracked. It is then checked either when this
     * refresh is for the tracked trip's departure route and stop, or when a fetched prediction
     * shares the tracked vehicle's direction.
     */
    private boolean shouldCheckArrivalTime(String routeTag, String stopTag, DestinationArrivalConfig destinationArrivalConfig, BodyPredictions bodyPredictions) {
        if (StringUtils.isBlank(destinationArrivalConfig.getTrackedVehicleId())) {
            return false;
        }

        // routeTag and stopTag are dereferenced here, so they must not be null when destination
        // arrival is requested.
        if (routeTag.equals(destinationArrivalConfig.getDepartureRouteTag()) && stopTag.equals(destinationArrivalConfig.getDepartureStopTag())) {
            Logg.d(TAG, "Should find arrival time: departure stop matches requested stop details.");
            return true;
        }

        return doesTrackedVehicleDirectionMatchPredictionDirections(destinationArrivalConfig, bodyPredictions);
    }

    @Override
    protected StopDetails doInBackground(Object... objects) {
        // The casts expect this order: the stop set, the route tag for vehicles and arrival, the
        // stop tag, and the flags as an Integer.
        Set<StopDetailsFetcherUI.Params> idsAndTitles = (Set<StopDetailsFetcherUI.Params>) objects[0];
        String routeTag = (String) objects[1];
        String stopTag = (String) objects[2];
        int flags = (int) objects[3];
        StopDetails stopDetails;

        StopDetailsFetcher predictionFetcher = predictionsFetcherWeakRef.get();
        DestinationArrivalConfig destinationArrivalConfig = destinationArrivalConfigWeakReference.get();
        DestinationArrivalTracker destinationArrivalTracker = destinationArrivalTrackerWeakReference.get();

        // If the fetcher has been collected, the task returns null, and onPostExecute reports that
        // as a refresh failure.
        if (predictionFetcher != null) {
            BodyPredictions bodyPredictions = null;
            if ((flags & FETCH_PREDICTIONS) != 0) {
                // The first stop in the set's iteration order supplies the main predictions, and
                // each later stop is fetched and merged into them. HashSet order is unspecified,
                // so with several stops it is not fixed which one is the main one.
                for (StopDetailsFetcherUI.Params params : idsAndTitles) {
                    if (bodyPredictions == null) {
                        String compareTag = params.routeTag;

                        // For a single stop with a stop id, use the highlighted route tag if it differs
                        if (idsAndTitles.size() == 1 && !routeTag.equals(compareTag) && StringUtils.isNotBlank(params.stopId)) {
                            Logg.w(TAG, "Route tag does not match highlighted route tag. Using highlighted route tag.");
                            compareTag = routeTag;
                        }

                        bodyPredictions = predictionFetcher.fetchPredictions(params.stopId, compareTag, params.stopTag);
                    } else {
                        // We already have a main bodyPredictions fetched from above. Merge the extra ones into it.

                        BodyPredictions bodyPredictionsExtra = predictionFetcher.fetchPredictions(params.stopId, params.routeTag, params.stopTag);

                        // If either list is null, the crash log records it and that extra stop is
                        // skipped instead of merged.
                        if (bodyPredictions.getPredictions() == null ||
                                bodyPredictionsExtra == null ||
                                bodyPredictionsExtra.getPredictions() == null) {
                            CrashReporter.log(String.format("Unable to find bodyPredictionsExtra for stopId: %s, routeTag: %s, stopTag: %s", params.stopId, params.routeTag, params.stopTag));
                        } else {
                            mergePredictions(bodyPredictions, bodyPredictionsExtra);
                        }
                    }
                }
            }

            BodyVehicleLocations bodyVehicleLocations = null;
            if ((flags & FETCH_VEHICLES) != 0) {
                // Vehicles are fetched for the highlighted route only, not for each stop, and a
                // failed fetch leaves this null.
                bodyVehicleLocations = predictionFetcher.fetchVehicleLocations(routeTag);
            }

            ArrivalListItem arrivalListItem = null;

            // Without a tracker, the check is skipped and shouldFindArrivalTime stays false.
            if ((flags & FETCH_DESTINATION_ARRIVAL) != 0 && destinationArrivalTracker != null) {
                shouldFindArrivalTime = shouldCheckArrivalTime(routeTag, stopTag, destinationArrivalConfig, bodyPredictions);

                if (shouldFindArrivalTime) {
                    arrivalListItem = destinationArrivalTracker.buildArrivalTimeOfCurrentlyTrackedVehicle();
                } else {
                    Logg.i(TAG, "No destination arrival to track.");
                }
            }

            stopDetails = new StopDetails(bodyPredictions, bodyVehicleLocations, arrivalListItem);

        } else {
            // Prediction fetcher is null
            return null;
        }

        return stopDetails;
    }

    @Override
    protected void onPostExecute(StopDetails stopDetails) {
        // Cleared on every completion, successful or not, before any callback runs.
        REFRESH_IN_PROGRESS = false;
        StopDetailsFetcherListener predictionsFetcherListener = predictionsFetcherListenerWeakRef.get();

        if (predictionsFetcherListener != null) {
            if (stopDetails != null) {
                predictionsFetcherListener.onStopDetailsFetched(stopDetails);
            } else {
                Logg.d(TAG, "Failed to fetched predictions");
                predictionsFetcherListener.onStopDetailsRefreshedFailure();
            }
        }

        DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifierWeakReference.get();
        if (destinationArrivalTrackerNotifier != null) {
            // The notifier is told separately from the listener. A built arrival item is
            // delivered. A missing item counts as a failure only if this refresh decided arrival
            // should be checked; otherwise nothing is sent.
            if (stopDetails != null && stopDetails.getArrivalListItem() != null) {
                destinationArrivalTrackerNotifier.notifyDestinationArrivalInfoFetched(stopDetails.getArrivalListItem());
            } else if (shouldFindArrivalTime) {
                destinationArrivalTrackerNotifier.notifyDestinationArrivalInfoFetchedFailed();
            }
        }
    }
}
