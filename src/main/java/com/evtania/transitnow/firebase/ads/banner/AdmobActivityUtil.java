/*
 * Places, sizes and loads one AdMob banner for the stop list or stop details screen. The settings
 * are read from RemoteAppConfig once, at construction. setActivityType must run before onCreate,
 * because the screen type decides the container, the ad unit id, the margins and the height.
 * onCreate picks the ad size and binds the AdView into a container, then sets its height, unit id
 * and margins; requestAd then loads the ad once. hideBannerAd binds the view as well, so hiding
 * works even if onCreate never ran.
 */
package com.evtania.transitnow.firebase.ads.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.util.LocationStore;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MetricConversion;

import java.util.Random;

public class AdmobActivityUtil implements StopsBannerControllerInterface {

    private static final String TAG = "AdmobActivityUtil";
    private final Activity activity;
    /**
     * Four dp values: indexes 0 and 1 are the stop list bottom and top margins, and 2 and 3 are
     * the stop details bottom and top margins. Any other length is ignored.
     */
    private final int[] paddingDimens;
    private final LocationHelperAsyncImpl locationHelperAsync;
    private final String stopListBannerAdPosition;
    private final boolean adaptiveBannerAdsEnabled;
    /**
     * One-shot guard for requestAd; it is set before the load is attempted, so a failed attempt is
     * not repeated.
     */
    private boolean requestedBannerAd = false;

    /**
     * Chosen in onCreate; while it is null, getHeight reports a crash and returns 0.
     */
    private AdSize adSize;
    private AdView adView;
    private ViewGroup adContainerView;

    /**
     * Set by setActivityType. While it is null, the banner binds to the bottom container,
     * getAdUnitId falls through to its final return and no margins are applied.
     */
    private StopsBannerController.ActivityType activityType;
    // Whether to put the banner ad on the top of the list view or keep the default on the bottom.
    private final boolean stopListBannerAdAtTop = new Random().nextBoolean();

    public AdmobActivityUtil(Activity activity, LocationHelperAsyncImpl locationHelperAsync, RemoteAppConfig remoteAppConfig) {
        this.activity = activity;
        this.locationHelperAsync = locationHelperAsync;
        this.stopListBannerAdPosition = remoteAppConfig.getStopListBannerAdPosition();
        this.paddingDimens = remoteAppConfig.getAdBannerPaddingDimens();
        this.adaptiveBannerAdsEnabled = remoteAppConfig.isAdaptiveBannerAdsEnabled();
    }

