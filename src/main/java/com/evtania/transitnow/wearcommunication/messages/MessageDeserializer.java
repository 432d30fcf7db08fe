/*
 * Parses a slash-delimited message string from the watch into a MessageValues holding route tag,
 * stop tag and stop id. Timer and favourite-toggle messages also carry one extra value, which is
 * parsed too. This reverses the builders in WearAppMessagesToPhone.
 */
package com.evtania.transitnow.wearcommunication.messages;

import com.evtania.transitnow.util.Logg;

public class MessageDeserializer {
	
	private static final String TAG = "MessageDeserializer";

	private String replaceStringNullWithNull(String input) {
		if(input.equalsIgnoreCase("null")) {
			return null;
		}
		return input;
	}
	
	public MessageValues deserializeMessageForValues(String messageString) {
		// String.split drops trailing empty parts, so "MSG_PLAY_TO_PHONE/7/1234/" yields only
		// three parts and is rejected below.
		String[] pathComponents = messageString.split(WearAppMessagesToPhone.DELIM);
		String messageType = pathComponents[0];

		// A message needs its key plus three stop values; keys without stop data, such as the exit
		// key, return null here.
		if (!WearAppMessagesToPhone.MESSAGES_WITH_STOP_DATA.contains(messageType) || pathComponents.length <= 3) {
			Logg.w(TAG, "Bad message given, unable to deserialize stop data for : " + messageString);
			return null;
		} else {

			// The builders write null arguments as the text "null", so any casing of it becomes
			// null again here; the key at index 0 is left as is.
			for (int i = 1; i < pathComponents.length; i++) {
				pathComponents[i] = replaceStringNullWithNull(pathComponents[i]);
			}

			String routeTag = pathComponents[1];
			String stopTag = pathComponents[2];
			String stopId = pathComponents[3];

			MessageValues messageValues = new MessageValues();
			messageValues.setStopTag(stopTag);
			messageValues.setStopId(stopId);
			messageValues.setRouteTag(routeTag);

			// A fifth part is read only for timer and toggle keys. A non-numeric timer value
			// throws NumberFormatException, and any toggle text other than "true" in any case
			// gives false.
			if (pathComponents.length > 4) {
				if (messageType.equals(WearAppMessagesToPhone.MSG_TOGGLE_FAV_TO_PHONE)) {
					 String isRealtime = pathComponents[4];
					 messageValues.setIsRealtime(isRealtime != null ? Boolean.parseBoolean(isRealtime) : null);
				} else if (messageType.equals(WearAppMessagesToPhone.MSG_TIMER_TO_PHONE)) {
					 String minutesForTimer = pathComponents[4];
					 messageValues.setMinutesForTimer(minutesForTimer != null ? Integer.parseInt(minutesForTimer) : null);					
				} 
			} 

			return messageValues;
		}
	}
	
}
