/*
 * Guides the user through tracking a friend's vehicle and then starts an arrival tracker for it.
 * The interactive flow goes: vehicle id input, route picker, an async fetch of vehicle locations
 * for that route, a lookup of the vehicle, then a destination-stop picker limited to the vehicle's
 * direction. From the destination it derives a departure stop, the stop in that direction nearest
 * the vehicle, then registers for tracker callbacks and starts tracking. track(Uri) skips the
 * dialogs and starts tracking straight from link parameters. Each step runs in a callback, so the
 * fields carry route, vehicle and stop choices from one callback to the next. A successful setup
 * saves a recent stop and opens stop details.
 */
package com.evtania.transitnow.activity.stops.friendvehicletracker;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerListener;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetails;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherAsyncTask;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherListener;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.StopUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.VehicleUtil;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.util.LocationFactory;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.RealmResults;

import java.util.List;

public class FriendVehicleTrackerDialog
        implements BasicInputDialog.BasicInputDialogListener, FriendVehicleTrackerAssistantPickerDialog.OnResultPickedListener, DestinationArrivalTrackerListener, StopDetailsFetcherListener {
    private static final String TAG = FriendVehicleTrackerDialog.class.getSimpleName();

    /**
     * Query parameter names read by track(Uri); note that the departure stop uses s2 and the
     * destination uses s1.
     */
    public static final String ROUTE_URI_PARAM = "r";
    public static final String DEPARTURE_STOP_URI_PARAM = "s2";
    public static final String DESTINATION_STOP_URI_PARAM = "s1";
    public static final String VEHICLE_URI_PARAM = "v";

    private final Activity activity;
    private final BasicInputDialog basicInputDialog;
    private final FriendVehicleTrackerAssistantPickerDialog friendVehicleTrackerAssistantPickerDialog;
    private final DestinationArrivalTrackerUI destinationArrivalTrackerUI;
    private final DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier;
    private final StopDetailsFetcherUI stopDetailsFetcherUI;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final ActivityNavigator navigator;
    private final RecentStopsManager recentStopsManager;
    private final StopsActivityState stopsActivityState;
    private final AppConfig appConfig;

    /**
     * A single params object is reused for every opening of the input dialog; askForVehicleId
     * refills it with the last vehicle id each time.
     */
    private final BasicInputDialog.BasicInputDialogParams basicInputDialogParams
            = new BasicInputDialog.BasicInputDialogParams(
            R.string.friend_vehicle_tracker_vehicle_input_title,
            R.string.friend_vehicle_tracker_vehicle_input_instructions);

    /**
     * Set across callbacks: vehicleId by onInputCaptured or track, routeTag by onRoutePicked or
     * track, departureStopTag by onStopPicked or track, and vehicle only by onStopDetailsFetched.
     */
    private String vehicleId;
    private String routeTag;
    private String departureStopTag;
    private Vehicle vehicle;

    public FriendVehicleTrackerDialog(
            Activity activity,
            BasicInputDialog basicInputDialog,
            FriendVehicleTrackerAssistantPickerDialog friendVehicleTrackerAssistantPickerDialog,
            DestinationArrivalTrackerUI destinationArrivalTrackerUI,
            DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier,
            StopDetailsFetcherUI stopDetailsFetcherUI,
            NextbusLocalAPIFactory nextbusLocalAPIFactory,
            ActivityNavigator navigator,
            RecentStopsManager recentStopsManager,
            StopsActivityState stopsActivityState,
            AppConfig appConfig) {
        this.activity = activity;
        this.basicInputDialog = basicInputDialog;
        this.friendVehicleTrackerAssistantPickerDialog = friendVehicleTrackerAssistantPickerDialog;
        this.destinationArrivalTrackerUI = destinationArrivalTrackerUI;
        this.destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifier;
        this.stopDetailsFetcherUI = stopDetailsFetcherUI;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.navigator = navigator;
        this.recentStopsManager = recentStopsManager;
        this.stopsActivityState = stopsActivityState;
        this.appConfig = appConfig;
    }


    /**
     * The input is prefilled with the current vehicleId, so after a failed lookup the user can
     * correct the id instead of retyping it.
     */
    private void askForVehicleId() {
        basicInputDialogParams.setInput(vehicleId);
        basicInputDialog.open(this, basicInputDialogParams);
    }

    /**
     * Opens its own local API and loads the stops for routeTag and stopTag under the configured
     * agency. It takes the first as a representative, gathers the stops sharing its direction and
     * sorts them by distance from the vehicle. It returns the nearest tag. For example, if a
     * vehicle sits between stops A and B with A closer, the result is A's tag. Returns null if
     * nothing is found.
     */
    private String findTagOfClosestStopToVehicle(final String stopTag, Vehicle vehicle) {
        NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        try {
            RealmResults<Stop> stops = nextbusLocalAPI.getStops(routeTag, stopTag, appConfig.getAgencyTag());
            // With no match, a long toast names the route and stop, and null tells onStopPicked
            // not to start tracking.
            if (stops == null || stops.isEmpty()) {
                Toast.makeText(activity,
                        activity.getString(R.string.friend_vehicle_tracker_error_unable_to_find_stop, routeTag, stopTag), Toast.LENGTH_LONG)
                        .show();
                return null;
            }
            Stop representativeStop = stops.get(0);
            List<Stop> stopsMatchingDirection = StopUtil.getStopsThatMatchDirection(representativeStop);
            // Sorts by physical distance from the vehicle's position.
            StopSortUtil.sortStopsByLocation(stopsMatchingDirection, LocationFactory.createCustomLocation(vehicle.getLat(), this.vehicle.getLon()));
            if (stopsMatchingDirection.get(0) == null) {
                return null;
            }
            return stopsMatchingDirection.get(0).getTag();
        } finally {
            if (nextbusLocalAPI != null) {
                nextbusLocalAPI.cleanUp();
            }
        }
    }

    /**
     * Shared by both failure paths of the vehicle fetch; it names the route that was searched.
     */
    private void showToastUnableToLocateVehiclesForRoute() {
        Toast.makeText(activity,
                activity.getString(R.string.friend_vehicle_tracker_error_unable_to_locate_vehicles_for_route, routeTag), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * On success, the route and departure stop are saved as recent and the cached stop list is
     * invalidated. The static flag turns on the interstitial when stop details starts, and
     * navigation opens stop details with the panel anchored. The listener then unregisters so
     * later tracker events no longer reach this object.
     */
    @Override
    public void onDestinationArrivalInfoConfigured(ArrivalListItem arrivalListItem) {
        recentStopsManager.addRecentStop(routeTag, departureStopTag);
        stopsActivityState.invalidateStopListData();
        StopDetailsConfig.INTERSTITIAL_ENABLED_ON_START = true;
        navigator.goToStopDetailsWithPanelOverride(null, routeTag, departureStopTag, SlidingUpPanelLayout.PanelState.ANCHORED);
        destinationArrivalTrackerNotifier.unregister(this);
    }

    @Override
    public void onDestinationArrivalInfoConfiguredFailed() {
        destinationArrivalTrackerNotifier.unregister(this);
        Toast.makeText(activity, activity.getString(R.string.friend_vehicle_tracker_error_vehicle_tracker_arrival_info_configuration_failed, vehicleId, routeTag), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onDestinationArrivalInfoFetched(ArrivalListItem arrivalListItem) {
        destinationArrivalTrackerNotifier.unregister(this);
    }

    @Override
    public void onDestinationArrivalInfoFetchedFailed() {
        destinationArrivalTrackerNotifier.unregister(this);
    }

    @Override
    public void onInputCaptured(String vehicleId) {
        this.vehicleId = vehicleId;
        friendVehicleTrackerAssistantPickerDialog.askForRoute(this, vehicleId);
        GoogleAnalyticsHelper.trackEvent(
                "track_friend_location",
                "click",
                "track_friend_route_input",
                null);
    }

    @Override
    public void onInputCapturedCancelled() {
    }

    @Override
    public void onRoutePicked(String routeTag) {
        this.routeTag = routeTag;
        stopDetailsFetcherUI.fetchStopDetailsAsync(null, routeTag, null, StopDetailsFetcherAsyncTask.FETCH_VEHICLES, this);
    }

    @Override
    public void onStopDetailsFetched(StopDetails stopDetails) {
        // A null result or null vehicle locations both show the route toast and leave the picker
        // open on the route list.
        if (stopDetails == null) {
            showToastUnableToLocateVehiclesForRoute();
            return;
        }
        BodyVehicleLocations bodyVehicleLocations = stopDetails.getBodyVehicleLocations();
        if (bodyVehicleLocations == null) {
            showToastUnableToLocateVehiclesForRoute();
            return;
        }
        Vehicle vehicle = VehicleUtil.findVehicle(vehicleId, bodyVehicleLocations);
        // If the vehicle is not on this route, the picker closes and the id input reopens,
        // prefilled with the same id.
        if (vehicle == null) {
            Toast.makeText(activity,
                    activity.getString(R.string.friend_vehicle_tracker_error_unable_to_find_vehicle, vehicleId, routeTag), Toast.LENGTH_LONG)
                    .show();
            friendVehicleTrackerAssistantPickerDialog.dismissDialog();
            askForVehicleId();
            return;
        }
        // The vehicle is kept for its position, used by findTagOfClosestStopToVehicle, and its
        // direction tag limits which destinations are offered.
        this.vehicle = vehicle;
        friendVehicleTrackerAssistantPickerDialog.askForDestinationStop(routeTag, vehicle.getDirTag());
        GoogleAnalyticsHelper.trackEvent(
                "track_friend_location",
                "click",
                "track_friend_destination_input",
                null);
    }

    @Override
    public void onStopDetailsRefreshedFailure() {
        showToastUnableToLocateVehiclesForRoute();
    }

    @Override
    public void onStopPicked(String destinationStopTag) {
        // The picker closes before the departure lookup, so the toast or tracking that follows is
        // not covered by it.
        friendVehicleTrackerAssistantPickerDialog.dismissDialog();
        departureStopTag = findTagOfClosestStopToVehicle(destinationStopTag, vehicle);
        if (departureStopTag != null) {
            // Registration comes before tracking starts so the configured or failed callback
            // cannot be missed.
            destinationArrivalTrackerNotifier.register(this);
            destinationArrivalTrackerUI.trackArrivalTimeWithVehicleIDProvided(routeTag, departureStopTag, destinationStopTag, vehicleId, true);
            GoogleAnalyticsHelper.trackEvent(
                    "track_friend_location",
                    "click",
                    "track_friend_request_status",
                    null);
        } else {
            // No departure stop means no registration and no tracking; only the toast is shown.
            Toast.makeText(activity, R.string.friend_vehicle_tracker_error_vehicle_tracker_dialog_unable_to_find_departure_stop, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Entry point for the interactive flow; each later step is driven by the dialog callbacks.
     */
    public void showDialog() {
        askForVehicleId();
        GoogleAnalyticsHelper.trackEvent(
                "track_friend_location",
                "click",
                "track_friend_vehicle_input",
                null);
    }

    /**
     * Entry point for shared links. getQueryParameter returns null for any missing parameter, and
     * those nulls are passed straight to the tracker. The vehicle field is not set, because the
     * departure stop comes from the link instead of being computed.
     */
    public void track(Uri uri) {
        String routeTag = uri.getQueryParameter(ROUTE_URI_PARAM);
        String departureStopTag = uri.getQueryParameter(DEPARTURE_STOP_URI_PARAM);
        String destinationStopTag = uri.getQueryParameter(DESTINATION_STOP_URI_PARAM);
        String vehicleId = uri.getQueryParameter(VEHICLE_URI_PARAM);
        this.routeTag = routeTag;
        this.departureStopTag = departureStopTag;
        this.vehicleId = vehicleId;
        destinationArrivalTrackerNotifier.register(this);
        destinationArrivalTrackerUI.trackArrivalTimeWithVehicleIDProvided(routeTag, departureStopTag, destinationStopTag, vehicleId, true);
        GoogleAnalyticsHelper.trackEvent(
                "track_friend_location",
                "click",
                "open_tracking_link",
                routeTag);
    }
}
