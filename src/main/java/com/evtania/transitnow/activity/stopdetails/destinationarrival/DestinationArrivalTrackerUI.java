package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.content.Context;
import android.location.Location;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * This class acts as the controller for arrival tracking.
 */
public class DestinationArrivalTrackerUI {

    /**
     * Tasks get only weak references to the notifier and tracker; these strong fields keep both
     * alive while this controller lives.
     */
    private final DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier;
    private final DestinationArrivalTracker destinationArrivalTracker;
    /**
     * Used to build each task's progress dialog, so it must be a context that can show a dialog.
     */
    private final Context activityContext;

    public DestinationArrivalTrackerUI(DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier, DestinationArrivalTracker destinationArrivalTracker, Context activityContext) {
        this.destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifier;
        this.destinationArrivalTracker = destinationArrivalTracker;
        this.activityContext = activityContext;
    }

    /**
     * Starts async tracking of the destination stop arrival time, where the tracked vehicle is chosen by selecting the next vehicle at the user's current stop.
     *
     * @param userSelectedRouteTag              The route tag of this route/stop combination.
     * @param userSelectedDepartureStopTag      The stop tag of the user's selected departure stop.
     * @param userSelectedDestinationStopTag    The stop tag of the user's selected destination stop.
     * @param destinationStopDirectionTags      The tags of the user's selected destination stop directions.
     */
    public void trackArrivalTimeUserAtStop(String userSelectedRouteTag,
                                           String userSelectedDepartureStopTag,
                                           String userSelectedDestinationStopTag,
                                           Set<String> destinationStopDirectionTags) {

        // Every call starts its own task; nothing here cancels or waits for an earlier one.
        DestinationArrivalTrackerAsyncTask.Params params = new DestinationArrivalTrackerAsyncTask.Params();
        params.vehicleSearchMethod = DestinationArrivalTrackerAsyncTask.VehicleSearchMethod.AT_STOP;
        params.routeTag = userSelectedRouteTag;
        params.departureStopTag = userSelectedDepartureStopTag;
        params.destinationStopTag = userSelectedDestinationStopTag;
        params.destinationStopDirectionTags = destinationStopDirectionTags;

        // AsyncTask.execute has to be called from the main thread, which also runs onPreExecute
        // and onPostExecute.
        new DestinationArrivalTrackerAsyncTask(new WeakReference<>(destinationArrivalTrackerNotifier), new WeakReference<>(destinationArrivalTracker), activityContext)
                .execute(params);
    }

    /**
     * Starts async tracking of the destination stop arrival time, where the tracked vehicle is chosen by finding the vehicle
     * closest to the user's current location.
     *
     * @param userSelectedRouteTag          The route tag of this route/stop combination.
     * @param userSelectedDepartureStopTag  The stop tag of the user's selected departure stop.
     * @param userSelectedDestinationStopTag    The stop tag of the user's selected destination stop.
     * @param destinationStopDirectionTags  The tags of the user's selected destination stop directions.
     * @param userLocation                  The user's current location. Must not be null.
     */
    public void trackArrivalTimeUserInVehicle(String userSelectedRouteTag,
                                              String userSelectedDepartureStopTag,
                                              String userSelectedDestinationStopTag,
                                              Set<String> destinationStopDirectionTags,
                                              Location userLocation) {

        DestinationArrivalTrackerAsyncTask.Params params = new DestinationArrivalTrackerAsyncTask.Params();
        params.vehicleSearchMethod = DestinationArrivalTrackerAsyncTask.VehicleSearchMethod.LOCATION;
        params.routeTag = userSelectedRouteTag;
        params.departureStopTag = userSelectedDepartureStopTag;
        params.destinationStopTag = userSelectedDestinationStopTag;
        params.destinationStopDirectionTags = destinationStopDirectionTags;
        // The closest-vehicle sort reads this location's latitude and longitude on every
        // comparison.
        params.userLocation = userLocation;

        new DestinationArrivalTrackerAsyncTask(new WeakReference<>(destinationArrivalTrackerNotifier), new WeakReference<>(destinationArrivalTracker), activityContext)
                .execute(params);
    }


    /**
     * Starts async tracking of the destination stop arrival time, where the tracked vehicle is chosen by searching for the vehicle with the supplied ID.
     *
     * @param userSelectedRouteTag              The route tag of this route/stop combination.
     * @param userSelectedDepartureStopTag      The stop tag of the user's selected departure stop.
     * @param userSelectedDestinationStopTag    The stop tag of the user's selected destination stop.
     * @param vehicleId                         The vehicle ID of the vehicle that the user wishes to track.
     */
    public void trackArrivalTimeWithVehicleIDProvided(String userSelectedRouteTag, String userSelectedDepartureStopTag, String userSelectedDestinationStopTag, String vehicleId) {
        // Defaults forFriend to false.
        trackArrivalTimeWithVehicleIDProvided(userSelectedRouteTag, userSelectedDepartureStopTag, userSelectedDestinationStopTag, vehicleId, false);
    }

    public void trackArrivalTimeWithVehicleIDProvided(String userSelectedRouteTag, String userSelectedDepartureStopTag,
                                                      String userSelectedDestinationStopTag, String vehicleId, boolean forFriend) {

        DestinationArrivalTrackerAsyncTask.Params params = new DestinationArrivalTrackerAsyncTask.Params();
        params.vehicleSearchMethod = DestinationArrivalTrackerAsyncTask.VehicleSearchMethod.MANUAL;
        params.routeTag = userSelectedRouteTag;
        params.departureStopTag = userSelectedDepartureStopTag;
        params.destinationStopTag = userSelectedDestinationStopTag;
        // No direction tags are passed for MANUAL; the found vehicle's own direction tag is
        // persisted instead.
        params.vehicleId = vehicleId;
        params.forFriend = forFriend;

        new DestinationArrivalTrackerAsyncTask(new WeakReference<>(destinationArrivalTrackerNotifier), new WeakReference<>(destinationArrivalTracker), activityContext)
                .execute(params);
    }
}
