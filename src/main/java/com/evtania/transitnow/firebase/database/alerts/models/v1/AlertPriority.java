/*
 * Priority levels that Alert.getPriority maps its stored string onto, with HIGH as the fallback.
 */
package com.evtania.transitnow.firebase.database.alerts.models.v1;

public enum AlertPriority {
	URGENT,
	HIGH,
	LOW
}
