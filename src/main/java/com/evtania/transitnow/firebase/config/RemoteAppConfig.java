/*
 * Wraps the Firebase Remote Config singleton as the app's typed source of feature flags, limits,
 * URLs and ad settings. Construction applies the fetch interval and the XML defaults, then copies
 * two remote strings into static fields of NextbusInfo and PullNextbusParser. Most getters map one
 * key straight to a boolean, long or string. A few parse CSV, 'type;message' or JSON payloads and
 * fall back to defaults on bad input. fetchAndActivateConfig pulls fresh values and, depending on
 * the realtime mode, also registers one realtime update listener; both paths call the caller's
 * listener only after an activation that reports new values.
 */
package com.evtania.transitnow.firebase.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.parser.PullNextbusParser;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its own caches and realtime registration, while the FirebaseRemoteConfig it
 * reads is the shared process-wide singleton.
 */
public class RemoteAppConfig {

    private static final String TAG = "RemoteAppConfig";
    /**
     * Minimum age in seconds (1800 = 30 minutes) that cached values must reach before a fetch goes
     * to the network; used both for the settings in init and for each explicit fetch in
     * fetchAndActivateConfig.
     */
    private static long CACHE_EXPIRATION = 1800;
    private static long CACHE_EXPIRATION_DEBUG = 1800;

    private final FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Non-null once listenToRealtimeUpdates has registered; it stops a second realtime listener
     * from being registered on this instance.
     */
    private ConfigUpdateListenerRegistration configUpdateListenerRegistration;

    private static final String NIGHTLY_DATA_SYNC_ENABLED = "NIGHTLY_DATA_SYNC_ENABLED";
    private static final String DELTA_SYNC_ACTIVITY_ENABLED = "DELTA_SYNC_ACTIVITY_ENABLED";
    private static final String DELTA_SYNC_ACTIVITY_COPY_DB = "DELTA_SYNC_ACTIVITY_COPY_DB";
    private static final String PUSH_DELTA_SYNC_AUTO_ENQUEUE = "PUSH_DELTA_SYNC_AUTO_ENQUEUE";
    private static final String PUSH_DELTA_SYNC = "PUSH_DELTA_SYNC";
    private static final String MAX_MISSING_DELTA_DAYS = "MAX_MISSING_DELTA_DAYS";
    private static final String MAX_TTC_PREDICTIONS_MULTIREQUEST = "MAX_TTC_PREDICTIONS_MULTIREQUEST";
    private static final String NB_ROOT_URI = "NB_ROOT_URI";
    private static final String STOP_LIST_BANNER_AD_POSITION = "STOP_LIST_BANNER_AD_POSITION";
    private static final String SL_SEARCH_TOOLBAR = "SL_SEARCH_TOOLBAR";

    /**
     * Values the STOP_LIST_BANNER_AD_POSITION key is expected to hold; getStopListBannerAdPosition
     * returns the raw string, so callers compare it against these.
     */
    public static final String STOP_LIST_BANNER_AD_POSITION_BOTTOM = "bottom";
    public static final String STOP_LIST_BANNER_AD_POSITION_TOP = "top";
    public static final String STOP_LIST_BANNER_AD_POSITION_MIXED = "mixed";

    private static final String STOP_DETAILS_BANNER_AD_POSITION = "STOP_DETAILS_BANNER_AD_POSITION";
    /**
     * Compared case-insensitively against STOP_DETAILS_BANNER_AD_POSITION; since both banner
     * checks read the same key, at most one of the two stop-details banner flags is true.
     */
    private static final String STOP_DETAILS_BANNER_AD_POSITION_IN_LIST= "in_list";
    private static final String STOP_DETAILS_BANNER_AD_POSITION_BOTTOM = "bottom";

