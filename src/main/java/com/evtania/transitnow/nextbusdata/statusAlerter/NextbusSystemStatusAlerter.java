/*
 * Decides, from remotely fetched configuration values, whether to show a service alert or a forced
 * app update prompt, and shows it as a dialog, snackbar or toast. notifyUserOfStatus filters the
 * alert by an enable switch, by a revision already acknowledged in shared preferences and by the
 * affected agency. notifyUserOfAppUpdate checks a required flag and a minimum version. Two
 * instance flags stop each prompt from repeating while this object lives, and the button handlers
 * either reset them or persist the acknowledged revision. setUserProperties separately reports
 * agency and settings to analytics and crash reporting.
 */
package com.evtania.transitnow.nextbusdata.statusAlerter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.uicommon.SnackBarRenderer;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import org.apache.commons.lang3.StringUtils;

public class NextbusSystemStatusAlerter {

    private static final String TAG = "StatusAlerter";

    /**
     * Shared preferences key for the last alert revision the user acknowledged, which is compared
     * with the remote revision.
     */
    private static final String PROPERY_NEXTBUS_SERVICE_ALERT_REVISION = "PROPERY_NEXTBUS_SERVICE_ALERT_REVISION";

    /**
     * Remote config keys, read only through the private getters at the end of the class.
     */
    private static final String NEXTBUS_FORCED_APP_UPDATE_REQUIRED = "NEXTBUS_FORCED_APP_UPDATE_REQUIRED";
    private static final String NEXTBUS_FORCED_APP_UPDATE_MIN_VERSION = "NEXTBUS_FORCED_APP_UPDATE_MIN_VERSION";

    private static final String NEXTBUS_SERVICE_ALERT_REVISION = "NEXTBUS_SERVICE_ALERT_REVISION";
    private static final String NEXTBUS_SERVICE_ALERT_AFFECTED_AGENCY = "NEXTBUS_SERVICE_ALERT_AFFECTED_AGENCY";
    private static final String NEXTBUS_SERVICE_ALERT_MSG = "NEXTBUS_SERVICE_ALERT_MSG";
    private static final String NEXTBUS_SERVICE_ALERT_CRITICAL = "NEXTBUS_SERVICE_ALERT_CRITICAL";

    private final RemoteAppConfig remoteAppConfig;
    private final Activity activity;
    private final AppConfig appConfig;
    private final Lazy<SnackBarRenderer> snackBarRenderer;

    /**
     * Set once an alert is handled so repeat calls on this instance return early; the alert's
     * buttons clear it again.
     */
    private boolean statusAlertShown;
    /**
     * Cleared only by the forced update dialog's Later button, so snackbar and toast prompts
     * appear at most once per instance.
     */
    private boolean forcedAppUpdateAlertShown;

    public NextbusSystemStatusAlerter(RemoteAppConfig remoteAppConfig, Activity activity, AppConfig appConfig, Lazy<SnackBarRenderer> snackBarRenderer) {
        this.remoteAppConfig = remoteAppConfig;
        this.activity = activity;
        this.appConfig = appConfig;
        this.snackBarRenderer = snackBarRenderer;
    }

    public void notifyUserOfStatus(View rootView) {
        if (statusAlertShown) return;

        if (!remoteAppConfig.isServiceAlertEnabled()) {
            Logg.i(TAG, "Service alert is disabled.");
            return; // feature disabled
        }

        // An acknowledged revision suppresses the alert across app restarts, unlike
        // statusAlertShown, which lasts only for this instance.
        if (userAlreadyNotifiedOfCurrentAlert()) {
            Logg.i(TAG, "User was already notified of current alert: " + getServiceAlertRevision());
            return;
        }

        // Blank targets are skipped; otherwise the target must equal this app's agency tag or
        // "all", ignoring case, so "ALL" or "All" also match.
        if (StringUtils.isBlank(getAffectedAgency()) || (!getAffectedAgency().equalsIgnoreCase(appConfig.getAgencyTag())
                && !getAffectedAgency().equalsIgnoreCase("all"))) {
            Logg.i(TAG, "Not relevant to agency " + getAffectedAgency());
            return;
        }

        // A critical alert needs no view because it uses a dialog; a non-critical alert with a
        // null rootView shows nothing, yet the flag below is still set.
        if (isServiceAlertCritical()) {
            showAlertDialog();
        } else if (rootView!=null) {
            showSnackbar(rootView);
        }
        statusAlertShown = true;
    }

