/*
 * Assigns GenericPickerSubListItemViewHolder's title field from the view with id R.id.title inside
 * the row, using the finder to look it up and cast it, and sets the field back to null on unbind.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class GenericPickerSubListItemViewHolder$$ViewBinder<T extends GenericPickerSubListItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
