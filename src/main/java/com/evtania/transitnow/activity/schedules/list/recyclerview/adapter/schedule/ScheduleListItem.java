/*
 * An immutable row model that pairs one static schedule entry with the direction label shown
 * beside it, and ScheduleViewHolderBinder reads both when filling a schedule row.
 */
package com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule;

import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticSchedule;

public class ScheduleListItem implements ListItem {


    /**
     * The binder reads its time text and its availableToday flag, which sets the row's opacity.
     */
    private final StaticSchedule schedule;
    private final String directionTitle;

    public ScheduleListItem(StaticSchedule schedule, String directionTitle) {
        this.schedule = schedule;
        this.directionTitle = directionTitle;
    }

    public String getDirectionTitle() {
        return directionTitle;
    }

    @Override
    public long getId() {
        return 0;
    }

    public StaticSchedule getSchedule() {
        return schedule;
    }
}
