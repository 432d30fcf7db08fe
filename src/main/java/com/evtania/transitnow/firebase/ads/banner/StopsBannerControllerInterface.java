package com.evtania.transitnow.firebase.ads.banner;

/**
 * Controls the banner ad for the stop list and stop details screens.
 */
interface StopsBannerControllerInterface {

    int getHeight();

    void hideBannerAd();

    /**
     * Call after setActivityType. Sets size, ad unit and margins but does not load an ad.
     */
    void onCreate();

    void onDestroy();

    void requestAd();

    void setActivityType(StopsBannerController.ActivityType activityType);

}
