/*
 * Decides per screen whether the banner is shown and when it loads, and delegates all view work to
 * the AdmobActivityUtil it is given. onCreate records the screen type. It then hides the banner
 * for premium users or before enough time has passed since installation, and otherwise creates it.
 * onStart and onGoogleClientConnected request the ad only after a successful onCreate, and the
 * delegate loads at most once.
 */
package com.evtania.transitnow.firebase.ads.banner;

import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.util.Logg;

public class StopsBannerController {

    private static final String TAG = "StopsBannerController";
    private final StopsBannerControllerInterface stopsBannerControllerInterface;
    private final AdManager admobApplicationUtil;
    /**
     * True only after onCreate created the banner; nothing here resets it.
     */
    private boolean addCreated;

    public StopsBannerController(AdmobActivityUtil stopsBannerControllerInterface, RemoteAppConfig remoteAppConfig, AdManager admobApplicationUtil) {
        this.admobApplicationUtil = admobApplicationUtil;
        this.stopsBannerControllerInterface = stopsBannerControllerInterface;
    }

    public int getHeight() {
        return stopsBannerControllerInterface.getHeight();
    }

    public void hideBannerAd() {
        stopsBannerControllerInterface.hideBannerAd();
    }

    /**
     * Returns true only when the banner was created.
     */
    public boolean onCreate(final ActivityType activityType) {
        // The type is set first because both hiding and creating bind the view by screen type.
        stopsBannerControllerInterface.setActivityType(activityType);

        if (admobApplicationUtil.isPremiumApp()) {
            Logg.i(TAG, "Hiding banner since app was upgraded to premium.");
            stopsBannerControllerInterface.hideBannerAd();
        } else if (admobApplicationUtil.hasEnoughTimePassedSinceInstallationToShowAds()) {
            stopsBannerControllerInterface.onCreate();
            addCreated = true;
            return true;
        } else {
            stopsBannerControllerInterface.hideBannerAd();
        }
        return false;
    }

    public void onDestroy() {
        stopsBannerControllerInterface.onDestroy();
    }

    /**
     * Same gate as onStart; whichever of the two runs first after creation triggers the single
     * load.
     */
    public void onGoogleClientConnected() {
        if (addCreated) {
            stopsBannerControllerInterface.requestAd();
        } else {
            Logg.w(TAG, "Not requesting ad b/c it was not created yet.");
        }
    }

    public void onStart() {
        if (addCreated) {
            stopsBannerControllerInterface.requestAd();
        } else {
            Logg.w(TAG, "Not requesting ad b/c it was not created yet.");
        }
    }

    public enum ActivityType {
        STOP_LIST,
        STOP_DETAILS
    }
}
