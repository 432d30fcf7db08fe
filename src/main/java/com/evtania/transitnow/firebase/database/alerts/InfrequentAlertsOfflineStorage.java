/*
 * Keeps one alert list per agency in memory and in a JSON file in the app's files directory, each
 * stamped with the time it was saved, and treats both as usable for one day. saveInfrequentAlerts
 * updates the in-memory copy and timestamp at once, then writes the file on a background task.
 * getInfrequentAlerts reads memory first, then the file, and getInfrequentAlertsAsync runs that
 * same read off the main thread and hands the result to a callback. Saving and the synchronous
 * read both check isEnabled, which follows AppConfig.isAgencyTTC; when it is false, saves do
 * nothing and reads return an empty list.
 */
package com.evtania.transitnow.firebase.database.alerts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles offline storage of infrequent alerts to a cache json file.
 * Retrieves the alerts and saves them asynchronously
 */
public class InfrequentAlertsOfflineStorage {
    private static final String TAG = "InfrtAlrtsOfflineStor";

    private static final String ALERTS_FILE_NAME = "infrequent_alerts.json";

    /**
     * Time-to-live in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, so data saved more than 24
     * hours before now counts as stale.
     */
    public static final int TTL_CACHE_OFFLINE_STORAGE = 1000 * 60 * 60 * 24; // 1 day

    /**
     * Milliseconds since epoch; it is 0 until a save or a file load, so before that the in-memory
     * copy always counts as stale.
     */
    private long lastUpdateTime = 0; // When alerts were last saved

    private final Context context;
    private final Gson gson;
    /**
     * Replaced by reference on save and on file load, and returned directly to callers of
     * getInfrequentAlerts.
     */
    private List<Alert> cachedAlerts;

    private final AppConfig appConfig;

    public InfrequentAlertsOfflineStorage(Context context, AppConfig appConfig) {
        this.context = context;
        this.gson = new Gson();
        this.cachedAlerts = new ArrayList<>();

        this.appConfig = appConfig;
    }

    public void saveInfrequentAlerts(List<Alert> alerts) {
        if (!isEnabled()) {
            Log.d(TAG, "Infrequent alerts are disabled. Not saving.");
            return;
        }

        // Memory and timestamp are set before the write starts, so later reads in this instance
        // see the new alerts even if the file write fails.
        cachedAlerts = alerts;
        lastUpdateTime = System.currentTimeMillis();

        // Save asynchronously
        new SaveAlertsTask(context, alerts, lastUpdateTime, gson, getAlertsFileName()).execute();
        Log.d(TAG, "Saving alerts to file...");
    }

    /**
     * Retrieves the alerts asynchronously and passes them to the callback.
     * @param callback
     */
    public void getInfrequentAlertsAsync(InfrequentAlertsCallback callback) {
        // getInfrequentAlerts runs in doInBackground, and the callback is invoked from
        // onPostExecute on the main thread.
        new GetInfrequentAlertsTask(this, callback).execute();
    }


