/*
 * ButterKnife view binder that looks up each layout view by id, casts it to the field's type and
 * stores it on the activity; unbind() clears the same fields.
 */
package com.evtania.transitnow.activity.schedules;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class StaticSchedulesActivity$$ViewBinder<T extends StaticSchedulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a missing view surfaces as an error at bind time, not later as a null.
    view = finder.findRequiredView(source, R.id.static_schedules_list, "field 'schedulesRecyclerView'");
    // castView reports the same description if the view is not a RecyclerView.
    target.schedulesRecyclerView = (RecyclerView) finder.castView(view, R.id.static_schedules_list, "field 'schedulesRecyclerView'");
    view = finder.findRequiredView(source, R.id.day_of_week_spinner, "field 'dayOfWeekSpinner'");
    target.dayOfWeekSpinner = (Spinner) finder.castView(view, R.id.day_of_week_spinner, "field 'dayOfWeekSpinner'");
    view = finder.findRequiredView(source, R.id.first_time, "field 'firstTime'");
    target.firstTime = (TextView) finder.castView(view, R.id.first_time, "field 'firstTime'");
    view = finder.findRequiredView(source, R.id.holiday_and_offset_stop_warning, "field 'holidayAndOffsetWarning'");
    target.holidayAndOffsetWarning = (TextView) finder.castView(view, R.id.holiday_and_offset_stop_warning, "field 'holidayAndOffsetWarning'");
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = (TextView) finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.last_time, "field 'lastTime'");
    target.lastTime = (TextView) finder.castView(view, R.id.last_time, "field 'lastTime'");
    view = finder.findRequiredView(source, R.id.fullscreen_schedule_container, "field 'fullscreenScheduleContainer'");
    // The two container fields are typed as plain View, so they are stored without a cast.
    target.fullscreenScheduleContainer = view;
    view = finder.findRequiredView(source, R.id.fullscreen_schedule_fetched_indicator, "field 'fullscreenScheduleFetchedIndicator'");
    target.fullscreenScheduleFetchedIndicator = view;
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; after this any view
    // access throws NullPointerException.
    target.schedulesRecyclerView = null;
    target.dayOfWeekSpinner = null;
    target.firstTime = null;
    target.holidayAndOffsetWarning = null;
    target.errorMessage = null;
    target.lastTime = null;
    target.fullscreenScheduleContainer = null;
    target.fullscreenScheduleFetchedIndicator = null;
  }
}
