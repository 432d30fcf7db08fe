/*
 * Looks up the stop list RecyclerView and the swipe container inside the given source view and
 * stores them in the controller's package-visible fields. Unbind sets both fields back to null.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.view.View;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class StopListController$$ViewBinder<T extends StopListController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's name, so a view that is missing or of the wrong type is
    // reported against that field.
    view = finder.findRequiredView(source, R.id.stop_list, "field 'stopsRecyclerView'");
    target.stopsRecyclerView = finder.castView(view, R.id.stop_list, "field 'stopsRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'stopsSwipeRefreshLayout'");
    target.stopsSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'stopsSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.stopsRecyclerView = null;
    target.stopsSwipeRefreshLayout = null;
  }
}
