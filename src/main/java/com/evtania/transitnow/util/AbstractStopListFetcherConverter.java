/*
 * Fetches nearby and favourite stops synchronously for the last known location, merges them into
 * one list without duplicate stops, and hands that list to a subclass callback.
 * fetchAndCallOnReceiveWithFiltered is the entry point and runs on the calling thread. When no
 * stops come back, it decides which error notification to show and may start a delta sync.
 * getConfig is public and non-final, so subclasses can change the notification and favourites-only
 * choices per fetch.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.location.Location;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.service.datasync.DataSyncService;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractStopListFetcherConverter {
    public static final String TAG = "AbstractStopListFetcherConverter";
    private final StopListDataFetcher stopListDataFetcher;
    private final LocationHelperSyncImpl locationHelperSyncImpl;
    protected final StopListItemAdapter stopListItemAdapter;
    private final Lazy<FavouritesManager> favouritesManagerLazy;
    protected final AppConfig appConfig;
    protected final Context context;

    /**
     * Per-fetch options: whether failures raise a notification, and whether favourites rather than
     * nearby favourites seed the merged list.
     */
    public static class Config {
        private final boolean showErrorNotification;
        private final boolean favouritesOnly;

        public Config(boolean showErrorNotification, boolean favouritesOnly) {
            this.showErrorNotification = showErrorNotification;
            this.favouritesOnly = favouritesOnly;
        }

        boolean isFavouritesOnly() {
            return favouritesOnly;
        }

        boolean isShowErrorNotification() {
            return showErrorNotification;
        }
    }

    /**
     * Called only when the merged list is non-empty, on the thread that called
     * fetchAndCallOnReceiveWithFiltered.
     */
    public abstract void onReceivedStopListItems(List<StopListItem> stopListItemsFiltered);

    public AbstractStopListFetcherConverter(StopListDataFetcher stopListDataFetcher, LocationHelperSyncImpl locationHelperSyncImpl, StopListItemAdapter stopListItemAdapter, AppConfig appConfig, Context context, Lazy<FavouritesManager> favouritesManagerLazy) {
        this.stopListDataFetcher = stopListDataFetcher;
        this.locationHelperSyncImpl = locationHelperSyncImpl;
        this.stopListItemAdapter = stopListItemAdapter;
        this.appConfig = appConfig;
        this.context = context;
        this.favouritesManagerLazy = favouritesManagerLazy;
    }

    /**
     * Error notifications are always on here. Favourites-only mode follows the saved stop list
     * state.
     */
    public Config getConfig() {
        return new Config(true, appConfig.getStopListState() == StopListState.FAVOURITES);
    }

    public List<StopListItem> fetchAndCallOnReceiveWithFiltered() {
        final Config config = getConfig();
        boolean favouritesOnly = config.isFavouritesOnly();
        Location location = locationHelperSyncImpl.getLastLocationSyncSafe();
        // A missing location is not fatal: null is still passed to the fetcher, and it later
        // selects the location error notification.
        if (location == null) {
            Logg.w(TAG, "No location found.");
        }
        StopListData stopListData = stopListDataFetcher.fetchNearbyAndFavouriteStopListData(location, favouritesOnly, true, false);

        if (stopListData == null || stopListData.getAllStopListItems().isEmpty()) {
            // True only when an agency tag is set and the app has launched more than once. When it
            // is false, the generic no-stops notification is shown; when it is true, only the more
            // specific cases below can notify.
            boolean showErrorNotificationAboutAgencyInfo = !StringUtils.isBlank(appConfig.getAgencyTag()) && AppConfig.getNumberOfAppLaunches(context) > 1;
            if (config.isShowErrorNotification() && !showErrorNotificationAboutAgencyInfo) {
                NotificationUtil.showErrorNotification(context, context.getString(R.string.error_no_stops_title), context.getString(R.string.error_no_stops_message), 4848);
            }
            // Nearby mode without a location: shows the background-location error and returns
            // null.
            if (config.isShowErrorNotification() && !favouritesOnly && location == null && showErrorNotificationAboutAgencyInfo) {
                NotificationUtil.showErrorNotification(context, context.getString(R.string.error_location_bg_title), context.getString(R.string.error_location_bg_message), 4848);
                return null;
                // No data can be located. This can occur if location can not be accessed for some reason or if stops could not be fetched.
            }
            // Favourites mode with no saved favourites: tells the user to add some and returns
            // null.
            if (config.isShowErrorNotification() && favouritesOnly && !favouritesManagerLazy.get().favouritesExists() && showErrorNotificationAboutAgencyInfo) {
                NotificationUtil.showErrorNotification(context, "No favourites for widget or WearOS app", "Try adding some favourite stops for quick access on the widget or Wear OS app.", 4848);
                return null;
            }
            // Reached only when neither specific case returned. For example, in favourites mode
            // with favourites saved, an agency set and a second launch, no notification is shown,
            // a forced delta sync starts, and null is returned.
            if (showErrorNotificationAboutAgencyInfo && favouritesManagerLazy.get().favouritesExists()) {
                CrashReporter.log("Starting validation to see if we can fix the issue.");
                DataSyncService.performDeltaSync(context, true);
            }
            return null;
        }
        // An empty merged list is returned as an empty list, not null, and the callback is
        // skipped.
        List<StopListItem> listItems = filterStops(stopListData, favouritesOnly);
        if (listItems.isEmpty()) {
            if (config.isShowErrorNotification()) {
                NotificationUtil.showErrorNotification(context, context.getString(R.string.error_no_nearby_stops_message), context.getString(R.string.error_no_nearby_stops_message), 4848);
            }
            return listItems;
        }
        onReceivedStopListItems(listItems);
        return listItems;
    }

    /**
     * The merge order is favourites first (all or distant favourites in favourites-only mode,
     * nearby favourites otherwise), then nearby stops in their given order. Header items and any
     * composite stop id already present are skipped. Favourites [A, B] and nearby [header, B, C]
     * give [A, B, C].
     */
    private List<StopListItem> filterStops(StopListData stopListData, boolean favouritesOnly) {
        // Start with the favourites, then add nearby stops that are not already included
        List<StopListItem> stopListItems = new ArrayList<>(
                favouritesOnly ? stopListData.getDistantOrAllFavouritesListItems() : stopListData.getNearbyFavouritesListItems()
        );
        // Tracks composite stop ids so each stop appears once, even if the nearby list repeats
        // one.
        Set<String> set = new HashSet<>(stopListItems.size());
        for (StopListItem stopListItem : stopListItems) {
            set.add(stopListItem.getCompositeStopId());
        }
        for(ListItem listItem : stopListData.getNearbyStopsWithHeaders()) {
            if(listItem instanceof StopListItem) {
                StopListItem item = (StopListItem) listItem;
                if (!set.contains(item.getCompositeStopId())) {
                    stopListItems.add(item);
                    set.add(item.getCompositeStopId());
                }
            }
        }
        return stopListItems;
    }



}
