/*
 * Controls a menu promotion for the store listing of CustomerServiceUI.CYCLE_NOW_PACKAGE_ID.
 * enablePromo and hidePromo flip a flag in AppConfig and invalidate the options menu so it is
 * rebuilt with the new state. Hiding offers a snackbar whose undo calls enablePromo again, and
 * invokePromo opens the listing in the store app with a web fallback.
 */
package com.evtania.transitnow.activity.stops;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;

@Deprecated
public class NavPromoter {

    public static final String PREF_KEY_PROMO_ENABLED = "pref_key_promo_enabled_cycle_now";
    private final AppConfig appConfig;
    private final Activity activity;

    public NavPromoter(AppConfig appConfig, Activity activity) {
        this.appConfig = appConfig;
        this.activity = activity;
    }

    void enablePromo() {
        this.appConfig.enablePromo();
        activity.invalidateOptionsMenu();
    }

    /**
     * The snackbar stays for 10000 ms. Pressing undo re-enables the promotion and records its own
     * event, separate from the hide event recorded below.
     */
    void hidePromo() {
        this.appConfig.disablePromo();
        activity.invalidateOptionsMenu();

        Snackbar
                .make(activity.findViewById(android.R.id.content), R.string.nav_promo_opted_out, 10000)
                .setAction(activity.getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enablePromo();
                        GoogleAnalyticsHelper.trackEvent("promo", "click", "undo_hide_promo", null);
                    }
                })
                .show();

        GoogleAnalyticsHelper.trackEvent("promo", "click", "hide_promo", null);
    }

    /**
     * The view event is recorded only when the store app opens; the web fallback records nothing,
     * and if it fails, its exception reaches the caller.
     */
    void invokePromo() {
        Uri marketUri = Uri.parse("market://details?id=" + CustomerServiceUI.CYCLE_NOW_PACKAGE_ID);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(marketIntent);
            GoogleAnalyticsHelper.trackEvent("promo", "click", "view_cycle_now", -1L);
        } catch (ActivityNotFoundException anfe) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + CustomerServiceUI.CYCLE_NOW_PACKAGE_ID));
            activity.startActivity(webIntent);
        }
    }

}
