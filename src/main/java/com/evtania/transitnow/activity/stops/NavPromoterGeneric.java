/*
 * Runs the same enable, hide-with-undo and open flow as NavPromoter, but takes its URL, messages
 * and key from a NavPromoterConfig. Each promotion therefore has its own AppConfig flag and
 * analytics events. Every flag lookup and event name comes from the config key, "promo_" plus the
 * prefix. For example, the prefix "maps" gives the flag "promo_maps" and the events
 * "promo_maps_hide_promo", "promo_maps_unhide_promo" and "promo_maps_view_promo".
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

public class NavPromoterGeneric {

    private final AppConfig appConfig;
    private final Activity activity;
    private final NavPromoterConfig navPromoterConfig;

    public NavPromoterGeneric(AppConfig appConfig, Activity activity, NavPromoterConfig navPromoterConfig) {
        this.appConfig = appConfig;
        this.activity = activity;
        this.navPromoterConfig = navPromoterConfig;
    }

    void enablePromo() {
        this.appConfig.enablePromo(navPromoterConfig.getKey());
        activity.invalidateOptionsMenu();
    }

    String getNavMessage() {
        return navPromoterConfig.getNavMessage();
    }

    /**
     * The snackbar text comes from the config, and its undo button restores the same key's flag.
     */
    void hidePromo() {
        this.appConfig.disablePromo(navPromoterConfig.getKey());
        activity.invalidateOptionsMenu();

        Snackbar
                .make(activity.findViewById(android.R.id.content), navPromoterConfig.getHideMessage(), 10000)
                .setAction(activity.getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enablePromo();
                        GoogleAnalyticsHelper.trackEvent(navPromoterConfig.getKey() + "_unhide_promo");
                    }
                })
                .show();

        GoogleAnalyticsHelper.trackEvent(navPromoterConfig.getKey() + "_hide_promo");
    }

    /**
     * There is no fallback here: if nothing can handle the URL, the exception is swallowed and no
     * view event is recorded.
     */
    void invokePromo() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(navPromoterConfig.getUrl())));
            GoogleAnalyticsHelper.trackEvent(navPromoterConfig.getKey() + "_view_promo");
        } catch (ActivityNotFoundException e) {
        }
    }

    boolean isPromoEnabled() {
        this.appConfig.isPromoEnabled(navPromoterConfig.getKey());
        return false;
    }

    /**
     * Immutable holder for one promotion. The constructor takes navMessage before hideMessage, the
     * reverse of the field order, so keep arguments in constructor order.
     */
    public static class NavPromoterConfig {
        private final String url;
        private final String prefix;
        private final String hideMessage;
        private final String navMessage;

        public NavPromoterConfig(String url, String prefix, String navMessage, String hideMessage) {
            this.url = url;
            this.prefix = prefix;
            this.hideMessage = hideMessage;
            this.navMessage = navMessage;
        }

        public String getHideMessage() {
            return hideMessage;
        }

        /**
         * Builds the key fresh on each call; it names both the AppConfig flag and the analytics
         * events.
         */
        public String getKey() {
            return "promo_" + this.prefix;
        }

        public String getNavMessage() {
            return navMessage;
        }

        public String getUrl() {
            return url;
        }
    }
}
