/*
 * Wires a HeaderListItemViewHolder to its row layout, where the title, the description and the
 * action button are all required views. The action button gets both a debounced click listener and
 * a long-click listener, and both forward to the holder. unbind clears the three fields.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class HeaderListItemViewHolder$$ViewBinder<T extends HeaderListItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_description, "field 'titleDescription'");
    target.titleDescription = finder.castView(view, R.id.title_description, "field 'titleDescription'");
    view = finder.findRequiredView(source, R.id.header_action, "field 'headerAction', method 'onClickHeaderAction', and method 'onLongClickHeaderAction'");
    target.headerAction = finder.castView(view, R.id.header_action, "field 'headerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickHeaderAction(v);
      }
    });
    // The long-click result comes from the holder, so the StopItemClickListener decides whether
    // the press counts as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return target.onLongClickHeaderAction(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.titleDescription = null;
    target.headerAction = null;
  }
}
