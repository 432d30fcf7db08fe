/*
 * Rate-the-app promoter: sets the launch threshold at 60 and the acknowledgement key, and keeps
 * the "asked" flag in a static field shared by every instance for the life of the process.
 * showDialog builds an AlertDialog with three buttons: rate now (acknowledge, dismiss, open the
 * rating flow through CustomerServiceUI), remind me later (dismiss only, so a later process can
 * ask again) and never ask again (dismiss and acknowledge). Showing the dialog and each button
 * click send an analytics event.
 */
package com.evtania.transitnow.uicommon.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

public class RateAppDelayedPromoter extends AbstractDelayedPromoter {
    private static final int MIN_APP_LAUNCHES_TO_SHOW_DIALOG = 60;
    private static final String PROPERTY_ACKNOWLEDGED_RATE_DIALOG = "PROPERTY_ACKNOWLEDGED_RATE_DIALOG";
    private static final String TAG = "RateAppDelayedPromoter";

    /**
     * Static, so it survives new promoter instances but resets when the process restarts; set once
     * the dialog is shown, including through showRateAppDialogForced.
     */
    public static boolean ASKED_USER_THIS_INSTANCE = false;

    public RateAppDelayedPromoter(
            Activity activity,
            Lazy<CustomerServiceUI> customerServiceUI,
            Lazy<RemoteAppConfig> remoteAppConfig
    ) {
        super(TAG, activity, customerServiceUI, remoteAppConfig);
    }

    @Override
    public int getMinAppLaunchesToShowDialog() {
        return MIN_APP_LAUNCHES_TO_SHOW_DIALOG;
    }

    @Override
    public String getProperty() {
        return PROPERTY_ACKNOWLEDGED_RATE_DIALOG;
    }

    @Override
    boolean isAskedUserThisInstance() {
        return ASKED_USER_THIS_INSTANCE;
    }

    @Override
    public boolean showDialog() {
        AlertDialog.Builder rateAppDialogBuilder = new AlertDialog.Builder(activity);
        // The body string is parsed as HTML so links inside it become spans in the message.
        AlertDialog rateAppDialog = rateAppDialogBuilder.setTitle(R.string.rate_app_dialog_title) //
                .setMessage(Html.fromHtml(activity.getString(R.string.rate_app_dialog_body))) //
                .setPositiveButton(R.string.rate_app_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordRateAppDialogAsAcknowledged();
                        dialog.dismiss();
                        customerServiceUI.get().rateApp();
                        GoogleAnalyticsHelper.trackEvent("rate_app_dialog", "click", "rate_app_now");
                    }
                }) //
                .setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GoogleAnalyticsHelper.trackEvent("rate_app_dialog", "click", "rate_app_later");
                    }
                }).setNeutralButton(R.string.never_ask_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        recordRateAppDialogAsAcknowledged();
                        GoogleAnalyticsHelper.trackEvent("rate_app_dialog", "click", "rate_app_never");
                    }
                }).create();

        rateAppDialog.show();
        // Set right after show, so closing the dialog without pressing a button still blocks
        // showPromotion for the rest of the process.
        ASKED_USER_THIS_INSTANCE = true;

        GoogleAnalyticsHelper.trackEvent("rate_app_dialog", "click", "show_rate_app_dialog");

        // LinkMovementMethod makes the HTML links tappable; it is set after show because the
        // message view is looked up on the shown dialog. Any failure, such as a null view, is
        // logged and the dialog stays up without tappable links.
        try {
            ((TextView) rateAppDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logg.e(TAG, "There was an issue linkifying the dialog's textview.");
        }

        // Returns true whether or not setting the movement method succeeded.
        return true;
    }
}
