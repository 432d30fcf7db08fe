/*
 * Builds location clients from one context, each with only the location API added. One kind has no
 * listeners; the other reports connection results to the given callbacks. Every call returns a new
 * client that is not yet connected.
 */
package com.evtania.transitnow.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class GoogleApiClientLocationFactory {
    private final Context context;

    public GoogleApiClientLocationFactory(Context context) {
        this.context = context;
    }

    /**
     * Both kinds of client start from this builder, so they carry the same API set.
     */
    private GoogleApiClient.Builder builder() {
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API);
    }

    /**
     * A client without listeners, for callers that connect it blocking.
     */
    public GoogleApiClient createLocationClient() {
        return builder().build();
    }

    /**
     * The caller is responsible for connecting the client.
     */
    public GoogleApiClient createLocationClient(GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return builder()
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
    }
}
