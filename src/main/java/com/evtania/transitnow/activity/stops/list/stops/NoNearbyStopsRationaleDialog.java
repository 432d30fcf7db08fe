/*
 * Builds and shows an alert explaining why no nearby stops were found, choosing its title, message
 * text and second button from the current location permission state. If fine or coarse location is
 * not granted, the dialog asks for the permission, and its button logs an analytics event and
 * opens the app settings through the navigator. Otherwise it points to disabled location, and its
 * button logs a different event and opens the system location settings. The message is always the
 * shared first sentence plus one reason string.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.navigation.ActivityNavigator;

public class NoNearbyStopsRationaleDialog {
    private final Activity activity;
    private final ActivityNavigator navigator;

    public NoNearbyStopsRationaleDialog(Activity activity, ActivityNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    void showRationaleForNoNearbyStops() {
        String message = activity.getString(R.string.no_nearby_rationale_msg_1);

        final boolean hasFineLocationPerm = ActivityCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean hasCoarseLocationPerm = ActivityCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Blocked unless both location permissions are granted
        final boolean locationPermsBlocked = !(hasFineLocationPerm && hasCoarseLocationPerm);

        // The title set here is the default for the location-disabled case. It is replaced below
        // when permissions are blocked, so the builder's title depends on which branch runs.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.no_nearby_rationale_dialog_title))
            .setPositiveButton(activity.getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // nothing to do
                    }
            });

        // Only one of the two branches adds a negative button and a reason, so the dialog always
        // ends up with exactly two buttons.
        if (locationPermsBlocked) {
            dialog.setTitle(R.string.location_permission_required_title);
            dialog.setNegativeButton(activity.getString(R.string.no_nearby_rationale_dialog_enable_permission_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GoogleAnalyticsHelper.trackEvent("nearby_stops_list", "click", "show_permission_settings", -1L);
                    navigator.goToAppSettings();
                }
            });

            // The reason is joined with += and no separator, so its text follows directly after
            // the first sentence.
            message += activity.getString(R.string.no_nearby_rationale_reason_location_denied);
        } else {
            dialog.setNegativeButton(activity.getString(R.string.no_nearby_rationale_dialog_enable_location_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GoogleAnalyticsHelper.trackEvent("nearby_stops_list", "click", "show_location_settings", -1L);
                    navigator.showSystemLocationSettings();
                }
            });

            message += activity.getString(R.string.no_nearby_rationale_dialog_location_disabled);
        }

        // The message is set only after the branch has appended its reason; setting it earlier
        // would show the first sentence alone.
        dialog.setMessage(message);

        dialog.create().show();
    }
}
