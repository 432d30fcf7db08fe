/*
 * Small helpers for widgets. One checks whether any checkbox in a list is ticked. The other
 * estimates daylight from fixed per-month sunrise and sunset hours in the device's local time
 * zone.
 */
package com.evtania.transitnow.uicommon.util;

import android.util.SparseIntArray;
import android.widget.CheckBox;

import java.util.Calendar;
import java.util.List;

/**
 * Utility class for widgets.
 */

public class WidgetUtil {

    /**
     * An empty list gives true. The loop does not stop at the first checked box, but the result is
     * the same.
     */
    public static boolean areAllDirectionsUnchecked(List<CheckBox> selectedCheckBoxes) {
        boolean allUnchecked = true;
        for (CheckBox checkBox : selectedCheckBoxes) {
            if (checkBox.isChecked()) {
                allUnchecked = false;
            }
        }
        return allUnchecked;
    }

    public static boolean isDaylightHour() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 keys of the hour
        // tables.
        return isDaylightHour(currentHour, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.MINUTE));
    }

    /**
     * Daylight runs from the start of the sunrise hour until 15 minutes past the start of the
     * sunset hour. In July (sunrise 6, sunset 21), 05:59 is false, 06:00 is true, 21:14 is true
     * and 21:15 is false.
     */
    private static boolean isDaylightHour(int currentHour, int currentMonth, int currentMinute) {
        int sunriseHour = SUNRISE_HOUR.get(currentMonth);
        int sunsetHour = SUNSET_HOUR.get(currentMonth);

        if (currentHour < sunriseHour) {
            return false;
        }

        if (currentHour < sunsetHour) {
            return true;
        } else if (currentHour == sunsetHour) {
            return currentMinute < 15;
        }

        return false;
    }

    /**
     * Keyed by month 1 to 12, with values as 24-hour clock hours. SparseIntArray.get returns 0 for
     * a missing key.
     */
    private static final SparseIntArray SUNRISE_HOUR;
    private static final SparseIntArray SUNSET_HOUR;
    static {
        SUNRISE_HOUR = new SparseIntArray(12);
        SUNRISE_HOUR.put(1, 8);
        SUNRISE_HOUR.put(2, 8);
        SUNRISE_HOUR.put(3, 7);
        SUNRISE_HOUR.put(4, 7);
        SUNRISE_HOUR.put(5, 6);
        SUNRISE_HOUR.put(6, 6);
        SUNRISE_HOUR.put(7, 6);
        SUNRISE_HOUR.put(8, 6);
        SUNRISE_HOUR.put(9, 7);
        SUNRISE_HOUR.put(10, 7);
        SUNRISE_HOUR.put(11, 8);
        SUNRISE_HOUR.put(12, 8);

        SUNSET_HOUR = new SparseIntArray(12);
        SUNSET_HOUR.put(1, 17);
        SUNSET_HOUR.put(2, 17);
        SUNSET_HOUR.put(3, 18);
        SUNSET_HOUR.put(4, 19);
        SUNSET_HOUR.put(5, 20);
        SUNSET_HOUR.put(6, 20);
        SUNSET_HOUR.put(7, 21);
        SUNSET_HOUR.put(8, 21);
        SUNSET_HOUR.put(9, 20);
        SUNSET_HOUR.put(10, 19);
        SUNSET_HOUR.put(11, 18);
        SUNSET_HOUR.put(12, 17);
    }
}
