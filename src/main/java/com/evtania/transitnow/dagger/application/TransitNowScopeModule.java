/*
 * Builds the application-wide Dagger 1 object graph. Each provider method creates one object from
 * arguments that Dagger resolves first, and every binding is scoped @Singleton, so all injection
 * points share one instance per type and qualifier. Configuration flows from PreferenceAccess into
 * AppConfig, and AppConfig and RemoteAppConfig feed most other providers. Prediction data comes
 * through the NextbusRemoteAPI binding, which holds the parser, the input helper,
 * TTCPredictionsProvider and Lazy handles to the MBTA, AC Transit and TTC v2 clients. Method order
 * in the file has no effect: Dagger orders construction from parameter types, and a Lazy parameter
 * defers building its target until its get() is first called.
 */
package com.evtania.transitnow.dagger.application;

import android.content.Context;
import android.location.Geocoder;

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
import com.evtania.transitnow.dagger.annotations.ForPullNextbusParser;
import com.evtania.transitnow.dagger.annotations.ForRealm;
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
import com.evtania.transitnow.frankdu.dagger.AndroidAppModule;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.location.GoogleApiClientLocationFactory;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.location.NearbyStopsFinder;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.location.UserGeocoder;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.local.realm.NextbusLocalAPIRealmImplFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInputHelperOnlineImpl;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.TTCPredictionsProvider;
import com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.PredictionFetcherTTC;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.RouteConfigFetcherTTC;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2ApiConfig;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.VehicleFetcherTTC;
import com.evtania.transitnow.nextbusdata.parser.NextbusParser;
import com.evtania.transitnow.nextbusdata.parser.PullNextbusParser;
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
import dagger.Module;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Singleton;

@Module(
        library = true,
        injects = TransitNowApplication.class,
        addsTo = AndroidAppModule.class,
        complete = true
)
public class TransitNowScopeModule {
    /**
     * Among these providers the AC Transit client is requested only as a Lazy handle, by the
     * NextbusRemoteAPI provider. It receives the same PredictionsCacheMap instance that
     * NextbusRemoteAPIImpl and VehicleFetcherTTC hold.
     */
    @Provides
    @Singleton
    ACTransitRemoteAPIImpl provideAcTransitRemoteAPI(PredictionsCacheMap predictionsCacheMap, AlertsManager alertsManager) {
        return new ACTransitRemoteAPIImpl(predictionsCacheMap, alertsManager);
    }

    /**
     * Dagger keys a binding by return type and qualifier, never by method name. This one binds
     * AdManager, just as provideFirebaseDatabaseUtil binds AlertsFirebaseDatabase and
     * provideVehicleService binds VehicleFetcherTTC, so renaming a method changes nothing for
     * consumers.
     */
    @Provides
    @Singleton
    AdManager provideAdmobApplicationUtil(@ForApplication Context applicationContext, AppConfig appConfig, RemoteAppConfig remoteAppConfig) {
        // AdManager and AdmobInterstitialManager are separate singletons that read the same
        // RemoteAppConfig instance; only AdManager also gets AppConfig.
        return new AdManager(applicationContext, appConfig, remoteAppConfig);
    }

    @Provides
    @Singleton
    AdmobInterstitialManager provideAdmobInterstitialManager(@ForApplication Context applicationContext, RemoteAppConfig remoteAppConfig) {
        return new AdmobInterstitialManager(applicationContext, remoteAppConfig);
    }

    /**
     * This validator depends on the remote API, the Realm-backed local factory, the persister, the
     * extractor and the data sync alarm manager. It is injected into DataSyncProcessor as an
     * instance and into StopListDataFetcher as a Lazy wrapper.
     */
    @Provides
    @Singleton
    AgencyDataValidatorRealmImpl provideAgencyDataValidatorForRealm(NextbusRemoteAPI nextbusAPI,
                                                                    @ForRealm NextbusLocalAPIFactory localAPIFactory,
                                                                    AppConfig appConfig,
                                                                    RemoteAppConfig remoteAppConfig,
                                                                    UserGeocoder userGeocoder,
                                                                    SystemInfo systemInfo,
                                                                    NextbusRealmPersisterImpl realmPersister,
                                                                    RealmExtractor realmExtractor,
                                                                    DataSyncAlarmManager dataSyncAlarmManager) {
        return new AgencyDataValidatorRealmImpl(nextbusAPI, localAPIFactory, appConfig, remoteAppConfig, userGeocoder, systemInfo, realmPersister, realmExtractor, dataSyncAlarmManager);
    }

