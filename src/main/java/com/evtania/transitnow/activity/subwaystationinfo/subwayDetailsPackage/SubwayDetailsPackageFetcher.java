/*
 * fetchAsync starts a FetchTask. Its doInBackground calls fetch off the main thread, and its
 * onPostExecute hands the result to the listener on the main thread. fetch looks up the station by
 * id, gets its predictions, and, only when asked, gets the schedule through fetchSchedule, which
 * tries the API first and then the parser by name. Every failure is reported or logged instead of
 * thrown, so a live listener always receives a package, possibly with null parts. The only state
 * is the API and one parser shared by every task this fetcher starts.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage;

import android.content.Context;
import android.os.AsyncTask;

import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPrediction;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsListener;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwayParserException;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwaySchedule;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwayScheduleParser;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches a station's realtime predictions and, on request, its first and last train schedule off
 * the main thread. The schedule comes from the TTC API, or from the station page when that fails.
 */
public class SubwayDetailsPackageFetcher {

    private final SubwayPredictionsApi subwayPredictionsApi;
    private final SubwayScheduleParser subwayScheduleParser = new SubwayScheduleParser();

    public SubwayDetailsPackageFetcher(SubwayPredictionsApi subwayPredictionsApi) {
        this.subwayPredictionsApi = subwayPredictionsApi;
    }

    /**
     * The listener is held weakly and hears back on the main thread.
     */
    public void fetchAsync(Context context, String stationId, String subwayName, boolean includeSchedule,
                           SubwayPredictionsListener listener) {
        // Passing the application context keeps the task from holding the activity. stationId and
        // subwayName must stay in this order, because doInBackground reads them as params[0] and
        // params[1].
        new FetchTask(this, context.getApplicationContext(), includeSchedule, listener).execute(stationId, subwayName);
    }

    SubwayDetailsPackage fetch(Context context, String stationId, String subwayName, boolean includeSchedule) {
        // When this returns null, predictions are skipped and the schedule can only come from the
        // name.
        SubwayStation subwayStation = subwayPredictionsApi.getSubwayStation(context, stationId);

        List<SubwayPrediction> subwayPredictions = null;
        if (subwayStation != null) {
            // Any exception from the predictions call is reported and leaves the predictions null,
            // so the schedule is still fetched and delivered.
            try {
                subwayPredictions = subwayPredictionsApi.getSubwayPredictionsV2(subwayStation);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        SubwaySchedule subwaySchedule = includeSchedule ? fetchSchedule(subwayStation, subwayName) : null;
        return new SubwayDetailsPackage(subwayStation, subwaySchedule, subwayPredictions);
    }

    private SubwaySchedule fetchSchedule(SubwayStation subwayStation, String subwayName) {
        // The API schedule is kept only if it has at least one line schedule. An empty result or
        // any exception falls through to parsing by name.
        if (subwayStation != null) {
            try {
                SubwaySchedule subwaySchedule = subwayPredictionsApi.getSchedule(subwayStation);
                if (!subwaySchedule.getLineSchedules().isEmpty()) {
                    return subwaySchedule;
                }
            } catch (Exception e) {
                CrashReporter.log(e);
            }
        }

        // Without a name there is nothing to parse, so the schedule is null.
        if (StringUtils.isBlank(subwayName)) {
            return null;
        }

        try {
            // The parser's result is returned as is, even when empty. The activity treats an empty
            // schedule the same as a null one.
            return subwayScheduleParser.parseSubwaySchedule(subwayName);
        } catch (SubwayParserException e) {
            CrashReporter.log(e);
            return null;
        }
    }

    /**
     * A static nested class, so it keeps no implicit reference to an outer instance. The listener
     * is held weakly, so a closed activity can be collected while the task runs, and in that case
     * the result is dropped.
     */
    private static class FetchTask extends AsyncTask<String, Void, SubwayDetailsPackage> {

        private final SubwayDetailsPackageFetcher fetcher;
        private final Context context;
        private final boolean includeSchedule;
        private final WeakReference<SubwayPredictionsListener> listenerWeakRef;

        FetchTask(SubwayDetailsPackageFetcher fetcher, Context context, boolean includeSchedule,
                  SubwayPredictionsListener listener) {
            this.fetcher = fetcher;
            this.context = context;
            this.includeSchedule = includeSchedule;
            this.listenerWeakRef = new WeakReference<>(listener);
        }

        @Override
        protected SubwayDetailsPackage doInBackground(String... params) {
            return fetcher.fetch(context, params[0], params[1], includeSchedule);
        }

        @Override
        protected void onPostExecute(SubwayDetailsPackage subwayDetailsPackage) {
            SubwayPredictionsListener listener = listenerWeakRef.get();
            if (listener != null) {
                listener.onFetched(subwayDetailsPackage);
            }
        }
    }
}
