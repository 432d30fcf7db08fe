/*
 * Drives the home-screen stop-list widget: it builds each widget's RemoteViews, wires its buttons
 * to broadcasts aimed back at this provider, and reacts to those broadcasts. A refresh or toggle
 * tap arrives in onReceive, which shows the progress bar and calls notifyAppWidgetViewDataChanged.
 * That call makes the list's RemoteViewsFactory reload its data, and WidgetRemoteViewsFactory
 * answers with ACTION_REFRESH_COMPLETE, on which the progress bar is hidden and the timestamp hint
 * shown. onUpdate lays out every widget and starts the hourly WidgetAlarmManager alarm, whose
 * intent comes from getIntentToUpdateWidgets, and onDisabled stops it. Widget state lives in a
 * private SharedPreferences file holding an enabled flag and a list-mode flag.
 */
package com.evtania.transitnow.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.service.alerts.AlertsService;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;

public class TransitNowAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "WidgetProvider";

    static final boolean DEBUG_WIDGET_NOTIFICATIONS = false;

    private static final String ACTION_REFRESH_REQUEST = "TransitNowAppWidgetProviderRefreshRequest";
    private static final String ACTION_REFRESH_REQUEST_AUTO = "TransitNowAppWidgetProviderRefreshRequestAuto";
    private static final String ACTION_TOGGLE_LIST_MODE = "TransitNowAppWidgetToggleListMode";

    static final String ACTION_REFRESH_COMPLETE = "TransitNowAppWidgetProviderRefreshComplete";
    static final String EXTRA_APP_WIDGET_FULL_SCREEN_ENABLED = "appWidgetFullScreenEnabled";

    private static final String PREFERENCE_NAME = "TransitNowAppWidgetProvider";
    private static final String PREF_KEY_WIDGET_FAVOURITE_LIST_MODE = "PREF_KEY_WIDGET_FAVOURITE_LIST_MODE";
    private static final String PREF_KEY_WIDGET_ENABLED = "PREF_KEY_WIDGET_ENABLED";

    /**
     * Created lazily by initializeInvokeLimiter in onReceive; until then it is null, which is why
     * the hint methods check it before use.
     */
    private InvokeLimiter invokeLimiter;
    /**
     * Created lazily by initRemoteAppConfig and handed to WidgetAlarmManager, which passes it to
     * the check made before starting the alarm.
     */
    private RemoteAppConfig remoteAppConfig;

    private static SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records a timestamp for the refresh-tip resource; only a manual refresh tap calls this, so
     * the limiter's later decision in getTimestampHint reflects that tap.
     */
    private void acknowledgeTimestampHint() {
        if (invokeLimiter != null) {
            invokeLimiter.recordTimestamp(InvokeLimiter.RESOURCE_WIDGET_REFRESH_TIP);
        }
    }

    /**
     * Dark layout only when isNightModeOrNightTime holds and auto theme is off; with auto theme
     * on, the light frame is used even at night, matching the light rows getViewAt picks in that
     * case.
     */
    private int getCurrentWidgetLayout(final Context context) {
        if (AppConfig.isNightModeOrNightTime(context) && !AppConfig.isAutoThemeEnabled(context)) {
            return R.layout.widget_layout_dark;
        } else {
            return R.layout.widget_layout_light;
        }
    }

    /**
     * Builds, without sending, the ACTION_REFRESH_REQUEST_AUTO broadcast carrying every current
     * widget id. WidgetAlarmManager wraps it in its repeating PendingIntent, so each alarm tick is
     * handled in onReceive like a refresh tap but without showing alerts or recording the tip
     * timestamp.
     */
    public static Intent getIntentToUpdateWidgets(final Context context) {
        int[] widgetIds;
        ComponentName widgetNames = new ComponentName(context, TransitNowAppWidgetProvider.class);
        widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetNames);

        Intent updateWidgetIntent = new Intent(context.getApplicationContext(),
                TransitNowAppWidgetProvider.class);
        updateWidgetIntent.setAction(ACTION_REFRESH_REQUEST_AUTO);
        updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);

        return updateWidgetIntent;
    }

    /**
     * Defaults to the updated-at text built from the current time; while the limiter would allow
     * the refresh-tip resource (checked without recording it), the tap-to-refresh text is shown
     * instead. With no limiter the time is always shown.
     */
    private String getTimestampHint(final Context context) {
        String timestampHint = context.getString(R.string.widget_updated_at, UIConstants.convertToLocalTimeWithSeconds(System.currentTimeMillis()));
        if (invokeLimiter != null && invokeLimiter.canInvokeWithoutSave(InvokeLimiter.RESOURCE_WIDGET_REFRESH_TIP)) {
            timestampHint = context.getString(R.string.widget_tap_to_refresh);
        }
        return timestampHint;
    }

    private void initRemoteAppConfig() {
        if (remoteAppConfig == null) { // race condition okay
            remoteAppConfig = new RemoteAppConfig();
        }
    }

    private void initializeInvokeLimiter(final Context context) {
        if (invokeLimiter == null) { // race condition okay
            invokeLimiter = new InvokeLimiter(context);
        }
    }

    private void initializeRemoteViews(final Context context,
                                       final AppWidgetManager appWidgetManager,
                                       final int appWidgetId,
                                       final boolean isFullScreen) {
        // Builds a complete RemoteViews for one widget and pushes it with updateAppWidget,
        // replacing list adapter, row click template, button intents and toggle icon together.
        // isFullScreen reaches the list factory only through the adapter intent, so changing it
        // needs this full rebuild.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getCurrentWidgetLayout(context));

        // intent to refresh data on factory
        Intent remoteServiceIntent = new Intent(context, WidgetRemoteViewsService.class);
        remoteServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        remoteServiceIntent.putExtra(EXTRA_APP_WIDGET_FULL_SCREEN_ENABLED, isFullScreen);
        // Intent equality ignores extras, so the intent's own URI is stored as its data; this
        // makes each widget id and full-screen flag a distinct adapter intent, and so a distinct
        // factory.
        remoteServiceIntent.setData(Uri.parse(remoteServiceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // intent to open stop details when an item is clicked
        Intent stopDetailsIntent = new Intent(context, StopDetailsActivity.class);
        // Mutable because every list row merges its own extras into this template through
        // setOnClickFillInIntent in the factory.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, stopDetailsIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setPendingIntentTemplate(R.id.widget_list_view, pendingIntent);

        // set up ListView
        remoteViews.setRemoteAdapter(R.id.widget_list_view, remoteServiceIntent);
        remoteViews.setEmptyView(R.id.widget_list_view, R.id.widget_empty_view);

        // Refresh and toggle carry only this widget's id, so onReceive updates just the widget
        // that was tapped.
        int[] appWidgetIds = { appWidgetId };

        // register refresh button intent
        Intent refreshIntent = new Intent(context, TransitNowAppWidgetProvider.class);
        refreshIntent.setAction(ACTION_REFRESH_REQUEST);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        // Refresh and toggle both use the widget ID as request code but have different actions, so
        // they remain separate PendingIntents, and each widget keeps its own.
        remoteViews.setOnClickPendingIntent(
                R.id.widget_refresh_button,
                PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // register list mode button
        Intent toggleModeIntent = new Intent(context, TransitNowAppWidgetProvider.class);
        toggleModeIntent.setAction(ACTION_TOGGLE_LIST_MODE);
        toggleModeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        remoteViews.setOnClickPendingIntent(
                R.id.toggle_list_mode_button,
                PendingIntent.getBroadcast(context, appWidgetId, toggleModeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        setToggleImage(context, remoteViews);

        // register go to app button
        Intent goToAppIntent = new Intent(context, StopsActivity.class);

        remoteViews.setOnClickPendingIntent(
                R.id.go_to_app_button,
                PendingIntent.getActivity(context, 0, goToAppIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setTextViewText(R.id.widget_refresh_button, context.getString(R.string.widget_tap_to_refresh));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        // Makes the list factory run onDataSetChanged, which broadcasts ACTION_REFRESH_COMPLETE
        // when its fetch succeeds.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view);
    }

    /**
     * Because of the forced true, the flag written by toggleListMode is not consulted here, so
     * setToggleImage always shows the near-me icon.
     */
    public static boolean isFavouriteListMode(final Context context) {
        boolean isWeatherAgencyAdded = true; // always return true
        // overrides toggle preference and forces it to always to favourite stops
        return isWeatherAgencyAdded || getSharedPreferences(context).getBoolean(PREF_KEY_WIDGET_FAVOURITE_LIST_MODE, false);
    }

    public static boolean isWidgetEnabled(final Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_WIDGET_ENABLED, false);
    }

    /**
     * Unlike getIntentToUpdateWidgets, this sends the standard update action, which
     * AppWidgetProvider.onReceive routes to onUpdate, so every widget is fully rebuilt and the
     * alarm start is attempted again.
     */
    public static void sendBroadcastToUpdateWidgets(final Context context) {
        int[] widgetIds;
        ComponentName widgetNames = new ComponentName(context, TransitNowAppWidgetProvider.class);
        widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetNames);

        Intent updateWidgetIntent = new Intent(context.getApplicationContext(),
                TransitNowAppWidgetProvider.class);
        updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);

        context.sendBroadcast(updateWidgetIntent);
    }

    private void setToggleImage(final Context context, final RemoteViews remoteViews) {
        int image = isFavouriteListMode(context) ? R.drawable.ic_near_me_white_18dp : R.drawable.ic_star_white_18dp;
        remoteViews.setImageViewResource(R.id.toggle_list_mode_button, image);
    }

    private void setWidgetEnabled(final Context context, final boolean isEnabled) {
        SharedPreferences.Editor preferenceEditor = getSharedPreferences(context).edit();
        preferenceEditor.putBoolean(PREF_KEY_WIDGET_ENABLED, isEnabled);
        preferenceEditor.apply();
    }

    /**
     * Flips the stored list-mode flag, where a missing value counts as false, so the first toggle
     * stores true. commit writes synchronously and returns whether the write succeeded; onReceive
     * ignores the result.
     */
    private boolean toggleListMode(final Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        boolean isNearbyStopMode = sharedPreferences.getBoolean(PREF_KEY_WIDGET_FAVOURITE_LIST_MODE, false);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_WIDGET_FAVOURITE_LIST_MODE, !isNearbyStopMode);

        return editor.commit();
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context,
                                          final AppWidgetManager appWidgetManager,
                                          final int appWidgetId,
                                          final Bundle newOptions) {
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int widgetMinWidthForFullScreen = 250;

        Logg.i(TAG, "onAppWidgetOptionsChanged (width): " + minWidth);

        // OPTION_APPWIDGET_MIN_WIDTH is in dp. Example: a width of 300 is at least 250, so the
        // widget is rebuilt in full-screen mode, giving full stop titles and labels; 200, or a
        // missing key read as 0, gives compact mode.
        initializeRemoteViews(context, appWidgetManager, appWidgetId, minWidth >= widgetMinWidthForFullScreen);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(final Context context) {
        // Runs when the last widget is removed; cancelling the alarm ends the hourly refresh
        // broadcasts, and the flag read by isWidgetEnabled is cleared.
        initRemoteAppConfig();

        WidgetAlarmManager widgetAlarmManager = new WidgetAlarmManager(context, remoteAppConfig);
        widgetAlarmManager.stopAlarm();

        setWidgetEnabled(context, false);

        super.onDisabled(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);

        setWidgetEnabled(context, true);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        // Only the four widget actions are handled here; any other action, including the standard
        // update, goes to super.onReceive below, which dispatches to onUpdate, onEnabled and the
        // other callbacks.
        if (action.equals(ACTION_REFRESH_REQUEST)
                || action.equals(ACTION_REFRESH_COMPLETE)
                || action.equals(ACTION_REFRESH_REQUEST_AUTO)
                || action.equals(ACTION_TOGGLE_LIST_MODE)) {

            initializeInvokeLimiter(context);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            // One RemoteViews is reused for every id and applied with partiallyUpdateAppWidget, so
            // only the views set here change and the adapter and click intents from
            // initializeRemoteViews stay in place.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getCurrentWidgetLayout(context));

            for (int appWidgetId : appWidgetIds) {

                // The throttle shared with WidgetRemoteViewsFactory is read here too: within 1000
                // ms of the last list fetch, a tap or alarm tick gets no progress bar and no
                // data-change notification.
                if ((action.equals(ACTION_REFRESH_REQUEST) || action.equals(ACTION_REFRESH_REQUEST_AUTO) || action.equals(ACTION_TOGGLE_LIST_MODE))
                        && WidgetRemoteViewsFactory.isNotTooSoonToRefreshList()) {

                    if (action.equals(ACTION_REFRESH_REQUEST)) {
                        // Only a manual tap shows the regular alerts and records the tip
                        // timestamp; the alarm-driven ACTION_REFRESH_REQUEST_AUTO skips both.
                        AlertsService.showRegularAlerts(context);
                        acknowledgeTimestampHint();
                    }

                    if (action.equals(ACTION_TOGGLE_LIST_MODE)) {
                        toggleListMode(context);
                    }

                    setToggleImage(context, remoteViews);

                    remoteViews.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);

                    // The progress bar stays visible until the factory's ACTION_REFRESH_COMPLETE
                    // arrives in the branch below.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view);

                } else if (action.equals(ACTION_REFRESH_COMPLETE)) {

                    remoteViews.setTextViewText(R.id.widget_refresh_button, getTimestampHint(context));
                    remoteViews.setViewVisibility(R.id.widget_progress_bar, View.GONE);
                }

                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
            }
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Every widget starts in compact mode here; onAppWidgetOptionsChanged later rebuilds it
        // with the size-based mode.
        for (int appWidgetId : appWidgetIds) {
            initializeRemoteViews(context, appWidgetManager, appWidgetId, false);
        }

        initRemoteAppConfig();

        WidgetAlarmManager widgetAlarmManager = new WidgetAlarmManager(context, remoteAppConfig);
        // startAlarm returns early when the alarm PendingIntent already exists, so calling this on
        // each update does not reset the hourly schedule.
        widgetAlarmManager.startAlarm();

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
