/*
 * On each prediction alarm, starts the foreground prediction service (it skips this if already
 * running), then retargets the same intent, with its action and extras, to
 * PredictionNotificationService and starts it under a wake lock. Any exception is reported, and
 * the broadcast still returns RESULT_OK.
 */
package com.evtania.transitnow.service.predictions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.evtania.transitnow.firebase.crash.CrashReporter;

public class PredictionAlarmManagerBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), PredictionNotificationService.class.getName());
        try {
            PredictionForegroundService.start(context);
            startWakefulService(context, (intent.setComponent(comp)));
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }
        setResultCode(Activity.RESULT_OK);
    }
}
