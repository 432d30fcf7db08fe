/*
 * Runs a two-step picker for the friend vehicle tracker: first a list of routes, then a list of
 * stops for one route direction. askForRoute must be called first. It stores the result listener
 * and opens the local Nextbus API that askForDestinationStop later reads, and onDismiss cleans
 * that API up. Clicks on either list come back through onItemClick, which forwards them to the
 * listener by item type. Each picked route is also saved in private shared preferences so the next
 * route list can mark it as recent.
 */
package com.evtania.transitnow.activity.stops.friendvehicletracker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialogConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerOnItemClickedListener;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;

import java.util.List;

public class FriendVehicleTrackerAssistantPickerDialog extends GenericPickerDialog implements GenericPickerOnItemClickedListener, DialogInterface.OnDismissListener {

    /**
     * Name of the private preferences file and the key inside it; together they hold only the tag
     * of the last route the user picked.
     */
    private static final String PREFERENCE_NAME = "FriendVehicleAssistant";
    private static final String PROPERTY_RECENT_ROUTE = "PROPERTY_RECENT_ROUTE";

    private GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter;
    private NextbusLocalAPIFactory nextbusLocalAPIFactory;
    /**
     * Created in askForRoute and shared with askForDestinationStop until onDismiss cleans it up;
     * it is null before the first askForRoute.
     */
    private NextbusLocalAPI nextbusLocalAPI;
    private OnResultPickedListener onResultPickedListener;

    public FriendVehicleTrackerAssistantPickerDialog(Activity activity,
                                                     GenericPickerRecyclerAdapter adapter,
                                                     AppConfig appConfig,
                                                     GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter,
                                                     NextbusLocalAPIFactory nextbusLocalAPIFactory) {
        super(activity, adapter, appConfig);
        this.genericPickerBaseItemNextbusConverter = genericPickerBaseItemNextbusConverter;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
    }

    /**
     * Returns null when no route has been picked yet, and getRoutes receives that null.
     */
    private String getIdOfRecentRoute() {
        return getSharedPreferences().getString(PROPERTY_RECENT_ROUTE, null);
    }

    private SharedPreferences getSharedPreferences() {
        return activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() queues the write without blocking the UI thread, so a crash right after a pick may
     * lose it.
     */
    private void updateRecentRoute(final String routeTag) {
        getSharedPreferences()
                .edit()
                .putString(PROPERTY_RECENT_ROUTE, routeTag)
                .apply();
    }

    /**
     * Second step, called after a route is picked: it lists stops for the given route and
     * direction, with text-only filtering and no item indicator.
     */
    void askForDestinationStop(final String routeTag, final String directionTag) {
        // If the local API is no longer open, the event is only logged and the stop list is never
        // shown.
        if (!nextbusLocalAPI.isOpen()) {
            GoogleAnalyticsHelper.trackEvent("realm_closed_prematurely");
            return;
        }
        List<PickeableItem> items = genericPickerBaseItemNextbusConverter.getStops(nextbusLocalAPI, routeTag, directionTag, false);

        GenericPickerDialogConfig dialogConfig = new GenericPickerDialogConfig();
        dialogConfig.setItems(items);
        dialogConfig.setGenericPickerOnItemClickedListener(this);
        dialogConfig.setFilteringEnabled(true);
        dialogConfig.setOnDismissListener(this);
        dialogConfig.setNumericInput(false);
        dialogConfig.setItemIndicatorEnabled(false);
        dialogConfig.setTitle(activity.getString(R.string.friend_tracker_pick_destination));

        // updateDialog is used here instead of showDialog, so the stop list follows the route list
        // in the dialog that askForRoute opened.
        updateDialog(dialogConfig);
    }

    /**
     * First step: it must run before askForDestinationStop or onItemClick, because it sets both
     * the listener and the local API they use.
     */
    void askForRoute(OnResultPickedListener onResultPickedListener,
                     final String vehicleId) {
        this.onResultPickedListener = onResultPickedListener;
        this.nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        List<PickeableItem> items = genericPickerBaseItemNextbusConverter.getRoutes(
                nextbusLocalAPI,
                getIdOfRecentRoute());

        GenericPickerDialogConfig dialogConfig = new GenericPickerDialogConfig();
        dialogConfig.setItems(items);
        dialogConfig.setGenericPickerOnItemClickedListener(this);
        dialogConfig.setFilteringEnabled(true);
        // Numeric input is turned on for the route step only; the stop step turns it off.
        dialogConfig.setNumericInput(true);
        dialogConfig.setOnDismissListener(this);
        dialogConfig.setItemIndicatorEnabled(true);
        // The title is formatted with the vehicle id the user typed.
        dialogConfig.setTitle(activity.getString(R.string.friend_tracker_pick_route, vehicleId));

        showDialog(dialogConfig);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a dismiss that happens before askForRoute has opened the API.
        if (nextbusLocalAPI != null) {
            nextbusLocalAPI.cleanUp();
        }
    }

    @Override
    public void onItemClick(int position, GenericPickerListItem clickedItem) {
        // The two checks are independent; a click whose type is neither ROUTE nor STOP is ignored.
        if (clickedItem.getPickedType() == GenericPickerListItem.PickedType.ROUTE) {
            final String routeTag = (String) clickedItem.getTag();
            // The route is saved before the listener runs, so it is already stored when the next
            // route list is built.
            updateRecentRoute(routeTag);
            onResultPickedListener.onRoutePicked(routeTag);
        }
        if (clickedItem.getPickedType() == GenericPickerListItem.PickedType.STOP) {
            final String stopTag = (String) clickedItem.getTag();
            onResultPickedListener.onStopPicked(stopTag);
        }
    }

    interface OnResultPickedListener {
        void onRoutePicked(String routeTag);
        void onStopPicked(String stopTag);
    }
}
