/*
 * Immutable pair of a direction title and its predictions text; both are set once in the
 * constructor and only read afterwards.
 */
package com.evtania.transitnow.wearcommunication.dto;

public class DirectionWithPredictionsDTO {

    private String directionTitle;
    private String predictions;

    public DirectionWithPredictionsDTO(String directionTitle, String predictions) {
        this.directionTitle = directionTitle;
        this.predictions = predictions;
    }

    public String getDirectionTitle() {
        return directionTitle;
    }

    public String getPredictions() {
        return predictions;
    }
}
