/*
 * Carries the vehicle list of one vehicleLocations response and builds the request URL for it from
 * agency tag, route tag and last-request time.
 */
package com.evtania.transitnow.nextbusdata.domain.models.containers;

import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;

import java.util.List;

public class BodyVehicleLocations {
    /**
     * Null until setVehicles is called.
     */
    private List<Vehicle> vehicles;

    /**
     * time is the epoch milliseconds of the last request; only vehicles reported since then are
     * returned. For example ("ttc", "501", "0") ends in "command=vehicleLocations&a=ttc&r=501&t=0".
     */
    public static String getCmdVehicleLocations(String agencyTag, String routeTag, String time) {
        // URL_NEXT_BUS becomes part of the format string, so a '%' in it would be read as a format
        // specifier; the three values are inserted as given, without URL encoding.
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=vehicleLocations&a=%s&r=%s&t=%s",
                agencyTag, routeTag, time
        );
    }

    public List<Vehicle> getVehicles() {
        return this.vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
