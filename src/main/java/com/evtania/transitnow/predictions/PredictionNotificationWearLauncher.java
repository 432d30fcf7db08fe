/*
 * Builds and posts the watch's single ongoing prediction notification under NOTIFICATION_ID, so
 * each launch replaces the last one. launchPredictionNotification first makes sure the channel
 * exists, then createNotification builds the content and actions from a PredictionNotification.
 * Most actions are PendingIntents aimed at PredictionNotificationMessengerService, carrying a
 * service action string plus route tag, stop tag and stop id extras. The static startTime is set
 * by start() and cleared through clearNotifications; it measures how long tracking has run and
 * decides whether the timer or the refresh action is shown inline. Vibration is triggered directly
 * while the notification is being built.
 */
package com.evtania.transitnow.predictions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.evtania.transitnow.R;
import com.evtania.transitnow.service.PredictionNotificationMessengerService;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification;

public class PredictionNotificationWearLauncher {

    public static final String EXTRA_ROUTE_TAG = "com.evtania.transitnow.predictions.routetag";
    public static final String EXTRA_STOP_TAG = "com.evtania.transitnow.predictions.stoptag";
    public static final String EXTRA_STOP_ID = "com.evtania.transitnow.predictions.stopid";
    public static final String EXTRA_IS_REALTIME = "com.evtania.transitnow.predictions.EXTRA_IS_REALTIME";

    public static final String EXTRA_VOICE_TIMER = "com.evtania.transitnow.predictions.EXTRA_VOICE_TIMER";

    private static final String TAG = PredictionNotificationWearLauncher.class.getSimpleName();
    /**
     * One minute in milliseconds. Once tracking has run longer than this since start(), refresh
     * replaces the timer as the inline action.
     */
    private static final int MIN_MILLIS_BEFORE_REFRESH_IS_INLINE_ACTION = 60 * 1000;
    /**
     * Alternating off/on durations in ms, starting with a 0 ms delay: three 1-second pulses
     * separated by 1-second gaps, about 6 seconds in all.
     */
    private static long[] VIBRATE_WAVE_PATTERN_TIMER_TRIGGERED = new long[]{0, 1000, 1000, 1000, 1000, 1000, 1000};
    private static int NOTIFICATION_ID = 1338;
    private static final String NOTIFICATION_CHANNEL_VEHICLE_TRACKING_WEAR_ID = "vehicle_tracking_wear";
    private final Context context;
    /**
     * Static, so every instance shares it. Null means no tracking window is open.
     */
    private static Long startTime;

    public PredictionNotificationWearLauncher(final Context context) {
        this.context = context;
    }

