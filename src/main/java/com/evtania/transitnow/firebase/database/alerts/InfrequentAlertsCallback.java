/*
 * Receives the infrequent-alerts lookup result once the background task finishes.
 */
package com.evtania.transitnow.firebase.database.alerts;

public interface InfrequentAlertsCallback {
    void onAlertsFetched(InfrequentAlertsResult result);
}
