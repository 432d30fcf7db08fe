// Stand-in for firebase-jobdispatcher's JobService: runs onStartJob for the job named in an
// ACTION_EXECUTE start intent and stops when no work is left.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Job job = intent != null && GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())
                ? GooglePlayDriver.scheduledJob(intent.getStringExtra(GooglePlayDriver.EXTRA_TAG)) : null;
        // Returning true leaves the job registered and the service not stopped here, with no
        // jobFinished as in firebase-jobdispatcher.
        if (job == null || !onStartJob(job)) {
            if (job != null) {
                GooglePlayDriver.finished(job);
            }
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }
}
