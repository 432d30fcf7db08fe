/*
 * Background job that, once enqueued by start, asks the injected DataSyncAlarmManager to set the
 * nightly data sync alarm. It then shows a debug notification whose text depends on the returned
 * flag. If the intent or the injected manager is null, the work ends without doing anything.
 */
package com.evtania.transitnow.service.datasync.boot;

import android.content.Context;
import android.content.Intent;

import com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import javax.inject.Inject;

/**
 * Calls the {@link DataSyncAlarmManager} to schedule the nightly data sync alarm.
 * Started from the {@link BootReceiver}.
 */
public class DataSyncBootStrapperService extends TransitNowBaseJobIntentService {

    private static final String TAG = "DataSyncBootStrapper";

    // Job-ID must be unique across your whole app.
    private static final int JOB_ID = 49489;

    public static void start(Context c) {
        // enqueueWork uses the fixed JOB_ID, so every start call targets the same job id.
        enqueueWork(c, DataSyncBootStrapperService.class, JOB_ID, new Intent(c, DataSyncBootStrapperService.class));
    }

    @Inject
    DataSyncAlarmManager dataSyncAlarmManager;

    @Override
    protected void onHandleWork(Intent intent) {
        Logg.i(TAG, "Heartbeat for DataSyncBootStrapperService");
        if (intent == null || dataSyncAlarmManager == null) {
            return;
        }
        // The true argument is passed as is; its meaning is defined by DataSyncAlarmManager.
        boolean response = dataSyncAlarmManager.setNightlyAlarmForDataSync(true);
        String msg;
        if (response) {
            msg = "did not set nightly alarm in bootsrvc";
        } else {
            msg = "Set recurring check for nextbus data";
        }
        DebuggerTools.showGenericNotification(msg, "", DataSyncBootStrapperService.this);
    }

}