    @Provides
    @Singleton
    AgencyDataValidatorNotifier provideAgencyDataValidatorMediator() {
        return new AgencyDataValidatorNotifier();
    }

    /**
     * AlertsManager is taken by PullNextbusParser, the MBTA and AC Transit clients,
     * PredictionFetcherTTC, AlertsNotificationLauncher, AlertsFirebaseDatabase and the offline
     * storage service. Because it needs FavouritesManager, the first of these to be built also
     * builds FavouritesManager with AppConfig, RemoteAppConfig and both favourite helpers.
     * RecentStopsManager and SubwayPredictionsApi stay unbuilt behind their Lazy handles.
     */
    @Provides
    @Singleton
    AlertsManager provideAlertsManager(FavouritesManager favouritesManager, AppConfig appConfig) {
        return new AlertsManager(favouritesManager, appConfig);
    }

    /**
     * Arguments are passed in constructor order: alertsManager comes first, unlike in the
     * parameter list. AlertsFirebaseDatabase receives this launcher only as a Lazy wrapper.
     */
    @Provides
    @Singleton
    AlertsNotificationLauncher provideAlertsNotificationLauncher(@ForApplication Context applicationContext,
                                                                 AlertsManager alertsManager) {
        return new AlertsNotificationLauncher(alertsManager, applicationContext);
    }

    @Provides
    @Singleton
    AlertsNotifier provideAlertsNotifier() {
        return new AlertsNotifier();
    }

    /**
     * AppConfig sits on PreferenceAccess, which holds only the application Context. The chain
     * Context, PreferenceAccess, AppConfig is therefore built on the first request for any of the
     * many classes that take AppConfig.
     */
    @Provides
    @Singleton
    AppConfig provideAppConfig(PreferenceAccess preferenceAccess) {
        return new AppConfig(preferenceAccess);
    }

    @Provides
    @Singleton
    CityToAgencyExplorer provideCityToAgencyExplorer(UserGeocoder userGeocoder,
                                                     NextbusRemoteAPI nextbusAPI,
                                                     @ForRealm NextbusLocalAPIFactory realmLocalAPIFactory,
                                                     AppConfig appConfig) {
        // The explorer combines UserGeocoder, the live NextbusRemoteAPI and the @ForRealm local
        // factory. Leaving off @ForRealm would ask for an unqualified NextbusLocalAPIFactory, for
        // which this module has no binding.
        return new CityToAgencyExplorer(userGeocoder, nextbusAPI, realmLocalAPIFactory, appConfig);
    }

    @Provides
    @Singleton
    ColorGenerator provideColorGenerator(@ForApplication Context applicationContext) {
        return new ColorGenerator(applicationContext);
    }

    @Provides
    @Singleton
    CrossActivityState provideCrossActivityState() {
        return new CrossActivityState();
    }

    @Provides
    @Singleton
    DataSyncAlarmManager provideDataSyncAlarmManager(@ForApplication Context applicationContext, RemoteAppConfig remoteAppConfig) {
        // The validator is the only provider here that takes DataSyncAlarmManager. Its provider
        // needs only Context and RemoteAppConfig, none of the Realm or network bindings.
        return new DataSyncAlarmManager(applicationContext, remoteAppConfig);
    }

    @Provides
    @Singleton
    DataSyncFirebaseDatabase provideDataSyncFirebaseDatabase(AppConfig appConfig, SystemInfo systemInfo, @ForApplication Context applicationContext, DataSyncSettings dataSyncSettings) {
        return new DataSyncFirebaseDatabase(appConfig, systemInfo, applicationContext, dataSyncSettings);
    }

    @Provides
    @Singleton
    DataSyncProcessor provideDataSyncProcessor(AppConfig appConfig, DataSyncSettings dataSyncSettings,
                                               AgencyDataValidatorRealmImpl agencyDataValidatorRealm,
                                               @ForApplication Context applicationContext,
                                               NextbusRealmPersisterImpl realmPersister
    ) {
        // The validator and the persister both hold NextbusRemoteAPI, and because that binding is
        // a singleton they share one NextbusRemoteAPIImpl. Building the processor therefore builds
        // the remote API and its direct collaborators, but not the agency clients held behind Lazy
        // handles.
        return new DataSyncProcessor(appConfig, dataSyncSettings, agencyDataValidatorRealm, applicationContext, realmPersister);
    }

