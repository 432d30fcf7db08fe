/*
 * Row holder for sub items: ButterKnife fills in title, and taps and long presses on the whole row
 * go to the adapter's ItemClickListener with the holder's adapter position. The listener is read
 * from a weak reference on each event, so an unset or collected listener means the event is
 * dropped.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.uicommon.ItemClickListener;

import java.lang.ref.WeakReference;

public class GenericPickerSubListItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
        View.OnClickListener {
    TextView title;
    private final WeakReference<ItemClickListener> itemClickListenerWeakRef;

    GenericPickerSubListItemViewHolder(View itemView,
                                              WeakReference<ItemClickListener> itemClickListenerWeakRef) {
        super(itemView);

        // Runs before the listeners are attached, so title is already set for any later use.
        ButterKnife.bind(this, itemView);

        this.itemClickListenerWeakRef = itemClickListenerWeakRef;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Null when the adapter had no listener set at the time this holder was created.
        if (itemClickListenerWeakRef != null) {
            ItemClickListener itemClickListener = itemClickListenerWeakRef.get();

            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending,
                // and it is passed on unchanged.
                itemClickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemClickListenerWeakRef != null) {
            ItemClickListener itemClickListener = itemClickListenerWeakRef.get();

            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(getAdapterPosition(), view);
            }

            // The long press counts as consumed whenever a reference exists, even if its listener
            // was collected; false is returned only when no reference was given.
            return true;
        }

        return false;
    }
}
