/*
 * Groups one direction's predicted arrivals under the title the feed gives it. The list may be
 * null until set, and getDirectionTagFromPredictions allows for that.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import java.util.List;

/**
 * The predictions for one direction of a stop and route, as given by a predictions feed.
 */
public class DirectionWithPredictions {
    private String title;
    private List<Prediction> predictions;

    /**
     * The title shown for the direction; the formatters shorten it further per agency.
     */
    public String getDisplayTitle() {
        return title;
    }

    /**
     * The direction tag of the first prediction, or null when there are no predictions.
     */
    public String getDirectionTagFromPredictions() {
        if (predictions == null || predictions.isEmpty()) {
            return null;
        }
        // Reads only the first prediction, so a group whose predictions carry different tags
        // reports the first one's tag. A null dirTag there also gives null.
        return predictions.get(0).getDirTag();
    }

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public String getTitle() {
        return title;
    }

    public void setPredictions(List<Prediction> predictions) {
        this.predictions = predictions;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
