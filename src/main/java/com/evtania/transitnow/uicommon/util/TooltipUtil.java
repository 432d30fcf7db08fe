/*
 * Shows a tooltip anchored to a view that closes when tapped. Its colour scheme is chosen from the
 * context's day or night state, and failures are reported instead of thrown.
 */
package com.evtania.transitnow.uicommon.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.tooltip.Tooltip;

public class TooltipUtil {

    public static void showTooltip(View anchorView, @StringRes int tooltipMessage, Context context) {
        try {
            // These hold resolved colour values from ContextCompat.getColor. By day the tooltip
            // uses the accent background with white text; at night it switches to a black
            // background with the dark accent as text colour.
            int backgroundID = ContextCompat.getColor(context, R.color.colorAccent);
            int textColorID = ContextCompat.getColor(context, R.color.white);
            if (AppConfig.isNightModeOrNightTime(context)) {
                backgroundID = ContextCompat.getColor(context, R.color.black);
                textColorID = ContextCompat.getColor(context, R.color.dark_colorAccent);
            }
            // Cancelable plus dismiss-on-click means a tap closes the tooltip, so callers need not
            // keep a reference to dismiss it.
            new Tooltip.Builder(anchorView)
                    .setText(tooltipMessage)
                    .setCancelable(true)
                    .setDismissOnClick(true)
                    .setTextSize(R.dimen.tooltip_text_size)
                    .setCornerRadius(R.dimen.tooltip_corner_radius)
                    .setBackgroundColor(backgroundID)
                    .setTextColor(textColorID)
                    .show();
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e) {
            CrashReporter.report(e);
        }
    }
}
