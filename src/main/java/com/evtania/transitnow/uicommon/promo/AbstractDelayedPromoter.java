/*
 * Shows a one-off promotional dialog only after showPromotion's checks pass: hints enabled, not
 * already asked in this process, not acknowledged in shared preferences, launch count above a
 * subclass threshold, and no remote service alert. Subclasses supply the threshold, the preference
 * key, the per-process flag and the dialog. Acknowledgement is a boolean stored under the
 * subclass's key in the default shared preferences, and addAppLaunch raises the stored launch
 * count by one.
 */
package com.evtania.transitnow.uicommon.promo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

abstract class AbstractDelayedPromoter {
    final Activity activity;
    final Lazy<CustomerServiceUI> customerServiceUI;
    private final String tag;
    private final Lazy<RemoteAppConfig> remoteAppConfig;

    AbstractDelayedPromoter(
            String tag,
            Activity activity,
            Lazy<CustomerServiceUI> customerServiceUI,
            Lazy<RemoteAppConfig> remoteAppConfig
    ) {
        this.tag = tag;
        this.activity = activity;
        this.customerServiceUI = customerServiceUI;
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * Reads the current count through AppConfig and writes count + 1 under
     * "PROPERTY_APP_NUMBER_LAUNCHES"; apply writes to disk in the background.
     */
    public static void addAppLaunch(Context context) {
        int numberOfLaunches = AppConfig.getNumberOfAppLaunches(context);
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt("PROPERTY_APP_NUMBER_LAUNCHES", numberOfLaunches + 1);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean enoughAppLaunches() {
        // Strictly greater: with a threshold of 60 the promotion becomes eligible from the 61st
        // recorded launch.
        return AppConfig.getNumberOfAppLaunches(activity) > getMinAppLaunchesToShowDialog();
    }

    abstract int getMinAppLaunchesToShowDialog();

    public abstract String getProperty();

    public boolean isAcknowledged() {
        return getSharedPreferences(activity).getBoolean(getProperty(), false);
    }

    abstract boolean isAskedUserThisInstance();

    /**
     * After this sets the key to true, isAcknowledged returns true and showPromotion refuses for
     * as long as the preference is kept.
     */
    void recordRateAppDialogAsAcknowledged() {
        SharedPreferences.Editor editor = getSharedPreferences(activity).edit();
        editor.putBoolean(getProperty(), true);
        editor.apply();
    }

    abstract boolean showDialog();

    public boolean showPromotion() {
        // Stops at the first failing check and logs why; the remote config is resolved from its
        // Lazy only after all local checks pass.
        if (AppConfig.areHintsDisabled(activity)) {
            Logg.v(tag, "Hints are disabled, this is for promos.");
            return false;
        }

        if (isAskedUserThisInstance()) {
            Logg.v(tag, "Already asked user this instance.");
            return false;
        }

        if (isAcknowledged()) {
            Logg.v(tag, "Already acknowledged.");
            return false;
        }

        if (!enoughAppLaunches()) {
            Logg.v(tag, "Not enough app launches to ask for a rating.");
            return false;
        }

        if (remoteAppConfig.get().isServiceAlertEnabled()) {
            Logg.w(tag, "Service alert is enabled.");
            return false;
        }

        return showDialog();
    }

    /**
     * Shows the dialog without any of the checks done in {@link #showPromotion()}.
     */
    public void showRateAppDialogForced() {
        showDialog();
    }
}
