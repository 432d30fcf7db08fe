// Stand-in for the Places SDK's autocomplete intents. The request intent opens AutocompleteActivity
// with the mode, fields, country and bias as extras; a result intent carries the chosen Place under
// EXTRA_PLACE or an error Status under EXTRA_STATUS.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    public static final String EXTRA_PLACE = "places/selected_place";
    public static final String EXTRA_STATUS = "places/status";
    public static final String EXTRA_MODE = "places/mode";
    public static final String EXTRA_FIELDS = "places/fields";
    public static final String EXTRA_COUNTRY = "places/country";
    /** Southwest latitude and longitude, then northeast latitude and longitude. */
    public static final String EXTRA_BOUNDS = "places/bounds";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final ArrayList<Place.Field> fields;
        private LocationBias locationBias;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = new ArrayList<>(fields);
        }

        public IntentBuilder setLocationBias(LocationBias locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            // The intent opens the stub AutocompleteActivity, which returns RESULT_CANCELED at
            // once, so a caller never gets a Place or an error Status back, unlike the SDK's
            // search screen.
            Intent intent = new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_FIELDS, fields)
                    .putExtra(EXTRA_COUNTRY, country);
            // Only rectangular bounds reach the intent, flattened to four doubles; any other
            // LocationBias is dropped.
            if (locationBias instanceof RectangularBounds) {
                RectangularBounds bounds = (RectangularBounds) locationBias;
                intent.putExtra(EXTRA_BOUNDS, new double[]{bounds.getSouthwest().latitude, bounds.getSouthwest().longitude,
                        bounds.getNortheast().latitude, bounds.getNortheast().longitude});
            }
            return intent;
        }
    }
}
