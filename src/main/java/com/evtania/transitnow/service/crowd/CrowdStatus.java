/*
 * Holds the passenger loads reported per vehicle as a list of small immutable records, each with a
 * vehicle id, a load value and a last-updated timestamp; add appends to the same list that was
 * handed to the constructor.
 */
package com.evtania.transitnow.service.crowd;

import java.util.List;

/**
 * Metadata representation of the crowd status data found in a
 * Nextbus vehicle locations feed.
 */
public class CrowdStatus {

    /**
     * This is the caller's list itself, kept without copying, so changes made through add and
     * changes made outside both show up in getPassengerLoads.
     */
    private final List<PassengerLoad> passengerLoads;

    public CrowdStatus(List<PassengerLoad> passengerLoads) {
        this.passengerLoads = passengerLoads;
    }

    public void add(PassengerLoad passengerLoad) {
        // The list given to the constructor must accept additions; an unmodifiable or fixed-size
        // list throws UnsupportedOperationException here.
        this.passengerLoads.add(passengerLoad);
    }

    public List<PassengerLoad> getPassengerLoads() {
        return passengerLoads;
    }

    /**
     * Passenger load reported for a single vehicle.
     */
    public static class PassengerLoad {
        private final long lastUpdated;
        private final String vehicleId;
        private final int load;

        public PassengerLoad(long lastUpdated, String vehicleId, int load) {
            this.lastUpdated = lastUpdated;
            this.vehicleId = vehicleId;
            this.load = load;
        }

        public long getLastUpdated() {
            return lastUpdated;
        }

        public int getLoad() {
            return load;
        }

        public String getVehicleId() {
            return vehicleId;
        }
    }
}
