/*
 * Android service that supplies widget collections with their RemoteViewsFactory, passing its
 * Dagger-injected collaborators, the application context and the request intent to each new
 * WidgetRemoteViewsFactory.
 */
package com.evtania.transitnow.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.service.TransitNowBaseRemoteViewsService;

import javax.inject.Inject;

public class WidgetRemoteViewsService extends TransitNowBaseRemoteViewsService {

	@Inject
	WidgetStopListFetcherConverter widgetStopListFetcherConverter;

	@Inject
	StopListItemAdapter stopListItemAdapter;

	@Inject
	AppConfig appConfig;

	/**
	 * A new factory is built on every call, so separate factories share only the injected objects.
	 */
	@Override
	public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetRemoteViewsFactory(getApplicationContext(), intent, widgetStopListFetcherConverter, stopListItemAdapter, appConfig);
	}

}
