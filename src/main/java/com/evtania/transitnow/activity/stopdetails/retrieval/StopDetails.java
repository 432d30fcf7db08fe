/*
 * Holds the results of one stop-details refresh: predictions, vehicle locations and the tracked
 * vehicle's arrival item. StopDetailsFetcherAsyncTask builds it and passes it to
 * StopDetailsFetcherListener. Any of the three may be null when its fetch flag was unset, its
 * fetch failed, or no arrival was tracked.
 */
package com.evtania.transitnow.activity.stopdetails.retrieval;

import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;

public class StopDetails {

    private final BodyPredictions bodyPredictions;
    private final BodyVehicleLocations bodyVehicleLocations;
    private final ArrivalListItem arrivalListItem;

    public StopDetails(BodyPredictions bodyPredictions, BodyVehicleLocations bodyVehicleLocations, ArrivalListItem arrivalListItem) {
        this.bodyPredictions = bodyPredictions;
        this.bodyVehicleLocations = bodyVehicleLocations;
        this.arrivalListItem = arrivalListItem;
    }

    public ArrivalListItem getArrivalListItem() {
        return arrivalListItem;
    }

    public BodyPredictions getBodyPredictions() {
        return bodyPredictions;
    }

    public BodyVehicleLocations getBodyVehicleLocations() {
        return bodyVehicleLocations;
    }
}
