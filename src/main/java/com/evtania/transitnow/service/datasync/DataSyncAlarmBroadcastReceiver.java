/*
 * Handles the data sync alarm broadcast by starting a delta sync right away, setting the broadcast
 * result to OK, then showing a debug notification and logging.
 */
package com.evtania.transitnow.service.datasync;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

/**
 * Starts the {@link DataSyncService}
 */
public class DataSyncAlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "DataSyncAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The false flag here differs from the true passed by
        // DataSyncAlarmManager.setTriggerOnceAlarmForDataSync; DataSyncService decides what the
        // flag selects.
        DataSyncService.performDeltaSync(context, false);

        setResultCode(Activity.RESULT_OK);

        DebuggerTools.showGenericNotification("DataSyncAlarmBroadcastReceiver on receive", context);

        Logg.d(TAG, "Received broadcast to start data sync service");
    }

}
