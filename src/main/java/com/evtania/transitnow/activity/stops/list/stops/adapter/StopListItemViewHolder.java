/*
 * View holder for one stop row. The whole row reports clicks and long clicks, and the optional
 * overflow icon reports its own clicks. All of these go, with the adapter position, to the
 * StopItemClickListener given at construction.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public class StopListItemViewHolder extends AbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final StopItemClickListener stopItemClickListener;

    TextView stopTitle;
    View stopItemLayout;
    /**
     * These views are present only in some row layouts and are null otherwise.
     */
    @Nullable TextView routeTag;
    @Nullable TextView directionTitle;
    @Nullable TextView predictions;
    @Nullable ImageView stopOverflowIcon;
    @Nullable TextView directionIndicator;
    @Nullable TextView stopLabel;
    @Nullable ImageView directionIndicatorImage;
    @Nullable ImageView typeIndicatorIcon;

    StopListItemViewHolder(@NonNull final View itemView, final StopItemClickListener stopItemClickListener) {
        super(itemView);
        this.stopItemClickListener = stopItemClickListener;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        stopItemClickListener.onItemClick(getAdapterPosition(), v);
    }

    void onClickStopOverflowIcon(View v) {
        stopItemClickListener.onOverflowIconClick(getAdapterPosition(), v);
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        stopItemClickListener.onItemLongClick(getAdapterPosition(), v);
        return true;
    }
}
