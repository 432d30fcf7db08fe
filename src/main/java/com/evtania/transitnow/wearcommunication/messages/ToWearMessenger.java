/*
 * Sends phone-to-watch messages through a single GoogleApiClient built at construction. Stop lists
 * and prediction notifications are wrapped with Parcels.wrap and turned into bytes by
 * ParcelableUtil.marshall before MessageToNodeSender.sendMessage is called with a key from
 * WearAppMessagesToWear. The other messages carry only a key. The favourite and nearby replies and
 * the find-stops failure take a node id, while clearing and prediction notifications use the
 * sendMessage form without one.
 */
package com.evtania.transitnow.wearcommunication.messages;

import com.google.android.gms.common.api.GoogleApiClient;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.MessageToNodeSender;
import com.evtania.transitnow.wearcommunication.dto.ParcelableUtil;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification;
import com.evtania.transitnow.wearcommunication.dto.PredictionTimerData;
import com.evtania.transitnow.wearcommunication.dto.StopSerializer;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;

import org.parceler.Parcels;

public class ToWearMessenger {
	@SuppressWarnings("unused")
	private static final String TAG = "ToWearMessenger";
	
	private final GoogleApiClient wearClient;
	private final StopSerializer stopSerializer;
	private final AppConfig appConfig;

	public ToWearMessenger(GoogleApiClientWearFactory googleApiClientWearFactory, StopSerializer stopSerializer, AppConfig appConfig) {
		this.stopSerializer = stopSerializer;
		this.appConfig = appConfig;
		// Created once here and reused by every send method.
		wearClient = googleApiClientWearFactory.createWearClient();
	}

	/**
	 * The byte layout follows WearStopListDTO$$Parcelable.write: identity number, agency tag, item
	 * count or -1, and then each item.
	 */
	private byte[] getBytes(WearStopListDTO favouriteStops) {
		return ParcelableUtil.marshall(Parcels.wrap(favouriteStops));
	}

	public void clearNotifications() {
		byte[] nearbyStopsPayload = null;
		// This message and the failure message carry a null payload. Only the key is sent, plus
		// the target node id for the failure.
		MessageToNodeSender.sendMessage(wearClient, WearAppMessagesToWear.MSG_CLEAR_NOTIFICATION_TO_WEAR, nearbyStopsPayload);
	}
	
	public void foundNearbyStopsFailed(String nodeId) {
		byte[] nearbyStopsPayload = null;
		MessageToNodeSender.sendMessage(wearClient, WearAppMessagesToWear.MSG_FAILED_TO_FIND_STOPS_TO_WEAR, nearbyStopsPayload, nodeId);
	}

	public void sendFavouriteStops(String nodeId, WearStopListDTO favouriteStops) {
		byte[] payload = getBytes(favouriteStops);
		MessageToNodeSender.sendMessage(wearClient, WearAppMessagesToWear.MSG_FOUND_FAVOURITES_TO_WEAR, payload, nodeId);
	}
	
	public void sendNearbyStops(String nodeId, WearStopListDTO nearbyStops) {
		byte[] payload = getBytes(nearbyStops);
		MessageToNodeSender.sendMessage(wearClient, WearAppMessagesToWear.MSG_FOUND_NEARBY_TO_WEAR, payload, nodeId);
	}	
	
	/**
	 * The arguments go by position into the PredictionNotification constructor. Several of them
	 * share a type, so a swapped pair of booleans or strings still compiles but sends the wrong
	 * data.
	 */
	public void sendPredictionNotification(String stopId, String stopTag, String routeTag, boolean isRealtime, boolean isTimeToNotifyUser, boolean isTimerSet, String contentTitle, String secondPageContentText, int backgroundSeverityConstant, PredictionTimerData timerData, String contentText, boolean isFavouriteStop, boolean goingToAlertUser) {
		PredictionNotification predictionData = new PredictionNotification(stopId, stopTag, routeTag, isRealtime, isTimeToNotifyUser, 
				isTimerSet, contentTitle, secondPageContentText, backgroundSeverityConstant, timerData, contentText, isFavouriteStop, goingToAlertUser);
		byte [] data = ParcelableUtil.marshall(Parcels.wrap(predictionData));
		MessageToNodeSender.sendMessage(wearClient, WearAppMessagesToWear.MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR, data);
	}	
}
