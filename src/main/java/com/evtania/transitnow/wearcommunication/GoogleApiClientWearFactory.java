/*
 * Builds GoogleApiClient instances for talking to Wear devices, either bare or with connection
 * callbacks and a failure listener attached. Each call returns a new client that is not yet
 * connected, and the caller does the connecting.
 */
package com.evtania.transitnow.wearcommunication;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public class GoogleApiClientWearFactory {
    private final Context context;

    public GoogleApiClientWearFactory(Context context) {
        this.context = context;
    }

    /**
     * addApiIfAvailable lets build succeed on devices without Wearable support. On those devices
     * the API is simply absent from the client.
     */
    private GoogleApiClient.Builder builder() {
        return new GoogleApiClient.Builder(context)
                .addApiIfAvailable(Wearable.API);
    }

    public GoogleApiClient createWearClient() {
        return builder().build();
    }

    public GoogleApiClient createWearClient(GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        GoogleApiClient.Builder builder = builder();
        builder.addConnectionCallbacks(connectionCallbacks);
        builder.addOnConnectionFailedListener(connectionFailedListener);
        return builder.build();
    }
}