    public void launchPredictionNotification(final PredictionNotification predictionNotification) {
        createNotificationChannels();
        final Notification notification = createNotification(predictionNotification);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Reusing the same ID updates the existing notification in place rather than stacking new
        // ones.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private Notification createNotification(final PredictionNotification predictionNotification) {
        final NotificationCompat.Action cancelAction = createExitAction();
        final NotificationCompat.Action setTimerAction = createTimerAction(predictionNotification);
        // Built here in every case, but added to the notification only for real-time data.
        final NotificationCompat.Action pausePlayAction = createPausePlayAction(predictionNotification.isRealTime(),
                predictionNotification.getRouteTag(), predictionNotification.getStopTag(), predictionNotification.getStopId());

        final String title = predictionNotification.getContentTitle();
        final String wearText = predictionNotification.getSecondPageContentText();
        // setOnlyAlertOnce is true only when the data is real-time and no alert is due, so routine
        // refreshes update silently. A due alert or non-real-time data lets the update alert
        // again.
        NotificationCompat.Builder notificationCompatBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_VEHICLE_TRACKING_WEAR_ID)
                        .setAutoCancel(false) // notification stays when tapped
                        .setOngoing(true) // user cannot swipe away notification
                        .setContentTitle(title)
                        .setSmallIcon(predictionNotification.isRealTime()
                                ? R.drawable.ic_directions_bus_white_18dp
                                : R.drawable.ic_sync_disabled_white_18dp)
                        .setOnlyAlertOnce(predictionNotification.isRealTime() && !predictionNotification.isGoingToAlertUser()) // so not to play alert sound repeatedly
                        .setDefaults(Notification.DEFAULT_VIBRATE) // turns sound off but vibrate on
                        .setPriority(NotificationCompat.PRIORITY_MAX); // alert visual on
        // A 50 ms pulse at amplitude 10 (of 1 to 255) signals that an alert is due; below O no
        // pulse is given at this point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && predictionNotification.isRealTime() && predictionNotification.isGoingToAlertUser()) {
            getVibrator().vibrate(VibrationEffect.createOneShot(50, 10));
        }

        // On N and later the large icon shows the severity background and the text is the
        // second-page wear text. Swiping the notification away sends the same ACTION_EXIT intent
        // as the exit button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationCompatBuilder.setLargeIcon(getBackgroundImage(predictionNotification.getBackgroundSeverityConstant()));
            notificationCompatBuilder.setContentText(wearText);
            notificationCompatBuilder.setDeleteIntent(getPendingExitIntent());
        } else {
            notificationCompatBuilder.setContentText(predictionNotification.getContentText());
        }


        // The resulting action order is refresh (N and later only), exit, timer, then pause/play
        // for real-time data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationCompatBuilder.addAction(createRefreshAction(predictionNotification).build());
        }

        notificationCompatBuilder = notificationCompatBuilder
                .addAction(cancelAction)
                .addAction(setTimerAction);

        if (predictionNotification.isRealTime()) {
            notificationCompatBuilder.addAction(pausePlayAction);
        }

        // Applied last, so its setOnlyAlertOnce(false) overrides the earlier setting whenever the
        // timer fires.
        if (predictionNotification.isTimeToNotifyUser()) {
            buildNotificationWhenTimerIsTriggered(notificationCompatBuilder);
        }

        return notificationCompatBuilder.build();
    }

    /**
     * Attaches a RemoteInput keyed EXTRA_VOICE_TIMER with preset choices. The service receives the
     * chosen reply together with the route and stop extras.
     */
    private NotificationCompat.Action createTimerAction(final PredictionNotification predictionNotification) {
        final RemoteInput.Builder remoteInputBuilder = new RemoteInput.Builder(EXTRA_VOICE_TIMER)
                .setLabel(context.getResources().getString(R.string.voice_timer_label))
                .setChoices(context.getResources().getStringArray(R.array.voice_timer_choices_array));

        final Intent intent = new Intent(context, PredictionNotificationMessengerService.class);
        intent.setAction("com.evtania.transitnow.service.action.wear.ACTION_SET_TIMER");
        intent.putExtra(EXTRA_ROUTE_TAG, predictionNotification.getRouteTag());
        intent.putExtra(EXTRA_STOP_TAG, predictionNotification.getStopTag());
        intent.putExtra(EXTRA_STOP_ID, predictionNotification.getStopId());

        // FLAG_MUTABLE is needed because the system writes the RemoteInput reply into this intent.
        // FLAG_CANCEL_CURRENT replaces any earlier timer PendingIntent, so the fresh extras are
        // used.
        final PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

        final NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(
                R.drawable.ic_action_alarms,
                context.getString(R.string.action_timer),
                pendingIntent);

        // Before a timer is set and within the first minute, the timer is shown inline and offers
        // only the preset choices. Otherwise it is a regular action that also allows free-form
        // input. Example: with start() at 0 s and no timer, a build at 30 s shows the timer
        // inline; at 61 s refresh takes the inline slot.
        if (!predictionNotification.isTimerSet() && !missedBoatToSetTimer()) {

            actionBuilder.extend(new NotificationCompat.Action.WearableExtender()
                    .setHintLaunchesActivity(false)
                    .setHintDisplayActionInline(true));
            remoteInputBuilder.setAllowFreeFormInput(false);

        } else {
            remoteInputBuilder.setAllowFreeFormInput(true);
        }
        actionBuilder.setAllowGeneratedReplies(false);

        actionBuilder.addRemoteInput(remoteInputBuilder.build());

        return actionBuilder.build();
    }

    private NotificationCompat.Action createPausePlayAction(
            final boolean isRealTime,
            final String routeTag,
            final String stopTag,
            final String stopId) {
        final Intent intent = new Intent(context, PredictionNotificationMessengerService.class);
        // The button reflects the current state: real-time tracking offers pause, and paused
        // tracking offers play, labelled resume.
        intent.setAction(isRealTime
                ? "com.evtania.transitnow.service.action.wear.ACTION_PAUSE"
                : "com.evtania.transitnow.service.action.wear.ACTION_PLAY");
        intent.putExtra(EXTRA_ROUTE_TAG, routeTag);
        intent.putExtra(EXTRA_STOP_TAG, stopTag);
        intent.putExtra(EXTRA_STOP_ID, stopId);

        // FLAG_UPDATE_CURRENT keeps any matching PendingIntent but replaces its extras with this
        // route and stop.
        final PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final int icon = isRealTime ? R.drawable.ic_action_pause : R.drawable.ic_action_play;
        final String title = isRealTime ? context.getString(R.string.action_pause) : context.getString(R.string.action_resume);

        return new NotificationCompat.Action.Builder(icon,
                title,
                pendingIntent).build();
    }

    /**
     * Returns the builder, not a built action, and the caller builds it. The action always sends
     * ACTION_PLAY, labelled refresh when the data is real-time and resume otherwise.
     */
    private NotificationCompat.Action.Builder createRefreshAction(final PredictionNotification predictionNotification) {
        final Intent intent = new Intent(context, PredictionNotificationMessengerService.class);
        intent.setAction("com.evtania.transitnow.service.action.wear.ACTION_PLAY");
        intent.putExtra(EXTRA_ROUTE_TAG, predictionNotification.getRouteTag());
        intent.putExtra(EXTRA_STOP_TAG, predictionNotification.getStopTag());
        intent.putExtra(EXTRA_STOP_ID, predictionNotification.getStopId());
        final PendingIntent pendingRefreshIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final String title = predictionNotification.isRealTime() ? context.getString(R.string.action_refresh) : context.getString(R.string.action_resume);

        final NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(R.drawable.ic_refresh_white_18dp,
                title,
                pendingRefreshIntent);
        // This is the exact opposite of the timer's inline condition, so when both actions are
        // present exactly one is hinted inline.
        if (predictionNotification.isTimerSet() || missedBoatToSetTimer()) {
            actionBuilder.extend(new NotificationCompat.Action.WearableExtender()
                    .setHintLaunchesActivity(false)
                    .setHintDisplayActionInline(true));
        }

        return actionBuilder;
    }

    private boolean missedBoatToSetTimer() {
        // False while startTime is null, so before start() or after clearNotifications the timer
        // stays inline. Example: started at 10,000 ms and now 75,000 ms gives 65,000 > 60,000, so
        // the result is true.
        return startTime != null && System.currentTimeMillis() - startTime > MIN_MILLIS_BEFORE_REFRESH_IS_INLINE_ACTION;
    }

    private NotificationCompat.Action createExitAction() {
        final PendingIntent pendingCancelIntent = getPendingExitIntent();

        return new NotificationCompat.Action.Builder(R.drawable.ic_action_cancel, context.getString(R.string.action_exit), pendingCancelIntent).build();
    }

    /**
     * Shared by the exit button and the delete intent. Both resolve to the same PendingIntent
     * because the action, the target component and request code 0 all match.
     */
    private PendingIntent getPendingExitIntent() {
        final Intent cancelIntent = new Intent(context, PredictionNotificationMessengerService.class);
        cancelIntent.setAction("com.evtania.transitnow.service.action.wear.ACTION_EXIT");
        return PendingIntent.getService(context, 0, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds a favourite toggle that sends ACTION_TOGGLE_FAV with the route, stop and real-time
     * extras. Its label and icon offer the opposite of the current favourite state.
     */
    private NotificationCompat.Action createToggleFavAction(
            final boolean isFavourite,
            final String routeTag,
            final String stopTag,
            final String stopId,
            final boolean isRealTime) {
        final Intent toggleFavIntent = new Intent(context, PredictionNotificationMessengerService.class);
        toggleFavIntent.setAction("com.evtania.transitnow.service.action.wear.ACTION_TOGGLE_FAV");
        toggleFavIntent.putExtra(EXTRA_ROUTE_TAG, routeTag);
        toggleFavIntent.putExtra(EXTRA_STOP_TAG, stopTag);
        toggleFavIntent.putExtra(EXTRA_STOP_ID, stopId);
        toggleFavIntent.putExtra(EXTRA_IS_REALTIME, isRealTime);
        final PendingIntent pendingToggleFavIntent = PendingIntent.getService(context, 0, toggleFavIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        final int favText = isFavourite ? R.string.action_unfavourite : R.string.action_favourite;
        final String title = context.getString(favText);
        final int icon = isFavourite ? R.drawable.ic_action_bad : R.drawable.ic_action_good;

        final NotificationCompat.Action toggleFav =
                new NotificationCompat.Action.Builder(icon, title, pendingToggleFavIntent)
                        .build();
        return toggleFav;
    }

    /**
     * The severity constant must be a key of WatchBackground.SEVERITY_TO_BG_RESOURCE (0 to 7). Any
     * other value gives null, which throws when it is unboxed to the int resource id.
     */
    private Bitmap getBackgroundImage(final int backgroundSeverityConstant) {
        return BitmapFactory.decodeResource(context.getResources(),
                WatchBackground.SEVERITY_TO_BG_RESOURCE.get(backgroundSeverityConstant));
    }

    /**
     * Turns alerting back on for this update and plays the wave pattern once, since a repeat index
     * of -1 means no repeat. Below O the older long[] vibrate overload is used.
     */
    private void buildNotificationWhenTimerIsTriggered(
            final NotificationCompat.Builder notificationCompatBuilder) {
        notificationCompatBuilder.setOnlyAlertOnce(false); // have interim alerts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrate device
            getVibrator().vibrate(VibrationEffect.createWaveform(VIBRATE_WAVE_PATTERN_TIMER_TRIGGERED, -1));
        } else {
            getVibrator().vibrate(VIBRATE_WAVE_PATTERN_TIMER_TRIGGERED, -1);
        }
        Log.d(TAG, "Timer triggered");
    }

    /**
     * Adds a wear page that shows the timer's trigger minute and logs the tracked vehicle. It
     * needs getPredictionTimerData() to be non-null.
     */
    private void buildNotificationWhenTimerIsSet(
            final NotificationCompat.WearableExtender wearableExtender,
            final PredictionNotification predictionNotification) {
        wearableExtender.addPage(createPage(context.getString(R.string.notification_timer_big_style_title),
                context.getString(R.string.notification_timer_big_style,
                        predictionNotification.getPredictionTimerData().getTriggerMinute() + "")));
        Log.d(TAG, "Tracking vehicle #" + predictionNotification.getPredictionTimerData().getTrackedVehicleId());
    }

    /**
     * Ends the tracking window first so that a later start() opens a fresh one. It then removes
     * the notification through the given context rather than the stored one.
     */
    public void clearNotifications(final Context context) {
        end();
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Builds a standalone big-text notification on the same channel, meant only as an extra
     * wearable page.
     */
    private Notification createPage(final CharSequence title, final CharSequence body) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title).bigText(body);
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_VEHICLE_TRACKING_WEAR_ID)
                .setStyle(bigTextStyle)
                .build();
    }

    /**
     * Only the first call after end() records the time. Repeated calls keep the original start, so
     * they do not extend the one-minute window.
     */
    public static void start() {
        if (startTime == null) {
            startTime = System.currentTimeMillis();
        }
    }

    private static void end() {
        startTime = null;
    }

    /**
     * Called on every launch. Creating a channel that already exists does not reset an importance
     * the user has changed, so after the first call this mainly refreshes the channel name. Below
     * O channels don't exist and the method returns early.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_VEHICLE_TRACKING_WEAR_ID,
                context.getString(R.string.notification_channel_vehicle_tracking), importance);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