    @Provides
    @Singleton
    DataSyncSettings provideDataSyncSettings(@ForApplication Context applicationContext, SystemInfo systemInfo, RemoteAppConfig remoteAppConfig, AppConfig appConfig) {
        // DataSyncFirebaseDatabase, DataSyncProcessor and NextbusRealmPersisterImpl take
        // DataSyncSettings as an instance. Its own inputs are Context, SystemInfo and both config
        // objects.
        return new DataSyncSettings(applicationContext, systemInfo, remoteAppConfig, appConfig);
    }

    @Provides
    @Singleton
    DestinationArrivalConfig provideDestinationArrivalConfig(@ForApplication Context context) {
        return new DestinationArrivalConfig(context);
    }

    @Provides
    @Singleton
    DTOConverter provideDtoConverter() {
        return new DTOConverter();
    }

    @Provides
    @Singleton FavouriteBackupManager provideFavouriteBackupManager(FavouriteSerializer favouriteSerializer, FavouritesManager favouritesManager, @ForApplication Context applicationContext) {
        // FavouriteBackupManager, FavouritesManager and FavouriteLegacyImporter all receive the
        // one FavouriteSerializer singleton. Backups, legacy imports and the manager therefore go
        // through the same serializer object.
        return new FavouriteBackupManager(favouriteSerializer, favouritesManager, applicationContext);
    }

    @Provides
    @Singleton
    FavouriteLegacyImporter provideFavouriteLegacyImporter(FavouriteSerializer favouriteSerializer) {
        return new FavouriteLegacyImporter(favouriteSerializer);
    }

    @Provides
    @Singleton
    FavouriteSerializer provideFavouriteSerializer() {
        return new FavouriteSerializer();
    }

    /**
     * The constructor takes favouriteLegacyImporter before favouriteSerializer, the reverse of the
     * parameter list. The two types differ, so a swap elsewhere would not compile silently.
     * RecentStopsManager and SubwayPredictionsApi are passed as Lazy wrappers; the constructor
     * expects the wrapper types.
     */
    @Provides
    @Singleton
    FavouritesManager provideFavouritesManager(@ForApplication Context applicationContext, AppConfig appConfig, RemoteAppConfig remoteAppConfig, FavouriteSerializer favouriteSerializer, FavouriteLegacyImporter favouriteLegacyImporter, Lazy<RecentStopsManager> recentStopsManager, Lazy<SubwayPredictionsApi> subwayPredictionsApi) {
        // Because two collaborators are wrapped, constructing FavouritesManager needs none of
        // RecentStopsDAO, RecentStopsManager, TTCApi or SubwayPredictionsApi. The first get() on a
        // handle builds that target with its own dependencies, and later get() calls return the
        // same object.
        return new FavouritesManager(applicationContext, appConfig, remoteAppConfig, favouriteLegacyImporter, favouriteSerializer, recentStopsManager, subwayPredictionsApi);
    }

    /**
     * Of the eight dependencies, only AlertsNotificationLauncher arrives as a Lazy wrapper. The
     * others are passed as instances in the same order they are declared.
     */
    @Provides
    @Singleton
    AlertsFirebaseDatabase provideFirebaseDatabaseUtil(@ForApplication Context applicationContext,
                                                       AppConfig appConfig,
                                                       RemoteAppConfig remoteAppConfig,
                                                       SystemInfo systemInfo,
                                                       AlertsManager alertsManager,
                                                       AlertsNotifier alertsNotifier,
                                                       InfrequentAlertsOfflineStorageService infrequentAlertsOfflineStorageService,
                                                       Lazy<AlertsNotificationLauncher> alertsNotificationLauncher) {
        return new AlertsFirebaseDatabase(applicationContext, appConfig, remoteAppConfig, systemInfo, alertsManager, alertsNotifier, infrequentAlertsOfflineStorageService, alertsNotificationLauncher);
    }

    @Provides
    @Singleton
    GoogleApiClientLocationFactory provideGoogleApiClientLocationFactory(@ForApplication Context applicationContext) {
        return new GoogleApiClientLocationFactory(applicationContext);
    }

    @Provides
    @Singleton
    GoogleApiClientWearFactory provideGoogleApiClientWearFactory(@ForApplication Context applicationContext) {
        return new GoogleApiClientWearFactory(applicationContext);
    }

