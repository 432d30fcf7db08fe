/*
 * Binder for the no-nearby-stops header that sets nothing: both the constructor and bind are
 * empty, so the row shows its layout unchanged.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import com.evtania.transitnow.activity.stops.list.stops.model.items.NoNearbyStopsHeaderListItem;

public class NoNearbyStopsHeaderListItemViewHolderBinder {

    public NoNearbyStopsHeaderListItemViewHolderBinder() {

    }

    public void bind(final NoNearbyStopsHeaderListItemViewHolder holder, final NoNearbyStopsHeaderListItem noNearbyStopsHeaderListItem) {

    }

}
