/*
 * Builds the slash-delimited strings the watch sends to the phone and lists the keys whose
 * messages carry stop data. A stop message is the key followed by route tag, stop tag and stop id,
 * and timer and favourite-toggle messages add one more value. MessageDeserializer splits on the
 * same DELIM and checks the key against MESSAGES_WITH_STOP_DATA.
 */
package com.evtania.transitnow.wearcommunication.messages;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WearAppMessagesToPhone {

	static final String DELIM = "/";
	public static final String MSG_EXIT_TO_PHONE = "MSG_EXIT_TO_PHONE";
	/**
	 * Keys are compared by their string value, which for this key and the prediction key uses GET
	 * rather than FIND.
	 */
	public static final String MSG_FIND_FAVOURITES_TO_PHONE = "MSG_GET_FAVOURITES_TO_PHONE";
	public static final String MSG_FIND_NEARBY_TO_PHONE = "MSG_FIND_NEARBY_TO_PHONE";
	public static final String MSG_FIND_PREDICTION_TO_PHONE = "MSG_GET_PREDICTION_TO_PHONE";
	public static final String MSG_PAUSE_TO_PHONE = "MSG_PAUSE_TO_PHONE";
	public static final String MSG_PLAY_TO_PHONE = "MSG_PLAY_TO_PHONE";
	public static final String MSG_TIMER_TO_PHONE = "MSG_TIMER_TO_PHONE";
	public static final String MSG_TOGGLE_FAV_TO_PHONE = "MSG_TOGGLE_FAV_TO_PHONE";
	
	/**
	 * Only these five keys pass MessageDeserializer's check; for the three bare keys above it
	 * returns null.
	 */
	static final Set<String> MESSAGES_WITH_STOP_DATA = new HashSet<>(Arrays.asList(
			new String [] {MSG_PAUSE_TO_PHONE,
					MSG_PLAY_TO_PHONE,
					MSG_TIMER_TO_PHONE,
					MSG_TOGGLE_FAV_TO_PHONE,
					MSG_FIND_PREDICTION_TO_PHONE
			}));
	
	static String getFindPredictionMessage(String routeTag, String stopTag, String stopId) {
		return MSG_FIND_PREDICTION_TO_PHONE + serializeStopValues(routeTag, stopTag, stopId);
	}
	
	static String getMsgExitToPhone() {
		return MSG_EXIT_TO_PHONE;
	}
	
	static String getMsgFindFavouritesToPhone() {
		return MSG_FIND_FAVOURITES_TO_PHONE;
	}
	
	static String getMsgFindNearbyToPhone() {
		return MSG_FIND_NEARBY_TO_PHONE;
	}

	static String getMsgPauseToPhone(String routeTag, String stopTag, String stopId) {
		return MSG_PAUSE_TO_PHONE + serializeStopValues(routeTag, stopTag, stopId);
	}
	
	static String getMsgPlayToPhone(String routeTag, String stopTag, String stopId) {
		return MSG_PLAY_TO_PHONE + serializeStopValues(routeTag, stopTag, stopId);
	}

	static String getMsgTimerToPhone(String routeTag, String stopTag, String stopId, Integer minutesForTimer) {
		// For example, route "7", stop "1234", id "5678" and 10 minutes give
		// "MSG_TIMER_TO_PHONE/7/1234/5678/10", and a null minutesForTimer is concatenated as
		// "null".
		return MSG_TIMER_TO_PHONE + serializeStopValues(routeTag, stopTag, stopId) + DELIM + minutesForTimer;
	}
	
	static String getMsgToggleFavToPhone(String routeTag, String stopTag, String stopId, Boolean isRealtime) {
		return MSG_TOGGLE_FAV_TO_PHONE + serializeStopValues(routeTag, stopTag, stopId) + DELIM + isRealtime;
	}	
	
	/**
	 * The result starts with DELIM so it can be appended directly after a key.
	 */
	private static String serializeStopValues(String routeTag, String stopTag, String stopId) {
		return DELIM + routeTag + DELIM + stopTag + DELIM + stopId;
	}


}
