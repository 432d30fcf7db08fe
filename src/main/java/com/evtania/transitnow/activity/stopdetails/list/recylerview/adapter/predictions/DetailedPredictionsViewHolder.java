/*
 * Holds the views of one prediction card and turns each tap on it into a call to
 * DetailedPredictionsClickListener with the card's current adapter position. The constructor binds
 * the views through ButterKnife, which routes button taps to the package-private handler methods.
 * It also makes the holder itself listen for taps and long presses on the whole card. Every
 * handler resolves the listener from a weak reference at tap time and does nothing if it has been
 * cleared.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;

import java.lang.ref.WeakReference;

public class DetailedPredictionsViewHolder extends AbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {

    TextView directionWithPredictions;

    TextView predictionMessage;

    View predictionMessageIndicator;

    TextView stopLabel;

    View staticScheduleButton;

    TextView staticScheduleText;

    TextView staticScheduleStopTitle;

    View staticScheduleContainer;

    View predictionsFetchingIndicator;

    View scheduleFetchingIndicator;

    View trackButton;

    View destinationButton;

    TextView route;

    ImageButton favouriteButton;

    CardView cardView;

    TextView nextArrivalPrediction;

    /**
     * Must be non-null, since every handler calls get() on it without a check; the referent itself
     * may be cleared, in which case taps are dropped.
     */
    private WeakReference<DetailedPredictionsClickListener> stopDetailClickListenerWeakReference;

    /**
     * ButterKnife.bind runs first so the view fields and button listeners are in place; the
     * handlers read the weak reference only when a tap arrives, by which time it is set.
     */
    public DetailedPredictionsViewHolder(final View itemView, final WeakReference<DetailedPredictionsClickListener> stopDetailClickListenerWeakReference) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.stopDetailClickListenerWeakReference = stopDetailClickListenerWeakReference;
        itemView.setOnClickListener(this);

        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            // Uses getAdapterPosition() at tap time rather than a position stored when the holder
            // was bound, so the controller looks up the item where the card sits now, after swaps
            // such as moving a card to the top.
            stopDetailClickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    void onDestinationButtonClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onDestinationButtonClicked(getAdapterPosition(), view);
        }
    }

    void onExpandScheduleClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onExpandScheduleClicked(getAdapterPosition(), view);
        }
    }

    void onFavouriteButtonClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onFavouriteToggleClick(getAdapterPosition(), view);
        }
    }

    /**
     * Returns true even when the listener is gone, so a long press on the card never also fires
     * its click.
     */
    @Override
    public boolean onLongClick(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onItemLongClick(getAdapterPosition(), view);
        }
        return true;
    }

    void onMessageIndicatorClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onMessageIndicatorClicked(getAdapterPosition(), view);
        }
    }

    void onStaticScheduleButtonClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onStaticScheduleClicked(getAdapterPosition(), view);
        }
    }

    /**
     * Always returns true so the binder's long-click listener consumes the press and the short-tap
     * handler is not also called.
     */
    boolean onStaticScheduleButtonLongClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onStaticScheduleLongClicked(getAdapterPosition(), view);
        }
        return true;
    }

    public void onTrackButtonClicked(final View view) {
        final DetailedPredictionsClickListener stopDetailClickListener = stopDetailClickListenerWeakReference.get();
        if (stopDetailClickListener != null) {
            stopDetailClickListener.onTrackButtonClicked(getAdapterPosition(), view);
        }
    }

}