    @Provides
    @Singleton
    InfrequentAlertsOfflineStorageService provideInfrequentAlertsOfflineStorage(@ForApplication Context applicationContext, AppConfig appConfig, AlertsManager alertsManager) {
        // AlertsFirebaseDatabase takes this service as a direct argument and shares its
        // AlertsManager. Asking for the database therefore builds this service first.
        return new InfrequentAlertsOfflineStorageService(applicationContext, appConfig, alertsManager);
    }

    @Provides
    @Singleton
    InvokeLimiter provideInvokeLimiter(@ForApplication Context context) {
        return new InvokeLimiter(context);
    }

    @Provides
    @Singleton
    LocationHelperSyncImpl provideLocationHelper(@ForApplication Context applicationContext,
                                                 GoogleApiClientLocationFactory googleApiClientLocationFactory) {
        // Only UserGeocoder's provider asks for LocationHelperSyncImpl. The location stack is
        // therefore built whenever UserGeocoder is, for example when the validator,
        // CityToAgencyExplorer or StopListDataFetcher is created.
        return new LocationHelperSyncImpl(applicationContext, googleApiClientLocationFactory);
    }

    @Provides
    @Singleton
    MbtaRemoteAPIImpl provideMbtaRemoteAPI(AlertsManager alertsManager) {
        // The MBTA client needs only AlertsManager. Like the AC Transit client, it is requested
        // here solely through a Lazy handle in the NextbusRemoteAPI provider.
        return new MbtaRemoteAPIImpl(alertsManager);
    }

    @Provides
    @Singleton
    MinuteFormatter provideMinuteFormatter(@ForApplication Context applicationContext, AppConfig appConfig) {
        return new MinuteFormatter(applicationContext, appConfig);
    }

    @Provides
    @Singleton
    NearbyStopsFinder provideNearbyStopFinder(AppConfig appConfig,
                                              TTCNightTimeFilter ttcNightTimeFilter,
                                              StopsActivityState stopsActivityState) {
        // NearbyStopsFinder and StopListDataFetcher hold the same StopsActivityState singleton.
        // TTCNightTimeFilter is built from AppConfig alone, and no other provider here requests
        // it.
        return new NearbyStopsFinder(appConfig, ttcNightTimeFilter, stopsActivityState);
    }

    @Provides
    @Singleton
    @ForRealm
    NextbusLocalAPIFactory provideNextbusLocalAPIRealmImplFactory(RealmConfig realmConfig,
                                                                  AppConfig appConfig,
                                                                  @ForApplication Context applicationContext) {
        return new NextbusLocalAPIRealmImplFactory(realmConfig, appConfig, applicationContext);
    }

    @Provides
    @Singleton NextbusRealmPersisterImpl provideNextbusRealmPersister(NextbusRemoteAPI nextbusRemoteAPI, RealmConfig realmConfig, DataSyncSettings dataSyncSettings) {
        // The persister and the local factory get the same RealmConfig object that RealmExtractor
        // and RecentStopsDAO also receive.
        return new NextbusRealmPersisterImpl(nextbusRemoteAPI, realmConfig, dataSyncSettings);
    }

    /**
     * Consumers inject the NextbusRemoteAPI type, not NextbusRemoteAPIImpl, and no method here
     * provides the Impl type. The MBTA, AC Transit and TTC v2 APIs are handed over as Lazy
     * wrappers, not instances. TTCPredictionsProvider is passed directly, even though it also
     * holds its own Lazy of TTCV2RemoteAPIImpl.
     */
    @Provides
    @Singleton
    NextbusRemoteAPI provideNextbusRemoteAPI(NextbusInputHelperOnlineImpl nextbusInputHelper,
                                             @ForPullNextbusParser NextbusParser nextbusParser,
                                             @ForApplication Context applicationContext,
                                             Lazy<MbtaRemoteAPIImpl> mbtaRemoteAPILazy,
                                             Lazy<ACTransitRemoteAPIImpl> acTransitRemoteAPILazy,
                                             Lazy<TTCV2RemoteAPIImpl> ttcV2RemoteAPILazy,
                                             TTCPredictionsProvider ttcPredictionsProvider,
                                             RemoteAppConfig remoteAppConfig,
                                             PredictionsCacheMap predictionsCacheMap
    ) {
        // Argument order here follows the constructor. Keep the Lazy wrappers as they are: the
        // constructor's parameter types expect the wrapper, not the instance.
        return new NextbusRemoteAPIImpl(
                nextbusInputHelper,
                nextbusParser,
                applicationContext,
                mbtaRemoteAPILazy,
                acTransitRemoteAPILazy,
                ttcV2RemoteAPILazy,
                ttcPredictionsProvider,
                remoteAppConfig,
                predictionsCacheMap
        );
    }

