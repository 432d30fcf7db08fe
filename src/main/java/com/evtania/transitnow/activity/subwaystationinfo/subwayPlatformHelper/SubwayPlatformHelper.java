/*
 * Builds one SubwayLineScheduleLayout per line schedule into a container and keeps the layouts in
 * lineScheduleLayouts. That list is the helper's only state, and hasPlatforms and
 * updatePredictions both read it. Until bindPlatforms runs, hasPlatforms is false and
 * updatePredictions does nothing. The activity uses hasPlatforms to stop requesting the schedule.
 * Each layout also gets a day-label header row at the top of its table.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineSchedule;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineScheduleLayout;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineScheduleTableRow;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineScheduleTableRowData;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwaySchedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lays out one coloured table per line, with a First and a Last row for each platform, and keeps
 * the tables so their realtime predictions can be refreshed.
 */
public class SubwayPlatformHelper {

    private final Activity activity;
    /**
     * Kept in schedule order, which can differ from on-screen order because the favourite line is
     * moved to the top.
     */
    private final List<SubwayLineScheduleLayout> lineScheduleLayouts = new ArrayList<>();

    public SubwayPlatformHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the container's content. The line whose number equals routeTag is placed first.
     */
    public void bindPlatforms(ViewGroup container, SubwaySchedule subwaySchedule,
                              Map<String, String> predictions, String routeTag) {
        // Clearing both the views and the list keeps them in step, so a rebind replaces the tables
        // instead of appending to them.
        container.removeAllViews();
        lineScheduleLayouts.clear();

        for (SubwayLineSchedule subwayLineSchedule : subwaySchedule.getLineSchedules()) {
            SubwayLineScheduleLayout layout = new SubwayLineScheduleLayout(activity, subwayLineSchedule, predictions);
            addDayHeader(layout);

            boolean favouriteLine = String.valueOf(subwayLineSchedule.getLineNumber()).equals(routeTag);
            container.addView(layout, favouriteLine ? 0 : container.getChildCount());
            lineScheduleLayouts.add(layout);
        }
    }

    public boolean hasPlatforms() {
        return !lineScheduleLayouts.isEmpty();
    }

    public void updatePredictions(Map<String, String> predictions) {
        for (SubwayLineScheduleLayout layout : lineScheduleLayouts) {
            layout.updateRealtimePredictions(predictions);
        }
    }

    private void addDayHeader(SubwayLineScheduleLayout layout) {
        // The header goes in at index 0, above any rows the layout already holds. Its first cell
        // is empty, followed by the three day-type labels.
        TableLayout scheduleTableLayout = layout.findViewById(R.id.scheduleTableLayout);
        scheduleTableLayout.addView(new SubwayLineScheduleTableRow(activity, new SubwayLineScheduleTableRowData(
                "",
                activity.getString(R.string.subway_schedule_mon_fri),
                activity.getString(R.string.subway_schedule_sat_holiday),
                activity.getString(R.string.subway_schedule_sun))), 0);
    }
}
