/*
 * One stop row: the stop and direction it refers to, its category, a row id and its predictions.
 * The predictions, label and group tag can be replaced later; the other references stay fixed. The
 * predictions drive hasPredictions, hasAlertMessage and hasMultipleBranches. copyAsFavourite
 * builds a visible favourite twin that shares the same references.
 */
package com.evtania.transitnow.activity.stops.list.stops.model.items;

import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.DirectionDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Referencing a stop and other information we've got about this stop.
 */
public class StopListItem implements ListItem {

    // categorization of the items
    public enum Category {
        FAVOURITE, NEARBY, RECENT
    }

    // if its display on view or not
    private final boolean visible;
    private final long id;
    /**
     * May be null; isFavourite and isRecentlySearched then both return false.
     */
    private final Category category;

    // stop reference
    private final StopDTO stopDTO;
    // and the predictions
    @Setter
    private Predictions predictions;

    private final DirectionDTO directionDTO;

    @Getter
    private final String compositeStopId;

    @Getter
    @Setter
    private String label;

    @Getter
    private Set<String> excludedBranchesForFavourites;

    @Getter
    private String routeTitle;

    @Getter
    @Setter
    private String groupTag;

    @Getter
    private final boolean nonRealmStop;

    public StopListItem(Predictions predictions,
                        long id,
                        Category category,
                        boolean visible,
                        StopDTO stopDTO,
                        String compositeStopId,
                        DirectionDTO directionDTO,
                        String label,
                        Set<String> excludedBranchesForFavourites,
                        String groupTag,
                        String routeTitle,
                        boolean nonRealmStop) {
        this.predictions = predictions;
        this.id = id;
        this.category = category;
        this.visible = visible;
        this.stopDTO = stopDTO;
        this.compositeStopId = compositeStopId;
        this.directionDTO = directionDTO;
        this.label = label;
        this.excludedBranchesForFavourites = excludedBranchesForFavourites;
        this.groupTag = groupTag;
        this.routeTitle = routeTitle;
        this.nonRealmStop = nonRealmStop;
    }

    public StopDTO getStopDTO() {
        return stopDTO;
    }

    @Override
    public long getId() {
        return id;
    }

    public Predictions getPredictions() {
        return predictions;
    }

    /**
     * False when no predictions are set.
     */
    public boolean hasPredictions() {
        return getPredictions() != null && getPredictions().hasPredictions();
    }

    /**
     * True as soon as one message has an alert type that is non-null and not FIXED_NB_DARK.
     * Messages of that type or with no type are ignored, and null or empty message lists give
     * false.
     */
    public boolean hasAlertMessage() {
        Predictions prediction = getPredictions();
        if (prediction != null && prediction.getMessages() != null && !prediction.getMessages().isEmpty()) {
            for (PredictionMessage predictionMessage : prediction.getMessages()) {
                if (predictionMessage.getAlertType() != null && predictionMessage.getAlertType() != AlertType.FIXED_NB_DARK) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFavourite() {
        return category != null && category == Category.FAVOURITE;
    }

    public boolean isRecentlySearched() {
        return category != null && category == Category.RECENT;
    }

    public boolean isVisible() {
        return visible;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * True only for more than one direction; with no predictions set it is false.
     */
    public boolean hasMultipleBranches() {
        return predictions != null && predictions.getDirections().size() > 1;
    }

    /**
     * Reads from stopDTO, so it needs a non-null stop reference; the same holds for getRouteTag.
     */
    public String getStopTag() {
        return stopDTO.getTag();
    }

    public String getRouteTag() {
        return stopDTO.getRouteTag();
    }

    /**
     * Keeps the id and passes the same predictions, stop, direction and excluded-branch set
     * references, so changes made inside those objects show in both items. Category becomes
     * FAVOURITE and visibility true whatever the source had. Setting predictions on one item later
     * does not change the other's field.
     */
    public StopListItem copyAsFavourite() {
        return new StopListItem(predictions, id, Category.FAVOURITE, true, stopDTO, getCompositeStopId(), directionDTO, label, excludedBranchesForFavourites, groupTag, routeTitle, nonRealmStop);
    }

    public DirectionDTO getDirectionDTO() {
        return directionDTO;
    }
}
