/*
 * Holds one next-train arrival record as parsed by TTCApi.getNextTrainArrival, keeping each field
 * as the string the JSON gave; with getters only, it cannot change after construction.
 */
package com.evtania.transitnow.service.ttcApi;

public class NextTrainArrival {
    private String stopCode;
    private String nextTrains;
    private String direction;
    private String directionText;
    private String line;

    /**
     * The argument order differs from the field order: line, direction, nextTrains, directionText,
     * stopCode.
     */
    public NextTrainArrival(String line, String direction, String nextTrains, String directionText, String stopCode) {
        this.line = line;
        this.direction = direction;
        this.nextTrains = nextTrains;
        this.directionText = directionText;
        this.stopCode = stopCode;
    }

    public String getDirection() {
        return direction;
    }

    public String getDirectionText() {
        return directionText;
    }

    public String getLine() {
        return line;
    }

    public String getNextTrains() {
        return nextTrains;
    }

    public String getStopCode() {
        return stopCode;
    }
}
