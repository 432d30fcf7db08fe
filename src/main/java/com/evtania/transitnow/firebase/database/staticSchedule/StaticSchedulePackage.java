/*
 * Holds one stop's timetable result: the departures to show, the stop title actually used, the
 * stops offset, a fallback link, a last-stop flag and a creation time. createStaticSchedulePackage
 * gives each parsed departure a date, so that service running past midnight sorts after the
 * evening. It marks which departures are still ahead, and unless the full schedule is asked for,
 * keeps at most 6 upcoming ones. createFailedStaticSchedulePackage only carries a fallback link.
 * isStale lets the database refetch once a package is older than 3 minutes.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticSchedule;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticStop;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StaticSchedulePackage {

    /**
     * 3 × 60 × 1000 = 180000 ms, the age after which isStale returns true.
     */
    private static final long MAX_SCHEDULE_DURATION = 3 * 60 * 1000;

    private static final int MAX_SCHEDULES_TO_DISPLAY = 6;

    private final List<StaticSchedule> staticSchedules;

    private final String actualStopTitle;
    private final int stopsOffset;
    private final boolean hasLastStop;
    private final String fallbackLinkURI;
    private final long createdTimestamp;

    /**
     * Not final, because the database sets it through setHoliday after the factory has built the
     * package.
     */
    private boolean holiday;

    private StaticSchedulePackage(final List<StaticSchedule> schedules, final String actualStopTitle, final int stopsOffset, final String fallbackLinkURI, final boolean isLastStop) {
        this.staticSchedules = schedules;
        this.actualStopTitle = actualStopTitle;
        this.stopsOffset = stopsOffset;
        this.fallbackLinkURI = fallbackLinkURI;
        this.hasLastStop = isLastStop;
        this.createdTimestamp = System.currentTimeMillis();
    }

    /*
    NOTE No guarantee that the resulting list will be sorted.
     */
    static StaticSchedulePackage createStaticSchedulePackage(final StaticScheduleParams staticScheduleParams, final List<StaticSchedule> schedules) {
        // The closest stop is read before any checks. Even an empty result keeps its title and
        // builds the fallback link from its uri plus the params URI.
        final StaticStop ss = staticScheduleParams.getClosestStaticStop();

        if (schedules == null || schedules.isEmpty()) {
            return new StaticSchedulePackage(null, ss.title, staticScheduleParams.getStopsOffset(), ss.uri + staticScheduleParams.getParamsUri(), false);
        }

        final List<StaticSchedule> filteredSchedules = new ArrayList<>();

        final Calendar now = Calendar.getInstance();
        final Calendar yesterday = Calendar.getInstance();
        final Calendar tomorrow = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minutes = now.get(Calendar.MINUTE);
        final int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);

        final boolean heterogeneousMix = isHeterogeneousMix(schedules);

        // Before 4:25 am, times are treated as part of the previous service day. For example, at
        // 01:30 yesterday becomes the previous date and tomorrow stays today. At 09:00 yesterday
        // stays today and tomorrow becomes the next date.
        if (hour >= 0 && (hour < 4 || (hour == 4 && minutes < 25))) {
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Depends on list order: beforeNoon turns true only when an am time appears after a pm
        // time, which marks departures after midnight.
        boolean beforeNoon = false;
        boolean afterNoon = false;

        for (int i = 0; i < schedules.size(); i++) {
            final StaticSchedule schedule = schedules.get(i);

            // SimpleDateFormat gives a time on the epoch date, and setNewDate replaces that date
            // below.
            final Calendar scheduleTime = parseTime(schedule);

            if (scheduleTime == null) {
                // Time could not be parsed, go to the next schedule
                continue;
            }

            final boolean isAm = schedule.time.toLowerCase().contains("am");
            final boolean isPm = schedule.time.toLowerCase().contains("pm");

            if (isPm) {
                afterNoon = true;
            }

            if (isAm && afterNoon) {
                beforeNoon = true;
            }

            // Example at 10:00 with a mixed list 6:00 am, 1:00 pm, 12:30 am: 6:00 am and 1:00 pm
            // get today's date, and 12:30 am gets the next date. So only the last two are marked
            // available. In an all-am list, every time gets the tomorrow date.
            if (!heterogeneousMix && isAm) {
                setNewDate(scheduleTime, tomorrow);
            } else if (isAm && !beforeNoon || isPm) {
                setNewDate(scheduleTime, yesterday);
            } else if (isAm && beforeNoon){
                setNewDate(scheduleTime, tomorrow);
            }

            // Strictly later than now, so a departure at the current minute counts as gone.
            boolean availableToday = now.getTime().getTime() < scheduleTime.getTime().getTime();

            // Sets the flag on the caller's own StaticSchedule objects. The full schedule keeps
            // past entries as well, marked unavailable.
            schedule.availableToday = availableToday;

            if (staticScheduleParams.isFullSchedule() || availableToday) {
                filteredSchedules.add(schedule);
            }
        }

        // True when 6 or fewer upcoming departures remain, meaning the last departure is in view.
        // For example, 4 remaining gives true, while 9 gives false and a list cut to the first 6.
        boolean hasLastStop = !staticScheduleParams.isFullSchedule() && filteredSchedules.size() <= MAX_SCHEDULES_TO_DISPLAY;

        // subList is a view of filteredSchedules, so adds through it also land in that list.
        final List<StaticSchedule> scheduleList = !staticScheduleParams.isFullSchedule() ? filteredSchedules.subList(0, Math.min(filteredSchedules.size(), MAX_SCHEDULES_TO_DISPLAY)) : filteredSchedules;

        // Nothing left for today on a weekday schedule: fall back to the first departures
        if (scheduleList.isEmpty() && dayOfWeek != Calendar.FRIDAY && staticScheduleParams.getScheduleType() == StaticScheduleDateUtil.ScheduleType.WEEKDAY) {

            // Copies up to the first 6 entries of the unfiltered list in their stored order,
            // including any whose time failed to parse, and clears hasLastStop.
            for (int i = 0; i < Math.min(schedules.size(), MAX_SCHEDULES_TO_DISPLAY); i++) {
                final StaticSchedule schedule = schedules.get(i);

                scheduleList.add(schedule);

                hasLastStop = false;
            }
        }

        return new StaticSchedulePackage(scheduleList, ss.title, staticScheduleParams.getStopsOffset(), ss.uri + staticScheduleParams.getParamsUri(), hasLastStop);
    }

    /**
     * Stops as soon as both an "am" and a "pm" time have been seen. The check is a
     * case-insensitive substring match.
     */
    private static boolean isHeterogeneousMix(final List<StaticSchedule> schedules) {
        final Set<String> split = new HashSet<>();

        for (int i = 0; i < schedules.size(); i++) {
            final StaticSchedule schedule = schedules.get(i);

            final boolean isAm = schedule.time.toLowerCase().contains("am");
            final boolean isPm = schedule.time.toLowerCase().contains("pm");

            if (isAm) {
                split.add("am");
            }

            if (isPm) {
                split.add("pm");
            }

            if (split.size() > 1) {
                return true;
            }
        }

        return split.size() > 1;
    }

    private static Calendar parseTime(final StaticSchedule schedule) {
        // For example, "5:07 PM" parses. On a parse failure the time is logged and reported, and
        // null is returned so the caller skips that entry.
        final DateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        try {
            final Date date = format.parse(schedule.time);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar;
        } catch (ParseException e) {
            CrashReporter.log("Unable to parse time " + schedule.time);
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Copies only year, month and day, so the parsed hour and minute stay as they are.
     */
    private static void setNewDate(final Calendar fromHere, final Calendar toHere) {
        fromHere.set(Calendar.YEAR, toHere.get(Calendar.YEAR));
        fromHere.set(Calendar.MONTH, toHere.get(Calendar.MONTH));
        fromHere.set(Calendar.DAY_OF_MONTH, toHere.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A failed package has null schedules, the target stop title, offset 0 and no last stop.
     */
    static StaticSchedulePackage createFailedStaticSchedulePackage(final StaticScheduleParams staticScheduleParams, final String fallbackLinkURI) {
        return new StaticSchedulePackage(null, staticScheduleParams.getTargetStopTitle(), 0, fallbackLinkURI, false);
    }

    public String getActualStopTitle() {
        return actualStopTitle;
    }

    public List<StaticSchedule> getStaticSchedules() {
        return staticSchedules;
    }

    public int getStopsOffset() {
        return stopsOffset;
    }

    public boolean isHasLastStop() {
        return hasLastStop;
    }

    public boolean isHoliday() {
        return holiday;
    }

    ////////////////////////////// Internal methods /////////////////////////////

    void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * For example, a package created at time t turns stale at t + 180001 ms.
     */
    boolean isStale() {
        return System.currentTimeMillis() - createdTimestamp > MAX_SCHEDULE_DURATION;
    }

}
