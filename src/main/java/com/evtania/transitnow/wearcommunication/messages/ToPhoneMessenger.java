/*
 * Sends wear-app requests to the phone as string messages built by WearAppMessagesToPhone, and
 * none of them carries a data payload. The three find calls go through ToPhoneMessengerHelper,
 * which runs a ToPhoneMessengerAsyncTask that makes a fresh wear client from the factory and sends
 * the message off the calling thread. The notification calls instead send right away on the
 * calling thread through MessageToNodeSender, reusing the single client made in the constructor.
 */
package com.evtania.transitnow.wearcommunication.messages;

import com.google.android.gms.common.api.GoogleApiClient;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.MessageToNodeSender;

public class ToPhoneMessenger {
    private final ToPhoneMessengerHelper phoneMessageSenderHelper;
    private final GoogleApiClient wearClient;

    /**
     * single constructor
     *
     * @param phoneMessageSenderHelper ToPhoneMessengerHelper used for asynchronous messages
     * @param apiClientWearFactory     factory creating the wear client used for notification messages
     */
    public ToPhoneMessenger(ToPhoneMessengerHelper phoneMessageSenderHelper, GoogleApiClientWearFactory apiClientWearFactory) {
        this.phoneMessageSenderHelper = phoneMessageSenderHelper;
        // The client is created once here and shared by every notification call, so the factory
        // must be able to produce it at construction time.
        this.wearClient = apiClientWearFactory.createWearClient();
    }

    public void findPredictionAsync(String routeTag, String stopTag, String stopId) {
        final String message = WearAppMessagesToPhone.getFindPredictionMessage(routeTag, stopTag, stopId);

        // Null data means only the message string is sent; the helper returns once the task is
        // started, so no result comes back to this caller.
        phoneMessageSenderHelper.sendMessageToPhone(message, null);
    }

    public void findNearbyAsync() {
        String msg = WearAppMessagesToPhone.getMsgFindNearbyToPhone();
        phoneMessageSenderHelper.sendMessageToPhone(msg, null);
    }

    public void findFavouritesAsync() {
        final String message = WearAppMessagesToPhone.getMsgFindFavouritesToPhone();
        phoneMessageSenderHelper.sendMessageToPhone(message, null);
    }

    public void doNotificationExit() {
        final String message = WearAppMessagesToPhone.getMsgExitToPhone();
        // Unlike the find calls, this sends synchronously with the stored client rather than
        // through an AsyncTask.
        MessageToNodeSender.sendMessage(this.wearClient, message, null);
    }

    public void doNotificationPause(String routeTag, String stopTag, String stopId) {
        final String message = WearAppMessagesToPhone.getMsgPauseToPhone(routeTag, stopTag, stopId);
        MessageToNodeSender.sendMessage(this.wearClient, message, null);
    }

    public void doNotificationPlay(String routeTag, String stopTag, String stopId) {
        final String message = WearAppMessagesToPhone.getMsgPlayToPhone(routeTag, stopTag, stopId);
        MessageToNodeSender.sendMessage(this.wearClient, message, null);
    }

    public void doNotificationSetTimer(String routeTag, String stopTag, String stopId, int timerMinutes) {
        final String message = WearAppMessagesToPhone.getMsgTimerToPhone(routeTag, stopTag, stopId, timerMinutes);
        MessageToNodeSender.sendMessage(this.wearClient, message, null);
    }

    public void doNotificationToggleFavourite(String routeTag, String stopTag, String stopId, boolean isRealtime) {
        String message = WearAppMessagesToPhone.getMsgToggleFavToPhone(routeTag, stopTag, stopId, isRealtime);
        MessageToNodeSender.sendMessage(this.wearClient, message, null);
    }
}
