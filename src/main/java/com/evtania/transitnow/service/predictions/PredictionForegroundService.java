/*
 * Runs the foreground service that keeps prediction tracking alive and owns the text-to-speech
 * engine and media player used for spoken and audible alerts. start sends a start action, which
 * initializes speech and posts an ongoing low-priority notification whose exit button asks
 * PredictionNotificationService to cancel. stop sends a stop action, which shuts speech down,
 * removes the notification, stops the service and releases any player. The engine and player are
 * static, so speak and playSound work without a service instance, and speak has an engine only
 * between a handled start and stop.
 */
package com.evtania.transitnow.service.predictions;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.NotificationUtil;

import java.util.Locale;

public class PredictionForegroundService extends Service {
    private static final String TAG = "PredictionForegrndSrvc";
    /**
     * Notification id passed to startForeground for the ongoing tracking notification.
     */
    private static final int FOREGROUND_SERVICE = 8562;

    /**
     * Set only when onStartCommand handles the start action and cleared on stop; start() uses it
     * to skip sending another start intent.
     */
    private static boolean IS_SERVICE_RUNNING = false;
    private static TextToSpeech tts;
    private static MediaPlayer mediaPlayer;

    interface ACTION {
        String START_FOREGROUND_ACTION = "com.evtania.transitnow.startForeground";
        String STOP_FOREGROUND_ACTION = "com.evtania.transitnow.stopForeground";
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logg.i(TAG, "onDestroy");
    }

    private void initializeTTS() {
        // Stored in the static field so the static speak method can reach it.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Logg.d("TTSyo", "onInit!");
            }
        });
        tts.setLanguage(Locale.US);
    }

    public static void playSound(Context context, int audio, boolean looping) {
        // Any previous player is released first, so at most one sound plays at a time and a
        // looping sound ends at the next call.
        releasePlayer();

        // Create and start the MediaPlayer
        mediaPlayer = MediaPlayer.create(context, audio);
        // Routed through the music stream, so loudness follows the media volume.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(looping);
        mediaPlayer.start();
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    private static void releasePlayer() {
        if (mediaPlayer == null) {
            return;
        }

        // Regardless of the current state of the media player, release its resources
        // because we no longer need it.
        mediaPlayer.release();

        mediaPlayer = null;
    }

    private void shutdownTTS() {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
                // Cleared so later speak calls report a missing engine instead of using a
                // shut-down one. If stop or shutdown throws, the field keeps the old engine.
                tts = null;
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    public static void speak(String text) {
        if (tts == null) {
            CrashReporter.report(new IllegalStateException("TTS was null"));
        } else {
            try {
                // QUEUE_ADD appends to any speech in progress, so consecutive announcements play
                // in order rather than cutting each other off.
                tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart by the system delivers a null intent. It is logged and answered with
        // START_NOT_STICKY.
        if (intent == null || intent.getAction() == null) {
            CrashReporter.log("Action in PredictionForegroundService was null.");
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        if (action.equals(ACTION.START_FOREGROUND_ACTION)) {
            IS_SERVICE_RUNNING = true;
            Logg.i(TAG, "Received Start Foreground Intent ");
            initializeTTS();
            startForegroundWithNotification();
        } else if (action.equals(ACTION.STOP_FOREGROUND_ACTION)) {
            Logg.i(TAG, "Received Stop Foreground Intent");
            IS_SERVICE_RUNNING = false;
            shutdownTTS();
            stopForeground(true);
            stopSelf();
            if (mediaPlayer != null) {
                releasePlayer();
            }
        }

        // Actions other than start and stop fall through here and also return START_STICKY.
        return START_STICKY;
    }

    private void startForegroundWithNotification() {
        // This makes the service run in the foreground, supplying the ongoing
        // notification to be shown to the user while in this state.
        final Intent intent = new Intent(this, PredictionNotificationService.class);
        intent.setAction("com.evtania.transitnow.service.action.CANCEL_PREDICTION_NOTIFICATION");
        // FLAG_CANCEL_CURRENT with the fixed request code 424 replaces any earlier exit intent
        // each time the notification is built.
        final PendingIntent pIntent = PendingIntent.getService(this, 424, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action cancelActivityWatch =
                new NotificationCompat.Action.Builder(R.drawable.ic_action_cancel, getString(R.string.action_exit), pIntent)
                        .build();

        final String contentText = getString(R.string.prediction_notification_foreground_content_text);
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);

        // The channel id must name a channel that already exists, which start() ensures through
        // NotificationUtil before starting the service.
        startForeground(FOREGROUND_SERVICE,
                new NotificationCompat.Builder(this, "vehicle_tracking_bg_status")
                        .setContentTitle(getString(R.string.prediction_notification_foreground_content_title))
                        .setTicker(getString(R.string.prediction_notification_foreground_ticker))
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.ic_sync_white_18dp)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setStyle(bigTextStyle)
                        .setOngoing(true)
                        .addAction(cancelActivityWatch)
                        .build());
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public static void stop(Context context) {
        context.startService(new Intent(context, PredictionForegroundService.class)
                .setAction(ACTION.STOP_FOREGROUND_ACTION));
    }

    public static void start(Context context) {
        // Returns early once a start action has been handled, so a second notification and engine
        // are not created.
        if (IS_SERVICE_RUNNING) {
            CrashReporter.log("Prediction foreground service already running");
            return;
        }
        // Channels are created first because a service started with startForegroundService must
        // call startForeground promptly, and on newer Android its notification needs an existing
        // channel.
        NotificationUtil.createNotificationChannels(context);
        ContextCompat.startForegroundService(
                context,
                new Intent(context, PredictionForegroundService.class)
                        .setAction(ACTION.START_FOREGROUND_ACTION));
        CrashReporter.log("Starting prediction foreground service.");
    }
}
