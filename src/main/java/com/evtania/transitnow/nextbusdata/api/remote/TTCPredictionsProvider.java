/*
 * Fills in or adds to TTC arrival predictions in a BodyPredictions response from a backup source,
 * when the agency is TTC and remote config allows it. Two public entry points, one for a
 * multi-stop request and one for a single route and stop, check agency, feature flags, nulls and
 * merge settings, then pick the source from remote config. The V2 source returns a whole
 * BodyPredictions that mergeBodyPredictions folds into matching route and stop entries, dropping
 * near-duplicate arrivals. The simple source returns raw next-bus records that convertToPrediction
 * turns into Prediction objects and updateBodyPredictions appends as a new direction. The caller's
 * BodyPredictions is changed in place, and errors are reported rather than thrown.
 */
package com.evtania.transitnow.nextbusdata.api.remote;

import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.service.ttcApi.nextBus.TTCNextBus;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to convert TTC Predictions to NextBus predictions.
 */
public class TTCPredictionsProvider {
    private final static String TAG = "TTCPredictionsProvider";
    private final static boolean MOCK_EMPTY_PREDICTIONS_ALL_ENABLED = false;
    /**
     * Requests whose soonest existing arrival is at or below this many minutes are dropped before
     * a multi-stop backup fetch: a route due in 7 minutes is removed, one due in 8 is kept.
     */
    private static final int MIN_EARLIEST_PREDICTION_THRESHOLD_MINUTES_FOR_MULTI_REQUEST = 7;

    private final TTCApi ttcApi;
    private final RemoteAppConfig remoteAppConfig;
    private final AppConfig appConfig;
    /**
     * Dagger Lazy wrappers defer building the local stop database access and the V2 client until
     * get() is first called, so paths that never use them never create them.
     */
    private final Lazy<NextbusLocalAPIFactory> nextbusLocalAPIFactoryLazy;
    private final Lazy<TTCV2RemoteAPIImpl> ttcV2ApiLazy;

    public TTCPredictionsProvider(TTCApi ttcApi,
                                  RemoteAppConfig remoteAppConfig,
                                  AppConfig appConfig,
                                  Lazy<NextbusLocalAPIFactory> nextbusLocalAPIFactoryLazy,
                                  Lazy<TTCV2RemoteAPIImpl> ttcV2ApiLazy) {
        // Only stores collaborators; no network or database work happens during construction.
        this.ttcApi = ttcApi;
        this.remoteAppConfig = remoteAppConfig;
        this.appConfig = appConfig;
        this.nextbusLocalAPIFactoryLazy = nextbusLocalAPIFactoryLazy;
        this.ttcV2ApiLazy = ttcV2ApiLazy;
    }

