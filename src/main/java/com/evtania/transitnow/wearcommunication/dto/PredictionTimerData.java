/*
 * Holds a trigger minute and a tracked vehicle id for a prediction timer. It is Serializable as
 * well as Parcel-annotated, so it can go through Java serialization or through its Parcel wrapper.
 */
package com.evtania.transitnow.wearcommunication.dto;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class PredictionTimerData implements Serializable {

    int triggerMinute;
    String trackedVehicleId;

    public PredictionTimerData(int triggerMinute, String trackedVehicleId) {
        this.triggerMinute = triggerMinute;
        this.trackedVehicleId = trackedVehicleId;
    }

    /**
     * PredictionTimerData$$Parcelable.read calls this constructor and then fills the fields
     * directly.
     */
    @SuppressWarnings("unused")
    public PredictionTimerData() {
    }

    public String getTrackedVehicleId() {
        return trackedVehicleId;
    }

    public int getTriggerMinute() {
        return triggerMinute;
    }
}
