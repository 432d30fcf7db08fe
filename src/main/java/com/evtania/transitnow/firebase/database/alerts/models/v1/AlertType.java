/*
 * Kinds of alert that Alert.getAlertType resolves from its type string, with ALERT as the
 * fallback.
 */
package com.evtania.transitnow.firebase.database.alerts.models.v1;

public enum AlertType {
	ALERT,
	SUBWAY_CLOSURE,
	DIVERSION,
	FIXED_NB_DARK,
	NEXTBUS_MESSAGE
}
