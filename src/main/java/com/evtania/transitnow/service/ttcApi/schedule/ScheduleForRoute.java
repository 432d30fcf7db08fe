/*
 * Collects ScheduleGroup entries for one route in the order they are added.
 */
package com.evtania.transitnow.service.ttcApi.schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleForRoute {

    /**
     * Created empty and never replaced; add appends, so duplicates and nulls are kept as given.
     */
    private final List<ScheduleGroup> scheduleGroupList;

    public ScheduleForRoute() {
        scheduleGroupList =  new ArrayList<>();
    }

    public void addScheduleGroupList(ScheduleGroup scheduleGroupListItem) {
        this.scheduleGroupList.add(scheduleGroupListItem);
    }

    public List<ScheduleGroup> getScheduleGroupList() {
        return scheduleGroupList;
    }

}
