/*
 * Immutable result of one SubwayDetailsPackageFetcher.fetch, handed to the listener's onFetched on
 * the main thread. Each part must be checked for null on its own. The predictions are also null
 * whenever the station is, and a schedule parsed by name can be present without a station.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage;

import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPrediction;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwaySchedule;

import java.util.List;

/**
 * One fetch result. The station is null when its id is unknown, the schedule is null when it was
 * not requested or could not be read, and the predictions are null when they could not be fetched.
 */
public class SubwayDetailsPackage {

    private final SubwayStation subwayStation;
    private final SubwaySchedule subwaySchedule;
    private final List<SubwayPrediction> subwayPredictions;

    public SubwayDetailsPackage(SubwayStation subwayStation, SubwaySchedule subwaySchedule,
                                List<SubwayPrediction> subwayPredictions) {
        this.subwayStation = subwayStation;
        this.subwaySchedule = subwaySchedule;
        this.subwayPredictions = subwayPredictions;
    }

    public SubwayStation getSubwayStation() {
        return subwayStation;
    }

    public SubwaySchedule getSubwaySchedule() {
        return subwaySchedule;
    }

    public List<SubwayPrediction> getSubwayPredictions() {
        return subwayPredictions;
    }
}
