/*
 * Shows an introduction dialog that explains timetables, unless the invoke limiter refuses the
 * intro resource and force is not set. Its positive button hands off to
 * StaticScheduleService.showDialogToStart with the same activity. Its negative button does nothing
 * beyond the dialog's default dismissal.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import com.evtania.transitnow.R;
import com.evtania.transitnow.service.staticSchedule.StaticScheduleService;
import com.evtania.transitnow.util.InvokeLimiter;

public class StaticScheduleIntroUI {

    private static final String MESSAGE = "<b>Timetables (static schedule) are an alternative to real-time predictions in case Nextbus service is temporarily offline.</b><br><br>" +
            "\u2022 <b>How it works</b> - Since not all stops are <b>timed</b>, you'll see schedules for the previous timed stop if the current stop isn't timed.<br><br>" +
            "\u2022 <b>Offline usage</b> - Each schedule you view is cached for offline use. In addition, you can <b>pre-cache</b> all your favourite schedules in Settings -> Favourites & More.<br><br>" +
            "\u2022 <b>See entire schedule</b> - Tap the more button (down arrow) to see the full schedule which can also be accessed from a stop's menu on the home list.";
    private final InvokeLimiter invokeLimiter;
    private final Activity activity;

    public StaticScheduleIntroUI(InvokeLimiter invokeLimiter, Activity activity) {
        this.invokeLimiter = invokeLimiter;
        this.activity = activity;
    }

    /**
     * Passing force as true skips the invoke limiter check, so the dialog is shown on every such
     * call.
     */
    public void showIntroduction(final boolean force) {
        if (!force && !invokeLimiter.canInvoke(InvokeLimiter.RESOURCE_INTRO_TO_SCHEDULES)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.schedule_intro_title)
                .setMessage(Html.fromHtml(MESSAGE))
                .setIcon(R.drawable.ic_event_note_grey_600_24dp)
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    // The empty listener still lets AlertDialog dismiss the dialog when "later" is
                    // tapped.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton(R.string.static_schedule_cache_favourites, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        StaticScheduleService.showDialogToStart(activity);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
