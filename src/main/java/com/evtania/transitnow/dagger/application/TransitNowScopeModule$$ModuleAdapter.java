/*
 * Registers the providers of TransitNowScopeModule with a Dagger object graph, and builds each
 * object on demand by calling the matching module method with its resolved dependencies.
 * getBindings receives one module instance and files one ProvidesBinding adapter per key. The
 * linker later calls each adapter's attach to look up its dependency bindings by key string,
 * getDependencies to expose those edges for graph validation, and get to build the value. Every
 * adapter passes the singleton flag, so the graph caches each result and every consumer of a key
 * shares one instance. dagger.Lazy parameters give a module method a handle to a dependency
 * instead of the built dependency.
 */
package com.evtania.transitnow.dagger.application;

import android.content.Context;

import com.goebl.david.Webb;
import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.favourites.FavouriteLegacyImporter;
import com.evtania.transitnow.favourites.FavouriteSerializer;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.alerts.InfrequentAlertsOfflineStorageService;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.location.GoogleApiClientLocationFactory;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.location.NearbyStopsFinder;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.location.UserGeocoder;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInputHelperOnlineImpl;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.api.remote.TTCPredictionsProvider;
import com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.PredictionFetcherTTC;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.RouteConfigFetcherTTC;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.VehicleFetcherTTC;
import com.evtania.transitnow.nextbusdata.parser.NextbusParser;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.recentstops.RecentStopsDAO;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationLauncher;
import com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.SnackBarRenderer;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.uicommon.util.MinuteFormatter;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.VibratorHelper;
import com.evtania.transitnow.util.devtools.CityToAgencyExplorer;
import com.evtania.transitnow.util.devtools.RealmExtractor;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.dto.DTOConverter;
import com.evtania.transitnow.wearcommunication.dto.StopSerializer;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of all the @Provides methods in {@link com.evtania.transitnow.dagger.application.TransitNowScopeModule}.
 */
public final class TransitNowScopeModule$$ModuleAdapter extends ModuleAdapter<TransitNowScopeModule> {
	/**
	 * The only entry point. The members/ prefix turns the type name into a members-injection key,
	 * which lets this graph inject TransitNowApplication's fields from these bindings. The key is
	 * a plain string, so if the application class is renamed or moved, this string must change
	 * with it or the lookup fails when the graph runs.
	 */
	private static final String[] INJECTS = { "members/com.evtania.transitnow.dagger.application.TransitNowApplication" };
	private static final Class<?>[] STATIC_INJECTIONS = { };
	/**
	 * No static injections and no included modules. Keys this module requests but never
	 * contributes, such as the ForApplication Context and every dagger.Lazy key, must be bound
	 * elsewhere in the same graph.
	 */
	private static final Class<?>[] INCLUDES = { };

	/**
	 * Dagger creates the adapter with no arguments. Everything it needs to know about the module
	 * comes from the constant arrays and flags handed to the superclass here.
	 */
	public TransitNowScopeModule$$ModuleAdapter() {
		// Arguments in order: the module class, the entry points, the static injections and the
		// includes. overrides=false means these bindings cannot replace same-keyed bindings from
		// other modules; a clash is a duplicate instead. library=true lets bindings in this module
		// go unused without being reported.
		super(TransitNowScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, /* complete */ true, /* library */ true);
	}

	/**
	 * Called with the module instance while the graph is assembled. The adapter constructors only
	 * store the module, so registering all 78 keys builds nothing and looks nothing up; dependency
	 * resolution waits for attach. The order of these calls has no effect on construction order,
	 * which follows the chain of get calls. Each key string must match, character for character,
	 * the string that consumers pass to requestBinding.
	 */
	@Override public void getBindings(BindingsGroup map, TransitNowScopeModule module) {
		// An unqualified key is the fully qualified type name. Within this module, this key is
		// requested directly by the Realm persister, the agency data validator, the prediction
		// notification launcher, the city explorer and the stop-list fetcher.
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", new ProvideNextbusRemoteAPIProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.TTCPredictionsProvider", new ProvideTtcPredictionsProviderProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl", new ProvideMbtaRemoteAPIProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl", new ProvideAcTransitRemoteAPIProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", new ProvideTtcV2ApiConfigProvidesAdapter(module));
		// Filed under the PredictionFetcherTTC type even though the adapter takes its name from
		// providePredictionHandler. Lookups match only the key string, never the method name.
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.PredictionFetcherTTC", new ProvidePredictionHandlerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.VehicleFetcherTTC", new ProvideVehicleServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.RouteConfigFetcherTTC", new ProvideRouteConfigFetcherProvidesAdapter(module));
		// A single Webb binding serves VehicleFetcherTTC, RouteConfigFetcherTTC and
		// TTCV2RemoteAPIImpl, which all request this key.
		map.contributeProvidesBinding("com.goebl.david.Webb", new ProvideWebbProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl", new ProvideTtcV2RemoteAPIProvidesAdapter(module));
		// Qualified key format: '@', the qualifier annotation's name, '()', '/', then the type.
		// Only this qualified form is registered, so a request for the bare NextbusParser type
		// does not match this binding.
		map.contributeProvidesBinding("@com.evtania.transitnow.dagger.annotations.ForPullNextbusParser()/com.evtania.transitnow.nextbusdata.parser.NextbusParser", new ProvidePullNextbusParserProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusInputHelperOnlineImpl", new ProvideOnlineNextbusInputHelperProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl", new ProvideAgencyDataValidatorForRealmProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", new ProvideNextbusRealmPersisterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", new ProvideGoogleApiClientWearFactoryProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.location.NearbyStopsFinder", new ProvideNearbyStopFinderProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.location.TTCNightTimeFilter", new ProvideTTCNightTimeFilterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", new ProvideLocationHelperProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.location.GoogleApiClientLocationFactory", new ProvideGoogleApiClientLocationFactoryProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.config.PreferenceAccess", new ProvidePreferenceAccessProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", new ProvideSubwayPredictionsApiProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.ttcApi.TTCApi", new ProvideTtcApiProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.config.AppConfig", new ProvideAppConfigProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer", new ProvidePredictionSoundPlayerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationLauncher", new ProvidePredictionNotificationLauncherProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", new ProvidePredictionsFormatterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.PredictionAlarmManager", new ProvidePredictionAlarmManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", new ProvidePredictionTimerManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager", new ProvideTrackVehicleDialogManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouritesManager", new ProvideFavouritesManagerProvidesAdapter(module));
		// Registered under ToWearMessenger even though the module method is named
		// providePredictionNotificationLauncherForWearable. The notification launcher finds it
		// through this type key.
		map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.messages.ToWearMessenger", new ProvidePredictionNotificationLauncherForWearableProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouriteLegacyImporter", new ProvideFavouriteLegacyImporterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouriteSerializer", new ProvideFavouriteSerializerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.dto.DTOConverter", new ProvideDtoConverterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.dto.StopSerializer", new ProvideStopSerializerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", new ProvideDataSyncSettingsProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.DataSyncAlarmManager", new ProvideDataSyncAlarmManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.util.SystemInfo", new ProvideSystemInfoProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.location.UserGeocoder", new ProvideUserGeocoderProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", new ProvideAgencyDataValidatorMediatorProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", new ProvideAlertsNotifierProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", new ProvideStaticScheduleNotifierProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier", new ProvideSearchLocationNotifierProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", new ProvideStopListDataFetcherNotifierProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.util.devtools.CityToAgencyExplorer", new ProvideCityToAgencyExplorerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.config.RealmConfig", new ProvideRealmConfigProvidesAdapter(module));
		// The ForRealm-qualified local API factory. Five adapters in this module request this
		// exact string directly.
		map.contributeProvidesBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", new ProvideNextbusLocalAPIRealmImplFactoryProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.StopsActivityState", new ProvideStopListActivityStateProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", new ProvidePredictionListItemFormatterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter", new ProvideSubwayPredictionsFormatterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.uicommon.util.MinuteFormatter", new ProvideMinuteFormatterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.recentstops.RecentStopsManager", new ProvideRecentStopsManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.recentstops.RecentStopsDAO", new ProvideRecentStopsDAOProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.util.InvokeLimiter", new ProvideInvokeLimiterProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.util.devtools.RealmExtractor", new ProvideRealmExtractorProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.util.VibratorHelper", new ProvideVibratorHelperProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", new ProvideDestinationArrivalConfigProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", new ProvideRunNumberSearcherConfigProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.uicommon.AlertsManager", new ProvideAlertsManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", new ProvideStaticScheduleDataManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.CrossActivityState", new ProvideCrossActivityStateProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.uicommon.SnackBarRenderer", new ProvideSnackBarRendererProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager", new ProvideTutorialCoachProvidesAdapter(module));
		// AdManager key, filled by provideAdmobApplicationUtil.
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.ads.AdManager", new ProvideAdmobApplicationUtilProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.uicommon.util.ColorGenerator", new ProvideColorGeneratorProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", new ProvidePredictionsCacheMapProvidesAdapter(module));
		// StopListDataFetcher key, filled by provideStopListDataCollector.
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", new ProvideStopListDataCollectorProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", new ProvideStopListItemAdapterProvidesAdapter(module));
		// AlertsFirebaseDatabase key, filled by provideFirebaseDatabaseUtil.
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", new ProvideFirebaseDatabaseUtilProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.alerts.InfrequentAlertsOfflineStorageService", new ProvideInfrequentAlertsOfflineStorageProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase", new ProvideStaticScheduleFirebaseDatabaseProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase", new ProvideDataSyncFirebaseDatabaseProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher", new ProvideAlertsNotificationLauncherProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", new ProvideRemoteAppConfigProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController", new ProvideStaticScheduleControllerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouriteBackupManager", new ProvideFavouriteBackupManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager", new ProvideAdmobInterstitialManagerProvidesAdapter(module));
		// Last of the 78 contributions. Adding a provider method to the module needs both a line
		// here and an adapter class below, with identical key strings in both places.
		map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.DataSyncProcessor", new ProvideDataSyncProcessorProvidesAdapter(module));
	}

	/**
	 * Used when the graph has to create the module itself instead of receiving an instance. Each
	 * call returns a fresh module, and the adapters from getBindings then hold whichever instance
	 * they were given.
	 */
	@Override public TransitNowScopeModule newModule() {
		return new TransitNowScopeModule();
	}

	/**
	 * A provides method to implement {@code NextbusRemoteAPI provideNextbusRemoteAPI}.
	 */
	public static final class ProvideNextbusRemoteAPIProvidesAdapter extends ProvidesBinding<NextbusRemoteAPI> {
		/**
		 * The module instance passed to getBindings. Every adapter created in that call holds this
		 * same instance, so any state the module keeps is shared by all of its providers.
		 */
		private final TransitNowScopeModule module;
		/**
		 * Binding handles, null until attach fills them in. They hold the dependency bindings, not
		 * the values. The linker attaches an adapter before it calls get, so calling get on an
		 * unattached adapter would dereference null.
		 */
		private Binding<NextbusInputHelperOnlineImpl> onlineNextbusInputHelper;
		private Binding<NextbusParser> nextbusParser;
		private Binding<Context> context;
		/**
		 * Lazy handles for the three agency-specific APIs. The module method receives the
		 * wrappers, so MbtaRemoteAPIImpl, ACTransitRemoteAPIImpl and TTCV2RemoteAPIImpl, with
		 * their own dependency trees, are built only when something calls get on a wrapper.
		 */
		private Binding<Lazy<MbtaRemoteAPIImpl>> mbtaRemoteAPILazy;
		private Binding<Lazy<ACTransitRemoteAPIImpl>> acTransitRemoteAPILazy;
		private Binding<Lazy<TTCV2RemoteAPIImpl>> ttcV2RemoteAPILazy;
		/**
		 * Taken directly, so building NextbusRemoteAPI also builds TTCPredictionsProvider, and
		 * with it TTCApi. The provider's own two Lazy inputs stay unbuilt.
		 */
		private Binding<TTCPredictionsProvider> ttcPredictionsProvider;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<PredictionsCacheMap> predictionsCacheMap;

