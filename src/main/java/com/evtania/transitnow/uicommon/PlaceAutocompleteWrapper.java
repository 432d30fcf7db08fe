/*
 * Opens the Google Places autocomplete screen as an overlay above the given activity and asks for
 * each chosen place's ID, name, coordinates and address. The Places SDK is initialized on first
 * use with the app's maps key, and later calls reuse it. When the config has a non-blank country
 * code, results are limited to that country; for the "ttc" agency they are also biased toward a
 * fixed rectangle of coordinates. The chosen place comes back to the activity's onActivityResult
 * under the int passed in, and an analytics event records each opening.
 */
package com.evtania.transitnow.uicommon;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlaceAutocompleteWrapper {
    private final Activity activity;
    private final AppConfig appConfig;

    public PlaceAutocompleteWrapper(Activity activity, AppConfig appConfig) {
        this.activity = activity;
        this.appConfig = appConfig;
    }

    /**
     * The bias only applies when the agency tag is exactly "ttc". It is only reached when a
     * country code is set, so with no country there is no bias at all.
     */
    private void setBoundBiasForToronto(Autocomplete.IntentBuilder intentBuilder) {
        if (appConfig.getAgencyTag().equals("ttc")) {
            intentBuilder.setLocationBias(
                RectangularBounds.newInstance(new LatLng(43.556020, -79.574811), new LatLng(43.863723, -79.257468))
            );
        }
    }

    public void startAutocompleteActivity(int resultCode) {
        // Places.initialize is only needed once per process; checking first avoids initializing it
        // again on every search.
        if (!Places.isInitialized()) {
            Places.initialize(activity, activity.getString(R.string.google_maps_key));
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        Autocomplete.IntentBuilder intentBuilder = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields);

        String countryCode = appConfig.getCountryCode();
        if (StringUtils.isNotBlank(countryCode)) {
            setBoundBiasForToronto(intentBuilder);
            intentBuilder.setCountry(countryCode);
        }

        Intent intent = intentBuilder.build(activity);
        // Suppresses the activity transition so the overlay appears at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The int argument is used as the request code, so the activity must compare against the
        // same value when the result comes back.
        activity.startActivityForResult(intent, resultCode);
        GoogleAnalyticsHelper.trackEvent("search_location_open");
    }
}
