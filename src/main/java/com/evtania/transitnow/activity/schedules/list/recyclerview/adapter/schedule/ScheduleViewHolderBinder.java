/*
 * Copies one ScheduleListItem into a ScheduleViewHolder: the time text, the direction label and
 * the time's opacity.
 */
package com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule;

public class ScheduleViewHolderBinder {

    public static void bind(ScheduleViewHolder holder, ScheduleListItem item) {

        String formattedTime = item.getSchedule().time;
        // A 7-character time gains a leading '0' and becomes 8 characters; values of any other
        // length are shown unchanged.
        if (formattedTime.length() == 7) {
            formattedTime = "0" + formattedTime;
        }
        holder.scheduleTime.setText(formattedTime);
        // Every occurrence of "towards" in the label becomes "to".
        final String directionTitle = item.getDirectionTitle().replace("towards", "to");
        holder.scheduleDirection.setText(directionTitle);

        //grey out schedule if it's not available today
        float alpha = item.getSchedule().availableToday ? 1.0f : 0.5f;
        // Only the time view fades, and the direction label stays fully opaque.
        holder.scheduleTime.setAlpha(alpha);
    }
}