    /**
     * Turns one raw next-bus record into a Prediction, or null when its minutes text is blank.
     * Numeric minutes such as "5" give minutes "5", seconds "300" and an epoch time 300000 ms
     * after now; non-numeric text becomes a status-only Prediction.
     */
    private Prediction convertToPrediction(TTCNextBus ttcPrediction) {
        String minutesString = ttcPrediction.getNextBusMinutes();
        int minutesInt;

        try {
            minutesInt = Integer.parseInt(minutesString);
        } catch (Exception e) {
            // Blank or null minutes text also lands here, since parseInt fails on it; returning
            // null lets convertToPredictionList drop the record.
            if (StringUtils.isBlank(minutesString)) {
                return null;
            }
            Prediction prediction = new Prediction();
            String statusString = minutesString;
            // The single letter "d", in either case, is shown as "Delayed"; any other non-numeric
            // text is kept as the status exactly as it came.
            if (minutesString.equalsIgnoreCase("d")) {
                statusString = "Delayed";
            }
            prediction.setStatus(statusString);
            // Status-only predictions carry minutes -1, seconds -60 and epoch 0 in place of a real
            // arrival time.
            prediction.setMinutes("-1");
            prediction.setSeconds("-60");
            prediction.setEpochTime("0");
            return prediction;
        }

        Prediction prediction = new Prediction();
        prediction.setMinutes(minutesString);
        prediction.setSeconds(String.valueOf(minutesInt * 60));

        try {
            // A missing or non-numeric crowding index is reported but does not drop the
            // prediction; passenger load is simply left unset.
            int passLoadInt = Integer.parseInt(ttcPrediction.getCrowdingIndex());
            prediction.setPassengerLoad(passLoadInt);
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        // Epoch time is estimated from the current time plus the minutes until arrival
        prediction.setEpochTime(String.valueOf(System.currentTimeMillis() + (minutesInt * 60000)));

        return prediction;
    }

    /**
     * Keeps input order and skips records that convertToPrediction maps to null, so the result can
     * be shorter than the input, or empty.
     */
    private List<Prediction> convertToPredictionList(List<TTCNextBus> ttcPredictions) {
        List<Prediction> predictions = new ArrayList<>();
        for (TTCNextBus ttcPrediction : ttcPredictions) {
            Prediction prediction = convertToPrediction(ttcPrediction);
            if (prediction != null) {
                predictions.add(prediction);
            }
        }
        return predictions;
    }

    /**
     * Sums prediction counts across all directions, treating a null direction list or a null
     * prediction list as zero; used only in the log for ignored entries.
     */
    private int countTotalPredictions(Predictions predictions) {
        int count = 0;
        List<DirectionWithPredictions> dirs = predictions.getDirections();
        if (dirs != null) {
            for (DirectionWithPredictions dwp : dirs) {
                List<Prediction> preds = dwp.getPredictions();
                if (preds != null) {
                    count += preds.size();
                }
            }
        }

        return count;
    }

    public static void emulateNoPredictions(BodyPredictions bodyPredictions) {
    }

    /**
     * Returns the first entry whose route tag matches and, when checkStopTag is true, whose stop
     * tag matches too; with it false, the first entry for the route wins whatever its stop. A null
     * list gives null. routeTag is dereferenced, so it must not be null.
     */
    private Predictions findExistingPredictions(
            List<Predictions> predictions,
            String routeTag,
            String stopTag,
            boolean checkStopTag) {

        if (predictions == null) {
            return null;
        }

        for (Predictions p : predictions) {
            if (routeTag.equals(p.getRouteTag())
                    && (!checkStopTag || stopTag.equals(p.getStopTag()))) {
                return p;
            }
        }
        return null;
    }

    /**
     * Reuses the matching entry or builds one for the route. A new entry is appended to the given
     * list when that list exists; when the list is null the entry is only returned, so the caller
     * must attach it, as updateBodyPredictions does.
     */
    private Predictions findOrCreatePredictions(
            List<Predictions> predictions,
            String routeTag,
            String stopTag,
            String stopId,
            boolean checkStopTag) {

        Predictions result = findExistingPredictions(predictions, routeTag, stopTag, checkStopTag);

        if (result == null) {
            result = new Predictions();
            result.setRouteTag(routeTag);

            // With no stop tag from the request, the local stop database is queried by stop id and
            // route to recover the tag and to fill route, stop and direction titles, so the entry
            // still has labels.
            if (stopTag == null) {
                Logg.w(TAG, "stopTag is null, attempting to find stopTag from local db data.");
                // look up the stop tag from local db data
                try {
                    Stop stop = nextbusLocalAPIFactoryLazy.get().provideNextbusLocalAPI().getStop(stopId, "ttc", routeTag);

                    if (stop != null) {
                        stopTag = stop.getTag();
                        result.setRouteTitle(stop.getRoute().getTitle());
                        result.setStopTitle(stop.getTitle());
                        // The first direction's title is stored as the placeholder direction
                        // title, which setDirectionWithPredictionsTitle prefers over any existing
                        // direction's title.
                        result.setDirTitleBecauseNoPredictions(stop.getDirections().get(0).getTitle());
                        Logg.i(TAG, "stopTag found from local db data: "
                                + stopTag
                                + stop.getDirections().get(0).getName());
                    }
                } catch (Exception e) {
                    // Any lookup failure, including a stop with no directions, is reported and
                    // logged; a tag already read from a found stop is still kept, because it is
                    // assigned before the title steps.
                    CrashReporter.report(e);
                    Logg.e(TAG, "Error in finding stopTag from local db data: " + e.getMessage());
                } finally {
                    // cleanUp runs after the lookup whether it succeeded or threw.
                    nextbusLocalAPIFactoryLazy.get().provideNextbusLocalAPI().cleanUp();
                }
            }

            // Set after the lookup so that a tag recovered from the database replaces the null
            // one.
            result.setStopTag(stopTag);
            (predictions != null ? predictions : new ArrayList<Predictions>()).add(result);
        }

        return result;
    }

    private void logTrimmedAndKeptRequests(
            List<MultiPredictionRequest.PredictionRequest> trimmedRequests,
            List<MultiPredictionRequest.PredictionRequest> keptRequests) {
    }

    /**
     * Folds V2 results into the existing body. New entries are matched to existing ones by route
     * and stop tag, and for each match every new arrival is kept unless it repeats one already
     * there; kept arrivals are appended as fresh directions. Either body being null makes this a
     * no-op, and a null existing list is replaced with an empty one, which then matches nothing.
     */
    private void mergeBodyPredictions(BodyPredictions existing, BodyPredictions newPredictions) {

        if (existing == null || newPredictions == null) {
            return;
        }

        List<Predictions> existingPredictions = existing.getPredictions();
        List<Predictions> newPredictionsList = newPredictions.getPredictions();

        if (existingPredictions == null) {
            existingPredictions = new ArrayList<>();
            existing.setPredictions(existingPredictions);
        }

        if (newPredictionsList == null) {
            return;
        }

        int totalPredictionsProcessed = 0;
        int totalPredictionsAdded = 0;
        int duplicatesSkipped = 0;

        for (Predictions newPred : newPredictionsList) {
            // Find matching Predictions by routeTag and stopTag
            Predictions matchingPred = null;
            for (Predictions existingPred : existingPredictions) {
                if (existingPred.getRouteTag().equals(newPred.getRouteTag()) &&
                    existingPred.getStopTag().equals(newPred.getStopTag())) {
                    matchingPred = existingPred;
                    break;
                }
            }

            // Route and stop pairs absent from the existing body are never added; only entries
            // already present gain arrivals.
            if (matchingPred == null) {
                int newPredCount = countTotalPredictions(newPred);
                Logg.w("PredictionV2Merger", "Net new Predictions for route tag:"
                        + newPred.getRouteTag()
                        + " stop tag:"
                        + newPred.getStopTag()
                        + " has "
                        + newPredCount
                        + " predictions, these will be ignored.");
                continue;
            }

                List<DirectionWithPredictions> newDirections = newPred.getDirections();
                if (newDirections != null) {
                    List<DirectionWithPredictions> directionsToAdd = new ArrayList<>();
                    for (DirectionWithPredictions newDir : newDirections) {
                        List<Prediction> newPreds = newDir.getPredictions();
                        if (newPreds != null) {
                            List<Prediction> predictionsToAdd = new ArrayList<>();

                            // Each new arrival is compared only with arrivals already in the
                            // matching entry, not with other new arrivals from this merge, because
                            // kept ones are attached only after all new directions are scanned.
                            for (Prediction newPrediction : newPreds) {
                                totalPredictionsProcessed++;
                                boolean isDuplicate = false;

                                // Check if this prediction is a duplicate
                                List<DirectionWithPredictions> existingDirections = matchingPred.getDirections();
                                if (existingDirections != null) {
                                    for (DirectionWithPredictions existingDir : existingDirections) {
                                        List<Prediction> existingPreds = existingDir.getPredictions();
                                        if (existingPreds != null) {
                                            for (Prediction existingPrediction : existingPreds) {
                                                // First check if vehicle IDs match
                                                String newVehicle = newPrediction.getVehicle();
                                                String existingVehicle = existingPrediction.getVehicle();

                                                // If both have vehicle IDs and they match, definitely a duplicate
                                                if (newVehicle != null && !newVehicle.isEmpty() && newVehicle.equals(existingVehicle)) {
                                                    Logg.v("PredictionV2Merger", "Skipped duplicate prediction due to same vehicle id: " + newVehicle);
                                                    isDuplicate = true;
                                                    duplicatesSkipped++;
                                                    break;
                                                }

                                                // If no matching vehicle IDs, check minutes
                                                int newMinutes = newPrediction.getMinutesInt();
                                                int existingMinutes = existingPrediction.getMinutesInt();
                                                // Otherwise arrivals within 3 minutes count as the
                                                // same bus: new 12 against existing 9 differs by 3
                                                // and is skipped, while 13 against 9 differs by 4
                                                // and is kept if no other existing arrival is that
                                                // close.
                                                if (Math.abs(newMinutes - existingMinutes) <= 3) {
                                                    Logg.v("PredictionV2Merger", "Skipped duplicate prediction due to minutes difference <=3: " + newMinutes + " vs " + existingMinutes + " (new vehicle id: " + newPrediction.getVehicle() + ", orig vehicle id: " + existingPrediction.getVehicle() + ")");
                                                    isDuplicate = true;
                                                    duplicatesSkipped++;
                                                    break;
                                                }
                                            }
                                            // Stops scanning further directions once a duplicate
                                            // is found; the inner break only leaves the current
                                            // direction's list.
                                            if (isDuplicate) break;
                                        }
                                    }
                                }

                                if (!isDuplicate) {
                                    predictionsToAdd.add(newPrediction);
                                    Logg.v("PredictionV2Merger", "Added new Prediction for route tag "
                                            + newPred.getRouteTag()
                                            + " stop tag "
                                            + newPred.getStopTag()
                                            + " vehicle "
                                            + newPrediction.getVehicle());
                                }
                            }

                            // Kept arrivals get a new direction that copies only the new
                            // direction's title, rather than joining an existing direction with
                            // the same title.
                            if (!predictionsToAdd.isEmpty()) {
                                DirectionWithPredictions matchingDir = new DirectionWithPredictions();
                                matchingDir.setTitle(newDir.getTitle());
                                matchingDir.setPredictions(predictionsToAdd);
                                directionsToAdd.add(matchingDir);
                                Logg.v("PredictionV2Merger", "Added new DirectionWithPredictions for route tag "
                                        + newPred.getRouteTag()
                                        + " stop tag "
                                        + newPred.getStopTag());
                                totalPredictionsAdded += predictionsToAdd.size();
                            }
                        }
                    }

                    // The entry's direction list is created when null so the new directions have
                    // somewhere to go.
                    if (!directionsToAdd.isEmpty()) {
                        List<DirectionWithPredictions> existingDirections = matchingPred.getDirections();
                        if (existingDirections == null) {
                            existingDirections = new ArrayList<>();
                            matchingPred.setDirections(existingDirections);
                        }
                        existingDirections.addAll(directionsToAdd);
                    }
                }
        }

        Logg.v("PredictionV2Merger", "Merge completed. Total predictions processed: " +
              totalPredictionsProcessed + ", added: " + totalPredictionsAdded + ", duplicates skipped: " + duplicatesSkipped);

        // Reports processed and added counts; processed minus added equals duplicates skipped,
        // since arrivals in unmatched entries are never counted as processed.
        GoogleAnalyticsHelper.trackMergeResults(
                totalPredictionsProcessed,
                totalPredictionsAdded);
    }

    /**
     * Picks the title for a new direction: the placeholder title from the local database when
     * present, else the first existing direction's display title, else empty. Both sources pass
     * through the grouped formatter.
     */
    private void setDirectionWithPredictionsTitle(Predictions predictions, DirectionWithPredictions dirWithPred) {
        if (StringUtils.isNotBlank(predictions.getDirTitleBecauseNoPredictions())) {
            dirWithPred.setTitle(PredictionFormatter.formatDirectionTitleGrouped(predictions.getDirTitleBecauseNoPredictions()));
        } else if (predictions.getDirections() != null && !predictions.getDirections().isEmpty()) {
            dirWithPred.setTitle(PredictionFormatter.formatDirectionTitleGrouped(predictions.getDirections().get(0).getDisplayTitle()));
        } else {
            dirWithPred.setTitle("");
        }
    }

    /**
     * Builds a reduced request holding only stops worth a backup fetch: those with no existing
     * arrivals for that route and stop, and those whose soonest arrival is more than the threshold
     * away. The original order is kept, and the input request is not changed.
     */
    private MultiPredictionRequest trimRequestsThatAreNearby(MultiPredictionRequest multiPredictionRequest,
                                                             BodyPredictions bodyPredictions) {
        MultiPredictionRequest newMultiPredictionRequest = new MultiPredictionRequest();
        List<MultiPredictionRequest.PredictionRequest> routesWithCloseArrivalsThatAreRemoved = new ArrayList<>();
        List<MultiPredictionRequest.PredictionRequest> routesWithArrivalInFuture = new ArrayList<>();

        for (MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            Predictions matchingPredictions = findExistingPredictions(
                    bodyPredictions.getPredictions(),
                    predictionRequest.getRouteTag(),
                    predictionRequest.getStopTag(),
                    true);

            if (matchingPredictions == null || !matchingPredictions.hasPredictions()) {
                newMultiPredictionRequest.addPredictionRequest(predictionRequest);
                routesWithArrivalInFuture.add(predictionRequest);
                continue;
            }

            List<Prediction> aggregatedPredictions = PredictionUtil.aggregateByGeneralDirectionAndSort(matchingPredictions);
            // The first element of the aggregated list is taken as the soonest arrival; this step
            // is reached only after hasPredictions returned true for the entry.
            Prediction soonestArrivalForRoute = aggregatedPredictions.get(0);

            int soonestArrivalMinutesForRoute = soonestArrivalForRoute.getMinutesInt();
            if (soonestArrivalMinutesForRoute > MIN_EARLIEST_PREDICTION_THRESHOLD_MINUTES_FOR_MULTI_REQUEST) {
                newMultiPredictionRequest.addPredictionRequest(predictionRequest);
                routesWithArrivalInFuture.add(predictionRequest);
            } else {
                routesWithCloseArrivalsThatAreRemoved.add(predictionRequest);
            }
        }

        logTrimmedAndKeptRequests(routesWithCloseArrivalsThatAreRemoved, routesWithArrivalInFuture);
        return newMultiPredictionRequest;
    }

    /**
     * Converts raw records, drops those that PredictionUtil treats as already present in the route
     * and stop entry, and appends the rest as one new direction. Returns early without touching
     * the body when there are no records or all of them are duplicates.
     */
    private void updateBodyPredictions(
            String routeTag,
            String stopId,
            String stopTag,
            BodyPredictions bodyPredictions,
            List<TTCNextBus> ttcPredictions,
            boolean checkStopTag) {
        if (ttcPredictions == null || ttcPredictions.isEmpty()) {
            Logg.d(TAG, "No next buses found for routeTag: " + routeTag + " and stopId: " + stopId);
            return;
        }

        List<Prediction> nbPredictions = convertToPredictionList(ttcPredictions);

        List<Predictions> predictionsList = bodyPredictions.getPredictions();
        // The entry may be created here; when the body had no list, the entry is wrapped in a new
        // list that is set on the body at the end.
        Predictions predictions = findOrCreatePredictions(predictionsList,
                routeTag,
                stopTag,
                stopId,
                checkStopTag);
        // findOrCreatePredictions cannot attach to a null list, so the new entry is wrapped here;
        // otherwise the final setPredictions would store null and the arrivals would be lost.
        if (predictionsList == null) {
            predictionsList = new ArrayList<>();
            predictionsList.add(predictions);
        }

        nbPredictions = PredictionUtil.removeDuplicatePredictions(nbPredictions, predictions);
        if (nbPredictions.isEmpty()) {
            Logg.d(TAG, "All alt TTC predictions found for routeTag: " + routeTag + " and stopId: " + stopId + " are duplicates.");
            return;
        }

        DirectionWithPredictions dirWithPred = new DirectionWithPredictions();
        dirWithPred.setPredictions(nbPredictions);
        setDirectionWithPredictionsTitle(predictions, dirWithPred);

        List<DirectionWithPredictions> dirList = predictions.getDirections();
        if (dirList == null) {
            dirList = new ArrayList<>();
        }
        dirList.add(dirWithPred);
        predictions.setDirections(dirList);
        // Cleared once real arrivals exist, so later calls title their directions from the first
        // direction's display title instead.
        predictions.setDirTitleBecauseNoPredictions(null);

        Logg.d(TAG, "Repair predictions for routeTag: " + routeTag + " and stopId: " + stopId + " stopTag: " + stopTag + " number of predictions: " + nbPredictions.size() + " direction: " + dirWithPred.getTitle() + ".");
        // Writes the list back; this matters only when the list was newly created, as an existing
        // list was already changed in place.
        bodyPredictions.setPredictions(predictionsList);
    }

    /**
     * Fetches up to maxTTCPredictions requests at once on a pool sized to the processor count,
     * then merges results one by one on the calling thread, so bodyPredictions is only modified
     * from this thread. With a cap of 3 and 5 requests, the first 3 are fetched and the last 2
     * route tags are logged as omitted. Always returns true.
     */
    private boolean useBackupTTCPredictionsProviderMultithreaded(MultiPredictionRequest multiPredictionRequest,
                                                                 BodyPredictions bodyPredictions,
                                                                 long maxTTCPredictions) {
        int cores = Runtime.getRuntime().availableProcessors();
        Logg.d(TAG, "Number of threads for TTC multi request: " + cores);
        ExecutorService executor = Executors.newFixedThreadPool(cores);
        List<Future<List<TTCNextBus>>> futures = new ArrayList<>();
        List<MultiPredictionRequest.PredictionRequest> predictionRequests = new ArrayList<>();

        List<String> omittedRoutes = new ArrayList<>();
        List<MultiPredictionRequest.PredictionRequest> allPredictionRequests = multiPredictionRequest.getPredictionRequestList();

        Logg.d(TAG, "Max predictions for TTC multi request: " +
                maxTTCPredictions +
                " size of request: " +
                allPredictionRequests.size());

        int processedCount = 0;
        for (MultiPredictionRequest.PredictionRequest predictionRequest : allPredictionRequests) {
            if (processedCount < maxTTCPredictions) {
                Future<List<TTCNextBus>> future = ttcApi.getNextBusesAsync(predictionRequest.getRouteTag(),
                        predictionRequest.getStopId(),
                        executor);

                futures.add(future);
                // futures and predictionRequests grow together, so index i in one matches index i
                // in the other when results are read.
                predictionRequests.add(predictionRequest);
                processedCount++;
            } else {
                // Track omitted route tag for logging
                omittedRoutes.add(predictionRequest.getRouteTag());
            }
        }

        // Process the results in the order they were submitted
        for (int i = 0; i < futures.size(); i++) {
            Future<List<TTCNextBus>> future = futures.get(i);
            MultiPredictionRequest.PredictionRequest predictionRequest = predictionRequests.get(i);

            try {
                // get blocks until that fetch finishes; a failed fetch is reported and skipped
                // without stopping the rest.
                List<TTCNextBus> ttcPredictions = future.get();
                updateBodyPredictions(predictionRequest.getRouteTag(),
                        predictionRequest.getStopId(),
                        predictionRequest.getStopTag(),
                        bodyPredictions,
                        ttcPredictions,
                        true);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        // Shutdown the executor service
        executor.shutdown();

        // Log omitted routes if any
        if (!omittedRoutes.isEmpty()) {
            // Lists the route tags of requests past the cap, in request order.
            Logg.w("TTCPredictionsProvider", "Omitted routes due to max predictions limit: " + String.join(", ", omittedRoutes));
        }

        return true;
    }

    /**
     * Applies the same cap and omission logging as the multithreaded path, but each fetch blocks
     * before the next starts. A failed request still counts toward the cap, since processedCount
     * grows after the catch. Always returns true.
     */
    private boolean useBackupTTCPredictionsProviderSingleThreaded(MultiPredictionRequest multiPredictionRequest,
                                                                  BodyPredictions bodyPredictions,
                                                                  long maxTTCPredictions) {
        List<String> omittedRoutes = new ArrayList<>();
        Logg.d(TAG, "Max predictions for TTC multi request: " +
                maxTTCPredictions +
                " size of request: " +
                multiPredictionRequest.getPredictionRequestList().size());
        int processedCount = 0;
        for (MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            if (processedCount < maxTTCPredictions) {
                // Each request is fetched and merged in turn, as in the multithreaded path. A
                // failed request is reported and skipped.
                try {
                    updateBodyPredictions(predictionRequest.getRouteTag(),
                            predictionRequest.getStopId(),
                            predictionRequest.getStopTag(),
                            bodyPredictions,
                            ttcApi.getNextBuses(predictionRequest.getRouteTag(), predictionRequest.getStopId()),
                            true);
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                processedCount++;
            } else {
                // Track omitted route tag for logging
                omittedRoutes.add(predictionRequest.getRouteTag());
            }
        }

        // Log omitted routes if any
        if (!omittedRoutes.isEmpty()) {
            Logg.w("TTCPredictionsProvider", "Omitted routes due to max predictions limit: " + String.join(", ", omittedRoutes));
        }

        return true;
    }

    /**
     * Calls the TTC Predictions provider to get next bus predictions if the regular response has no predictions,
     * or to merge them into the existing ones when merging is enabled.
     *
     * @param multiPredictionRequest the prediction request generated for the regular nextbus provider
     */
    public void useBackupTTCPredictionsProvider(MultiPredictionRequest multiPredictionRequest, BodyPredictions bodyPredictions) {
        // Every step sits inside one catch, so failures are reported and logged, and the caller
        // keeps whatever changes had been made before the failure.
        try {
            long startTime = System.currentTimeMillis();

            if (!appConfig.isAgencyTTC()) {
                return;
            }

            if (!remoteAppConfig.isBackupTTCPredictionsEnabled()) {
                Logg.w(TAG, "Backup TTC predictions is disabled, will not attempt to fetch TTC predictions.");
                return;
            }

            if (bodyPredictions == null) {
                Logg.d(TAG, "BodyPredictions is null, will not attempt to fetch TTC predictions.");
                return;
            }

            // When arrivals already exist, a fetch happens only if merging for the stop list is
            // enabled; when there are none, it runs regardless of that flag.
            if (!PredictionUtil.hasNoPredictions(bodyPredictions) && !remoteAppConfig.isMergeTTCPredictionsEnabledForStopList()) {
                Logg.d(TAG, "Predictions already exist and merging is disabled, will not attempt to fetch TTC predictions.");
                return;
            }

            // The cap applies only to the simple source; the V2 call receives the trimmed request
            // with no cap.
            long maxTTCPredictions = remoteAppConfig.getMaxTTCPredictionsMultiRequest();
            if (maxTTCPredictions < 1) {
                Logg.w(TAG, "Max predictions for TTC multi request is less than 1, will not attempt to fetch TTC predictions.");
                return;
            }

            // skip routes whose earliest existing prediction is close
            multiPredictionRequest = trimRequestsThatAreNearby(
                    multiPredictionRequest,
                    bodyPredictions);

            // Trimming runs before either source, so both fetch only stops without a near arrival.
            RemoteAppConfig.BackupTTCPredictionsSource backupTTCPredictionsSource =
                    remoteAppConfig.backupTTCPredictionsSource();

            // Any source value other than TTC_V2 and TTC_SIMPLE fetches nothing.
            if (backupTTCPredictionsSource == RemoteAppConfig.BackupTTCPredictionsSource.TTC_V2) {
                TTCV2RemoteAPIImpl ttcV2Api = ttcV2ApiLazy.get();
                if (ttcV2Api == null) {
                    CrashReporter.report(new IllegalStateException("TTCV2RemoteAPIImpl is null"));
                    Logg.e(TAG, "TTCV2RemoteAPIImpl is null, will not attempt to fetch TTC predictions.");
                    return;
                }

                // The V2 response goes through the duplicate-filtering merge, which also drops its
                // route and stop pairs that bodyPredictions lacks.
                BodyPredictions ttcBodyPredictions = ttcV2Api.getBodyPredictions("ttc",
                        multiPredictionRequest,
                        true);
                mergeBodyPredictions(bodyPredictions, ttcBodyPredictions);
            } else if (backupTTCPredictionsSource == RemoteAppConfig.BackupTTCPredictionsSource.TTC_SIMPLE) {
                if (remoteAppConfig.useMultiThreadBackupTTCPredictions()) {
                    useBackupTTCPredictionsProviderMultithreaded(multiPredictionRequest,
                            bodyPredictions,
                            maxTTCPredictions);
                } else {
                    useBackupTTCPredictionsProviderSingleThreaded(multiPredictionRequest,
                            bodyPredictions,
                            maxTTCPredictions);
                }
            }

            // The elapsed time covers trimming, fetching and merging; early returns skip this log.
            long endTime = System.currentTimeMillis();
            Logg.d(TAG, "Total time taken to process predictions: " + (endTime - startTime) + "ms");

        } catch (Exception e) {
            CrashReporter.report(e);
            Logg.e(TAG, "Error in useBackupTTCPredictionsProvider: " + e.getMessage());
        }
    }

    /**
     * Single route and stop variant: the same agency, flag and null guards, checked against the
     * stop-details merge flag, with no trimming and no cap. Any source other than TTC_V2 uses the
     * simple API, and checkStopTag decides whether an existing entry must match the stop tag or
     * only the route.
     */
    public void useTTCPredictionsBackupByStopId(
            String routeTag,
            String stopId,
            String stopTag,
            BodyPredictions bodyPredictions,
            boolean checkStopTag) {
        try {
            if (!appConfig.isAgencyTTC()) {
                return;
            }

            if (!remoteAppConfig.isBackupTTCPredictionsEnabled()) {
                Logg.w(TAG, "Backup TTC predictions is disabled, will not attempt to fetch TTC predictions.");
                return;
            }

            if (bodyPredictions == null) {
                Logg.d(TAG, "BodyPredictions is null, will not attempt to fetch TTC predictions.");
                return;
            }

            if (!PredictionUtil.hasNoPredictions(bodyPredictions) && !remoteAppConfig.isMergeTTCPredictionsEnabledForStopDetails()) {
                Logg.d(TAG, "Predictions already exist and merging is disabled, will not attempt to fetch TTC predictions.");
                return;
            }

            if (remoteAppConfig.backupTTCPredictionsSource() == RemoteAppConfig.BackupTTCPredictionsSource.TTC_V2) {
                TTCV2RemoteAPIImpl ttcV2Api = ttcV2ApiLazy.get();
                BodyPredictions ttcBodyPredictions = ttcV2Api.getBodyPredictionsByStopId(
                        "ttc",
                        routeTag,
                        stopId);
                mergeBodyPredictions(bodyPredictions, ttcBodyPredictions);
            } else {
                // An empty result is logged at warning level and leaves bodyPredictions unchanged.
                List<TTCNextBus> ttcPredictions = ttcApi.getNextBuses(routeTag, stopId);
                if (ttcPredictions == null || ttcPredictions.isEmpty()) {
                    Logg.w(TAG, "No next buses found for routeTag: " + routeTag + " and stopId: " + stopId);
                    return;
                }
                updateBodyPredictions(routeTag, stopId, stopTag, bodyPredictions, ttcPredictions, checkStopTag);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            Logg.e(TAG, "Error in useTTCPredictionsBackupByStopId: " + e.getMessage());
        }
    }
}
