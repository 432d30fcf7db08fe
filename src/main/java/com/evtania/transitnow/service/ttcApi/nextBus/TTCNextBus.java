/*
 * Holds one upcoming arrival as three strings (vehicle type, minutes until arrival, crowding
 * index); values are fixed at construction since there are no setters, and toString prints them
 * all.
 */
package com.evtania.transitnow.service.ttcApi.nextBus;

public class TTCNextBus {
    private String vehicleType;
    private String nextBusMinutes;
    private String crowdingIndex;

    /**
     * The minutes argument is stored as nextBusMinutes without parsing, so null or non-numeric
     * text passes through unchanged.
     */
    public TTCNextBus(String vehicleType, String minutes, String crowdingIndex) {
        this.vehicleType = vehicleType;
        this.nextBusMinutes = minutes;
        this.crowdingIndex = crowdingIndex;
    }

    public String getCrowdingIndex() { return crowdingIndex; }

    public String getNextBusMinutes() {
        return nextBusMinutes;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    @Override
    public String toString() {
        return "NextBus{" +
                "vehicleType='" + vehicleType + '\'' +
                ", nextBusMinutes=" + nextBusMinutes +
                ", crowdingIndex=" + crowdingIndex +
                '}';
    }
}
