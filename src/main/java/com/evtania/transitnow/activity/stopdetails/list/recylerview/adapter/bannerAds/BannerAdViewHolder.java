package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.bannerAds;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;
import com.evtania.transitnow.firebase.ads.AdManager;

/**
 * ViewHolder used to store banner ad in Stop Details view
 */
public class BannerAdViewHolder extends AbstractViewHolder {

    // Bound by the generated view binder
    AdView bannerAd;

    /**
     * Holds the banner ad row and requests an ad once, when the holder is created, not on each
     * rebind.
     */
    public BannerAdViewHolder(View itemView) {
        super(itemView);
        // Binding must run before the ad request, because bannerAd is unset until the view binder
        // assigns it.
        ButterKnife.bind(this, itemView);

        bannerAd.loadAd(AdManager.generateAdmobAdRequest(itemView.getContext()));
    }
}
