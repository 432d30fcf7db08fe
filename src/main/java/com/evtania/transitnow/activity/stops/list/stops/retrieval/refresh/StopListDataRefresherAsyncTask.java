/*
 * Runs one prediction refresh on a background thread and reports the outcome to a listener on the
 * UI thread. The refresher and listener are held through weak references, so a pending task does
 * not keep them alive. If the refresher is gone the result is null and reported as a failure; if
 * the listener is gone nothing is reported. The static flag is raised when a task is constructed
 * and lowered in onPostExecute.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh;

import android.os.AsyncTask;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;

public class StopListDataRefresherAsyncTask extends AsyncTask<StopListData, String, StopListData> {

    private static final String TAG = "StopListDataRfrshrAsync";

    /**
     * Static, so it is shared by every task instance rather than tracking a single task.
     */
    public static boolean REFRESH_IN_PROGRESS = false;

    private final WeakReference<StopListDataRefresher> stopListDataRefresher;
    private final WeakReference<StopListDataRefresherListener> stopListDataCollectorListener;

    StopListDataRefresherAsyncTask(StopListDataRefresher stopListDataRefresher,
                                   StopListDataRefresherListener stopListDataCollectorListener) {
        this.stopListDataRefresher = new WeakReference<>(stopListDataRefresher);
        this.stopListDataCollectorListener = new WeakReference<>(stopListDataCollectorListener);
        REFRESH_IN_PROGRESS = true;
    }

    @Override
    protected StopListData doInBackground(StopListData... passedStopListDataArray) {
        StopListData stopListData = null;
        try {
            StopListDataRefresher refresher = stopListDataRefresher.get();
            if (refresher != null) {
                // Only the first argument is refreshed. A null result comes from a collected
                // refresher or an invalid-route exception.
                stopListData = refresher.refreshPredictions(passedStopListDataArray[0]);
            }
        } catch (NextbusInvalidRouteException nrie) {
            Logg.e(TAG, "There was NextbusInvalidRouteException exception " + LogUtil.getMessageNullSafe(nrie));
        }

        return stopListData;
    }

    @Override
    protected void onPostExecute(StopListData stopListData) {
        REFRESH_IN_PROGRESS = false;
        final StopListDataRefresherListener stopListDataCollectorListenerLocal = stopListDataCollectorListener.get();
        if (stopListDataCollectorListenerLocal != null) {
            if (stopListData != null) {
                stopListDataCollectorListenerLocal.onStopListDataRefreshed();
            } else {
                Logg.d(TAG, "Error with refreshing stop list data.");
                stopListDataCollectorListenerLocal.onStopListDataRefreshedFailure();
            }
        }
    }
}
