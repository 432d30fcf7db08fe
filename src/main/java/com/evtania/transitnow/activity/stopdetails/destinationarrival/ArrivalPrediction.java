/*
 * Mutable holder for a vehicle's Prediction, plus a flag saying whether it was taken from a stop
 * other than the one asked for and an offset giving how far away that stop was.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import com.evtania.transitnow.nextbusdata.domain.models.Prediction;

class ArrivalPrediction {
    private boolean approximated;
    /**
     * DestinationArrivalApproximatorAlgo fills this with the number of stops between the departure
     * stop and the stop whose prediction was used, e.g. 15 for departure index 40 and a hit at 25.
     */
    private int approximationOffsetMinutes;
    private Prediction prediction;

    public ArrivalPrediction() {

    }

    public ArrivalPrediction(final Prediction prediction) {
        this.prediction = prediction;
    }

    public ArrivalPrediction(final boolean approximated,
                             final int approximationOffsetMinutes,
                             final Prediction prediction) {
        this.approximated = approximated;
        this.approximationOffsetMinutes = approximationOffsetMinutes;
        this.prediction = prediction;
    }

    public int getApproximationOffsetMinutes() {
        return approximationOffsetMinutes;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    public boolean isApproximated() {
        return approximated;
    }

    public void setApproximated(final boolean approximated) {
        this.approximated = approximated;
    }

    public void setApproximationOffsetMinutes(final int approximationOffsetMinutes) {
        this.approximationOffsetMinutes = approximationOffsetMinutes;
    }

    public void setPrediction(final Prediction prediction) {
        this.prediction = prediction;
    }
}
