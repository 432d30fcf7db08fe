/*
 * Carries one feed arrival as raw strings and converts them when asked: NumberUtils parses
 * minutes, seconds and epoch time on each call, and getTrackableId picks the key used to follow a
 * vehicle. The optional link to its direction lets a flat list of predictions still show the
 * direction title.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * One predicted arrival. Values are kept as the feed's strings; the numeric getters give 0 when a
 * value is missing or not a number.
 */
public class Prediction implements Trackable {
    private String minutes;
    private String seconds;
    /**
     * getEpochTimeAsLong parses it; a value too large for a long gives 0, just like text that is
     * not a number.
     */
    private String epochTime;
    private String isDeparture;
    private String affectedByLayover;
    private String block;
    private String branch;
    private String dirTag;
    private String tripTag;
    private String vehicle;
    private String status;
    /**
     * Primitive, so unlike the string fields it is 0, not null, when never set.
     */
    private int passengerLoad;
    /**
     * The direction this prediction was found under; only set by lookups that need it.
     */
    private DirectionWithPredictions direction;

    public String getAffectedByLayover() {
        return affectedByLayover;
    }

    public String getBlock() {
        return block;
    }

    public String getBranch() {
        return branch;
    }

    public String getDirTag() {
        return dirTag;
    }

    /**
     * Null unless setDirection was called.
     */
    public DirectionWithPredictions getDirection() {
        return direction;
    }

    public String getEpochTime() {
        return epochTime;
    }

    public long getEpochTimeAsLong() {
        return NumberUtils.toLong(epochTime);
    }

    public String getMinutes() {
        return minutes;
    }

    public int getMinutesInt() {
        // Parsed on each call: "7" gives 7, while null, "" or "7.5" give 0, the same as a real
        // arrival at 0 minutes.
        return NumberUtils.toInt(minutes);
    }

    public int getPassengerLoad() {
        return passengerLoad;
    }

    /**
     * Returns a boxed Integer, but never null, since toInt falls back to 0.
     */
    public Integer getSecondsInt() {
        return NumberUtils.toInt(seconds);
    }

    public String getStatus() {
        return status;
    }

    /**
     * The vehicle id, or the trip tag when the feed names no vehicle.
     */
    @Override
    public String getTrackableId() {
        // isNotBlank skips a null, empty or whitespace-only vehicle. When both values are blank
        // the result is tripTag, which may be null.
        return StringUtils.isNotBlank(vehicle) ? vehicle : tripTag;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setAffectedByLayover(String affectedByLayover) {
        this.affectedByLayover = affectedByLayover;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDirTag(String dirTag) {
        this.dirTag = dirTag;
    }

    public void setDirection(DirectionWithPredictions direction) {
        this.direction = direction;
    }

    public void setEpochTime(String epochTime) {
        this.epochTime = epochTime;
    }

    public void setIsDeparture(String isDeparture) {
        this.isDeparture = isDeparture;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setPassengerLoad(int passengerLoad) {
        this.passengerLoad = passengerLoad;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTripTag(String tripTag) {
        this.tripTag = tripTag;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
