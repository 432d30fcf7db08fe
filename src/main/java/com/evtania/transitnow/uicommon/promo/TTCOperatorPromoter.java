/*
 * Shows a cancelable dialog promoting the TTC operator mode. It appears only when that mode is off
 * and the current agency is TTC. One button simply dismisses the dialog, and the other navigates
 * to the backup favourite settings screen.
 */
package com.evtania.transitnow.uicommon.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.util.Logg;

public class TTCOperatorPromoter {

    private static final String TAG = "TTCOperatorPromoter";

    private final Activity activity;
    private final AppConfig appConfig;
    private final ActivityNavigator activityNavigator;

    public TTCOperatorPromoter(Activity activity, AppConfig appConfig, ActivityNavigator activityNavigator) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.activityNavigator = activityNavigator;
    }

    public void showTTCModePromotion() {
        // Each failed precondition logs and returns before any dialog is built, so the call is a
        // no-op for users who already enabled the mode or use another agency.
        if (appConfig.isTTCOperatorModeEnabled()) {
            Logg.d(TAG, "TTC operator mode already enabled.");
            return;
        }

        if (!appConfig.isAgencyTTC()) {
            Logg.d(TAG, "Current agency is not TTC.");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.operator_mode_title);
        builder.setIcon(R.drawable.ic_build_grey_400_36dp);
        builder.setMessage(Html.fromHtml(activity.getString(R.string.operator_mode_message)));

        // Back press or an outside tap closes the dialog, just like the "got it" button.
        builder.setCancelable(true);

        builder.setNegativeButton(R.string.coach_snack_bar_action_text_got_it,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.setNeutralButton(R.string.operator_mode_enable,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No explicit dismiss is needed because AlertDialog button clicks dismiss
                        // the dialog before this navigation runs.
                        activityNavigator.goToBackupFavouriteSettings();
                    }
                });

        builder.create().show();
    }
}
