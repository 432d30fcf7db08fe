package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

/**
 * Holder for the "no nearby stops" row; a tap reports to the same listener as the other rows.
 */
public class NoNearbyStopsHeaderListItemViewHolder extends AbstractViewHolder implements View.OnClickListener {

    private final StopItemClickListener itemClickListener;

    public NoNearbyStopsHeaderListItemViewHolder(View itemView, final StopItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        if (itemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(getAdapterPosition(), v);
    }
}
