/*
 * Holds a stop-details list's rows and when predictions were last refreshed;
 * getStopDetailsListItems filters the rows down to detailed-prediction items in a reused list.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public class StopDetailsListData {

    /**
     * Stays -1 until updateTimestamp is first called, then holds epoch milliseconds.
     */
    private long timestampOfPredictions = -1L;
    private final List<ListItem> listItems = new ArrayList<>();
    private final List<DetailedPredictionsListItem> detailedPredictionsListItems = new ArrayList<>();

    public List<ListItem> getListItems() {
        return listItems;
    }

    public List<DetailedPredictionsListItem> getStopDetailsListItems() {
        // Clearing first stops repeated calls from piling up duplicates; each call returns this
        // same instance, overwriting what earlier callers got.
        detailedPredictionsListItems.clear();
        for (ListItem item : listItems) {
            if (item instanceof DetailedPredictionsListItem) {
                detailedPredictionsListItems.add((DetailedPredictionsListItem) item);
            }
        }
        return detailedPredictionsListItems;
    }

    public long getTimestampOfPredictions() {
        return timestampOfPredictions;
    }

    public void updateTimestamp() {
        timestampOfPredictions = System.currentTimeMillis();
    }

}