    @Provides
    @Singleton
    NextbusInputHelperOnlineImpl provideOnlineNextbusInputHelper() {
        // This helper is bound under its concrete class, with no interface or qualifier, and only
        // the NextbusRemoteAPI provider asks for it.
        return new NextbusInputHelperOnlineImpl();
    }

    @Provides
    @Singleton
    PredictionAlarmManager providePredictionAlarmManager(@ForApplication Context applicationContext, SystemInfo systemInfo) {
        // No provider here depends on PredictionAlarmManager; it needs only Context and
        // SystemInfo.
        return new PredictionAlarmManager(applicationContext, systemInfo);
    }

    @Provides
    @Singleton
    PredictionFetcherTTC providePredictionHandler(AlertsManager alertsManager, TTCV2ApiConfig ttcV2ApiConfig, @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory) {
        // PredictionFetcherTTC reads the same TTCV2ApiConfig as the route config fetcher, the
        // vehicle fetcher and TTCV2RemoteAPIImpl. Its AlertsManager argument pulls in
        // FavouritesManager if that is not built yet.
        return new PredictionFetcherTTC(alertsManager, ttcV2ApiConfig, nextbusLocalAPIFactory);
    }

    @Provides
    @Singleton
    PredictionFormatter providePredictionListItemFormatter(MinuteFormatter minuteFormatter, AppConfig appConfig) {
        // One PredictionFormatter, built on the shared MinuteFormatter and AppConfig, is given to
        // both StopListItemAdapter and PredictionNotificationFormatter. List rows and
        // notifications therefore format times through the same object. SubwayPredictionsFormatter
        // shares the MinuteFormatter but not this formatter.
        return new PredictionFormatter(minuteFormatter, appConfig);
    }

    @Provides
    @Singleton
    PredictionNotificationLauncher providePredictionNotificationLauncher(@ForApplication Context applicationContext,
                                                                         @ForRealm NextbusLocalAPIFactory realmLocalAPIFactory,
                                                                         NextbusRemoteAPI nextbusAPI,
                                                                         AppConfig appConfig,
                                                                         PredictionNotificationFormatter predictionNotificationFormatter,
                                                                         PredictionTimerManager predictionTimerManager,
                                                                         FavouritesManager favouritesManager,
                                                                         ToWearMessenger toWearMessenger,
                                                                         PredictionSoundPlayer soundPlayer,
                                                                         RemoteAppConfig remoteAppConfig,
                                                                         VibratorHelper vibratorHelper) {
        // All eleven arguments are instances, passed in the order declared. Building the launcher
        // therefore resolves the whole notification chain at once: NextbusRemoteAPI,
        // FavouritesManager, ToWearMessenger with its wear client factory and StopSerializer,
        // PredictionSoundPlayer with TrackVehicleDialogManager, and the notification formatter.
        return new PredictionNotificationLauncher(applicationContext,
                realmLocalAPIFactory,
                nextbusAPI,
                appConfig,
                predictionNotificationFormatter,
                predictionTimerManager,
                favouritesManager,
                toWearMessenger,
                soundPlayer,
                remoteAppConfig,
                vibratorHelper
        );
    }

    @Provides
    @Singleton
    ToWearMessenger providePredictionNotificationLauncherForWearable(GoogleApiClientWearFactory googleApiClientWearFactory, StopSerializer stopSerializer, AppConfig appConfig) {
        // This binds ToWearMessenger. The StopSerializer it receives holds the same DTOConverter
        // singleton that StopListDataFetcher gets.
        return new ToWearMessenger(googleApiClientWearFactory, stopSerializer, appConfig);
    }

    @Provides
    @Singleton
    PredictionSoundPlayer providePredictionSoundPlayer(PredictionTimerManager predictionTimerManager, @ForApplication Context applicationContext, TrackVehicleDialogManager trackVehicleDialogManager) {
        return new PredictionSoundPlayer(predictionTimerManager, applicationContext, trackVehicleDialogManager);
    }

