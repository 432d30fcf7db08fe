/*
 * Handles action intents that drive a prediction notification on a worker thread, dispatching on
 * the intent action inside onHandleIntent. Each intent is first turned into a
 * PredictionNotificationUIState, which the chosen branch hands to the notification launcher, the
 * alarm manager or the favourites manager. Repeated refreshes come from the alarm manager sending
 * the show action again, and the timer manager's recorded start time decides when that refresh
 * loop pauses itself. After any action, the wake lock held by the alarm broadcast receiver is
 * released.
 */
package com.evtania.transitnow.service.predictions;

import android.content.Intent;

import com.evtania.transitnow.dagger.service.TransitNowBaseIntentService;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationLauncher;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationUIState;
import com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.util.Logg;

import javax.inject.Inject;

/**
 * An {@link TransitNowBaseIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PredictionNotificationService extends TransitNowBaseIntentService {

    /**
     * Tag for Logg output from this service.
     */
    private static final String TAG = "PredictionNotifService";
    /**
     * Action strings that callers set on the intent; onHandleIntent compares them with equals, so
     * an intent with any other action only gets its wake lock released.
     */
    public static final String ACTION_SHOW_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.PREDICTION_NOTIFICATION";
    public static final String ACTION_CANCEL_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.CANCEL_PREDICTION_NOTIFICATION";
    public static final String ACTION_PAUSE_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.PAUSE_PREDICTION_NOTIFICATION";
    public static final String ACTION_RESUME_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.RESUME_PREDICTION_NOTIFICATION";
    public static final String ACTION_SET_TIMER_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.TIMER_PREDICTION_NOTIFICATION";
    public static final String ACTION_CLEAR_TIMER_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.ACTION_CLEAR_TIMER_PREDICTION_NOTIFICATION";
    public static final String ACTION_TOGGLE_FAV_PREDICTION_NOTIFICATION = "com.evtania.transitnow.service.action.TOGGLE_FAV_NOTIFICATION";

    /**
     * Extra keys read in deserializeIntentForMessageValues and in the cancel branch; senders must
     * use these exact constants.
     */
    public static final String EXTRA_PARAM_STOP_TAG = "com.evtania.transitnow.service.extra.STOP_TAG";
    public static final String EXTRA_PARAM_STOP_ID = "com.evtania.transitnow.service.extra.STOP_ID";
    public static final String EXTRA_PARAM_ROUTE_TAG = "com.evtania.transitnow.service.extra.ROUTE_TAG";
    public static final String EXTRA_PARAM_TIMER_VOICE_MINUTES = "com.evtania.transitnow.service.extra.EXTRA_PARAM_TIMER_VOICE_MINUTES";
    public static final String EXTRA_PARAM_CLEAR_NOTIFICATION = "com.evtania.transitnow.service.extra.CLEAR_NOTIFICATION";
    public static final String EXTRA_PARAM_RESET_TIMER = "com.evtania.transitnow.service.extra.EXTRA_PARAM_RESET_TIMER";

    /**
     * These keys have no package prefix, unlike the ones above, but they are matched the same way.
     */
    public static final String EXTRA_PARAM_IS_REALTIME = "EXTRA_PARAM_IS_REALTIME";
    public static final String EXTRA_PARAM_ALERT_USER = "EXTRA_PARAM_ALERT_USER";
    public static final String EXTRA_PARAM_MAXIMIZE_VOLUME = "EXTRA_PARAM_MAXIMIZE_VOLUME";
    public static final String EXTRA_VOICE_TIMER = "EXTRA_VOICE_TIMER";

    // max time that we allow tracking to happen in the background
    public static final int MAX_TIME_TO_STAY_REAL_TIME_MS = 1000 * 60 * 40; // 40 minutes

    /**
     * Set by dependency injection; the action branches in onHandleIntent share these five
     * collaborators.
     */
    @Inject
    PredictionSoundPlayer predictionSoundPlayer;
    @Inject
    PredictionNotificationLauncher predictionNotificationLauncher;
    @Inject
    PredictionAlarmManager predictionAlarmManager;
    @Inject
    PredictionTimerManager predictionTimerManager;
    @Inject
    FavouritesManager favouritesManager;

    public PredictionNotificationService() {
        super("PredictionNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logg.d(TAG, "Heartbeat for PredictionNotificationService");

        // A null intent is ignored entirely, including the wake lock release at the end of this
        // block.
        if (intent != null) {
            String action = intent.getAction();

            CrashReporter.log("onHandleIntent action: " + action);

            // The state is built for every action, even cancel, which never reads it.
            PredictionNotificationUIState state = deserializeIntentForMessageValues(intent);

            if (ACTION_SHOW_PREDICTION_NOTIFICATION.equals(action)) {
                // The foreground service is started before the pause check, so it runs on the
                // paused path as well.
                PredictionForegroundService.start(this);
                //if we've gone over 40 minutes looking AND the user didn't swipe the tracker on
                if (shouldPauseTracker()) {
                    // Marking the state non-realtime before pause lets the redrawn notification
                    // show that tracking stopped, while pause also cancels the recurring alarm so
                    // no further show intents arrive.
                    state.setIsRealtime(false);
                    pause(state);
                } else {
                    updatePredictionNotification(state);
                    // Schedules the next show intent, which keeps refreshes going while tracking
                    // is active.
                    predictionAlarmManager.setNextAlarmForPredictionNotification(state);
                }

            }
            else if (ACTION_CANCEL_PREDICTION_NOTIFICATION.equals(action)) {
                predictionAlarmManager.cancelRecurringAlarmForPredictionNotifications();

                // Both flags default to true, so a cancel intent with no extras clears the timer,
                // the notification and the volume change.
                boolean clearNotification = intent.getBooleanExtra(EXTRA_PARAM_CLEAR_NOTIFICATION, true);
                boolean resetTimer = intent.getBooleanExtra(EXTRA_PARAM_RESET_TIMER, true);
                if (resetTimer) {

                    predictionTimerManager.clearTimer();
                }

                if (clearNotification) {
                    predictionNotificationLauncher.clearNotifications(this);
                    // The volume is restored only together with clearing the notification, undoing
                    // the maximize step that setTimer may have done.
                    predictionSoundPlayer.restoreOriginalVolume();
                }

                PredictionForegroundService.stop(this);
            }
            //region UI handling
            else if (ACTION_PAUSE_PREDICTION_NOTIFICATION.equals(action)) {
                pause(state);
            } else if (ACTION_RESUME_PREDICTION_NOTIFICATION.equals(action)) {
                // Resetting the start time restarts the 40-minute window that shouldPauseTracker
                // measures from.
                predictionTimerManager.recordTrackerStartTimeNow();
                predictionAlarmManager.setRecurringAlarmForPredictionNotifications(state);
            } else if (ACTION_SET_TIMER_PREDICTION_NOTIFICATION.equals(action)) {
                // The final alarm is re-enabled and the start time reset before the timer is set
                // and the recurring alarm is scheduled again.
                predictionTimerManager.setIgnoreFinalAlarm(false);
                predictionTimerManager.recordTrackerStartTimeNow();
                setTimer(state);
                //we want to resume tracking so we re-set it!
                predictionAlarmManager.setRecurringAlarmForPredictionNotifications(state);
            } else if (ACTION_CLEAR_TIMER_PREDICTION_NOTIFICATION.equals(action)) {
                // Clears tracking state, then redraws so the notification no longer shows the
                // timer.
                predictionTimerManager.resetTracking();
                updatePredictionNotification(state);
            } else if (ACTION_TOGGLE_FAV_PREDICTION_NOTIFICATION.equals(action)) {
                // The favourite is toggled first so the redraw reflects the new favourite state.
                toggleFav(state);
                updatePredictionNotification(state);
            }
            //endregion

            // Release the wake lock provided by the WakefulBroadcastReceiver.
            PredictionAlarmManagerBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Defaults for missing extras are 0 timer minutes, realtime true, alert false and maximize
     * false; missing string extras become null.
     */
    private PredictionNotificationUIState deserializeIntentForMessageValues(Intent intent) {
        PredictionNotificationUIState state = new PredictionNotificationUIState();
        state.setStopTag(intent.getStringExtra(EXTRA_PARAM_STOP_TAG));
        state.setStopId(intent.getStringExtra(EXTRA_PARAM_STOP_ID));
        state.setRouteTag(intent.getStringExtra(EXTRA_PARAM_ROUTE_TAG));

        state.setMinutesForTimer(intent.getIntExtra(EXTRA_PARAM_TIMER_VOICE_MINUTES, 0));
        state.setIsRealtime(intent.getBooleanExtra(EXTRA_PARAM_IS_REALTIME, true));
        state.setAlertUser(intent.getBooleanExtra(EXTRA_PARAM_ALERT_USER, false));
        state.setMaximizeVolume(intent.getBooleanExtra(EXTRA_PARAM_MAXIMIZE_VOLUME, false));
        return state;
    }

    /**
     * Pauses only when no vehicle is tracked and more than MAX_TIME_TO_STAY_REAL_TIME_MS
     * (2,400,000 ms) has passed since the recorded start. For example, 2,460,000 ms (41 minutes)
     * pauses, but exactly 2,400,000 ms does not, because the comparison is strict.
     */
    private boolean shouldPauseTracker() {
        return !predictionTimerManager.isVehicleBeingTracked() &&
                System.currentTimeMillis() - predictionTimerManager.getTimeWhenTrackerWasStarted() > MAX_TIME_TO_STAY_REAL_TIME_MS;
    }

    /**
     * Both Nextbus exceptions are logged and swallowed, so the caller still reschedules the
     * recurring alarm after a failed timer set.
     */
    private void setTimer(PredictionNotificationUIState state) {
        try {
            if (state.getMaximizeVolume()) {
                // maximizeVolumeLevel is called inside the log call, so the volume change and its
                // logged result happen together.
                Logg.d(TAG, "Maximizing volume: " + predictionSoundPlayer.maximizeVolumeLevel());
            }
            predictionNotificationLauncher.setTimer(state);
        } catch (NextbusAPIException e) {
            Logg.e(TAG, "NextbusAPIException");
        } catch (NextbusInvalidRouteException e) {
            Logg.e(TAG, "NextbusAPIException");
        }
    }

    /**
     * Passes route before stop to toggleFavourite; the pair taken from the intent extras
     * identifies the favourite.
     */
    private void toggleFav(PredictionNotificationUIState state) {
        String routeTag = state.getRouteTag();
        String stopTag = state.getStopTag();
        favouritesManager.toggleFavourite(routeTag, stopTag);
    }

    /**
     * Pausing stops the recurring alarm but leaves the timer and the recorded start time
     * untouched, so resume can continue from them.
     */
    private void pause(PredictionNotificationUIState state) {
        predictionAlarmManager.cancelRecurringAlarmForPredictionNotifications();
        updatePredictionNotification(state);
    }

    /**
     * Every branch that changes what the user sees funnels through here to rebuild the
     * notification from the state.
     */
    private void updatePredictionNotification(PredictionNotificationUIState state) {
        Logg.i(TAG, "handlePredictionNotification: routeTag:" + state.getRouteTag() + " stopTag: " + state.getStopTag());

        predictionNotificationLauncher.launchPredictionNotification(state);
    }
}
