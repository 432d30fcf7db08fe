/*
 * Turns a StopListItem into the strings and flags a stop list row shows: direction title and type,
 * route and stop titles, and the prediction line. Text formatting is handed to
 * PredictionFormatter. The agency flags isTTC and agencySupportsAlerts are read in the constructor
 * and again in refreshAgency. The flag for TTC with Nextbus unavailable is set only in the
 * constructor. Whether one branch's predictions or predictions aggregated by general direction are
 * shown is decided the same way for titles and prediction lines, through
 * showBranchSpecificPredictions.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter.formatter;

import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionType;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StopListItemAdapter {

    // stop titles longer than this are compacted in the smaller stop title
    private static final int SMALL_DEVICE_MAX_STOP_TITLE_CHAR_BEFORE_CONCAT = 10;

    /**
     * Shown for TTC stops without predictions when remote config marks Nextbus dark or without
     * stop metadata.
     */
    public static final String TAP_FOR_PREDICTIONS = "<small>Tap for predictions</small>";
    public static final String TAP_FOR_SCHEDULE = "<small>View schedule</small>";
    /**
     * Returned when a favourite had predictions but all of them belonged to excluded branches.
     */
    public static final String TAP_TO_SELL_ALL_PREDICTIONS = "<small>Tap to see all predictions</small>";

    private static final int MAX_PREDICTIONS_PER_LINE = 3;

    private final PredictionFormatter predictionFormatter;
    private final AppConfig           appConfig;
    private final boolean             isTTCAndNextbusDown;
    private       boolean             agencySupportsAlerts;
    private       boolean             isTTC;

    public StopListItemAdapter(PredictionFormatter predictionFormatter,
                               RemoteAppConfig remoteAppConfig,
                               AppConfig appConfig) {
        this.predictionFormatter = predictionFormatter;
        this.appConfig = appConfig;
        isTTC                = appConfig.isAgencyTTC();
        // True only for TTC, and fixed for the life of the instance because refreshAgency does not
        // update it.
        isTTCAndNextbusDown  = (remoteAppConfig.isNextbusDark() || !remoteAppConfig.isNextbusStopMetadataAvailable()) && isTTC;
        agencySupportsAlerts = appConfig.agencySupportsAlerts();
    }

    /**
     * False only when the agency uses north/south/east/west directions and the item has several
     * branches; callers then show grouped titles and aggregated predictions.
     */
    private boolean showBranchSpecificPredictions(StopListItem stopListItem) {
        if (appConfig.agencySupportsNSWEDirections() && stopListItem.hasMultipleBranches()) {
            return false;
        } else {
            return true;
        }
    }

    public String getDirectionTitleUi(StopListItem stopListItem) {
        Predictions predictions = stopListItem.getPredictions();

        // Fallback order: the direction DTO's name when there are no predictions at all, then the
        // no-predictions title or a fixed message, then the first direction's display title.
        if (predictions == null) {
            return stopListItem.getDirectionDTO().getNameForDisplay();
        }

        if (PredictionUtil.noPredictionsFromNextbus(predictions)) {
            if (StringUtils.isNotBlank(predictions.getDirTitleBecauseNoPredictions())) {
                return predictionFormatter.formatDirectionTitle(predictions.getDirTitleBecauseNoPredictions());
            } else {
                return "Predictions not available.";
            }
        }

        if (showBranchSpecificPredictions(stopListItem)) {
            DirectionWithPredictions firstDirectionPredictions = predictions.getDirections().get(0);
            String routeTag = stopListItem.getStopDTO().getRouteTag();
            String dirTitle = firstDirectionPredictions.getDisplayTitle();
            if (StringUtils.isBlank(dirTitle)) {
                return stopListItem.getDirectionDTO().getNameForDisplay();
            } else {
                return predictionFormatter.formatDirectionTitleWithBranchLetter(dirTitle, routeTag);
            }

        } else {
            DirectionWithPredictions firstDirectionPredictions = predictions.getDirections().get(0);
            String dirTitle = firstDirectionPredictions.getDisplayTitle();
            if (StringUtils.isBlank(dirTitle)) {
                return stopListItem.getDirectionDTO().getNameForDisplay();
            } else {
                // Grouped form, for example "North - ..." gives "Northbound".
                return PredictionFormatter.formatDirectionTitleGrouped(dirTitle);
            }
        }
    }

    /**
     * Resolves a title from the direction DTO, then from predictions, then from the DTO name when
     * the title is null or the literal text "null". It matches the lower-cased start of the title,
     * so "Westbound" gives WEST; anything else gives UNDEFINED.
     */
    public DirectionType getDirectionType(StopListItem stopListItem) {
        Predictions predictions = stopListItem.getPredictions();

        String dirTitle = stopListItem.getDirectionDTO().getTitle();

        if (StringUtils.isBlank(dirTitle) && predictions != null) {
            String dirTitleBecauseNoPredictions = predictions.getDirTitleBecauseNoPredictions();
            // When Nextbus did return predictions, the first direction's display title replaces
            // the no-predictions title.
            if (!PredictionUtil.noPredictionsFromNextbus(predictions)) {
                dirTitleBecauseNoPredictions = predictions.getDirections().get(0).getDisplayTitle();
            }
            dirTitle = dirTitleBecauseNoPredictions;
        }

        if (dirTitle == null || dirTitle.equalsIgnoreCase("null")) {
            dirTitle = stopListItem.getDirectionDTO().getName();
        }

        if (StringUtils.isBlank(dirTitle)) {
            return DirectionType.UNDEFINED;
        }

        String dirTitleNorm = dirTitle.toLowerCase();

        if (StringUtils.isBlank(dirTitleNorm)) {
            return DirectionType.UNDEFINED;
        } else if (dirTitleNorm.startsWith("west")) {
            return DirectionType.WEST;
        } else if (dirTitleNorm.startsWith("east")) {
            return DirectionType.EAST;
        } else if (dirTitleNorm.startsWith("north")) {
            return DirectionType.NORTH;
        } else if (dirTitleNorm.startsWith("south")) {
            return DirectionType.SOUTH;
        } else {
            return DirectionType.UNDEFINED;
        }
    }

    /**
     *  Formats up to three predictions on one line.
     */
    public String getPredictions(List<Prediction> predictions) {
        return predictionFormatter.formatPredictionsAsFormattedLine(predictions, MAX_PREDICTIONS_PER_LINE);
    }

    public String getPredictionsWithMultipleDirections(StopListItem stopListItem) {
        // Items without predictions fall back to the single-direction text, which holds the tap or
        // no-predictions messages.
        if (!stopListItem.hasPredictions()) {
            return getPredictionsWithSingleDirection(stopListItem);
        }
        return predictionFormatter.formatPredictionsWithMultipleDirections(stopListItem);
    }

    public String getPredictionsWithSingleDirection(StopListItem stopListItem) {
        Predictions predictions = stopListItem.getPredictions();

        // TTC gets a tap hint whose wording depends on Nextbus availability; other agencies get
        // the grey no-predictions marker.
        if (predictions == null || PredictionUtil.noPredictionsFromNextbus(predictions)) {
            if (isTTC) {
                if (isTTCAndNextbusDown) {
                    return TAP_FOR_PREDICTIONS;
                } else {
                    return TAP_FOR_SCHEDULE;
                }
            } else {
                return PredictionFormatter.HTML_NO_PREDICTIONS_INDICATOR;
            }
        }

        List<Prediction> predictionList;
        if (showBranchSpecificPredictions(stopListItem)) {
            predictionList = predictions.getDirections().get(0).getPredictions();
        } else {
            predictionList = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);
        }

        if (stopListItem.isFavourite()) {
            // Captured before filtering, so a list that was already empty still formats to ""
            // instead of showing the tap message.
            boolean hadPredictionsBeforeManipulation = predictionList != null && !predictionList.isEmpty();
            predictionList = PredictionUtil.filterOutNonFavouriteBranches(stopListItem.getExcludedBranchesForFavourites(), predictionList);
            if (hadPredictionsBeforeManipulation && (predictionList == null || predictionList.isEmpty())) {
                // tell the users to tap for predictions if none of their favourited branches have predictions
                return TAP_TO_SELL_ALL_PREDICTIONS;
            }
        }

        return predictionFormatter.formatPredictionsAsFormattedLine(predictionList, MAX_PREDICTIONS_PER_LINE);
    }

    /**
     *  Route tag for TTC; otherwise the route title, falling back to the predictions' route title
     *  and then the route tag.
     */
    public String getRouteTitleUi(StopListItem stopListItem) {
        if (appConfig.isAgencyTTC()) {
            return stopListItem.getRouteTag();
        }
        if (stopListItem.getRouteTitle() != null) {
            return stopListItem.getRouteTitle();
        }
        Predictions predictions = stopListItem.getPredictions();
        if (predictions == null) {
            return stopListItem.getRouteTag();
        } else {
            // Returns the predictions' route title even when it is null.
            return predictions.getRouteTitle();
        }
    }

    public String getStopTitleUi(StopListItem stopListItem) {
        return stopListItem.getStopDTO().getTitle();
    }

    /**
     *  Short stop title, or a compacted long title, prefixed with the item's label if it has one.
     */
    public String getStopTitleUiSmaller(StopListItem stopListItem) {
        // The length check uses the full title, so a short title is never compacted.
        boolean stopTitleNeedsTruncation = stopListItem.getStopDTO().getTitle() != null && stopListItem.getStopDTO().getTitle().length() > SMALL_DEVICE_MAX_STOP_TITLE_CHAR_BEFORE_CONCAT;
        StopDTO stopDTO                  = stopListItem.getStopDTO();
        String  stopTitle;
        String  label = null;

        if (StringUtils.isNotBlank(stopDTO.getShortTitle())) {
            stopTitle = stopDTO.getShortTitle();
        } else if (stopDTO.getTitle() != null) {
            stopTitle = stopDTO.getTitle();
            if (stopTitleNeedsTruncation) {
                // compact long stop titles to save space
                stopTitle = CommonFormatter.formatStopTitleCompactForDTO(stopTitle);
            }
        } else {
            stopTitle = null;
        }

        if (StringUtils.isNotBlank(stopListItem.getLabel())) {
            label = stopListItem.getLabel();
            // With a label, the result is "label - title"; if no title was found, String.format
            // writes "null" after the label.
            stopTitle = String.format("%s - %s", label, stopTitle);
        }

        return stopTitle;
    }

    public boolean hasMessage(StopListItem stopListItem) {
        // Alerts are shown only when the current agency supports them.
        return agencySupportsAlerts && stopListItem.hasAlertMessage();
    }

    public boolean isFavourite(StopListItem stopListItem) {
        return stopListItem.getCategory() == StopListItem.Category.FAVOURITE;
    }

    public boolean isRecentlySearched(StopListItem stopListItem) {
        return stopListItem.getCategory() == StopListItem.Category.RECENT;
    }

    public boolean isTTC() {
        return isTTC;
    }

    /**
     * Re-reads the agency flags after the agency changes; isTTCAndNextbusDown keeps its
     * constructor value.
     */
    public void refreshAgency() {
        this.isTTC                = appConfig.isAgencyTTC();
        this.agencySupportsAlerts = appConfig.agencySupportsAlerts();
    }
}
