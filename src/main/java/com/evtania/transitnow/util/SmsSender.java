/*
 * Opens the SMS app with a message prefilled, optionally addressed to a number, and sends
 * stop-prediction requests in two formats depending on the agency. The private sendSms builds an
 * ACTION_SENDTO intent and pins it to the default SMS app when there is one; both public methods
 * go through it.
 */
package com.evtania.transitnow.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import org.apache.commons.lang3.StringUtils;

public class SmsSender {

    /**
     * Used for startActivity; since no FLAG_ACTIVITY_NEW_TASK is added, this should be an Activity
     * context.
     */
    private final Context activityContext;
    private static final String TAG = "SmsSender";

    public SmsSender(Context context) {
        this.activityContext = context;
    }

    private static final String NEXTBUS_PREDICTIONS_NUMBER = "41411";
    private static final String SMS_PREDICTIONS_NUMBER = "898882";

    private boolean sendSms(String number, String message) {
        String startUri = "sms:";
        // Without a number the bare "sms:" URI lets the user choose the recipient; otherwise
        // "smsto:" plus the number addresses it.
        if (!StringUtils.isBlank(number)) {
            startUri = "smsto:" + number;
        }
        Uri uri = Uri.parse(startUri);
        Intent smsIntent = new Intent();
        smsIntent.setData(uri);
        smsIntent.putExtra("sms_body", message);
        smsIntent.setAction(Intent.ACTION_SENDTO);

        // Target the default SMS app directly when one is set.
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this.activityContext);

        if (defaultSmsPackage != null) {
            // With no default SMS app the intent stays unpinned and the system resolves it to any
            // matching app.
            smsIntent.setPackage(defaultSmsPackage);
        }

        try {
            this.activityContext.startActivity(smsIntent);
            return true;
        } catch (ActivityNotFoundException ex) {
            Logg.e(TAG, "Unable to find activity.");
            return false;
        }
    }

    public boolean sendSms(String message) {
        return sendSms(null, message);
    }

    public boolean sendSmsForPredictions(String agency, String stopId) {
        // agency must be non-null; it is matched case-insensitively, so "TTC" also takes this
        // branch.
        if (agency.equalsIgnoreCase("ttc")) {
            sendSms(SMS_PREDICTIONS_NUMBER, stopId);
        } else {
            // Other agencies send the agency and stop id separated by a space, e.g. "abc" and
            // "1234" give "abc 1234".
            sendSms(NEXTBUS_PREDICTIONS_NUMBER, String.format("%s %s", agency, stopId));
        }
        return true;
    }
}
