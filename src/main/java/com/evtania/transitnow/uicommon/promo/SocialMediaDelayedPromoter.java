/*
 * Promotes joining the app's Facebook page through the AbstractDelayedPromoter framework. The
 * overrides supply its preference key, a threshold of 120 app launches and a static per-process
 * "already asked" flag. showDialog offers three choices: join now, remind later or never ask
 * again. Joining and "never" record the prompt as acknowledged, while "later" records nothing.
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

public class SocialMediaDelayedPromoter extends AbstractDelayedPromoter {

    private static final String TAG = "SocialPromoter";
    private static final String PROPERTY_ACKNOWLEDGED_SOCIAL_JOIN_REQUEST = "PROPERTY_ACKNOWLEDGED_SOCIAL_JOIN_REQUEST";
    private static final int MIN_APP_LAUNCHES_TO_SHOW_DIALOG = 120;

    /**
     * Static, so it is shared by every instance in the process; showDialog sets it to true and
     * this class never resets it.
     */
    public static boolean ASKED_USER_THIS_INSTANCE = false;

    @Override
    public String getProperty() {
        return PROPERTY_ACKNOWLEDGED_SOCIAL_JOIN_REQUEST;
    }

    @Override
    public int getMinAppLaunchesToShowDialog() {
        return MIN_APP_LAUNCHES_TO_SHOW_DIALOG;
    }

    @Override
    boolean isAskedUserThisInstance() {
        return ASKED_USER_THIS_INSTANCE;
    }

    /**
     * The tag and both lazy dependencies go to the superclass, which supplies the activity and
     * customerServiceUI used in showDialog.
     */
    public SocialMediaDelayedPromoter(Activity activity, Lazy<CustomerServiceUI> customerServiceUILazy, Lazy<RemoteAppConfig> remoteAppConfigLazy) {
        super(TAG, activity, customerServiceUILazy, remoteAppConfigLazy);
    }

    @Override
    public boolean showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle(R.string.social_media_delayed_promoter_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.social_media_delayed_promoter_body)))
                .setPositiveButton(R.string.social_media_delayed_promoter_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Acknowledgement is recorded before dismissing and opening
                                // Facebook; the negative button skips this call, so "remind me
                                // later" leaves the prompt unacknowledged.
                                recordRateAppDialogAsAcknowledged();
                                dialog.dismiss();
                                customerServiceUI.get().goToFacebook();
                                GoogleAnalyticsHelper.trackEvent("join_facebook_now");
                            }
                        })
                .setNegativeButton(R.string.remind_me_later,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                GoogleAnalyticsHelper.trackEvent("join_facebook_later");
                            }
                        })
                .setNeutralButton(R.string.never_ask_again,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                recordRateAppDialogAsAcknowledged();
                                GoogleAnalyticsHelper.trackEvent("join_facebook_never");
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Set right after the dialog is shown, so isAskedUserThisInstance reports true for the
        // rest of the process.
        ASKED_USER_THIS_INSTANCE = true;

        try {
            // Done after show() because the message view exists only then; without the movement
            // method, links in the HTML body would not respond to taps.
            TextView message = (TextView)dialog.findViewById(android.R.id.message);
            message.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logg.e(TAG, "There was an issue linkifying the dialog's textview.");
        }

        // Always reports that a dialog was shown, even if linkifying the message failed.
        return true;
    }
}
