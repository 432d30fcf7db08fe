/*
 * Saves a route's configuration on a background thread, for the agency tag held in AppConfig. The
 * persister and config are held only weakly. If either has been collected before the task runs,
 * nothing is saved and false is returned. A NextbusPersistException is logged and also gives
 * false.
 */
package com.evtania.transitnow.activity.stopdetails.map.paths;

import android.os.AsyncTask;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersister;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;

class PathPersisterAsyncTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "PathPersisterAsyncTask";

    private final WeakReference<NextbusPersister> nextbusPersisterWeakReference;
    private final WeakReference<AppConfig> appConfigWeakReference;

    PathPersisterAsyncTask(NextbusPersister nextbusPersister, AppConfig appConfig) {
        nextbusPersisterWeakReference = new WeakReference<>(nextbusPersister);
        appConfigWeakReference = new WeakReference<>(appConfig);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        NextbusPersister persister = nextbusPersisterWeakReference.get();
        AppConfig appConfig = appConfigWeakReference.get();

        boolean result = false;

        if (persister != null && appConfig != null) {
            // Only the first argument is read, as the route tag, so execute must be passed at
            // least one.
            String routeTag = params[0];

            try {
                persister.persistRouteConfig(appConfig.getAgencyTag(), routeTag, true);
                result = true;
            } catch (NextbusPersistException e) {
                Logg.e(TAG, LogUtil.getMessageNullSafe(e));
            }
        }

        return result;
    }
}