    @Provides
    @Singleton
    PredictionTimerManager providePredictionTimerManager(@ForApplication Context applicationContext) {
        // PredictionTimerManager is built from Context alone. The one instance is held by the
        // notification launcher, the sound player and the notification formatter.
        return new PredictionTimerManager(applicationContext);
    }

    @Provides
    @Singleton
    PredictionsCacheMap providePredictionsCacheMap(SystemInfo systemInfo, RemoteAppConfig remoteAppConfig) {
        // One PredictionsCacheMap, built from SystemInfo and RemoteAppConfig, backs three
        // providers here: ACTransitRemoteAPIImpl, NextbusRemoteAPIImpl and VehicleFetcherTTC.
        return new PredictionsCacheMap(systemInfo, remoteAppConfig);
    }

    @Provides
    @Singleton
    PredictionNotificationFormatter providePredictionsFormatter(@ForApplication Context applicationContext, PredictionTimerManager predictionTimerManager, PredictionFormatter predictionFormatter) {
        return new PredictionNotificationFormatter(applicationContext, predictionTimerManager, predictionFormatter);
    }

    @Provides
    @Singleton PreferenceAccess providePreferenceAccess(@ForApplication Context applicationContext) {
        return new PreferenceAccess(applicationContext);
    }

    @Provides
    @Singleton
    @ForPullNextbusParser
    NextbusParser providePullNextbusParser(AppConfig appConfig, AlertsManager alertsManager, Lazy<RemoteAppConfig> remoteAppConfig) {
        return new PullNextbusParser(appConfig, alertsManager, remoteAppConfig);
    }

    @Provides
    @Singleton
    RealmConfig provideRealmConfig() {
        // RealmConfig has no inputs. The one instance goes to the local API factory, the
        // persister, RealmExtractor and RecentStopsDAO.
        return new RealmConfig();
    }

    /**
     * DataSyncSettings reaches the extractor only as a Lazy wrapper. Every other parameter is
     * passed as an instance.
     */
    @Provides
    @Singleton
    RealmExtractor provideRealmExtractor(RealmConfig realmConfig, @ForApplication Context applicationContext, AppConfig appConfig, RemoteAppConfig remoteAppConfig, Lazy<DataSyncSettings> dataSyncSettings) {
        return new RealmExtractor(realmConfig, applicationContext, appConfig, remoteAppConfig, dataSyncSettings);
    }

    @Provides
    @Singleton
    RecentStopsDAO provideRecentStopsDAO(RealmConfig realmConfig) {
        return new RecentStopsDAO(realmConfig);
    }

    @Provides
    @Singleton
    RecentStopsManager provideRecentStopsManager(RecentStopsDAO recentStopsDAO, AppConfig appConfig) {
        // StopListDataFetcher asks for RecentStopsManager directly and FavouritesManager through a
        // Lazy handle. Both end up with this one singleton, built on RecentStopsDAO and AppConfig.
        return new RecentStopsManager(recentStopsDAO, appConfig);
    }

    @Provides
    @Singleton
    RemoteAppConfig provideRemoteAppConfig() {
        // RemoteAppConfig is built with no arguments, unlike AppConfig, which sits on
        // PreferenceAccess. The ad classes, the prediction cache, TTCV2ApiConfig and many others
        // take it as an instance.
        return new RemoteAppConfig();
    }

    @Provides
    @Singleton RouteConfigFetcherTTC provideRouteConfigFetcher(Webb webb, TTCV2ApiConfig ttcV2ApiConfig) {
        return new RouteConfigFetcherTTC(webb, ttcV2ApiConfig);
    }

    @Provides
    @Singleton
    RunNumberSearcherConfig provideRunNumberSearcherConfig(@ForApplication Context applicationContext) {
        return new RunNumberSearcherConfig(applicationContext);
    }

    @Provides
    @Singleton
    SearchLocationNotifier provideSearchLocationNotifier() {
        return new SearchLocationNotifier();
    }

    @Provides
    @Singleton
    SnackBarRenderer provideSnackBarRenderer(@ForApplication Context applicationContext) {
        return new SnackBarRenderer(applicationContext);
    }

    @Provides
    @Singleton
    StaticScheduleController provideStaticScheduleController(RemoteAppConfig remoteAppConfig, AppConfig appConfig, StaticScheduleDataManager staticScheduleDataManager) {
        // StaticScheduleController and StaticScheduleFirebaseDatabase receive the same
        // StaticScheduleDataManager instance. Only the database also receives
        // StaticScheduleNotifier.
        return new StaticScheduleController(remoteAppConfig, appConfig, staticScheduleDataManager);
    }

