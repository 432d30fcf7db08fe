package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;

/**
 * The two Configured callbacks follow a setup attempt made by DestinationArrivalTrackerAsyncTask;
 * the Fetched pair reports later updates.
 */
public interface DestinationArrivalTrackerListener {

    /**
     * Callback when the user has configured the type of tracking for a certain vehicle (AT_STOP, LOCATION etc).
     *
     * @param arrivalListItem the arrival list item to show
     */
    void onDestinationArrivalInfoConfigured(ArrivalListItem arrivalListItem);

    /**
     * Callback when there was a problem configuring the type of tracking for a certain vehicle, i.e. there were no predictions for the vehicle
     * that the user wanted to track.
     */
    void onDestinationArrivalInfoConfiguredFailed();

    /**
     * Callback when an update to the tracked vehicle's arrival time has been made.
     *
     * @param arrivalListItem the arrival list item to show
     */
    void onDestinationArrivalInfoFetched(ArrivalListItem arrivalListItem);

    /**
     * Callback when an update to the tracked vehicle's arrival time failed.
     */
    void onDestinationArrivalInfoFetchedFailed();
}
