/*
 * Shared base type for the stop list's view holders; it adds nothing beyond
 * RecyclerView.ViewHolder's constructor.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
