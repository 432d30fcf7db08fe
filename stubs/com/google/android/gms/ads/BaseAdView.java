// Stand-in for Google Mobile Ads' banner view base: a plain empty FrameLayout. A load needs an ad
// size and unit id (set in code or by the layout's adSize/adUnitId attributes) and always ends
// in onAdFailedToLoad with "no fill", on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int resId = attrs.getAttributeResourceValue(i, 0);
            String value = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                adUnitId = value;
            } else if ("adSize".equals(attrs.getAttributeName(i))) {
                adSize = AdSize.named(value);
            }
        }
    }

    public void setAdSize(AdSize adSize) {
        // Setting it again replaces it; Mobile Ads' AdView throws on a second set.
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // Likewise replaced, where Mobile Ads' AdView throws on a second set.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
