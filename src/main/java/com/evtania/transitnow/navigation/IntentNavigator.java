/*
 * Builds the Intents and extra bundles for the stop-details and subway-schedule screens, for
 * launches that come from outside the app as well as from ActivityNavigator.
 */
package com.evtania.transitnow.navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;

public class IntentNavigator {
    public static PendingIntent getStopDetailsPendingIntent(String routeId, String stopId, String internalStopId, Context context) {
        final Intent stopDetailsIntent = new Intent(context, StopDetailsActivity.class);
        Bundle extras = getStopDetailsPendingIntentBundle(routeId, stopId, internalStopId);
        stopDetailsIntent.putExtras(extras);
        // Request code 0 with FLAG_UPDATE_CURRENT makes matching pending intents for this activity
        // share one token, so each call replaces the extras of the one before; FLAG_MUTABLE lets
        // the sender fill in the intent later.
        return PendingIntent.getActivity(context, 0, stopDetailsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static Bundle getStopDetailsPendingIntentBundle(String routeId, String stopId, String internalStopId)
    {
        Bundle extras = new Bundle();
        extras.putString("ACTIVITY_PARAM_STOP_ID", internalStopId);
        // routeId is stored under the route-tag key and stopId under the stop-tag key, the same
        // keys ActivityNavigator uses.
        extras.putString("ACTIVITY_PARAM_ROUTE_TAG", routeId);
        extras.putString("ACTIVITY_PARAM_STOP_TAG", stopId);
        // Marks the launch as coming from outside the app's own screens.
        extras.putBoolean("EXTRA_PARAM_FROM_EXTERNAL", true);
        return extras;
    }

    public static Bundle getSubwayScheduleBundle(final StopListItem stopListItem) {
        // Requires a non-null DTO and title; the name is trimmed before it is stored.
        String subwayName = stopListItem.getStopDTO().getTitle().trim();
        Bundle extras = new Bundle();
        extras.putString("KEY_SUBWAY_NAME", subwayName);
        extras.putString("KEY_SUBWAY_ID", stopListItem.getStopTag());
        extras.putString("KEY_SUBWAY_ROUTE_TAG", stopListItem.getRouteTag());
        return extras;
    }
}
