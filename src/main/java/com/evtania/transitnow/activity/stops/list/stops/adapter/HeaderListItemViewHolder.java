/*
 * View holder for a section header row with a title, a description and an action button. Clicks
 * and long clicks on the action button, like a click on the whole row, are forwarded with the
 * adapter position to the StopItemClickListener. That listener may be null.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HeaderListItemViewHolder extends AbstractViewHolder implements View.OnClickListener {

    private final StopItemClickListener itemClickListener;

    TextView title;
    TextView titleDescription;
    ImageButton headerAction;

    public HeaderListItemViewHolder(View itemView, final StopItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        ButterKnife.bind(this, itemView);
        // Row clicks are registered only when a listener exists. ButterKnife attaches the action
        // button's handlers regardless, which is why those handlers do their own null checks.
        if (itemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) return;

        itemClickListener.onItemClick(getAdapterPosition(), v);
    }

    void onClickHeaderAction(View v) {
        if (itemClickListener == null) return;

        itemClickListener.onHeaderActionClick(getAdapterPosition(), v);
    }

    /**
     * Without a listener the long press is reported as not consumed.
     */
    boolean onLongClickHeaderAction(View v) {
        return (itemClickListener != null)
                && itemClickListener.onHeaderActionLongClick(getAdapterPosition(), v);
    }
}
