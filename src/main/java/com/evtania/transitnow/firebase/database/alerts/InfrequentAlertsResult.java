/*
 * Pairs the alerts read from offline storage with a flag that tells the caller whether frequent
 * alerts must be fetched again.
 */
package com.evtania.transitnow.firebase.database.alerts;

import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;

import java.util.List;

public class InfrequentAlertsResult {
    private final List<Alert> alerts;
    private final FetchStatus status;

    public InfrequentAlertsResult(List<Alert> alerts, FetchStatus status) {
        this.alerts = alerts;
        this.status = status;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public FetchStatus getStatus() {
        return status;
    }

    /**
     * The storage task sends an empty list with NO_FETCH_REQUIRED, and also with REQUIRES_FETCH
     * when its service is gone.
     */
    public enum FetchStatus {
        REQUIRES_FETCH,
        NO_FETCH_REQUIRED
    }
}
