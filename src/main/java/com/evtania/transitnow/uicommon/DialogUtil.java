/*
 * Builds but does not show an indeterminate spinner dialog with the given message;
 * setCancelable(false) stops the back key from closing it, so the caller must dismiss it.
 */
package com.evtania.transitnow.uicommon;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    public static ProgressDialog createSpinnerProgressDialog(final Context activity, final String loadingMessage) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(loadingMessage);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
