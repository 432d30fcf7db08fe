/*
 * Runs on the phone, receives messages from a Wear watch and dispatches on the message path. The
 * find-nearby and favourites paths drive the shared WearStopListFetcherConverter and tell the
 * sending node through ToWearMessenger when nothing is found. The prediction, timer, pause/resume
 * and favourite-toggle paths schedule alarms or start PredictionNotificationService with route,
 * stop and stop-id extras. Unrecognised paths go to the base class. The injected fields must be
 * set before onMessageReceived runs.
 */
package com.evtania.transitnow.service;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.service.alerts.AlertsService;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.PredictionNotificationService;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter;
import com.evtania.transitnow.wearcommunication.messages.MessageDeserializer;
import com.evtania.transitnow.wearcommunication.messages.MessageValues;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;

import java.util.List;

import javax.inject.Inject;

public class TransitNowPhoneWearableListenerService extends TransitNowWearBaseWearableListenerService {

    private static final String TAG = "PhoneWearableListener";

    @Inject
    WearStopListFetcherConverter wearStopListFetcherConverter;

    @Inject
    ToWearMessenger toWearMessenger;

    @Inject
    PredictionAlarmManager predictionAlarmManager;

    @Inject
    PredictionTimerManager predictionTimerManager;

    @Inject
    MessageDeserializer messageDeserializer;

    /**
     * The path itself is deserialized into MessageValues before the branches run, even for
     * branches that do not use them.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String action = messageEvent.getPath();
        String nodeId = messageEvent.getSourceNodeId();
        Logg.d(TAG, action);
        MessageValues messageValues = messageDeserializer.deserializeMessageForValues(action);

        // This check is an exact match, while the others test a prefix. A nearby-stops path
        // carrying extra text therefore falls through to the base class.
        if (action.equals("MSG_FIND_NEARBY_TO_PHONE")) {
            findStops(nodeId, false);
            GoogleAnalyticsHelper.trackEvent("android_wear", "from_watch", "watch_find_nearby", -1L);
        } else if (action.startsWith("MSG_GET_PREDICTION_TO_PHONE")) {
            showPredictionNotificationOrderedByWatchForFirstTime(messageValues);
            GoogleAnalyticsHelper.trackEvent("nextbus_tracker", "from_watch", "track_vehicle", -1L);
        } else if (action.startsWith("MSG_GET_FAVOURITES_TO_PHONE")) {
            findStops(nodeId, true);
            GoogleAnalyticsHelper.trackEvent("android_wear", "from_watch", "watch_find_favourites", -1L);
        } else if (action.startsWith("MSG_EXIT_TO_PHONE")) {
            cancelPredictionNotification();
            GoogleAnalyticsHelper.trackEvent("android_wear", "from_watch", "watch_cancel_notification", -1L);
        } else if (action.startsWith("MSG_PAUSE_TO_PHONE")) {
            play(messageValues, false);
        } else if (action.startsWith("MSG_PLAY_TO_PHONE")) {
            play(messageValues, true);
        } else if (action.startsWith("MSG_TIMER_TO_PHONE")) {
            // The values are changed to ask for maximum volume before the timer request uses them.
            messageValues.setMaximizeVolume(true);
            predictionAlarmManager.callServiceToStartTimer(messageValues);
            // The analytics value is the timer's minutes widened to long, or -1 when no minutes
            // were sent.
            GoogleAnalyticsHelper.trackEvent("nextbus_tracker", "from_watch", "track_and_time_vehicle", messageValues.getMinutesForTimer() != null ? messageValues.getMinutesForTimer().intValue() : -1L);
        } else if (action.startsWith("MSG_TOGGLE_FAV_TO_PHONE")) {
            toggleFav(messageValues);
        } else {
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * These are the three extras shared by the toggle-favourite, pause and resume intents.
     */
    private void setParamsForIntent(MessageValues messageValues, Intent intent) {
        intent.putExtra("com.evtania.transitnow.service.extra.ROUTE_TAG", messageValues.getRouteTag());
        intent.putExtra("com.evtania.transitnow.service.extra.STOP_TAG", messageValues.getStopTag());
        intent.putExtra("com.evtania.transitnow.service.extra.STOP_ID", messageValues.getStopId());
    }

    private void toggleFav(MessageValues messageValues) {
        Intent intent = new Intent(this, PredictionNotificationService.class);
        intent.setAction("com.evtania.transitnow.service.action.TOGGLE_FAV_NOTIFICATION");
        setParamsForIntent(messageValues, intent);

        try {
            // If reading the realtime flag throws, the error is logged and the intent is still
            // sent without that extra.
            intent.putExtra("EXTRA_PARAM_IS_REALTIME", messageValues.getIsRealtime());
        } catch (Exception e) {
            Logg.e(TAG, "Problem with adding intent extra for toggling favourite");
        }

        startService(intent);
    }

    /**
     * Tracking is reset before the recurring alarm is scheduled, so a new request starts fresh.
     * Any exception is only logged, and the watch gets no failure reply.
     */
    private void showPredictionNotificationOrderedByWatchForFirstTime(MessageValues messageValues) {
        try {
            predictionTimerManager.resetTracking();
            predictionAlarmManager.setRecurringAlarmForPredictionNotifications(messageValues);
        } catch (Exception e) {
            Logg.e(TAG, e.toString());
        }
    }

    /**
     * The converter is shared state, so the node id and favourites flag are set on it before the
     * fetch that reads them. Only a null or empty result makes this method send the failure
     * message. A non-empty result gets no message from here.
     */
    private void findStops(String nodeId, boolean favouritesOnly) {
        AlertsService.showRegularAlerts(this);
        wearStopListFetcherConverter.setSourceNodeId(nodeId);
        wearStopListFetcherConverter.setFavouritesOnly(favouritesOnly);
        List<StopListItem> stopListItems = wearStopListFetcherConverter.fetchAndCallOnReceiveWithFiltered();

        if (stopListItems == null || stopListItems.isEmpty()) {
            toWearMessenger.foundNearbyStopsFailed(nodeId);
        }
    }

    private void cancelPredictionNotification() {
        Intent intent = new Intent(this, PredictionNotificationService.class);
        intent.setAction("com.evtania.transitnow.service.action.CANCEL_PREDICTION_NOTIFICATION");
        startService(intent);
    }

    /**
     * The play flag picks the resume or pause action and is also written as the realtime extra:
     * resume sends true and pause sends false. The alert-user extra is always false.
     */
    private void play(MessageValues messageValues, boolean play) {
        Intent intent = new Intent(this, PredictionNotificationService.class);
        intent.setAction(play ? "com.evtania.transitnow.service.action.RESUME_PREDICTION_NOTIFICATION" : "com.evtania.transitnow.service.action.PAUSE_PREDICTION_NOTIFICATION");
        setParamsForIntent(messageValues, intent);
        intent.putExtra("EXTRA_PARAM_IS_REALTIME", play);
        intent.putExtra("EXTRA_PARAM_ALERT_USER", false);
        startService(intent);
    }
}
