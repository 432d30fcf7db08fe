/*
 * Connects an item view holder's three fields to its layout: title and sub_title as TextViews and
 * picker_item_layout as a ViewGroup. Each lookup uses findRequiredView, so a layout missing any of
 * those ids fails on bind instead of leaving a null field. unbind sets all three fields back to
 * null.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class GenericPickerListItemViewHolder$$ViewBinder<T extends GenericPickerListItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
        target.subTitle = finder.<TextView>castView(view, R.id.sub_title, "field 'subTitle'");
        view = finder.findRequiredView(source, R.id.picker_item_layout, "field 'pickerItemLayout'");
        target.pickerItemLayout = finder.<ViewGroup>castView(view, R.id.picker_item_layout, "field 'pickerItemLayout'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.subTitle = null;
        target.pickerItemLayout = null;
    }
}
