/*
 * Starts a new background refresh task for each call, giving it the shared refresher and the
 * caller's listener.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.util.Logg;

public class StopListDataRefresherUI {

    private static final String TAG = StopListDataRefresherUI.class.getSimpleName();

    private final StopListDataRefresher stopListDataCollector;

    public StopListDataRefresherUI(StopListDataRefresher stopListDataCollector) {
        this.stopListDataCollector = stopListDataCollector;
    }

    public void refreshStopListData(StopListDataRefresherListener stopListDataCollectorListener, StopListData stopListData){
        Logg.d(TAG, "Refreshing stop data [new async task starting...]");
        // An AsyncTask can execute only once, so a fresh one is built per refresh; execute has to
        // be called from the UI thread.
        new StopListDataRefresherAsyncTask(stopListDataCollector, stopListDataCollectorListener).execute(stopListData);
    }

}
