/*
 * Holds the checks the UI makes before showing ads. They combine the premium flag from AppConfig,
 * the feature switches and spacing from RemoteAppConfig, the install time from the package
 * manager, and two values in the default shared preferences. In-memory InterstitialState records
 * whether full-screen ads are paused, displayed or disabled for this instance. Callers check
 * isUnableToShowInterstitial before showing an ad and call updateInterstitialAdLastShown
 * afterwards, which starts the spacing window.
 */
package com.evtania.transitnow.firebase.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialState;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.util.concurrent.TimeUnit;

/**
 * Decides whether ads may show: never for premium users, only some days after installation (unless
 * forced from the settings easter egg), and, for full-screen ads, as remote config allows and
 * spaced by its number of days.
 */
public class AdManager {

    private static final String PROPERTY_FORCE_ADS_TO_APPEAR = "PROPERTY_FORCE_ADS_TO_APPEAR";
    private static final String PROPERTY_INTERSTITIAL_LAST_SHOWN = "PROPERTY_INTERSTITIAL_LAST_SHOWN";
    /**
     * Two days: an app installed at time T can show ads from T plus 172,800,000 ms.
     */
    private static final long MIN_TIME_SINCE_INSTALLATION_MS = TimeUnit.DAYS.toMillis(2);

    private final Context context;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    /**
     * Lives only as long as this AdManager, so the paused and disabled flags start fresh on a new
     * instance.
     */
    private final InterstitialState interstitialState = new InterstitialState();

    public AdManager(Context context, AppConfig appConfig, RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AdRequest generateAdmobAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Lifts the wait after installation for good.
     */
    public static void forceAdsToAppear(Context context) {
        getSharedPreferences(context).edit().putBoolean(PROPERTY_FORCE_ADS_TO_APPEAR, true).apply();
    }

    public InterstitialState getInterstitialState() {
        return interstitialState;
    }

    public boolean isPremiumApp() {
        return appConfig.isPremium();
    }

    public boolean hasEnoughTimePassedSinceInstallationToShowAds() {
        if (getSharedPreferences(context).getBoolean(PROPERTY_FORCE_ADS_TO_APPEAR, false)) {
            return true;
        }
        try {
            // firstInstallTime is the first install on the device, so app updates do not restart
            // the wait.
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // For example, an install 36 hours ago gives 129,600,000 ms, which is under
            // 172,800,000 ms, so the result is false.
            return System.currentTimeMillis() - firstInstallTime >= MIN_TIME_SINCE_INSTALLATION_MS;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.report(e);
            return false;
        }
    }

    private boolean hasEnoughTimePassedSinceLastInterstitial() {
        // Zero when no interstitial was ever shown, so the first one is limited only by the other
        // checks.
        long lastShown = getSharedPreferences(context).getLong(PROPERTY_INTERSTITIAL_LAST_SHOWN, 0L);
        // With 3 days from remote config, an ad shown 2 days ago gives false; a value of 0 leaves
        // no gap between ads.
        return System.currentTimeMillis() - lastShown >= TimeUnit.DAYS.toMillis(remoteAppConfig.getNumDaysBetweenInterstitial());
    }

    public boolean isUnableToShowInterstitial() {
        if (interstitialState.isDisabledCached()) {
            return true;
        }
        if (isPremiumApp()) {
            // Caches the premium result, so later calls return at the first check.
            interstitialState.setDisabled(true);
            return true;
        }
        // Not cached, so a remote switch that is turned back on takes effect on the next call.
        if (!remoteAppConfig.isFullscreenAdsOnAllScreensEnabled() && !remoteAppConfig.isFullscreenAdsOnStopDetailsEnabled()) {
            return true;
        }
        // The cheap in-memory checks come first, so the preference and package lookups run only
        // when needed.
        return interstitialState.isPaused() || interstitialState.isDisplayed()
                || !hasEnoughTimePassedSinceInstallationToShowAds() || !hasEnoughTimePassedSinceLastInterstitial();
    }

    public void updateInterstitialAdLastShown() {
        getSharedPreferences(context).edit().putLong(PROPERTY_INTERSTITIAL_LAST_SHOWN, System.currentTimeMillis()).apply();
    }

    public boolean isInterstitialAdShown() {
        return interstitialState.isDisplayed();
    }

    /**
     * For the rest of the process, e.g. after a promotion dialog was shown.
     */
    public void pauseInterstitialAds() {
        interstitialState.setPaused(true);
    }

    public boolean isFullScreenAdsEnabledOnStopDetailsActivity() {
        // Leaves out the install-time wait, unlike the banner check below.
        return !isPremiumApp() && remoteAppConfig.isFullscreenAdsOnStopDetailsEnabled();
    }

    public boolean isInListBannersAdsEnabledOnStopDetailsActivity() {
        return !isPremiumApp() && hasEnoughTimePassedSinceInstallationToShowAds() && remoteAppConfig.isStopDetailsInListBannerEnabled();
    }
}
