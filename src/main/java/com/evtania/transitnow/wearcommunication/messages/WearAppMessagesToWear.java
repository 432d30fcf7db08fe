/*
 * Holds the keys that ToWearMessenger passes to MessageToNodeSender.sendMessage for each
 * watch-bound message; the favourites and nearby values read GET and FIND, not FOUND.
 */
package com.evtania.transitnow.wearcommunication.messages;

public class WearAppMessagesToWear {
	public static final String MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR = "MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR";
	public static final String MSG_FAILED_TO_FIND_STOPS_TO_WEAR = "MSG_FAILED_TO_FIND_STOPS_TO_WEAR";
	public static final String MSG_FOUND_FAVOURITES_TO_WEAR = "MSG_GET_FAVOURITES_TO_WEAR";
	public static final String MSG_FOUND_NEARBY_TO_WEAR = "MSG_FIND_NEARBY_TO_WEAR";
	public static final String MSG_CLEAR_NOTIFICATION_TO_WEAR = "MSG_CLEAR_NOTIFICATION_TO_WEAR";
}
