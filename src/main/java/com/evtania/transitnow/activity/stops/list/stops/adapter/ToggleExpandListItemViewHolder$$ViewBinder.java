/*
 * Fills ToggleExpandListItemViewHolder's views when ButterKnife.bind runs. bind finds three
 * required views by id inside the row, casts them into the holder's fields and sends clicks on the
 * expand button to onClickToggleFavourites; unbind clears the same fields.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class ToggleExpandListItemViewHolder$$ViewBinder<T extends ToggleExpandListItemViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing, so every layout used for this holder must
        // contain all three ids.
        view = finder.findRequiredView(source, R.id.expand_or_collapse_btn, "field 'expandCollapseIcon' and method 'onClickToggleFavourites'");
        target.expandCollapseIcon = (ImageButton) finder.castView(view, R.id.expand_or_collapse_btn, "field 'expandCollapseIcon'");
        // The debouncing listener ignores repeat clicks until it re-enables itself, so fast double
        // taps on the button do not each reach the adapter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToggleFavourites(v);
            }
        });
        view = finder.findRequiredView(source, R.id.helper_msg, "field 'helperMsg'");
        target.helperMsg = (TextView) finder.castView(view, R.id.helper_msg, "field 'helperMsg'");
        view = finder.findRequiredView(source, R.id.expand_or_collapse_layout, "field 'layout'");
        target.layout = (RelativeLayout) finder.castView(view, R.id.expand_or_collapse_layout, "field 'layout'");
    }

    @Override
    public void unbind(T holder) {
        holder.expandCollapseIcon = null;
        holder.helperMsg = null;
        holder.layout = null;
    }
}
