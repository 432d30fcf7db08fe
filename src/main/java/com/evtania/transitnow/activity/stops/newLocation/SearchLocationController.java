/*
 * Turns a chosen location into a nearby-stop search. openSearchPlacesAutocomplete launches the
 * place autocomplete screen, and results come back through the two handle methods, which take the
 * request code, result code and Intent. A matching success result yields a Location, either from
 * the autocomplete Place's coordinates or from the connecting-routes extra. goToLocation then
 * tells SearchLocationNotifier listeners, switches the stop list to NEARBY, searches stops at that
 * location and shows the map tab.
 */
package com.evtania.transitnow.activity.stops.newLocation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.uicommon.ActivityResultCodes;
import com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper;
import com.evtania.transitnow.util.LocationFactory;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

public class SearchLocationController {
    private static final String TAG = "SearchLocationCtrl";
    /**
     * The autocomplete wrapper and the notifier come through dagger Lazy, so each is built only on
     * its first get() call.
     */
    private final Lazy<PlaceAutocompleteWrapper> placeAutocompleteWrapper;
    private final StopListController stopListController;
    private final StopsTabsController stopsTabsController;
    private final Lazy<SearchLocationNotifier> searchLocationNotifier;

    public SearchLocationController(Lazy<PlaceAutocompleteWrapper> placeAutocompleteWrapper,
                                    StopListController stopListController, StopsTabsController stopsTabsController, Lazy<SearchLocationNotifier> searchLocationNotifier) {
        this.placeAutocompleteWrapper = placeAutocompleteWrapper;
        this.stopListController = stopListController;
        this.stopsTabsController = stopsTabsController;
        this.searchLocationNotifier = searchLocationNotifier;
    }

    /**
     * The order matters: listeners hear of the new location first, then the list state becomes
     * NEARBY before the custom-location stop search runs, and only then does the UI switch to the
     * map tab.
     */
    private void goToLocation(final Location userLocalLocation) {
        searchLocationNotifier.get().notify(userLocalLocation);
        stopListController.updateListState(StopListState.NEARBY);
        stopListController.findStopsByCustomLocation(userLocalLocation);
        stopsTabsController.goToMap();
    }

    /**
     * Acts only when the request code is FIND_CONNECTING_ROUTES_RESULT_CODE and the result is
     * RESULT_OK; any other pair returns without doing anything.
     */
    public void handleConnectingRoutesResultCode(final int requestCode, final int resultCode, final Intent intent) {
        // the connecting routes search
        if (requestCode == ActivityResultCodes.FIND_CONNECTING_ROUTES_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The Intent is read without a null check on RESULT_OK; getParcelableExtra returns
                // null when the key is absent, and that case is skipped below.
                Location connectingRoutesLocation =
                        intent.getParcelableExtra("FIND_CONNECTING_ROUTES_RESULT_KEY");
                if (connectingRoutesLocation != null) {
                    goToLocation(connectingRoutesLocation);
                    Logg.v(TAG, "Finding connecting routes for for " + connectingRoutesLocation);
                }
            }
        }
    }

    /**
     * Acts only on PLACE_AUTOCOMPLETE_RESULT_CODE and splits on three result codes: success,
     * autocomplete error and user cancel; other codes are ignored.
     */
    public void handleSearchNewLocationResultCode(final int requestCode, final int resultCode, final Intent intent) {
        // the place autocomplete search
        if (requestCode == ActivityResultCodes.PLACE_AUTOCOMPLETE_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(intent);
                // A place without coordinates is dropped silently, so no search runs and no
                // analytics event is sent.
                if (place.getLatLng() != null) {
                    Location userLocalLocation = LocationFactory.createCustomLocation(place.getLatLng().latitude, place.getLatLng().longitude);
                    goToLocation(userLocalLocation);
                    GoogleAnalyticsHelper.trackEvent("search_location_complete");
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On RESULT_ERROR the Intent carries a Status instead of a Place, and its message
                // is only logged.
                Status status = Autocomplete.getStatusFromIntent(intent);
                Logg.e(TAG, status.getStatusMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user canceled the operation.
                Logg.v(TAG, "User canceled search.");
            }
        }
    }

    public void openSearchPlacesAutocomplete() {
        // The request code passed here must be the one handleSearchNewLocationResultCode checks,
        // or the result is ignored.
        placeAutocompleteWrapper.get().startAutocompleteActivity(ActivityResultCodes.PLACE_AUTOCOMPLETE_RESULT_CODE);
    }
}
