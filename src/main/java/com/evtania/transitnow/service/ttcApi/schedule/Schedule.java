/*
 * One schedule entry with a label, crowding level, period and stop times as plain strings;
 * ScheduleGroup holds lists of these.
 */
package com.evtania.transitnow.service.ttcApi.schedule;

import java.util.List;

public class Schedule {
    private String label;
    private String crowdingLevel;
    private String period;
    private List<String> stopTimes;

    public Schedule(String label, String crowdingLevel, String period, List<String> stopTimes) {
        this.label = label;
        this.crowdingLevel = crowdingLevel;
        this.period = period;
        this.stopTimes = stopTimes;
    }

    public String getCrowdingLevel() {
        return crowdingLevel;
    }

    public String getLabel() {
        return label;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Returns the list given to the constructor, so edits through it change this schedule.
     */
    public List<String> getStopTimes() {
        return stopTimes;
    }
}
