/*
 * ButterKnife binder that looks up StopsActivity's list and its two layout views by id from the
 * inflated layout and assigns them to its fields; unbind clears them.
 */
package com.evtania.transitnow.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.wear.widget.WearableRecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class StopsActivity$$ViewBinder<T extends StopsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the layout, so
    // these ids must exist in activity_stops.
    view = (View) finder.findRequiredView(source, R.id.list_nearby_stop, "field 'stopListView'");
    target.stopListView = (WearableRecyclerView) finder.castView(view, R.id.list_nearby_stop, "field 'stopListView'");
    view = (View) finder.findRequiredView(source, R.id.layout_nearby_stops, "field 'layoutStops'");
    target.layoutStops = (ViewGroup) finder.castView(view, R.id.layout_nearby_stops, "field 'layoutStops'");
    view = (View) finder.findRequiredView(source, R.id.layout_nearby_progress, "field 'layoutProgress'");
    target.layoutProgress = (ViewGroup) finder.castView(view, R.id.layout_nearby_progress, "field 'layoutProgress'");
  }

  /**
   * Clears every reference set in bind.
   */
  @Override public void unbind(T target) {
    target.stopListView = null;
    target.layoutStops = null;
    target.layoutProgress = null;
  }
}
