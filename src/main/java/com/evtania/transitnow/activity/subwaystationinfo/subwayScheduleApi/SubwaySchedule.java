/*
 * Immutable pairing of a station name with its per-line schedules. The fetcher keeps an API
 * schedule only if this list is non-empty, and the activity builds tables only from a non-null,
 * non-empty list.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi;

import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineSchedule;

import java.util.List;

/**
 * The first and last train tables of one station, one entry per subway line.
 */
public class SubwaySchedule {

    private final String name;
    private final List<SubwayLineSchedule> lineSchedules;

    public SubwaySchedule(String subwayName, List<SubwayLineSchedule> lineSchedules) {
        this.name = subwayName;
        this.lineSchedules = lineSchedules;
    }

    public String getName() {
        return name;
    }

    public List<SubwayLineSchedule> getLineSchedules() {
        return lineSchedules;
    }
}
