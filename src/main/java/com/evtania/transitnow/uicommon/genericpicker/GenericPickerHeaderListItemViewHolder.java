/*
 * View holder for header rows; its constructor fills the title field through ButterKnife.bind,
 * which finds the matching $$ViewBinder class by name.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class GenericPickerHeaderListItemViewHolder extends RecyclerView.ViewHolder {

    TextView title;

    public GenericPickerHeaderListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
