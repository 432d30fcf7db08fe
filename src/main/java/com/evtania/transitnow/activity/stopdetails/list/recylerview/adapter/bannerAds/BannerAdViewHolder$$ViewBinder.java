/*
 * Binds a BannerAdViewHolder's banner view: bind finds the required view by the stop details
 * banner ad resource id, casts it to AdView and stores it in the holder's bannerAd field, and
 * unbind clears that field so the holder no longer references the view.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.bannerAds;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.evtania.transitnow.R;

public class BannerAdViewHolder$$ViewBinder<T extends BannerAdViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bannerAd = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.stop_details_list_item_banner_ad, "field 'bannerAd'"), R.id.stop_details_list_item_banner_ad, "field 'bannerAd'");
    }

    @Override
    public void unbind(T target) {
        target.bannerAd = null;
    }
}
