/*
 * Points the user to an external link: canShowInPreference is true only when the InvokeLimiter
 * allows the check, asked without recording a timestamp, and a package is installed. goToSomeLink
 * opens link1 and falls back to link2, and neverAskAgain records the limiter timestamp. The nested
 * dialog listeners tie these to buttons: open and record, dismiss only, or dismiss and record.
 * show only logs and returns false.
 */
package com.evtania.transitnow.uicommon.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

public class GenericPromoter {
    private static final String GENERIC_ANDROID_APP_ID = "app.id";
    private static final String TAG = GenericPromoter.class.getSimpleName();
    private static final String link1 = "link1";
    private static final String link2 = "link2";
    private final InvokeLimiter invokeLimiter;
    private final Context context;

    public GenericPromoter(InvokeLimiter invokeLimiter, Context context) {
        this.invokeLimiter = invokeLimiter;
        this.context = context;
    }

    private boolean hasApp() {
        // True when the package with id GENERIC_ANDROID_APP_ID is installed on the device.
        return SystemInfo.isPackageInstalled(GENERIC_ANDROID_APP_ID, context);
    }

    public boolean canShowInPreference() {
        return invokeLimiter.canInvokeWithoutSave(InvokeLimiter.RESOURCE_CHECK_GENERIC_PROMOTER) && hasApp();
    }

    public void goToSomeLink() {
        // Any exception while starting the first intent, such as ActivityNotFoundException when
        // nothing can handle the URI, switches to link2; a failure on link2 goes up to the caller.
        try {
            Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
            context.startActivity(myWebLink);
        } catch (Exception e) {
            Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link2));
            context.startActivity(myWebLink);
        }
    }

    public void neverAskAgain() {
        invokeLimiter.recordTimestamp(InvokeLimiter.RESOURCE_CHECK_GENERIC_PROMOTER);
    }

    public boolean show() {
        Logg.v(TAG, "Cannot invoke " + InvokeLimiter.RESOURCE_CHECK_GENERIC_PROMOTER);
        return false;
    }

    static class GoToLinkOnClickListener implements DialogInterface.OnClickListener {
        final GenericPromoter promoter;

        GoToLinkOnClickListener(GenericPromoter promoter) {
            this.promoter = promoter;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int buttonId) {
            // Opens the link before recording, so if the fallback launch also throws,
            // neverAskAgain is not reached and no timestamp is saved.
            promoter.goToSomeLink();
            promoter.neverAskAgain();
        }
    }

    static class DismissOnClickListener implements DialogInterface.OnClickListener {
        final GenericPromoter promoter;

        DismissOnClickListener(GenericPromoter promoter) {
            this.promoter = promoter;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int buttonId) {
            dialogInterface.dismiss();
        }
    }

    static class NeverAskAgainOnClickListener implements DialogInterface.OnClickListener {
        final GenericPromoter promoter;

        NeverAskAgainOnClickListener(GenericPromoter promoter) {
            this.promoter = promoter;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int buttonId) {
            dialogInterface.dismiss();
            promoter.neverAskAgain();
        }
    }
}
