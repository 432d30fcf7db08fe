/*
 * Fetches arrival predictions for one route and stop, then keeps an ongoing notification up to
 * date on the phone and mirrors it to a paired watch. launchPredictionNotification is the entry
 * point: it queries by stop ID when one is known or can be derived from local route config, and by
 * stop tag otherwise. It then either builds the full prediction notification or counts a failed
 * attempt and posts an error notification. Timer state (tracked vehicle, trigger minute, error
 * attempts, last watch alert, final-alarm flag) lives in PredictionTimerManager and is read and
 * changed during each update. The static ERROR_SOUND_TRIGGERED flag is shared by every instance
 * and is reset only by clearNotifications.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.navigation.IntentNavigator;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.RouteConfigUtil;
import com.evtania.transitnow.service.predictions.PredictionForegroundService;
import com.evtania.transitnow.service.predictions.PredictionNotificationService;
import com.evtania.transitnow.ui.formatter.VehicleDoesNotExistException;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.VibratorHelper;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only injected collaborators; all per-tracking state is kept in PredictionTimerManager or
 * in the static error-sound flag, so each launch call works from that shared state.
 */
public class PredictionNotificationLauncher {
    /**
     * Compared with the count returned by addErrorAttempt and also shown in the error title as the
     * maximum, e.g. "attempt 3 of 5".
     */
    static final int MAX_ERROR_ATTEMPTS = 5;
    private static final String TAG = PredictionNotificationLauncher.class.getSimpleName();
    /**
     * The ongoing prediction and error notifications both post under this ID, so each update
     * replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1337;
    /**
     * A separate ID lets the arrival alert coexist with the ongoing notification;
     * clearNotifications cancels only NOTIFICATION_ID, so this one is left alone there.
     */
    private static final int NOTIFICATION_VEHICLE_ARRIVED_ID = 1338;
    /**
     * Single vibration length in milliseconds, used for the short per-minute buzz in
     * makeNotificationVibrate.
     */
    private static final long VIBRATE_PATTERN_FOR_INTERVAL = 200;
    public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    /**
     * 5 * 60 * 1000 = 300000 ms, the minimum gap between periodic watch alerts when no vehicle is
     * being tracked.
     */
    private static final long REFRESH_INTERVAL_ALERT_USER_MS = 5 * 60 * 1000;
    /**
     * Seven timing values handed to vibratorHelper when a timer fires; unlike the single interval
     * value this is a pattern.
     */
    private static final long[] VIBRATE_PATTERN_FOR_ALARM = {0, 1000, 1000, 1000, 1000, 1000, 1000};
    /**
     * Static and mutable: set the first time an error notification plays its sound, so repeated
     * failures stay quiet until clearNotifications resets it.
     */
    private static boolean ERROR_SOUND_TRIGGERED = false;

    private final VibratorHelper vibratorHelper;
    private final ToWearMessenger toWearMessenger;
    private final PredictionSoundPlayer predictionSoundPlayer;
    private final Context context;
    private final PredictionNotificationFormatter predictionsNotificationFormatter;
    private final PredictionTimerManager predictionTimerManager;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final AppConfig appConfig;
    private final FavouritesManager favouritesManager;
    private final RemoteAppConfig remoteAppConfig;

    public PredictionNotificationLauncher(Context context,
                                          NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                          NextbusRemoteAPI nextbusRemoteAPI,
                                          AppConfig appConfig,
                                          PredictionNotificationFormatter predictionsNotificationFormatter,
                                          PredictionTimerManager predictionTimerManager,
                                          FavouritesManager favouritesManager,
                                          ToWearMessenger toWearMessenger,
                                          PredictionSoundPlayer predictionSoundPlayer,
                                          RemoteAppConfig remoteAppConfig,
                                          VibratorHelper vibratorHelper) {
        this.context = context;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.appConfig = appConfig;
        this.predictionsNotificationFormatter = predictionsNotificationFormatter;
        this.predictionTimerManager = predictionTimerManager;
        this.favouritesManager = favouritesManager;
        this.toWearMessenger = toWearMessenger;
        this.predictionSoundPlayer = predictionSoundPlayer;
        this.remoteAppConfig = remoteAppConfig;
        this.vibratorHelper = vibratorHelper;
    }

