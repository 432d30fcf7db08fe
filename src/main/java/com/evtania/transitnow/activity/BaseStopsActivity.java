/*
 * Base watch activity that asks the phone for a list of transit stops over the Wearable message
 * API and hands each result to a subclass. onCreate builds the API client and a refresher.
 * onResume connects, showing the subclass loader first unless stops were fetched within the last
 * 8000 ms. onConnected registers the message listener and sends a nearby or favourites request,
 * chosen by AppConfig. Replies land in onMessageReceived, which always passes a non-null list to
 * onReceivedStops. onPause removes the listener and disconnects, and ambient mode switches the
 * periodic refresh between 15000 and 35000 ms.
 */
package com.evtania.transitnow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.evtania.transitnow.R;
import com.evtania.transitnow.dagger.activity.TransitNowWearBaseActivity;
import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.nextbusdata.StopDeserializer;
import com.evtania.transitnow.util.refresher.Refreshable;
import com.evtania.transitnow.util.refresher.Refresher;
import com.evtania.transitnow.util.refresher.RepeatedRunnable;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class BaseStopsActivity extends TransitNowWearBaseActivity
        implements MessageApi.MessageListener, GoogleApiClient.ConnectionCallbacks,
                    GoogleApiClient.OnConnectionFailedListener, Refreshable {

    private static final String TAG = BaseStopsActivity.class.getSimpleName();
    private static final String MSG_FAILED_TO_FIND_STOPS_TO_WEAR = "MSG_FAILED_TO_FIND_STOPS_TO_WEAR";
    /**
     * A resume within this many ms of the last fetch reconnects without calling onFetchStops, so
     * the loader is not shown again.
     */
    private static final long MIN_DELAY_FETCH_STOPS_MS = 8000L;

    private static final int REFRESH_RATE_IN_MS = 15000;

    private static final int REFRESH_RATE_IN_MS_AMBIENT = 35000;

    /**
     * Set in connectToGoogleClientToFetchStops and compared with the clock in onResume.
     */
    private long lastFetchForStops = 0L;

    /**
     * Shared with subclasses; null until the first reply or the install timeout, and afterwards
     * replaced by an empty list rather than left null.
     */
    protected WearStopListDTO wearStopListDTO;

    @Inject StopDeserializer stopDeserializer;
    @Inject ToPhoneMessenger phoneMessageSender;
    @Inject GoogleApiClientWearFactory googleApiClientWearFactory;
    @Inject AppConfig appConfig;

    private GoogleApiClient googleApiClient;

    private Refresher refresher;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as both connection callback and failure listener; connecting is left
        // to onResume.
        googleApiClient = googleApiClientWearFactory.createWearClient(this, this);
        initRefresh();
    }

    @Override
    public final void onConnected(final Bundle bundle) {
        // The listener is added on every connect because onPause removes it before disconnecting.
        Wearable.MessageApi.addListener(googleApiClient, this);
        if (!appConfig.isFavouritesOnly()) {
            phoneMessageSender.findNearbyAsync();
        }
        else {
            phoneMessageSender.findFavouritesAsync();
        }
        detectIfPhoneAppIsInstalled();
    }

    /**
     * new Handler() binds to the calling thread's Looper, and the check runs 6000 ms after the
     * connect. onMessageReceived always leaves wearStopListDTO non-null, so the toast and empty
     * list appear only if no message of any path arrived in that time. Delivering the empty list
     * lets the subclass leave its loading state.
     */
    private void detectIfPhoneAppIsInstalled() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wearStopListDTO == null) {
                    // we got no data, phone might not be running.
                    Toast.makeText(BaseStopsActivity.this, "Please install Transit Now on your phone.", Toast.LENGTH_LONG).show();
                    wearStopListDTO = new WearStopListDTO(new ArrayList<>(0), null);
                    onReceivedStops(wearStopListDTO);
                }
            }
        }, 6000);
    }

    @Override
    public final void onMessageReceived(final MessageEvent messageEvent) {
        final String path = messageEvent.getPath();
        // Paths are matched by prefix, so any path starting with one of these strings counts as a
        // stops reply.
        if (path.startsWith("MSG_FIND_NEARBY_TO_WEAR")
                || path.startsWith("MSG_GET_FAVOURITES_TO_WEAR")) {
            wearStopListDTO = stopDeserializer.deserializeStops(messageEvent.getData());
        }
        else if (path.startsWith(MSG_FAILED_TO_FIND_STOPS_TO_WEAR)) {
            Log.e(TAG, "MSG_FAILED_TO_FIND_STOPS_TO_WEAR");
            wearStopListDTO = null;
        }

        // A null or empty result is replaced by an empty list with a toast. This covers a parse
        // with no stops, the failure message, and an unrecognised path when no stops were held
        // before. An unrecognised path with stops already held just delivers the existing list
        // again.
        if (!hasStops(wearStopListDTO)) {
            wearStopListDTO = new WearStopListDTO(new ArrayList(0), null);
            if (appConfig.isFavouritesOnly()) {
                Toast.makeText(this, R.string.error_failed_to_find_favourites, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this, R.string.error_failed_to_find_stops, Toast.LENGTH_LONG).show();
            }
        }

        onReceivedStops(wearStopListDTO);
    }

    /**
     * Null-safe at both levels, so it can be called before any reply has arrived.
     */
    public static boolean hasStops(final WearStopListDTO wearStopListDTO) {
        return wearStopListDTO != null
                && wearStopListDTO.getWearStopListDTO() != null
                && !wearStopListDTO.getWearStopListDTO().isEmpty();
    }

    /**
     * The loader is shown before connecting, and the reply comes later through onConnected and
     * onMessageReceived. The timestamp is taken after connect is issued.
     */
    final void connectToGoogleClientToFetchStops() {
        Log.v(TAG, "Refreshing stops...");
        onFetchStops();

        // connect to the google client to communicate with it for nearby API
        googleApiClient.connect();
        lastFetchForStops = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresher.resumeRefresher();

        // For example, with a last fetch at 0 ms, a resume at 10000 ms is past 8000 and fetches
        // with the loader, while a resume at 5000 ms only reconnects. Every branch connects, so
        // onConnected still sends a new request each time.
        if (!hasStops(wearStopListDTO)) {
            Log.d(TAG, "There are no stops when onResume happened");
            connectToGoogleClientToFetchStops();
        } else if (System.currentTimeMillis() - lastFetchForStops > MIN_DELAY_FETCH_STOPS_MS) {
            Log.d(TAG, "App met the threshold to show a nearby");
            connectToGoogleClientToFetchStops();
        } else {
            Log.d(TAG, "App is trying to refresh nearby too fast");
            // Reconnect without showing the loader so the listener is registered again.
            googleApiClient.connect();
        }
    }

    @Override
    protected final void onPause() {
        // pause the updates when the page is no longer visible.
        refresher.pauseRefresher();
        // The listener is only removed and the client only disconnected when it is connected;
        // otherwise only the refresher is paused.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Wearable.MessageApi.removeListener(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public final void onConnectionSuspended(final int i) {
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
    }

    /**
     * Called when the stops have been received from the remote device.
     * @param wearStopListDTO an empty list if the call failed or no stops were found.
     */
    abstract void onReceivedStops(final WearStopListDTO wearStopListDTO);

    /**
     * Called just before connecting to fetch stops; subclasses use it to show a loading state.
     */
    abstract void onFetchStops();

    @Override
    public void onRefresh() {
        Log.d("ABMIENT", "onRefresh");
        if (!appConfig.isFavouritesOnly()) {
            phoneMessageSender.findNearbyAsync();
        }
        else {
            phoneMessageSender.findFavouritesAsync();
        }
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        Log.d("ABMIENT", "onUpdateAmbient");

        // Refresh the stops on each ambient update
        onRefresh();
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
        appConfig.setAmbientEnabled(false);
        Log.d("ABMIENT", "onExitAmbient");

        //Set the Refresh rate only if it has been loaded
        if (refresher != null) {
            refresher.setRefreshRateInMs(REFRESH_RATE_IN_MS);
        }
    }

    @Override
    public void onEnterAmbient(final Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        appConfig.setAmbientEnabled(true);
        Log.d("ABMIENT", "onEnterAmbient");

        //Set the Refresh rate only if it has been loaded
        if (refresher != null) {
            refresher.setRefreshRateInMs(REFRESH_RATE_IN_MS_AMBIENT);
        }
    }

    /**
     * The refresher starts at the interactive rate, and the ambient callbacks change that rate
     * later. RepeatedRunnable is given both the refresher and this Refreshable.
     */
    private void initRefresh() {
        refresher = new Refresher(TAG, REFRESH_RATE_IN_MS);
        refresher.setRunnable(new RepeatedRunnable(refresher, this));
    }
}
