package com.evtania.transitnow.util;

// Connectivity state of the device, with a display label.
public enum NetworkStatus {
    /**
     * toString returns this label, not the constant name; UNKNOWN_OR_ERROR prints "UNKNOWN".
     */
    ONLINE_VALIDATED("Online Validated"),
    ONLINE("Online"),
    OFFLINE("Offline"),
    UNKNOWN_OR_ERROR("UNKNOWN");

    private final String statusMessage;

    NetworkStatus(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return statusMessage;
    }
}
