/*
 * Debug helpers whose toast and notification paths are empty, so in effect they only write to the
 * debug log. makeToastAndLog rejects null arguments with an error log. Because VERBOSE_LOGGING is
 * a false constant, it always takes the plain debug-log branch.
 */
package com.evtania.transitnow.util.devtools;

import android.content.Context;

import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.util.Logg;

public class DebuggerTools {

	private static final String TAG = "DebuggerTools";

	public static final boolean VERBOSE_LOGGING = false;

	private static int currentTimeMillis() {
		return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
	}

	// Intentionally a no-op
	public static void makePredictionsInvalid(BodyPredictions bodyPredictions, boolean alarmed) {
	}

	public static void makeToastAndLog(Context context, String tag, String message) {
		// The error is logged under the given tag even when that tag is the null that caused the
		// rejection.
		if (context == null || tag == null || message == null) {
			Logg.e(tag,"Error making toast and log");
			return;
		}
		if (VERBOSE_LOGGING) {
			makeToastAndLogForced(context, tag, message);
		} else {
			Logg.d(tag, message);
		}
	}

	// Intentionally a no-op
	public static void makeToastAndLogForced(Context context, String tag, String message) {
	}

	// Intentionally a no-op
	public static void showGenericNotification(String title, String text, Context context) {
	}

	/**
	 * Uses the title as the text too, ignores null arguments, then forwards to the empty
	 * three-argument overload.
	 */
	public static void showGenericNotification(String title, Context context) {
		if (title != null && context != null) {
			showGenericNotification(title, title, context);
		}
	}

}
