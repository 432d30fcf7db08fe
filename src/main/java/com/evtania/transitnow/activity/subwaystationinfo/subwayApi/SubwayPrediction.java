/*
 * Holds one upcoming subway arrival: the minutes until the train, the line it runs on, and its
 * direction text, which the formatter uses to group predictions.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

public class SubwayPrediction {

    private String trainDirection;
    private String subwayLine;
    /**
     * Parsed from the arrival feed; the formatter prints only values above -1, so negatives
     * produce no text.
     */
    private int minute;

    int getMinute() { return minute; }

    String getSubwayLine() {
        return subwayLine;
    }

    String getTrainDirection() {
        return trainDirection;
    }

    void setMinute(int minute) { this.minute = minute; }

    void setSubwayLine(String subwayLine) {
        this.subwayLine = subwayLine;
    }

    void setTrainDirection(String trainDirection) {
        this.trainDirection = trainDirection;
    }
}
