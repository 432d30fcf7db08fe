package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds;

import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdViewHolderBinder {

    /**
     * Moves the item's single ad view into this holder. A view can have only one parent, so it is
     * detached from any earlier holder first. A holder that already has a child is left as it is.
     */
    public static void bind(NativeAdViewHolder nativeAdViewHolder, NativeAdListItem bannerAdListItem) {
        NativeExpressAdView nativeExpressAdView = bannerAdListItem.getNativeExpressAdView();

        ViewGroup viewGroup = (ViewGroup) nativeAdViewHolder.itemView;
        int childCount = viewGroup.getChildCount();

        if (childCount > 0) {
            //view already added to another holder
            //make sure we don't trigger some native layout job (its buggy)

            //note: technically we shouldn't run into this scenario but let's play it safe
            return;
        }

        //remove the view from the old holder
        if (nativeExpressAdView.getParent() != null) {
            ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
        }

        viewGroup.addView(nativeExpressAdView);
    }
}