    @Provides
    @Singleton
    StaticScheduleDataManager provideStaticScheduleDataManager() {
        return new StaticScheduleDataManager();
    }

    @Provides
    @Singleton
    StaticScheduleFirebaseDatabase provideStaticScheduleFirebaseDatabase(@ForApplication Context applicationContext,
                                                                         StaticScheduleNotifier staticScheduleNotifier,
                                                                         StaticScheduleDataManager staticScheduleDataManager) {
        return new StaticScheduleFirebaseDatabase(applicationContext, staticScheduleNotifier, staticScheduleDataManager);
    }

    @Provides
    @Singleton
    StaticScheduleNotifier provideStaticScheduleNotifier() {
        return new StaticScheduleNotifier();
    }

    @Provides
    @Singleton
    StopsActivityState provideStopListActivityState(AppConfig appConfig) {
        return new StopsActivityState(appConfig);
    }

    /**
     * The constructor takes recentStopsManager before stopsActivityState, which differs from the
     * parameter order here. AgencyDataValidatorRealmImpl comes in as a Lazy wrapper.
     * DataSyncProcessor, by contrast, takes the validator directly.
     */
    @Provides
    @Singleton
    StopListDataFetcher provideStopListDataCollector(NearbyStopsFinder nearbyStopsFinder,
                                                     NextbusRemoteAPI nextbusAPI,
                                                     @ForRealm NextbusLocalAPIFactory realmLocalAPIFactory,
                                                     AppConfig appConfig,
                                                     FavouritesManager favouritesManager,
                                                     StopsActivityState stopsActivityState,
                                                     @ForApplication Context applicationContext,
                                                     DTOConverter dtoConverter,
                                                     RecentStopsManager recentStopsManager,
                                                     NextbusRealmPersisterImpl realmPersister,
                                                     UserGeocoder userGeocoder,
                                                     Lazy<AgencyDataValidatorRealmImpl> agencyDataValidator,
                                                     RemoteAppConfig remoteAppConfig
    ) {
        // Building the fetcher resolves twelve of its thirteen arguments at once, among them
        // NextbusRemoteAPI, FavouritesManager, RecentStopsManager, UserGeocoder and
        // NearbyStopsFinder. The validator, along with RealmExtractor and DataSyncAlarmManager
        // that only it requests, is built on the first get() of the handle, unless
        // DataSyncProcessor has already built it.
        return new StopListDataFetcher(nearbyStopsFinder,
                nextbusAPI,
                realmLocalAPIFactory,
                appConfig,
                favouritesManager,
                recentStopsManager,
                stopsActivityState,
                applicationContext,
                dtoConverter,
                realmPersister,
                userGeocoder,
                agencyDataValidator,
                remoteAppConfig
        );
    }

    @Provides
    @Singleton
    StopListDataFetcherNotifier provideStopListDataFetcherNotifier() {
        return new StopListDataFetcherNotifier();
    }

    @Provides
    @Singleton
    StopListItemAdapter provideStopListItemAdapter(PredictionFormatter predictionFormatter, RemoteAppConfig remoteAppConfig, AppConfig appConfig) {
        return new StopListItemAdapter(predictionFormatter, remoteAppConfig, appConfig);
    }

    @Provides
    @Singleton
    StopSerializer provideStopSerializer(DTOConverter dtoConverter) {
        return new StopSerializer(dtoConverter);
    }

    /**
     * SubwayPredictionsApi and TTCPredictionsProvider share the one TTCApi binding.
     * FavouritesManager reaches this API only through a Lazy wrapper.
     */
    @Provides
    @Singleton
    SubwayPredictionsApi provideSubwayPredictionsApi(TTCApi ttcApi) {
        return new SubwayPredictionsApi(ttcApi);
    }

    @Provides
    @Singleton
    SubwayPredictionsFormatter provideSubwayPredictionsFormatter(MinuteFormatter minuteFormatter) {
        return new SubwayPredictionsFormatter(minuteFormatter);
    }

    @Provides
    @Singleton
    SystemInfo provideSystemInfo(@ForApplication Context applicationContext) {
        // SystemInfo is built from Context alone. It feeds the validator, both Firebase database
        // classes, DataSyncSettings, PredictionAlarmManager and the prediction cache.
        return new SystemInfo(applicationContext);
    }

