/*
 * Row holder for one arrival card. The constructor binds the subviews with ButterKnife and makes
 * the whole row clickable. Each click method fetches the listener from a weak reference and
 * forwards the row's current adapter position and the clicked view. If the listener has been
 * garbage-collected, the click is dropped.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;

import java.lang.ref.WeakReference;

public class ArrivalViewHolder extends AbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {

    View trackButton;
    View shareSocialButton;
    View shareSmsButton;
    TextView titleArrival;
    TextView subTitleArrivalIn;
    TextView bodyArrival;
    View arrivalActionPanel;

    /**
     * Held weakly so the holder does not keep the listener alive, which is why every forwarder
     * null-checks get().
     */
    private WeakReference<ArrivalListItemClickListener> stopArrivalClickListenerWeakReference;

    public ArrivalViewHolder(View view, WeakReference<ArrivalListItemClickListener> stopArrivalClickListenerWeakReference) {
        super(view);

        // Must run before the view fields are used; it also attaches the button click listeners
        // that call the forwarders below.
        ButterKnife.bind(this, view);

        this.stopArrivalClickListenerWeakReference = stopArrivalClickListenerWeakReference;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ArrivalListItemClickListener arrivalListItemClickListener = stopArrivalClickListenerWeakReference.get();
        if (arrivalListItemClickListener != null) {
            // getAdapterPosition gives the position at click time, which can differ from the
            // position the row was bound at after inserts or removals.
            arrivalListItemClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    void onFindConnectingRoutesClicked(View view) {
        ArrivalListItemClickListener arrivalListItemClickListener = stopArrivalClickListenerWeakReference.get();
        if (arrivalListItemClickListener != null) {
            arrivalListItemClickListener.onFindConnectingRoutesClicked(getAdapterPosition(), view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so this holder never reaches the
        // listener's onItemLongClick.
        return false;
    }

    void onShareSmsButtonClicked(View view) {
        ArrivalListItemClickListener arrivalListItemClickListener = stopArrivalClickListenerWeakReference.get();
        if (arrivalListItemClickListener != null) {
            arrivalListItemClickListener.onShareSmsButtonClicked(getAdapterPosition(), view);
        }
    }

    void onShareSocialButtonClicked(View view) {
        ArrivalListItemClickListener arrivalListItemClickListener = stopArrivalClickListenerWeakReference.get();
        if (arrivalListItemClickListener != null) {
            arrivalListItemClickListener.onShareSocialButtonClicked(getAdapterPosition(), view);
        }
    }

    public void onTrackButtonClicked(View view) {
        ArrivalListItemClickListener arrivalListItemClickListener = stopArrivalClickListenerWeakReference.get();
        if (arrivalListItemClickListener != null) {
            arrivalListItemClickListener.onTrackButtonClicked(getAdapterPosition(), view);
        }
    }
}
