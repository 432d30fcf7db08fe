package com.evtania.transitnow.service.datasync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.util.concurrent.TimeUnit;

public class DataSyncJobService extends JobService {

    private static final String TAG = "DataSyncJobService";

    /**
     * Separate tags keep the daily and one-off jobs from replacing each other, since both set
     * replaceCurrent.
     */
    private static final String JOB_TAG_DAILY = "DataSyncJobDaily";
    private static final String JOB_TAG_ONCE = "DataSyncJobOnce";

    /**
     * 24 hours is 86400 seconds, so the daily job may fire between 86400 and 93600 seconds after
     * scheduling.
     */
    private static final int PERIODICITY_DAILY = (int) TimeUnit.HOURS.toSeconds(24); //run this service once daily (every 24 hours)
    /**
     * 2 hours is 7200 seconds.
     */
    private static final int LONG_WINDOW_PERIOD = (int) TimeUnit.HOURS.toSeconds(2); //the window size in which to run this job, ex triggers in between 2 hours

    /**
     * Forced runs use a window of 0 to 120 seconds. Unforced runs use 120 to 7320 seconds.
     */
    private static final int PERIODICITY_ONCE = 120; //run this service almost immediately if not forced (120 seconds from now)

    //bundle parameters
    public static final String IS_SUCCESS = "isSuccess";

    @Override
    public boolean onStartJob(JobParameters job) {
        Intent startIntOnline = new Intent(this, DataSyncService.class);

        Bundle parameters = job.getExtras();
        // Extras without an "action" fall back to a plain delta sync with no force flags.
        if(parameters != null && parameters.getString("action") != null) {
            String action = parameters.getString("action");
            // Missing flags default to false.
            boolean forceStart = parameters.getBoolean("forceStart", false);
            boolean forceHeavyValidation = parameters.getBoolean("forceHeavyValidation", false);
            boolean forceNoCleanse = parameters.getBoolean("forceNoCleanse", false);
            startIntOnline.setAction(action);
            startIntOnline.putExtra("DataSyncService.force_start", forceStart);
            startIntOnline.putExtra("DataSyncService.force_heavy_validation", forceHeavyValidation);
            startIntOnline.putExtra("DataSyncService.force_no_cleanse", forceNoCleanse);
        } else {
            startIntOnline.setAction("com.evtania.transitnow.service.action.ACTION_FETCH_AND_SYNC_DELTAS");
        }

        DataSyncService.start(this, startIntOnline);

        Log.d(TAG, "Starting job to perform data sync");
        DebuggerTools.showGenericNotification("Started data sync jobintentservice from job service", this);
        // The sync itself runs in DataSyncService, so the job reports itself finished as soon as
        // the service is started.
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Ask for the job to be retried
        return true;
    }

    /**
     * Schedules this job to run daily.
     */
    public static void startJobDaily(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        Job myJob = dispatcher.newJobBuilder()
                .setService(DataSyncJobService.class) // the JobService that will be called
                .setTag(JOB_TAG_DAILY) // uniquely identifies the job
                .setConstraints(Constraint.ON_UNMETERED_NETWORK, Constraint.DEVICE_CHARGING) // only run on an unmetered network and when charging
                .setTrigger(Trigger.executionWindow(PERIODICITY_DAILY, PERIODICITY_DAILY + LONG_WINDOW_PERIOD)) //the window in which to run this job (periodicity +  window_period)
                .setLifetime(Lifetime.FOREVER) //persists after reboot
                .setReplaceCurrent(true) //if another job with same tag/already in progress, then cancel current and replace/update with current job
                .setRecurring(true) //run repeatedly
                .build();

        // Unlike startJobNow, a failed daily schedule is only reported and has no direct fallback
        // run.
        int schedulingResult = dispatcher.schedule(myJob);
        if (schedulingResult != FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS) {
            CrashReporter.report(new IllegalStateException("Unable to start job"));
        }

        Log.d(TAG, "Scheduled data sync job to run daily.");
    }

    /**
     * Schedules this job to run once.
     */
    public static void startJobNow(Context context, boolean forceRun) {
        try {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            Job.Builder jobBuilder = dispatcher.newJobBuilder()
                    .setService(DataSyncJobService.class) // the JobService that will be called
                    .setTag(JOB_TAG_ONCE) // uniquely identifies the job
                    .setRecurring(false) // one-off Job
                    .setLifetime(Lifetime.FOREVER) // persists after reboot
                    .setReplaceCurrent(true);

            // A forced run only needs some network. An unforced run waits for an unmetered one.
            if (forceRun) {
                //if forcing a run, then run almost immediately (in window of 0-120 seconds) on any network.
                jobBuilder.setTrigger(Trigger.executionWindow(0, PERIODICITY_ONCE)); //the window in which to execute job
                jobBuilder.setConstraints(Constraint.ON_ANY_NETWORK); //force run using this
            } else {
                //if not forcing a run, then schedule to run ONCE with the above schedule, with strict constraints like unmetered connection, etc (else retry later)
                jobBuilder.setTrigger(Trigger.executionWindow(PERIODICITY_ONCE, PERIODICITY_ONCE + LONG_WINDOW_PERIOD)); //the window in which to execute job
                jobBuilder.setConstraints(Constraint.ON_UNMETERED_NETWORK); //regular runs
            }

            Job myJob = jobBuilder.build();
            // mustSchedule throws when scheduling fails, so the catch below starts the sync
            // directly instead of leaving it unscheduled.
            dispatcher.mustSchedule(myJob);
        } catch (Exception e) {
            //if scheduling fails, report the exception and start the sync service directly
            CrashReporter.report(e);

            // The fallback always runs a delta sync with no force flags, whatever forceRun was.
            Intent refreshIntent = new Intent(context, DataSyncService.class);
            refreshIntent.setAction("com.evtania.transitnow.service.action.ACTION_FETCH_AND_SYNC_DELTAS");
            DataSyncService.start(context, refreshIntent);
        }
        // This is logged even when scheduling failed and the fallback path ran instead.
        Log.d(TAG, "Scheduled data sync job to run now.");
        DebuggerTools.showGenericNotification("Scheduled data job job. Force run: " + forceRun, context);
    }
}
