/*
 * Builds and refreshes the row data for the stop details list. convertToStopDetailListData turns a
 * primary stop and its related stops into DetailedPredictionsListItem rows, seeding them with
 * cached predictions only when the cache is fresh for all stops, and orders them as primary, then
 * alternates with predictions, then alternates without. updateStopDetailListData later writes a
 * new predictions response into the rows already held by a StopDetailsListData, changing them in
 * place rather than rebuilding the list.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Prepare list of stop predictions for displaying in recycle view
 */
public class DetailedPredictionsListConverter {

    private final AppConfig appConfig;
    private final FavouritesManager favouritesManager;
    private final StopDetailsConfig stopDetailsConfig;
    private final TTCNightTimeFilter ttcNightTimeFilter;
    private final PredictionsCacheMap predictionsCacheMap;

    public DetailedPredictionsListConverter(AppConfig appConfig, FavouritesManager favouritesManager, StopDetailsConfig stopDetailsConfig, TTCNightTimeFilter ttcNightTimeFilter, PredictionsCacheMap predictionsCacheMap) {
        this.appConfig = appConfig;
        this.favouritesManager = favouritesManager;
        this.stopDetailsConfig = stopDetailsConfig;
        this.ttcNightTimeFilter = ttcNightTimeFilter;
        this.predictionsCacheMap = predictionsCacheMap;
    }

    /**
     * Converts the predictions list into a primary stop and alternate routes
     *
     * @param primaryListItem the stop to show first
     * @param allListItems all stops, including the primary one; the others are sorted into alternate routes
     */
    public StopDetailsListData convertToStopDetailListData(final Stop primaryListItem, final List<Stop> allListItems) {
        // Read once and reused for the night-time check of every alternate route.
        final boolean isTTC = appConfig.isAgencyTTC();
        StopDetailsListData stopDetailListData = new StopDetailsListData();
        // Sized for one row, but every stop whose id equals the primary's id is added here, so
        // duplicates of the primary each produce a row.
        List<DetailedPredictionsListItem> primaryDetailedPredictionsItems = new ArrayList<>(1);
        List<DetailedPredictionsListItem> alternateRouteDetailedPredictionsItems = new ArrayList<>();
        List<DetailedPredictionsListItem> alternateRouteDetailedPredictionsItemsNoPredictionsAvailable = new ArrayList<>();

        predictionsCacheMap.syncTime();
        // Cached predictions are only used when the cache for all stops is fresh
        final boolean isCacheComplete = !predictionsCacheMap.isStale(true);

        // If either argument is null the loop is skipped and an empty StopDetailsListData is
        // returned.
        if (allListItems != null && primaryListItem != null) {
            for (Stop listItem : allListItems) {
                final String routeTag = listItem.getRoute().getTag();
                // The primary is matched by id equality, so a separate Stop object with the same
                // id still counts as the primary.
                final boolean isPrimaryStop = primaryListItem.getId().equals(listItem.getId());
                Predictions cachedPredictions = null;

                // When the cache is not complete, cachedPredictions stays null and every row
                // starts without predictions or a first prediction until updateStopDetailListData
                // fills them.
                if (isCacheComplete) {
                    cachedPredictions = predictionsCacheMap.getCachedPrediction(listItem.getId());
                    Logg.d("convertToStopDetailListData", "Cache hit for stopId: " + listItem.getId());
                }
                // A null result means the stop is not a favourite; a non-null favourite's excluded
                // branches are applied when the row picks its first prediction.
                Favourite favourite = favouritesManager.getFavourite(appConfig.getAgencyTag(), listItem.getRoute().getTag(), listItem.getTag());
                final DetailedPredictionsListItem detailedPredictionsListItem =
                        new DetailedPredictionsListItem(
                                listItem,
                                isPrimaryStop,
                                favourite,
                                stopDetailsConfig.isStopDetailsDetailedMode(),
                                cachedPredictions,
                                stopDetailsConfig.isAlwaysShowStopDetailsAlertEnabled());
                // The primary row is always kept, regardless of the alternate routes setting, the
                // night-time filter or whether it has predictions.
                if (isPrimaryStop) {
                    primaryDetailedPredictionsItems.add(detailedPredictionsListItem);
                } else if (stopDetailsConfig.isShowingAlternateRoutes()) { // if alternate routes enabled
                    // Alternates that fail either check are dropped entirely rather than placed in
                    // the no-predictions group.
                    if (ttcNightTimeFilter.canDisplayRouteNow(routeTag, ttcNightTimeFilter.isNightTime(), isTTC)) { // if route can be displayed at that time of day
                        // These are the cached predictions, so when the cache is stale every
                        // allowed alternate falls into the no-predictions group.
                        if (detailedPredictionsListItem.getPredictions() != null && detailedPredictionsListItem.getPredictions().hasPredictions()) { // if route has predictions
                            alternateRouteDetailedPredictionsItems.add(detailedPredictionsListItem);
                        } else { // route is allowed but has no predictions available
                            alternateRouteDetailedPredictionsItemsNoPredictionsAvailable.add(detailedPredictionsListItem);
                        }
                    }
                }
            }
        }

        //put all items together to be displayed
        List<ListItem> allDisplayableDetailedPredictionsItems = stopDetailListData.getListItems();
        // The order of these calls is the display order: for allListItems A (primary), B (no
        // predictions), C (predictions), the list becomes A, C, B. Within each group the input
        // order is kept.
        allDisplayableDetailedPredictionsItems.addAll(primaryDetailedPredictionsItems);
        allDisplayableDetailedPredictionsItems.addAll(alternateRouteDetailedPredictionsItems);
        allDisplayableDetailedPredictionsItems.addAll(alternateRouteDetailedPredictionsItemsNoPredictionsAvailable);

        return stopDetailListData;
    }

    /**
     * Does nothing if either argument or the held item list is null; otherwise every row is
     * updated and the timestamp is refreshed.
     */
    public void updateStopDetailListData(final StopDetailsListData stopDetailsListData, BodyPredictions newBodyPredictions) {
        if (newBodyPredictions != null && stopDetailsListData != null) {
            List<DetailedPredictionsListItem> listToUpdate = stopDetailsListData.getStopDetailsListItems();
            if (listToUpdate != null) {
                // Keyed by composite stop id for the current agency, matching the id each row's
                // stop returns.
                final Map<String, Predictions> latestPredictions = PredictionUtil.generateCompositeStopIdToPredictionsMap(newBodyPredictions, appConfig.getAgencyTag());
                for (DetailedPredictionsListItem itemToUpdate : listToUpdate) {
                    // A stop missing from the response gets null, which clears the row's
                    // predictions and first prediction instead of keeping the old ones.
                    final Predictions newPredictions = latestPredictions.get(itemToUpdate.getStop().getId());
                    itemToUpdate.setPredictions(newPredictions);
                    // Busy stops force detailed mode on, but a non-busy update never turns it off,
                    // so the mode stays on once set here.
                    if (PredictionUtil.isBusy(newPredictions)) {
                        itemToUpdate.setDetailedMode(true); //Automatically activates detailed mode when the stop is busy
                    }
                    // Set for every row, including those whose lookup returned null.
                    itemToUpdate.setRecentlyUpdatedWithLivePredictions(true);
                }
                // Refreshed once, after all rows have been updated.
                stopDetailsListData.updateTimestamp();
            }
        }
    }

}
