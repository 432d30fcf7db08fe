/*
 * Holds one stop-and-route answer from the predictions feed: the route and stop identity, the
 * direction groups and the messages attached to them. Helpers build the id of the persisted Stop
 * and check whether predictions or alerts are present. Lists may be null until set, and every
 * helper treats a null list as empty.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import java.util.List;

/**
 * The predictions of one route at one stop, grouped by direction, with any messages for them.
 */
public class Predictions {
    private String agencyTitle;
    private String routeTag;
    private String routeTitle;
    private String stopTag;
    private String stopTitle;
    /**
     * Kept apart from stopTag; the composite id is built from stopTag, not from this field.
     */
    private String stopId;
    /**
     * Set by the feed instead of directions when nothing is predicted.
     */
    private String dirTitleBecauseNoPredictions;
    /**
     * One entry per direction. An entry can hold no predictions, and hasPredictions allows for
     * that.
     */
    private List<DirectionWithPredictions> directions;
    /**
     * Feed messages and alerts together, in the order they were set.
     */
    private List<PredictionMessage> messages;

    /**
     * Agency "ttc", route "501" and stop "123" give "ttc-501-123", the id of the persisted Stop.
     */
    public static String generateCompositeStopId(String agencyTag, String routeTag, String stopTag) {
        return agencyTag + "-" + routeTag + "-" + stopTag;
    }

    /**
     * Uses this object's route and stop tags; a null tag shows up as "null" in the id.
     */
    public String generateCompositeStopId(String agencyTag) {
        return generateCompositeStopId(agencyTag, routeTag, stopTag);
    }

    /**
     * True when a message other than a feed message, that is an alert, is already attached.
     */
    public boolean alreadyHasSomeAlert() {
        if (messages != null) {
            for (PredictionMessage message : messages) {
                // Tests the class, not getAlertType, so any PredictionMessage other than Message
                // counts as an alert.
                if (!(message instanceof Message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when at least one direction holds at least one prediction.
     */
    public boolean hasPredictions() {
        if (directions != null) {
            for (DirectionWithPredictions direction : directions) {
                // A direction with a null or empty list is skipped instead of ending the search;
                // for example, directions [empty, [p]] give true.
                if (direction.getPredictions() != null && !direction.getPredictions().isEmpty()) {
                    return true;
                }
            }
        }
        // Also false when only dirTitleBecauseNoPredictions is set.
        return false;
    }

    public String getDirTitleBecauseNoPredictions() {
        return dirTitleBecauseNoPredictions;
    }

    public List<DirectionWithPredictions> getDirections() {
        return directions;
    }

    public List<PredictionMessage> getMessages() {
        return messages;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopTag() {
        return stopTag;
    }

    public String getStopTitle() {
        return stopTitle;
    }

    public void setAgencyTitle(String agencyTitle) {
        this.agencyTitle = agencyTitle;
    }

    public void setDirTitleBecauseNoPredictions(String dirTitleBecauseNoPredictions) {
        this.dirTitleBecauseNoPredictions = dirTitleBecauseNoPredictions;
    }

    public void setDirections(List<DirectionWithPredictions> directions) {
        this.directions = directions;
    }

    public void setMessages(List<PredictionMessage> messages) {
        this.messages = messages;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopTag(String stopTag) {
        this.stopTag = stopTag;
    }

    public void setStopTitle(String stopTitle) {
        this.stopTitle = stopTitle;
    }
}
