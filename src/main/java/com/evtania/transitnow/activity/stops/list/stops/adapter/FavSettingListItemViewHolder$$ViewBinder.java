/*
 * Wires a FavSettingListItemViewHolder to its row layout. Each of the three text views is looked
 * up as a required view and cast into the holder's field. Each also gets a debouncing click
 * listener that calls the matching onClick method on the holder. unbind clears the three fields so
 * the holder stops referencing the views.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class FavSettingListItemViewHolder$$ViewBinder<T extends FavSettingListItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so the row layout has to contain all
    // three views.
    view = finder.findRequiredView(source, R.id.show_nearby, "field 'showNearby'");
    target.showNearby = finder.castView(view, R.id.show_nearby, "field 'showNearby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickShowNearby(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_order, "field 'sortOrder'");
    target.sortOrder = finder.castView(view, R.id.sort_order, "field 'sortOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSortOrder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.backup, "field 'backup'");
    target.backup = finder.castView(view, R.id.backup, "field 'backup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickBackup(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.showNearby = null;
    target.sortOrder = null;
    target.backup = null;
  }
}