    /**
     * Resetting the flag first means the next error streak will play the error sound again. The
     * watch is told to clear as well, so both devices stay in step.
     */
    public void clearNotifications(Context context) {
        ERROR_SOUND_TRIGGERED = false;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(NOTIFICATION_ID);
        toWearMessenger.clearNotifications();
    }

    /**
     * Both the cancel and the refresh intents are built before fetching, because the success path
     * and every error path need them for their actions and delete intent.
     */
    public void launchPredictionNotification(PredictionNotificationUIState predictionNotificationUIState) {
        String stopTag = predictionNotificationUIState.getStopTag();
        String stopId = predictionNotificationUIState.getStopId();
        String routeTag = predictionNotificationUIState.getRouteTag();
        Logg.d(TAG, "launchPredictionNotification stopTag: " + stopTag + " routeTag: " + routeTag);
        Intent clearNotificationButtonIntent = new Intent(context, PredictionNotificationService.class);
        clearNotificationButtonIntent.setAction("com.evtania.transitnow.service.action.CANCEL_PREDICTION_NOTIFICATION");
        Intent triggerRefreshIntent = new Intent(context, PredictionNotificationService.class);
        triggerRefreshIntent.setAction("com.evtania.transitnow.service.action.RESUME_PREDICTION_NOTIFICATION");
        // Marks the refresh or retry action as a resume into realtime updates, in contrast to the
        // pause intent, which carries false.
        triggerRefreshIntent.putExtra("EXTRA_PARAM_IS_REALTIME", true);
        setCommonParamsForIntent(predictionNotificationUIState, triggerRefreshIntent);

        // A null body or an empty predictions list gives an error notification without an
        // exception. The three caught exceptions are logged, reported and shown the same way.
        // createNotification can also throw EmptyPredictions when the requested route is absent
        // from the results. Other runtime exceptions are not caught here.
        try {
            BodyPredictions bodyPredictions = getBodyPredictions(routeTag, stopTag, stopId);
            if (bodyPredictions != null && bodyPredictions.getPredictions() != null && !bodyPredictions.getPredictions().isEmpty()) {
                createNotification(clearNotificationButtonIntent, triggerRefreshIntent, bodyPredictions, predictionNotificationUIState);
            } else {
                createErrorNotification(clearNotificationButtonIntent, triggerRefreshIntent);
            }
        } catch (NextbusAPIException | NextbusInvalidRouteException | PredictionNotificationFormatter.EmptyPredictions e) {
            // Falls back to a fixed text because some exceptions carry no message.
            Logg.e(TAG, e.getMessage() == null ? "Problem creating notification" : e.getMessage());
            CrashReporter.report(e);
            createErrorNotification(clearNotificationButtonIntent, triggerRefreshIntent);
        }
    }

    /**
     * Unlike launchPredictionNotification, this lets API exceptions propagate to the caller. It
     * always queries by stop tag, even when a stop ID is known.
     */
    public void setTimer(PredictionNotificationUIState predictionNotificationUIState) throws NextbusAPIException, NextbusInvalidRouteException {
        String routeTag = predictionNotificationUIState.getRouteTag();
        String stopTag = predictionNotificationUIState.getStopTag();
        // Unboxed when passed to shouldSoundBePlayed, so the UI state must carry a minute value
        // here.
        Integer triggerTime = predictionNotificationUIState.getMinutesForTimer();


        BodyPredictions bodyPredictions = nextbusRemoteAPI.getBodyPredictionsByStopTag(appConfig.getAgencyTag(), routeTag, stopTag);
        // A timer is set only when predictions exist and the minute is 0 or more. For example, a
        // minute of -1 goes straight to clearTimer, so a stale timer never survives a request to
        // stop.
        if (bodyPredictions != null && bodyPredictions.hasPredictions() && shouldSoundBePlayed(triggerTime)) {
            Prediction predictionToTrack = PredictionUtil.findPredictionToTrack(bodyPredictions, triggerTime, routeTag);
            // If no prediction matches the minute and route, or the match has no trackable ID, any
            // previous timer is cleared rather than left pointing at an old vehicle.
            if (predictionToTrack != null && predictionToTrack.getTrackableId() != null) {
                predictionTimerManager.setTimer(predictionToTrack.getTrackableId(), triggerTime);
            } else {
                predictionTimerManager.clearTimer();
            }
        } else {
            predictionTimerManager.clearTimer();
        }
    }

