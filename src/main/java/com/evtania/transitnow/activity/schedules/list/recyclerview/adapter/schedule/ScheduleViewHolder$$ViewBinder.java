/*
 * Connects a ScheduleViewHolder to its row views. bind finds the scheduled_time and
 * scheduled_direction views in the source, casts each to TextView and stores it in the holder's
 * field, and unbind clears those fields again.
 */
package com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class ScheduleViewHolder$$ViewBinder<T extends ScheduleViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {


        View view;

        // findRequiredView fails if the id is absent from the row, and the field description is
        // used in that failure message.
        view = (View) finder.findRequiredView(source, R.id.scheduled_time, "field 'scheduleTime'");
        target.scheduleTime = (TextView) finder.castView(view, R.id.scheduled_time, "field 'scheduleTime'");

        view = (View) finder.findRequiredView(source, R.id.scheduled_direction, "field 'scheduleDirection'");
        target.scheduleDirection = (TextView) finder.castView(view, R.id.scheduled_direction, "field 'scheduleDirection'");
    }

    @Override
    public void unbind(T target) {
        target.scheduleTime = null;
        target.scheduleDirection = null;
    }
}
