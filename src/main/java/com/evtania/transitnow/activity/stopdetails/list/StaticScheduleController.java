/*
 * Decides, each time stop details data arrives, whether the static schedule should be refreshed,
 * shown or left alone, and returns one of the three StaticScheduleAction values.
 * nextStaticScheduleAction runs a chain of gates in order: the agency check in AppConfig, the
 * remote feature flag, non-empty list data, and a valid Stop on every predictions item. Any
 * failing gate yields DO_NOTHING. Past the gates it asks StaticScheduleDataManager about refresh
 * and visibility for the stop, and only then looks at the chosen item's first prediction.
 */
package com.evtania.transitnow.activity.stopdetails.list;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsListData;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;

import java.util.List;

/**
 * Controls auto toggle of static schedule.
 */
public class StaticScheduleController {

    private final RemoteAppConfig remoteAppConfig;
    private final AppConfig appConfig;
    private final StaticScheduleDataManager staticScheduleDataManager;

    public StaticScheduleController(RemoteAppConfig remoteAppConfig, AppConfig appConfig, StaticScheduleDataManager staticScheduleDataManager){
        this.remoteAppConfig = remoteAppConfig;
        this.appConfig = appConfig;
        this.staticScheduleDataManager = staticScheduleDataManager;
    }

    /**
     * A single noAction flag carries each gate's outcome down to the final DO_NOTHING return,
     * while both positive actions return early from inside the branches.
     */
    StaticScheduleAction nextStaticScheduleAction(StopDetailsListData stopDetailsListData, String internalStopId){
        boolean noAction = false;

        // feature does not apply
        if(!appConfig.isAgencyTTC()){
            noAction = true;
        }
        // feature is off
        else if(!remoteAppConfig.isStopDetailsAutoStaticScheduleEnabled()){
            noAction = true;
        }
        // No data
        else if(stopDetailsListData == null || stopDetailsListData.getListItems() == null || stopDetailsListData.getListItems().isEmpty()){
            noAction = true;
        }else {
            List<DetailedPredictionsListItem> detailedPredictionsListItems = stopDetailsListData.getStopDetailsListItems();
            // no list items yet.
            if(detailedPredictionsListItems == null || detailedPredictionsListItems.isEmpty()){
                noAction = true;
            // all list items contain stops and they are valid
            }else {
                // Falls back to the first item when no item's stop id matches internalStopId, so
                // the prediction checks below still have an item to read.
                DetailedPredictionsListItem detailedPredictionsListItem = detailedPredictionsListItems.get(0);
                for(DetailedPredictionsListItem stopDetailPrediction : detailedPredictionsListItems) {
                    Stop stop = stopDetailPrediction.getStop();
                    if(stop != null && stop.isValid()) {
                        // Matching ignores case, and if several items match, the last one wins
                        // because the loop keeps overwriting the choice.
                        if(stop.getId().equalsIgnoreCase(internalStopId)){
                            detailedPredictionsListItem = stopDetailPrediction;
                        }
                    }else{
                        // One null or invalid stop anywhere in the list blocks any action, even
                        // when the matching stop itself is valid.
                        noAction = true;
                        break;
                    }
                }
                if(!noAction) {
                    // A due refresh outranks visibility: REFRESH_STATIC_SCHEDULE is returned even
                    // if the schedule is already visible for this stop.
                    if (staticScheduleDataManager.isRefreshDue(internalStopId)) {
                        return StaticScheduleAction.REFRESH_STATIC_SCHEDULE;
                    } else if (staticScheduleDataManager.isVisible(internalStopId)) {
                        noAction = true;
                    } else {
                        // no static schedule found for this stop... default to showing it
                        Predictions predictions = detailedPredictionsListItem.getPredictions();
                        // An item with no predictions at all is treated like far-off arrivals and
                        // leads to SHOW_STATIC_SCHEDULE.
                        if (predictions != null && predictions.hasPredictions()) {
                            Prediction firstPrediction = detailedPredictionsListItem.getFirstPrediction();
                            // The first arrival must be more than 9 minutes away, so 10 minutes
                            // gives SHOW_STATIC_SCHEDULE while 9 or fewer gives DO_NOTHING.
                            if (firstPrediction != null) {
                                // do not show schedule when imminent arrivals exist
                                if(firstPrediction.getMinutesInt() > 9) {
                                    return StaticScheduleAction.SHOW_STATIC_SCHEDULE;
                                }else{
                                    noAction = true;
                                }
                            }else{
                                noAction = true;
                            }
                        }else{
                            return StaticScheduleAction.SHOW_STATIC_SCHEDULE;
                        }
                    }
                }
            }
        }

        return StaticScheduleAction.DO_NOTHING;
    }

    public enum StaticScheduleAction {
        DO_NOTHING,
        SHOW_STATIC_SCHEDULE,
        REFRESH_STATIC_SCHEDULE
    }
}
