/*
 * Plain data holder for one prediction notification: stop and route identifiers, a title and text
 * for two pages, a severity int, several flags and an optional PredictionTimerData. The fields are
 * package-private and have no setters, so values come either from the all-args constructor or from
 * the Parcel wrapper in this package, which assigns fields directly.
 */
package com.evtania.transitnow.wearcommunication.dto;

import org.parceler.Parcel;

/**
 * The Parceler annotation pairs with PredictionNotification$$Parcelable, which reads and writes
 * these fields by name. Any field that is added or renamed must be handled there in both write and
 * read.
 */
@Parcel
public class PredictionNotification {

    String stopId;
    String stopTag;
    String routeTag;
    boolean isRealTime;
    boolean isTimeToNotifyUser;
    boolean isTimerSet;
    String contentTitle;
    String secondPageContentText;
    int backgroundSeverityConstant;
    PredictionTimerData predictionTimerData;
    String contentText;
    boolean isFavouriteStop;
    boolean goingToAlertUser;


    /**
     * Used by the wrapper's read method, which creates an empty instance and then assigns each
     * field.
     */
    public PredictionNotification() {
    }

    /**
     * Sets all thirteen fields with no checks, so null strings or null timer data are stored as
     * given. The parameter order here differs from the order the wrapper writes the fields.
     */
    public PredictionNotification(String stopId, String stopTag, String routeTag, boolean isRealTime, boolean isTimeToNotifyUser, boolean isTimerSet, String contentTitle, String secondPageContentText, int backgroundSeverityConstant, PredictionTimerData predictionTimerData, String contentText, boolean isFavouriteStop, boolean goingToAlertUser) {
        this.stopId = stopId;
        this.stopTag = stopTag;
        this.routeTag = routeTag;
        this.isRealTime = isRealTime;
        this.isTimeToNotifyUser = isTimeToNotifyUser;
        this.isTimerSet = isTimerSet;
        this.contentTitle = contentTitle;
        this.secondPageContentText = secondPageContentText;
        this.backgroundSeverityConstant = backgroundSeverityConstant;
        this.predictionTimerData = predictionTimerData;
        this.contentText = contentText;
        this.isFavouriteStop = isFavouriteStop;
        this.goingToAlertUser = goingToAlertUser;
    }

    public int getBackgroundSeverityConstant() {
        return backgroundSeverityConstant;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public PredictionTimerData getPredictionTimerData() {
        return predictionTimerData;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getSecondPageContentText() {
        return secondPageContentText;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopTag() {
        return stopTag;
    }

    public boolean isFavouriteStop() {
        return isFavouriteStop;
    }

    public boolean isGoingToAlertUser() {
        return goingToAlertUser;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public boolean isTimeToNotifyUser() {
        return isTimeToNotifyUser;
    }

    public boolean isTimerSet() {
        return isTimerSet;
    }
}
