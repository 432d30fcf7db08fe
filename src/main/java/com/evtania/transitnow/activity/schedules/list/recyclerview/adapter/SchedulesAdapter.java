/*
 * Feeds a RecyclerView with schedule rows. initCurrentItemList replaces the backing list.
 * getItemViewType maps each entry to a view type, onCreateViewHolder inflates a row for that type,
 * and onBindViewHolder hands the holder and its item to ScheduleViewHolderBinder. Only
 * ScheduleListItem entries are supported, so every row shares one view type and one layout.
 */
package com.evtania.transitnow.activity.schedules.list.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule.ScheduleListItem;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule.ScheduleViewHolder;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule.ScheduleViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public class SchedulesAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * The sole view type, and getItemViewType, onCreateViewHolder and onBindViewHolder must all
     * agree on it.
     */
    private static final int ITEM_TYPE_SCHEDULE = 0;
    /**
     * Owned by the adapter and filled by addAll in initCurrentItemList, so later additions to or
     * removals from the caller's list do not reach it.
     */
    private final List<ListItem> currentItemList = new ArrayList<>();

    /**
     * Bounds-checked lookup: any position below 0 or at or past the size, e.g. 5 in a 5-item list,
     * gives null instead of throwing.
     */
    @Nullable
    public ListItem getItem(int position) {
        if (position > -1 && position < currentItemList.size()) {
            return currentItemList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return currentItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Unlike getItem, this lookup is not bounds-checked, so position must be valid.
        final ListItem listItem = currentItemList.get(position);

        if (listItem instanceof ScheduleListItem) {
            return ITEM_TYPE_SCHEDULE;
        } else {
            // Any other ListItem subtype has no row layout here, so it fails fast.
            throw new IllegalStateException("Not a proper list item subclass type");
        }
    }

    /**
     * Set the new list of data for this adapter
     *
     * @param newList of data
     */
    public void initCurrentItemList(@Nullable List<ScheduleListItem> newList) {

        // Clearing first means a null newList leaves the adapter empty rather than keeping the old
        // rows.
        this.currentItemList.clear();

        if (newList != null) {
            this.currentItemList.addAll(newList);
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {

        if (holder.getItemViewType() == ITEM_TYPE_SCHEDULE) {

            // The cast holds because only ScheduleListItem entries produce this view type.
            ScheduleViewHolderBinder.bind((ScheduleViewHolder) holder, (ScheduleListItem) currentItemList.get(position));
        }
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AbstractViewHolder holder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == ITEM_TYPE_SCHEDULE) {
            final ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.list_item_schedule, parent, false);
            holder = new ScheduleViewHolder(rootView);
        }
        return holder;
    }
}