    private static final String ANNOUNCEMENT_URL = "ANNOUNCEMENT_URL";
    private static final String SPECIAL_VEHICLE_ID = "SPECIAL_VEHICLE_ID";
    private static final String ALARMS_DISABLED = "ALARMS_DISABLED";
    private static final String NUM_DAYS_BETWEEN_INTERSTITIAL = "NUM_DAYS_BETWEEN_INTERSTITIAL";
    private static final String RT_CONFIG_MODE = "RT_CONFIG_MODE";
    private static final String USE_ALT_DB_PROVIDER = "USE_ALT_DB_PROVIDER";
    private static final String LATEST_APP_VERSION = "LATEST_APP_VERSION";
    private static final String FORCE_APP_UPDATE_TYPE_MSG = "FORCE_APP_UPDATE_TYPE_MSG";
    private static final String VD_ADS = "VD_ADS";
    private static final String BANNER_ADS_PROVIDER = "BANNER_ADS_PROVIDER";
    private static final String FULLSCREEN_ADS_ON_ALL_SCREENS_ENABLED = "FULLSCREEN_ADS_ON_ALL_SCREENS_ENABLED";
    private static final String NEXTBUS_SERVICE_ALERT_ENABLED = "NEXTBUS_SERVICE_ALERT_ENABLED";
    private static final String MERGE_TTC_PREDICTIONS = "MERGE_TTC_PREDICTIONS";
    private static final String NATIVE_ADS_ON_STOP_DETAILS_ENABLED = "NATIVE_ADS_ON_STOP_DETAILS_ENABLED";
    private static final String NATIVE_ADS_BIGGER = "NATIVE_ADS_BIGGER";
    private static final String COMPACT_REALM_ENABLED = "COMPACT_REALM_ENABLED";
    private static final String FULLSCREEN_ADS_ON_STOP_DETAILS_ENABLED = "FULLSCREEN_ADS_ON_STOP_DETAILS_ENABLED";
    private static final String STOP_DETAILS_AUTO_STATIC_SCHED = "STOP_DETAILS_AUTO_STATIC_SCHED";
    private static final String NUM_DAYS_BTWN_HEAVY_VALIDATION = "NUM_DAYS_BTWN_HEAVY_VALIDATION";
    private static final String TTC_V2_API_PROVIDER = "TTC_V2_API_PROVIDER";
    private static final String TTC_TARGET_SYNC_DATE = "TTC_TARGET_SYNC_DATE";
    private static final String INTERSTITIAL_ADS_PROVIDER = "INTERSTITIAL_ADS_PROVIDER";
    private static final String NEARBY_MAP_AUTO_FETCH_ON_PAN = "NEARBY_MAP_AUTO_FETCH_ON_PAN";
    private static final String FIX_PREDICTIONS_CACHE = "FIX_PRED_W_CACHE";
    private static final String ADAPTIVE_BANNER = "ADAPTIVE_BANNER";
    private static final String MAX_RETRIES_PREDICTIONS = "MAX_RETRIES_PREDICTIONS";
    private static final String MAX_RETRIES_PREDICTIONS_UNAVAILABLE = "MAX_RETRIES_PREDICTIONS_UNAVAILABLE";
    private static final String MAX_RETRIES_VEHICLES = "MAX_RETRIES_VEHICLES";
    private static final String DATA_SYNC_SERVICE_ALLOWED = "DATA_SYNC_SERVICE_ALLOWED";
    private static final String SUBWAY_FAV_ALLOWED = "FAV_SUBWAY_ENABLED";
    private static final String EXTERNAL_API_URL = "EXTERNAL_API_URL";
    private static final String INTERNAL_API_URL = "INTERNAL_API_URL";

    private static final String AGENCY_PREPACKAGED_DATA_V2 = "AGENCY_PREPACKAGED_DATA_V2";
    private static final String NEXTBUS_OUT_OF_SERVICE_ERROR_MSG = "NB_OUT_OF_SERVICE_MSG";
    private static final String NEXTBUS_DARK = "NEXTBUS_DARK";
    private static final String NEXTBUS_STOP_METADATA_AVAILABLE = "NEXTBUS_STOP_METADATA_AVAILABLE";
    private static final String ALWAYS_PERSIST_INERT_DELTAS = "ALWAYS_PERSIST_INERT_DELTAS";
    private static final String BACKUP_TTC_PREDICTIONS_SOURCE = "BACKUP_TTC_PREDICTIONS_SOURCE";
    private static final String BACKUP_TTC_PREDICTIONS = "BACKUP_TTC_PREDICTIONS";
    private static final String BACKUP_TTC_PREDICTIONS_MULTITHREAD = "BACKUP_TTC_PREDICTIONS_MULTITHREAD";
    private static final String NEXTBUS_ROUTE_DELTA_FETCHER_ENABLED = "NEXTBUS_ROUTE_DELTA_FETCHER_ENABLED";
    private static final String MULTI_PRED_RES_STRATS = "MULTI_PRED_RES_STRATS";
    private static final String ALWAYS_USE_TTC_V2 = "ALWAYS_USE_TTC_V2";
    private static final String TTC_CROWD_SOURCE = "TTC_CROWD_SOURCE";
    private static final String TTC_CROWD_DATA_ENABLED = "TTC_CROWD_DATA_ENABLED";
    private static final String TTC_CROWD_DATA_STREETCAR_ENABLED = "TTC_CROWD_DATA_STREETCAR_ENABLED";

    /**
     * Per-agency result of getAgencyDBTimestamp, keyed by the tag exactly as passed, so 'TTC' and
     * 'ttc' are separate entries. It is never cleared, so it keeps the first value found even
     * after a later activation changes the JSON.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Map<String, Integer> agencyTagToDBTimestamp = new HashMap<>(1);
    /**
     * Lazily filled by getAdBannerPaddingDimens; null means not computed yet, while an empty array
     * means no usable padding was configured.
     */
    private int[] adBannerPaddingDimens = null;

    /**
     * getTTCV2ApiProvider returns EXTERNAL only for the string 'EXTERNAL' in any case; every other
     * value, blank included, maps to INTERNAL.
     */
    public enum TTCV2ApiProvider {
        INTERNAL,
        EXTERNAL
    }

    /**
     * Parsed case-sensitively with valueOf from the part of FORCE_APP_UPDATE_TYPE_MSG before the
     * first ';', so 'dialog' fails and falls back to SNACKBAR.
     */
    public enum ForceAppUpdateType {
        DIALOG,
        TOAST,
        SNACKBAR
    }

    /**
     * Any value other than 'TTC_V2' (ignoring case) in BACKUP_TTC_PREDICTIONS_SOURCE yields
     * TTC_SIMPLE.
     */
    public enum BackupTTCPredictionsSource {
        TTC_V2,
        TTC_SIMPLE
    }

