/*
 * Keeps the latest arrival predictions in memory, keyed by composite stop id, and vehicle lists
 * keyed by route. updateManyPredictions writes each incoming Predictions through updatePrediction,
 * and when data arrived and the caller asks for it, it restamps both timestamps. isStale and
 * isPredictionsRecentlyUpdated measure the time since that stamp against fixed thresholds.
 * getAllCachedPredictions calls syncTime, which recomputes each prediction's seconds and minutes
 * from its epoch time. A second timestamp throttles that work to once per ten seconds of elapsed
 * time. Both maps are plain HashMaps, and syncTime reports a ConcurrentModificationException
 * instead of throwing it.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache of Predictions and VehicleLocations
 */
public class PredictionsCacheMap {

    public static final String TAG = "PredictionsCacheMap";

    /**
     * Keys come from Predictions.generateCompositeStopId using the agency, route and stop tags, so
     * one route at one stop holds one entry. A later response for the same key replaces the
     * earlier one.
     */
    private Map<String, Predictions> predictionIdToPredictionsMap = new HashMap<>();

    /**
     * Keyed by whatever route string the caller passes to updateVehicleList and getVehicleList.
     */
    private Map<String, List<Vehicle>> vehicleListCache = new HashMap<>();

    private final SystemInfo systemInfo;

    private final RemoteAppConfig remoteAppConfig;

    /**
     * Set only when an update with data and resetTimestamp arrives; it is the basis for every
     * staleness check. While it is still 0 the elapsed time is huge, so a filled map counts as
     * stale.
     */
    private long timestampOfPredictionsOriginal = 0;

    /**
     * Marks the last point the remaining times were recomputed. syncTime advances it, and
     * updateManyPredictions resets it together with the original stamp.
     */
    private long timestampOfPredictionsForCached = 0;

    // don't fetch new data if current data is not stale
    private final int STALE_DATA_THRESHOLD_MS = 15000; // 15 seconds
    /**
     * Chosen in isStale when remote config reports Nextbus as dark; isPredictionsRecentlyUpdated
     * also uses it regardless of config.
     */
    private final int STALE_DATA_THRESHOLD_MS_APP_DARK = 30 * 1000; // 30 seconds
    /**
     * Used when offline or when the caller forces the offline view. It also decides in
     * updateManyPredictions whether empty responses may overwrite cached data.
     */
    private final int STALE_DATA_THRESHOLD_MS_FOR_OFFLINE = 7 * 60 * 1000; // 7 minutes

    /**
     * Counts the individual predictions stored by the last timestamp-resetting update, not the
     * total across the cache.
     */
    private int numberOfPredictions;

