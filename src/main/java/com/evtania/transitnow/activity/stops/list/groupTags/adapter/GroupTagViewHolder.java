/*
 * Holds one group-tag chip: the constructor binds its TextView through ButterKnife, then sends
 * taps and long presses on it to the shared ItemClickListener with the holder's current adapter
 * position.
 */
package com.evtania.transitnow.activity.stops.list.groupTags.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;
import com.evtania.transitnow.uicommon.ItemClickListener;

@SuppressWarnings("WeakerAccess")
class GroupTagViewHolder extends AbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final ItemClickListener itemClickListener;

    // Bound by GroupTagViewHolder$$ViewBinder
    TextView groupTag;

    GroupTagViewHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        this.itemClickListener = itemClickListener;

        // Must run before the listener calls below, because groupTag is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        groupTag.setOnClickListener(this);
        groupTag.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(getAdapterPosition(), v);
    }

    @Override
    public boolean onLongClick(View v) {
        itemClickListener.onItemLongClick(getAdapterPosition(), v);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