    public void notifyUserOfAppUpdate(View rootView) {
        if (forcedAppUpdateAlertShown || !isForcedAppUpdateRequired()) return;
        // The flag is set before anything is shown, so a second call made while the prompt is open
        // returns at once.
        forcedAppUpdateAlertShown = true;

        // Any type other than DIALOG or SNACKBAR, including null, falls through to the toast
        // branch.
        RemoteAppConfig.ForceAppUpdateType forceAppUpdateType = remoteAppConfig.getForceAppUpdateType();
        if (forceAppUpdateType == RemoteAppConfig.ForceAppUpdateType.DIALOG) {
            showForcedAppUpdateAlertDialog();
        } else if (forceAppUpdateType == RemoteAppConfig.ForceAppUpdateType.SNACKBAR) {
            snackBarRenderer.get().showWarningSnackBar(rootView, remoteAppConfig.getForceAppUpdateMessage(activity), activity.getString(R.string.update), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.goToPlayStore(activity);
                }
            });
        } else { // toast
            Toast.makeText(activity, remoteAppConfig.getForceAppUpdateMessage(activity), Toast.LENGTH_LONG).show();
        }
    }

    public void fetchAndActivateConfig(final RemoteAppConfig.RemoteAppConfigListener listener) {
        remoteAppConfig.fetchAndActivateConfig(listener);
    }

    public void setUserProperties() {
        boolean isTTCAgency = appConfig.isAgencyTTC();
        // The same sync date string goes to analytics and to crash reporting so the two can be
        // matched.
        String ttcSyncDate = Integer.toString(DataSyncSettings.getDateLastSynced(activity, remoteAppConfig, appConfig));
        String agency = StringUtils.defaultIfBlank(appConfig.getAgencyTag(), "none");

        GoogleAnalyticsHelper.setUserProperty("agency", agency);
        GoogleAnalyticsHelper.setUserProperty("ttc_operator", Boolean.toString(appConfig.isTTCOperatorModeEnabled()));
        GoogleAnalyticsHelper.setUserProperty("non_ttc_user", Boolean.toString(!isTTCAgency));
        GoogleAnalyticsHelper.setUserProperty("dark_theme_capable", Boolean.toString(AppConfig.isNightMode(activity) || AppConfig.isAutoThemeEnabled(activity)));
        GoogleAnalyticsHelper.setUserProperty("db_date_last_synced", ttcSyncDate);

        CrashReporter.setString("agency", agency);
        CrashReporter.setString("db_date_last_synced", ttcSyncDate);

        // Push notification settings are reported only for the TTC agency.
        if (isTTCAgency) {
            GoogleAnalyticsHelper.setUserProperty("push_notifications", Boolean.toString(appConfig.isSubwayPushNotificationsEnabled()));
        }
    }

    private void showForcedAppUpdateAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.forced_update_app_title);
        builder.setMessage(remoteAppConfig.getForceAppUpdateMessage(activity));
        builder.setIcon(R.drawable.ic_error_outline_grey_500_36dp);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityNavigator.goToPlayStore(activity);
            }
        });
        builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the flag lets the next notifyUserOfAppUpdate call show the prompt
                // again.
                forcedAppUpdateAlertShown = false;
            }
        });

        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Logg.e(TAG, "Cannot show dialog probably because activity is closed.");
            CrashReporter.log(e.getMessage());
        }
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.nextbus_system_status_dialog_title);
        // The alert message is parsed as HTML, so the remote text can carry markup and links.
        builder.setMessage(Html.fromHtml(getServiceAlertMsg()));
        builder.setIcon(R.drawable.ic_error_outline_grey_500_36dp);
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Persisting the revision makes later calls skip this alert until a higher
                // revision arrives; the flag reset lets a newer alert show on this instance.
                acknowledgeCurrentRevision();
                statusAlertShown = false;
            }
        });
        builder.setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The revision is not stored here, so the same alert appears again on the next
                // notifyUserOfStatus call.
                dialog.dismiss();
                statusAlertShown = false;
            }
        });

        try {
            AlertDialog dialog = builder.create();
            dialog.show();

            // The message view exists only after show(); if findViewById returns null, the
            // resulting exception is caught by the generic handler below.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            messageView.setMovementMethod(LinkMovementMethod.getInstance()); // make linkify work in dialog
        } catch (WindowManager.BadTokenException e) {
            Logg.e(TAG, "Cannot show dialog probably because activity is closed.");
            CrashReporter.log(e);
        } catch (Exception e) {
            Logg.e(TAG, "There was an issue linkifying the dialog's textview.");
            CrashReporter.report(e);
        }
    }

    private void showSnackbar(View rootView) {
        snackBarRenderer.get().showDangerSnackBar(rootView, getServiceAlertMsg(), activity.getString(R.string.okay), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acknowledging from the snackbar has the same effect as the dialog's OK button.
                acknowledgeCurrentRevision();
                statusAlertShown = false;
            }
        });
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void acknowledgeCurrentRevision() {
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(PROPERY_NEXTBUS_SERVICE_ALERT_REVISION, getServiceAlertRevision());
        editor.apply();
    }

    private String getServiceAlertMsg() {
        return remoteAppConfig.getString(NEXTBUS_SERVICE_ALERT_MSG);
    }

    private long getForcedAppUpdateMinVersion() {
        return remoteAppConfig.getLong(NEXTBUS_FORCED_APP_UPDATE_MIN_VERSION);
    }

    private long getServiceAlertRevision() {
        return remoteAppConfig.getLong(NEXTBUS_SERVICE_ALERT_REVISION);
    }

    private long getLastAckedServiceAlertRevision() {
        // The default of -1 means that, before any acknowledgement, every revision of 0 or more
        // counts as new.
        return getSharedPreferences().getLong(PROPERY_NEXTBUS_SERVICE_ALERT_REVISION, -1);
    }

    private boolean userAlreadyNotifiedOfCurrentAlert() {
        // With a remote revision of 5 and a stored revision of 3, 5 <= 3 is false, so the alert
        // shows; once 5 is stored, 5 <= 5 holds and it is skipped, as is any later lower revision
        // such as 4.
        return getServiceAlertRevision() <= getLastAckedServiceAlertRevision();
    }

    private String getAffectedAgency() {
        return remoteAppConfig.getString(NEXTBUS_SERVICE_ALERT_AFFECTED_AGENCY);
    }

    private boolean isServiceAlertCritical() {
        return remoteAppConfig.getBoolean(NEXTBUS_SERVICE_ALERT_CRITICAL);
    }

    private boolean isForcedAppUpdateRequired() {
        // compares this build's version code with the remotely required minimum
        return remoteAppConfig.getBoolean(NEXTBUS_FORCED_APP_UPDATE_REQUIRED)
                && 255040000L < getForcedAppUpdateMinVersion();
    }

}
