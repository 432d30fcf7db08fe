package com.evtania.transitnow.firebase.database.alerts;

import android.content.Context;
import android.os.AsyncTask;

import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class InfrequentAlertsOfflineStorageService {
    private static final String TAG = "InfrtAlrtsOfflineStor";

    /**
     * Starting at 0 makes the in-memory data stale until something is saved or loaded.
     */
    private long lastUpdateTime = 0;
    private static final String ALERTS_FILE_NAME = "infrequent_alerts.json";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int.
     */
    public static final int TTL_CACHE_OFFLINE_STORAGE = 24 * 60 * 60 * 1000;

    private List<Alert> cachedAlerts; // Cached list of alerts held in memory

    private final Context context;
    private final Gson gson;
    private final AppConfig appConfig;
    private final AlertsManager alertsManager;

    // Constructor
    public InfrequentAlertsOfflineStorageService(Context context, AppConfig appConfig, AlertsManager alertsManager) {
        this.context = context;
        this.gson = new Gson();
        this.cachedAlerts = new ArrayList<>();
        this.appConfig = appConfig;
        this.alertsManager = alertsManager;
    }

    private String fetchLatestFrequentAlertsHashId() {
        Logg.i(TAG, "Fetching hash_frequent.");

        // The base URL is concatenated directly before "v1/", so the resource string must end with
        // a slash.
        String url = String.format("%sv1/alerts/%s/hash_frequent.json", context.getString(R.string.alerts_secondary_url), appConfig.getAgencyTag());

        try {
            JSONObject jsonOutput = InputStreamHelper.getJsonObject(url, Webb.create());
            // Returns null when the id is missing or on any failure. The caller treats null as
            // needing a fetch.
            if (jsonOutput != null && jsonOutput.has("id")) {
                return jsonOutput.getString("id");
            }

            Logg.i(TAG, "No hash_frequent found for agency: " + appConfig.getAgencyTag());
        } catch (WebbException e) {
            CrashReporter.report(e);
        } catch (Exception e) {
            // If anything goes wrong, return null hash
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Returns the file name for storing alerts based on the agency tag. If agency tag is null or empty,
     * defaults to "unknown" for the agency part. This keeps the alerts of different agencies apart.
     *
     * @return the file name for storing alerts.
     */
    private String getAlertsFileName() {
        String agencyTag = appConfig.getAgencyTag();
        if (agencyTag == null || agencyTag.isEmpty()) {
            agencyTag = "unknown";
        }
        // For example, agency "abc" gives "infrequent_alerts.json_abc". One file per agency keeps
        // each agency's alerts apart.
        return String.format("%s_%s", ALERTS_FILE_NAME, agencyTag);
    }

    // Helper method to check if the data is stale
    private boolean isDataStale() {
        return isDataStale(this.lastUpdateTime);
    }

    // Helper method to check if the data is stale
    private boolean isDataStale(long lastUpdateTime) {
        // Exactly 24 hours old still counts as fresh. A timestamp in the future also counts as
        // fresh.
        return System.currentTimeMillis() - lastUpdateTime > TTL_CACHE_OFFLINE_STORAGE;
    }

    /**
     * Checks if the offline data is stale on a daily basis at 08:00 AM. A new day starts at 08:00 AM.
     * If data storage time is before 08:00 AM, it's considered to be from the previous day.
     * It makes sense to check for stale data if now() is after 08:00 AM.
     *
     * @param lastUpdateTime The last time that was used to save or fetch data.
     * @return true if the data was saved before today 08:00 AM and it is now past 08:00 AM.
     */
    private boolean isDataStaleByDay(long lastUpdateTime) {
        // Get the date in which the latest alerts were saved.
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(lastUpdateTime);
        // Determine whether data was saved before today 08:00 AM
        Calendar todayAt8 = Calendar.getInstance();
        todayAt8.set(Calendar.HOUR_OF_DAY, 8); // Set hour to 08:00 AM
        todayAt8.set(Calendar.MINUTE, 0);
        todayAt8.set(Calendar.SECOND, 0);
        todayAt8.set(Calendar.MILLISECOND, 0);

        // Now we should be able to know whether data was saved after 08:00 AM
        if (latest.before(todayAt8)) { // then it means that 'lastUpdateTime' was before today 08:00AM
            // we need to see if now() is after 08:00 AM
            Calendar now = Calendar.getInstance();
            if (now.after(todayAt8)) { // means "now" is today after 08:00AM
                return true;
            }
        }

        return false;
    }

    public List<Alert> getInfrequentAlerts() {
        if (!isEnabled()) {
            Logg.d(TAG, "Infrequent alerts are disabled. Returning empty list.");
            return new ArrayList<>();
        }

        // Return cached alerts if available and data is not stale
        if (!this.cachedAlerts.isEmpty() && !isDataStale()) {
            Logg.d(TAG, "Returning cached alerts...");
            // Returns the internal list itself, shared with later callers.
            return this.cachedAlerts;
        }

        // Retrieve the persisted list of alerts if available.
        File file = new File(this.context.getFilesDir(), getAlertsFileName());

        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                Type alertsWrapperType = new TypeToken<AlertsOfflineData>() {}.getType();
                AlertsOfflineData alertsOfflineData = this.gson.fromJson(reader, alertsWrapperType);
                // A stale file is ignored but not deleted. It is overwritten by the next save.
                if (alertsOfflineData != null && !isDataStale(alertsOfflineData.timestamp)) {
                    Logg.d(TAG, "Retrieving alerts from json cached file...");
                    this.cachedAlerts = alertsOfflineData.alerts;
                    this.lastUpdateTime = alertsOfflineData.timestamp;
                    // Return persisted alerts if they are not stale
                    return this.cachedAlerts;
                }
            } catch (Exception ignored) {
                // We'll just return an empty list if an exception occurs
            }
        }

        // Return an empty list if both caches are empty and stale
        return new ArrayList<>();
    }

    public void getInfrequentAlertsAsync(InfrequentAlertsCallback callback) {
        new GetInfrequentAlertsTask(this, callback).execute();
    }

    public boolean isEnabled() {
        return appConfig.isAgencyTTC();
    }

    /**
     * This makes a network request on the calling thread, so it must not run on the main thread.
     * Uncertain cases (no alerts, no hash) return true.
     */
    public boolean requiresFetchingNewFrequentAlerts() {
        if (alertsManager.hasNoAlerts()){
            Logg.d(TAG, "AlertsManager has no alerts. Fetching new alerts.");
            return true;
        }
        String hashIdFrequent = fetchLatestFrequentAlertsHashId();
        if (hashIdFrequent == null) {
            CrashReporter.log(TAG, "No hash id for frequent alerts found due to error for agency: " + appConfig.getAgencyTag());
            return true;
        }

        // hashIdFrequent is non-null here, so a null stored hash simply counts as changed.
        boolean hashIdFrequentChanged = !hashIdFrequent.equals(alertsManager.getHashFrequentId());
        if (hashIdFrequentChanged) {
            Logg.d(TAG, "Hash_frequent id has changed. Fetching new alerts.");
        } else {
            Logg.d(TAG, "Hash_frequent id has not changed. Returning cached alerts.");
        }

        return hashIdFrequentChanged;
    }

    public void saveInfrequentAlerts(List<Alert> alerts) {
        if (!isEnabled()) {
            Logg.d(TAG, "Infrequent alerts are disabled. Not saving.");
            return;
        }
        // The memory cache is updated before the background write, so reads in this process see
        // the new list at once.
        this.cachedAlerts = alerts;
        this.lastUpdateTime = System.currentTimeMillis();

        // The file name is resolved now, so a later agency change cannot redirect this write.
        new SaveAlertsTask(this.context, alerts, lastUpdateTime, gson, getAlertsFileName()).execute();
        Logg.d(TAG, "Saving alerts to file...");
    }

    // AsyncTask for saving alerts asynchronously
    private static class SaveAlertsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weakly held. If the context is collected before the task runs, nothing is written.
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
                // FileWriter truncates any existing file before Gson writes the new contents.
                try (FileWriter writer = new FileWriter(file)) {
                    AlertsOfflineData alertsOfflineData = new AlertsOfflineData(alerts, lastUpdateTime);
                    gson.toJson(alertsOfflineData, writer);
                } catch (Exception ignored) {
                    // Saving is best-effort; failures are ignored
                }
            }
            return null;
        }
    }

    // AsyncTask for retrieving alerts asynchronously
    private static class GetInfrequentAlertsTask extends AsyncTask<Void, Void, InfrequentAlertsResult> {
        private final WeakReference<InfrequentAlertsOfflineStorageService> serviceRef;

        /**
         * Held strongly for the lifetime of the task, so a callback referenced only by this task
         * is still notified.
         */
        private final InfrequentAlertsCallback callback;

        GetInfrequentAlertsTask(InfrequentAlertsOfflineStorageService service, InfrequentAlertsCallback callback) {
            this.serviceRef = new WeakReference<>(service);
            this.callback = callback;
        }

        @Override
        protected InfrequentAlertsResult doInBackground(Void... voids) {
            InfrequentAlertsOfflineStorageService service = serviceRef.get();
            if (service != null) {
                // Stored alerts are read only when a fetch is required. Otherwise an empty list is
                // returned with NO_FETCH_REQUIRED.
                if (service.requiresFetchingNewFrequentAlerts()) {
                    List<Alert> alerts = service.getInfrequentAlerts();
                    return new InfrequentAlertsResult(alerts, InfrequentAlertsResult.FetchStatus.REQUIRES_FETCH);
                }
                return new InfrequentAlertsResult(new ArrayList<>(), InfrequentAlertsResult.FetchStatus.NO_FETCH_REQUIRED);
            }
            return new InfrequentAlertsResult(new ArrayList<>(), InfrequentAlertsResult.FetchStatus.REQUIRES_FETCH);
        }

        @Override
        protected void onPostExecute(InfrequentAlertsResult result) {
            if (callback != null) {
                callback.onAlertsFetched(result);
            }
        }
    }

    /**
     * Gson uses the field names as JSON keys. Renaming them would make existing files unreadable.
     */
    private static class AlertsOfflineData {
        List<Alert> alerts;
        long timestamp;

        AlertsOfflineData(List<Alert> alerts, long timestamp) {
            this.alerts = alerts;
            this.timestamp = timestamp;
        }
    }
}
