/*
 * Mutable holder for the notification settings of one stop and route pair. Every field is a boxed
 * type, so a field that was never set reads as null, and a caller that unboxes it without checking
 * first would throw.
 */
package com.evtania.transitnow.service.predictions.ui;

/**
 * There is no constructor with arguments and no validation, so any field may stay null or hold any
 * value the caller sets.
 */
public class PredictionNotificationUIState {
    private String stopId;
    private String stopTag;
    private String routeTag;
    private Integer minutesForTimer;
    private Boolean maximizeVolume;
    /**
     * The getter and setter for this field are named getIsRealtime and setIsRealtime, not
     * isRealtime.
     */
    private Boolean isRealtime;
    private Boolean alertUser;

    public Boolean getAlertUser() {
        return alertUser;
    }

    public Boolean getIsRealtime() {
        return isRealtime;
    }

    public Boolean getMaximizeVolume() {
        return maximizeVolume;
    }

    public Integer getMinutesForTimer() {
        return minutesForTimer;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopTag() {
        return stopTag;
    }

    public void setAlertUser(Boolean alertUser) {
        this.alertUser = alertUser;
    }

    public void setIsRealtime(Boolean realtime) {
        isRealtime = realtime;
    }

    public void setMaximizeVolume(Boolean maximizeVolume) {
        this.maximizeVolume = maximizeVolume;
    }

    public void setMinutesForTimer(Integer minutesForTimer) {
        this.minutesForTimer = minutesForTimer;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopTag(String stopTag) {
        this.stopTag = stopTag;
    }
}
