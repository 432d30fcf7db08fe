/*
 * Re-fetches arrival predictions for all stop list items in one batched multi-stop request and
 * writes them back into the same items. refreshPredictions first builds the request from each
 * item. It takes route and stop tags from the item's current predictions when those carry a route
 * tag, and from the item itself otherwise. It then calls the remote API for the configured agency
 * and turns the response into a map keyed by composite stop id. Each item is looked up again by a
 * key built the same way, and the StopListData passed in is updated in place and returned.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Refreshes the predictions of the stop list items using the Nextbus multi-predictions API.
 */
public class StopListDataRefresher {

    private static final String TAG = StopListDataRefresher.class.getSimpleName();

    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final AppConfig appConfig;
    private final PredictionsCacheMap predictionsCacheMap;

    public StopListDataRefresher(NextbusRemoteAPI nextbusRemoteAPI, AppConfig appConfig,
                                 PredictionsCacheMap predictionsCacheMap) {
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.appConfig = appConfig;
        this.predictionsCacheMap = predictionsCacheMap;
    }

    /**
     * Returns the very object it was given. A NextbusAPIException from the fetch is logged and the
     * data returned as it stood. An item whose key is absent from the response ends up with null
     * predictions, because Map.get returns null.
     */
    StopListData refreshPredictions(final StopListData stopListData) throws NextbusInvalidRouteException {
        final String agencyTag = appConfig.getAgencyTag();
        List<StopListItem> allStopListItems = stopListData.getAllStopListItems();

        MultiPredictionRequest multiPredictionRequest = new MultiPredictionRequest();

        for (StopListItem stopListItem : allStopListItems) {
            // Non-realm stops are left out of the request, and the update loop below leaves
            // their predictions as they are.
            if (stopListItem.isNonRealmStop()) {
                continue;
            }

            Predictions predictions = stopListItem.getPredictions();
            // Existing predictions are preferred as the source of tags when their route tag is
            // non-blank; the stop id comes from the StopDTO and is null when the item has none.
            if (predictions != null && StringUtils.isNotBlank(predictions.getRouteTag())) {
                multiPredictionRequest.addPredictionRequest(
                        predictions.getRouteTag(),
                        predictions.getStopTag(),
                        stopListItem.getStopDTO() != null ? stopListItem.getStopDTO().getStopId() : null);
            } else {
                multiPredictionRequest.addPredictionRequest(
                        stopListItem.getRouteTag(),
                        stopListItem.getStopTag(),
                        stopListItem.getStopDTO() != null ? stopListItem.getStopDTO().getStopId() : null);
            }
        }

        try {
            Logg.i(TAG, "Refreshing: predictions!");
            BodyPredictions bodyPredictions = nextbusRemoteAPI.getBodyPredictions(agencyTag, multiPredictionRequest, true);
            // Stays null when the API gives no body, so every item keeps its current predictions.
            Map<String, Predictions> latestResults = null;
            if (bodyPredictions != null) {
                latestResults = PredictionUtil.generateCompositeStopIdToPredictionsMap(bodyPredictions, agencyTag);
            }

            if (latestResults != null) {
                for (StopListItem stopListItem : allStopListItems) {
                    if (stopListItem.isNonRealmStop()) {
                        continue;
                    }
                    Predictions predictions = stopListItem.getPredictions();
                    if (predictions != null) {
                        // Items that already have predictions are matched by a composite id
                        // generated from those predictions with the agency tag, others by the
                        // item's stored composite id; either key has to match what
                        // generateCompositeStopIdToPredictionsMap produced.
                        stopListItem.setPredictions(latestResults.get(predictions.generateCompositeStopId(agencyTag)));
                    } else {
                        stopListItem.setPredictions(latestResults.get(stopListItem.getCompositeStopId()));
                    }
                }
            }

            return stopListData;
        } catch (NextbusAPIException e) {
            Logg.e(TAG, "Unable to refresh predictions to error accessing Nextbus API.");
            return stopListData;
        }
    }
}
