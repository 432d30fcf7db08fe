/*
 * Wraps one native express ad view as a list item so the stop-details adapter can place it among
 * other rows; every instance reports id 0, and only same-package code can reach the view.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds;

import com.google.android.gms.ads.NativeExpressAdView;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;

public class NativeAdListItem implements ListItem {
    private final NativeExpressAdView nativeExpressAdView;

    public NativeAdListItem(NativeExpressAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }

    NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    @Override
    public long getId() {
        return 0;
    }
}
