/*
 * Decides whether the stop-details list gets a native ad. If it does, it adds an ad row to the
 * adapter and then sizes, configures and loads the ad view inside that row. postAndSetupNativeAds
 * runs a chain of checks and inserts a NativeAdListItem holding a new NativeExpressAdView. It then
 * posts setupNativeAds to the RecyclerView, so sizing happens only after the row's card can hold
 * the view. The constructor fixes the ad height and three theme-specific ad unit ids once from
 * remote config.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds;

import android.app.Activity;
import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.MetricConversion;
import com.evtania.transitnow.util.SystemInfo;

public class NativeAdLoader {

    private static final String TAG = "NativeAdLoader";

    private static final String AD_UNIT_TEST_ID = "ca-app-pub-3940256099942544/1072772517";

    private final StopDetailsRecylerViewAdapter stopDetailsAdapter;
    private final Activity activity;
    private final AdManager admobApplicationUtil;
    private final RemoteAppConfig remoteAppConfig;

    /**
     * Ad height in dp passed to AdSize: 133 when remote config enables bigger native ads,
     * otherwise 83.
     */
    private final int nativeExpressAdHeight;

    /**
     * Resolved once in the constructor, each as the medium or small resource variant matching
     * nativeExpressAdHeight; getAdUnitId picks one of the three per load.
     */
    private final String adUnitAmoled;
    private final String adUnitDark;
    private final String adUnitLight;

    public NativeAdLoader(StopDetailsRecylerViewAdapter stopDetailsAdapter,
                          Activity activity, AdManager admobApplicationUtil,
                          RemoteAppConfig remoteAppConfig) {
        this.stopDetailsAdapter = stopDetailsAdapter;
        this.activity = activity;
        this.admobApplicationUtil = admobApplicationUtil;
        this.remoteAppConfig = remoteAppConfig;

        // The flag is read once, so a later remote-config change does not alter this loader's
        // height or ad units.
        boolean isBiggerNativeAdsSizeEnabled = remoteAppConfig.isBiggerNativeAds();
        this.nativeExpressAdHeight = isBiggerNativeAdsSizeEnabled ? 133 : 83;

        this.adUnitAmoled = activity.getString(isBiggerNativeAdsSizeEnabled
                ? R.string.google_admob_native_amoled_ad_unit_id_med
                : R.string.google_admob_native_amoled_ad_unit_id_small);
        this.adUnitDark = activity.getString(isBiggerNativeAdsSizeEnabled
                ? R.string.google_admob_native_dark_ad_unit_id_med
                : R.string.google_admob_native_dark_ad_unit_id_small);
        this.adUnitLight = activity.getString(isBiggerNativeAdsSizeEnabled
                ? R.string.google_admob_native_light_ad_unit_id_med
                : R.string.google_admob_native_light_ad_unit_id_small);
    }

    /**
     * The checks run in this order, and the first one that fails logs and returns before anything
     * is added, so in those cases the list gets no ad row at all.
     */
    public void postAndSetupNativeAds(RecyclerView listView) {
        if (!remoteAppConfig.isNativeAdsOnStopDetailsEnabled()) {
            Log.i(TAG, "Not showing native ads. Native ads are disabled.");
            return;
        }

        if (!admobApplicationUtil.hasEnoughTimePassedSinceInstallationToShowAds()) {
            Log.i(TAG, "Not showing native ads. Not enough time has passed to show ads.");
            return;
        }

        if (admobApplicationUtil.isPremiumApp()) {
            Log.i(TAG, "Not showing native ads. App was upgraded.");
            return;
        }

        if (admobApplicationUtil.isInterstitialAdShown()) {
            Log.i(TAG, "Not showing native ads. InterstitialManager ad was shown.");
            return;
        }

        if (!SystemInfo.isOrWasOnline()) {
            Log.i(TAG, "Not showing native ads. Offline.");
            return;
        }

        // The item is added first because the ad width comes from the card that will hold its
        // view. Posting defers setupNativeAds to a later turn of the main thread, which gives the
        // list a chance to bind and lay out the new row.
        stopDetailsAdapter.addNativeAdListItem(new NativeExpressAdView(activity));
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Any exception during setup is reported to CrashReporter instead of escaping the
                // posted runnable. This includes a parent that is not a CardView.
                try {
                    setupNativeAds();
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        });
    }

    /**
     * Uses the ad row currently in the adapter, which may differ from the one added if the list
     * was reloaded. It returns without loading if there is no ad row or its view has no parent
     * yet.
     */
    private void setupNativeAds() {
        NativeAdListItem nativeAdListItem = findNativeAdListItem();
        if (nativeAdListItem == null) {
            return;
        }

        NativeExpressAdView nativeExpressAdView = nativeAdListItem.getNativeExpressAdView();

        CardView parent = (CardView) nativeExpressAdView.getParent();
        if (parent == null) {
            Log.w(TAG, "Native adView has null parent.");
            return;
        }

        // Usable width is the card width minus its horizontal padding, converted to dp for AdSize.
        // For example, a 1080 px card with 32 px padding on each side leaves 1016 px, and at
        // density 2.625 that becomes 387 dp after the int cast truncates.
        int parentWidth = parent.getWidth();
        int padding = parent.getPaddingLeft() + parent.getPaddingRight();
        parentWidth = parentWidth - padding;

        int widthInDP = (int) (parentWidth / MetricConversion.getDisplayDensity(activity));
        nativeExpressAdView.setAdSize(new AdSize(widthInDP, nativeExpressAdHeight));

        // The unit id is chosen at load time, so it follows the theme that is active when the ad
        // is requested.
        nativeExpressAdView.setAdUnitId(getAdUnitId());

        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                String errorMsg = "Unable to load native ad due to error code: " + i;
                Log.e(TAG, errorMsg);
                // Every failure is logged. Other codes become analytics events named after the
                // code, so code 3 is tracked as "ad_failed_to_load_3".
                if (i != 2) { // ignore network errors
                    GoogleAnalyticsHelper.trackEvent("ad_failed_to_load_" + i);
                }
            }
        });

        // The info log runs as soon as the request is issued, not when the ad arrives.
        nativeExpressAdView.loadAd(AdManager.generateAdmobAdRequest(activity));
        Log.i(TAG, "Loaded native ad.");
    }

    /**
     * Returns the first NativeAdListItem in adapter order, or null if there is none. The scan
     * stops at the first null item, so an ad placed after a null slot is not found.
     */
    private NativeAdListItem findNativeAdListItem() {
        //find native adView in list
        //we need to find the adView this way in case a new stop details list was loaded (pull to refresh)
        for (int i = 0; i < stopDetailsAdapter.getItemCount(); i++) {
            ListItem listItem = stopDetailsAdapter.getItem(i);
            if (listItem == null) {
                break;
            }
            else if (listItem instanceof NativeAdListItem) {
                return (NativeAdListItem) listItem;
            }
        }
        return null;
    }

    /**
     * AMOLED is considered only in night mode or at night time; daytime always uses the light
     * unit, whatever the AMOLED setting.
     */
    private String getAdUnitId() {
        String adUnitId;
        if (AppConfig.isNightModeOrNightTime(activity)) {
            if (AppConfig.isDarkAMOLEDModeThemeEnabled(activity)) {
                adUnitId = adUnitAmoled;
            }
            else {
                adUnitId = adUnitDark;
            }
        }
        else {
            adUnitId = adUnitLight;
        }
        return adUnitId;
    }
}
