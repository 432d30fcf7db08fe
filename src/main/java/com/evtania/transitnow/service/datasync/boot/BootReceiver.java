/*
 * Turns boot broadcasts into a data sync alarm setup by enqueuing DataSyncBootStrapperService,
 * unless a remote-config check says alarms and the boot receiver are blocked. setEnabled switches
 * this receiver and PushFirebaseMessagingService on or off as a pair and records the choice in
 * preferences.
 */
package com.evtania.transitnow.service.datasync.boot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtania.transitnow.activity.ClassCastExceptionActivity;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.service.pushNotifications.PushFirebaseMessagingService;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

/**
 * Receives the boot broadcast and starts the service that sets the data sync alarm.
 */
public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";

    /**
     * Both components get the same state, so they are always enabled or disabled together.
     * PackageManager.DONT_KILL_APP keeps the running process alive while the setting changes.
     */
    public static void setEnabled(boolean enabled, Context context) {
        int state;
        if (enabled) {
            state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        try {
            ComponentName bootReceiver = new ComponentName(context, BootReceiver.class);
            ComponentName pushMessagingService = new ComponentName(context, PushFirebaseMessagingService.class);

            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(bootReceiver,
                    state,
                    PackageManager.DONT_KILL_APP);

            pm.setComponentEnabledSetting(pushMessagingService,
                    state,
                    PackageManager.DONT_KILL_APP);

            // The preference is written only after both component settings succeed. If either call
            // throws, the catch blocks below skip this line, so the stored flag keeps its old
            // value.
            PreferenceAccess.setBootReceiverEnabled(context, enabled);

            DebuggerTools.showGenericNotification("Toggled BootReceiver enable status", "Enabled: " + enabled, context);
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e2) {
            CrashReporter.report(e2);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // If this check throws, the failure is reported and execution falls through to start
            // the service, so an error here never blocks the alarm setup.
            boolean shouldBlockReceivers = ClassCastExceptionActivity.areAlarmsAndBootReceiverDisabled(context, new RemoteAppConfig());
            if (shouldBlockReceivers) {
                DebuggerTools.showGenericNotification("Received broadcast for BootReceiver", "Bootreceiver is blocked from starting data sync alarm set", context);
                // The blocked path sets the same RESULT_OK code as the normal path.
                setResultCode(Activity.RESULT_OK);
                return;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e2) {
            CrashReporter.report(e2);
        }

        // The bootstrapper service sets the alarm.
        DebuggerTools.showGenericNotification("Received broadcast for BootReceiver", "Start service to to set alarm.", context);
        DataSyncBootStrapperService.start(context);
        setResultCode(Activity.RESULT_OK);
        Logg.i(TAG, "Boot event received, starting DataSyncBootStrapperService");
    }
}
