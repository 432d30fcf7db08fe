/*
 * Holds the row view that NativeAdViewHolderBinder fills with the ad view; it adds no state or
 * behaviour of its own.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds;

import android.view.View;

import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;

public class NativeAdViewHolder extends AbstractViewHolder {
    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
