/*
 * Looks up the map container view and the sliding up panel by resource id in the given source and
 * stores them in the controller's package-visible fields. findRequiredView fails when either id is
 * absent, and unbind nulls both references.
 */
package com.evtania.transitnow.activity.stopdetails.map;

import android.view.View;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class StopDetailsMapController$$ViewBinder<T extends StopDetailsMapController> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapContainerView, "field 'mapContainerView'");
    target.mapContainerView = view;
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mapContainerView = null;
    target.slidingUpPanelLayout = null;
  }
}
