/*
 * Holds text colour constants and two helpers: one renders HTML into a TextView with clickable
 * links, the other wraps text in a grey hint font tag.
 */
package com.evtania.transitnow.uicommon.util;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

public class TextFormatter {

    // TODO: add the '#' symbol instead..
    static final String PRIMARY_TEXT_COLOR_LIGHT = "#000000";
    static final String PRIMARY_TEXT_COLOR_DARK  = "#FFFFFF";
    /**
     * Stored without the leading '#', unlike the other colours, so callers must add it, as
     * MinuteFormatter.SEPARATOR does.
     */
    public static final String SECONDARY_TEXT_GREY = "B8B8B8";
    private static final String TERTIARY_TEXT_GREY = "#9E9E9E";

    /**
     * Setting LinkMovementMethod lets links in the parsed HTML respond to taps. Any exception is
     * logged and reported rather than thrown, leaving the view's text unchanged if parsing fails.
     */
    public static void linkify(TextView textView, String text) {
        try {
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            String simpleLinkedHTML = text;
            textView.setText(Html.fromHtml(simpleLinkedHTML));
        } catch (Exception e) {
            Logg.e("ERROR", "There was an issue linkifying the textview.");
            CrashReporter.report(e);
        }
    }

    public static String getHintFontOpenTag() {
        return "<font color='" + TERTIARY_TEXT_GREY + "'>";
    }

    /**
     * For example, "Tip" becomes <font color='#9E9E9E'>Tip</font>.
     */
    public static String makeHintText(String text) {
        return getHintFontOpenTag() + text + "</font>";
    }

}
