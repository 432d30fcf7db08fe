/*
 * Loads and shows one AdMob interstitial at a time. requestAd starts an asynchronous load only
 * when no ad is held. The load callback stores the ad and attaches show callbacks, which drop it
 * once it is dismissed or fails to show. isReady reports whether an ad is held and show displays
 * it, so callers check isReady before show.
 */
package com.evtania.transitnow.firebase.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

/**
 * Admob implementation of interstitial manager.
 */
public class AdmobInterstitialManager implements InterstitialManager {

    private static final String TAG = "AdmobInterstitialMngr";

    private final Context context;
    /**
     * Non-null from a successful load until the ad is dismissed or fails to show; isReady, show
     * and the callbacks all use it.
     */
    private InterstitialAd interstitialAd;

    private final RemoteAppConfig remoteAppConfig;

    public AdmobInterstitialManager(Context context, RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.remoteAppConfig = remoteAppConfig;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void onDestroy() {
        // no op
    }

    @Override
    public void requestAd() {
        // Nothing is requested while a loaded ad is held.
        if (interstitialAd == null) {
            // The remote video-ads flag picks between the video and non-video unit ids.
            final int adUnitId = remoteAppConfig.isVideoAdsEnabled() ? R.string.google_admob_interstitial_ad_unit_id_v2_yes_vid : R.string.google_admob_interstitial_ad_unit_id_v2_no_vid;
            try {
                // The load is asynchronous: the result arrives in onAdLoaded, and only exceptions
                // thrown during this call reach the catch blocks below.
                InterstitialAd.load(context, context.getString(adUnitId), AdManager.generateAdmobAdRequest(context), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Stored before the callbacks are attached, so isReady turns true within
                        // this callback.
                        interstitialAd = ad;
                        Logg.i(TAG, "onAdLoaded");

                        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Logg.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Logg.d(TAG, "Ad dismissed fullscreen content.");
                                // Clearing after dismissal makes isReady false and lets the next
                                // requestAd load a fresh ad.
                                interstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Logg.e(TAG, "Ad failed to show fullscreen content.");
                                // Also cleared when showing fails, so a new ad can be requested.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Logg.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Logg.d(TAG, "Ad showed fullscreen content.");
                            }
                        };
                        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });
            } catch (Exception e) {
                CrashReporter.log("Failed to load ad.");
                CrashReporter.report(e);
            } catch (Error e) {
                CrashReporter.log("Failed to load ad.");
                CrashReporter.report(new Exception("Error loading ads."));
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Requires a loaded ad; InterstitialActivityController checks isReady before calling this.
        interstitialAd.show(activity);
    }

}
