/*
 * Takes the stop items the fetcher base class delivers and turns each into compact Wear DTOs. It
 * then sends the whole list to the watch as either nearby or favourite stops. A stop without
 * predictions gives one DTO that uses the adapter's single-direction text, and a stop with
 * predictions gives one DTO per direction. setFavouritesOnly and setSourceNodeId should be set
 * before a fetch, because getConfig and the final send both read them. Direction names are
 * shortened by agency-specific rules.
 */
package com.evtania.transitnow.wearcommunication;

import android.content.Context;

import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.AbstractStopListFetcherConverter;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListItemDTO;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WearStopListFetcherConverter extends AbstractStopListFetcherConverter {

    public static final String TAG = "WearStopListFetcherConverter";
    // Direction names that are shortened to their first letter
    private final static Set<String> DIRECTIONS = new HashSet<>(Arrays.asList("east", "west", "north", "south"));

    private final ToWearMessenger toWearMessenger;
    private final PredictionFormatter predictionFormatter;
    /**
     * Chooses both the fetch config passed to the base class and which messenger method sends the
     * result.
     */
    private boolean favouritesOnly;
    /**
     * Passed unchanged to the messenger and stays null until setSourceNodeId is called.
     */
    private String sourceNodeId;

    public WearStopListFetcherConverter(StopListDataFetcher stopListDataFetcher,
                                        LocationHelperSyncImpl locationHelper,
                                        ToWearMessenger toWearMessenger,
                                        StopListItemAdapter stopListItemAdapter,
                                        AppConfig appConfig,
                                        PredictionFormatter predictionFormatter,
                                        Context context,
                                        Lazy<FavouritesManager> favouritesManagerLazy) {
        super(stopListDataFetcher, locationHelper, stopListItemAdapter, appConfig, context, favouritesManagerLazy);
        this.toWearMessenger = toWearMessenger;
        this.predictionFormatter = predictionFormatter;
    }

    /**
     * Adds exactly one DTO, with direction title and prediction text taken from the adapter
     * instead of a per-direction breakdown.
     */
    private void addNoPredictions(List<WearStopListItemDTO> wearStopListItemDTOS, StopListItem stopListItem) {
        wearStopListItemDTOS.add(buildWearStopListItemDTO(stopListItem)
                .setDirectionTitle(stopListItemAdapter.getDirectionTitleUi(stopListItem))
                .setPredictions(stopListItemAdapter.getPredictionsWithSingleDirection(stopListItem)));
    }

    /**
     * Adds one DTO per direction. A stop with two directions appears twice, with the same stop and
     * route fields but its own title, branch letter and prediction line. The formatter is passed 3
     * for each line.
     */
    private void addStopForEachDirection(List<WearStopListItemDTO> wearStopListItemDTOS, StopListItem stopListItem) {
        List<DirectionWithPredictions> directions = stopListItem.getPredictions().getDirections();
        for (DirectionWithPredictions direction : directions) {
            wearStopListItemDTOS.add(buildWearStopListItemDTO(stopListItem)
                    .setDirectionTitle(predictionFormatter.formatDirectionTitleWithBranchLetter(direction.getDisplayTitle(), stopListItem.getRouteTag()))
                    .setPredictions(predictionFormatter.formatPredictionsAsFormattedLine(direction.getPredictions(), 3)));
        }
    }

    /**
     * Fills the fields every DTO shares. The setters return the DTO, so callers chain the
     * direction-specific fields onto the result.
     */
    private WearStopListItemDTO buildWearStopListItemDTO(StopListItem stopListItem) {
        return WearStopListItemDTO.newInstance().setStopTag(stopListItem.getStopTag())
                .setRouteTag(stopListItem.getRouteTag())
                .setStopTitle(stopListItemAdapter.getStopTitleUiSmaller(stopListItem))
                .setRouteTitle(stopListItemAdapter.getRouteTitleUi(stopListItem))
                .setDirectionName(formatDirectionName(stopListItem))
                .setStopId(stopListItem.getStopDTO().getStopId());
    }

    /**
     * Cases are checked in order. TTC always uses the adapter's direction-type symbol, even when
     * the name is null. Otherwise a null name stays null, and for agency "mbta" Inbound/Outbound
     * become IN/OUT. A bare compass word becomes its upper-case first letter, as "west" becomes
     * "W". Any other name, for example "Northbound", is returned unchanged, because only whole
     * words match.
     */
    private String formatDirectionName(StopListItem stopListItem) {
        String directionName = stopListItem.getDirectionDTO().getName();
        if (appConfig.isAgencyTTC()) {
            return stopListItemAdapter.getDirectionType(stopListItem).getSymbol();
        } else if (directionName == null) {
            return null;
        } else if (appConfig.getAgencyTag().equalsIgnoreCase("mbta")) {
            if (directionName.equalsIgnoreCase("inbound")) {
                return "IN";
            }
            if (directionName.equalsIgnoreCase("outbound")) {
                return "OUT";
            }
        }
        if (DIRECTIONS.contains(directionName.toLowerCase())) {
            return directionName.substring(0, 1).toUpperCase();
        }

        return directionName;
    }

    @Override
    public Config getConfig() {
        // Built fresh on every call, so a change to favouritesOnly applies from the next fetch on.
        return new Config(true, favouritesOnly);
    }

    @Override
    public void onReceivedStopListItems(List<StopListItem> stopsList) {
        List<WearStopListItemDTO> wearStopListItemDTOS = new ArrayList<>();
        WearStopListDTO wearStopListDTO = new WearStopListDTO();

        for (StopListItem stopItem : stopsList) {
            // Items for which isNonRealmStop is true are left out of the watch list entirely.
            if (stopItem.isNonRealmStop()) {
                continue;
            }
            // This choice decides between the single adapter-formatted DTO and one DTO per
            // direction.
            if (PredictionUtil.noPredictionsFromNextbus(stopItem.getPredictions())) {
                addNoPredictions(wearStopListItemDTOS, stopItem);
            } else {
                addStopForEachDirection(wearStopListItemDTOS, stopItem);
            }
        }

        wearStopListDTO.setAgencyTag(appConfig.getAgencyTag());
        wearStopListDTO.setWearStopListDTO(wearStopListItemDTOS);
        // The same DTO shape goes to either channel. Only the messenger method differs, and an
        // empty list is still sent.
        if (!favouritesOnly) {
            toWearMessenger.sendNearbyStops(sourceNodeId, wearStopListDTO);
        } else {
            toWearMessenger.sendFavouriteStops(sourceNodeId, wearStopListDTO);
        }
    }

    public void setFavouritesOnly(boolean favouritesOnly) {
        this.favouritesOnly = favouritesOnly;
    }

    public void setSourceNodeId(String sourceNodeId) {
        this.sourceNodeId = sourceNodeId;
    }
}