    @Provides
    @Singleton
    TTCNightTimeFilter provideTTCNightTimeFilter(AppConfig appConfig) {
        return new TTCNightTimeFilter(appConfig);
    }

    @Provides
    @Singleton TrackVehicleDialogManager provideTrackVehicleDialogManager(@ForApplication Context applicationContext) {
        // Built from Context alone; PredictionSoundPlayer is the only provider here that takes it.
        return new TrackVehicleDialogManager(applicationContext);
    }

    @Provides
    @Singleton
    TTCApi provideTtcApi() {
        return new TTCApi();
    }

    @Provides
    @Singleton
    TTCPredictionsProvider provideTtcPredictionsProvider(TTCApi ttcApi, RemoteAppConfig remoteAppConfig, AppConfig appConfig, @ForRealm Lazy<NextbusLocalAPIFactory> realmLocalAPIFactory, Lazy<TTCV2RemoteAPIImpl> ttcV2RemoteAPI) {
        // TTCApi and both configs arrive as instances, while the Realm local factory and the TTC
        // v2 client are deferred. NextbusRemoteAPI also holds a Lazy of TTCV2RemoteAPIImpl, and
        // because that binding is a singleton, whichever handle calls get() first builds the
        // client and the other handle later returns that same object.
        return new TTCPredictionsProvider(ttcApi, remoteAppConfig, appConfig, realmLocalAPIFactory, ttcV2RemoteAPI);
    }

    @Provides
    @Singleton
    TTCV2ApiConfig provideTtcV2ApiConfig(RemoteAppConfig remoteAppConfig) {
        // TTCV2ApiConfig is built from RemoteAppConfig alone. It is shared by four providers:
        // PredictionFetcherTTC, RouteConfigFetcherTTC, VehicleFetcherTTC and TTCV2RemoteAPIImpl.
        return new TTCV2ApiConfig(remoteAppConfig);
    }

    @Provides
    @Singleton
    TTCV2RemoteAPIImpl provideTtcV2RemoteAPI(PredictionFetcherTTC predictionFetcher,
                                             VehicleFetcherTTC vehicleFetcher,
                                             Webb webb,
                                             RouteConfigFetcherTTC routeConfigFetcher,
                                             TTCV2ApiConfig ttcV2ApiConfig
    ) {
        // The client, its route config fetcher and its vehicle fetcher all hold one Webb and one
        // TTCV2ApiConfig. Building the client builds PredictionFetcherTTC, whose AlertsManager
        // pulls in FavouritesManager if needed, and VehicleFetcherTTC, which shares the
        // PredictionsCacheMap.
        return new TTCV2RemoteAPIImpl(predictionFetcher, vehicleFetcher, webb, routeConfigFetcher, ttcV2ApiConfig);
    }

    @Provides
    @Singleton
    TutorialCoachManager provideTutorialCoach(@ForApplication Context applicationContext) {
        return new TutorialCoachManager(applicationContext);
    }

    @Provides
    @Singleton
    UserGeocoder provideUserGeocoder(@ForApplication Context applicationContext, LocationHelperSyncImpl locationHelper) {
        // The Geocoder is created inline rather than as its own binding, so nothing else can
        // inject it. Locale.getDefault() is read once, when this singleton is first built, so the
        // Geocoder keeps that locale even if the device default changes later in the process.
        return new UserGeocoder(new Geocoder(applicationContext, Locale.getDefault()), locationHelper);
    }

    @Provides
    @Singleton VehicleFetcherTTC provideVehicleService(PredictionsCacheMap predictionsCacheMap, Webb webb, TTCV2ApiConfig ttcV2ApiConfig) {
        return new VehicleFetcherTTC(predictionsCacheMap, webb, ttcV2ApiConfig);
    }

    @Provides
    @Singleton VibratorHelper provideVibratorHelper(@ForApplication Context applicationContext) {
        return new VibratorHelper(applicationContext);
    }

    @Provides
    @Singleton
    Webb provideWebb() {
        // Because this method is @Singleton, Webb.create() runs once per graph.
        // RouteConfigFetcherTTC, VehicleFetcherTTC and TTCV2RemoteAPIImpl all receive that one
        // client, so any state set on it is seen by all three.
        return Webb.create();
    }
}