		/**
		 * Stores the module only. The super call records the key, the singleton flag, and the
		 * module class and method name that Dagger uses in binding error messages.
		 */
		public ProvideNextbusRemoteAPIProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideNextbusRemoteAPI");
			this.module = module;
			// Marks the binding as library, so Dagger's unused-binding check passes over it even
			// when nothing injects this key.
			setLibrary(true);
		}

		/**
		 * Runs while the graph links. Passing TransitNowScopeModule.class as requiredBy makes a
		 * missing binding get reported against this module. The adapter's class loader is used
		 * when resolving a key requires loading a class.
		 */
		@Override
		public void attach(Linker linker) {
			onlineNextbusInputHelper = (Binding<NextbusInputHelperOnlineImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusInputHelperOnlineImpl", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusParser = (Binding<NextbusParser>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForPullNextbusParser()/com.evtania.transitnow.nextbusdata.parser.NextbusParser", TransitNowScopeModule.class, getClass().getClassLoader());
			// Every adapter that needs a Context repeats this same qualified key string. A typo in
			// any one copy would break only that adapter's lookup.
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			// A dagger.Lazy key is a key of its own, distinct from the plain type. This adapter
			// passes the Lazy value through to the module method and never asks it for the
			// wrapped object.
			mbtaRemoteAPILazy = (Binding<Lazy<MbtaRemoteAPIImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl>", TransitNowScopeModule.class, getClass().getClassLoader());
			acTransitRemoteAPILazy = (Binding<Lazy<ACTransitRemoteAPIImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl>", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcV2RemoteAPILazy = (Binding<Lazy<TTCV2RemoteAPIImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl>", TransitNowScopeModule.class, getClass().getClassLoader());
			// This same TTCPredictionsProvider singleton is the one whose adapter takes TTCApi,
			// RemoteAppConfig and AppConfig directly.
			ttcPredictionsProvider = (Binding<TTCPredictionsProvider>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.TTCPredictionsProvider", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			// The PredictionsCacheMap singleton also goes to ACTransitRemoteAPIImpl and
			// VehicleFetcherTTC, so all three hold the same map object.
			predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		/**
		 * Java evaluates the arguments left to right, so any dependency not yet built is created
		 * in this order: input helper, parser, Context, the three Lazy values, predictions
		 * provider, RemoteAppConfig, cache map. Building the parser first builds AppConfig and
		 * AlertsManager, and through AlertsManager the FavouritesManager, unless an earlier
		 * consumer already did.
		 */
		@Override
		public NextbusRemoteAPI get() {
			// Module calls on a fresh graph, in order: provideOnlineNextbusInputHelper,
			// providePreferenceAccess, provideAppConfig, provideRemoteAppConfig,
			// provideFavouriteSerializer, provideFavouriteLegacyImporter,
			// provideFavouritesManager, provideAlertsManager, providePullNextbusParser,
			// provideTtcApi, provideTtcPredictionsProvider, provideSystemInfo,
			// providePredictionsCacheMap, then provideNextbusRemoteAPI. Because the binding is a
			// singleton, this runs once per graph, and later requests get the cached result.
			return module.provideNextbusRemoteAPI(onlineNextbusInputHelper.get(), nextbusParser.get(), context.get(), mbtaRemoteAPILazy.get(), acTransitRemoteAPILazy.get(), ttcV2RemoteAPILazy.get(), ttcPredictionsProvider.get(), remoteAppConfig.get(), predictionsCacheMap.get());
		}

		/**
		 * Reports the same nine bindings that attach requested. Dagger walks these sets when it
		 * validates the graph, for example to find dependency cycles, so an entry left out here
		 * hides that edge from the check. injectMembersBindings stays empty because a provides
		 * method injects no fields.
		 */
		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(onlineNextbusInputHelper);
			getBindings.add(nextbusParser);
			getBindings.add(context);
			// Lazy bindings are listed like any other dependency, so the validation step still
			// sees the edge to each wrapped API.
			getBindings.add(mbtaRemoteAPILazy);
			getBindings.add(acTransitRemoteAPILazy);
			getBindings.add(ttcV2RemoteAPILazy);
			getBindings.add(ttcPredictionsProvider);
			getBindings.add(remoteAppConfig);
			getBindings.add(predictionsCacheMap);
		}
	}

	/**
	 * A provides method to implement {@code TTCPredictionsProvider provideTtcPredictionsProvider}.
	 */
	public static final class ProvideTtcPredictionsProviderProvidesAdapter extends ProvidesBinding<TTCPredictionsProvider> {
		/**
		 * Five dependencies, two of them through Lazy. TTCApi is the same singleton that
		 * SubwayPredictionsApi receives, and TTCV2RemoteAPIImpl is also wrapped in Lazy for
		 * NextbusRemoteAPI.
		 */
		private final TransitNowScopeModule module;
		private Binding<TTCApi> ttcApi;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<AppConfig> appConfig;
		/**
		 * Holds the Lazy form of the ForRealm factory. The provider can then be built without
		 * building RealmConfig and the factory at the same moment.
		 */
		private Binding<Lazy<NextbusLocalAPIFactory>> nextbusLocalAPIFactoryLazy;
		private Binding<Lazy<TTCV2RemoteAPIImpl>> ttcV2RemoteAPIImplLazy;

		public ProvideTtcPredictionsProviderProvidesAdapter(TransitNowScopeModule module) {
			// The key given to super must equal the key getBindings files this adapter under.
			super("com.evtania.transitnow.nextbusdata.api.remote.TTCPredictionsProvider", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTtcPredictionsProvider");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			// TTCApi has no inputs. Requesting it here costs one provideTtcApi call the first
			// time, and nothing after that.
			ttcApi = (Binding<TTCApi>) linker.requestBinding("com.evtania.transitnow.service.ttcApi.TTCApi", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			// The ForRealm qualifier is placed in front of the Lazy type. That makes a different
			// key from the plain ForRealm NextbusLocalAPIFactory that PredictionFetcherTTC and
			// others request, and this module binds only the plain one.
			nextbusLocalAPIFactoryLazy = (Binding<Lazy<NextbusLocalAPIFactory>>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/dagger.Lazy<com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory>", TransitNowScopeModule.class, getClass().getClassLoader());
			// This adapter and NextbusRemoteAPI's both ask for Lazy of TTCV2RemoteAPIImpl. Since
			// that binding is a singleton, whichever wrapper is resolved first builds it, and the
			// other wrapper returns the same instance.
			ttcV2RemoteAPIImplLazy = (Binding<Lazy<TTCV2RemoteAPIImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl>", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TTCPredictionsProvider get() {
			// TTCApi, RemoteAppConfig and AppConfig are built or reused before this call. The two
			// Lazy values are passed on as they are.
			return module.provideTtcPredictionsProvider(ttcApi.get(), remoteAppConfig.get(), appConfig.get(), nextbusLocalAPIFactoryLazy.get(), ttcV2RemoteAPIImplLazy.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Five entries, matching the five requests in attach one for one.
			getBindings.add(ttcApi);
			getBindings.add(remoteAppConfig);
			getBindings.add(appConfig);
			getBindings.add(nextbusLocalAPIFactoryLazy);
			getBindings.add(ttcV2RemoteAPIImplLazy);
		}
	}

	/**
	 * A provides method to implement {@code MbtaRemoteAPIImpl provideMbtaRemoteAPI}.
	 */
	public static final class ProvideMbtaRemoteAPIProvidesAdapter extends ProvidesBinding<MbtaRemoteAPIImpl> {
		private final TransitNowScopeModule module;
		/**
		 * Its only dependency. When this API is reached through NextbusRemoteAPI's Lazy,
		 * AlertsManager is already cached, because building NextbusRemoteAPI built the parser and
		 * AlertsManager first.
		 */
		private Binding<AlertsManager> alertsManager;

		public ProvideMbtaRemoteAPIProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideMbtaRemoteAPI");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public MbtaRemoteAPIImpl get() {
			// Runs at most once per graph. A second Lazy resolution or a direct request returns
			// the cached MbtaRemoteAPIImpl.
			return module.provideMbtaRemoteAPI(alertsManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// A single edge, AlertsManager, which also leads to FavouritesManager through
			// AlertsManager's own adapter.
			getBindings.add(alertsManager);
		}
	}

	/**
	 * A provides method to implement {@code ACTransitRemoteAPIImpl provideAcTransitRemoteAPI}.
	 */
	public static final class ProvideAcTransitRemoteAPIProvidesAdapter extends ProvidesBinding<ACTransitRemoteAPIImpl> {
		private final TransitNowScopeModule module;
		/**
		 * Holds the same PredictionsCacheMap singleton as NextbusRemoteAPI and VehicleFetcherTTC.
		 */
		private Binding<PredictionsCacheMap> predictionsCacheMap;
		private Binding<AlertsManager> alertsManager;

		public ProvideAcTransitRemoteAPIProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAcTransitRemoteAPI");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public ACTransitRemoteAPIImpl get() {
			// Arguments follow provideAcTransitRemoteAPI's parameters: the cache map, then
			// AlertsManager. When this is reached through NextbusRemoteAPI's Lazy, both are
			// already cached, because NextbusRemoteAPI's own build created them.
			return module.provideAcTransitRemoteAPI(predictionsCacheMap.get(), alertsManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(predictionsCacheMap);
			getBindings.add(alertsManager);
		}
	}

	/**
	 * A provides method to implement {@code TTCV2ApiConfig provideTtcV2ApiConfig}.
	 */
	public static final class ProvideTtcV2ApiConfigProvidesAdapter extends ProvidesBinding<TTCV2ApiConfig> {
		private final TransitNowScopeModule module;
		/**
		 * The only input. The module method receives RemoteAppConfig as it is.
		 */
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvideTtcV2ApiConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTtcV2ApiConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TTCV2ApiConfig get() {
			// One config instance serves four consumers here: the prediction, vehicle and
			// route-config fetchers, and TTCV2RemoteAPIImpl, which takes it directly as well.
			return module.provideTtcV2ApiConfig(remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code PredictionFetcherTTC providePredictionHandler}.
	 */
	public static final class ProvidePredictionHandlerProvidesAdapter extends ProvidesBinding<PredictionFetcherTTC> {
		private final TransitNowScopeModule module;
		/**
		 * The same AlertsManager singleton that the parser, MbtaRemoteAPIImpl and
		 * ACTransitRemoteAPIImpl receive.
		 */
		private Binding<AlertsManager> alertsManager;
		private Binding<TTCV2ApiConfig> ttcV2ApiConfig;
		/**
		 * Requests the plain ForRealm key, the key that getBindings registers for the factory.
		 */
		private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

		public ProvidePredictionHandlerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.ttc.PredictionFetcherTTC", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionHandler");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcV2ApiConfig = (Binding<TTCV2ApiConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			// Requested directly rather than through Lazy, so the ForRealm local API factory is
			// built before this fetcher whenever the fetcher is built first.
			nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionFetcherTTC get() {
			// Module calls when nothing is cached yet: the FavouritesManager chain and
			// provideAlertsManager, then provideTtcV2ApiConfig (RemoteAppConfig is already cached
			// by then), then provideRealmConfig and provideNextbusLocalAPIRealmImplFactory, and
			// finally providePredictionHandler.
			return module.providePredictionHandler(alertsManager.get(), ttcV2ApiConfig.get(), nextbusLocalAPIFactory.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(alertsManager);
			getBindings.add(ttcV2ApiConfig);
			// Three edges, one for each argument of providePredictionHandler.
			getBindings.add(nextbusLocalAPIFactory);
		}
	}

	/**
	 * A provides method to implement {@code VehicleFetcherTTC provideVehicleService}.
	 */
	public static final class ProvideVehicleServiceProvidesAdapter extends ProvidesBinding<VehicleFetcherTTC> {
		private final TransitNowScopeModule module;
		/**
		 * The fields are declared in an order that differs from attach and from get. Only get's
		 * argument order has to match provideVehicleService, and a mismatch there would not
		 * compile, because the three types differ.
		 */
		private Binding<Webb> webb;
		private Binding<PredictionsCacheMap> predictionsCacheMap;
		private Binding<TTCV2ApiConfig> ttcV2ApiConfig;

		public ProvideVehicleServiceProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.ttc.VehicleFetcherTTC", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideVehicleService");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			// The cache map comes first because provideVehicleService takes it first; attach keeps
			// the same order.
			predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", TransitNowScopeModule.class, getClass().getClassLoader());
			webb = (Binding<Webb>) linker.requestBinding("com.goebl.david.Webb", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcV2ApiConfig = (Binding<TTCV2ApiConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public VehicleFetcherTTC get() {
			// On a fresh graph: provideSystemInfo and providePredictionsCacheMap, then
			// provideWebb, then the TTCV2ApiConfig chain, and last provideVehicleService.
			return module.provideVehicleService(predictionsCacheMap.get(), webb.get(), ttcV2ApiConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(predictionsCacheMap);
			getBindings.add(webb);
			// Mirrors attach's three requests.
			getBindings.add(ttcV2ApiConfig);
		}
	}

	/**
	 * A provides method to implement {@code RouteConfigFetcherTTC provideRouteConfigFetcher}.
	 */
	public static final class ProvideRouteConfigFetcherProvidesAdapter extends ProvidesBinding<RouteConfigFetcherTTC> {
		private final TransitNowScopeModule module;
		/**
		 * The same Webb and TTCV2ApiConfig singletons that the vehicle fetcher and
		 * TTCV2RemoteAPIImpl hold.
		 */
		private Binding<Webb> webb;
		private Binding<TTCV2ApiConfig> ttcV2ApiConfig;

		public ProvideRouteConfigFetcherProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.ttc.RouteConfigFetcherTTC", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRouteConfigFetcher");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			webb = (Binding<Webb>) linker.requestBinding("com.goebl.david.Webb", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcV2ApiConfig = (Binding<TTCV2ApiConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public RouteConfigFetcherTTC get() {
			// Webb first, then the config, matching provideRouteConfigFetcher.
			return module.provideRouteConfigFetcher(webb.get(), ttcV2ApiConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(webb);
			// Two edges, matching attach.
			getBindings.add(ttcV2ApiConfig);
		}
	}

	/**
	 * A provides method to implement {@code Webb provideWebb()}.
	 */
	public static final class ProvideWebbProvidesAdapter extends ProvidesBinding<Webb> {
		/**
		 * Holds the module only, because provideWebb takes no arguments.
		 */
		private final TransitNowScopeModule module;

		public ProvideWebbProvidesAdapter(TransitNowScopeModule module) {
			super("com.goebl.david.Webb", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideWebb");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public Webb get() {
			// With no dependencies, this adapter overrides neither attach nor getDependencies and
			// inherits the empty ones. Singleton caching makes provideWebb run once, and the three
			// TTC v2 consumers share that Webb.
			return module.provideWebb();
		}
	}

	/**
	 * A provides method to implement {@code TTCV2RemoteAPIImpl provideTtcV2RemoteAPI}.
	 */
	public static final class ProvideTtcV2RemoteAPIProvidesAdapter extends ProvidesBinding<TTCV2RemoteAPIImpl> {
		private final TransitNowScopeModule module;
		/**
		 * Every dependency is taken directly. The first resolution of either Lazy that wraps this
		 * API builds all five dependencies before provideTtcV2RemoteAPI runs.
		 */
		private Binding<PredictionFetcherTTC> predictionFetcherTTC;
		private Binding<VehicleFetcherTTC> vehicleFetcherTTC;
		private Binding<Webb> webb;
		private Binding<RouteConfigFetcherTTC> routeConfigFetcher;
		private Binding<TTCV2ApiConfig> ttcV2ApiConfig;

		public ProvideTtcV2RemoteAPIProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTtcV2RemoteAPI");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			predictionFetcherTTC = (Binding<PredictionFetcherTTC>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.PredictionFetcherTTC", TransitNowScopeModule.class, getClass().getClassLoader());
			vehicleFetcherTTC = (Binding<VehicleFetcherTTC>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.VehicleFetcherTTC", TransitNowScopeModule.class, getClass().getClassLoader());
			webb = (Binding<Webb>) linker.requestBinding("com.goebl.david.Webb", TransitNowScopeModule.class, getClass().getClassLoader());
			routeConfigFetcher = (Binding<RouteConfigFetcherTTC>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.RouteConfigFetcherTTC", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcV2ApiConfig = (Binding<TTCV2ApiConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TTCV2RemoteAPIImpl get() {
			// Fresh-graph order: PredictionFetcherTTC (with AlertsManager, the config and the
			// ForRealm factory), then VehicleFetcherTTC (cache map and Webb are built; the config
			// is reused), then the cached Webb, then provideRouteConfigFetcher with cached inputs,
			// then the cached config, and last provideTtcV2RemoteAPI.
			return module.provideTtcV2RemoteAPI(predictionFetcherTTC.get(), vehicleFetcherTTC.get(), webb.get(), routeConfigFetcher.get(), ttcV2ApiConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(predictionFetcherTTC);
			getBindings.add(vehicleFetcherTTC);
			getBindings.add(webb);
			getBindings.add(routeConfigFetcher);
			// Five edges. Webb and the config appear both here and inside the fetchers' own
			// dependency sets.
			getBindings.add(ttcV2ApiConfig);
		}
	}

	/**
	 * A provides method to implement {@code NextbusParser providePullNextbusParser}.
	 */
	public static final class ProvidePullNextbusParserProvidesAdapter extends ProvidesBinding<NextbusParser> {
		/**
		 * Registered under the ForPullNextbusParser-qualified key. RemoteAppConfig arrives through
		 * Lazy, while AppConfig and AlertsManager are requested directly and built before the
		 * parser.
		 */
		private final TransitNowScopeModule module;
		private Binding<AppConfig> appConfig;
		private Binding<AlertsManager> alertsManager;
		private Binding<Lazy<RemoteAppConfig>> remoteAppConfigLazy;

		public ProvidePullNextbusParserProvidesAdapter(TransitNowScopeModule module) {
			// The qualified string passed to super is the same one getBindings files the adapter
			// under, so the key this binding reports matches the key it is found by.
			super("@com.evtania.transitnow.dagger.annotations.ForPullNextbusParser()/com.evtania.transitnow.nextbusdata.parser.NextbusParser", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePullNextbusParser");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
			// Lazy key format: 'dagger.Lazy<', the wrapped type, '>'. The module method receives
			// the wrapper itself.
			remoteAppConfigLazy = (Binding<Lazy<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.config.RemoteAppConfig>", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public NextbusParser get() {
			// AppConfig, AlertsManager, then the Lazy wrapper, passed on without being asked for
			// RemoteAppConfig.
			return module.providePullNextbusParser(appConfig.get(), alertsManager.get(), remoteAppConfigLazy.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appConfig);
			getBindings.add(alertsManager);
			// Three edges, the Lazy one included.
			getBindings.add(remoteAppConfigLazy);
		}
	}

	/**
	 * A provides method to implement {@code NextbusInputHelperOnlineImpl provideOnlineNextbusInputHelper()}.
	 */
	public static final class ProvideOnlineNextbusInputHelperProvidesAdapter extends ProvidesBinding<NextbusInputHelperOnlineImpl> {
		private final TransitNowScopeModule module;

		/**
		 * Only the module is stored. provideOnlineNextbusInputHelper takes nothing.
		 */
		public ProvideOnlineNextbusInputHelperProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.api.remote.NextbusInputHelperOnlineImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideOnlineNextbusInputHelper");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public NextbusInputHelperOnlineImpl get() {
			// In this module, only NextbusRemoteAPI consumes this helper, and its get resolves the
			// helper before any other argument.
			return module.provideOnlineNextbusInputHelper();
		}
	}

	/**
	 * A provides method to implement {@code AgencyDataValidatorRealmImpl provideAgencyDataValidatorForRealm}.
	 */
	public static final class ProvideAgencyDataValidatorForRealmProvidesAdapter extends ProvidesBinding<AgencyDataValidatorRealmImpl> {
		/**
		 * Nine dependencies. DataSyncProcessor obtains this validator directly, while
		 * StopListDataFetcher receives it only through Lazy.
		 */
		private final TransitNowScopeModule module;
		private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
		private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
		private Binding<AppConfig> appConfig;
		/**
		 * Declared before remoteAppConfig but requested and passed after it. get's order,
		 * RemoteAppConfig fourth and UserGeocoder fifth, is the one that must match the module
		 * method.
		 */
		private Binding<UserGeocoder> userGeocoder;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<SystemInfo> systemInfo;
		private Binding<NextbusRealmPersisterImpl> nextbusRealmPersister;
		private Binding<RealmExtractor> realmExtractor;
		private Binding<DataSyncAlarmManager> dataSyncAlarmManager;

		public ProvideAgencyDataValidatorForRealmProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAgencyDataValidatorForRealm");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			// NextbusRemoteAPI comes first. The Realm persister requested below takes
			// NextbusRemoteAPI as well, so the validator and the persister receive the same
			// instance.
			nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			userGeocoder = (Binding<UserGeocoder>) linker.requestBinding("com.evtania.transitnow.location.UserGeocoder", TransitNowScopeModule.class, getClass().getClassLoader());
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusRealmPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", TransitNowScopeModule.class, getClass().getClassLoader());
			// By the time RealmExtractor is built in get, DataSyncSettings already exists, because
			// the persister argument before it needs DataSyncSettings directly.
			realmExtractor = (Binding<RealmExtractor>) linker.requestBinding("com.evtania.transitnow.util.devtools.RealmExtractor", TransitNowScopeModule.class, getClass().getClassLoader());
			dataSyncAlarmManager = (Binding<DataSyncAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncAlarmManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AgencyDataValidatorRealmImpl get() {
			// Fresh-graph order: NextbusRemoteAPI and its chain, then RealmConfig and the ForRealm
			// factory, then the cached AppConfig and RemoteAppConfig. Next comes UserGeocoder,
			// built after GoogleApiClientLocationFactory and the location helper. SystemInfo is
			// cached from the cache map. Then DataSyncSettings and the persister, RealmExtractor,
			// DataSyncAlarmManager, and last provideAgencyDataValidatorForRealm.
			return module.provideAgencyDataValidatorForRealm(nextbusRemoteAPI.get(), nextbusLocalAPIFactory.get(), appConfig.get(), remoteAppConfig.get(), userGeocoder.get(), systemInfo.get(), nextbusRealmPersister.get(), realmExtractor.get(), dataSyncAlarmManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Nine edges, matching attach. This is the set that DataSyncProcessor reaches
			// transitively through its direct validator request.
			getBindings.add(nextbusRemoteAPI);
			getBindings.add(nextbusLocalAPIFactory);
			getBindings.add(appConfig);
			getBindings.add(remoteAppConfig);
			getBindings.add(userGeocoder);
			getBindings.add(systemInfo);
			getBindings.add(nextbusRealmPersister);
			getBindings.add(realmExtractor);
			getBindings.add(dataSyncAlarmManager);
		}
	}

	/**
	 * A provides method to implement {@code NextbusRealmPersisterImpl provideNextbusRealmPersister}.
	 */
	public static final class ProvideNextbusRealmPersisterProvidesAdapter extends ProvidesBinding<NextbusRealmPersisterImpl> {
		private final TransitNowScopeModule module;
		/**
		 * Taken directly, so building the persister first builds the whole NextbusRemoteAPI chain,
		 * the parser and AlertsManager included.
		 */
		private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
		/**
		 * RealmConfig is shared with the ForRealm factory, RecentStopsDAO and RealmExtractor.
		 */
		private Binding<RealmConfig> realmConfig;
		private Binding<DataSyncSettings> dataSyncSettings;

		public ProvideNextbusRealmPersisterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideNextbusRealmPersister");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", TransitNowScopeModule.class, getClass().getClassLoader());
			realmConfig = (Binding<RealmConfig>) linker.requestBinding("com.evtania.transitnow.config.RealmConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public NextbusRealmPersisterImpl get() {
			// DataSyncSettings is requested directly here; RealmExtractor asks for it only through
			// Lazy.
			return module.provideNextbusRealmPersister(nextbusRemoteAPI.get(), realmConfig.get(), dataSyncSettings.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(nextbusRemoteAPI);
			getBindings.add(realmConfig);
			// Three edges. The agency validator, StopListDataFetcher and DataSyncProcessor reach
			// this persister directly.
			getBindings.add(dataSyncSettings);
		}
	}

	/**
	 * A provides method to implement {@code GoogleApiClientWearFactory provideGoogleApiClientWearFactory}.
	 */
	public static final class ProvideGoogleApiClientWearFactoryProvidesAdapter extends ProvidesBinding<GoogleApiClientWearFactory> {
		private final TransitNowScopeModule module;
		/**
		 * Context is the only input. ToWearMessenger is this factory's only consumer in this
		 * module.
		 */
		private Binding<Context> context;

		public ProvideGoogleApiClientWearFactoryProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideGoogleApiClientWearFactory");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public GoogleApiClientWearFactory get() {
			// Singleton, so ToWearMessenger and any other injection site share one factory.
			return module.provideGoogleApiClientWearFactory(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code NearbyStopsFinder provideNearbyStopFinder}.
	 */
	public static final class ProvideNearbyStopFinderProvidesAdapter extends ProvidesBinding<NearbyStopsFinder> {
		private final TransitNowScopeModule module;
		/**
		 * AppConfig is reused by both other inputs: TTCNightTimeFilter and StopsActivityState each
		 * take only AppConfig in this module.
		 */
		private Binding<AppConfig> appConfig;
		private Binding<TTCNightTimeFilter> ttcNightTimeFilter;
		private Binding<StopsActivityState> stopsActivityState;

		public ProvideNearbyStopFinderProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.location.NearbyStopsFinder", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideNearbyStopFinder");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			ttcNightTimeFilter = (Binding<TTCNightTimeFilter>) linker.requestBinding("com.evtania.transitnow.location.TTCNightTimeFilter", TransitNowScopeModule.class, getClass().getClassLoader());
			stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public NearbyStopsFinder get() {
			// StopListDataFetcher is the consumer here. Its get resolves this finder first among
			// its thirteen arguments, so AppConfig is built before NextbusRemoteAPI on that path.
			return module.provideNearbyStopFinder(appConfig.get(), ttcNightTimeFilter.get(), stopsActivityState.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appConfig);
			getBindings.add(ttcNightTimeFilter);
			getBindings.add(stopsActivityState);
		}
	}

	/**
	 * A provides method to implement {@code TTCNightTimeFilter provideTTCNightTimeFilter}.
	 */
	public static final class ProvideTTCNightTimeFilterProvidesAdapter extends ProvidesBinding<TTCNightTimeFilter> {
		private final TransitNowScopeModule module;
		private Binding<AppConfig> appConfig;

		public ProvideTTCNightTimeFilterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.location.TTCNightTimeFilter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTTCNightTimeFilter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TTCNightTimeFilter get() {
			// Built from the AppConfig singleton. NearbyStopsFinder is its only consumer in this
			// module.
			return module.provideTTCNightTimeFilter(appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code LocationHelperSyncImpl provideLocationHelper}.
	 */
	public static final class ProvideLocationHelperProvidesAdapter extends ProvidesBinding<LocationHelperSyncImpl> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		/**
		 * GoogleApiClientLocationFactory needs only Context. This helper in turn feeds
		 * UserGeocoder.
		 */
		private Binding<GoogleApiClientLocationFactory> googleApiClientLocationFactory;

		public ProvideLocationHelperProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.location.LocationHelperSyncImpl", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideLocationHelper");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			googleApiClientLocationFactory = (Binding<GoogleApiClientLocationFactory>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationFactory", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public LocationHelperSyncImpl get() {
			// Context first, then the location factory, in the order provideLocationHelper
			// declares them.
			return module.provideLocationHelper(context.get(), googleApiClientLocationFactory.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(googleApiClientLocationFactory);
		}
	}

	/**
	 * A provides method to implement {@code GoogleApiClientLocationFactory provideGoogleApiClientLocationFactory}.
	 */
	public static final class ProvideGoogleApiClientLocationFactoryProvidesAdapter extends ProvidesBinding<GoogleApiClientLocationFactory> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideGoogleApiClientLocationFactoryProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.location.GoogleApiClientLocationFactory", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideGoogleApiClientLocationFactory");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public GoogleApiClientLocationFactory get() {
			// Context only. LocationHelperSyncImpl is the consumer in this module.
			return module.provideGoogleApiClientLocationFactory(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code PreferenceAccess providePreferenceAccess}.
	 */
	public static final class ProvidePreferenceAccessProvidesAdapter extends ProvidesBinding<PreferenceAccess> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvidePreferenceAccessProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.config.PreferenceAccess", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePreferenceAccess");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PreferenceAccess get() {
			// The root of AppConfig. The first AppConfig request anywhere runs
			// providePreferenceAccess with the Context, then provideAppConfig.
			return module.providePreferenceAccess(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code SubwayPredictionsApi provideSubwayPredictionsApi}.
	 */
	public static final class ProvideSubwayPredictionsApiProvidesAdapter extends ProvidesBinding<SubwayPredictionsApi> {
		/**
		 * Receives the TTCApi singleton also given to TTCPredictionsProvider. FavouritesManager
		 * gets this API only through Lazy.
		 */
		private final TransitNowScopeModule module;
		private Binding<TTCApi> ttcApi;

		public ProvideSubwayPredictionsApiProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideSubwayPredictionsApi");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			ttcApi = (Binding<TTCApi>) linker.requestBinding("com.evtania.transitnow.service.ttcApi.TTCApi", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public SubwayPredictionsApi get() {
			// When FavouritesManager's Lazy is first resolved, TTCApi may already be cached from
			// TTCPredictionsProvider; if it is not, provideTtcApi runs here first.
			return module.provideSubwayPredictionsApi(ttcApi.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(ttcApi);
		}
	}

	/**
	 * A provides method to implement {@code TTCApi provideTtcApi()}.
	 */
	public static final class ProvideTtcApiProvidesAdapter extends ProvidesBinding<TTCApi> {
		private final TransitNowScopeModule module;

		public ProvideTtcApiProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.ttcApi.TTCApi", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTtcApi");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public TTCApi get() {
			// No inputs. TTCPredictionsProvider and SubwayPredictionsApi share this instance
			// through singleton caching.
			return module.provideTtcApi();
		}
	}

	/**
	 * A provides method to implement {@code AppConfig provideAppConfig}.
	 */
	public static final class ProvideAppConfigProvidesAdapter extends ProvidesBinding<AppConfig> {
		private final TransitNowScopeModule module;
		/**
		 * The sole dependency. PreferenceAccess itself needs only the Context.
		 */
		private Binding<PreferenceAccess> preferenceAccess;

		public ProvideAppConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.config.AppConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAppConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			preferenceAccess = (Binding<PreferenceAccess>) linker.requestBinding("com.evtania.transitnow.config.PreferenceAccess", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AppConfig get() {
			// Many providers here request AppConfig directly. Whichever of them is built first
			// pays for PreferenceAccess and this call, and later requests receive the cached
			// AppConfig.
			return module.provideAppConfig(preferenceAccess.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(preferenceAccess);
		}
	}

	/**
	 * A provides method to implement {@code PredictionSoundPlayer providePredictionSoundPlayer}.
	 */
	public static final class ProvidePredictionSoundPlayerProvidesAdapter extends ProvidesBinding<PredictionSoundPlayer> {
		private final TransitNowScopeModule module;
		/**
		 * PredictionTimerManager is shared with the notification formatter and the notification
		 * launcher. Within this module, TrackVehicleDialogManager is used only by this player.
		 */
		private Binding<PredictionTimerManager> predictionTimerManager;
		private Binding<Context> context;
		private Binding<TrackVehicleDialogManager> trackVehicleDialogManager;

		public ProvidePredictionSoundPlayerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionSoundPlayer");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			trackVehicleDialogManager = (Binding<TrackVehicleDialogManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionSoundPlayer get() {
			// Timer manager, Context, then the dialog manager, matching
			// providePredictionSoundPlayer.
			return module.providePredictionSoundPlayer(predictionTimerManager.get(), context.get(), trackVehicleDialogManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(predictionTimerManager);
			getBindings.add(context);
			getBindings.add(trackVehicleDialogManager);
		}
	}

	/**
	 * A provides method to implement {@code PredictionNotificationLauncher providePredictionNotificationLauncher}.
	 */
	public static final class ProvidePredictionNotificationLauncherProvidesAdapter extends ProvidesBinding<PredictionNotificationLauncher> {
		private final TransitNowScopeModule module;
		/**
		 * Eleven direct dependencies and no Lazy ones. Building the launcher builds every one of
		 * them, including NextbusRemoteAPI and FavouritesManager with their chains, before
		 * providePredictionNotificationLauncher runs.
		 */
		private Binding<Context> context;
		private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
		private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
		private Binding<AppConfig> appConfig;
		private Binding<PredictionNotificationFormatter> predictionsNotificationFormatter;
		private Binding<PredictionTimerManager> predictionTimerManager;
		private Binding<FavouritesManager> favouritesManager;
		private Binding<ToWearMessenger> toWearMessenger;
		private Binding<PredictionSoundPlayer> predictionSoundPlayer;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<VibratorHelper> vibratorHelper;

		public ProvidePredictionNotificationLauncherProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.ui.PredictionNotificationLauncher", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionNotificationLauncher");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			predictionsNotificationFormatter = (Binding<PredictionNotificationFormatter>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", TransitNowScopeModule.class, getClass().getClassLoader());
			predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", TransitNowScopeModule.class, getClass().getClassLoader());
			favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", TransitNowScopeModule.class, getClass().getClassLoader());
			// ToWearMessenger brings in the wear client factory and StopSerializer, which in turn
			// needs DTOConverter.
			toWearMessenger = (Binding<ToWearMessenger>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToWearMessenger", TransitNowScopeModule.class, getClass().getClassLoader());
			predictionSoundPlayer = (Binding<PredictionSoundPlayer>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			vibratorHelper = (Binding<VibratorHelper>) linker.requestBinding("com.evtania.transitnow.util.VibratorHelper", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionNotificationLauncher get() {
			// Fresh-graph order: Context, RealmConfig, PreferenceAccess and AppConfig, the
			// ForRealm factory, the NextbusRemoteAPI chain, then the notification formatter (timer
			// manager, MinuteFormatter, PredictionFormatter). Next come the cached timer and
			// FavouritesManager, then ToWearMessenger (wear factory, DTOConverter,
			// StopSerializer), the sound player (which adds TrackVehicleDialogManager), the cached
			// RemoteAppConfig, and VibratorHelper.
			return module.providePredictionNotificationLauncher(context.get(), nextbusLocalAPIFactory.get(), nextbusRemoteAPI.get(), appConfig.get(), predictionsNotificationFormatter.get(), predictionTimerManager.get(), favouritesManager.get(), toWearMessenger.get(), predictionSoundPlayer.get(), remoteAppConfig.get(), vibratorHelper.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(nextbusLocalAPIFactory);
			getBindings.add(nextbusRemoteAPI);
			getBindings.add(appConfig);
			getBindings.add(predictionsNotificationFormatter);
			getBindings.add(predictionTimerManager);
			getBindings.add(favouritesManager);
			getBindings.add(toWearMessenger);
			getBindings.add(predictionSoundPlayer);
			getBindings.add(remoteAppConfig);
			// Eleven edges, matching attach one for one.
			getBindings.add(vibratorHelper);
		}
	}

	/**
	 * A provides method to implement {@code PredictionNotificationFormatter providePredictionsFormatter}.
	 */
	public static final class ProvidePredictionsFormatterProvidesAdapter extends ProvidesBinding<PredictionNotificationFormatter> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<PredictionTimerManager> predictionTimerManager;
		/**
		 * The list-item PredictionFormatter singleton that StopListItemAdapter also receives.
		 */
		private Binding<PredictionFormatter> predictionFormatter;

		public ProvidePredictionsFormatterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionsFormatter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", TransitNowScopeModule.class, getClass().getClassLoader());
			predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionNotificationFormatter get() {
			// Context, timer manager, then PredictionFormatter, which builds MinuteFormatter first
			// the first time.
			return module.providePredictionsFormatter(context.get(), predictionTimerManager.get(), predictionFormatter.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(predictionTimerManager);
			getBindings.add(predictionFormatter);
		}
	}

	/**
	 * A provides method to implement {@code PredictionAlarmManager providePredictionAlarmManager}.
	 */
	public static final class ProvidePredictionAlarmManagerProvidesAdapter extends ProvidesBinding<PredictionAlarmManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<SystemInfo> systemInfo;

		public ProvidePredictionAlarmManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.PredictionAlarmManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionAlarmManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionAlarmManager get() {
			// Needs only Context and SystemInfo. No provider in this module requests it.
			return module.providePredictionAlarmManager(context.get(), systemInfo.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(systemInfo);
		}
	}

	/**
	 * A provides method to implement {@code PredictionTimerManager providePredictionTimerManager}.
	 */
	public static final class ProvidePredictionTimerManagerProvidesAdapter extends ProvidesBinding<PredictionTimerManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvidePredictionTimerManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionTimerManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionTimerManager get() {
			// Context only. The sound player, the notification formatter and the notification
			// launcher share this singleton.
			return module.providePredictionTimerManager(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code TrackVehicleDialogManager provideTrackVehicleDialogManager}.
	 */
	public static final class ProvideTrackVehicleDialogManagerProvidesAdapter extends ProvidesBinding<TrackVehicleDialogManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideTrackVehicleDialogManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTrackVehicleDialogManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TrackVehicleDialogManager get() {
			// Context only. PredictionSoundPlayer is its consumer in this module.
			return module.provideTrackVehicleDialogManager(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code FavouritesManager provideFavouritesManager}.
	 */
	public static final class ProvideFavouritesManagerProvidesAdapter extends ProvidesBinding<FavouritesManager> {
		/**
		 * RecentStopsManager and SubwayPredictionsApi arrive through Lazy; the rest are requested
		 * directly. AlertsManager depends on this manager, and through AlertsManager the MBTA API,
		 * AC Transit API, PredictionFetcherTTC and the pull parser depend on it as well.
		 */
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<FavouriteSerializer> favouriteSerializer;
		/**
		 * The legacy importer and this manager both need FavouriteSerializer. The serializer
		 * argument comes first, so the importer's build reuses it.
		 */
		private Binding<FavouriteLegacyImporter> favouriteLegacyImporter;
		/**
		 * RecentStopsManager's own chain reaches RecentStopsDAO and RealmConfig. Taking it through
		 * Lazy keeps that chain out of FavouritesManager's construction unless some other path
		 * builds it.
		 */
		private Binding<Lazy<RecentStopsManager>> recentStopsManagerLazy;
		private Binding<Lazy<SubwayPredictionsApi>> subwayPredictionsApiLazy;

		public ProvideFavouritesManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.favourites.FavouritesManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideFavouritesManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			favouriteSerializer = (Binding<FavouriteSerializer>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteSerializer", TransitNowScopeModule.class, getClass().getClassLoader());
			favouriteLegacyImporter = (Binding<FavouriteLegacyImporter>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteLegacyImporter", TransitNowScopeModule.class, getClass().getClassLoader());
			recentStopsManagerLazy = (Binding<Lazy<RecentStopsManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.recentstops.RecentStopsManager>", TransitNowScopeModule.class, getClass().getClassLoader());
			subwayPredictionsApiLazy = (Binding<Lazy<SubwayPredictionsApi>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi>", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public FavouritesManager get() {
			// The two Lazy values are the last two arguments and are passed on without being
			// asked for their wrapped objects.
			return module.provideFavouritesManager(context.get(), appConfig.get(), remoteAppConfig.get(), favouriteSerializer.get(), favouriteLegacyImporter.get(), recentStopsManagerLazy.get(), subwayPredictionsApiLazy.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Seven edges, the two Lazy bindings included.
			getBindings.add(context);
			getBindings.add(appConfig);
			getBindings.add(remoteAppConfig);
			getBindings.add(favouriteSerializer);
			getBindings.add(favouriteLegacyImporter);
			getBindings.add(recentStopsManagerLazy);
			getBindings.add(subwayPredictionsApiLazy);
		}
	}

	/**
	 * A provides method to implement {@code ToWearMessenger providePredictionNotificationLauncherForWearable}.
	 */
	public static final class ProvidePredictionNotificationLauncherForWearableProvidesAdapter extends ProvidesBinding<ToWearMessenger> {
		private final TransitNowScopeModule module;
		/**
		 * The wear factory, StopSerializer and AppConfig are all taken directly. The notification
		 * launcher is this messenger's consumer in this module.
		 */
		private Binding<GoogleApiClientWearFactory> googleApiClientWearFactory;
		private Binding<StopSerializer> stopSerializer;
		private Binding<AppConfig> appConfig;

		public ProvidePredictionNotificationLauncherForWearableProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.wearcommunication.messages.ToWearMessenger", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionNotificationLauncherForWearable");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			googleApiClientWearFactory = (Binding<GoogleApiClientWearFactory>) linker.requestBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", TransitNowScopeModule.class, getClass().getClassLoader());
			stopSerializer = (Binding<StopSerializer>) linker.requestBinding("com.evtania.transitnow.wearcommunication.dto.StopSerializer", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public ToWearMessenger get() {
			// Order: wear factory, StopSerializer (DTOConverter first), then AppConfig.
			return module.providePredictionNotificationLauncherForWearable(googleApiClientWearFactory.get(), stopSerializer.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(googleApiClientWearFactory);
			getBindings.add(stopSerializer);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code FavouriteLegacyImporter provideFavouriteLegacyImporter}.
	 */
	public static final class ProvideFavouriteLegacyImporterProvidesAdapter extends ProvidesBinding<FavouriteLegacyImporter> {
		private final TransitNowScopeModule module;
		private Binding<FavouriteSerializer> favouriteSerializer;

		public ProvideFavouriteLegacyImporterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.favourites.FavouriteLegacyImporter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideFavouriteLegacyImporter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			favouriteSerializer = (Binding<FavouriteSerializer>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteSerializer", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public FavouriteLegacyImporter get() {
			// FavouriteSerializer is the only input, the same singleton FavouritesManager uses.
			return module.provideFavouriteLegacyImporter(favouriteSerializer.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(favouriteSerializer);
		}
	}

	/**
	 * A provides method to implement {@code FavouriteSerializer provideFavouriteSerializer()}.
	 */
	public static final class ProvideFavouriteSerializerProvidesAdapter extends ProvidesBinding<FavouriteSerializer> {
		private final TransitNowScopeModule module;

		public ProvideFavouriteSerializerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.favourites.FavouriteSerializer", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideFavouriteSerializer");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public FavouriteSerializer get() {
			// No inputs. One serializer instance is shared by FavouritesManager, the legacy
			// importer and FavouriteBackupManager.
			return module.provideFavouriteSerializer();
		}
	}

	/**
	 * A provides method to implement {@code DTOConverter provideDtoConverter()}.
	 */
	public static final class ProvideDtoConverterProvidesAdapter extends ProvidesBinding<DTOConverter> {
		private final TransitNowScopeModule module;

		public ProvideDtoConverterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.wearcommunication.dto.DTOConverter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDtoConverter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public DTOConverter get() {
			// No inputs. StopSerializer and StopListDataFetcher share this converter.
			return module.provideDtoConverter();
		}
	}

	/**
	 * A provides method to implement {@code StopSerializer provideStopSerializer}.
	 */
	public static final class ProvideStopSerializerProvidesAdapter extends ProvidesBinding<StopSerializer> {
		private final TransitNowScopeModule module;
		private Binding<DTOConverter> dtoConverter;

		public ProvideStopSerializerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.wearcommunication.dto.StopSerializer", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStopSerializer");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			dtoConverter = (Binding<DTOConverter>) linker.requestBinding("com.evtania.transitnow.wearcommunication.dto.DTOConverter", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StopSerializer get() {
			// DTOConverter is built on the first request. ToWearMessenger is this serializer's
			// consumer here.
			return module.provideStopSerializer(dtoConverter.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(dtoConverter);
		}
	}

	/**
	 * A provides method to implement {@code DataSyncSettings provideDataSyncSettings}.
	 */
	public static final class ProvideDataSyncSettingsProvidesAdapter extends ProvidesBinding<DataSyncSettings> {
		/**
		 * Requested directly by the Realm persister, DataSyncFirebaseDatabase and
		 * DataSyncProcessor, and through Lazy by RealmExtractor.
		 */
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<SystemInfo> systemInfo;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<AppConfig> appConfig;

		public ProvideDataSyncSettingsProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.datasync.DataSyncSettings", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDataSyncSettings");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public DataSyncSettings get() {
			// Order: Context, SystemInfo, RemoteAppConfig, AppConfig. When none of them is cached
			// yet, this call builds SystemInfo, RemoteAppConfig, PreferenceAccess and AppConfig
			// before provideDataSyncSettings runs.
			return module.provideDataSyncSettings(context.get(), systemInfo.get(), remoteAppConfig.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(systemInfo);
			getBindings.add(remoteAppConfig);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code DataSyncAlarmManager provideDataSyncAlarmManager}.
	 */
	public static final class ProvideDataSyncAlarmManagerProvidesAdapter extends ProvidesBinding<DataSyncAlarmManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvideDataSyncAlarmManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.datasync.DataSyncAlarmManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDataSyncAlarmManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public DataSyncAlarmManager get() {
			// Used directly by the agency data validator and by nothing else in this module.
			return module.provideDataSyncAlarmManager(context.get(), remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code SystemInfo provideSystemInfo}.
	 */
	public static final class ProvideSystemInfoProvidesAdapter extends ProvidesBinding<SystemInfo> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideSystemInfoProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.util.SystemInfo", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideSystemInfo");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public SystemInfo get() {
			// Context only. Shared by the agency validator, PredictionAlarmManager,
			// DataSyncSettings, PredictionsCacheMap, AlertsFirebaseDatabase and
			// DataSyncFirebaseDatabase.
			return module.provideSystemInfo(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code UserGeocoder provideUserGeocoder}.
	 */
	public static final class ProvideUserGeocoderProvidesAdapter extends ProvidesBinding<UserGeocoder> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<LocationHelperSyncImpl> locationHelperSyncImpl;

		public ProvideUserGeocoderProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.location.UserGeocoder", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideUserGeocoder");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			locationHelperSyncImpl = (Binding<LocationHelperSyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public UserGeocoder get() {
			// With nothing cached: Context, then the location helper, which builds
			// GoogleApiClientLocationFactory first, then provideUserGeocoder.
			return module.provideUserGeocoder(context.get(), locationHelperSyncImpl.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(locationHelperSyncImpl);
		}
	}

	/**
	 * A provides method to implement {@code AgencyDataValidatorNotifier provideAgencyDataValidatorMediator()}.
	 */
	public static final class ProvideAgencyDataValidatorMediatorProvidesAdapter extends ProvidesBinding<AgencyDataValidatorNotifier> {
		private final TransitNowScopeModule module;

		public ProvideAgencyDataValidatorMediatorProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAgencyDataValidatorMediator");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public AgencyDataValidatorNotifier get() {
			// No inputs and no consumer in this module. The singleton flag still gives every
			// injection site in the graph the same notifier.
			return module.provideAgencyDataValidatorMediator();
		}
	}

	/**
	 * A provides method to implement {@code AlertsNotifier provideAlertsNotifier()}.
	 */
	public static final class ProvideAlertsNotifierProvidesAdapter extends ProvidesBinding<AlertsNotifier> {
		private final TransitNowScopeModule module;

		public ProvideAlertsNotifierProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAlertsNotifier");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public AlertsNotifier get() {
			// AlertsFirebaseDatabase consumes it here, and so holds the same notifier as any other
			// class injected with this key.
			return module.provideAlertsNotifier();
		}
	}

	/**
	 * A provides method to implement {@code StaticScheduleNotifier provideStaticScheduleNotifier()}.
	 */
	public static final class ProvideStaticScheduleNotifierProvidesAdapter extends ProvidesBinding<StaticScheduleNotifier> {
		private final TransitNowScopeModule module;

		public ProvideStaticScheduleNotifierProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStaticScheduleNotifier");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public StaticScheduleNotifier get() {
			// StaticScheduleFirebaseDatabase consumes it here, and so holds the same notifier
			// instance as every other injection site.
			return module.provideStaticScheduleNotifier();
		}
	}

	/**
	 * A provides method to implement {@code SearchLocationNotifier provideSearchLocationNotifier()}.
	 */
	public static final class ProvideSearchLocationNotifierProvidesAdapter extends ProvidesBinding<SearchLocationNotifier> {
		private final TransitNowScopeModule module;

		public ProvideSearchLocationNotifierProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideSearchLocationNotifier");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public SearchLocationNotifier get() {
			// No inputs. No provider in this module requests it, so only injection sites outside
			// these providers reach it.
			return module.provideSearchLocationNotifier();
		}
	}

	/**
	 * A provides method to implement {@code StopListDataFetcherNotifier provideStopListDataFetcherNotifier()}.
	 */
	public static final class ProvideStopListDataFetcherNotifierProvidesAdapter extends ProvidesBinding<StopListDataFetcherNotifier> {
		private final TransitNowScopeModule module;

		public ProvideStopListDataFetcherNotifierProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStopListDataFetcherNotifier");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public StopListDataFetcherNotifier get() {
			// No inputs and no consumer in this module. Its key is distinct from the
			// StopListDataFetcher key despite the shared prefix.
			return module.provideStopListDataFetcherNotifier();
		}
	}

	/**
	 * A provides method to implement {@code CityToAgencyExplorer provideCityToAgencyExplorer}.
	 */
	public static final class ProvideCityToAgencyExplorerProvidesAdapter extends ProvidesBinding<CityToAgencyExplorer> {
		private final TransitNowScopeModule module;
		/**
		 * Geocoder, NextbusRemoteAPI, the ForRealm factory and AppConfig are all taken directly.
		 */
		private Binding<UserGeocoder> userGeocoder;
		private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
		private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
		private Binding<AppConfig> appConfig;

		public ProvideCityToAgencyExplorerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.util.devtools.CityToAgencyExplorer", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideCityToAgencyExplorer");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			userGeocoder = (Binding<UserGeocoder>) linker.requestBinding("com.evtania.transitnow.location.UserGeocoder", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public CityToAgencyExplorer get() {
			// Building the explorer first builds the geocoder chain, then the NextbusRemoteAPI
			// chain. No provider here requests the explorer.
			return module.provideCityToAgencyExplorer(userGeocoder.get(), nextbusRemoteAPI.get(), nextbusLocalAPIFactory.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(userGeocoder);
			getBindings.add(nextbusRemoteAPI);
			getBindings.add(nextbusLocalAPIFactory);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code RealmConfig provideRealmConfig()}.
	 */
	public static final class ProvideRealmConfigProvidesAdapter extends ProvidesBinding<RealmConfig> {
		private final TransitNowScopeModule module;

		public ProvideRealmConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.config.RealmConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRealmConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public RealmConfig get() {
			// No inputs. One RealmConfig reaches the ForRealm factory, the persister,
			// RecentStopsDAO and RealmExtractor.
			return module.provideRealmConfig();
		}
	}

	/**
	 * A provides method to implement {@code NextbusLocalAPIFactory provideNextbusLocalAPIRealmImplFactory}.
	 */
	public static final class ProvideNextbusLocalAPIRealmImplFactoryProvidesAdapter extends ProvidesBinding<NextbusLocalAPIFactory> {
		private final TransitNowScopeModule module;
		private Binding<RealmConfig> realmConfig;
		private Binding<AppConfig> appConfig;
		private Binding<Context> context;

		public ProvideNextbusLocalAPIRealmImplFactoryProvidesAdapter(TransitNowScopeModule module) {
			// This adapter's own key carries the ForRealm qualifier, matching the qualified
			// requests made in other adapters.
			super("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideNextbusLocalAPIRealmImplFactory");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			realmConfig = (Binding<RealmConfig>) linker.requestBinding("com.evtania.transitnow.config.RealmConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public NextbusLocalAPIFactory get() {
			// Order: RealmConfig, AppConfig, Context. It is taken directly by
			// PredictionFetcherTTC, the agency validator, the notification launcher, the city
			// explorer and the stop-list fetcher.
			return module.provideNextbusLocalAPIRealmImplFactory(realmConfig.get(), appConfig.get(), context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(realmConfig);
			getBindings.add(appConfig);
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code StopsActivityState provideStopListActivityState}.
	 */
	public static final class ProvideStopListActivityStateProvidesAdapter extends ProvidesBinding<StopsActivityState> {
		private final TransitNowScopeModule module;
		private Binding<AppConfig> appConfig;

		public ProvideStopListActivityStateProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.StopsActivityState", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStopListActivityState");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StopsActivityState get() {
			// Built from AppConfig only. NearbyStopsFinder and StopListDataFetcher share this one
			// state object.
			return module.provideStopListActivityState(appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code PredictionFormatter providePredictionListItemFormatter}.
	 */
	public static final class ProvidePredictionListItemFormatterProvidesAdapter extends ProvidesBinding<PredictionFormatter> {
		private final TransitNowScopeModule module;
		private Binding<MinuteFormatter> minuteFormatter;
		private Binding<AppConfig> appConfig;

		public ProvidePredictionListItemFormatterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionListItemFormatter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			minuteFormatter = (Binding<MinuteFormatter>) linker.requestBinding("com.evtania.transitnow.uicommon.util.MinuteFormatter", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionFormatter get() {
			// MinuteFormatter first (Context, AppConfig), then the cached AppConfig.
			return module.providePredictionListItemFormatter(minuteFormatter.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(minuteFormatter);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code SubwayPredictionsFormatter provideSubwayPredictionsFormatter}.
	 */
	public static final class ProvideSubwayPredictionsFormatterProvidesAdapter extends ProvidesBinding<SubwayPredictionsFormatter> {
		private final TransitNowScopeModule module;
		private Binding<MinuteFormatter> minuteFormatter;

		public ProvideSubwayPredictionsFormatterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideSubwayPredictionsFormatter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			minuteFormatter = (Binding<MinuteFormatter>) linker.requestBinding("com.evtania.transitnow.uicommon.util.MinuteFormatter", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public SubwayPredictionsFormatter get() {
			// Shares the MinuteFormatter singleton with PredictionFormatter. No provider here
			// requests this formatter.
			return module.provideSubwayPredictionsFormatter(minuteFormatter.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(minuteFormatter);
		}
	}

	/**
	 * A provides method to implement {@code MinuteFormatter provideMinuteFormatter}.
	 */
	public static final class ProvideMinuteFormatterProvidesAdapter extends ProvidesBinding<MinuteFormatter> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;

		public ProvideMinuteFormatterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.uicommon.util.MinuteFormatter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideMinuteFormatter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public MinuteFormatter get() {
			// Context and AppConfig. Both formatters above take this instance.
			return module.provideMinuteFormatter(context.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code RecentStopsManager provideRecentStopsManager}.
	 */
	public static final class ProvideRecentStopsManagerProvidesAdapter extends ProvidesBinding<RecentStopsManager> {
		/**
		 * Requested directly by StopListDataFetcher and through Lazy by FavouritesManager.
		 */
		private final TransitNowScopeModule module;
		private Binding<RecentStopsDAO> recentStopsDAO;
		private Binding<AppConfig> appConfig;

		public ProvideRecentStopsManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.recentstops.RecentStopsManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRecentStopsManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			recentStopsDAO = (Binding<RecentStopsDAO>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsDAO", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public RecentStopsManager get() {
			// RecentStopsDAO first, which needs RealmConfig, then AppConfig.
			return module.provideRecentStopsManager(recentStopsDAO.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(recentStopsDAO);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code RecentStopsDAO provideRecentStopsDAO}.
	 */
	public static final class ProvideRecentStopsDAOProvidesAdapter extends ProvidesBinding<RecentStopsDAO> {
		private final TransitNowScopeModule module;
		private Binding<RealmConfig> realmConfig;

		public ProvideRecentStopsDAOProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.recentstops.RecentStopsDAO", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRecentStopsDAO");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			realmConfig = (Binding<RealmConfig>) linker.requestBinding("com.evtania.transitnow.config.RealmConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public RecentStopsDAO get() {
			// RealmConfig only. RecentStopsManager is the consumer here.
			return module.provideRecentStopsDAO(realmConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(realmConfig);
		}
	}

	/**
	 * A provides method to implement {@code InvokeLimiter provideInvokeLimiter}.
	 */
	public static final class ProvideInvokeLimiterProvidesAdapter extends ProvidesBinding<InvokeLimiter> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideInvokeLimiterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.util.InvokeLimiter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideInvokeLimiter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public InvokeLimiter get() {
			// Context only. Nothing in this module requests it.
			return module.provideInvokeLimiter(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code RealmExtractor provideRealmExtractor}.
	 */
	public static final class ProvideRealmExtractorProvidesAdapter extends ProvidesBinding<RealmExtractor> {
		/**
		 * DataSyncSettings is taken through Lazy here, while the other four dependencies are
		 * built before the extractor.
		 */
		private final TransitNowScopeModule module;
		private Binding<RealmConfig> realmConfig;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;
		private Binding<RemoteAppConfig> remoteAppConfig;
		/**
		 * Resolving this Lazy returns the shared DataSyncSettings singleton, not a new instance,
		 * because that binding is flagged singleton.
		 */
		private Binding<Lazy<DataSyncSettings>> dataSyncSettingsLazy;

		public ProvideRealmExtractorProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.util.devtools.RealmExtractor", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRealmExtractor");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			realmConfig = (Binding<RealmConfig>) linker.requestBinding("com.evtania.transitnow.config.RealmConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			dataSyncSettingsLazy = (Binding<Lazy<DataSyncSettings>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.service.datasync.DataSyncSettings>", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public RealmExtractor get() {
			// The agency validator is this extractor's consumer in this module. Its get reaches
			// the extractor after the persister, so RealmConfig, AppConfig and RemoteAppConfig are
			// cached by then.
			return module.provideRealmExtractor(realmConfig.get(), context.get(), appConfig.get(), remoteAppConfig.get(), dataSyncSettingsLazy.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(realmConfig);
			getBindings.add(context);
			getBindings.add(appConfig);
			getBindings.add(remoteAppConfig);
			getBindings.add(dataSyncSettingsLazy);
		}
	}

	/**
	 * A provides method to implement {@code VibratorHelper provideVibratorHelper}.
	 */
	public static final class ProvideVibratorHelperProvidesAdapter extends ProvidesBinding<VibratorHelper> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideVibratorHelperProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.util.VibratorHelper", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideVibratorHelper");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public VibratorHelper get() {
			// Context only. The notification launcher is its consumer in this module.
			return module.provideVibratorHelper(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code DestinationArrivalConfig provideDestinationArrivalConfig}.
	 */
	public static final class ProvideDestinationArrivalConfigProvidesAdapter extends ProvidesBinding<DestinationArrivalConfig> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideDestinationArrivalConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDestinationArrivalConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public DestinationArrivalConfig get() {
			// Context only. No provider in this module asks for it.
			return module.provideDestinationArrivalConfig(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code RunNumberSearcherConfig provideRunNumberSearcherConfig}.
	 */
	public static final class ProvideRunNumberSearcherConfigProvidesAdapter extends ProvidesBinding<RunNumberSearcherConfig> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideRunNumberSearcherConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRunNumberSearcherConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public RunNumberSearcherConfig get() {
			// Context only. No provider in this module asks for it.
			return module.provideRunNumberSearcherConfig(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code AlertsManager provideAlertsManager}.
	 */
	public static final class ProvideAlertsManagerProvidesAdapter extends ProvidesBinding<AlertsManager> {
		private final TransitNowScopeModule module;
		/**
		 * Taken directly, so the first AlertsManager build also builds FavouritesManager and its
		 * Context, AppConfig, RemoteAppConfig and serializer inputs.
		 */
		private Binding<FavouritesManager> favouritesManager;
		private Binding<AppConfig> appConfig;

		public ProvideAlertsManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.uicommon.AlertsManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAlertsManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AlertsManager get() {
			// Seven providers here take AlertsManager directly, and all get this one instance:
			// MbtaRemoteAPIImpl, ACTransitRemoteAPIImpl, PredictionFetcherTTC, the pull parser,
			// AlertsFirebaseDatabase, the offline alerts storage and AlertsNotificationLauncher.
			return module.provideAlertsManager(favouritesManager.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(favouritesManager);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code StaticScheduleDataManager provideStaticScheduleDataManager()}.
	 */
	public static final class ProvideStaticScheduleDataManagerProvidesAdapter extends ProvidesBinding<StaticScheduleDataManager> {
		private final TransitNowScopeModule module;

		public ProvideStaticScheduleDataManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStaticScheduleDataManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public StaticScheduleDataManager get() {
			// No inputs. One instance is shared by StaticScheduleFirebaseDatabase and
			// StaticScheduleController.
			return module.provideStaticScheduleDataManager();
		}
	}

	/**
	 * A provides method to implement {@code CrossActivityState provideCrossActivityState()}.
	 */
	public static final class ProvideCrossActivityStateProvidesAdapter extends ProvidesBinding<CrossActivityState> {
		private final TransitNowScopeModule module;

		public ProvideCrossActivityStateProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.CrossActivityState", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideCrossActivityState");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public CrossActivityState get() {
			// No inputs and no consumer in this module. Singleton, so every injection site shares
			// one state object.
			return module.provideCrossActivityState();
		}
	}

	/**
	 * A provides method to implement {@code SnackBarRenderer provideSnackBarRenderer}.
	 */
	public static final class ProvideSnackBarRendererProvidesAdapter extends ProvidesBinding<SnackBarRenderer> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideSnackBarRendererProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.uicommon.SnackBarRenderer", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideSnackBarRenderer");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public SnackBarRenderer get() {
			// Context only. Nothing in this module requests it.
			return module.provideSnackBarRenderer(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code TutorialCoachManager provideTutorialCoach}.
	 */
	public static final class ProvideTutorialCoachProvidesAdapter extends ProvidesBinding<TutorialCoachManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideTutorialCoachProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideTutorialCoach");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public TutorialCoachManager get() {
			// Context only. Nothing in this module requests it.
			return module.provideTutorialCoach(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code AdManager provideAdmobApplicationUtil}.
	 */
	public static final class ProvideAdmobApplicationUtilProvidesAdapter extends ProvidesBinding<AdManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvideAdmobApplicationUtilProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.ads.AdManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAdmobApplicationUtil");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AdManager get() {
			// Context, AppConfig, RemoteAppConfig, in the order of provideAdmobApplicationUtil's
			// parameters.
			return module.provideAdmobApplicationUtil(context.get(), appConfig.get(), remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(appConfig);
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code ColorGenerator provideColorGenerator}.
	 */
	public static final class ProvideColorGeneratorProvidesAdapter extends ProvidesBinding<ColorGenerator> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;

		public ProvideColorGeneratorProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.uicommon.util.ColorGenerator", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideColorGenerator");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public ColorGenerator get() {
			// Context only. Nothing in this module requests it.
			return module.provideColorGenerator(context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code PredictionsCacheMap providePredictionsCacheMap}.
	 */
	public static final class ProvidePredictionsCacheMapProvidesAdapter extends ProvidesBinding<PredictionsCacheMap> {
		private final TransitNowScopeModule module;
		private Binding<SystemInfo> systemInfo;
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvidePredictionsCacheMapProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "providePredictionsCacheMap");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public PredictionsCacheMap get() {
			// SystemInfo, then RemoteAppConfig. Three providers here hold this map:
			// NextbusRemoteAPI, ACTransitRemoteAPIImpl and VehicleFetcherTTC.
			return module.providePredictionsCacheMap(systemInfo.get(), remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(systemInfo);
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code StopListDataFetcher provideStopListDataCollector}.
	 */
	public static final class ProvideStopListDataCollectorProvidesAdapter extends ProvidesBinding<StopListDataFetcher> {
		/**
		 * Thirteen dependencies, the widest provider here. Only the agency data validator comes
		 * through Lazy; the other twelve, including NextbusRemoteAPI and the Realm persister, are
		 * built before this fetcher.
		 */
		private final TransitNowScopeModule module;
		private Binding<NearbyStopsFinder> nearbyStopsFinder;
		private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
		private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
		private Binding<AppConfig> appConfig;
		private Binding<FavouritesManager> favouritesManager;
		private Binding<StopsActivityState> stopsActivityState;
		private Binding<Context> context;
		private Binding<DTOConverter> dtoConverter;
		private Binding<RecentStopsManager> recentStopsManager;
		private Binding<NextbusRealmPersisterImpl> nextbusPersister;
		private Binding<UserGeocoder> userGeocoder;
		private Binding<Lazy<AgencyDataValidatorRealmImpl>> agencyDataValidatorRealmImplLazy;
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvideStopListDataCollectorProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStopListDataCollector");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			// The finder is resolved first, so on a fresh graph AppConfig, TTCNightTimeFilter and
			// StopsActivityState are built before NextbusRemoteAPI starts its own chain.
			nearbyStopsFinder = (Binding<NearbyStopsFinder>) linker.requestBinding("com.evtania.transitnow.location.NearbyStopsFinder", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", TransitNowScopeModule.class, getClass().getClassLoader());
			nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", TransitNowScopeModule.class, getClass().getClassLoader());
			stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			dtoConverter = (Binding<DTOConverter>) linker.requestBinding("com.evtania.transitnow.wearcommunication.dto.DTOConverter", TransitNowScopeModule.class, getClass().getClassLoader());
			// Taken directly here. FavouritesManager is the fifth argument and receives its Lazy
			// first; this ninth argument then builds RecentStopsManager, and resolving that Lazy
			// later returns the same instance.
			recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", TransitNowScopeModule.class, getClass().getClassLoader());
			// Resolves the same NextbusRealmPersisterImpl key as the validator and
			// DataSyncProcessor. By this argument, NextbusRemoteAPI is already cached from the
			// second argument.
			nextbusPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", TransitNowScopeModule.class, getClass().getClassLoader());
			userGeocoder = (Binding<UserGeocoder>) linker.requestBinding("com.evtania.transitnow.location.UserGeocoder", TransitNowScopeModule.class, getClass().getClassLoader());
			agencyDataValidatorRealmImplLazy = (Binding<Lazy<AgencyDataValidatorRealmImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl>", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StopListDataFetcher get() {
			// The argument order must match provideStopListDataCollector's parameters exactly. The
			// validator Lazy is the twelfth argument and RemoteAppConfig the last.
			return module.provideStopListDataCollector(nearbyStopsFinder.get(), nextbusRemoteAPI.get(), nextbusLocalAPIFactory.get(), appConfig.get(), favouritesManager.get(), stopsActivityState.get(), context.get(), dtoConverter.get(), recentStopsManager.get(), nextbusPersister.get(), userGeocoder.get(), agencyDataValidatorRealmImplLazy.get(), remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Thirteen edges, matching attach, the Lazy validator included.
			getBindings.add(nearbyStopsFinder);
			getBindings.add(nextbusRemoteAPI);
			getBindings.add(nextbusLocalAPIFactory);
			getBindings.add(appConfig);
			getBindings.add(favouritesManager);
			getBindings.add(stopsActivityState);
			getBindings.add(context);
			getBindings.add(dtoConverter);
			getBindings.add(recentStopsManager);
			getBindings.add(nextbusPersister);
			getBindings.add(userGeocoder);
			getBindings.add(agencyDataValidatorRealmImplLazy);
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code StopListItemAdapter provideStopListItemAdapter}.
	 */
	public static final class ProvideStopListItemAdapterProvidesAdapter extends ProvidesBinding<StopListItemAdapter> {
		private final TransitNowScopeModule module;
		private Binding<PredictionFormatter> predictionFormatter;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<AppConfig> appConfig;

		public ProvideStopListItemAdapterProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStopListItemAdapter");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StopListItemAdapter get() {
			// PredictionFormatter first (with MinuteFormatter), then RemoteAppConfig and
			// AppConfig.
			return module.provideStopListItemAdapter(predictionFormatter.get(), remoteAppConfig.get(), appConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(predictionFormatter);
			getBindings.add(remoteAppConfig);
			getBindings.add(appConfig);
		}
	}

	/**
	 * A provides method to implement {@code AlertsFirebaseDatabase provideFirebaseDatabaseUtil}.
	 */
	public static final class ProvideFirebaseDatabaseUtilProvidesAdapter extends ProvidesBinding<AlertsFirebaseDatabase> {
		/**
		 * The key is AlertsFirebaseDatabase, whatever the method name says.
		 * AlertsNotificationLauncher arrives through Lazy; the other seven dependencies are built
		 * first.
		 */
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<SystemInfo> systemInfo;
		private Binding<AlertsManager> alertsManager;
		private Binding<AlertsNotifier> alertsNotifier;
		private Binding<InfrequentAlertsOfflineStorageService> infrequentAlertsOfflineStorageService;
		private Binding<Lazy<AlertsNotificationLauncher>> alertsNotificationLauncherLazy;

		public ProvideFirebaseDatabaseUtilProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideFirebaseDatabaseUtil");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsNotifier = (Binding<AlertsNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", TransitNowScopeModule.class, getClass().getClassLoader());
			// The offline storage takes Context, AppConfig and AlertsManager. Earlier arguments in
			// get have already built all three, so its build adds only
			// provideInfrequentAlertsOfflineStorage.
			infrequentAlertsOfflineStorageService = (Binding<InfrequentAlertsOfflineStorageService>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.InfrequentAlertsOfflineStorageService", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsNotificationLauncherLazy = (Binding<Lazy<AlertsNotificationLauncher>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher>", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AlertsFirebaseDatabase get() {
			// Fresh-graph order: Context, PreferenceAccess and AppConfig, RemoteAppConfig,
			// SystemInfo, then AlertsManager with FavouritesManager and its serializers, then
			// AlertsNotifier, the offline storage, and the Lazy wrapper.
			// provideFirebaseDatabaseUtil runs last.
			return module.provideFirebaseDatabaseUtil(context.get(), appConfig.get(), remoteAppConfig.get(), systemInfo.get(), alertsManager.get(), alertsNotifier.get(), infrequentAlertsOfflineStorageService.get(), alertsNotificationLauncherLazy.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(appConfig);
			getBindings.add(remoteAppConfig);
			getBindings.add(systemInfo);
			getBindings.add(alertsManager);
			getBindings.add(alertsNotifier);
			getBindings.add(infrequentAlertsOfflineStorageService);
			getBindings.add(alertsNotificationLauncherLazy);
		}
	}

	/**
	 * A provides method to implement {@code InfrequentAlertsOfflineStorageService provideInfrequentAlertsOfflineStorage}.
	 */
	public static final class ProvideInfrequentAlertsOfflineStorageProvidesAdapter extends ProvidesBinding<InfrequentAlertsOfflineStorageService> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AppConfig> appConfig;
		private Binding<AlertsManager> alertsManager;

		public ProvideInfrequentAlertsOfflineStorageProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.alerts.InfrequentAlertsOfflineStorageService", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideInfrequentAlertsOfflineStorage");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public InfrequentAlertsOfflineStorageService get() {
			// Context, AppConfig, AlertsManager. AlertsFirebaseDatabase is its consumer in this
			// module.
			return module.provideInfrequentAlertsOfflineStorage(context.get(), appConfig.get(), alertsManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(appConfig);
			getBindings.add(alertsManager);
		}
	}

	/**
	 * A provides method to implement {@code StaticScheduleFirebaseDatabase provideStaticScheduleFirebaseDatabase}.
	 */
	public static final class ProvideStaticScheduleFirebaseDatabaseProvidesAdapter extends ProvidesBinding<StaticScheduleFirebaseDatabase> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<StaticScheduleNotifier> staticScheduleNotifier;
		private Binding<StaticScheduleDataManager> staticScheduleDataManager;

		public ProvideStaticScheduleFirebaseDatabaseProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStaticScheduleFirebaseDatabase");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			staticScheduleNotifier = (Binding<StaticScheduleNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", TransitNowScopeModule.class, getClass().getClassLoader());
			staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StaticScheduleFirebaseDatabase get() {
			// Context, the notifier, then the shared StaticScheduleDataManager.
			return module.provideStaticScheduleFirebaseDatabase(context.get(), staticScheduleNotifier.get(), staticScheduleDataManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(staticScheduleNotifier);
			getBindings.add(staticScheduleDataManager);
		}
	}

	/**
	 * A provides method to implement {@code DataSyncFirebaseDatabase provideDataSyncFirebaseDatabase}.
	 */
	public static final class ProvideDataSyncFirebaseDatabaseProvidesAdapter extends ProvidesBinding<DataSyncFirebaseDatabase> {
		private final TransitNowScopeModule module;
		private Binding<AppConfig> appConfig;
		private Binding<SystemInfo> systemInfo;
		private Binding<Context> context;
		private Binding<DataSyncSettings> dataSyncSettings;

		public ProvideDataSyncFirebaseDatabaseProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDataSyncFirebaseDatabase");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public DataSyncFirebaseDatabase get() {
			// The order here is AppConfig, SystemInfo, Context, DataSyncSettings, with Context
			// third rather than first; only provideDataSyncFirebaseDatabase's parameter order
			// matters.
			return module.provideDataSyncFirebaseDatabase(appConfig.get(), systemInfo.get(), context.get(), dataSyncSettings.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(appConfig);
			getBindings.add(systemInfo);
			getBindings.add(context);
			getBindings.add(dataSyncSettings);
		}
	}

	/**
	 * A provides method to implement {@code AlertsNotificationLauncher provideAlertsNotificationLauncher}.
	 */
	public static final class ProvideAlertsNotificationLauncherProvidesAdapter extends ProvidesBinding<AlertsNotificationLauncher> {
		/**
		 * Requested through Lazy by AlertsFirebaseDatabase.
		 */
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<AlertsManager> alertsManager;

		public ProvideAlertsNotificationLauncherProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAlertsNotificationLauncher");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AlertsNotificationLauncher get() {
			// When AlertsFirebaseDatabase's Lazy is resolved after that database is built,
			// AlertsManager is already cached, so only this call remains.
			return module.provideAlertsNotificationLauncher(context.get(), alertsManager.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(alertsManager);
		}
	}

	/**
	 * A provides method to implement {@code RemoteAppConfig provideRemoteAppConfig()}.
	 */
	public static final class ProvideRemoteAppConfigProvidesAdapter extends ProvidesBinding<RemoteAppConfig> {
		/**
		 * Zero-argument singleton and among the most widely requested keys here. More than a dozen
		 * providers take it directly, and the pull parser takes it through Lazy.
		 */
		private final TransitNowScopeModule module;

		public ProvideRemoteAppConfigProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.config.RemoteAppConfig", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideRemoteAppConfig");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public RemoteAppConfig get() {
			// No inputs. The first provider that needs it runs this call, for example
			// FavouritesManager during NextbusRemoteAPI's build.
			return module.provideRemoteAppConfig();
		}
	}

	/**
	 * A provides method to implement {@code StaticScheduleController provideStaticScheduleController}.
	 */
	public static final class ProvideStaticScheduleControllerProvidesAdapter extends ProvidesBinding<StaticScheduleController> {
		private final TransitNowScopeModule module;
		private Binding<RemoteAppConfig> remoteAppConfig;
		private Binding<AppConfig> appConfig;
		/**
		 * Holds the StaticScheduleDataManager binding under the field name
		 * staticScheduleController. The same data manager singleton goes to
		 * StaticScheduleFirebaseDatabase.
		 */
		private Binding<StaticScheduleDataManager> staticScheduleController;

		public ProvideStaticScheduleControllerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideStaticScheduleController");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			staticScheduleController = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public StaticScheduleController get() {
			// RemoteAppConfig, AppConfig, then the data manager.
			return module.provideStaticScheduleController(remoteAppConfig.get(), appConfig.get(), staticScheduleController.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(remoteAppConfig);
			getBindings.add(appConfig);
			getBindings.add(staticScheduleController);
		}
	}

	/**
	 * A provides method to implement {@code FavouriteBackupManager provideFavouriteBackupManager}.
	 */
	public static final class ProvideFavouriteBackupManagerProvidesAdapter extends ProvidesBinding<FavouriteBackupManager> {
		private final TransitNowScopeModule module;
		private Binding<FavouriteSerializer> favouriteSerializer;
		private Binding<FavouritesManager> favouritesManager;
		private Binding<Context> context;

		public ProvideFavouriteBackupManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.favourites.FavouriteBackupManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideFavouriteBackupManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			favouriteSerializer = (Binding<FavouriteSerializer>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteSerializer", TransitNowScopeModule.class, getClass().getClassLoader());
			favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public FavouriteBackupManager get() {
			// The serializer comes first; FavouritesManager's build then reuses it, and Context is
			// resolved last.
			return module.provideFavouriteBackupManager(favouriteSerializer.get(), favouritesManager.get(), context.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(favouriteSerializer);
			getBindings.add(favouritesManager);
			getBindings.add(context);
		}
	}

	/**
	 * A provides method to implement {@code AdmobInterstitialManager provideAdmobInterstitialManager}.
	 */
	public static final class ProvideAdmobInterstitialManagerProvidesAdapter extends ProvidesBinding<AdmobInterstitialManager> {
		private final TransitNowScopeModule module;
		private Binding<Context> context;
		private Binding<RemoteAppConfig> remoteAppConfig;

		public ProvideAdmobInterstitialManagerProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideAdmobInterstitialManager");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public AdmobInterstitialManager get() {
			// Context and RemoteAppConfig. Nothing in this module requests this manager.
			return module.provideAdmobInterstitialManager(context.get(), remoteAppConfig.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
			getBindings.add(remoteAppConfig);
		}
	}

	/**
	 * A provides method to implement {@code DataSyncProcessor provideDataSyncProcessor}.
	 */
	public static final class ProvideDataSyncProcessorProvidesAdapter extends ProvidesBinding<DataSyncProcessor> {
		private final TransitNowScopeModule module;
		private Binding<AppConfig> appConfig;
		private Binding<DataSyncSettings> dataSyncSettings;
		/**
		 * Taken directly, unlike StopListDataFetcher's Lazy. Building the processor builds the
		 * whole validator chain: NextbusRemoteAPI, UserGeocoder, RealmExtractor,
		 * DataSyncAlarmManager and the rest.
		 */
		private Binding<AgencyDataValidatorRealmImpl> agencyDataValidator;
		private Binding<Context> context;
		private Binding<NextbusRealmPersisterImpl> persister;

		public ProvideDataSyncProcessorProvidesAdapter(TransitNowScopeModule module) {
			super("com.evtania.transitnow.service.datasync.DataSyncProcessor", true, "com.evtania.transitnow.dagger.application.TransitNowScopeModule", "provideDataSyncProcessor");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public void attach(Linker linker) {
			appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", TransitNowScopeModule.class, getClass().getClassLoader());
			dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", TransitNowScopeModule.class, getClass().getClassLoader());
			agencyDataValidator = (Binding<AgencyDataValidatorRealmImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl", TransitNowScopeModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", TransitNowScopeModule.class, getClass().getClassLoader());
			// By the time the persister argument is resolved, the validator's build has already
			// cached the persister.
			persister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", TransitNowScopeModule.class, getClass().getClassLoader());
		}

		@Override
		public DataSyncProcessor get() {
			// The validator and persister are the same singletons StopListDataFetcher receives,
			// the validator there only through Lazy.
			return module.provideDataSyncProcessor(appConfig.get(), dataSyncSettings.get(), agencyDataValidator.get(), context.get(), persister.get());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Five edges. Through the validator, this one request pulls in most of the graph shown
			// here.
			getBindings.add(appConfig);
			getBindings.add(dataSyncSettings);
			getBindings.add(agencyDataValidator);
			getBindings.add(context);
			getBindings.add(persister);
		}
	}
}
