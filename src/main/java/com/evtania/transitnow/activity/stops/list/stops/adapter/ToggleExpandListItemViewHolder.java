/*
 * Holds the toggle row's views, which ButterKnife fills through the generated ViewBinder. A tap on
 * the whole row and a tap on the expand button both go to the same ItemClickListener with the
 * current adapter position.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.uicommon.ItemClickListener;

public class ToggleExpandListItemViewHolder extends AbstractViewHolder implements View.OnClickListener {
    private static final String TAG = "ToggleExpandItemHolder";
    private final ItemClickListener itemClickListener;
    /**
     * Package-private so that the generated ViewBinder in this package can assign these fields.
     */
    ImageButton expandCollapseIcon;
    TextView helperMsg;
    RelativeLayout layout;

    public ToggleExpandListItemViewHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be -1 while layout is changing; that value is passed on
        // unchanged.
        this.itemClickListener.onItemClick(getAdapterPosition(), v);
    }

    public void onClickToggleFavourites(View view) {
        this.itemClickListener.onItemClick(getAdapterPosition(), view);
    }
}
