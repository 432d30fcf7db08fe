// Stand-in for firebase-jobdispatcher's Play services driver, without Play services: jobs are kept
// per tag in this process and, when the trigger window opens, the job's service is started on the
// main looper with ACTION_EXECUTE and the tag. Constraints are not checked; recurring jobs run once.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {

    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    /**
     * Jobs live only in this static map, so they are lost when the process ends, unlike Play
     * services, which keeps scheduled jobs outside the app.
     */
    private static final Map<String, Job> JOBS = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized Job scheduledJob(String tag) {
        return JOBS.get(tag);
    }

    static synchronized void finished(Job job) {
        if (!job.recurring) {
            JOBS.remove(job.tag, job);
        }
    }

    @Override
    public int schedule(final Job job) {
        synchronized (GooglePlayDriver.class) {
            if (JOBS.containsKey(job.tag) && !job.replaceCurrent) {
                return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
            }
            JOBS.put(job.tag, job);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (scheduledJob(job.tag) == job) {
                context.startService(new Intent(context, job.service).setAction(ACTION_EXECUTE).putExtra(EXTRA_TAG, job.tag));
            }
        }, job.trigger.windowStart * 1000L);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
