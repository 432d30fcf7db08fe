/*
 * Abstraction over an interstitial provider: request an ad, check readiness, show it on an
 * activity, and a destroy hook.
 */
package com.evtania.transitnow.firebase.ads.interstitial;

import android.app.Activity;

/**
 * Abstract interstitial management.
 */
public interface InterstitialManager {

    boolean isReady();

    void onDestroy();

    void requestAd();

    void show(Activity activity);
}
