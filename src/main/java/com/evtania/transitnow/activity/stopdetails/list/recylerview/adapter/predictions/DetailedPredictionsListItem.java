/*
 * Holds the mutable state of one prediction row in the stop details list: its stop, current
 * predictions, favourite and display flags. Whenever predictions are set, through the constructor
 * or setPredictions, the first prediction is recomputed by grouping predictions by general
 * direction and sorting them, removing branches the favourite excludes, and keeping the head of
 * what remains. The static schedule URI is built from the stop on first request and reused
 * afterwards.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticSchedulePackage;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.util.Logg;

import java.util.List;

public class DetailedPredictionsListItem implements ListItem {
    private final Stop stop;
    private Predictions predictions;
    private Favourite favourite;
    /**
     * Derived from predictions and the favourite at the time of the last recompute; it is null
     * when nothing remains after filtering.
     */
    private Prediction firstPrediction;
    private boolean updatedWithLivePredictions;
    private boolean highlighted;
    private boolean detailedMode;
    private boolean showTooltip;
    private boolean showingMessage;
    private StaticSchedulePackage staticSchedulePackage;
    /**
     * Filled on the first call to getStaticScheduleUri; while it is still null, the next call
     * builds it again.
     */
    private String staticScheduleUri;

    DetailedPredictionsListItem(final Stop stop,
                                final boolean highlighted,
                                final Favourite favourite,
                                final boolean detailedMode,
                                final Predictions predictions,
                                final boolean showingMessage) {
        this.stop = stop;
        this.highlighted = highlighted;
        this.detailedMode = detailedMode;
        this.predictions = predictions;
        this.favourite = favourite;
        this.showingMessage = showingMessage;
        // Runs after favourite is assigned, because the branch filter reads it.
        updateLastPredictions(predictions);
    }

    /**
     * Null or empty predictions always give a null first prediction.
     */
    private void updateLastPredictions(Predictions predictions) {
        if (predictions != null && predictions.hasPredictions()) {
            List<Prediction> filteredSortedPredictions = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);
            //apply the filter for the favourite
            if (favourite != null) {
                filteredSortedPredictions = PredictionUtil.filterOutNonFavouriteBranches(favourite.getExcludedBranches(), filteredSortedPredictions);
            }
            // If the favourite excludes every branch, the filtered list is empty and no first
            // prediction is shown.
            if (filteredSortedPredictions != null && !filteredSortedPredictions.isEmpty()) {
                firstPrediction = filteredSortedPredictions.get(0);
            } else {
                firstPrediction = null;
            }
        } else {
            firstPrediction = null;
        }

    }

    public Favourite getFavourite() {
        return favourite;
    }

    public Prediction getFirstPrediction() {
        return firstPrediction;
    }

    @Override
    @Deprecated
    public long getId() {
        // Every row returns -1, so this value cannot tell rows apart.
        return -1;
    }

    public Predictions getPredictions() {
        return predictions;
    }

    public String getStaticScheduleUri() {
        if (staticScheduleUri == null) {
            staticScheduleUri = TTCApi.getScheduleUri(stop);
            Logg.d("getStaticScheduleUri", staticScheduleUri);
        }
        return staticScheduleUri;
    }

    public Stop getStop() {
        return stop;
    }

    /**
     * True only when predictions exist and carry at least one message.
     */
    boolean hasAlertMessage() {
        return getPredictions() != null && getPredictions().getMessages() != null && !getPredictions().getMessages().isEmpty();

    }

    boolean isDetailedMode() {
        return detailedMode;
    }

    public boolean isFavourite() {
        return (favourite != null);
    }

    boolean isHighlighted() {
        return highlighted;
    }

    boolean isShowTooltip() {
        return showTooltip;
    }

    boolean isShowingMessage() {
        return showingMessage;
    }

    public boolean isUpdatedWithLivePredictions() {
        return updatedWithLivePredictions;
    }

    void setDetailedMode(boolean detailedMode) {
        this.detailedMode = detailedMode;
    }

    /**
     * Does not recompute the first prediction; a new favourite's branch filter takes effect at the
     * next setPredictions.
     */
    public void setFavourite(Favourite favourite) {
        this.favourite = favourite;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Recomputes the first prediction so that it matches the new predictions; passing null clears
     * it.
     */
    public void setPredictions(Predictions predictions) {
        this.predictions = predictions;
        updateLastPredictions(predictions);
    }

    public void setRecentlyUpdatedWithLivePredictions(boolean updatedWithLivePredictions) {
        this.updatedWithLivePredictions = updatedWithLivePredictions;
    }

    void setShowTooltip(boolean showTooltip) {
        this.showTooltip = showTooltip;
    }

    void setShowingMessage(boolean showingMessage) {
        this.showingMessage = showingMessage;
    }
}