    /**
     * If we are not tracking a vehicle, we will pass the current prediction to the watch
     * every so often (e.g. every 5 mins).
     *
     * @return true if the user should get the data for their notification on their watch (if they
     * have one), false otherwise.
     */
    private boolean checkIfUserShouldBeNotifiedOnWatch() {
        // Has a side effect: a true result also stores the current time. A second call within five
        // minutes therefore returns false, so it must be evaluated once per update.
        boolean userWillBeNotified;
        if (predictionTimerManager.isTrackingVehicle()) {
            return false;
        } else {
            long lastTimeAlertUserOfPredictionMS = predictionTimerManager.getLastTimeUserWasNotifiedOfPrediction();
            long curentTimeMillis = System.currentTimeMillis();
            // Strictly greater than: with a last alert at 0 and now at 300000 the result is false,
            // and at 301000 it is true.
            userWillBeNotified = curentTimeMillis - lastTimeAlertUserOfPredictionMS > REFRESH_INTERVAL_ALERT_USER_MS;
            if (userWillBeNotified) {
                predictionTimerManager.updateLastTimeUserWasNotifiedOfPrediction();
            }
        }
        Logg.d(TAG, "userWillBeNotified: " + userWillBeNotified);
        return userWillBeNotified;
    }

    /**
     * The label shows the current trigger minute. FLAG_CANCEL_CURRENT replaces any earlier pending
     * intent with the same action, so the route and stop extras are always fresh.
     */
    private void createActionToClearTimer(PredictionNotificationUIState predictionNotificationUIState, NotificationCompat.Builder builder) {
        Intent clearTimerIntent = new Intent(context, PredictionNotificationService.class);
        clearTimerIntent.setAction("com.evtania.transitnow.service.action.ACTION_CLEAR_TIMER_PREDICTION_NOTIFICATION");
        setCommonParamsForIntent(predictionNotificationUIState, clearTimerIntent);
        PendingIntent clearTimerPendingIntent = PendingIntent.getService(context, 0, clearTimerIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String timerOFFtext = context.getString(R.string.action_timer_off, predictionTimerManager.getTriggerMinute());
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_timer_off_white_24dp, timerOFFtext, clearTimerPendingIntent).build());
    }

    /**
     * Offers to restart a timer using the most recently used trigger minute, both as the intent
     * extra and in the button label, so the two always agree.
     */
    private void createActionToSetQuickTimer(PredictionNotificationUIState predictionNotificationUIState, NotificationCompat.Builder builder) {
        Intent createTimerIntent = new Intent(context, PredictionNotificationService.class);
        createTimerIntent.setAction("com.evtania.transitnow.service.action.TIMER_PREDICTION_NOTIFICATION");
        setCommonParamsForIntent(predictionNotificationUIState, createTimerIntent);
        createTimerIntent.putExtra("com.evtania.transitnow.service.extra.EXTRA_PARAM_TIMER_VOICE_MINUTES", predictionTimerManager.getMostRecentHistoricalTriggerMinute());
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent setTimerPendingIntent = PendingIntent.getService(context, 0, createTimerIntent, flags);
        String startText = context.getString(R.string.action_recreate_timer, predictionTimerManager.getMostRecentHistoricalTriggerMinute());

        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_timer_white_24dp, startText, setTimerPendingIntent).build());
    }

    /**
     * Builds the error notification but does not post it; the caller posts it. It uses its own
     * channel and stays until dismissed, and swiping it away fires the cancel intent.
     */
    private Notification createErrorNotification(int attemptNumber, Intent clearNotificationButtonIntent, Intent triggerRefreshIntent) {
        PendingIntent deleteIntentSvc = PendingIntent.getService(context, 0, clearNotificationButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String messageToUser = context.getString(R.string.notification_invalid_prediction_text);
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(messageToUser);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "vehicle_tracking_error")
                .setSmallIcon(R.drawable.ic_action_error)
                .setContentTitle(context.getString(R.string.notification_invalid_prediction_title, attemptNumber, MAX_ERROR_ATTEMPTS))
                .setContentText(messageToUser)
                .setDeleteIntent(deleteIntentSvc)
                .setStyle(notificationStyle)
                .setAutoCancel(false);
        // Plays the error sound only on the first error after a clear; later retries update the
        // text silently.
        if (!ERROR_SOUND_TRIGGERED) {
            ERROR_SOUND_TRIGGERED = true;
            PredictionForegroundService.playSound(context, R.raw.error, false);
        }
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

        // Retry reuses the realtime refresh intent, so a successful retry returns to live updates.
        PendingIntent triggerRefreshPendingIntent = PendingIntent.getService(context, 0, triggerRefreshIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each action is added to both the phone builder and the wearable extender, so the watch
        // shows the same choices.
        NotificationCompat.Action retryAction = new NotificationCompat.Action.Builder(R.drawable.ic_action_play, context.getString(R.string.retry), triggerRefreshPendingIntent)
                .build();
        notificationBuilder.addAction(retryAction);
        wearableExtender.addAction(retryAction);

        // support for background running info
        Intent faqIntent = new Intent(Intent.ACTION_VIEW);
        faqIntent.setData(Uri.parse(context.getString(R.string.faq_run_in_bg_link)));
        // Opens the help page in any app that can view the link. The intent differs from the
        // battery one, so request code 0 does not make them collide.
        PendingIntent faqPendingIntent = PendingIntent.getActivity(context, 0, faqIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action faqAction = new NotificationCompat.Action.Builder(R.drawable.ic_error_outline_white_24dp, context.getString(R.string.faq), faqPendingIntent).build();
        notificationBuilder.addAction(faqAction);
        wearableExtender.addAction(faqAction);

        // battery optimization settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent batteryIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            PendingIntent batteryPendingIntent = PendingIntent.getActivity(context, 0, batteryIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Action batteryAction = new NotificationCompat.Action.Builder(R.drawable.ic_error_outline_white_24dp, context.getString(R.string.action_battery_settings), batteryPendingIntent).build();
            notificationBuilder.addAction(batteryAction);
            wearableExtender.addAction(batteryAction);
        }

        notificationBuilder.extend(wearableExtender);
        return notificationBuilder.build();
    }

    /**
     * Counts the attempt before building, so the title shows the current number. Example: the
     * fifth failure shows "5 of 5" and also starts the service with the cancel action.
     */
    private void createErrorNotification(Intent clearNotificationButtonIntent, Intent triggerRefreshIntent) {
        int attemptNumber = predictionTimerManager.addErrorAttempt();
        Notification notification = createErrorNotification(attemptNumber, clearNotificationButtonIntent, triggerRefreshIntent);
        // These extras are added after the delete pending intent was created from the same intent.
        // That pending intent was captured earlier, so it does not include them; only this direct
        // startService call does.
        if (attemptNumber >= MAX_ERROR_ATTEMPTS) {
            clearNotificationButtonIntent.putExtra("com.evtania.transitnow.service.extra.CLEAR_NOTIFICATION", false);
            clearNotificationButtonIntent.putExtra("com.evtania.transitnow.service.extra.EXTRA_PARAM_RESET_TIMER", false);
            context.startService(clearNotificationButtonIntent);
        }
        // The error notification is still posted after the cancel request is sent.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    // Builds the prediction notification for the phone and sends its content to the watch
    private void createNotification(Intent clearNotificationButtonIntent, Intent triggerRefreshIntent,
                                    BodyPredictions bodyPredictions, PredictionNotificationUIState predictionNotificationUIState) throws PredictionNotificationFormatter.EmptyPredictions {
        // Captured before isItTimeToNotifyUserAndProcessNextState, which may clear the timer or
        // reset it to minute 0. The arrival text and the final-minute check below therefore use
        // the values that fired.
        final String trackableId = predictionTimerManager.getTrackableId();
        final int triggerMinute = predictionTimerManager.getTriggerMinute();
        final String routeTag = predictionNotificationUIState.getRouteTag();

        // Speech text is computed first; it may be null or blank when nothing should be spoken.
        String ttsResult = predictionSoundPlayer.getSpeech(bodyPredictions, routeTag);
        // Throws EmptyPredictions when the route is absent, and launchPredictionNotification turns
        // that into an error notification.
        verifyRelevantPredictionsExist(bodyPredictions, routeTag);

        boolean isRealtime = predictionNotificationUIState.getIsRealtime();
        boolean alertUser = predictionNotificationUIState.getAlertUser();

        // Order matters: when this reports a trigger it also clears or resets the timer, which
        // changes what isTimerSet sees. Example: a timer at minute 1 fires, is cleared, isTimerSet
        // returns false, and the quick-timer button returns.
        boolean itTimeToNotifyUserAndProcessNextState = isItTimeToNotifyUserAndProcessNextState(bodyPredictions, routeTag);
        boolean isTimerSet = isTimerSet(bodyPredictions, routeTag);     // careful: must be after isItTimeToNotifyUserAndProcessNextState()

        boolean isFavourite = isFavourite(predictionNotificationUIState);  // used for updating the watch

        // The formatter supplies every text shown on the phone and watch, plus a severity constant
        // used only for the watch background.
        PredictionNotificationContent predictionNotificationContent = predictionsNotificationFormatter.getPredictionNotificationContent(bodyPredictions, isRealtime, routeTag);
        String predictionTimerData = predictionNotificationContent.getWearContentText();
        int backgroundSeverity = predictionNotificationContent.getBackgroundSeverityConstant();
        CharSequence contentTitle = predictionNotificationContent.getContentTitle();
        CharSequence secondPageContent = predictionNotificationContent.getSecondPageContent();

        // Pause
        Intent pauseNotificationButtonIntent = new Intent(context, PredictionNotificationService.class);
        pauseNotificationButtonIntent.setAction("com.evtania.transitnow.service.action.PAUSE_PREDICTION_NOTIFICATION");
        // Pausing switches updates to non-realtime; resuming goes through triggerRefreshIntent
        // with true.
        pauseNotificationButtonIntent.putExtra("EXTRA_PARAM_IS_REALTIME", false);
        setCommonParamsForIntent(predictionNotificationUIState, pauseNotificationButtonIntent);
        PendingIntent pauseNotificationPendingIntent = PendingIntent.getService(context, 0, pauseNotificationButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // start
        PendingIntent triggerRefreshPendingIntent = PendingIntent.getService(context, 0, triggerRefreshIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // delete (equiv swipe right)
        PendingIntent deleteIntentSvc = PendingIntent.getService(context, 0, clearNotificationButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping the notification body opens the stop details screen for this route and stop.
        PendingIntent stopPredictionsPendingIntent = IntentNavigator.getStopDetailsPendingIntent(routeTag, predictionNotificationUIState.getStopTag(), predictionNotificationUIState.getStopId(), context);
        NotificationCompat.Action pauseAction = new NotificationCompat.Action.Builder(R.drawable.ic_action_pause, context.getString(R.string.action_pause), pauseNotificationPendingIntent)
                .build();
        NotificationCompat.Action startAction = new NotificationCompat.Action.Builder(R.drawable.ic_action_play, context.getString(R.string.action_refresh), triggerRefreshPendingIntent)
                .build();
        NotificationCompat.Action resumeAction = new NotificationCompat.Action.Builder(R.drawable.ic_action_play, context.getString(R.string.action_resume), triggerRefreshPendingIntent)
                .build();
        // Build the notification.
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(secondPageContent);

        // Alerts only once by default, so routine updates are silent; makeNotificationVibrate and
        // buildNotificationWhenTimerIsTriggered switch alerting back on when needed.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "vehicle_tracking")
                .setSmallIcon(isRealtime ? R.drawable.ic_directions_transit_white_24dp : R.drawable.ic_sync_disabled_white_24dp)
                .setContentTitle(contentTitle)
                .setContentText(secondPageContent)
                .setAutoCancel(false)
                .setLocalOnly(true)
                .setContentIntent(stopPredictionsPendingIntent)
                .setStyle(notificationStyle)
                .setOnlyAlertOnce(true)           // prevent sound/vibration multi-alert
                .setDeleteIntent(deleteIntentSvc);

        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // SOUND (Voice)
        if (StringUtils.isNotBlank(ttsResult)) {
            makeNotificationVibrate(notificationBuilder);
            PredictionForegroundService.speak(ttsResult);

        } else if (predictionSoundPlayer.isNewMinuteTracked(bodyPredictions, routeTag)) {
            makeNotificationVibrate(notificationBuilder);
        }

        // ALARM
        if (itTimeToNotifyUserAndProcessNextState) {
            buildNotificationWhenTimerIsTriggered(notificationBuilder);
            notifyUserOfArrival(bodyPredictions, trackableId, triggerMinute, predictionNotificationUIState);
        }

        // ACTION BUTTONS
        if (!isTimerSet) {
            notificationBuilder.addAction(isRealtime ? pauseAction : resumeAction);
            createActionToSetQuickTimer(predictionNotificationUIState, notificationBuilder);
        } else {
            if (!isRealtime) {
                notificationBuilder.addAction(resumeAction);
            }
        }
        if (isTimerSet) {
            createActionToClearTimer(predictionNotificationUIState, notificationBuilder);
        }
        if (isRealtime) {
            notificationBuilder.addAction(startAction);
        }

        // The watch check is the first operand, so it always runs and updates its timestamp. The
        // && binds tighter than ||, and ttsResult is checked only for null here, unlike the
        // isNotBlank check above.
        boolean alertUserOnWatch = checkIfUserShouldBeNotifiedOnWatch() ||
                alertUser ||
                ttsResult != null && predictionTimerManager.isVibrateEveryMinute();
        // The watch receives the content before the phone notification is posted, along with the
        // timer data for the current state.
        toWearMessenger.sendPredictionNotification(predictionNotificationUIState.getStopId(),
                predictionNotificationUIState.getStopTag(),
                routeTag,
                isRealtime,
                itTimeToNotifyUserAndProcessNextState,
                isTimerSet,
                contentTitle.toString(),
                secondPageContent.toString(),
                backgroundSeverity,
                predictionTimerManager.getPredictionTimerData(),
                predictionTimerData,
                isFavourite,
                alertUserOnWatch);
        // Posting under the shared ID replaces the earlier prediction or error notification.
        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFICATION_ID, notification);

        // SOUND (Notification)
        if (itTimeToNotifyUserAndProcessNextState) {
            // The arrival sound plays only if alarms are enabled and the final alarm has not
            // already been marked as ignored; afterwards it is marked as ignored.
            if (!predictionTimerManager.isIgnoreFinalAlarm() && predictionSoundPlayer.isAlarmEnabled()) {
                PredictionForegroundService.playSound(context, R.raw.notification_sound_arrival, false);
                predictionTimerManager.setIgnoreFinalAlarm(true);
            }

            // Uses the captured trigger minute: a timer that fires at 5 is not final, so this
            // block is skipped, and when the reset minute 0 later fires, this block runs.
            if (isFinalTriggerMinute(triggerMinute)) {
                // Blocks the calling thread for 3.5 seconds before the volume is restored.
                sleepForNoiseThenRestoreVolume();  // Arrival sound, (more noise) then return to user volume
                predictionTimerManager.setIgnoreFinalAlarm(true);
            }

            // Recorded after every trigger, whether it was the first or the final one.
            predictionTimerManager.recordTrackerStartTimeNow();
        }
    }

    /**
     * The vibration starts as soon as this runs, before the notification is posted. Silenced mode
     * skips the vibration but still lets the notification alert with lights.
     */
    private void buildNotificationWhenTimerIsTriggered(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        if (!predictionSoundPlayer.isSilenced()) {
            vibratorHelper.vibrate(VIBRATE_PATTERN_FOR_ALARM);
        }
        Logg.d(TAG, "timer triggered");
    }

    /**
     * Returns the given stopId unchanged when the tag is not found in the local route config, so
     * callers must handle a still-blank result.
     */
    private String deriveStopId(String routeTag, String stopTag, String stopId) throws NextbusAPIException {
        NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

        // derive the stop ID from the stop tag
        try {
            // Loads the route config at route-and-stop detail without forcing a refresh, then
            // matches the stop by its tag.
            Stop stopByStopTag = RouteConfigUtil.getStopByStopTag(nextbusLocalAPI.getBodyRouteConfig(appConfig.getAgencyTag(), routeTag, RouteConfigDetailLevel.ROUTES_STOPS, false), stopTag);
            if (stopByStopTag != null) {
                stopId = stopByStopTag.getStopId();
                Logg.i(TAG, String.format("Stop ID was derived! RouteTag: %s StopTag: %s StopId: %s", routeTag, stopTag, stopId));
            }
        } finally {
            // The local API is cleaned up even when loading throws; the exception still
            // propagates.
            nextbusLocalAPI.cleanUp();
        }
        return stopId;
    }

    /**
     * Example: a blank stop ID that cannot be derived, or a remote flag forcing tags, leads to the
     * stop-tag query; otherwise the stop-ID query is used.
     */
    private BodyPredictions getBodyPredictions(String routeTag, String stopTag, String stopId) throws NextbusAPIException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions;

        if (StringUtils.isBlank(stopId)) {
            stopId = deriveStopId(routeTag, stopTag, stopId);
        }

        if (StringUtils.isNotBlank(stopId) &&
                !remoteAppConfig.isForceUseStopTagForPredictions()) {
            bodyPredictions = nextbusRemoteAPI.getBodyPredictionsByStopId(appConfig.getAgencyTag(), routeTag, stopId);
        } else {
            bodyPredictions = nextbusRemoteAPI.getBodyPredictionsByStopTag(appConfig.getAgencyTag(), routeTag, stopTag);
        }
        return bodyPredictions;
    }

    /**
     * Looks up favourites by route and stop tag, not stop ID.
     */
    private boolean isFavourite(PredictionNotificationUIState predictionNotificationUIState) {
        return favouritesManager.isFavourite(predictionNotificationUIState.getRouteTag(), predictionNotificationUIState.getStopTag());
    }


    // Display the notification icon to tell user that the arrival time is due
    private void notifyUserOfArrival(BodyPredictions bodyPredictions, String trackableId, int triggerMinute, PredictionNotificationUIState predictionNotificationUIState) {
        // Wakes the screen before posting so the arrival alert is seen on a locked device.
        turnOnScreen();

        Prediction prediction = PredictionUtil.findPredictionByTrackableId(bodyPredictions, trackableId);
        // Falls back to the trackable ID when the prediction is no longer listed, e.g. after the
        // vehicle has left the feed.
        String vehicleId = prediction != null ? prediction.getVehicle() : trackableId;
        PendingIntent stopPredictionsPendingIntent = IntentNavigator.getStopDetailsPendingIntent(predictionNotificationUIState.getRouteTag(), predictionNotificationUIState.getStopTag(), predictionNotificationUIState.getStopId(), context);
        // Unlike the ongoing notification, this one dismisses itself when tapped and always
        // alerts.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "vehicle_tracking")
                .setSmallIcon(R.drawable.ic_directions_run_white_24dp)
                .setContentTitle(context.getString(R.string.notification_vehicle_arrived_title))
                .setContentText(context.getString(R.string.notification_vehicle_arrived_text, vehicleId, triggerMinute))
                .setAutoCancel(true)
                .setContentIntent(stopPredictionsPendingIntent)
                .setLocalOnly(true)
                .setOnlyAlertOnce(false)
                .setDefaults(Notification.DEFAULT_LIGHTS);

        // Shown as a message
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFICATION_VEHICLE_ARRIVED_ID, notification);
    }

    /**
     * Puts the route tag, stop tag and stop ID on every service intent built here, so each action
     * carries enough to rebuild the notification.
     */
    private void setCommonParamsForIntent(PredictionNotificationUIState predictionNotificationUIState, Intent pauseNotificationButtonIntent) {
        pauseNotificationButtonIntent.putExtra("com.evtania.transitnow.service.extra.ROUTE_TAG", predictionNotificationUIState.getRouteTag());
        pauseNotificationButtonIntent.putExtra("com.evtania.transitnow.service.extra.STOP_TAG", predictionNotificationUIState.getStopTag());
        pauseNotificationButtonIntent.putExtra("com.evtania.transitnow.service.extra.STOP_ID", predictionNotificationUIState.getStopId());
    }

    /**
     * -1 means no timer; 0 and every positive minute count as a request.
     */
    private boolean shouldSoundBePlayed(int voiceMinute) {
        return voiceMinute > -1;
    }

    /**
     * If the sleep is interrupted, restoreOriginalVolume is skipped.
     */
    private void sleepForNoiseThenRestoreVolume() {
        try {
            Thread.sleep(3500L);
            predictionSoundPlayer.restoreOriginalVolume();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it on
     * briefly after the immediate release, so no lock is held afterwards.
     */
    private void turnOnScreen() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "PowerManager::Tag");
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * Requires a non-empty trackable ID and a minute of 0 or more. When reached, a minute of 2 or
     * more is reset to 0 for a second alert, while 0 or 1 clears the timer.
     */
    private boolean isItTimeToNotifyUserAndProcessNextState(BodyPredictions bodyPredictions, String routeTag) {
        String trackableId = predictionTimerManager.getTrackableId();
        int triggerMinute = predictionTimerManager.getTriggerMinute();

        if (trackableId != null && !trackableId.isEmpty() && triggerMinute > -1) {
            try {
                // Example: timer at 5 reaches its minute, the timer becomes minute 0, and the next
                // update that reaches minute 0 clears it.
                if (PredictionUtil.hasTrackableReachedTrigger(bodyPredictions, trackableId, triggerMinute, routeTag)) {
                    if (isFinalTriggerMinute(triggerMinute)) {
                        predictionTimerManager.clearTimer();
                    } else {
                        Logg.d(TAG, "Reach first trigger minute, now setting to 0");
                        predictionTimerManager.setTimer(trackableId, 0);
                    }
                    return true;
                }
            } catch (VehicleDoesNotExistException e) {
                predictionTimerManager.clearTimer();
                return true;
            }
        }
        return false;
    }

    /**
     * Both 0 and 1 count as final, so a timer set at 1 fires once instead of being reset to 0.
     */
    private boolean isFinalTriggerMinute(int triggerMinute) {
        return triggerMinute <= 1;
    }

    /**
     * Calls hasTrackableReachedTrigger only to see whether the vehicle still exists; its boolean
     * result is ignored.
     */
    private boolean isTimerSet(BodyPredictions bodyPredictions, String routeTag) {
        String trackableId = predictionTimerManager.getTrackableId();
        int triggerMinute = predictionTimerManager.getTriggerMinute();

        if (trackableId != null && !trackableId.isEmpty() && triggerMinute > -1) {
            try {
                PredictionUtil.hasTrackableReachedTrigger(bodyPredictions, trackableId, triggerMinute, routeTag);
                return true;
            } catch (VehicleDoesNotExistException e) {
                // The vehicle is gone, so the timer is dropped and the notification shows the
                // set-timer button again.
                predictionTimerManager.clearTimer();
            }
        }

        return false;
    }

    /**
     * Lets the notification alert again and vibrates briefly if the user wants a vibration every minute.
     */
    private void makeNotificationVibrate(NotificationCompat.Builder notificationBuilder) {
        // Allows this update to alert even though the builder defaults to alerting only once.
        notificationBuilder.setOnlyAlertOnce(false);
        // The short buzz needs both the vibrate-every-minute setting and an unsilenced player.
        if (predictionTimerManager.isVibrateEveryMinute() && !predictionSoundPlayer.isSilenced()) {
            vibratorHelper.vibrate(VIBRATE_PATTERN_FOR_INTERVAL);
        }
    }

    private void verifyRelevantPredictionsExist(BodyPredictions bodyPredictions, String routeTag) throws PredictionNotificationFormatter.EmptyPredictions {
        // A null result means the route has no entry in this stop's predictions; it is logged
        // before throwing.
        if (PredictionUtil.findPredictionsForRouteTag(bodyPredictions, routeTag) == null) {
            CrashReporter.log("Did not find predictions for route " + routeTag);
            throw new PredictionNotificationFormatter.EmptyPredictions();
        }
    }
}
