package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.bannerAds;

import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;

/**
 * Placeholder identifier for banner ad in Stop Details view
 */
public class BannerAdListItem implements ListItem {
    /**
     * Every banner ad item reports the same fixed id of 0, so all banner entries share one id.
     */
    @Override
    public long getId() {
        return 0;
    }
}
