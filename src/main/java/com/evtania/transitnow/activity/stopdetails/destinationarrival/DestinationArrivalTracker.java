package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.location.Location;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.VehicleUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.util.Logg;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Tracks the arrival of the current vehicle being tracked, or choosing a new vehicle to track (either
 * the next arriving vehicle from a stop or the closest vehicle to the users location).
 */
public class DestinationArrivalTracker {

    private static final String TAG = "DestArrivalTracker";

    private final DestinationArrivalConfig destinationArrivalConfig;
    private final DestinationArrivalApproximatorAlgo destinationArrivalApproximatorAlgo;
    private final StopDetailsFetcher stopDetailsFetcher;

    public DestinationArrivalTracker(StopDetailsFetcher stopDetailsFetcher, DestinationArrivalApproximatorAlgo destinationArrivalApproximatorAlgo, DestinationArrivalConfig destinationArrivalConfig) {
        this.stopDetailsFetcher = stopDetailsFetcher;
        this.destinationArrivalApproximatorAlgo = destinationArrivalApproximatorAlgo;
        this.destinationArrivalConfig = destinationArrivalConfig;
    }

    /**
     * Returns the live destination-stop prediction for the tracked vehicle when there is one.
     * Without one, it approximates only while the vehicle has never been seen in those
     * predictions. After it has been seen, a missing prediction gives null.
     */
    private ArrivalPrediction createArrivalPrediction(String trackingInfoRouteTag, String trackingInfoDepartureStopTag, String trackingInfoDestinationStopTag, String trackingInfoVehicleId, String trackingInfoTrackedVehicleDirTag, boolean wasVehicleInRangeOfDestinationStopPredictions, BodyPredictions bodyPredictions) {
        Prediction prediction = PredictionUtil.findPredictionByVehicleId(trackingInfoVehicleId, bodyPredictions);
        if (prediction == null && !wasVehicleInRangeOfDestinationStopPredictions) {
            // the tracked vehicle is not (yet) in the destination stop predictions, so try an estimated arrival
            return destinationArrivalApproximatorAlgo.approximateArrivalTime(trackingInfoVehicleId, trackingInfoTrackedVehicleDirTag, trackingInfoRouteTag, trackingInfoDestinationStopTag, trackingInfoDepartureStopTag);
        } else if (prediction != null) {
            return new ArrivalPrediction(prediction);
        }
        // Reached only when the vehicle was seen in range before and has now dropped out; the
        // caller reads this null as arrival.
        return null;
    }

    /**
     * Fetches the route's live vehicles and returns the nearest one whose direction tag is in
     * directionTagsToMatch, or null.
     */
    private Vehicle findClosestVehicle(String routeTag, Set<String> directionTagsToMatch, final Location userLocation) {
        BodyVehicleLocations bodyVehicleLocations = stopDetailsFetcher.fetchVehicleLocations(routeTag);
        if (bodyVehicleLocations == null || bodyVehicleLocations.getVehicles() == null) {
            // Early exit
            return null;
        }

        List<Vehicle> vehicles = bodyVehicleLocations.getVehicles();
        // Sorts the fetched list itself, closest first; both distances are computed again on every
        // comparison.
        Collections.sort(vehicles, new Comparator<Vehicle>() {
            @Override
            public int compare(Vehicle left, Vehicle right) {
                Float distanceFromUserToLeft = StopSortUtil.calculateDistanceBetween(
                        Double.parseDouble(left.getLat()),
                        Double.parseDouble(left.getLon()),
                        userLocation.getLatitude(),
                        userLocation.getLongitude());

                Float distanceFromUserToRight = StopSortUtil.calculateDistanceBetween(
                        Double.parseDouble(right.getLat()),
                        Double.parseDouble(right.getLon()),
                        userLocation.getLatitude(),
                        userLocation.getLongitude());
                return Float.compare(distanceFromUserToLeft, distanceFromUserToRight);
            }
        });

        // Now from closest to farthest, we'll select the first vehicle that is directionally connected with the chosen destination stop
        for (Vehicle vehicle : vehicles) {
            // A nearer vehicle heading in a direction not in the set is skipped, so the result may
            // not be the nearest vehicle overall.
            if (directionTagsToMatch.contains(vehicle.getDirTag())) {
                // we got a vehicle on this route that matches the users destination directional criteria, so return it
                return vehicle;
            }
        }
        // Also reached for an empty vehicle list.
        return null;
    }

