/*
 * Row holder for one schedule entry, whose constructor has ButterKnife fill the two TextView
 * fields; they stay package-private so binding code in this package can assign them.
 */
package com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;

public class ScheduleViewHolder extends AbstractViewHolder {

    TextView scheduleTime;

    TextView scheduleDirection;

    public ScheduleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
