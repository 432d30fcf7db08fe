/*
 * Handles Wear data-layer messages by path. One path clears the prediction notifications, another
 * unpacks a PredictionNotification from the message bytes and launches it, and any other path is
 * passed to the superclass. The launcher field is filled by injection.
 */
package com.evtania.transitnow.service;

import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService;
import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;
import com.evtania.transitnow.wearcommunication.dto.ParcelableUtil;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification$$Parcelable;

import javax.inject.Inject;

import org.parceler.Parcels;

public class TransitNowWearWearableListenerService extends TransitNowWearBaseWearableListenerService {

    private static final String TAG = TransitNowWearWearableListenerService.class.getSimpleName();

    @Inject
    PredictionNotificationWearLauncher predictionNotificationWearLauncher;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        switch (path) {
            case "MSG_CLEAR_NOTIFICATION_TO_WEAR":
                predictionNotificationWearLauncher.clearNotifications(this);
                break;
            case "MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR":
                // The static start call comes before the payload is unwrapped and launched.
                PredictionNotificationWearLauncher.start();
                // The message bytes are rebuilt with the Parceler-generated creator and then
                // unwrapped back into the plain object.
                PredictionNotification predictionNotification = Parcels.unwrap(ParcelableUtil.unmarshall(messageEvent.getData(), PredictionNotification$$Parcelable.CREATOR));
                predictionNotificationWearLauncher.launchPredictionNotification(predictionNotification);
                log(path);
                break;
            default:
                log("not my message received");
                // Unmatched paths go to the base listener so it can still handle its own messages.
                super.onMessageReceived(messageEvent);
        }
    }

    private void log(String message) {
        Log.i(TAG, message);
    }

}