    /**
     * Returns the cached alerts, falling back to the stored file.
     * Returns an empty list if no fresh alerts are found.
     */
    public List<Alert> getInfrequentAlerts() {
        if (!isEnabled()) {
            Log.d(TAG, "Infrequent alerts are disabled. Returning empty list.");
            return new ArrayList<>();
        }

        // Return cache data if we still have a non-stale copy
        if (!cachedAlerts.isEmpty() && !isDataStale()) {
            Log.d(TAG, "Returning cached alerts...");
            return cachedAlerts;
        }

        // Try to retrieve from storage
        File file = new File(context.getFilesDir(), getAlertsFileName());
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                // The TypeToken lets Gson build AlertsOfflineData together with its list of Alert.
                Type alertsOfflineDataType = new TypeToken<AlertsOfflineData>(){}.getType();
                AlertsOfflineData data = gson.fromJson(reader, alertsOfflineDataType);

                // Gson yields null for an empty file; a stale file timestamp falls through to the
                // empty list and leaves the file on disk.
                if (data != null && !isDataStale(data.timestamp)) {
                    Log.d(TAG, "Retrieving alerts from json cached file...");
                    cachedAlerts = data.alerts;
                    lastUpdateTime = data.timestamp;
                    return cachedAlerts;
                }
            } catch (Exception e) {
                // Any read or parse failure gives an empty list instead of an exception and leaves
                // the memory copy unchanged.
                return new ArrayList<>();
            }
        }

        // No fetchable data found
        return new ArrayList<>();
    }

    private String getAlertsFileName() {
        String agencyTag = appConfig.getAgencyTag();
        // Example: agency tag "abc" gives "infrequent_alerts.json_abc"; a null or empty tag gives
        // "infrequent_alerts.json_unknown".
        return String.format("%s_%s", ALERTS_FILE_NAME, agencyTag == null || agencyTag.isEmpty() ? "unknown" : agencyTag);
    }

    public boolean isEnabled() {
        return appConfig.isAgencyTTC();
    }

    private boolean isDataStale(long timestamp) {
        // Strictly greater: saved at 1,000 ms and checked at 86,401,000 ms, the difference is
        // 86,400,000, not above the TTL, so it is still fresh.
        return System.currentTimeMillis() - timestamp > TTL_CACHE_OFFLINE_STORAGE;
    }

    private boolean isDataStale() {
        return isDataStale(lastUpdateTime);
    }

    /**
     * Shape of the JSON file: Gson writes the field names alerts and timestamp, so renaming either
     * stops existing files from mapping back.
     */
    private static class AlertsOfflineData {
        List<Alert> alerts;
        long timestamp;

        AlertsOfflineData(List<Alert> alerts, long timestamp) {
            this.alerts = alerts;
            this.timestamp = timestamp;
        }
    }

    private static class SaveAlertsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak reference so a pending task does not hold the Context; if it has been collected,
         * the write is skipped.
         */
        private final WeakReference<Context> contextRef;
        private final List<Alert> alerts;
        private final long lastUpdateTime;
        private final Gson gson;
        private final String alertsFileName;

        SaveAlertsTask(Context context, List<Alert> alerts, long lastUpdateTime, Gson gson, String alertsFileName) {
            this.contextRef = new WeakReference<>(context);
            this.alerts = alerts;
            this.lastUpdateTime = lastUpdateTime;
            this.gson = gson;
            this.alertsFileName = alertsFileName;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Context context = contextRef.get();
            if (context != null) {
                File file = new File(context.getFilesDir(), alertsFileName);
                // FileWriter rewrites the whole file on each save; an exception ends the write
                // without being reported.
                try (FileWriter writer = new FileWriter(file)) {
                    AlertsOfflineData offlineData = new AlertsOfflineData(alerts, lastUpdateTime);
                    gson.toJson(offlineData, writer);
                } catch (Exception e) {
                }
            }
            return null;
        }
    }

    private static class GetInfrequentAlertsTask extends AsyncTask<Void, Void, List<Alert>> {
        /**
         * Weak reference to the storage; if it is gone when the task runs, an empty list is
         * delivered instead.
         */
        private final WeakReference<InfrequentAlertsOfflineStorage> storageRef;
        private final InfrequentAlertsCallback callback;

        GetInfrequentAlertsTask(InfrequentAlertsOfflineStorage storage, InfrequentAlertsCallback callback) {
            this.storageRef = new WeakReference<>(storage);
            this.callback = callback;
        }

        @Override
        protected List<Alert> doInBackground(Void... voids) {
            InfrequentAlertsOfflineStorage storage = storageRef.get();
            if (storage != null) {
                return storage.getInfrequentAlerts();
            }
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<Alert> result) {
            if (callback != null) {
                // The status is REQUIRES_FETCH whether the list came from memory, from the file,
                // or is empty.
                callback.onAlertsFetched(new InfrequentAlertsResult(result, InfrequentAlertsResult.FetchStatus.REQUIRES_FETCH));
            }
        }
    }
}
