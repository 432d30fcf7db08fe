package com.evtania.transitnow.activity;

/**
 * State shared between screens for the life of the process: the stop last opened elsewhere (for
 * example in the timetable screen), so the stop list can mark it.
 */
public class CrossActivityState {

    private String lastStopCompositeId;

    public CrossActivityState() {
    }

    public String getLastStopCompositeId() {
        return lastStopCompositeId;
    }

    public void setLastStopCompositeId(String lastStopCompositeId) {
        this.lastStopCompositeId = lastStopCompositeId;
    }
}
