/*
 * Groups Schedule entries under a numeric service id and a label; ScheduleForRoute collects these
 * groups, and all values are read-only after construction.
 */
package com.evtania.transitnow.service.ttcApi.schedule;

import java.util.List;

public class ScheduleGroup {

    private int serviceId;
    private String label;
    private List<Schedule> schedules;

    public ScheduleGroup(int serviceId, String label, List<Schedule> schedules) {
        this.serviceId = serviceId;
        this.label = label;
        this.schedules = schedules;
    }

    public String getLabel() {
        return label;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public int getServiceId() {
        return serviceId;
    }
}
