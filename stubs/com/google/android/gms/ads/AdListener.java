// Stand-in for Google Mobile Ads' view ad listener. The old onAdFailedToLoad(int) is still called,
// from onAdFailedToLoad(LoadAdError), for listeners that override it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }
}
