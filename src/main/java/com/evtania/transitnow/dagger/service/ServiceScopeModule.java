/*
 * Dagger 1 module for the service scope. It declares which services can be injected, is added onto
 * the application graph, and provides service-level objects built from bindings that graph
 * supplies. Each base service below builds a fresh module from itself in getServiceModules, so
 * @Singleton here means one instance per service graph, not per process.
 */
package com.evtania.transitnow.dagger.service;

import android.content.Context;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.application.TransitNowScopeModule;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.frankdu.dagger.ForService;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.service.TransitNowPhoneWearableListenerService;
import com.evtania.transitnow.service.alerts.AlertsService;
import com.evtania.transitnow.service.datasync.DataSyncService;
import com.evtania.transitnow.service.datasync.boot.DataSyncBootStrapperService;
import com.evtania.transitnow.service.predictions.PredictionNotificationService;
import com.evtania.transitnow.service.staticSchedule.StaticScheduleService;
import com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter;
import com.evtania.transitnow.wearcommunication.messages.MessageDeserializer;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;
import com.evtania.transitnow.widget.WidgetRemoteViewsService;
import com.evtania.transitnow.widget.WidgetStopListFetcherConverter;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * {@link dagger.Module} for all service injection in the application.
 *
 * See the ApplicationScope -> ServiceScope "addsTo" relationships to understand why service scope
 * has to provide classes from the application scope
 */

@Module(
		injects = {
				TransitNowPhoneWearableListenerService.class,
				PredictionNotificationService.class,
				DataSyncBootStrapperService.class,
				DataSyncService.class,
				AlertsService.class,
				StaticScheduleService.class,
				WidgetRemoteViewsService.class
		},
		addsTo = TransitNowScopeModule.class,
		complete = true,
		library = true
)
public class ServiceScopeModule {
	// Holds whatever the constructor received; every caller shown passes the service itself, so
	// both Context bindings return the service instance.
	private final Context mContext;

	public ServiceScopeModule(Context applicationContext) {
		this.mContext = applicationContext;
	}

	// Bound under the unqualified Context key; provide methods here that need the application
	// context ask for the ForApplication qualifier instead.
	@Provides @Singleton
	Context provideContext() {
		return mContext;
	}

	// Same object as provideContext, offered under the ForService qualifier so injection sites can
	// ask for the service context explicitly.
	@ForService
	@Provides @Singleton
	Context provideServiceContext() {
		return mContext;
	}

	@Provides @Singleton
	MessageDeserializer provideMessageDeserializer() {
		// Takes no inputs, and the singleton flag makes each service graph share one deserializer.
		return new MessageDeserializer();
	}

	@Provides @Singleton
	StopListItemBinder provideStopListItemBinder(@ForApplication Context context, StopListItemAdapter stopListItemAdapter, AppConfig appConfig, CrossActivityState crossActivityState, PredictionFormatter predictionFormatter) {
		// Returns the StopListItemViewHolderBinder implementation for the StopListItemBinder type,
		// built with the application context rather than mContext.
		return new StopListItemViewHolderBinder(context, stopListItemAdapter, appConfig, crossActivityState, predictionFormatter);
	}

	// FavouritesManager is taken as Lazy, so it is only created when first used.
	@Provides @Singleton
	WearStopListFetcherConverter provideWearStopListFetcherConverter(StopListDataFetcher stopListDataFetcher, LocationHelperSyncImpl locationHelperSync, ToWearMessenger toWearMessenger, StopListItemAdapter stopListItemAdapter, AppConfig appConfig, PredictionFormatter predictionFormatter, @ForApplication Context context, Lazy<FavouritesManager> favouritesManagerLazy) {
		// All eight inputs come from the graph; ToWearMessenger and PredictionFormatter are what
		// this converter takes beyond the widget converter below.
		return new WearStopListFetcherConverter(stopListDataFetcher, locationHelperSync, toWearMessenger, stopListItemAdapter, appConfig, predictionFormatter, context, favouritesManagerLazy);
	}

	// Takes the wear converter's inputs minus the messenger and formatter, also with the
	// application context and a Lazy FavouritesManager.
	@Provides @Singleton
	WidgetStopListFetcherConverter provideWidgetStopListFetcherConverter(StopListDataFetcher stopListDataFetcher, LocationHelperSyncImpl locationHelperSync, StopListItemAdapter stopListItemAdapter, AppConfig appConfig, @ForApplication Context context, Lazy<FavouritesManager> favouritesManagerLazy) {
		return new WidgetStopListFetcherConverter(stopListDataFetcher, locationHelperSync, stopListItemAdapter, appConfig, context, favouritesManagerLazy);
	}
}