    public PredictionsCacheMap(SystemInfo systemInfo, RemoteAppConfig remoteAppConfig) {
        this.systemInfo = systemInfo;
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * Based on the current system time, recalculate the remaining minutes and seconds of each cached prediction
     */
    private void syncPredictionsBasedOnCurrentTime() {
        for (Predictions p : predictionIdToPredictionsMap.values()) {
            // Entries without predictions have nothing to recompute.
            if (!p.hasPredictions()) {
                continue;
            }

            for (DirectionWithPredictions d : p.getDirections()) {
                for (Prediction singlePrediction : d.getPredictions()) {
                    long epochTime = singlePrediction.getEpochTimeAsLong();
                    // A non-positive epoch time carries no absolute arrival, so that prediction
                    // keeps its old values.
                    if (epochTime <= 0) {
                        continue;
                    }

                    // Example: an arrival 125,000 ms ahead gives seconds "125" and minutes "2",
                    // because integer division truncates. A passed arrival 30,000 ms ago gives
                    // seconds "-30" and minutes "0".
                    long remainingTimeMs = epochTime - System.currentTimeMillis();
                    long remainingTimeSeconds = remainingTimeMs / 1000;

                    singlePrediction.setSeconds(String.valueOf(remainingTimeSeconds));
                    singlePrediction.setMinutes(String.valueOf(remainingTimeSeconds / 60));
                }
            }
        }
    }

    /**
     * Returns how many individual predictions were stored for this key, or 0 when nothing was
     * written.
     */
    private int updatePrediction(String compositeId, Predictions newPredictions, boolean forceUpdate) {
        Predictions existingPredictions = predictionIdToPredictionsMap.get(compositeId);

        int newPredictionsCount = PredictionUtil.getNumberOfPredictions(newPredictions);

        if (existingPredictions != null && newPredictions != null) {
            // An empty incoming result does not replace an entry holding more than two predictions
            // unless forced. Example: 3 cached, 0 new, not forced gives a kept entry and a return
            // of 0. With 2 cached, the empty result replaces them.
            if (newPredictionsCount < 1) {
                int existingPredictionsCount = PredictionUtil.getNumberOfPredictions(existingPredictions);

                if (existingPredictionsCount > 2 && !forceUpdate) {
                    Logg.w(TAG, "Did not update cached predictions for " + compositeId);
                    return 0;
                }

            }
        }

        // A null result is never stored, even when no entry exists.
        if (newPredictions != null) {
            predictionIdToPredictionsMap.put(compositeId, newPredictions);
            return newPredictionsCount;
        }

        return 0;
    }

    /**
     * True only when every requested route/stop pair has a cache key and at least one cached
     * entry, requested or not, has predictions. An empty request list skips straight to that
     * second test.
     */
    public boolean containsPredictionsFor(final MultiPredictionRequest multiPredictionRequest, final String activeAgencyTag) {
        if (predictionIdToPredictionsMap == null || predictionIdToPredictionsMap.isEmpty()) {
            return false;
        }

        if (multiPredictionRequest == null) {
            return false;
        }

        final List<MultiPredictionRequest.PredictionRequest> predictionRequests = multiPredictionRequest.getPredictionRequestList();
        final Set<String> cachedIds = predictionIdToPredictionsMap.keySet();

        for (MultiPredictionRequest.PredictionRequest predictionRequest : predictionRequests) {
            final String requiredId = Predictions.generateCompositeStopId(activeAgencyTag, predictionRequest.getRouteTag(), predictionRequest.getStopTag());

            if (!cachedIds.contains(requiredId)) {
                return false;
            }
        }

        for (Predictions predictions : predictionIdToPredictionsMap.values()) {
            if (predictions.hasPredictions()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True as soon as one requested stop has a cached entry with predictions; other requested
     * stops may be missing.
     */
    public boolean containsSomePredictionsFor(MultiPredictionRequest multiPredictionRequest, String activeAgencyTag) {
        if (predictionIdToPredictionsMap == null || predictionIdToPredictionsMap.isEmpty()) {
            return false;
        }

        if (multiPredictionRequest == null) {
            return false;
        }

        for (MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            String id = Predictions.generateCompositeStopId(activeAgencyTag, predictionRequest.getRouteTag(), predictionRequest.getStopTag());
            Predictions predictions = predictionIdToPredictionsMap.get(id);
            if (predictions != null) {
                if (predictions.hasPredictions()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hands out the live map itself after recomputing remaining times, so callers see later
     * updates and writes.
     */
    public Map<String, Predictions> getAllCachedPredictions() {
        syncTime();
        return predictionIdToPredictionsMap;
    }

    public Predictions getCachedPrediction(String compositeStopId) {
        if (predictionIdToPredictionsMap == null) {
            return null;
        }
        return predictionIdToPredictionsMap.get(compositeStopId);
    }

    public int getCurrentNumberOfPredictions() {
        return numberOfPredictions;
    }

    /**
     * Scans every cached entry, direction and prediction in map order. It returns the dirTag of
     * the first prediction whose vehicle matches vehicleId ignoring case.
     */
    public String getDirTag(String vehicleId) {
        for (Predictions predictions : predictionIdToPredictionsMap.values()) {
            final List<DirectionWithPredictions> directions = predictions.getDirections();
            if (directions == null) {
                return null;
            }

            for (DirectionWithPredictions direction : directions) {
                final List<Prediction> predictionList = direction.getPredictions();
                if (predictionList == null) {
                    return null;
                }

                for (Prediction prediction : predictionList) {
                    if (prediction.getVehicle() == null) {
                        continue;
                    }

                    if (prediction.getVehicle().equalsIgnoreCase(vehicleId)) {
                        return prediction.getDirTag();
                    }
                }
            }
        }

        return null;
    }

    public List<Vehicle> getVehicleList(String route) {
        return vehicleListCache.get(route);
    }

    /**
     * Unlike isStale, this ignores connectivity and remote config and always uses the 30 second
     * window.
     */
    public boolean isPredictionsRecentlyUpdated() {
        if (predictionIdToPredictionsMap == null || predictionIdToPredictionsMap.isEmpty()) {
            return false;
        }

        final long timeSinceNow = System.currentTimeMillis() - timestampOfPredictionsOriginal;
        return timeSinceNow < STALE_DATA_THRESHOLD_MS_APP_DARK;
    }

    public boolean isStale() {
        return isStale(false);
    }

    /**
     * An empty map is always stale. Otherwise the threshold is 7 minutes when forced offline or
     * SystemInfo reports not online, 30 seconds when remote config reports dark, and 15 seconds
     * otherwise. Example: a reset 20 s ago while online is stale at 15 s, but not when dark.
     */
    public boolean isStale(boolean forceOffline) {
        if (predictionIdToPredictionsMap == null || predictionIdToPredictionsMap.isEmpty()) {
            return true;
        }

        long debounceThreshold = STALE_DATA_THRESHOLD_MS;
        if (forceOffline || !SystemInfo.isOrWasOnline()) {
            debounceThreshold = STALE_DATA_THRESHOLD_MS_FOR_OFFLINE;
        } else {
            debounceThreshold = remoteAppConfig.isNextbusDark() ? STALE_DATA_THRESHOLD_MS_APP_DARK : STALE_DATA_THRESHOLD_MS;
        }

        Logg.d(TAG, "debounce threshold: " + debounceThreshold + "ms");

        final long timeSinceNow = System.currentTimeMillis() - timestampOfPredictionsOriginal;
        return timeSinceNow > debounceThreshold;
    }

    /**
     * Called from getAllCachedPredictions, so reading the cache also refreshes the remaining times
     * in place.
     */
    public void syncTime() {
        long modifyTimeStart = System.currentTimeMillis();
        if (predictionIdToPredictionsMap == null || predictionIdToPredictionsMap.isEmpty()) {
            return;
        }

        /*
        calculate the time delta, then adjust predictions for the amount of the delta
         */
        final long timeDelta = System.currentTimeMillis() - timestampOfPredictionsForCached;
        final long timeDeltaSeconds = timeDelta / 1000;
        // Example: the last sync was 9,500 ms ago, which gives 9 seconds, so nothing is
        // recomputed. The deltas then keep adding up until they reach 10 s.
        if (timeDeltaSeconds < 10) {
            Logg.i(TAG, "Too soon to sync time: " + timeDeltaSeconds);
            return;
        }

        // This moves the stamp to the time read for the delta, so the next call measures from now.
        timestampOfPredictionsForCached = timestampOfPredictionsForCached + timeDelta;

        try {
            syncPredictionsBasedOnCurrentTime();
        } catch (ConcurrentModificationException e) {
            CrashReporter.report(e);
        }

        Logg.i(TAG, "Synced cached predictions: Time taken to parse " + (System.currentTimeMillis() - modifyTimeStart));
    }

    /**
     * Merges a response into the cache. With resetTimestamp false, entries change but staleness
     * keeps counting from the earlier stamp.
     */
    public void updateManyPredictions(final BodyPredictions bodyPredictions, final String activeAgencyTag, final boolean resetTimestamp) {
        if (!PredictionUtil.hasPredictions(bodyPredictions)) {
            return;
        }

        // Checked once before any entry is written, using the 7 minute offline threshold. Empty
        // responses may overwrite rich entries only when the cache is empty or older than that.
        final boolean forceOfflineUpdate = isStale(true);

        final List<Predictions> predictions = bodyPredictions.getPredictions();
        if (predictions == null) {
            return;
        }

        int numberOfRawPredictions = 0;
        for (Predictions p : predictions) {
            final String compositeId = p.generateCompositeStopId(activeAgencyTag);
            numberOfRawPredictions += updatePrediction(compositeId, p, forceOfflineUpdate);
        }

        Logg.v(TAG, "Updating cache with " + predictions.size() + " Predictions w/ individual predictions: " + numberOfRawPredictions);
        // The count covers only predictions stored by this call. Entries kept by updatePrediction
        // add nothing, so an all-empty response leaves both timestamps unchanged.
        if (numberOfRawPredictions > 0 && resetTimestamp) {
            /*
            only reset the timestamp if data exists
             */
            numberOfPredictions = numberOfRawPredictions;
            final long now = System.currentTimeMillis();
            timestampOfPredictionsOriginal = now;
            timestampOfPredictionsForCached = now;
            final int totalPredictionsInCache = predictionIdToPredictionsMap.size();
            Logg.v(TAG, "Reset timestamp for cached predictions. Total cached predictions: " + totalPredictionsInCache);
        }
    }

    /**
     * A null or empty vehicle list keeps the previous list for the route, so stale positions stay
     * readable.
     */
    public void updateVehicleList(final String route, final BodyVehicleLocations bodyVehicleLocations) {
        if (bodyVehicleLocations == null || bodyVehicleLocations.getVehicles() == null || bodyVehicleLocations.getVehicles().isEmpty()) {
            return;
        }

        vehicleListCache.put(route, bodyVehicleLocations.getVehicles());
    }

}
