/*
 * Binds a header view holder's title field to the view with id title, failing on bind if that view
 * is missing, and sets it back to null on unbind. ButterKnife.bind in the header holder runs it.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class GenericPickerHeaderListItemViewHolder$$ViewBinder<T extends GenericPickerHeaderListItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
    }
}
