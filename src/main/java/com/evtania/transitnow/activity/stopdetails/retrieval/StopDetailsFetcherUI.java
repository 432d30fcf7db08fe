/*
 * Starts stop-details refreshes from the UI. Each call launches a new StopDetailsFetcherAsyncTask
 * with the stored fetcher and destination-arrival collaborators, and returns at once; the given
 * listener receives the results later. The single-stop method wraps its arguments in a one-element
 * set and delegates to the multiple-stop method. That method passes arguments to execute in the
 * order the task's doInBackground casts them. Params describes one stop request and offers a
 * conditional comparison.
 */
package com.evtania.transitnow.activity.stopdetails.retrieval;

import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsFetcherUI {

    private final StopDetailsFetcher predictionFetcher;
    private final DestinationArrivalTracker destinationArrivalTracker;
    private final DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier;
    private final DestinationArrivalConfig destinationArrivalConfig;

    public StopDetailsFetcherUI(StopDetailsFetcher predictionFetcher,
                                DestinationArrivalTracker destinationArrivalTracker,
                                DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier,
                                DestinationArrivalConfig destinationArrivalConfig) {
        this.predictionFetcher = predictionFetcher;
        this.destinationArrivalTracker = destinationArrivalTracker;
        this.destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifier;
        this.destinationArrivalConfig = destinationArrivalConfig;
    }

    public void fetchStopDetailsAsync(String stopId, String routeTag, String stopTag, int flags, StopDetailsFetcherListener stopDetailsFetcherListener) {
        Params params = new Params(stopId, routeTag, stopTag);

        // Even if this is only one item, this method handles it fine
        fetchStopDetailsAsyncMultipleIds(new HashSet<>(Collections.singletonList(params)), routeTag, stopTag, flags, stopDetailsFetcherListener);
    }

    public void fetchStopDetailsAsyncMultipleIds(Set<Params> stopIdsAndRouteTags, String routeTagForVehicles, String stopTag, int flags, StopDetailsFetcherListener stopDetailsFetcherListener) {
        // The argument order and types here must match the casts in the task's doInBackground;
        // flags is autoboxed to Integer.
        new StopDetailsFetcherAsyncTask(stopDetailsFetcherListener, predictionFetcher, destinationArrivalTracker, destinationArrivalTrackerNotifier, destinationArrivalConfig).execute(stopIdsAndRouteTags, routeTagForVehicles, stopTag, flags);
    }

    /**
     * Params does not override equals or hashCode, so a set of them keeps every instance even when
     * the fields match. conditionalEquals is the field-by-field comparison.
     */
    public static class Params {
        String stopId;
        String routeTag;
        String stopTag;

        public Params(String stopId, String routeTag, String stopTag) {
            this.stopId = stopId;
            this.routeTag = routeTag;
            this.stopTag = stopTag;
        }

        // Compares by stop id when requested and both have one, otherwise by route tag and stop tag
        public boolean conditionalEquals(Params params, boolean stopIdOnly) {
            // Example: ids 12 and 12 with stopIdOnly true match whatever the tags are. If either
            // id is blank, the comparison falls back to route and stop tag, where any null tag
            // means not equal.
            if (stopIdOnly &&
                    StringUtils.isNotBlank(stopId) && StringUtils.isNotBlank(params.stopId)) {
                return stopId.equals(params.stopId);
            }

            return routeTag != null && stopTag != null &&
                    params.routeTag != null && params.stopTag != null &&
                    routeTag.equals(params.routeTag) && stopTag.equals(params.stopTag);
        }
    }
}
