/*
 * Contract for filling a stop row's view holder from one StopListItem.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;

public interface StopListItemBinder {
    void bind(StopListItemViewHolder holder, StopListItem stopListItem);
}
