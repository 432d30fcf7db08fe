/*
 * Wires a StopListItemViewHolder to whichever row layout it was inflated from. Only the stop title
 * and the row container are required. The other eight views are looked up as optional, so their
 * fields stay null when a layout variant lacks them. The overflow icon gets a debounced click
 * listener only when it exists. unbind clears all ten fields.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class StopListItemViewHolder$$ViewBinder<T extends StopListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stop_title, "field 'stopTitle'");
    target.stopTitle = finder.castView(view, R.id.stop_title, "field 'stopTitle'");
    view = finder.findRequiredView(source, R.id.stop_item_layout, "field 'stopItemLayout'");
    // The container is kept as a plain View, so no cast is needed.
    target.stopItemLayout = view;
    // findOptionalView returns null for an absent id, and castView passes that null through to the
    // field.
    view = finder.findOptionalView(source, R.id.route_tag, null);
    target.routeTag = finder.castView(view, R.id.route_tag, "field 'routeTag'");
    view = finder.findOptionalView(source, R.id.direction_title, null);
    target.directionTitle = finder.castView(view, R.id.direction_title, "field 'directionTitle'");
    view = finder.findOptionalView(source, R.id.predictions, null);
    target.predictions = finder.castView(view, R.id.predictions, "field 'predictions'");
    view = finder.findOptionalView(source, R.id.stop_overflow_icon, null);
    target.stopOverflowIcon = finder.castView(view, R.id.stop_overflow_icon, "field 'stopOverflowIcon'");
    // Without this check, a layout that lacks the overflow icon would throw here when setting the
    // listener.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickStopOverflowIcon(v);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.direction_indicator, null);
    target.directionIndicator = finder.castView(view, R.id.direction_indicator, "field 'directionIndicator'");
    view = finder.findOptionalView(source, R.id.stop_label, null);
    target.stopLabel = finder.castView(view, R.id.stop_label, "field 'stopLabel'");
    view = finder.findOptionalView(source, R.id.direction_indicator_image, null);
    target.directionIndicatorImage = finder.castView(view, R.id.direction_indicator_image, "field 'directionIndicatorImage'");
    view = finder.findOptionalView(source, R.id.stop_type_indicator_icon, null);
    target.typeIndicatorIcon = finder.castView(view, R.id.stop_type_indicator_icon, "field 'typeIndicatorIcon'");
  }

  @Override public void unbind(T target) {
    target.stopTitle = null;
    target.stopItemLayout = null;
    target.routeTag = null;
    target.directionTitle = null;
    target.predictions = null;
    target.stopOverflowIcon = null;
    target.directionIndicator = null;
    target.stopLabel = null;
    target.directionIndicatorImage = null;
    target.typeIndicatorIcon = null;
  }
}
