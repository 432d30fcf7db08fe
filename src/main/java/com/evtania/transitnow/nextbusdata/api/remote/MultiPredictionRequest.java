package com.evtania.transitnow.nextbusdata.api.remote;

import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MultiPredictionRequest {
    /**
     * Cap on requests in one multi-prediction. isFull and deduplicateAndTrim both use it, so
     * changing it moves both limits together.
     */
    private static final int MAX_REQUESTS_STOP_LIST = 50;
    private static final String TAG = "MultiPredictionRequest";
    /**
     * List of Predictions to be performed when a multi-prediction is created
     */
    private final List<PredictionRequest> predictionRequestList = new ArrayList<>();

    /**
     * Add a new prediction to the list of requests
     * @param predictionRequest request to be added
     */
    public void addPredictionRequest(PredictionRequest predictionRequest) {
        predictionRequestList.add(predictionRequest);
    }

    /**
     * Create a new prediction request and add it to the full list
     * @param routeTag Route Tag for the prediction
     * @param stopTag Stop Tag for the prediction
     * @param stopId StopId for the prediction
     */
    public void addPredictionRequest(String routeTag, String stopTag, String stopId) {
        predictionRequestList.add(new PredictionRequest(routeTag, stopTag, stopId));
    }

    /**
     * Keeps the first copy of each route/stop/stopId triple in insertion order, then keeps only
     * the first 50. Example: 60 adds with 5 repeats leave 55 unique, trimmed to 50.
     */
    public void deduplicateAndTrim() {
        Set<String> seen = new LinkedHashSet<>();
        List<PredictionRequest> uniqueRequests = new ArrayList<>();

        for (PredictionRequest req : predictionRequestList) {
            // All three fields go into the key; a null field shows up as "null" in it.
            String key = req.routeTag + "|" + req.stopTag + "|" + req.stopId;
            if (!seen.contains(key)) {
                seen.add(key);
                uniqueRequests.add(req);
            } else {
                Logg.d(TAG, "Duplicate found and removed: " + key);
            }
        }

        Logg.d(TAG, "Unique requests: " + uniqueRequests.size() + " out of " + predictionRequestList.size() + " total.");

        if (uniqueRequests.size() > MAX_REQUESTS_STOP_LIST) {
            // subList is a view over uniqueRequests, not over predictionRequestList, so clearing
            // predictionRequestList below leaves it intact.
            uniqueRequests = uniqueRequests.subList(0, MAX_REQUESTS_STOP_LIST);
            Logg.w(TAG, "Trimmed the list to " + MAX_REQUESTS_STOP_LIST + " requests.");
            // After the trim the size is always MAX_REQUESTS_STOP_LIST, so the event value is
            // "50".
            GoogleAnalyticsHelper.trackEvent("max_predictions_reached", String.valueOf(uniqueRequests.size()));
        }

        // Replace the original list with the deduplicated and trimmed list
        predictionRequestList.clear();
        predictionRequestList.addAll(uniqueRequests);
    }

    /**
     * creates the command string for the multi-prediction request
     * @return command string of the multi-prediction request
     */
    String generateMultiPredictionRequest() {
        // stopId is not sent. Route "5" with stop "100" gives "stops=5|100&". Every entry ends in
        // "&", and an empty list gives "".
        StringBuilder command = new StringBuilder();
        for(PredictionRequest predictionRequest : predictionRequestList) {
            command.append("stops=")
                    .append(predictionRequest.routeTag)
                    .append("|")
                    .append(predictionRequest.stopTag)
                    .append("&");
        }

        return command.toString();
    }

    /**
     * returns the full list of prediction request
     * @return the full list of prediction request
     */
    public List<PredictionRequest> getPredictionRequestList() {
        // Returns the live list, so caller changes affect the next generated command.
        return predictionRequestList;
    }

    /**
     * checks if the list is full
     * @return if the list is full
     */
    public boolean isFull() {
        // True at 50 or more. The add methods don't check it, so the list can pass the cap until
        // deduplicateAndTrim runs.
        return predictionRequestList.size() >= MAX_REQUESTS_STOP_LIST;
    }

    public static class PredictionRequest {
        public final String routeTag;
        public final String stopTag;
        private String stopId;

        private PredictionRequest(String routeTag, String stopTag, String stopId) {
            this.routeTag = routeTag;
            this.stopTag = stopTag;
            this.stopId = stopId;
        }

        public String getRouteTag() {
            return routeTag;
        }

        public String getStopId() {
            return stopId;
        }

        public String getStopTag() {
            return stopTag;
        }
    }
}
