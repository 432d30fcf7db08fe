/*
 * View holder for the settings row with show-nearby, sort-order and backup actions; each click is
 * forwarded to the StopItemClickListener together with the row's current adapter position.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FavSettingListItemViewHolder extends AbstractViewHolder {

    TextView showNearby;
    TextView sortOrder;
    TextView backup;

    private final StopItemClickListener stopItemClickListener;

    /**
     * The listener is stored before ButterKnife.bind fills the three fields and attaches the click
     * handlers that call it.
     */
    FavSettingListItemViewHolder(View itemView, StopItemClickListener stopItemClickListener) {
        super(itemView);
        this.stopItemClickListener = stopItemClickListener;
        ButterKnife.bind(this, itemView);
    }

    void onClickBackup(View v) {
        stopItemClickListener.onClickBackup(getAdapterPosition(), v);
    }

    void onClickShowNearby(View v) {
        stopItemClickListener.onClickShowNearby(getAdapterPosition(), v);
    }

    void onClickSortOrder(View v) {
        stopItemClickListener.onClickSortOrder(getAdapterPosition(), v);
    }
}
