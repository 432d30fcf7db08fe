/*
 * Picks at most one unacknowledged tutorial tip for each of three screens, stores the tips the
 * user has acknowledged in private shared preferences, and shows a tip as a dialog. A
 * getTutorialMessageFor* call goes through getTutorialMessage, which checks the hint setting and
 * then runs getNextUnacknowledgedCoachMessage. That search filters the remaining tips by screen
 * and enabled flag, orders them by priority, and returns a non-critical tip only if no tip was
 * found within the last hour. Static state is shared by every instance: SKIP_CHECK suppresses
 * searches until the screen changes or a tip is enabled, and each constructor call rewrites the
 * constants' texts.
 */
package com.evtania.transitnow.uicommon.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class TutorialCoachManager {

    private static final String PREFERENCE_NAME = "TutorialCoachManager";
    /**
     * Key of a string set holding serialize() names of acknowledged tips; stored names that match
     * no current constant are ignored, because the search only looks up names taken from
     * ALL_COACH_MESSAGES.
     */
    private static final String PROPERTY_COMPLETED_ACTIONS = "PROPERTY_COMPLETED_ACTIONS";
    /**
     * Key of the wall-clock time at which getTutorialMessage last found a tip; a missing value
     * reads as 0.
     */
    private static final String PROPERTY_LAST_COACH_TIMESTAMP = "PROPERTY_LAST_COACH_TIMESTAMP";
    /**
     * One hour: 1000 * 60 * 60 = 3,600,000 ms.
     */
    private static final long MAX_INTERVAL_FOR_NEXT_COACH_MS = 1000 * 60 * 60;

    /**
     * Names of every CoachMessage constant, filled once per process by the first constructor call
     * and shared by all instances.
     */
    private static final Set<String> ALL_COACH_MESSAGES = new HashSet<>();
    private static final String TAG = TutorialCoachManager.class.getSimpleName();
    /**
     * Not persisted, so the pinned-stop toast shows once per process run.
     */
    private static boolean TRANSIENT_COACH_MESSAGE_PINNED_STOP_REMINDER_ACKED = false;
    /**
     * Set when a search finds nothing to show and cleared on a screen change or by
     * CoachMessage.enable; being static, one instance's result affects the others.
     */
    private static boolean SKIP_CHECK = false;
    /**
     * Starts at 0, so the first pull-to-reset reminder always shows because now - 0 exceeds
     * 45,000.
     */
    private static long TRANSIENT_COACH_MESSAGE_PULL_TO_RESET_LOCATION_TIMESTAMP = 0;
    private final Context context;
    /**
     * Set once every tip is acknowledged and never cleared by this class, so it stays true for the
     * life of the instance.
     */
    private boolean allActionsDone;
    /**
     * Starts null, so the first search on any screen clears SKIP_CHECK.
     */
    private Screen lastScreen;
    private SharedPreferences sharedPreferences;

    /**
     * Each construction overwrites the static message texts with strings resolved from this
     * context, so the texts follow the most recently used context's resources.
     */
    public TutorialCoachManager(Context context) {
        this.context = context;
        initializeTextForCoaches(context);
        initializeAllCoachMessages();
    }

    /**
     * Copies the stored set because the set returned by getStringSet must not be modified, and
     * acknowledge adds to the result.
     */
    private Set<String> getCompletedActions() {
        return new HashSet<>(getSharedPreferences().getStringSet(PROPERTY_COMPLETED_ACTIONS, new HashSet<>()));
    }

    /**
     * Returns the highest-priority enabled tip for the screen that is not yet acknowledged, or
     * null; a null result can set SKIP_CHECK or allActionsDone, which short-circuit later calls.
     */
    private CoachMessage getNextUnacknowledgedCoachMessage(Screen screen) {
        // A different screen from the previous call gets a fresh search even if the last one found
        // nothing.
        if (screen != lastScreen) {
            SKIP_CHECK = false;
        }

        lastScreen = screen;
        if (allActionsDone || SKIP_CHECK) {
            Logg.v(TAG, "All actions complete, ignoring check.");
            return null;
        }

        Set<String> completedActions = getCompletedActions();
        // Remaining tips are all known names minus the acknowledged ones.
        Set<String> remainingCoachMessages = new HashSet<>(ALL_COACH_MESSAGES);
        remainingCoachMessages.removeAll(completedActions);

        if (remainingCoachMessages.isEmpty()) {
            allActionsDone = true;
            Logg.v(TAG, "All coaches have been completed! Skipping future requests.");
            return null;
        }

        List<CoachMessage> remainingCoachMessageObjects = new ArrayList<>();
        for (String coachMessage : remainingCoachMessages) {
            // valueOf cannot fail here because every name came from serialize() on an existing
            // constant.
            remainingCoachMessageObjects.add(CoachMessage.valueOf(coachMessage));
        }

        // Sorts highest priority first; on the stops list the order starts EXPAND_ROUTE_HEADER_v2
        // (8), RGB_EXPLANATION (7), WIDGET_TIP (5) and ends GOOGLE_ASSISTANT_ALERTS (-2).
        Collections.sort(remainingCoachMessageObjects, COMPARATOR);
        Queue<CoachMessage> queue = new ArrayDeque<>();
        queue.addAll(remainingCoachMessageObjects);
        // Read once, so every tip in the loop is judged against the same window.
        boolean userWasRecentlyCoached = wasUserRecentlyCoached();

        // Example on the stops list with a tip found 10 minutes ago and EXPAND_ROUTE_HEADER_v2
        // acknowledged: RGB_EXPLANATION, WIDGET_TIP and APPEARANCE_TIP are skipped as
        // non-critical, SWIPE_RECENT is disabled, and SHOW_MAP is returned as critical.
        while (!queue.isEmpty()) {
            CoachMessage coachMessage = queue.poll();
            if (coachMessage == null) {
                continue;
            }

            if (!coachMessage.isEnabled()) {
                continue;
            }

            if (coachMessage.screen != screen) {
                continue;
            }

            // Critical tips ignore the one-hour spacing; all others need no tip found within the
            // last hour.
            if (coachMessage.isCritical() || !userWasRecentlyCoached) {
                return coachMessage;
            }

            Logg.v(TAG, "User was recently coached. Ignoring message " + coachMessage.serialize());
        }

        Logg.v(TAG, "No critical messages found, skipping any future requests.");
        // Also reached when tips were skipped only for recency, so the same screen keeps returning
        // null after the hour passes until the screen changes or a tip is enabled.
        SKIP_CHECK = true;
        return null;
    }

    /**
     * Loaded lazily on first use and cached for this instance.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    private CoachMessage getTutorialMessage(Screen screen) {
        long start = System.currentTimeMillis();

        // The hint setting is checked before any preference read, and SKIP_CHECK and lastScreen
        // are left untouched when hints are off.
        if (AppConfig.areHintsDisabled(context)) {
            Logg.i(TAG, "Hints are disabled.");
            return null;
        }

        CoachMessage coachMessage = getNextUnacknowledgedCoachMessage(screen);

        if (coachMessage == null) {
            Logg.v(TAG, "No coach message found in (ms) " + (System.currentTimeMillis() - start));
            return null;
        }

        // The timestamp is written when a tip is found, not when it is acknowledged, so the
        // one-hour window starts even if the user picks remind-me-later.
        updateCoachShown();

        Logg.v(TAG, "Found coach message " + coachMessage.serialize() + " in (ms) " + (System.currentTimeMillis() - start));
        return coachMessage;
    }

    private void initializeAllCoachMessages() {
        // The set is static, so only the first instance in a process fills it.
        if (!ALL_COACH_MESSAGES.isEmpty()) {
            return;
        }

        for (CoachMessage coachMessage : CoachMessage.values()) {
            ALL_COACH_MESSAGES.add(coachMessage.serialize());
        }
    }

    /**
     * Only STOP_DETAILS_CHANGE_STOP receives subtitle text; the other constants keep a null
     * subtitle.
     */
    private void initializeTextForCoaches(Context context) {
        CoachMessage.STOP_LIST_ADD_FAVOURITES.message = context.getString(R.string.coach_snack_bar_message_add_favourites);
        CoachMessage.STOP_LIST_ADD_FAVOURITES.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_SWIPE_RECENT.message = context.getString(R.string.coach_snack_bar_message_swipe_recent);
        CoachMessage.STOP_LIST_SWIPE_RECENT.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_SHOW_MAP.message = context.getString(R.string.coach_snack_bar_message_show_map);
        CoachMessage.STOP_LIST_SHOW_MAP.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_APPEARANCE_TIP.message = context.getString(R.string.coach_snack_bar_message_appearance_tip);
        CoachMessage.STOP_LIST_APPEARANCE_TIP.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_RGB_EXPLANATION.message = context.getString(R.string.coach_snack_bar_message_rgb_explanation);
        CoachMessage.STOP_LIST_RGB_EXPLANATION.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_WIDGET_TIP.message = context.getString(R.string.coach_snack_bar_message_widget_tip);
        CoachMessage.STOP_LIST_WIDGET_TIP.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_EXPAND_ROUTE_HEADER_v2.message = context.getString(R.string.coach_snack_bar_message_expand_route_header);
        CoachMessage.STOP_LIST_EXPAND_ROUTE_HEADER_v2.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_GOOGLE_ASSISTANT_ALERTS.message = context.getString(R.string.coach_snack_bar_message_google_assistant_alerts);
        CoachMessage.STOP_LIST_GOOGLE_ASSISTANT_ALERTS.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOPS_MAP_CUSTOM_LOCATION.message = context.getString(R.string.coach_snack_bar_message_stops_map_custom_location);
        CoachMessage.STOPS_MAP_CUSTOM_LOCATION.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOPS_MAP_DEFAULT_MAP.message = context.getString(R.string.coach_snack_bar_message_stops_map_default_map);
        CoachMessage.STOPS_MAP_DEFAULT_MAP.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_SUBWAY_NOTIFICATIONS.message = context.getString(R.string.coach_snack_bar_message_stop_list_subway_notifications);
        CoachMessage.STOP_LIST_SUBWAY_NOTIFICATIONS.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_DETAILS_TRACKER_VOLUME.message = context.getString(R.string.coach_snack_bar_message_stop_details_tracker_volume);
        CoachMessage.STOP_DETAILS_TRACKER_VOLUME.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_DETAILS_CHANGE_STOP.message = context.getString(R.string.coach_snack_bar_message_stop_details_change_stop);
        CoachMessage.STOP_DETAILS_CHANGE_STOP.subTitleText = context.getString(R.string.coach_subtitle_stop_details_change_stop);
        CoachMessage.STOP_DETAILS_CHANGE_STOP.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_DETAILS_SWIPE_DOWN.message = context.getString(R.string.coach_snack_bar_message_stop_details_swipe_down_for_map);
        CoachMessage.STOP_DETAILS_SWIPE_DOWN.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_DETAILS_CONNECTING_ROUTES.message = context.getString(R.string.coach_snack_bar_message_stop_details_connecting_routes);
        CoachMessage.STOP_DETAILS_CONNECTING_ROUTES.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
        CoachMessage.STOP_LIST_GROUP_TAGS.message = context.getString(R.string.coach_group_tags);
        CoachMessage.STOP_LIST_GROUP_TAGS.actionText = context.getString(R.string.coach_snack_bar_action_text_got_it);
    }

    public static void remindUserOfPinnedStop(Activity activity) {
        if (TRANSIENT_COACH_MESSAGE_PINNED_STOP_REMINDER_ACKED) {
            return;
        }

        Toast.makeText(activity, R.string.adding_to_recent, Toast.LENGTH_SHORT).show();
        TRANSIENT_COACH_MESSAGE_PINNED_STOP_REMINDER_ACKED = true;
    }

    /**
     * Throttles the toast to once per 45,000 ms: after a toast at time t, a call at t + 30 s shows
     * nothing and one at t + 50 s shows it again.
     */
    public static void remindUserOfPullToResetLocation(Activity activity) {
        long now = System.currentTimeMillis();
        long timeDiff = now - TRANSIENT_COACH_MESSAGE_PULL_TO_RESET_LOCATION_TIMESTAMP;

        if (timeDiff > 45000) {
            Toast.makeText(activity, R.string.toast_stop_list_pinned_location_info, Toast.LENGTH_LONG).show();
            TRANSIENT_COACH_MESSAGE_PULL_TO_RESET_LOCATION_TIMESTAMP = now;
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getCompletedActions sees the new set.
     */
    private void saveCompletedActions(Set<String> completedActions) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(PROPERTY_COMPLETED_ACTIONS, completedActions);
        editor.apply();
    }

    private void updateCoachShown() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(PROPERTY_LAST_COACH_TIMESTAMP, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Example: a tip found 20 minutes ago gives 1,200,000 < 3,600,000, so true; a stored 0 gives a
     * huge difference, so false.
     */
    private boolean wasUserRecentlyCoached() {
        long timestamp = getSharedPreferences().getLong(PROPERTY_LAST_COACH_TIMESTAMP, 0);
        return (System.currentTimeMillis() - timestamp) < MAX_INTERVAL_FOR_NEXT_COACH_MS;
    }

    /**
     * Read-modify-write of the stored set; acknowledging the same tip twice leaves it unchanged
     * because it is a set.
     */
    public void acknowledge(CoachMessage coachMessage) {
        long start = System.currentTimeMillis();

        Set<String> completedActions = getCompletedActions();
        completedActions.add(coachMessage.serialize());

        saveCompletedActions(completedActions);

        Logg.i(TAG, coachMessage.serialize() + " is acknowledged! in (ms) " + (System.currentTimeMillis() - start));
    }

    public CoachMessage getTutorialMessageForStopsDetails() {
        return getTutorialMessage(Screen.STOP_DETAILS);
    }

    public CoachMessage getTutorialMessageForStopsList() {
        return getTutorialMessage(Screen.STOPS_LIST);
    }

    public CoachMessage getTutorialMessageForStopsMap() {
        return getTutorialMessage(Screen.STOPS_MAP);
    }

    /**
     * Asks for confirmation before clearing acknowledged tips; the last-found timestamp,
     * SKIP_CHECK and allActionsDone are not touched.
     */
    public void reset(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm)
                .setMessage(R.string.reset_hints_dialog_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing an empty set makes every tip remaining again for searches that
                        // are not short-circuited.
                        saveCompletedActions(new HashSet<>());
                        GoogleAnalyticsHelper.trackEvent("reset_hints");
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the tip's message as HTML in a cancelable dialog; only the positive button
     * acknowledges it.
     */
    public void showPopup(final CoachMessage coachMessage, Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.coach_tip_title))
                .setMessage(Html.fromHtml(coachMessage.getMessage()))
                .setCancelable(true)
                .setPositiveButton(coachMessage.getActionText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acknowledge(coachMessage);
                    }
                })
                .setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    // Remind-me-later and cancelling leave the tip unacknowledged, so it can be
                    // offered again.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.show();

        // The message view exists only after show, so linking is done afterwards;
        // LinkMovementMethod makes links in the HTML text clickable.
        try {
            //noinspection ConstantConditions
            ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // A failure here is logged and reported, and the dialog stays open without clickable
            // links.
            Logg.e(TAG, "There was an issue linkifying the dialog's textview.");
            CrashReporter.report(e);
        }
    }

    /**
     * Screens a tip can belong to; the search returns only tips whose screen matches.
     */
    private enum Screen {
        STOPS_LIST,
        STOPS_MAP,
        STOP_DETAILS
    }

    /**
     * Display style of a tip, exposed through getCoachType; this class only stores it.
     */
    public enum CoachType {
        SNACK_BAR,
        POP_UP,
        SNACK_BAR_WITH_ACTION_SUBTITLE
    }

    /**
     * Orders by descending priority by comparing the second value to the first; for example
     * priorities 1 and 8 give 8 first.
     */
    private static final Comparator<CoachMessage> COMPARATOR = new Comparator<CoachMessage>() {
        @Override
        public int compare(CoachMessage o1, CoachMessage o2) {
            Integer priority1 = o1.priority;
            Integer priority2 = o2.priority;
            return priority2.compareTo(priority1);
        }
    };

    /**
     * Callback by which a component is asked to request a tip.
     */
    public interface Coachable {

        void onRequestCoachMessage();
    }

    /**
     * Tips with screen, display style, priority (higher first), initial enabled flag and a
     * critical flag that bypasses the one-hour spacing; texts are filled in by the manager's
     * constructor.
     */
    public enum CoachMessage {
        STOP_DETAILS_CONNECTING_ROUTES(Screen.STOP_DETAILS, CoachType.SNACK_BAR_WITH_ACTION_SUBTITLE, 3, false, false),
        STOP_DETAILS_SWIPE_DOWN(Screen.STOP_DETAILS, CoachType.SNACK_BAR_WITH_ACTION_SUBTITLE, -1, false, false),
        STOP_DETAILS_CHANGE_STOP(Screen.STOP_DETAILS, CoachType.SNACK_BAR_WITH_ACTION_SUBTITLE, 2, true, true),
        STOP_DETAILS_TRACKER_VOLUME(Screen.STOP_DETAILS, CoachType.SNACK_BAR, 0, false, false),

        STOPS_MAP_CUSTOM_LOCATION(Screen.STOPS_MAP, CoachType.SNACK_BAR, 1, true, true),
        STOPS_MAP_DEFAULT_MAP(Screen.STOPS_MAP, CoachType.SNACK_BAR, 0, true, false),

        STOP_LIST_GOOGLE_ASSISTANT_ALERTS(Screen.STOPS_LIST, CoachType.POP_UP, -2, false, false),
        STOP_LIST_WIDGET_TIP(Screen.STOPS_LIST, CoachType.SNACK_BAR, 5, true, false),
        STOP_LIST_EXPAND_ROUTE_HEADER_v2(Screen.STOPS_LIST, CoachType.SNACK_BAR, 8, true, true),
        STOP_LIST_APPEARANCE_TIP(Screen.STOPS_LIST, CoachType.SNACK_BAR, 4, true, false),
        STOP_LIST_RGB_EXPLANATION(Screen.STOPS_LIST, CoachType.SNACK_BAR, 7, true, false),
        STOP_LIST_SWIPE_RECENT(Screen.STOPS_LIST, CoachType.SNACK_BAR, 3, false, true),
        STOP_LIST_SHOW_MAP(Screen.STOPS_LIST, CoachType.SNACK_BAR, 2, true, true),
        STOP_LIST_ADD_FAVOURITES(Screen.STOPS_LIST, CoachType.SNACK_BAR, 1, true, false),
        STOP_LIST_GROUP_TAGS(Screen.STOPS_LIST, CoachType.POP_UP, 0, false, true),
        STOP_LIST_SUBWAY_NOTIFICATIONS(Screen.STOPS_LIST, CoachType.SNACK_BAR, -1, true, false);

        private final Screen screen;
        private final CoachType coachType;
        private final int priority;
        /**
         * Mutable and held on the enum constant, so enable and disable last for the process and
         * affect every manager.
         */
        private boolean enabled;
        private final boolean critical;
        /**
         * Null until a TutorialCoachManager has been constructed.
         */
        private String message;
        private String actionText;
        private String subTitleText;

        CoachMessage(Screen screen, CoachType coachType, int priority, boolean enabled, boolean critical) {
            this.screen = screen;
            this.coachType = coachType;
            this.priority = priority;
            this.enabled = enabled;
            this.critical = critical;
        }

        /**
         * Leaves SKIP_CHECK alone, since disabling a tip cannot make a hidden one showable.
         */
        public void disable() {
            enabled = false;
        }

        public void enable() {
            enabled = true;

            // Clear the skip flag, otherwise the coach will never be shown.
            SKIP_CHECK = false;
        }

        public String getActionText() {
            return actionText;
        }

        public CoachType getCoachType() {
            return coachType;
        }

        public String getMessage() {
            return message;
        }

        public String getSubTitleText() {
            return subTitleText;
        }

        public boolean isCritical() {
            return critical;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * The enum name is what gets stored in preferences, so renaming a constant makes its
         * earlier acknowledgement no longer match.
         */
        public String serialize() {
            return name();
        }
    }
}
