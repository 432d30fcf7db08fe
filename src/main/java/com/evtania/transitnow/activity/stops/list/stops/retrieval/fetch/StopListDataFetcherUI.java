/*
 * Starts stop list fetches for screens. Each call builds a fresh StopListDataFetcherAsyncTask with
 * the shared fetcher, notifier and context and executes it with one location, so results reach
 * listeners registered on the notifier. The LatLng overloads turn coordinates into a Location
 * through LocationFactory and always show the progress dialog. Nothing here cancels or merges
 * earlier tasks, so repeated calls each run their own fetch.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.evtania.transitnow.util.LocationFactory;
import com.evtania.transitnow.util.Logg;

public class StopListDataFetcherUI {

    private static final String TAG = "StopListDataFetcherUI";

    private final StopListDataFetcher stopListDataFetcher;
    private final StopListDataFetcherNotifier stopListDataFetcherNotifier;
    /**
     * Held strongly here, while each task keeps only a weak reference to it.
     */
    private final Context activityContext;

    public StopListDataFetcherUI(StopListDataFetcher stopListDataFetcher,
                                 StopListDataFetcherNotifier stopListDataFetcherNotifier,
                                 Context activityContext) {
        this.stopListDataFetcher = stopListDataFetcher;
        this.stopListDataFetcherNotifier = stopListDataFetcherNotifier;
        this.activityContext = activityContext;
    }

    public void fetchStopListData(Location currentLocation, boolean showProgressDialog) {
        Logg.d(TAG, "Fetching stop data [new async task starting...]");
        // Same as the three-argument form with forceEmptyPredictions false.
        new StopListDataFetcherAsyncTask(stopListDataFetcher, stopListDataFetcherNotifier, activityContext, showProgressDialog, false).execute(new Location[]{currentLocation});
    }

    public void fetchStopListData(Location currentLocation, boolean showProgressDialog, boolean forceEmptyPredictions) {
        Logg.d(TAG, "Fetching stop data [new async task starting...]");
        new StopListDataFetcherAsyncTask(stopListDataFetcher, stopListDataFetcherNotifier, activityContext, showProgressDialog, forceEmptyPredictions).execute(new Location[]{currentLocation});
    }

    public void fetchStopListData(LatLng latLng) {
        fetchStopListData(LocationFactory.createCustomLocation(latLng.latitude, latLng.longitude), true, false);
    }

    /**
     * Passes true for forceEmptyPredictions, which the task forwards to
     * fetchNearbyAndFavouriteStopListData.
     */
    public void fetchStopListDataWithForceEmptyPredictions(LatLng latLng) {
        fetchStopListData(LocationFactory.createCustomLocation(latLng.latitude, latLng.longitude), true, true);
    }
}