    private void addPadding() {
        // Margins apply only when the container exists and exactly four padding values were
        // configured.
        if (adContainerView != null && paddingDimens != null && paddingDimens.length == 4) {
            // The cast requires the container's layout params to be MarginLayoutParams; otherwise
            // it throws ClassCastException.
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) adContainerView.getLayoutParams());
            if (activityType == StopsBannerController.ActivityType.STOP_LIST) {
                // Each dp value is converted to pixels by MetricConversion and then truncated by
                // the int cast.
                marginLayoutParams.bottomMargin = (int) MetricConversion.dpToPx(activity, paddingDimens[0]);
                marginLayoutParams.topMargin = (int) MetricConversion.dpToPx(activity, paddingDimens[1]);
            } else if (activityType == StopsBannerController.ActivityType.STOP_DETAILS) {
                marginLayoutParams.bottomMargin = (int) MetricConversion.dpToPx(activity, paddingDimens[2]);
                marginLayoutParams.topMargin = (int) MetricConversion.dpToPx(activity, paddingDimens[3]);
            }
        }
    }

    private void bindAdView() {
        // Binding happens once; later calls from onCreate or hideBannerAd reuse the same container
        // and view.
        if (adView != null) {
            return;
        }

        final int viewToBind;
        // Top placement needs a stop list screen and either a position of "top", or "mixed" with
        // this instance's coin flip true. "bottom", any other value or null keeps the bottom
        // container, since equals is called on the literals. Example: "mixed" with the flip false
        // binds R.id.adViewBottom.
        if (StopsBannerController.ActivityType.STOP_LIST == activityType &&
                !"bottom".equals(stopListBannerAdPosition) &&
                ("top".equals(stopListBannerAdPosition) || ("mixed".equals(stopListBannerAdPosition) && stopListBannerAdAtTop))) {
            // put the ad view on the top
            viewToBind = R.id.adViewTop;
        } else {
            // keep it on the bottom
            viewToBind = R.id.adViewBottom;
        }
        // findViewById returns null if the current layout lacks that id, and addView below would
        // then throw.
        adContainerView = (ViewGroup) activity.findViewById(viewToBind);
        // The AdView is built with the application context and added as a child of the chosen
        // container.
        adView = new AdView(activity.getApplicationContext());

        adContainerView.addView(adView);
    }

    private String getAdUnitId() {
        // Follows the same position string and coin flip as bindAdView, so the unit id matches
        // where the view was placed. Adaptive and smart banners use separate id sets. Combinations
        // that match no branch, such as an unknown position or a null screen type, fall through to
        // the final return.
        if (adaptiveBannerAdsEnabled) {
            if (StopsBannerController.ActivityType.STOP_DETAILS == activityType) {
                return activity.getString(R.string.admob_adaptive_stop_details_ad_unit_id_bottom);
            } else if (StopsBannerController.ActivityType.STOP_LIST == activityType) {
                if ("bottom".equals(stopListBannerAdPosition)) {
                    return activity.getString(R.string.admob_adaptive_stop_list_ad_unit_id_bottom);
                } else if ("top".equals(stopListBannerAdPosition)) {
                    return activity.getString(R.string.admob_adaptive_stop_list_ad_unit_id_top);
                } else if ("mixed".equals(stopListBannerAdPosition)) {
                    if (stopListBannerAdAtTop) {
                        return activity.getString(R.string.admob_adaptive_stop_list_ad_unit_id_top);
                    } else {
                        return activity.getString(R.string.admob_adaptive_stop_list_ad_unit_id_bottom);
                    }
                }
            }
        } else { // smart banner ids
            if (StopsBannerController.ActivityType.STOP_DETAILS == activityType) {
                return activity.getString(R.string.google_admob_banner_stop_details_ad_unit_id_bottom);
            } else if (StopsBannerController.ActivityType.STOP_LIST == activityType) {
                if ("bottom".equals(stopListBannerAdPosition)) {
                    return activity.getString(R.string.google_admob_banner_stop_list_ad_unit_id_v2_bottom);
                } else if ("top".equals(stopListBannerAdPosition)) {
                    return activity.getString(R.string.google_admob_banner_stop_list_ad_unit_id_v2_top);
                } else if ("mixed".equals(stopListBannerAdPosition)) {
                    if (stopListBannerAdAtTop) {
                        return activity.getString(R.string.google_admob_banner_stop_list_ad_unit_id_v2_top);
                    } else {
                        return activity.getString(R.string.google_admob_banner_stop_list_ad_unit_id_v2_bottom);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Computes the anchored adaptive banner size from the screen width.
     */
    @SuppressWarnings("deprecation")
    private AdSize getAdaptiveBannerAdSize() {
        // The deprecated Display.getMetrics call is why the warning is suppressed.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated; e.g. 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    @Override
    public int getHeight() {
        if (adSize == null) {
            CrashReporter.report(new IllegalStateException("Adsize was null!"));
            return 0;
        }

        int height = adSize.getHeightInPixels(activity);
        // Adds both configured margins for the current screen to the ad height, matching what
        // addPadding applied. The index names don't matter because both values are summed.
        // Example: a 150 px ad with margins converting to 10 and 21 px gives 181.
        if (paddingDimens != null && paddingDimens.length == 4) {
            int topDimensionIndex = 0;
            int bottomDimensionIndex = 1;
            if (activityType == StopsBannerController.ActivityType.STOP_DETAILS) {
                topDimensionIndex = 2;
                bottomDimensionIndex = 3;
            }
            height += MetricConversion.dpToPx(activity, paddingDimens[topDimensionIndex]);
            height += MetricConversion.dpToPx(activity, paddingDimens[bottomDimensionIndex]);
        }
        return height;
    }

    @Override
    public void hideBannerAd() {
        // Binding first gives a container to hide even when onCreate never ran, as on the premium
        // and too-early paths.
        bindAdView();
        if (adContainerView == null) {
            CrashReporter.report(new IllegalStateException("Adview is null"));
            return;
        }
        adContainerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate() {
        // Adaptive banners are sized from the screen width; otherwise the fixed SMART_BANNER size
        // is used.
        adSize = adaptiveBannerAdsEnabled ? getAdaptiveBannerAdSize() : AdSize.SMART_BANNER;
        bindAdView();
        if (adView == null) {
            CrashReporter.report(new IllegalStateException("Adview is null"));
            return;
        }
        final ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
        // The container's height is fixed to the ad height in pixels before it is made visible, so
        // the layout reserves the space.
        layoutParams.height = adSize.getHeightInPixels(activity);
        adContainerView.setVisibility(View.VISIBLE);

        final String adUnitId = getAdUnitId();
        // Unit id and size are set here, before requestAd calls loadAd.
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);

        addPadding();
    }

    @Override
    public void onDestroy() {
        //NO-OP
    }

    @Override
    public void requestAd() {
        // if already loaded banner, don't load again
        if (requestedBannerAd) {
            Logg.i(TAG, "Already loaded banner for " + activity.getTitle());
        } else {
            // Flagged before the location update and the null check, so every later call logs and
            // returns even if this attempt failed.
            requestedBannerAd = true;
            // The last known location is stored only when agency data isn't being validated.
            if (!StopsActivityState.isValidatingAgencyData()) {
                // not validating agency data
                LocationStore.updateLocation(locationHelperAsync.getLastLocation(), activity);
            }
            if (adView == null) {
                CrashReporter.report(new IllegalStateException("Adview is null"));
                return;
            }
            // Exceptions from the load are reported; an Error is logged and reported as a generic
            // Exception instead of being rethrown.
            try {
                adView.loadAd(AdManager.generateAdmobAdRequest(activity));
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
    public void setActivityType(StopsBannerController.ActivityType activityType) {
        // Must be called before onCreate; StopsBannerController.onCreate does so.
        this.activityType = activityType;
    }

}
