/*
 * Opens the Nextbus Realm and wraps it in a NextbusLocalAPIRealmImpl, logging how long the open
 * took. Each of the three Realm failure types is logged, reported to crash and analytics services
 * and shown as a notification; file errors and Realm errors also delete both the Nextbus and
 * TransitNow Realm files, with a clear-data notification, whose button opens the app's settings
 * screen, when deleting fails or a Realm error occurs. The app config's
 * isNextbusRealmUpgradeRequired check decides whether migration and file errors are rethrown or
 * end in a null result.
 */
package com.evtania.transitnow.nextbusdata.api.local.realm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.NotificationUtil;

import io.realm.Realm;
import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

public class NextbusLocalAPIRealmImplFactory implements NextbusLocalAPIFactory {

    public static final String TAG = "NextbusLocalAPIFactory";
    /**
     * One id for every notification this class shows.
     */
    private static final int NOTIFICATION_ID = 1984;
    private final RealmConfig realmConfig;
    private final AppConfig appConfig;
    private final Context context;

    public NextbusLocalAPIRealmImplFactory(RealmConfig realmConfig, AppConfig appConfig, Context context) {
        this.realmConfig = realmConfig;
        this.appConfig = appConfig;
        this.context = context;
    }

    public static Intent createIntentToOpenAppSettings(Context context) {
        // Opens this app's system details screen, selected by the package URI; NEW_TASK is needed
        // because the context need not be an Activity.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
        return myAppSettings;
    }

    /**
     * Wraps the settings intent in an immutable PendingIntent that cancels any earlier one with
     * request code 0, then builds a notification button for it.
     */
    private static NotificationCompat.Action createOpenAppSettingsAction(Context context) {
        // add open settings action
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                createIntentToOpenAppSettings(context),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action.Builder(
                R.drawable.baseline_error_outline_yellow_600_18dp,
                context.getString(R.string.open_app_settings),
                pendingIntent
        ).build();
    }

    public static void showErrorToClearAppData(Context context) {
        // Shows the clear-data notification carrying the settings button.
        NotificationUtil.showGenericNotification(
                context,
                context.getString(R.string.realm_error_notification_error_title),
                context.getString(R.string.realm_error_notification_error_content),
                NOTIFICATION_ID,
                R.drawable.ic_error_outline_white_24dp,
                createOpenAppSettingsAction(context));
    }

    @Override
    public NextbusLocalAPI provideNextbusLocalAPI() {

        try {
            final long startTime = System.currentTimeMillis();

            final Realm realm = Realm.getInstance(realmConfig.getNextbusRealmConfig());

            final long endTime = System.currentTimeMillis();
            Logg.i(TAG, "realm get instance total time = " + (endTime - startTime));
            return new NextbusLocalAPIRealmImpl(realm);

        } catch (RealmMigrationNeededException e) {
            // log error
            Logg.e(TAG, "Migration required", e);
            CrashReporter.report(e);
            GoogleAnalyticsHelper.trackEvent("provide_nb_api_migration_error");

            // show notification
            NotificationUtil.showErrorNotification(
                    context,
                    context.getString(R.string.realm_migration_notification_error_title),
                    context.getString(R.string.realm_migration_notification_error_content),
                    NOTIFICATION_ID
            );

            // Only while the check is false does it call forceUpgradeForNextbusRealm and rethrow;
            // otherwise the exception is swallowed and the method returns null.
            if (!appConfig.isNextbusRealmUpgradeRequired()) {
                appConfig.forceUpgradeForNextbusRealm();
                throw e;
            }

        } catch (RealmFileException e) {
            // log error
            Logg.e(TAG, "RealmFileException required", e);
            CrashReporter.report(e);
            GoogleAnalyticsHelper.trackEvent("provide_nb_api_corrupt_error");

            // show notification
            NotificationUtil.showErrorNotification(
                    context,
                    context.getString(R.string.realm_migration_notification_error_title),
                    context.getString(R.string.realm_migration_notification_error_content),
                    NOTIFICATION_ID
            );

            // delete the realm files; ask to clear app data if that fails
            try {
                Realm.deleteRealm(realmConfig.getNextbusRealmConfig());
                // The TransitNow Realm is deleted as well, so its data is lost along with the
                // Nextbus store.
                Realm.deleteRealm(realmConfig.getTransitNowRealmConfig());
            } catch (Exception ex) {
                // A failed delete is reported and the user is asked to clear app data instead.
                CrashReporter.report(ex);
                showErrorToClearAppData(context);
            }

            // Same rule as the migration case: rethrow only while the check is false, otherwise
            // fall through to null.
            if (!appConfig.isNextbusRealmUpgradeRequired()) {
                appConfig.forceUpgradeForNextbusRealm();
                throw e;
            }

        } catch (RealmError e) {
            Logg.e(TAG, "RealmError", e);
            CrashReporter.report(new Exception("Realm error thrown when trying to get Realm instance."));
            GoogleAnalyticsHelper.trackEvent("provide_nb_api_realm_error");
            showErrorToClearAppData(context);

            // try to delete realm
            try {
                Realm.deleteRealm(realmConfig.getNextbusRealmConfig());
                Realm.deleteRealm(realmConfig.getTransitNowRealmConfig());
            } catch (java.lang.Error err) {
                CrashReporter.report(new Exception("Unable to delete realm"));
            } catch (Exception exc) {
                CrashReporter.report(exc);
            }

            // Unlike the other cases, this check never skips the rethrow, so a RealmError never
            // leads to null.
            if (!appConfig.isNextbusRealmUpgradeRequired()) {
                appConfig.forceUpgradeForNextbusRealm();
            }
            throw e;
        }

        // Reached only after a migration or file error while the upgrade check was already true,
        // so callers must handle null.
        return null;
    }

}
