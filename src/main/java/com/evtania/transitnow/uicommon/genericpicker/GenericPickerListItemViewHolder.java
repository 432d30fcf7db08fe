/*
 * View holder for item rows that turns taps and long taps on the whole row into ItemClickListener
 * calls carrying the holder's adapter position. The listener is held through a WeakReference, so
 * the holder does not keep it alive, and once it is collected clicks are ignored. A long click is
 * reported as consumed whenever a reference was given, even if its listener is gone; it returns
 * false only when no reference was passed.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.uicommon.ItemClickListener;

import java.lang.ref.WeakReference;

public class GenericPickerListItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnLongClickListener, View.OnClickListener {

    private final WeakReference<ItemClickListener> itemClickListenerWeakRef;

    TextView title;

    TextView subTitle;

    ViewGroup pickerItemLayout;

    GenericPickerListItemViewHolder(View itemView, WeakReference<ItemClickListener> itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemClickListenerWeakRef = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListenerWeakRef != null) {
            ItemClickListener itemClickListener = itemClickListenerWeakRef.get();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemClickListenerWeakRef == null) {
            return false;
        }
        ItemClickListener itemClickListener = itemClickListenerWeakRef.get();
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(getAdapterPosition(), v);
        }
        return true;
    }
}