    /**
     * Read from the comma-separated MULTI_PRED_RES_STRATS value, so several strategies can be
     * active together.
     */
    public enum MultiPredResolutionStrategy {
        ROUTE_DIFF,
        PERSIST_ALL_REQUESTED_ROUTES
    }

    /**
     * Called from Task completion listeners registered without an executor, which run on the main
     * thread. It fires only after an activation that returned true; exceptions it throws are
     * caught and reported rather than propagated.
     */
    public interface RemoteAppConfigListener {
        void onActivatedFetched();
    }

    public RemoteAppConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        init();

        // The two static overrides below are applied only here. A later activation reaches
        // NextbusInfo and PullNextbusParser only when a new instance is constructed.
        final String nextbusErrorMsg = firebaseRemoteConfig.getString(NEXTBUS_OUT_OF_SERVICE_ERROR_MSG);
        if (StringUtils.isNotBlank(nextbusErrorMsg)) {
            // Overwrites a static field shared across the process; a blank remote value keeps
            // whatever message it held before.
            PullNextbusParser.NEXTBUS_OUT_OF_SERVICE_ERROR_MSG = nextbusErrorMsg;
        }
        setupNBRootURI();
    }

    /*
     * <><><><><><><><><><><><><><><><><><><>><><><><><><><><><><><><>
     * | private
     * <><><><><><><><><><><><><><><><><><><>><><><><><><><><><><><><>
     */
    /**
     * Finds the timestamp with the highest value within a schema data object.
     *
     * @param schemaData The JSONObject representing the data for a specific schema version.
     * @return The timestamp key with the most recent date, or null if not found.
     */
    private String getLatestTimestampFromSchemaData(JSONObject schemaData) throws JSONException {
        String latestTimestamp = null;
        // Starting at 0 means only positive keys can win, and equal keys keep the first one seen.
        // Keys too large for an int throw NumberFormatException and are skipped like non-numeric
        // ones. Example: keys '1001', 'abc' and '1005' give '1005'.
        int maxTimestamp = 0;
        Iterator<String> dbKeys = schemaData.keys();
        while (dbKeys.hasNext()) {
            String dbKey = dbKeys.next();
            try {
                int timestampInt = Integer.parseInt(dbKey);
                if (timestampInt > maxTimestamp) {
                    maxTimestamp = timestampInt;
                    latestTimestamp = dbKey;
                }
            } catch (NumberFormatException e) {
                Logg.w(TAG, "Invalid timestamp format: " + dbKey);
            }
        }
        // Returns the key string itself, not the parsed int, so callers can use it to look up the
        // matching value in schemaData.
        return latestTimestamp;
    }

    private String getMergeTTCPredictions() {
        // Holds 'all', 'list_only' or 'details_only' as read by the two
        // isMergeTTCPredictionsEnabled methods; other values enable neither.
        return firebaseRemoteConfig.getString(MERGE_TTC_PREDICTIONS);
    }

    private JSONObject getPrepackagedDataV2() throws JSONException {
        final String data = firebaseRemoteConfig.getString(AGENCY_PREPACKAGED_DATA_V2);
        // Turning a blank value into a JSONException lets every caller handle a missing payload
        // and malformed JSON in the same catch block.
        if (StringUtils.isBlank(data)) {
            throw new JSONException("AGENCY_PREPACKAGED_DATA_V2 is empty or not found");
        }
        // Expected shape: the agency tag in lower case, then the schema version, then timestamp
        // keys mapping to download URLs, e.g. {"ttc":{"3":{"1001":"u1","1005":"u2"}}}.
        return new JSONObject(data);
    }

    private void init() {
        // Same 30-minute interval that fetchAndActivateConfig passes to fetch; defaults from the
        // XML resource cover keys never set remotely.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build();
        // Both calls return tasks that this code does not wait on.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private void setupNBRootURI() {
        final String nbRoot = firebaseRemoteConfig.getString(NB_ROOT_URI);
        // A value of three characters or fewer is treated as unset and leaves
        // NextbusInfo.URL_NEXT_BUS unchanged; the first log line shows the previous root before it
        // is replaced.
        if (nbRoot != null && nbRoot.length() > 3) {
            Logg.d(TAG, "nextBusRootURI was set to: " + NextbusInfo.URL_NEXT_BUS);
            Logg.d(TAG, "nextBusRootURI is set to: " + nbRoot);
            NextbusInfo.URL_NEXT_BUS = nbRoot;
        }
    }

    /*
     * <><><><><><><><><><><><><><><><><><><>><><><><><><><><><><><><>
     * | public
     * <><><><><><><><><><><><><><><><><><><>><><><><><><><><><><><><>
     */
    public BackupTTCPredictionsSource backupTTCPredictionsSource() {
        final String backupTTCPSource = firebaseRemoteConfig.getString(BACKUP_TTC_PREDICTIONS_SOURCE);
        return "TTC_V2".equalsIgnoreCase(backupTTCPSource) ?
                BackupTTCPredictionsSource.TTC_V2 : BackupTTCPredictionsSource.TTC_SIMPLE;
    }

    public void closeListener() {
        // Does nothing when no realtime listener has been registered on this instance.
        if (configUpdateListenerRegistration == null) {
            return;
        }
        configUpdateListenerRegistration.remove();
    }

    public void fetchAndActivateConfig(RemoteAppConfigListener listener) {
        // Because the interval is passed to fetch, a fetch within 30 minutes of the last
        // successful one returns cached values without a network call.
        final long cacheExpiration = CACHE_EXPIRATION;
        // The weak reference lets a caller such as a screen be garbage collected while the fetch
        // or a realtime listener is still pending; the callback is then skipped.
        final WeakReference<RemoteAppConfigListener> remoteAppConfigListenerWeakReference = new WeakReference<>(listener);

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // fetch only stores the new values. activate makes them visible to the
                    // getters, and its Boolean result is true only when this call activated newly
                    // fetched values.
                    firebaseRemoteConfig.activate().
                            addOnCompleteListener(new OnCompleteListener<>() {
                                @Override
                                public void onComplete(@NonNull final Task<Boolean> activateTask) {
                                    if (activateTask.isSuccessful()) {
                                        final Boolean result = activateTask.getResult();
                                        Logg.i(TAG, "activateFetched from regular fetchAndActivateConfig, result: " + result
                                        + " LATEST_APP_VERSION: " + firebaseRemoteConfig.getLong("LATEST_APP_VERSION"));
                                        final RemoteAppConfigListener listener = remoteAppConfigListenerWeakReference.get();
                                        if (listener == null) {
                                            Logg.e(TAG, "RemoteAppConfigListener is null, not calling onActivatedFetched.");
                                            return;
                                        }
                                        try {
                                            // A false or null result, for example when the fetch
                                            // reused values that were already active, skips the
                                            // callback.
                                            if (result != null && result) {
                                                listener.onActivatedFetched();
                                            } else {
                                                Logg.i(TAG, "The result of the activation was null or false, meaning it probably used a cached version.");
                                            }
                                        } catch (Exception e) {
                                            Logg.e(TAG, "There was a problem onActivatedFetched.");
                                            CrashReporter.report(e);
                                        }
                                    } else {
                                        Logg.e(TAG, "There was a problem activating fetched remote config.");
                                    }
                                }
                            });
                } else {
                    Logg.e(TAG, "There was a problem fetching remote config.");
                }
            }
        });

        // Evaluated right away against the values active now, not after this fetch completes.
        // Because && binds tighter than ||, this reads: always-enabled mode, or on-error mode
        // while stop metadata is unavailable or NEXTBUS_DARK is set.
        if (isRealtimeRemoteConfigAlwaysEnabled() ||
                isRealtimeRemoteConfigOnNextbusErrorOnly() && (isNextbusBlackout() || isNextbusDark())) {
            listenToRealtimeUpdates(remoteAppConfigListenerWeakReference);
        } else {
            Logg.i(TAG, "Realtime remote config is not enabled.");
        }

    }

    public int[] getAdBannerPaddingDimens() {
        if (adBannerPaddingDimens != null) {
            return adBannerPaddingDimens;
        }
        // Every return path goes through the finally block, which caches toReturn. A blank or
        // malformed config is therefore cached as an empty array and is not re-read for this
        // instance.
        int[] toReturn = new int[0];
        try {
            final String admobPadding = firebaseRemoteConfig.getString("AD_PADDING_CONFIG");
            if (StringUtils.isBlank(admobPadding)) {
                return toReturn;
            }
            // Expects exactly six comma-separated fields and parses only positions 1, 2, 4 and 5;
            // positions 0 and 3 are ignored. Example: 'x,8,4,y,12,6' gives {8, 4, 12, 6}.
            final String[] paddingArray = admobPadding.split(",");
            if (paddingArray.length != 6) {
                return toReturn;
            }
            try {
                // parseInt does not trim, so a field like ' 8' throws; the error is reported and
                // the result stays empty.
                final int bottomPaddingSLLarge = Integer.parseInt(paddingArray[1]);
                final int bottomPaddingSLSmall = Integer.parseInt(paddingArray[2]);
                final int bottomPaddingSDLarge = Integer.parseInt(paddingArray[4]);
                final int bottomPaddingSDSmall = Integer.parseInt(paddingArray[5]);
                toReturn = new int[]{bottomPaddingSLLarge, bottomPaddingSLSmall, bottomPaddingSDLarge, bottomPaddingSDSmall};
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        } finally {
            adBannerPaddingDimens = toReturn;

            // Length 4 is the only non-empty shape toReturn can have, so this check tells a parsed
            // config from the fallback.
            if (adBannerPaddingDimens.length != 4) {
                Logg.d(TAG, "No padding for admob provided.");
            } else {
                Logg.d(TAG, String.format("Admob configured to have padding of SL Bottom %s SL Top %s SD Bottom %s SD Top %s ",
                        adBannerPaddingDimens[0], adBannerPaddingDimens[1], adBannerPaddingDimens[2], adBannerPaddingDimens[3]));
            }
        }
        return toReturn;
    }

    // cached per agency to avoid re-parsing the json
    public int getAgencyDBTimestamp(String agencyTag) {
        // The cache lookup uses the tag as given, while the JSON lookups below use its lower-case
        // form.
        final Integer cachedTimestamp = agencyTagToDBTimestamp.get(agencyTag);
        if (cachedTimestamp != null) {
            return cachedTimestamp;
        }
        // For 'ttc' without schema-3 data, the built-in DataSyncSettings stamp is used and cached.
        // Other agencies without such data fall through and end up returning 0.
        if (!isPrepackagedDataEnabled(agencyTag) && "ttc".equalsIgnoreCase(agencyTag)) {
            final int defaultFallback = DataSyncSettings.TTC_PREMADE_DB_DATE_STAMP;
            agencyTagToDBTimestamp.put(agencyTag, defaultFallback);
            return defaultFallback;
        }

        // Only schema version 3 is consulted. isPrepackagedDataEnabled and getAgencyPrepackagedURL
        // use the same version, so a change here must be made in all three.
        final int latestSchemaVersion = 3;

        try {
            final JSONObject prepackagedData = getPrepackagedDataV2();
            if (prepackagedData.has(agencyTag.toLowerCase())) {
                final JSONObject agencyData = prepackagedData.getJSONObject(agencyTag.toLowerCase());

                final String schemaKey = String.valueOf(latestSchemaVersion);
                if (agencyData.has(schemaKey)) {
                    final JSONObject schemaData = agencyData.getJSONObject(schemaKey);
                    final String latestTimestamp = getLatestTimestampFromSchemaData(schemaData);

                    if (latestTimestamp != null) {
                        // Example: with schema keys '1001' and '1005', this caches and returns
                        // 1005.
                        final int timestamp = Integer.parseInt(latestTimestamp);
                        agencyTagToDBTimestamp.put(agencyTag, timestamp);
                        return timestamp;
                    }
                } else {
                    Logg.w(TAG, "No timestamp data for schema version " + latestSchemaVersion + " for agency: " + agencyTag);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            Logg.w(TAG, "Error parsing timestamp for agency: " + agencyTag + ". Error: " + e.getMessage());
        }

        // The 0 fallback is not cached, so a missing or broken payload is parsed again on every
        // call.
        return 0;
    }

    /**
     * Walks the same path as getAgencyDBTimestamp but returns the URL stored under the newest
     * timestamp key, e.g. 'u2' for {"ttc":{"3":{"1001":"u1","1005":"u2"}}}. Nothing is cached, and
     * null means no usable entry.
     */
    public String getAgencyPrepackagedURL(String agencyTag) {
        final int latestSchemaVersion = 3;

        try {
            final JSONObject prepackagedData = getPrepackagedDataV2();
            if (prepackagedData.has(agencyTag.toLowerCase())) {
                final JSONObject agencyData = prepackagedData.getJSONObject(agencyTag.toLowerCase());

                final String schemaKey = String.valueOf(latestSchemaVersion);
                if (agencyData.has(schemaKey)) {
                    final JSONObject schemaData = agencyData.getJSONObject(schemaKey);
                    final String latestTimestamp = getLatestTimestampFromSchemaData(schemaData);

                    if (latestTimestamp != null) {
                        return schemaData.getString(latestTimestamp);
                    }
                } else {
                    Logg.w(TAG, "No data for schema version " + latestSchemaVersion + " for agency: " + agencyTag);
                }
            }
        } catch (JSONException e) {
            Logg.w(TAG, "Error parsing prepackaged URL for agency: " + agencyTag + ". Error: " + e.getMessage());
        }
        return null;
    }

    public String getAnnouncementUrl() {
        return firebaseRemoteConfig.getString(ANNOUNCEMENT_URL);
    }

    /**
     * Generic accessor for keys without a dedicated getter; Remote Config returns false for a key
     * with no remote or default value.
     */
    public boolean getBoolean(String key) {
        return firebaseRemoteConfig.getBoolean(key);
    }

    public String getExternalApiUrl() {
        return firebaseRemoteConfig.getString(EXTERNAL_API_URL);
    }

    public String getForceAppUpdateMessage(Context context) {
        try {
            final String dialogTypeMsg = firebaseRemoteConfig.getString(FORCE_APP_UPDATE_TYPE_MSG);
            // Format is 'TYPE;message', and only the segment after the first ';' is returned, so
            // 'DIALOG;Update now;x' yields 'Update now'. Without a ';', the localized resource
            // string is used.
            final String[] typeMsgSplit = dialogTypeMsg.split(";");
            if (typeMsgSplit.length > 1) {
                return typeMsgSplit[1];
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return context.getString(R.string.forced_update_app_message);
    }

    public ForceAppUpdateType getForceAppUpdateType() {
        try {
            final String dialogTypeMsg = firebaseRemoteConfig.getString(FORCE_APP_UPDATE_TYPE_MSG);
            final String[] typeMsgSplit = dialogTypeMsg.split(";");
            // An empty value splits to [""], so valueOf throws and the result falls back to
            // SNACKBAR. A value such as ';' splits to no elements and goes straight to the
            // fallback.
            if (typeMsgSplit.length > 0) {
                return ForceAppUpdateType.valueOf(typeMsgSplit[0]);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return ForceAppUpdateType.SNACKBAR;
    }

    public String getInternalApiUrl() {
        return firebaseRemoteConfig.getString(INTERNAL_API_URL);
    }

    public long getLong(String key) {
        return firebaseRemoteConfig.getLong(key);
    }

    public int getMaxMissingDeltaDays() {
        // The long is narrowed to int, so values outside int range wrap.
        return (int) firebaseRemoteConfig.getLong(MAX_MISSING_DELTA_DAYS);
    }

    public long getMaxRetriesPredictions() {
        return firebaseRemoteConfig.getLong(MAX_RETRIES_PREDICTIONS);
    }

    public long getMaxRetriesPredictionsWhenUnavailable() {
        return firebaseRemoteConfig.getLong(MAX_RETRIES_PREDICTIONS_UNAVAILABLE);
    }

    public long getMaxRetriesVehicles() {
        // NEXTBUS_DARK overrides the remote retry count with zero.
        if (isNextbusDark()) {
            return 0;
        }
        return firebaseRemoteConfig.getLong(MAX_RETRIES_VEHICLES);
    }

    public long getMaxTTCPredictionsMultiRequest() {
        return firebaseRemoteConfig.getLong(MAX_TTC_PREDICTIONS_MULTIREQUEST);
    }

    public Set<MultiPredResolutionStrategy> getMultiPredResolutionStrategy() {
        try {
            final String multiPredResStratsCSV = firebaseRemoteConfig.getString(MULTI_PRED_RES_STRATS);
            if (StringUtils.isBlank(multiPredResStratsCSV)) {
                // Each call builds a new mutable set, so callers may change it without affecting
                // later calls.
                return new HashSet<>();
            }
            // Segments are not trimmed, so 'ROUTE_DIFF, PERSIST_ALL_REQUESTED_ROUTES' keeps only
            // ROUTE_DIFF. The second segment starts with a space, fails valueOf and is reported.
            // Unknown names are skipped one by one rather than failing the whole set.
            final String[] multiPredResStratsCSVSegments = multiPredResStratsCSV.split(",");
            final Set<MultiPredResolutionStrategy> multiPredResolutionStrategySet = new HashSet<>();
            for (String multiPredResStrategy : multiPredResStratsCSVSegments) {
                try {
                    multiPredResolutionStrategySet.add(MultiPredResolutionStrategy.valueOf(multiPredResStrategy));
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
            return multiPredResolutionStrategySet;
        } catch (Exception e) {
            CrashReporter.report(e);
            return new HashSet<>();
        }
    }

    public int getNumDaysBetweenHeavyValidation() {
        return (int) firebaseRemoteConfig.getLong(NUM_DAYS_BTWN_HEAVY_VALIDATION);
    }

    public long getNumDaysBetweenInterstitial() {
        return firebaseRemoteConfig.getLong(NUM_DAYS_BETWEEN_INTERSTITIAL);
    }

    public String getSpecialVehicleId() {
        return firebaseRemoteConfig.getString(SPECIAL_VEHICLE_ID);
    }

    /**
     * Returns the raw string; compare it against the STOP_LIST_BANNER_AD_POSITION_* constants.
     */
    public String getStopListBannerAdPosition() {
        return firebaseRemoteConfig.getString(STOP_LIST_BANNER_AD_POSITION);
    }

    public String getString(String key) {
        return firebaseRemoteConfig.getString(key);
    }

    public String getTTCCrowdSource() {
        return firebaseRemoteConfig.getString(TTC_CROWD_SOURCE);
    }

    public long getTTCTargetSyncDate() {
        return firebaseRemoteConfig.getLong(TTC_TARGET_SYNC_DATE);
    }

    public TTCV2ApiProvider getTTCV2ApiProvider() {
        final String ttcV2ApiProvider = firebaseRemoteConfig.getString(TTC_V2_API_PROVIDER);
        return "EXTERNAL".equalsIgnoreCase(ttcV2ApiProvider) ?
                TTCV2ApiProvider.EXTERNAL : TTCV2ApiProvider.INTERNAL;
    }

    @Deprecated
    public boolean isAdaptiveBannerAdsEnabled() {
        return firebaseRemoteConfig.getBoolean(ADAPTIVE_BANNER);
    }

    public boolean isAlarmsDisabled() {
        return firebaseRemoteConfig.getBoolean(ALARMS_DISABLED);
    }

    public boolean isAlwaysPersistInertDeltasEnabled() {
        return firebaseRemoteConfig.getBoolean(ALWAYS_PERSIST_INERT_DELTAS);
    }

    public boolean isAlwaysUseTTCV2() {
        return firebaseRemoteConfig.getBoolean(ALWAYS_USE_TTC_V2);
    }

    public boolean isAppUpToDate() {
        // True when the remote LATEST_APP_VERSION is not greater than the constant compiled in
        // here. An unset key reads as 0 and so counts as up to date.
        return 255040000L >= firebaseRemoteConfig.getLong(LATEST_APP_VERSION);
    }

    public boolean isBackupTTCPredictionsEnabled() {
        return firebaseRemoteConfig.getBoolean(BACKUP_TTC_PREDICTIONS);
    }

    public boolean isBiggerNativeAds() {
        return firebaseRemoteConfig.getBoolean(NATIVE_ADS_BIGGER);
    }

    public boolean isCompactRealmEnabled() {
        return firebaseRemoteConfig.getBoolean(COMPACT_REALM_ENABLED);
    }

    public boolean isDataSyncActivityCopyDbEnabled() {
        return firebaseRemoteConfig.getBoolean(DELTA_SYNC_ACTIVITY_COPY_DB);
    }

    public boolean isDataSyncActivityEnabled() {
        return firebaseRemoteConfig.getBoolean(DELTA_SYNC_ACTIVITY_ENABLED);
    }

    public boolean isDataSyncServiceAllowed() {
        return firebaseRemoteConfig.getBoolean(DATA_SYNC_SERVICE_ALLOWED);
    }

    public boolean isFacebookBannerAds() {
        // Only the exact provider string, in any case, turns this on; a blank value or any other
        // provider gives false.
        final String facebookBannerAdId = firebaseRemoteConfig.getString(BANNER_ADS_PROVIDER);
        return "facebook".equalsIgnoreCase(facebookBannerAdId);
    }

    public boolean isFacebookInterstitialAds() {
        final String facebookInterstitialAdId = firebaseRemoteConfig.getString(INTERSTITIAL_ADS_PROVIDER);
        return "facebook".equalsIgnoreCase(facebookInterstitialAdId);
    }

    public boolean isFixPredictionsWithCacheEnabled() {
        return firebaseRemoteConfig.getBoolean(FIX_PREDICTIONS_CACHE);
    }

    public boolean isForceUseStopTagForPredictions() {
        return firebaseRemoteConfig.getBoolean("FORCE_USE_STOP_TAG_FOR_PREDICTIONS");
    }

    public boolean isFullscreenAdsOnAllScreensEnabled() {
        return firebaseRemoteConfig.getBoolean(FULLSCREEN_ADS_ON_ALL_SCREENS_ENABLED);
    }

    public boolean isFullscreenAdsOnStopDetailsEnabled() {
        return firebaseRemoteConfig.getBoolean(FULLSCREEN_ADS_ON_STOP_DETAILS_ENABLED);
    }

    public boolean isMergeTTCPredictionsEnabledForStopList() {
        final String mergeTTCPredictionsProp = getMergeTTCPredictions();
        // 'all' enables merging for both the stop list and stop details; 'list_only' and
        // 'details_only' each enable one.
        return "all".equalsIgnoreCase(mergeTTCPredictionsProp) || "list_only".equalsIgnoreCase(mergeTTCPredictionsProp);
    }

    public boolean isMergeTTCPredictionsEnabledForStopDetails() {
        final String mergeTTCPredictionsProp = getMergeTTCPredictions();
        return "all".equalsIgnoreCase(mergeTTCPredictionsProp) || "details_only".equalsIgnoreCase(mergeTTCPredictionsProp);
    }

    public boolean isNativeAdsOnStopDetailsEnabled() {
        // Returns false whatever NATIVE_ADS_ON_STOP_DETAILS_ENABLED holds.
        return false;
    }

    public boolean isNearbyMapAutoFetchOnPanEnabled() {
        return firebaseRemoteConfig.getBoolean(NEARBY_MAP_AUTO_FETCH_ON_PAN);
    }

    /**
     * @return True if nextbus is having a blackout as pseudo localized by the
     * inverse of nextbus stop metadata being available flag
     */
    public boolean isNextbusBlackout() {
        return !isNextbusStopMetadataAvailable();
    }

    public boolean isNextbusDark() {
        return firebaseRemoteConfig.getBoolean(NEXTBUS_DARK);
    }

    public boolean isNextbusRouteDeltaFetcherEnabled() {
        return firebaseRemoteConfig.getBoolean(NEXTBUS_ROUTE_DELTA_FETCHER_ENABLED);
    }

    public boolean isNextbusStopMetadataAvailable() {
        return firebaseRemoteConfig.getBoolean(NEXTBUS_STOP_METADATA_AVAILABLE);
    }

    public boolean isNightlyDataSyncEnabled() {
        return firebaseRemoteConfig.getBoolean(NIGHTLY_DATA_SYNC_ENABLED);
    }

    /**
     * True only when the payload has an entry for the lower-cased tag containing a '3' key; a
     * missing or malformed payload is logged and counts as false.
     */
    public boolean isPrepackagedDataEnabled(String agencyTag) {
        try {
            final JSONObject prepackagedData = getPrepackagedDataV2();

            if (!prepackagedData.has(agencyTag.toLowerCase())) {
                return false;
            }

            final JSONObject agencyData = prepackagedData.getJSONObject(agencyTag.toLowerCase());
            return agencyData.has(String.valueOf(3));
        } catch (JSONException e) {
            Logg.w(TAG, "Error parsing AGENCY_PREPACKAGED_DATA_V2 for agency: " + agencyTag + ". Error: " + e.getMessage());
            return false;
        }
    }

    public boolean isPushDeltaSyncAutoEnqueueJobEnabled() {
        return firebaseRemoteConfig.getBoolean(PUSH_DELTA_SYNC_AUTO_ENQUEUE);
    }

    public boolean isPushDeltaSyncEnabled() {
        return firebaseRemoteConfig.getBoolean(PUSH_DELTA_SYNC);
    }

    /**
     * The three RT_CONFIG_MODE checks compare the same key to different values, so at most one is
     * true. Any other value, blank included, leaves all three false, and fetchAndActivateConfig
     * then does not listen.
     */
    public boolean isRealtimeRemoteConfigAlwaysEnabled() {
        final String configVal = firebaseRemoteConfig.getString("RT_CONFIG_MODE");
        return configVal.equalsIgnoreCase("always_enabled");
    }

    public boolean isRealtimeRemoteConfigFullyDisabled() {
        final String configVal = firebaseRemoteConfig.getString("RT_CONFIG_MODE");
        return configVal.equalsIgnoreCase("fully_disabled");
    }

    public boolean isRealtimeRemoteConfigOnNextbusErrorOnly() {
        final String configVal = firebaseRemoteConfig.getString("RT_CONFIG_MODE");
        return configVal.equalsIgnoreCase("on_nextbus_error_only");
    }

    public boolean isServiceAlertEnabled() {
        return firebaseRemoteConfig.getBoolean(NEXTBUS_SERVICE_ALERT_ENABLED);
    }

    public boolean isStopDetailsAutoStaticScheduleEnabled() {
        return firebaseRemoteConfig.getBoolean(STOP_DETAILS_AUTO_STATIC_SCHED);
    }

    public boolean isStopDetailsFixedBottomBannerEnabled() {
        return firebaseRemoteConfig.getString(STOP_DETAILS_BANNER_AD_POSITION).equalsIgnoreCase(STOP_DETAILS_BANNER_AD_POSITION_BOTTOM);
    }

    public boolean isStopDetailsInListBannerEnabled() {
        return firebaseRemoteConfig.getString(STOP_DETAILS_BANNER_AD_POSITION).equalsIgnoreCase(STOP_DETAILS_BANNER_AD_POSITION_IN_LIST);
    }

    public boolean isStopListSearchInToolbar() {
        return firebaseRemoteConfig.getBoolean(SL_SEARCH_TOOLBAR);
    }

    public boolean isSubwayFavEnabled() {
        return firebaseRemoteConfig.getBoolean(SUBWAY_FAV_ALLOWED);
    }

    public boolean isTTCCrowdDataEnabled() {
        return firebaseRemoteConfig.getBoolean(TTC_CROWD_DATA_ENABLED);
    }

    public boolean isTTCCrowdDataStreetcarEnabled() {
        return firebaseRemoteConfig.getBoolean(TTC_CROWD_DATA_STREETCAR_ENABLED);
    }

    public boolean isUseAlternativeProvider() {
        return firebaseRemoteConfig.getBoolean(USE_ALT_DB_PROVIDER);
    }

    public boolean isVideoAdsEnabled() {
        return firebaseRemoteConfig.getBoolean(VD_ADS);
    }

    public void listenToRealtimeUpdates(WeakReference<RemoteAppConfigListener> remoteAppConfigListenerWeakReference) {
        // This check also blocks direct callers when the mode is fully_disabled.
        if (isRealtimeRemoteConfigFullyDisabled()) {
            Logg.v(TAG, "Realtime remote config is fully disabled.");
            return;
        }

        // At most one registration exists per instance. Later calls, even with a different
        // listener reference, keep the first one, so only the first reference's listener is
        // notified.
        if (configUpdateListenerRegistration != null) {
            Logg.v(TAG, "Already listening to remote config updates.");
            return;
        }
        Logg.i(TAG, "Listening to remote config updates...");
        // The returned registration is kept so closeListener can remove it.
        configUpdateListenerRegistration = firebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                // Realtime errors are only logged and reported; the registration stays in place.
                Logg.e(TAG, "Error fetching config: " + error.getMessage());
                CrashReporter.report(error);
            }

            @Override
            public void onUpdate(@NonNull ConfigUpdate remoteConfigUpdate) {
                Logg.d(TAG, "Updated keys: " + remoteConfigUpdate.getUpdatedKeys());
                firebaseRemoteConfig.activate()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                final Boolean result = task.getResult();
                                if (remoteAppConfigListenerWeakReference == null) {
                                    Logg.i(TAG, "RemoteAppConfigListener is null, not calling onActivatedFetched.");
                                    return;
                                }
                                Logg.i(TAG, "activateFetched from listenToRealtimeUpdates, result: " + result
                                + " LATEST_APP_VERSION: " + firebaseRemoteConfig.getLong("LATEST_APP_VERSION"));
                                // The reference is resolved on every update, so a collected
                                // listener is skipped while the realtime registration stays in
                                // place until closeListener.
                                final RemoteAppConfigListener remoteAppConfigListener = remoteAppConfigListenerWeakReference.get();
                                try {
                                    // As in fetchAndActivateConfig, the callback runs only when
                                    // activation reported newly activated values.
                                    if (remoteAppConfigListener != null && result != null && result) {
                                        remoteAppConfigListener.onActivatedFetched();
                                    }
                                } catch (Exception e) {
                                    Logg.e(TAG, "There was a problem onnActivatedFetchedg.");
                                    CrashReporter.report(e);
                                }
                            } else {
                                Logg.e(TAG, "There was a problem activating fetched remote config.");
                            }
                        });
            }
        });
    }

    public boolean useMultiThreadBackupTTCPredictions() {
        return firebaseRemoteConfig.getBoolean(BACKUP_TTC_PREDICTIONS_MULTITHREAD);
    }

}
