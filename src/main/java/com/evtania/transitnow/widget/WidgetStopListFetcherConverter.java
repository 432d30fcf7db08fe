/*
 * Widget variant of the shared stop-list fetch-and-convert logic. The constructor hands every
 * collaborator unchanged to AbstractStopListFetcherConverter. This class only supplies the
 * widget's Config and reacts when converted stop items arrive.
 */
package com.evtania.transitnow.widget;

import android.content.Context;

import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.util.AbstractStopListFetcherConverter;

import dagger.Lazy;

import java.util.List;

/**
 * Manages updating stop data for widgets
 */
public class WidgetStopListFetcherConverter extends AbstractStopListFetcherConverter {

	public static final String TAG = "WidgetStopListFetcherConverter";

	public WidgetStopListFetcherConverter(final StopListDataFetcher stopListDataFetcher, final LocationHelperSyncImpl locationDataFetcher,
			final StopListItemAdapter stopListItemAdapter, final AppConfig appConfig, final Context context, final Lazy<FavouritesManager> favouritesManager) {
		super(stopListDataFetcher, locationDataFetcher, stopListItemAdapter, appConfig, context, favouritesManager);
	}

	@Override
	public Config getConfig() {
		// The first flag is always false here. The second follows whether the widget is in
		// favourite-list mode, as read from the context by TransitNowAppWidgetProvider.
		return new Config(false, TransitNowAppWidgetProvider.isFavouriteListMode(context));
	}

	@Override
	public void onReceivedStopListItems(final List<StopListItem> converted) {
		// Each delivery of converted items records one "refresh_widget_data" analytics event with
		// a null value.
		GoogleAnalyticsHelper.trackEvent("widget", "click", "refresh_widget_data", null);
	}
}
