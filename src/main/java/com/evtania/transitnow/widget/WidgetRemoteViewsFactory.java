/*
 * Supplies the rows of one widget's stop list. The system calls onDataSetChanged after the
 * provider's notifyAppWidgetViewDataChanged; it throttles through a static timestamp shared with
 * the provider, fetches the filtered stop items, and broadcasts ACTION_REFRESH_COMPLETE for this
 * widget. getCount and getViewAt then read the stored list, and getViewAt builds each row from a
 * theme-dependent layout through the three bind methods and a fill-in intent. The widget id and
 * full-screen flag are read once from the adapter intent built by the provider.
 */
package com.evtania.transitnow.widget;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.navigation.IntentNavigator;
import com.evtania.transitnow.util.Logg;

import io.realm.exceptions.RealmError;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Generate the data that populates the widget ListView.
 */
class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private static final String TAG = "WidgetRemoteViewsFactory";

    private static final long DATA_SET_REFRESH_LIMIT_MS = 1000;
    /**
     * Start time of the last list fetch, shared by every factory instance and read by the
     * provider; it starts at 0, so the first check passes.
     */
    private static long DATA_SET_CHANGED_TIMESTAMP;

    private final Context context;
    private final int appWidgetId;
    private final boolean fullScreenWidgetEnabled;
    private final WidgetStopListFetcherConverter widgetStopListFetcherConverter;
    private final StopListItemAdapter stopListItemAdapter;
    private final AppConfig appConfig;

    /**
     * Null until the first successful fetch; getCount then reports 0 and getViewAt returns null.
     */
    private List<StopListItem> stopListItems;

    WidgetRemoteViewsFactory(final Context applicationContext, final Intent intent,
                             final WidgetStopListFetcherConverter widgetStopListFetcherConverter,
                             final StopListItemAdapter stopListItemAdapter,
                             final AppConfig appConfig) {

        this.context = applicationContext;
        this.stopListItemAdapter = stopListItemAdapter;
        this.widgetStopListFetcherConverter = widgetStopListFetcherConverter;

        // A missing id becomes INVALID_APPWIDGET_ID and a missing flag means compact mode.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        fullScreenWidgetEnabled = intent.getBooleanExtra(TransitNowAppWidgetProvider.EXTRA_APP_WIDGET_FULL_SCREEN_ENABLED, false);

        this.appConfig = appConfig;
    }

    /**
     * For TTC the single-direction predictions and the direction title are shown; otherwise the
     * multi-direction predictions replace both. Prediction strings are parsed as HTML, so their
     * markup becomes styling. The route title goes into both the TTC and non-TTC views, and
     * bindDynamicAgencyViews decides which one is visible.
     */
    private void bindAllText(final RemoteViews remoteViews, final StopListItem stopListItem) {
        String routeTitle = stopListItemAdapter.getRouteTitleUi(stopListItem);

        if (stopListItemAdapter.isTTC()) {
            remoteViews.setTextViewText(R.id.predictions, Html.fromHtml(stopListItemAdapter.getPredictionsWithSingleDirection(stopListItem)));
            remoteViews.setViewVisibility(R.id.predictions, VISIBLE);
            remoteViews.setViewVisibility(R.id.predictions_multi, GONE);
            remoteViews.setViewVisibility(R.id.direction_title, View.VISIBLE);
        } else {
            remoteViews.setTextViewText(R.id.predictions_multi, Html.fromHtml(stopListItemAdapter.getPredictionsWithMultipleDirections(stopListItem)));
            remoteViews.setViewVisibility(R.id.predictions, GONE);
            remoteViews.setViewVisibility(R.id.predictions_multi, VISIBLE);
            remoteViews.setViewVisibility(R.id.direction_title, View.GONE);
        }

        remoteViews.setTextViewText(R.id.route_title_for_non_ttc, routeTitle);
        remoteViews.setTextViewText(R.id.route_tag, routeTitle);
        remoteViews.setTextViewText(R.id.direction_indicator, stopListItemAdapter.getDirectionType(stopListItem).getSymbol());
        remoteViews.setTextViewText(R.id.stop_title, fullScreenWidgetEnabled
                ? stopListItemAdapter.getStopTitleUi(stopListItem)
                : stopListItemAdapter.getStopTitleUiSmaller(stopListItem));
        remoteViews.setTextViewText(R.id.direction_title, stopListItemAdapter.getDirectionTitleUi(stopListItem));
    }

    private void bindDynamicAgencyViews(final RemoteViews remoteViews) {
        if (stopListItemAdapter.isTTC()) {
            remoteViews.setViewVisibility(R.id.route_title_for_non_ttc, GONE);
            remoteViews.setViewVisibility(R.id.route_dir_group, VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.route_title_for_non_ttc, VISIBLE);
            remoteViews.setViewVisibility(R.id.route_dir_group, GONE);
        }
    }

    /**
     * A non-blank label is shown only in full-screen mode, and then the indicator icon is hidden.
     * Otherwise one icon is chosen in priority order: message, then favourite, then recently
     * searched; a favourite stop with a message shows the warning icon. INVISIBLE rather than GONE
     * keeps the row's spacing.
     */
    private void bindMetaData(final RemoteViews remoteViews, final StopListItem stopListItem) {
        if (fullScreenWidgetEnabled && StringUtils.isNotBlank(stopListItem.getLabel())) {
            remoteViews.setTextViewText(R.id.stop_label, stopListItem.getLabel());
            remoteViews.setViewVisibility(R.id.stop_label, VISIBLE);
            remoteViews.setViewVisibility(R.id.stop_type_indicator_icon, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.stop_label, View.INVISIBLE);

            if (stopListItemAdapter.hasMessage(stopListItem)) {
                remoteViews.setViewVisibility(R.id.stop_type_indicator_icon, VISIBLE);
                remoteViews.setImageViewResource(R.id.stop_type_indicator_icon, R.drawable.baseline_error_outline_yellow_600_18dp);
            } else if (stopListItemAdapter.isFavourite(stopListItem)) {
                remoteViews.setViewVisibility(R.id.stop_type_indicator_icon, VISIBLE);
                remoteViews.setImageViewResource(R.id.stop_type_indicator_icon, R.drawable.ic_star_yellow_600_18dp);
            } else if (stopListItemAdapter.isRecentlySearched(stopListItem)) {
                remoteViews.setViewVisibility(R.id.stop_type_indicator_icon, VISIBLE);
                remoteViews.setImageViewResource(R.id.stop_type_indicator_icon, R.drawable.ic_search_grey_500_18dp);
            } else {
                remoteViews.setViewVisibility(R.id.stop_type_indicator_icon, View.INVISIBLE);
            }
        }
    }

    /**
     * Names only this widget, so the provider hides the progress bar and updates the timestamp for
     * this one alone.
     */
    private void broadcastRefreshComplete() {
        Intent intent = new Intent(context, TransitNowAppWidgetProvider.class);
        intent.setAction(TransitNowAppWidgetProvider.ACTION_REFRESH_COMPLETE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});

        context.sendBroadcast(intent);
    }

    /**
     * The extras are merged into the stop-details template set by the provider, so tapping a row
     * opens that activity with this stop's data. Stops for which isNonRealmStop holds get the
     * subway schedule bundle; the rest get route tag, stop tag and stop id.
     */
    private void fillInIntent(final RemoteViews remoteViews, final StopListItem stopListItem) {
        Bundle pendingIntent;

        if (stopListItem.isNonRealmStop()) {
            pendingIntent = IntentNavigator.getSubwayScheduleBundle(stopListItem);
        } else {
            pendingIntent = IntentNavigator.getStopDetailsPendingIntentBundle(
                    stopListItem.getRouteTag(),
                    stopListItem.getStopTag(),
                    stopListItem.getStopDTO().getStopId());
        }

        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(pendingIntent);
        remoteViews.setOnClickFillInIntent(R.id.widget_stop_item_layout, fillInIntent);
    }

    /**
     * Limits how often the widget list data is refreshed.
     *
     * @return True if it not too soon to refresh.
     */
    static boolean isNotTooSoonToRefreshList() {
        // Strictly greater: with the last fetch at 10,000 ms, a check at 10,900 or 11,000 returns
        // false and one at 11,001 returns true.
        return (System.currentTimeMillis() - DATA_SET_CHANGED_TIMESTAMP) > DATA_SET_REFRESH_LIMIT_MS;
    }

    @Override
    public int getCount() {
        return stopListItems == null ? 0 : stopListItems.size();
    }

    @Override
    public long getItemId(final int position) {
        // Positions double as ids, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        // An index past the end is logged and answered with null rather than throwing.
        if (stopListItems == null) {
            return null;
        } else if (position >= stopListItems.size()) {
            CrashReporter.log(String.format(
                    "Bad number stop list items in widget. Requesting index %s with list of size %s",
                    position,
                    stopListItems.size()));
            return null;
        }

        StopListItem stopListItem = stopListItems.get(position);

        int layoutToSet;

        // Auto theme always gives the light row, matching the widget frame from
        // getCurrentWidgetLayout; at night the AMOLED setting picks between the two dark rows.
        if (AppConfig.isAutoThemeEnabled(context)) {
            layoutToSet = R.layout.list_item_stop_widget_light;
        } else if (AppConfig.isNightModeOrNightTime(context)) {
            boolean isCurrentThemeAmoledSimilar = AppConfig.isDarkAMOLEDModeThemeEnabled(context);
            layoutToSet = isCurrentThemeAmoledSimilar ? R.layout.list_item_stop_widget_amoled : R.layout.list_item_stop_widget_dark;
        } else {
            layoutToSet = R.layout.list_item_stop_widget_light;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutToSet);

        bindAllText(remoteViews, stopListItem);
        bindMetaData(remoteViews, stopListItem);
        bindDynamicAgencyViews(remoteViews);
        fillInIntent(remoteViews, stopListItem);

        return remoteViews;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // A missing adapter is reported and the refresh abandoned; a blank agency tag or
        // isNextbusRealmUpgradeRequired also skips it, leaving the previous list and sending no
        // completion broadcast.
        if (stopListItemAdapter == null) {
            CrashReporter.log("Error loading Transit Now widget. Please restart app or phone to fix.");
            CrashReporter.report(new IllegalStateException("Widget factory has null dependencies."));
            return;
        } else if (StringUtils.isBlank(appConfig.getAgencyTag()) || appConfig.isNextbusRealmUpgradeRequired()) {
            CrashReporter.log("Agency blank or nextbus upgrade required, ignoring refresh in widget.");
            return;
        }

        // Runs before the throttle check, so the agency is refreshed even when the fetch is
        // skipped.
        stopListItemAdapter.refreshAgency();

        if (isNotTooSoonToRefreshList()) {
            // Set before fetching, so a failed fetch still blocks further refreshes for the next
            // 1000 ms.
            DATA_SET_CHANGED_TIMESTAMP = System.currentTimeMillis();

            try {
                // The fetch runs synchronously, which onDataSetChanged allows; the completion
                // broadcast follows only a successful fetch.
                stopListItems = widgetStopListFetcherConverter.fetchAndCallOnReceiveWithFiltered();
                broadcastRefreshComplete();

                Logg.v(TAG, "Refreshed data list");
            } catch (Exception ex) {
                CrashReporter.log("Exception caught in widget factory.");
                CrashReporter.report(ex);
            } catch (RealmError er) {
                CrashReporter.log("Realm error caught in widget factory.");
                CrashReporter.log(er.getMessage());
            }
        } else {
            Logg.v(TAG, "Too soon to refresh data list.");
        }
    }

    @Override
    public void onDestroy() {
    }
}
