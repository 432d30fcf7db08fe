/*
 * Receives notification action intents on the watch and relays each one to the phone.
 * onHandleIntent picks a handler by the intent's action. The play, pause, favourite and timer
 * handlers read the route tag, stop tag and stop id extras and pass them to the injected
 * ToPhoneMessenger. Exit also clears the watch's prediction notifications. The timer handler first
 * turns spoken remote-input text into a whole number of minutes and sends nothing if that fails.
 * Both messenger fields are set by injection, so they must be filled before any intent is handled.
 */
package com.evtania.transitnow.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.RemoteInput;

import com.evtania.transitnow.dagger.service.TransitNowWearBaseIntentService;
import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;

import javax.inject.Inject;

public class PredictionNotificationMessengerService extends TransitNowWearBaseIntentService {

    /**
     * Action strings compared with the incoming intent's action in onHandleIntent; an intent whose
     * action matches none of them is only logged.
     */
    public static final String ACTION_TOGGLE_FAV = "com.evtania.transitnow.service.action.wear.ACTION_TOGGLE_FAV";
    public static final String ACTION_PAUSE = "com.evtania.transitnow.service.action.wear.ACTION_PAUSE";
    public static final String ACTION_PLAY = "com.evtania.transitnow.service.action.wear.ACTION_PLAY";
    public static final String ACTION_SET_TIMER = "com.evtania.transitnow.service.action.wear.ACTION_SET_TIMER";
    public static final String ACTION_EXIT = "com.evtania.transitnow.service.action.wear.ACTION_EXIT";

    private static final String TAG = "NotificationMessenger";

    @Inject
    ToPhoneMessenger phoneMessageSender;

    @Inject
    PredictionNotificationWearLauncher predictionNotificationWearLauncher;

    /**
     * The no-argument form passes a fixed worker name to the superclass.
     */
    public PredictionNotificationMessengerService() {
        super("NotificationMessengerService");
    }

    public PredictionNotificationMessengerService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped without logging.
        if (intent != null) {
            final String action = intent.getAction();
            Log.i(TAG, "Received action " + action);
            if (ACTION_EXIT.equals(action)) {
                exit();
            } else if (ACTION_PAUSE.equals(action)) {
                pause(intent);
            } else if (ACTION_PLAY.equals(action)) {
                play(intent);
            } else if (ACTION_TOGGLE_FAV.equals(action)) {
                toggleFav(intent);
            } else if (ACTION_SET_TIMER.equals(action)) {
                timer(intent);
            }
        }
    }

    private void toggleFav(Intent intent) {
        // Without this extra the favourite toggle is sent as realtime, since the default is true;
        // missing string extras are passed on as null.
        boolean isRealtime = intent.getBooleanExtra("com.evtania.transitnow.predictions.EXTRA_IS_REALTIME", true);
        String routeTag = intent.getStringExtra("com.evtania.transitnow.predictions.routetag");
        String stopTag = intent.getStringExtra("com.evtania.transitnow.predictions.stoptag");
        String stopId = intent.getStringExtra("com.evtania.transitnow.predictions.stopid");
        phoneMessageSender.doNotificationToggleFavourite(routeTag, stopTag, stopId, isRealtime);
    }

    private void timer(Intent intent) {
        CharSequence messageText = getMessageText(intent);
        if (messageText != null) {
            Integer convertValue = convertToInteger(messageText.toString());
            // Zero is accepted and negatives are rejected, so text such as "-3" sends nothing.
            if (convertValue != null && convertValue > -1) {
                String routeTag = intent.getStringExtra("com.evtania.transitnow.predictions.routetag");
                String stopTag = intent.getStringExtra("com.evtania.transitnow.predictions.stoptag");
                String stopId = intent.getStringExtra("com.evtania.transitnow.predictions.stopid");
                phoneMessageSender.doNotificationSetTimer(routeTag, stopTag, stopId, convertValue);
            }
        }
    }

    private Integer convertToInteger(String messageValue) {
        if (messageValue == null || messageValue.length() == 0) {
            return null;
        }
        // " minutes" must be stripped before " minute": "5 minutes" becomes "5" and parses to 5,
        // whereas stripping " minute" first would leave "5s" and fail; "1 minute" becomes "1".
        messageValue = messageValue.replace(" minutes", "");
        messageValue = messageValue.replace(" minute", "");
        Integer value;
        try {
            value = Integer.parseInt(messageValue);
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }

    private CharSequence getMessageText(Intent intent) {
        // Null when the intent carries no remote-input results; the timer text is also null if the
        // voice-timer key is absent.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence("com.evtania.transitnow.predictions.EXTRA_VOICE_TIMER");
        }
        return null;
    }

    private void pause(Intent intent) {
        String routeTag = intent.getStringExtra("com.evtania.transitnow.predictions.routetag");
        String stopTag = intent.getStringExtra("com.evtania.transitnow.predictions.stoptag");
        String stopId = intent.getStringExtra("com.evtania.transitnow.predictions.stopid");
        phoneMessageSender.doNotificationPause(routeTag, stopTag, stopId);
    }

    private void play(Intent intent) {
        String routeTag = intent.getStringExtra("com.evtania.transitnow.predictions.routetag");
        String stopTag = intent.getStringExtra("com.evtania.transitnow.predictions.stoptag");
        String stopId = intent.getStringExtra("com.evtania.transitnow.predictions.stopid");
        phoneMessageSender.doNotificationPlay(routeTag, stopTag, stopId);
    }

    /**
     * Tells the phone first, then removes the notifications on this device.
     */
    private void exit() {
        phoneMessageSender.doNotificationExit();
        predictionNotificationWearLauncher.clearNotifications(this);
    }

}