    /**
     * Only the first Predictions block of the departure-stop response is examined.
     */
    private Prediction findPredictionForNextVehicleApproachingDepartureStop(String routeTag, String departureStopTag, Set<String> directionTagsToMatch) {
        BodyPredictions bodyPredictions = stopDetailsFetcher.fetchPredictions(null, routeTag, departureStopTag);
        if (PredictionUtil.hasNoPredictions(bodyPredictions)) {
            Logg.e(TAG, "Unable to retrieve predictions.");
            return null;
        }
        Predictions predictions = bodyPredictions.getPredictions().get(0);
        // Sorted by minutes, so the first direction match below is the soonest vehicle to reach
        // the departure stop.
        List<Prediction> predictionsSortedByMinutes = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);

        for (Prediction prediction : predictionsSortedByMinutes) {
            if (directionTagsToMatch.contains(prediction.getDirTag())) {
                // we got a prediction on this route that matches the users chosen destination directional criteria, so return it
                return prediction;
            }
        }
        return null;
    }

    /**
     * Besides checking, this resets the persisted tracking configuration, so an empty destination
     * stop ends tracking.
     */
    private boolean noPredictions(BodyPredictions bodyPredictions) {
        if (PredictionUtil.hasNoPredictions(bodyPredictions)) {
            Logg.e(TAG, "Problem building arrival list item: no predictions exist for destination stop tag.");
            destinationArrivalConfig.resetDestinationArrivalConfiguration();
            return true;
        }
        return false;
    }

    /**
     * All five values must be non-blank; any blank one resets the configuration, which ends
     * tracking.
     */
    private boolean trackInfoIsInvalid(String trackInfoRouteTag, String trackInfoDepartureStopTag, String trackInfoDestinationStopTag, String trackInfoVehicleId, String trackInfoTrackedVehicleDirTag) {
        if (StringUtils.isBlank(trackInfoRouteTag) || StringUtils.isBlank(trackInfoDepartureStopTag)|| StringUtils.isBlank(trackInfoTrackedVehicleDirTag) || StringUtils.isBlank(trackInfoDestinationStopTag) || StringUtils.isBlank(trackInfoVehicleId)) {
            Logg.w(TAG, "Invalid parameter values.");
            destinationArrivalConfig.resetDestinationArrivalConfiguration();
            return true;
        }
        return false;
    }

    /**
     * predictionEpochTime must be a decimal count of milliseconds. Example: "1000000" with 3
     * minutes adds 180000 ms, giving 1180000 ms before local time conversion.
     */
    String addEstimatedClockTime(String predictionEpochTime, int approximationOffsetMinutes) {
        long departureTimeMilliseconds = Long.parseLong(predictionEpochTime);
        long offsetMilliseconds = TimeUnit.MINUTES.toMillis(approximationOffsetMinutes);
        long estimatedArrivalMilliseconds = departureTimeMilliseconds + offsetMilliseconds;
        return UIConstants.convertToLocalTime(estimatedArrivalMilliseconds);
    }

    /**
     * Builds the ArrivalListItem object for the vehicle currently being tracked, or null if not tracking a vehicle/if the vehicle has completed its journey.
     *
     * @return The ArrivalListItem corresponding to the currently tracked vehicle, or null if no vehicle is being tracked currently or the tracked vehicle has completed its journey.
     */
    public ArrivalListItem buildArrivalTimeOfCurrentlyTrackedVehicle() {

        // Checked before any fetch so an expired configuration costs no network call.
        if (destinationArrivalConfig.isConfigurationExpired()) {
            // arrival time is out of date, no tracking of arrival times can be done
            Logg.w(TAG, "Out of date destination arrival tracking.");
            return null;
        }

        String trackingInfoRouteTag = destinationArrivalConfig.getDepartureRouteTag();
        String trackingInfoDepartureStopTag = destinationArrivalConfig.getDepartureStopTag();
        String trackingInfoDestinationStopTag = destinationArrivalConfig.getDestinationStopTag();
        String trackingInfoVehicleId = destinationArrivalConfig.getTrackedVehicleId();
        String trackingInfoTrackedVehicleDirTag = destinationArrivalConfig.getTrackedVehicleDirTag();
        boolean isTrackingInfoForFriend = destinationArrivalConfig.isForFriend();
        // Becomes true only through the persist call at the end of this method, after a
        // non-approximated prediction was found.
        boolean wasVehicleInRangeOfDestinationStopPredictions = destinationArrivalConfig.wasTrackedVehicleInRangeOfDestinationStopPredictions();

        if (trackInfoIsInvalid(trackingInfoRouteTag, trackingInfoDepartureStopTag, trackingInfoDestinationStopTag, trackingInfoVehicleId, trackingInfoTrackedVehicleDirTag)) {
            return null;
        }

        // Predictions come from the destination stop, not the departure stop; the tracked vehicle
        // id is looked up among them.
        BodyPredictions bodyPredictions = stopDetailsFetcher.fetchPredictions(null, trackingInfoRouteTag, trackingInfoDestinationStopTag);
        if (noPredictions(bodyPredictions)) {
            // no predictions, tracking has been stopped and nothing is shown
            return null;
        }

        ArrivalListItem arrivalListItem = new ArrivalListItem();
        List<Predictions> predictionsList = bodyPredictions.getPredictions();
        // Unlike the noPredictions path, this return leaves the tracking configuration in place.
        if (predictionsList == null || predictionsList.isEmpty()) {
            return null;
        }

        Predictions predictions = predictionsList.get(0);

        arrivalListItem.setDestinationStopTitle(CommonFormatter.formatStopTitleCompact(predictions.getStopTitle()));
        arrivalListItem.setRouteTitle(predictions.getRouteTitle());
        arrivalListItem.setRouteTag(trackingInfoRouteTag);
        arrivalListItem.setUserFriendTracking(isTrackingInfoForFriend);
        arrivalListItem.setDestinationStopTag(trackingInfoDestinationStopTag);
        arrivalListItem.setDepartureStopTag(trackingInfoDepartureStopTag);

        ArrivalPrediction arrivalPrediction = createArrivalPrediction(trackingInfoRouteTag, trackingInfoDepartureStopTag, trackingInfoDestinationStopTag, trackingInfoVehicleId, trackingInfoTrackedVehicleDirTag, wasVehicleInRangeOfDestinationStopPredictions, bodyPredictions);

        if (arrivalPrediction == null) {
            // neither a prediction nor an approximation is available, so stop tracking this vehicle
            destinationArrivalConfig.resetDestinationArrivalConfiguration();
            if (wasVehicleInRangeOfDestinationStopPredictions) {
                // the vehicle was in the destination stop predictions previously but has since vanished from them: treat it as arrived
                arrivalListItem.setArrivedAtDestination(true);
                // No prediction remains to supply a direction title, so the route title stands in.
                arrivalListItem.setDirectionTitle(predictions.getRouteTitle());
                return arrivalListItem;
            }
            // a vehicle that was nowhere to be found and no approximation was valid, so dont show anything on the arrival list
            return null;
        }

        Prediction thePrediction = arrivalPrediction.getPrediction();

        // If getPrediction() returns null, the item keeps only the stop and route fields above
        // plus the accuracy flag.
        if (thePrediction != null) {
            arrivalListItem.setDirectionTitle(thePrediction.getDirection().getTitle());
            arrivalListItem.setArrivalTimeInMinutes(thePrediction.getMinutesInt());
            arrivalListItem.setArrivalLocalClockTime(UIConstants.convertToLocalTime(thePrediction.getEpochTime()));
            arrivalListItem.setVehicleId(thePrediction.getVehicle());
            arrivalListItem.setTrackableId(thePrediction.getTrackableId());

            if (arrivalPrediction.isApproximated()) {
                // Example: 5 predicted minutes with a 3-minute offset shows 8 minutes and records
                // the offset 3.
                arrivalListItem.setArrivalTimeInMinutes(thePrediction.getMinutesInt() + arrivalPrediction.getApproximationOffsetMinutes());
                arrivalListItem.setApproximateOffsetMinutes(arrivalPrediction.getApproximationOffsetMinutes());
                // estimate a clock time given approximation and scheduled/predicted time
                if (StringUtils.isNotBlank(thePrediction.getEpochTime())) {
                    arrivalListItem.setArrivalLocalClockTime(addEstimatedClockTime(thePrediction.getEpochTime(), arrivalPrediction.getApproximationOffsetMinutes()));
                }
            }
        }

        arrivalListItem.setAccurate(!arrivalPrediction.isApproximated());
        // Vehicle is now in predictions, persist that in order to receive "Arrived" status when we cant find the vehicle (disappeared from predictions)
        if (!arrivalPrediction.isApproximated() && !wasVehicleInRangeOfDestinationStopPredictions) {
            // Only persist the fact when it showed up as an in-range prediction (not approximated) because this opens the door for it being declared as "arrived"
            destinationArrivalConfig.persistVehicleInRangeOfDestinationStopPredictions(true);
        }
        return arrivalListItem;
    }

    /**
     * Tracks the arrival status of the nearest vehicle to the position the user supplied.
     *
     * @param routeTag                  The users chosen bus route.
     * @param departureStopTag          The users chosen stop from which to board.
     * @param destinationStopTag        The users chosen destination stop.
     * @param directionTagsToMatch      The chosen destination stop's direction tag(s).
     * @param location                  The location provided by the user.
     * @return  The ArrivalListItem of the nearest bus
     */
    ArrivalListItem findArrivalTimeOfClosestVehicle(String routeTag, String departureStopTag, String destinationStopTag, Set<String> directionTagsToMatch, Location location) {
        // The choice is persisted first because buildArrivalTimeOfCurrentlyTrackedVehicle reads
        // everything back from destinationArrivalConfig and fetches fresh predictions.
        Vehicle closestVehicle = findClosestVehicle(routeTag, directionTagsToMatch, location);
        if (closestVehicle != null) {
            String vehicleId = closestVehicle.getId();
            String dirTag = closestVehicle.getDirTag();
            destinationArrivalConfig.persistDestinationArrivalConfiguration(routeTag,
                    departureStopTag,
                    destinationStopTag,
                    vehicleId,
                    dirTag,
                    System.currentTimeMillis()); // this is the time at which we started tracking the vehicle
            return this.buildArrivalTimeOfCurrentlyTrackedVehicle();
        }
        Logg.e(TAG, "Unable to find vhicle that is suitable for the destination stop " + destinationStopTag);

        return null;
    }


    /**
     * Tracks the vehicle with the corresponding ID, logs a message if that vehicle cannot be found among the
     * vehicle locations of the route.
     *
     * @param routeTag            The users chosen bus route.
     * @param departureStopTag    The users chosen stop from which to board.
     * @param destinationStopTag  The users chosen destination stop.
     * @param vehicleId           The vehicleID of the vehicle that the user wants to track.
     * @param forFriend            whether the vehicle is being tracked for a friend with given vehicleID
     * @return  The ArrivalListItem of the vehicle with the vehicle ID.
     */
    ArrivalListItem findArrivalTimeOfCustomVehicleId(String routeTag, String departureStopTag, String destinationStopTag, String vehicleId, boolean forFriend) {
        BodyVehicleLocations bodyVehicleLocations = stopDetailsFetcher.fetchVehicleLocations(routeTag);
        // The id must appear in the route's current vehicle locations. Direction tags are not
        // checked here, unlike the other two search methods.
        Vehicle vehicle = VehicleUtil.findVehicle(vehicleId, bodyVehicleLocations);
        if (vehicle != null) {
            String vehicleID = vehicle.getId();
            // The persisted direction comes from the vehicle's own current report.
            String dirTag = vehicle.getDirTag();
            destinationArrivalConfig.persistDestinationArrivalConfiguration(routeTag,
                    departureStopTag,
                    destinationStopTag,
                    vehicleID,
                    dirTag,
                    System.currentTimeMillis(), // this is the time at which we started tracking the vehicle
                    forFriend);
            return this.buildArrivalTimeOfCurrentlyTrackedVehicle();
        }
        Logg.e(TAG, "Unable to find vehicle that is suitable for the destination stop " + destinationStopTag);

        return null;
    }


    /**
     * Finds the arrival time of the next vehicle set to arrive at the users departure stop (and thus relative location)
     *
     * @param routeTag                  The users chosen bus route.
     * @param departureStopTag          The users chosen stop from which to board.
     * @param destinationStopTag        The users chosen destination stop.
     * @param directionTagsToMatch      The chosen destination stop's direction tag(s).
     * @return  The ArrivalListItem of the next departing bus
     */
    ArrivalListItem findArrivalTimeOfNextDepartureVehicle(String routeTag, String departureStopTag, String destinationStopTag, Set<String> directionTagsToMatch) {
        Prediction prediction = findPredictionForNextVehicleApproachingDepartureStop(routeTag, departureStopTag, directionTagsToMatch);
        if (prediction != null) {
            // This id comes from departure-stop predictions; the build step then looks for the
            // same id in the destination stop's predictions.
            String vehicleId = prediction.getVehicle();
            String dirTag = prediction.getDirTag();
            destinationArrivalConfig.persistDestinationArrivalConfiguration(routeTag,
                    departureStopTag,
                    destinationStopTag,
                    vehicleId,
                    dirTag,
                    System.currentTimeMillis()); // this time is the time at which we started tracking the vehicle
            return this.buildArrivalTimeOfCurrentlyTrackedVehicle();
        }
        Logg.e(TAG, "Unable to find prediction that is suitable for the destination stop " + destinationStopTag);
        return null;
    }
}
