/*
 * Shows the route-data update prompt and starts foreground data syncs, passing status questions
 * straight to DataSyncActivityController. promptUserToUpdateDB marks agency data as being
 * validated while its dialog is up, and each button clears that mark before calling back through
 * DataSyncActivityControllerListener. Accepting deletes both Realm databases and reports
 * onUpdateRouteData. Declining, or a failed deletion, reports onIgnoreRouteDataUpdate. runSync
 * hands the work to a new DataSyncActivityAsyncTask.
 */
package com.evtania.transitnow.service.datasync.stopsactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import dagger.Lazy;

import io.realm.Realm;

public class DataSyncActivityUI {
    /**
     * Set to true only after both Realm files are deleted in the update prompt; nothing in this
     * class sets it back to false.
     */
    public static boolean CLEARED_DB = false;
    private final Activity activity;
    private final DataSyncActivityController dataSyncActivityController;
    /**
     * Lazy, so the Realm configuration is fetched only when the user accepts and the databases are
     * deleted.
     */
    private final Lazy<RealmConfig> realmConfigLazy;

    public DataSyncActivityUI(DataSyncActivityController dataSyncActivityController,
                              Activity activity,
                              Lazy<RealmConfig> realmConfigLazy) {
        this.dataSyncActivityController = dataSyncActivityController;
        this.activity = activity;
        this.realmConfigLazy = realmConfigLazy;
    }

    public void checkSyncStatus() {
        dataSyncActivityController.checkSyncStatus();
    }

    public boolean deltaSyncRequired(boolean usePrepackagedDb) {
        return dataSyncActivityController.isDeltaSyncRequired(usePrepackagedDb);
    }

    public boolean isTTCAndExpiredDB() {
        return dataSyncActivityController.isTTCAndExpiredDB();
    }

    public void promptUserToUpdateDB(final DataSyncActivityControllerListener dataSyncActivityControllerListener,
                                     boolean usePrepackagedDb) {
        // Raised before the dialog appears; every button path below lowers it again before
        // notifying the listener.
        StopsActivityState.setValidatingAgencyData(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message differs for the prepackaged database. The dialog is not cancelable, so it
        // closes only through one of its two buttons, which is what guarantees the validating flag
        // gets cleared.
        builder.setTitle(R.string.dialog_update_route_data)
                .setMessage(usePrepackagedDb ? R.string.dialog_update_route_data_msg_for_prepackaged : R.string.dialog_update_route_data_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // The Nextbus store is deleted first, then the TransitNow one. If
                            // either throws, nothing after it in this block runs, CLEARED_DB stays
                            // false and control falls through to the ignore path below.
                            Realm.deleteRealm(realmConfigLazy.get().getNextbusRealmConfig());
                            Realm.deleteRealm(realmConfigLazy.get().getTransitNowRealmConfig());
                            AppConfig.forceUpgradeForNextbusRealm(activity);
                            StopsActivityState.setValidatingAgencyData(false);
                            GoogleAnalyticsHelper.trackEvent("fg_data_sync_copy_db_start");
                            CLEARED_DB = true;
                            dataSyncActivityControllerListener.onUpdateRouteData();
                            // The early return keeps the success case from also reaching the
                            // ignore callback after the catch blocks.
                            return;
                        } catch (Error e) {
                            CrashReporter.report(new Exception("Unable to delete realm"));
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                        StopsActivityState.setValidatingAgencyData(false);
                        dataSyncActivityControllerListener.onIgnoreRouteDataUpdate();
                    }
                }).setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StopsActivityState.setValidatingAgencyData(false);
                dataSyncActivityControllerListener.onIgnoreRouteDataUpdate();
                GoogleAnalyticsHelper.trackEvent("fg_data_sync_copy_db_later");
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * promptUserIfFails doubles as the analytics label: true is logged as a user-started sync,
     * false as a system-started one. Each call runs a fresh task.
     */
    public void runSync(DataSyncActivityControllerListener listener, boolean promptUserIfFails) {
        GoogleAnalyticsHelper.trackEvent(
                promptUserIfFails ? "fg_data_sync_start_by_user" : "fg_data_sync_start_by_sys");
        new DataSyncActivityAsyncTask(listener, dataSyncActivityController, activity, promptUserIfFails).execute();
    }

    public interface DataSyncActivityControllerListener {
        void onCompleteForegroundDataSync(DataSyncActivityController.DataSyncActivityResult result);
        void onIgnoreRouteDataUpdate();
        void onUpdateRouteData();
    }
}
