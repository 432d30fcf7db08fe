/*
 * Formats epoch-millisecond timestamps as US-locale clock strings, and holds two UI timing
 * constants. Each formatter is one shared static SimpleDateFormat built with Locale.US, and it
 * formats in the device's default time zone. The String overloads parse the text as a long first,
 * and they return blank or null input unchanged.
 */
package com.evtania.transitnow.constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class UIConstants {

    /**
     * This is a 12-hour clock with a leading zero and AM/PM, so 9:05 PM renders as 09:05 PM.
     */
    private static final String CLOCK_TIME_FORMAT = "hh:mm a";
    private static final String CLOCK_TIME_FORMAT_NO_LEADING_ZERO = "h:mm a";
    /**
     * This pattern has no AM/PM marker, so 9:05:07 PM renders as 9:05:07.
     */
    private static final String CLOCK_TIME_FORMAT_SECONDS = "h:mm:ss";

    private static final SimpleDateFormat CLOCK_TIME_FORMAT_SDF = new SimpleDateFormat(CLOCK_TIME_FORMAT, Locale.US);

    private static final SimpleDateFormat CLOCK_TIME_FORMAT_SDF_NO_LEADING_ZERO = new SimpleDateFormat(CLOCK_TIME_FORMAT_NO_LEADING_ZERO, Locale.US);

    private static final SimpleDateFormat CLOCK_TIME_SECONDS_FORMAT_SDF = new SimpleDateFormat(CLOCK_TIME_FORMAT_SECONDS, Locale.US);

    /**
     * Interval between refreshes of the nearby stops, in milliseconds. Currently 22 seconds.
     */
    public static final int REFRESH_STOPS_MILLI = 22 * 1000;

    /**
     * Delay applied before opening the dialog for a clicked list item.
     */
    public static final int ARTIFICIAL_DELAY_FOR_DIALOG_LIST_ITEM_MILLIS = 250;

    public static String convertToLocalTime(long timeUtc) {
        return CLOCK_TIME_FORMAT_SDF.format(new Date(timeUtc));

    }
    public static String convertToLocalTime(String timeUtc) {
        if (StringUtils.isNotBlank(timeUtc)) {
            // Long.valueOf throws NumberFormatException for text that is not a plain number, such
            // as "12:30".
            return CLOCK_TIME_FORMAT_SDF.format(new Date(Long.valueOf(timeUtc)));
        } else {
            // Null, empty or whitespace-only input is returned as it is, without formatting.
            return timeUtc;
        }
    }


    /**
     * This works like convertToLocalTime(String), but 9:05 PM renders as 9:05 PM.
     */
    public static String convertToLocalTimeWithNoLeadingZero(String timeUtc) {
        if (StringUtils.isNotBlank(timeUtc)) {

            return CLOCK_TIME_FORMAT_SDF_NO_LEADING_ZERO.format(new Date(Long.valueOf(timeUtc)));
        } else {
            return timeUtc;
        }
    }

    public static String convertToLocalTimeWithSeconds(long timeUtc) {
        return CLOCK_TIME_SECONDS_FORMAT_SDF.format(new Date(timeUtc));

    }
}
