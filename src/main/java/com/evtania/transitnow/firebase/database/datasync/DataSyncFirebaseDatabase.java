/*
 * Downloads the current agency's Nextbus change records for the days since the last sync from the
 * Firebase Realtime Database REST endpoint. fetchDeltas first calls validateState, which throws
 * BadClientStateException when no agency is set, a realm upgrade is pending, SystemInfo reports no
 * connectivity, or a sync already ran today. It then queries a date range ending today and parses
 * each child node into a NextbusDelta. The deltas are wrapped together with that range in a
 * NextbusDeltaList. Network and other failures are reported and end in null rather than an
 * exception.
 */
package com.evtania.transitnow.firebase.database.datasync;

import android.content.Context;

import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta;
import com.evtania.transitnow.firebase.database.datasync.models.NextbusDeltaList;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncFirebaseDatabase {

    private static final String API_VERSION = "v1/";
    private static final String RESOURCE = "nextbus-deltas/";
    private static final String TAG = "DataSyncDatabase";

    private final Context context;
    private final AppConfig appConfig;
    private final String firebaseUrl;
    private final SystemInfo systemInfo;
    private final DataSyncSettings dataSyncSettings;

    public DataSyncFirebaseDatabase(AppConfig appConfig, SystemInfo systemInfo, Context context,
                                    DataSyncSettings dataSyncSettings) {
        this.appConfig = appConfig;
        this.systemInfo = systemInfo;
        this.context = context;
        this.dataSyncSettings = dataSyncSettings;
        this.firebaseUrl = context.getString(R.string.nextbus_delta_sync_firebase_database_url);
    }

    /**
     * The checks run in this order and the first failing one throws; each is logged, and all but
     * the agency check also post a debug notification.
     */
    private void validateState() throws BadClientStateException {
        if (StringUtils.isBlank(appConfig.getAgencyTag())) {
            String msg = "Agency is not set. Aborting...";
            Logg.w(TAG, msg);
            throw new BadClientStateException(msg);
        }

        if (appConfig.isNextbusRealmUpgradeRequired()) {
            String msg = "Nextbus realm upgrade required. Aborting...";
            Logg.w(TAG, msg);
            DebuggerTools.showGenericNotification(msg, context);
            throw new BadClientStateException(msg);
        }

        if (!SystemInfo.isOrWasOnline()) {
            String msg = "Internet is not available. Aborting...";
            DebuggerTools.showGenericNotification(msg, context);
            Logg.w(TAG, msg);
            throw new BadClientStateException(msg);
        }

        int dateLastSynced = dataSyncSettings.getDateLastSynced();
        int todayDate = DataSyncSettings.getToday();

        // Both dates are plain ints from DataSyncSettings, so a second call on the same day aborts
        // before any request is made.
        if (dateLastSynced == todayDate) {
            String msg = String.format("Today (%s) is equal to date last synced. Aborting...", todayDate);
            Logg.w(TAG, msg);
            DebuggerTools.showGenericNotification( msg, context);
            throw new BadClientStateException(msg);
        }
    }

    public NextbusDeltaList fetchDeltas() throws BadClientStateException {
        Logg.i(TAG, "Fetching deltas sync.");
        validateState();

        int dateLastSynced = dataSyncSettings.getDateLastSynced();
        int fromDate = DataSyncProcessor.addToDate(dateLastSynced);
        int toDate = DataSyncSettings.getToday();

        // The REST query orders children by their "date" field and keeps those with startAt <=
        // date <= endAt, both bounds inclusive, under <base>/v1/nextbus-deltas/<agency>.json.
        String queryUrl =
                String.format(firebaseUrl + "/" + API_VERSION + RESOURCE + appConfig.getAgencyTag() +
                        ".json?orderBy=\"%s\"&startAt=%s&endAt=%s", "date", fromDate, toDate);

        Logg.i(TAG, queryUrl);
        CrashReporter.log(queryUrl);

        try {
            JSONObject result = InputStreamHelper.getJsonObject(queryUrl, Webb.create());
            Iterator<String> keysIterator = result.keys();
            List<NextbusDelta> nextbusDeltaList = new ArrayList<>();

            while (keysIterator.hasNext()) {
                String deltaNodeKey = keysIterator.next();
                try {
                    Object jsonObjectDeltaNode = result.get(deltaNodeKey);
                    // Child values that are not objects are skipped without a report.
                    if (jsonObjectDeltaNode instanceof JSONObject) {
                        JSONObject jsonDeltaNode = (JSONObject) jsonObjectDeltaNode;
                        NextbusDelta delta = new NextbusDelta();
                        // A missing or non-numeric date, or a missing op, throws JSONException,
                        // which drops only this node through the inner catch and keeps the loop
                        // going.
                        delta.date = jsonDeltaNode.getInt("date");
                        delta.op = jsonDeltaNode.getString("op");

                        // tag is optional; when it is absent it stays null, which makes
                        // NextbusDelta.equals fall back to identity and hashCode return 0.
                        try {
                            delta.tag = jsonDeltaNode.getString("tag");
                        } catch (JSONException ex) {
                            delta.tag = null;
                        }
                        // Absent counts stay 0, so hasDeltas is false unless at least one of them
                        // is present and positive.
                        if (jsonDeltaNode.has("delta_directions"))
                            delta.deltaDirections = jsonDeltaNode.getInt("delta_directions");

                        if (jsonDeltaNode.has("delta_stops"))
                            delta.deltaStops = jsonDeltaNode.getInt("delta_stops");

                        nextbusDeltaList.add(delta);
                    }
                } catch (JSONException e) {
                    CrashReporter.report(e);
                }
            }

            return new NextbusDeltaList(nextbusDeltaList, fromDate, toDate);
        } catch (WebbException e) {
            GoogleAnalyticsHelper.trackEvent("fetch_deltas_error");
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return null;
    }

    public static class BadClientStateException extends Exception {
        BadClientStateException(String msg) {
            super(msg);
        }
    }
}
