package com.evtania.transitnow.firebase.database.staticSchedule;

import java.util.Calendar;

/**
 * Determines dates and times relevant for the current schedule.
 */
public class StaticScheduleDateUtil {
    public enum ScheduleType {
        WEEKDAY("Weekday"),
        SATURDAY("Saturday"),
        SUNDAY("Sunday");

        private final String uriParamValue;

        ScheduleType(String value) {
            uriParamValue = value;
        }

        public String getUriParamValue() {
            return uriParamValue;
        }
    }

    /**
     * Uses the device's default time zone and current clock.
     */
    public static ScheduleType getScheduleType() {
        Calendar calendar = Calendar.getInstance();
        long dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        long hour = calendar.get(Calendar.HOUR_OF_DAY);
        long minute = calendar.get(Calendar.MINUTE);
        boolean isHoliday = isHoliday();

        // Holidays use the Sunday schedule; the early hours of a day still belong to the previous day's schedule.
        if (isHoliday) {
            return ScheduleType.SUNDAY;
        } else if (isToday(dayOfWeek, hour, minute, Calendar.SATURDAY)
                || isEarlyNextMorning(dayOfWeek, hour, minute, Calendar.SUNDAY)) {
            return ScheduleType.SATURDAY;
        } else if (isToday(dayOfWeek, hour, minute, Calendar.SUNDAY) || isEarlyNextMorning(dayOfWeek, hour, minute, Calendar.MONDAY)) {
            return ScheduleType.SUNDAY;
        } else {
            return ScheduleType.WEEKDAY;
        }
    }

    /**
     * Before 4:25 on dayToMatch counts as the previous day's service. For example, Sunday 3:59
     * gives SATURDAY.
     */
    private static boolean isEarlyNextMorning(long dayOfWeek, long hour, long minute, int dayToMatch) {
        return dayOfWeek == dayToMatch && ((hour == 4 && minute < 25) || hour < 4);
    }

    /**
     * Calendar.MONTH is zero-based, so compare against Calendar constants, not literal numbers.
     * Monday holidays are found by day-of-month windows; for example, Thanksgiving is a Monday
     * from the 8th to the 14th.
     */
    static boolean isHoliday() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // New Years
        if (month == Calendar.JANUARY && dayOfMonth == 1) {
            return true;
        }

        // Family Day
        else if (month == Calendar.FEBRUARY && dayOfWeek == Calendar.MONDAY && dayOfMonth > 14 && dayOfMonth < 22) {
            return true;
        }

        // Victoria Day.
        else if (month == Calendar.MAY && dayOfWeek == Calendar.MONDAY && dayOfMonth > 17 && dayOfMonth < 25) {
            return true;
        }

        // Canada Day
        else if (month == Calendar.JULY && dayOfMonth == 1) {
            return true;
        }

        // Civic Holiday
        else if (month == Calendar.AUGUST && dayOfWeek == Calendar.MONDAY && dayOfMonth < 8) {
            return true;
        }

        // Labour day
        else if (month == Calendar.SEPTEMBER && dayOfWeek == Calendar.MONDAY && dayOfMonth < 8) {
            return true;
        }

        // Thanksgiving
        else if (month == Calendar.OCTOBER && dayOfWeek == Calendar.MONDAY && dayOfMonth > 7 && dayOfMonth < 15) {
            return true;
        }

        // Christmas
        else if (month == Calendar.DECEMBER && (dayOfMonth == 25 || dayOfMonth == 26)) {
            return true;
        }

        return false;

    }

    /**
     * Matches dayToMatch after 4:30. For example, 4:31 matches but 4:30 does not.
     */
    private static boolean isToday(long dayOfWeek, long hour, long minute, int dayToMatch) {
        return dayOfWeek == dayToMatch && ((hour == 4 && minute > 30) || hour > 4);
    }
}
