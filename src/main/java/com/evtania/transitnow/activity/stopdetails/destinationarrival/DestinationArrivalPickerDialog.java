/*
 * Extends the generic picker dialog with a memory of the destination stop last picked for each
 * agency, route and direction. That memory lives in its own SharedPreferences file. The wizard
 * calls getIdOfRecentStop while building the stop list so that stop can be pinned at the top. It
 * calls updateRecentStop once the user picks a stop.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;

public class DestinationArrivalPickerDialog extends GenericPickerDialog {

    private static final String PREFERENCE_NAME = "RecentDestinationArrivalStop";
    private static final String PROPERTY_DESTINATION_ARRIVAL_RECENT_STOPS = "PROPERTY_DESTINATION_ARRIVAL_RECENT_STOPS";

    private final AppConfig appConfig;

    public DestinationArrivalPickerDialog(Activity activity, GenericPickerRecyclerAdapter genericPickerRecyclerAdapter, AppConfig appConfig) {
        super(activity, genericPickerRecyclerAdapter, appConfig);
        this.appConfig = appConfig;
    }

    // The recent stop is remembered per agency, route and direction.
    private String createPrefKey(Stop stop) {
        String routeTag = stop.getRoute().getTag();
        String directionName = DirectionUtil.extractDirectionNameGroupingIncludingTitle(stop.getDirections());
        // With no direction grouping the key is just prefix + agency + route, so every direction
        // of that route shares one remembered stop.
        if (directionName == null) {
            directionName = "";
        }
        // Parts are joined with no separator, so the key depends only on the concatenated text.
        return PROPERTY_DESTINATION_ARRIVAL_RECENT_STOPS + appConfig.getAgencyTag() + routeTag + directionName;
    }

    private SharedPreferences getSharedPreferences() {
        return activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    String getIdOfRecentStop(Stop stop) {
        String key = createPrefKey(stop);
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(key, null);
    }

    void updateRecentStop(Stop stop) {
        String key = createPrefKey(stop);
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Uses apply, which updates the in-memory preferences at once and writes to disk in the
        // background, so the next getIdOfRecentStop already sees the new id.
        sharedPreferences.edit().putString(key, stop.getId()).apply();
    }
}
