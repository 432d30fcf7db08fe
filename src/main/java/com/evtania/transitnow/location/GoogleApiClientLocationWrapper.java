/*
 * Lets one owner swap and drive a location client while the helpers check isConnected and read
 * getClient. A null client makes connect and disconnect do nothing.
 */
package com.evtania.transitnow.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the activity's current location client. newClient replaces it (disconnecting the old one);
 * until then the wrapper has no client and reports not connected.
 */
public class GoogleApiClientLocationWrapper {
    private final GoogleApiClientLocationFactory googleApiClientLocationFactory;
    /**
     * Null until the first newClient. Later calls replace it but never clear it, so after
     * disconnect the old client stays here and connect can reconnect it.
     */
    private GoogleApiClient googleApiClient;

    public GoogleApiClientLocationWrapper(GoogleApiClientLocationFactory googleApiClientLocationFactory) {
        this.googleApiClientLocationFactory = googleApiClientLocationFactory;
    }

    public void newClient(GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        disconnect();
        googleApiClient = googleApiClientLocationFactory.createLocationClient(connectionCallbacks, connectionFailedListener);
    }

    public void connect() {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    public void disconnect() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    public boolean isConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    /**
     * Package-private, for the location helpers, which read it only after isConnected is true.
     */
    GoogleApiClient getClient() {
        return googleApiClient;
    }
}
