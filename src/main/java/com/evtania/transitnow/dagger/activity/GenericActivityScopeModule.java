/*
 * Builds the activity-level object graph for a Dagger 1 setup. One module instance wraps a single
 * Activity and returns it as Activity, as a @ForActivity Context and as a FragmentActivity. Each
 * @Provides method builds one dialog, adapter, binder, controller or fetcher from bindings in this
 * module or from the TransitNowScopeModule graph it is added to. Every binding is @Singleton, so
 * the graph that includes this module keeps one instance of each, and collaborators such as
 * GenericPickerRecyclerAdapter, StopDetailsRecylerViewAdapter and
 * DestinationArrivalTrackerNotifier are shared by all their consumers. Lazy parameters put off
 * building a dependency until its get() is first called.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.billing.BillingActivity;
import com.evtania.transitnow.activity.billing.BillingConfig;
import com.evtania.transitnow.activity.billing.BillingPurchaseRestorer;
import com.evtania.transitnow.activity.schedules.StaticSchedulesActivity;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter;
import com.evtania.transitnow.activity.settings.SettingsActivity;
import com.evtania.transitnow.activity.stopdetails.ChangeStopDialog;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI;
import com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController;
import com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator;
import com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator;
import com.evtania.transitnow.activity.stops.NavPromoter;
import com.evtania.transitnow.activity.stops.NavPromoterGeneric;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.alerts.AlertsFetcherUI;
import com.evtania.transitnow.activity.stops.alerts.AlertsFormatter;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerDialog;
import com.evtania.transitnow.activity.stops.list.NearbyListFragment;
import com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog;
import com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.StopListItemController;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.map.NearbyMapFragment;
import com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationController;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI;
import com.evtania.transitnow.activity.stops.search.StopPickerDialog;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter;
import com.evtania.transitnow.activity.subwaymap.SubwayMapActivity;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoPickerDialog;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher;
import com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.dagger.annotations.ForRealm;
import com.evtania.transitnow.dagger.annotations.NavPromoterDedux;
import com.evtania.transitnow.dagger.application.TransitNowScopeModule;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.favourites.FavouritesImporter;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil;
import com.evtania.transitnow.firebase.ads.banner.StopsBannerController;
import com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.frankdu.dagger.ForActivity;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.location.GoogleApiClientLocationFactory;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;
import com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI;
import com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.uicommon.LegacyTNTFavImporter;
import com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper;
import com.evtania.transitnow.uicommon.SnackBarRenderer;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.VibratorHelper;
import com.evtania.transitnow.util.devtools.RealmExtractor;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        addsTo = TransitNowScopeModule.class,
        library = true,
        complete = true,
        injects = {
                StopsActivity.class,
                SettingsActivity.class,
                SubwayMapActivity.class,
                SubwayStationInfoActivity.class,
                NearbyListFragment.class,
                NearbyMapFragment.class,
                StopDetailsActivity.class,
                BillingActivity.class,
                StaticSchedulesActivity.class
        }
)
public class GenericActivityScopeModule {

    // The one activity this graph is built around. It backs the Activity, @ForActivity Context and
    // FragmentActivity bindings, so every object below that takes one of those types holds a
    // reference to this same activity.
    private final Activity activity;

    private HeaderListItemViewHolderBinder headerListItemViewHolderBinder;

    // Stores the activity that all activity-typed bindings return. Nothing here checks it for
    // null, so a null activity would be passed on to every constructor that asks for one.
    public GenericActivityScopeModule(Activity activity) {
        this.activity = activity;
    }

    // Row binder for GenericPickerRecyclerAdapter, built with the application context rather than
    // the activity. As a singleton it backs the single picker adapter that every picker dialog in
    // this graph shares.
    @Provides @Singleton GenericPickerListItemViewHolderBinder genericPickerListItemHolderBinder(@ForApplication Context context) {
        return new GenericPickerListItemViewHolderBinder(context);
    }

    // Dagger 1 matches providers by return type and qualifier, not by method name. This refresher
    // gets the same PredictionsCacheMap binding that DetailedPredictionsListConverter receives,
    // and StopListDataRefresherUI wraps this one instance.
    @Provides @Singleton StopListDataRefresher provdeStopListDataRefresher(NextbusRemoteAPI nextbusRemoteAPI, AppConfig appConfig, PredictionsCacheMap predictionsCacheMap) {
        return new StopListDataRefresher(nextbusRemoteAPI, appConfig, predictionsCacheMap);
    }

    // Exposes the held activity as a plain Activity. Most dialogs and controllers below depend on
    // this binding, and StopsAdapter reaches it through Lazy.
    @Provides @Singleton Activity provideActivity() {
        return activity;
    }

    // Binds the same activity under the @ForActivity qualifier, so a Context parameter marked
    // @ForActivity receives an activity context. @ForApplication Context parameters are not bound
    // in this module and resolve from the parent graph.
    @Provides @Singleton @ForActivity
    Context provideActivityContext() {
        return activity;
    }

    // Ad banner helper combining the activity, the async location helper and RemoteAppConfig.
    // StopsBannerController is the provider in this module that consumes it, and building this
    // helper forces LocationHelperAsyncImpl to be built first.
    @Provides @Singleton AdmobActivityUtil provideAdmobUtil(Activity activity, LocationHelperAsyncImpl locationHelperAsync, RemoteAppConfig remoteAppConfig) {
        return new AdmobActivityUtil(activity, locationHelperAsync, remoteAppConfig);
    }

    // Central controller for agency data. It combines the Realm-qualified persister UI, the
    // validator UI and notifier, the agency picker and an InvokeLimiter. Four inputs
    // (TutorialCoachManager, RealmConfig, FavouritesManager and the @ForRealm
    // NextbusLocalAPIFactory) arrive as Lazy, so they are only obtained when the controller first
    // calls get() on them. StopListController and AgencyOrAppToggleDialog both receive this same
    // instance.
    @Provides @Singleton AgencyDataController provideAgencyDataUIManager(Activity activity, AppConfig appConfig,
                                                                         @ForRealm NextbusPersisterUI nextbusPersisterUI,
                                                                         AgencyDataValidatorUI agencyDataValidatorUI,
                                                                         AgencyDataValidatorNotifier agencyDataValidatorNotifier,
                                                                         InvokeLimiter invokeLimiter, AgencyPickerDialog agencyPickerDialog,
                                                                         Lazy<TutorialCoachManager> tutorialCoachManagerLazy,
                                                                         Lazy<RealmConfig> realmConfigLazy,
                                                                         final Lazy<FavouritesManager> favouritesManagerLazy, @ForRealm final Lazy<NextbusLocalAPIFactory> nextbusLocalAPIFactoryLazy) {
        // The arguments follow the constructor's order, which matches the parameter list here,
        // with the Lazy handles passed through unresolved.
        return new AgencyDataController(activity, appConfig, nextbusPersisterUI,
                agencyDataValidatorUI, agencyDataValidatorNotifier,
                invokeLimiter, agencyPickerDialog, tutorialCoachManagerLazy,
                realmConfigLazy, favouritesManagerLazy, nextbusLocalAPIFactoryLazy);
    }

    // Validator UI built over the Realm validator implementation, the activity context,
    // StopsActivityState and AlertsManager. Its AgencyDataValidatorNotifier is the same binding
    // that AgencyDataController and StopListController receive.
    @Provides @Singleton AgencyDataValidatorUI provideAgencyDataValidator(AgencyDataValidatorRealmImpl agencyDataValidatorRealm,
                                                                          AgencyDataValidatorNotifier validatorNotifier, @ForActivity Context context,
                                                                          StopsActivityState stopsActivityState, AlertsManager alertsManager) {
        return new AgencyDataValidatorUI(agencyDataValidatorRealm, validatorNotifier, context, stopsActivityState, alertsManager);
    }

    // Adapter for AgencyOrAppToggleDialog. Its only input is AppConfig.
    @Provides @Singleton AgencyOrAppAdapter provideAgencyOrAppAdapter(AppConfig appConfig) {
        return new AgencyOrAppAdapter(appConfig);
    }

    // Agency picker used by AgencyDataController. Like the other pickers here, it receives the
    // graph's single GenericPickerRecyclerAdapter.
    @Provides @Singleton AgencyPickerDialog provideAgencyPickerDialog(Activity activity, GenericPickerRecyclerAdapter genericRecylerAdapter, AppConfig appConfig) {
        return new AgencyPickerDialog(activity, genericRecylerAdapter, appConfig);
    }

    // Alerts fetch UI that reads from AlertsFirebaseDatabase, formats through AlertsFormatter and
    // launches notifications. It uses the application context. Because AlertsFormatter itself
    // needs ColorGenerator, that generator is built before this object.
    @Provides @Singleton AlertsFetcherUI provideAlertFetcherUI(AlertsFirebaseDatabase alertsFirebaseDatabase,
                                                               @ForApplication Context context, AppConfig appConfig,
                                                               AlertsFormatter alertsFormatter, AlertsManager alertsManager, AlertsNotificationLauncher notificationLauncher) {
        return new AlertsFetcherUI(alertsFirebaseDatabase, context, appConfig, alertsFormatter, alertsManager, notificationLauncher);
    }

    // Formatter built only from ColorGenerator. The same ColorGenerator binding is also passed to
    // StopDetailsMarkerGenerator.
    @Provides @Singleton AlertsFormatter provideAlertsFormatter(ColorGenerator colorGenerator) {
        return new AlertsFormatter(colorGenerator);
    }

    // Controller for arrival rows in the stop details list. It holds the same
    // StopDetailsRecylerViewAdapter singleton that StopDetailsListController and
    // DetailedPredictionsListItemController use, together with TrackVehicleDialog and an eagerly
    // built SmsSender.
    @Provides @Singleton ArrivalListItemController provideArrivalListItemController(Activity activity, StopDetailsRecylerViewAdapter stopDetailsRecylerViewAdapter, TrackVehicleDialog trackVehicleDialog, SmsSender smsSender) {
        return new ArrivalListItemController(activity, stopDetailsRecylerViewAdapter, trackVehicleDialog, smsSender);
    }

    // Arrival row binder built from the application context and PredictionFormatter. It is one of
    // the three row binders that StopDetailsRecylerViewAdapter is constructed from.
    @Provides @Singleton ArrivalViewHolderBinder provideArrivalViewHolderBinder(@ForApplication Context context, PredictionFormatter predictionFormatter) {
        return new ArrivalViewHolderBinder(context, predictionFormatter);
    }

    // Billing configuration over the activity context. BillingPurchaseRestorer receives this same
    // instance.
    @Provides @Singleton BillingConfig provideBillingConfig(@ForActivity Context context) {
        return new BillingConfig(context);
    }

    // Restorer combining the activity context, AppConfig and the BillingConfig singleton above.
    @Provides @Singleton BillingPurchaseRestorer provideBillingPurchaseRestorer(@ForActivity Context context, AppConfig appConfig, BillingConfig billingConfig) {
        return new BillingPurchaseRestorer(context, appConfig, billingConfig);
    }

    // Stop-change dialog that shares the graph's single GenericPickerRecyclerAdapter.
    @Provides @Singleton ChangeStopDialog provideChangeStopDialog(Activity activity, GenericPickerRecyclerAdapter genericPickerRecyclerAdapter) {
        return new ChangeStopDialog(activity, genericPickerRecyclerAdapter);
    }

    // FavouritesManager is built eagerly, while InvokeLimiter stays behind Lazy until the UI calls
    // get(). RateAppDelayedPromoter and SocialMediaDelayedPromoter reach this instance through
    // Lazy, and AgencyOrAppToggleDialog takes it directly. The final modifiers on the parameters
    // have no effect on injection.
    @Provides @Singleton CustomerServiceUI provideCustomerServiceUI(final Activity activity, final FavouritesManager favouritesManager, final Lazy<InvokeLimiter> invokeLimiter) {
        return new CustomerServiceUI(activity, favouritesManager, invokeLimiter);
    }

    // Data sync controller built from app and remote config, sync settings, the processor, the
    // Firebase sync database, the activity context and an InvokeLimiter. DataSyncActivityUI is
    // built around this instance, so requesting the UI builds the controller first.
    @Provides @Singleton DataSyncActivityController provideDataSyncActivityController(AppConfig appConfig, RemoteAppConfig remoteAppConfig, DataSyncSettings dataSyncSettings, DataSyncProcessor dataSyncProcessor,
                                                                                      DataSyncFirebaseDatabase dataSyncFirebaseDatabase, @ForActivity Context context, InvokeLimiter invokeLimiter) {
        return new DataSyncActivityController(appConfig, remoteAppConfig, dataSyncSettings, dataSyncProcessor, dataSyncFirebaseDatabase, context, invokeLimiter);
    }

    // UI over the sync controller above. RealmConfig stays lazy until the UI calls get().
    @Provides @Singleton DataSyncActivityUI provideDataSyncActivityUI(DataSyncActivityController dataSyncActivityController, Activity activity, Lazy<RealmConfig> realmConfigLazy) {
        return new DataSyncActivityUI(dataSyncActivityController, activity, realmConfigLazy);
    }

    // Approximator used by DestinationArrivalTracker. It reads local Nextbus data through the
    // @ForRealm factory and shares the StopDetailsFetcher singleton with the tracker and
    // StopDetailsFetcherUI.
    @Provides @Singleton DestinationArrivalApproximatorAlgo provideDestinationArrivalApproximatorAlgo(@ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory, AppConfig appConfig, StopDetailsFetcher stopDetailsFetcher) {
        return new DestinationArrivalApproximatorAlgo(nextbusLocalAPIFactory, appConfig, stopDetailsFetcher);
    }

    // Wizard that chains DestinationArrivalPickerDialog and BasicInputDialog with the async
    // location helper, the location wrapper and the tracker UI.
    // DetailedPredictionsListItemController reaches it only through Lazy, so the wizard itself is
    // built on that controller's first get().
    @Provides @Singleton DestinationArrivalPickerDialogWizard provideDestinationArrivalPicker(Activity activity, DestinationArrivalTrackerUI destinationArrivalTrackerUI, LocationHelperAsyncImpl locationHelperAsync, GoogleApiClientLocationWrapper googleApiClientLocationWrapper, DestinationArrivalPickerDialog destinationArrivalPickerDialog, BasicInputDialog basicInputDialog) {
        return new DestinationArrivalPickerDialogWizard(activity, destinationArrivalTrackerUI, locationHelperAsync, googleApiClientLocationWrapper, destinationArrivalPickerDialog, basicInputDialog);
    }

    // Picker step used by the wizard above. It shares the single GenericPickerRecyclerAdapter.
    @Provides @Singleton DestinationArrivalPickerDialog provideDestinationArrivalPickerDialog(Activity activity, GenericPickerRecyclerAdapter genericPickerRecyclerAdapter, AppConfig appConfig) {
        return new DestinationArrivalPickerDialog(activity, genericPickerRecyclerAdapter, appConfig);
    }

    // The tracker combines StopDetailsFetcher with the approximator, which holds that same fetcher
    // instance, and with DestinationArrivalConfig, which is not provided in this module.
    @Provides @Singleton DestinationArrivalTracker provideDestinationArrivalTracker(StopDetailsFetcher stopDetailsFetcher, DestinationArrivalApproximatorAlgo destinationArrivalApproximatorAlgo, DestinationArrivalConfig destinationArrivalConfig) {
        return new DestinationArrivalTracker(stopDetailsFetcher, destinationArrivalApproximatorAlgo, destinationArrivalConfig);
    }

    // Notifier with no dependencies. As a singleton, it is the one instance held by
    // DestinationArrivalTrackerUI, StopDetailsFetcherUI and FriendVehicleTrackerDialog.
    @Provides @Singleton DestinationArrivalTrackerNotifier provideDestinationArrivalTrackerNotifier() {
        return new DestinationArrivalTrackerNotifier();
    }

    // UI layer over the tracker and notifier, using the activity context. The destination wizard
    // and FriendVehicleTrackerDialog both receive this one instance, and building it builds the
    // tracker, approximator and fetcher first.
    @Provides @Singleton DestinationArrivalTrackerUI provideDestinationArrivalTrackerUI(DestinationArrivalTrackerNotifier notifier,
                                                                                        DestinationArrivalTracker destinationArrivalTracker, @ForActivity Context context) {
        return new DestinationArrivalTrackerUI(notifier, destinationArrivalTracker, context);
    }

    // Migrator that receives FavouritesManager lazily, so building the migrator does not by itself
    // obtain the manager.
    @Provides @Singleton FavouriteBranchesMigrator provideFavouriteBranchesMigrator(Activity activity, Lazy<FavouritesManager> favouritesManagerLazy) {
        return new FavouriteBranchesMigrator(activity, favouritesManagerLazy);
    }

    // Edit dialog that DetailedPredictionsListItemController and StopListItemController both take
    // through Lazy. The dialog in turn takes StopsActivityState lazily, while its other inputs,
    // including InterstitialActivityController, are built before it.
    @Provides @Singleton FavouriteEditDialog provideFavouriteEditDialog(Activity activity, FavouritesManager favouritesManager,
                                                                        @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory, AppConfig appConfig,
                                                                        InterstitialActivityController interstitialActivityController, Lazy<StopsActivityState> stopsActivityStateLazy) {
        return new FavouriteEditDialog(activity, favouritesManager, nextbusLocalAPIFactory,
                appConfig, interstitialActivityController, stopsActivityStateLazy);
    }

    // Dagger keys this binding by its return type, ToggleExpandListItemViewHolderBinder, whatever
    // the method is called. StopsAdapter is its consumer in this module.
    @Provides @Singleton ToggleExpandListItemViewHolderBinder provideFavouriteStopGroupListItemViewHolderBinder(@ForApplication Context context, AppConfig appConfig) {
        return new ToggleExpandListItemViewHolderBinder(context, appConfig);
    }

    // Importer over FavouriteBackupManager and StopsActivityState. No provider in this module
    // depends on it, so it is built only when an injection target requests it.
    @Provides @Singleton FavouritesImporter provideFavouritesImporter(Activity activity, FavouriteBackupManager favouriteBackupManager, StopsActivityState stopsActivityState) {
        return new FavouritesImporter(activity, favouriteBackupManager, stopsActivityState);
    }

    // Narrows the stored activity to FragmentActivity with a cast. The cast succeeds only if the
    // activity extends FragmentActivity; otherwise a ClassCastException is thrown the first time
    // this binding is requested, for example while building StopsTabsController.
    @Provides @Singleton FragmentActivity provideFragmentActivity() {
        return (FragmentActivity) activity;
    }

    // Converter for picker items built from AppConfig, the application context and
    // PredictionFormatter. StopPickerDialog and FriendVehicleTrackerAssistantPickerDialog share
    // this instance.
    @Provides @Singleton GenericPickerBaseItemNextbusConverter provideGenericPickerBaseItemNextbusConverter(AppConfig appConfig, @ForApplication Context context, PredictionFormatter predictionFormatter) {
        return new GenericPickerBaseItemNextbusConverter(appConfig, context, predictionFormatter);
    }

    // Wraps the location factory. This one wrapper is passed to LocationHelperAsyncImpl,
    // StopListController and the destination arrival wizard, so all three work through the same
    // object.
    @Provides @Singleton GoogleApiClientLocationWrapper provideGoogleApiClientLocationWrapper(GoogleApiClientLocationFactory googleApiClientLocationFactory) {
        return new GoogleApiClientLocationWrapper(googleApiClientLocationFactory);
    }

    // Binder reading StopsActivityState with the application context, used to build
    // GroupTagsAdapter.
    @Provides @Singleton GroupTagBinder provideGroupTagBinder(final StopsActivityState stopsActivityState, @ForApplication Context context) {
        return new GroupTagBinder(stopsActivityState, context);
    }

    // Adapter built over the group tag binder above. GroupTagsController receives this instance.
    @Provides @Singleton GroupTagsAdapter provideGroupTagFiltersAdapter(final GroupTagBinder groupTagBinder) {
        return new GroupTagsAdapter(groupTagBinder);
    }

    // Controller linking group tags to the stop list. It holds the same StopListController
    // singleton that SearchLocationController and SortFavouritesDialog hold, and takes
    // VibratorHelper lazily.
    @Provides @Singleton GroupTagsController provideGroupTagFiltersController(final Activity activity, final AppConfig appConfig, final StopsActivityState stopsActivityState,
                                                                             final StopListDataFetcherNotifier notifier, final GroupTagsAdapter groupTagsAdapter,
                                                                             final StopListController stopListManagerUI, final Lazy<VibratorHelper> vibratorHelperLazy) {
        return new GroupTagsController(activity, appConfig, stopsActivityState, notifier, groupTagsAdapter, stopListManagerUI,
                vibratorHelperLazy);
    }

    // Header binder created once per graph and passed to both StopDetailsRecylerViewAdapter and
    // StopsAdapter, so the stop list and the stop details list render headers through one object.
    @Provides @Singleton HeaderListItemViewHolderBinder provideHeaderListItemViewHolderBinder(final PredictionFormatter predictionFormatter, final AppConfig appConfig, final StopsActivityState stopsActivityState) {
        return new HeaderListItemViewHolderBinder(predictionFormatter, appConfig, stopsActivityState);
    }

    // Interstitial controller combining AdManager, the Admob interstitial manager and the
    // activity. FavouriteEditDialog, RunNumberSearcherDialog, SortFavouritesDialog,
    // StopDetailsListController and TrackVehicleDialog all hold this one instance.
    @Provides @Singleton InterstitialActivityController provideInterstitialActivityController(final AdManager adManager,
                                                                                              final AdmobInterstitialManager admobInterstitialManager,
                                                                                              final Activity activity) {
        return new InterstitialActivityController(adManager, admobInterstitialManager, activity);
    }

    // Importer combining the activity, AppConfig, FavouritesManager and StopsActivityState.
    // Nothing in this module depends on it.
    @Provides @Singleton LegacyTNTFavImporter provideLegacyTNTFavImporter(Activity activity, AppConfig appConfig, FavouritesManager favouritesManager, StopsActivityState stopsActivityState) {
        return new LegacyTNTFavImporter(activity, appConfig, favouritesManager, stopsActivityState);
    }

    // Async location helper tied to the activity and the shared location wrapper.
    // AdmobActivityUtil, AccurateLocationRetriever and the destination wizard need it up front,
    // while StopPickerDialog and SubwayStationInfoPickerDialog take it through Lazy.
    @Provides @Singleton LocationHelperAsyncImpl provideLocationHelperAsyncImpl(final GoogleApiClientLocationWrapper googleApiClientLocationWrapper,
                                                                                final Activity activity) {
        return new LocationHelperAsyncImpl(googleApiClientLocationWrapper, activity);
    }

    // AccurateLocationRetriever binding that pairs the async helper with the application context.
    // StopListController consumes it.
    @Provides @Singleton AccurateLocationRetriever provideMoreAccurateLocationRetriever(LocationHelperAsyncImpl locationHelperAsyncImpl, final @ForApplication Context context) {
        return new AccurateLocationRetriever(locationHelperAsyncImpl, context);
    }

    // The NavPromoter constructor takes AppConfig before Activity, the reverse of this method's
    // parameters, so the arguments are passed in that order.
    @Provides @Singleton NavPromoter provideNavPromoter(final Activity activity, final AppConfig appConfig) {
        return new NavPromoter(appConfig, activity);
    }

    // Provides NavPromoterGeneric under the @NavPromoterDedux qualifier, so only injection points
    // carrying that qualifier receive it; no unqualified NavPromoterGeneric is bound here. The
    // config is built inline from four fixed strings, once per graph because the binding is a
    // singleton.
    @Provides @Singleton @NavPromoterDedux NavPromoterGeneric provideNavPromoterDediux(final Activity activity, final AppConfig appConfig) {
        // The four strings are passed by position, so their order must follow the
        // NavPromoterConfig constructor.
        NavPromoterGeneric.NavPromoterConfig navPromoterConfig = new NavPromoterGeneric.NavPromoterConfig(
                "https://ledgerly.example",
                "dedux_app",
                "Earn side income? Try ledgerly.example!",
                "Manage your business expenses for free at ledgerly.example!");

        return new NavPromoterGeneric(appConfig, activity, navPromoterConfig);
    }

    // One navigator per graph. NoNearbyStopsRationaleDialog, RunNumberSearcherDialog,
    // StopListItemController, StopPickerDialog, TTCOperatorPromoter and FriendVehicleTrackerDialog
    // take it directly, and DetailedPredictionsListItemController takes it through Lazy.
    @Provides @Singleton ActivityNavigator provideNavigator(final Activity activity) {
        return new ActivityNavigator(activity);
    }

    // Binds NextbusPersisterUI under @ForRealm, which matches the qualified parameter
    // AgencyDataController asks for; an unqualified NextbusPersisterUI would need its own binding.
    // It wraps NextbusRealmPersisterImpl, which RouteConfigPathPersisterUI also receives, together
    // with the RealmExtractor, the activity context and the @ForRealm local API factory.
    @Provides @Singleton @ForRealm NextbusPersisterUI provideNextbusRealmPersisterUI(
            NextbusRealmPersisterImpl nextbusRealmPersister,
            final AppConfig appConfig,
            final @ForActivity Context context,
            final RealmExtractor realmExtractor,
            final @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory
            ) {
        return new NextbusPersisterUI(nextbusRealmPersister, appConfig, context, realmExtractor, nextbusLocalAPIFactory);
    }

    // Status alerter reading RemoteAppConfig and AppConfig for the activity. SnackBarRenderer
    // arrives through Lazy and is obtained only when the alerter calls get().
    @Provides @Singleton NextbusSystemStatusAlerter provideNextbusSystemStatusAlerter(final RemoteAppConfig remoteAppConfig,
                                                                                      final Activity activity,
                                                                                      final AppConfig appConfig,
                                                                                      final Lazy<SnackBarRenderer> snackBarRendererLazy) {
        return new NextbusSystemStatusAlerter(remoteAppConfig, activity, appConfig, snackBarRendererLazy);
    }

    // Header binder with no arguments for the case with no nearby stops. StopsAdapter consumes it.
    @Provides @Singleton NoNearbyStopsHeaderListItemViewHolderBinder provideNoNearbyStopsHeaderListItemViewHolderBinder() {
        return new NoNearbyStopsHeaderListItemViewHolderBinder();
    }

    // Rationale dialog built with the activity and the shared navigator. StopListItemController
    // takes it eagerly.
    @Provides @Singleton NoNearbyStopsRationaleDialog provideNoNearbyStopsRationaleDialog(
            final Activity activity,
            final ActivityNavigator navigator
    ) {
        return new NoNearbyStopsRationaleDialog(activity, navigator);
    }

    // Path persister that shares NextbusRealmPersisterImpl with the @ForRealm NextbusPersisterUI.
    // StopDetailsMarkerGenerator receives this instance.
    @Provides @Singleton RouteConfigPathPersisterUI providePathPersisterUI(
            final NextbusRealmPersisterImpl nextbusRealmPersister,
            final AppConfig appConfig
            ) {
        return new RouteConfigPathPersisterUI(nextbusRealmPersister, appConfig);
    }

    // Autocomplete wrapper over the activity and AppConfig. SearchLocationController takes it
    // lazily, so the wrapper is created only on that controller's first get().
    @Provides @Singleton PlaceAutocompleteWrapper providePlaceAutocompleteWrapper(Activity activity, AppConfig appConfig) {
        return new PlaceAutocompleteWrapper(activity, appConfig);
    }

    // Builds the StopDetailsFetcher singleton. DestinationArrivalApproximatorAlgo,
    // DestinationArrivalTracker and StopDetailsFetcherUI share this one fetcher, and each reaches
    // remote data through the same NextbusRemoteAPI binding.
    @Provides @Singleton StopDetailsFetcher providePredictionsFetcher(NextbusRemoteAPI nextbusRemoteAPI, AppConfig appConfig, RemoteAppConfig remoteAppConfig) {
        return new StopDetailsFetcher(nextbusRemoteAPI, appConfig, remoteAppConfig);
    }

    // Fetcher UI combining the fetcher, the tracker, the notifier and DestinationArrivalConfig.
    // FriendVehicleTrackerDialog holds this instance, and building it builds the whole destination
    // arrival tracker chain first.
    @Provides @Singleton StopDetailsFetcherUI providePredictionsFetcherUI(StopDetailsFetcher stopDetailsFetcher, DestinationArrivalTracker destinationArrivalTracker,
                                                                          DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier, DestinationArrivalConfig destinationArrivalConfig) {
        return new StopDetailsFetcherUI(stopDetailsFetcher, destinationArrivalTracker, destinationArrivalTrackerNotifier, destinationArrivalConfig);
    }

    // ShareAppPromoDialog binding over the activity. No other provider here depends on it.
    @Provides @Singleton ShareAppPromoDialog providePromoManager(Activity activity) {
        return new ShareAppPromoDialog(activity);
    }

    // Rate-app promoter that receives CustomerServiceUI and RemoteAppConfig through Lazy, so
    // constructing it does not call get() on either. StopDetailsListController takes this promoter
    // eagerly.
    @Provides @Singleton RateAppDelayedPromoter provideRateAppDialog(Activity activity, Lazy<CustomerServiceUI> customerServiceUiLazy, Lazy<RemoteAppConfig> remoteAppConfigLazy) {
        return new RateAppDelayedPromoter(activity, customerServiceUiLazy, remoteAppConfigLazy);
    }

    // Run number search that draws on both the remote Nextbus API and the @ForRealm local factory.
    // The synchronous location helper it uses is not provided in this module.
    @Provides @Singleton RunNumberSearcher provideRunNumberSearcher(NextbusRemoteAPI nextbusRemoteAPI, @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                                                    AppConfig appConfig, LocationHelperSyncImpl locationHelperSync) {
        return new RunNumberSearcher(nextbusRemoteAPI, nextbusLocalAPIFactory, appConfig, locationHelperSync);
    }

    // Dialog around RunNumberSearcherUI, built with StopDetailsConfig, its own config and the
    // interstitial controller.
    @Provides @Singleton RunNumberSearcherDialog provideRunNumberSearcherDialog(final Activity activity, final RunNumberSearcherUI runNumberSearcherUI,
                                                                                final ActivityNavigator navigator, final StopDetailsConfig stopDetailsConfig,
                                                                                final RunNumberSearcherConfig runNumberSearcherConfig,
                                                                                final InterstitialActivityController interstitialActivityController) {
        // The navigator is the third method parameter, but the constructor expects it last, after
        // InterstitialActivityController, so the call reorders the arguments to match.
        return new RunNumberSearcherDialog(activity, runNumberSearcherUI, stopDetailsConfig, runNumberSearcherConfig, interstitialActivityController, navigator);
    }

    // UI layer over the RunNumberSearcher singleton, bound to the activity.
    @Provides @Singleton RunNumberSearcherUI provideRunNumberSearcherUI(Activity activity, RunNumberSearcher runNumberSearcher) {
        return new RunNumberSearcherUI(activity, runNumberSearcher);
    }

    // Schedules adapter with no dependencies.
    @Provides @Singleton SchedulesAdapter provideSchedulesAdapter() {
        return new SchedulesAdapter();
    }

    // Location search controller that holds the stop list and tab controllers directly. It takes
    // PlaceAutocompleteWrapper and SearchLocationNotifier lazily, so those two are obtained only
    // on first use.
    @Provides @Singleton SearchLocationController provideSearchLocationController(Lazy<PlaceAutocompleteWrapper> placeAutocompleteWrapperLazy, StopListController stopListController,
                                                                                  StopsTabsController tabsController, Lazy<SearchLocationNotifier> searchLocationNotifierLazy) {
        return new SearchLocationController(placeAutocompleteWrapperLazy, stopListController, tabsController, searchLocationNotifierLazy);
    }

    // SMS helper over the activity context. ArrivalListItemController uses it eagerly, while
    // DetailedPredictionsListItemController and StopListItemController reach it through Lazy.
    @Provides @Singleton SmsSender provideSmsSender(@ForActivity Context context) {
        return new SmsSender(context);
    }

    // Promoter with the same lazy inputs as RateAppDelayedPromoter. StopDetailsListController
    // itself takes this promoter lazily.
    @Provides @Singleton SocialMediaDelayedPromoter provideSocialMediaDelayedPromoter(Activity activity, Lazy<CustomerServiceUI> customerServiceUiLazy, Lazy<RemoteAppConfig> remoteAppConfigLazy) {
        return new SocialMediaDelayedPromoter(activity, customerServiceUiLazy, remoteAppConfigLazy);
    }

    // The sort dialog depends directly on StopListController. StopListController needs
    // StopListItemController, which takes this dialog only through Lazy. That Lazy is what lets
    // all three be built; requiring the dialog directly would make each need the other before
    // either exists. StopsAdapter is also taken lazily here.
    @Provides @Singleton SortFavouritesDialog provideSortFavouritesManager(Activity activity, FavouritesManager favouritesManager,
                                                                           StopsActivityState stopsActivityState, InterstitialActivityController interstitialActivityController,
                                                                           Lazy<StopsAdapter> stopsAdapterLazy, StopListController stopManagerUI) {
        // The constructor takes FavouritesManager before Activity, the reverse of the parameter
        // list, so the arguments are passed in constructor order.
        return new SortFavouritesDialog(favouritesManager, activity, stopsActivityState, interstitialActivityController, stopsAdapterLazy, stopManagerUI);
    }

    // Intro UI for static schedules built from InvokeLimiter and the activity.
    // DetailedPredictionsListItemController takes it lazily.
    @Provides @Singleton StaticScheduleIntroUI provideStaticScheduleIntroUI(final InvokeLimiter invokeLimiter, Activity activity) {
        return new StaticScheduleIntroUI(invokeLimiter, activity);
    }

    // Config over PreferenceAccess. The one instance is read by RunNumberSearcherDialog,
    // DetailedPredictionsListConverter, DetailedPredictionsListItemController and
    // StopDetailsMapController.
    @Provides @Singleton StopDetailsConfig provideStopDetailsConfig(PreferenceAccess preferenceAccess) {
        return new StopDetailsConfig(preferenceAccess);
    }

    // StopsRealmExtractor binding that reads stops through the @ForRealm local API factory, with
    // both app and remote config. StopDetailsMapController consumes it.
    @Provides @Singleton StopsRealmExtractor provideStopDetailsExtractor(@ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory, AppConfig appConfig, RemoteAppConfig remoteAppConfig) {
        return new StopsRealmExtractor(nextbusLocalAPIFactory, appConfig, remoteAppConfig);
    }

    // Formatter with no dependencies, shared by StopDetailsMarkerGenerator and
    // DetailedPredictionsViewHolderBinder.
    @Provides @Singleton StopDetailsFormatter provideStopDetailsFormatter() {
        return new StopDetailsFormatter();
    }

    // Converter combining FavouritesManager, StopDetailsConfig, TTCNightTimeFilter and the
    // PredictionsCacheMap binding that StopListDataRefresher also receives.
    // StopDetailsListController gets this instance.
    @Provides @Singleton DetailedPredictionsListConverter provideStopDetailsListConverter(AppConfig appConfig, FavouritesManager favouritesManager,
                                                                                          StopDetailsConfig stopDetailsConfig, TTCNightTimeFilter ttcNightTimeFilter,
                                                                                          PredictionsCacheMap predictionsCacheMap) {
        return new DetailedPredictionsListConverter(appConfig, favouritesManager, stopDetailsConfig, ttcNightTimeFilter, predictionsCacheMap);
    }

    // Controller for detailed prediction rows. Eight of its fifteen inputs are Lazy, so calling
    // get() on them is left to the controller. StaticScheduleDataManager is built anyway, because
    // StopDetailsRecylerViewAdapter, an eager input here, requires it directly.
    @Provides @Singleton DetailedPredictionsListItemController provideStopDetailsListItemController(StopDetailsRecylerViewAdapter stopDetailsRecylerViewAdapter,
                                                                                                    FavouritesManager favouritesManager, StopsActivityState stopsActivityState,
                                                                                                    StopDetailsConfig stopDetailsConfig,
                                                                                                    Lazy<VehiclePickerDialog> vehiclePickerDialogLazy,
                                                                                                    Lazy<DestinationArrivalPickerDialogWizard> destinationArrivalPickerLazy,
                                                                                                    SystemInfo systemInfo, AppConfig appConfig,
                                                                                                    Lazy<FavouriteEditDialog> favouriteEditDialogLazy,
                                                                                                    Lazy<StaticScheduleFirebaseDatabase> staticScheduleFirebaseDatabaseLazy,
                                                                                                    Lazy<StaticScheduleDataManager> staticScheduleDataManagerLazy,
                                                                                                    Lazy<StaticScheduleIntroUI> staticScheduleIntroUILazy,
                                                                                                    Lazy<SmsSender> smsSenderLazy,
                                                                                                    @ForApplication Context context,
                                                                                                    Lazy<ActivityNavigator> activityNavigatorLazy
    ) {
        // The arguments follow the constructor's order, which matches the parameter list, with
        // every Lazy passed through unresolved.
        return new DetailedPredictionsListItemController(stopDetailsRecylerViewAdapter, favouritesManager,
                stopsActivityState, stopDetailsConfig, vehiclePickerDialogLazy, destinationArrivalPickerLazy,
                systemInfo, appConfig, favouriteEditDialogLazy, staticScheduleFirebaseDatabaseLazy,
                staticScheduleDataManagerLazy, staticScheduleIntroUILazy, smsSenderLazy, context, activityNavigatorLazy);
    }

    // Top-level controller of the stop details list. It gathers the shared recycler adapter, the
    // converter, both row controllers, alerts and static schedule sources, ads, promoters and
    // StaticScheduleController. SocialMediaDelayedPromoter is its only lazy input.
    @Provides @Singleton StopDetailsListController provideStopDetailsListUI(Activity activity, StopDetailsRecylerViewAdapter recyclerViewAdapter,
                                                                            DetailedPredictionsListConverter converter, DetailedPredictionsListItemController predictionsListItemController,
                                                                            ArrivalListItemController arrivalListItemController,
                                                                            AlertsFirebaseDatabase alertsFirebaseDatabase,
                                                                            StaticScheduleNotifier staticScheduleNotifier, AlertsNotifier alertsNotifier, AdManager adManager,
                                                                            RateAppDelayedPromoter rateAppDialog,
                                                                            Lazy<SocialMediaDelayedPromoter> socialMediaDelayedPromoterLazy,
                                                                            InterstitialActivityController interstitialActivityController,
                                                                            StaticScheduleController staticScheduleController
    ) {
        // The constructor expects AlertsNotifier before StaticScheduleNotifier, the reverse of the
        // method's parameters, so they are passed in that order.
        return new StopDetailsListController(
                activity,
                recyclerViewAdapter,
                converter,
                predictionsListItemController,
                arrivalListItemController,
                alertsFirebaseDatabase,
                alertsNotifier,
                staticScheduleNotifier, adManager, rateAppDialog, socialMediaDelayedPromoterLazy, interstitialActivityController,
                staticScheduleController);
    }

    // Marker generator for the stop details map. It combines the formatter, route paths, a
    // limiter, three configs, the @ForRealm local API factory, ColorGenerator and RemoteAppConfig.
    // DataSyncSettings is its only lazy input.
    @Provides @Singleton StopDetailsMarkerGenerator provideStopDetailsMarkerGenerator(@ForApplication Context context, StopDetailsFormatter stopDetailsFormatter,
                                                                                      RouteConfigPathPersisterUI routeConfigPathPersisterUI,
                                                                                      InvokeLimiter invokeLimiter, AppConfig appConfig, DestinationArrivalConfig destinationArrivalConfig,
                                                                                      RunNumberSearcherConfig runNumberSearcherConfig, @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                                                                      ColorGenerator colorGenerator, Lazy<DataSyncSettings> dataSyncSettingsLazy,
                                                                                      RemoteAppConfig remoteAppConfig) {
        return new StopDetailsMarkerGenerator(context, stopDetailsFormatter, routeConfigPathPersisterUI, invokeLimiter, appConfig,
                destinationArrivalConfig,
                runNumberSearcherConfig,
                nextbusLocalAPIFactory,
                colorGenerator,
                dataSyncSettingsLazy,
                remoteAppConfig);
    }

    // Builds the single stop details adapter from three row binders plus AlertsManager and
    // StaticScheduleDataManager. Because it is a singleton, StopDetailsListController,
    // ArrivalListItemController and DetailedPredictionsListItemController all act on this same
    // instance.
    @Provides @Singleton StopDetailsRecylerViewAdapter provideStopDetailsRecylerViewAdapter(DetailedPredictionsViewHolderBinder viewHolderBinder,
                                                                                            HeaderListItemViewHolderBinder headerListItemViewHolderBinder, ArrivalViewHolderBinder arrivalViewHolderBinder,
                                                                                            AlertsManager alertsManager,
                                                                                            StaticScheduleDataManager staticScheduleDataManager) {
        return new StopDetailsRecylerViewAdapter(viewHolderBinder, headerListItemViewHolderBinder, arrivalViewHolderBinder, alertsManager, staticScheduleDataManager);
    }

    // Binder for detailed prediction rows. It shares StaticScheduleDataManager and the formatters
    // with the adapter it is passed to.
    @Provides @Singleton DetailedPredictionsViewHolderBinder provideStopDetailsViewHolderBinder(StopDetailsFormatter stopDetailsFormatter, @ForApplication Context context,
                                                                                                PredictionFormatter predictionFormatter, AppConfig appConfig,
                                                                                                RemoteAppConfig remoteAppConfig, SystemInfo systemInfo,
                                                                                                StaticScheduleDataManager staticScheduleDataManager) {
        return new DetailedPredictionsViewHolderBinder(stopDetailsFormatter, context, predictionFormatter, appConfig, remoteAppConfig, systemInfo, staticScheduleDataManager);
    }

    // UI wrapper joining StopListDataFetcher and its notifier with the activity context.
    // StopListController receives this instance, and GroupTagsController gets the same notifier
    // binding.
    @Provides @Singleton StopListDataFetcherUI provideStopListDataCollectorUI(StopListDataFetcher stopListDataFetcher, StopListDataFetcherNotifier stopListDataFetcherNotifier, @ForActivity Context context) {
        return new StopListDataFetcherUI(stopListDataFetcher, stopListDataFetcherNotifier, context);
    }

    // Thin UI wrapper around the refresher singleton, consumed by StopListController.
    @Provides @Singleton StopListDataRefresherUI provideStopListDataRefresherUI(StopListDataRefresher stopListDataRefresher) {
        return new StopListDataRefresherUI(stopListDataRefresher);
    }

    // Controller for stop list rows. It takes StopsAdapter directly and six inputs lazily, among
    // them SortFavouritesDialog; that lazy handle is what breaks the cycle through
    // StopListController.
    @Provides @Singleton StopListItemController provideStopListItemManagerUI(StopsAdapter stopsAdapter, StopsActivityState stopsActivityState,
                                                                             FavouritesManager favouritesManager,
                                                                             RecentStopsManager recentStopsManager,
                                                                             ActivityNavigator navigator,
                                                                             VibratorHelper vibratorHelper,
                                                                             TutorialCoachManager tutorialCoachManager,
                                                                             NoNearbyStopsRationaleDialog noNearbyStopsRationaleDialog,
                                                                             Lazy<FavouriteEditDialog> favouriteEditDialogLazy,
                                                                             Lazy<VehiclePickerDialog> vehiclePickerDialogLazy,
                                                                             Lazy<AppConfig> appConfigLazy,
                                                                             Lazy<SystemInfo> systemInfoLazy,
                                                                             Lazy<SmsSender> smsSenderLazy,
                                                                             Lazy<SortFavouritesDialog> sortFavouritesDialogLazy,
                                                                             Activity activity
    ) {
        return new StopListItemController(stopsAdapter, stopsActivityState, favouritesManager,
                recentStopsManager, navigator, vibratorHelper, tutorialCoachManager,
                noNearbyStopsRationaleDialog, favouriteEditDialogLazy, vehiclePickerDialogLazy,
                appConfigLazy, systemInfoLazy, smsSenderLazy, sortFavouritesDialogLazy, activity);
    }

    // Binds the StopListItemBinder type to a new StopListItemViewHolderBinder, so StopsAdapter,
    // which asks for StopListItemBinder, gets this concrete binder. A parameter typed as
    // StopListItemViewHolderBinder would not be satisfied by this method.
    @Provides @Singleton StopListItemBinder provideStopListItemViewHolderBinder(@ForApplication Context context, StopListItemAdapter stopListItemAdapter,
                                                                                AppConfig appConfig, CrossActivityState crossActivityState, PredictionFormatter predictionFormatter) {
        return new StopListItemViewHolderBinder(context, stopListItemAdapter, appConfig, crossActivityState, predictionFormatter);
    }

    // Stop list controller that ties together the fetcher and refresher UIs, the adapter, the row
    // controller, the location retriever and wrapper, AgencyDataController and the notifiers.
    // Building it forces StopListItemController and StopsAdapter first. GroupTagsController,
    // SearchLocationController and SortFavouritesDialog all hold this one instance.
    @Provides @Singleton StopListController provideStopListUIManager(Activity activity, StopListDataFetcherUI stopListDataFetcherUI,
                                                                     StopListDataRefresherUI stopListDataRefresherUI, StopsAdapter stopsAdapter,
                                                                     StopListItemController stopListItemManagerUI, StopsActivityState stopsActivityState,
                                                                     AccurateLocationRetriever accurateLocationRetriever, StopListDataFetcherNotifier dataFetcherNotifier,
                                                                     GoogleApiClientLocationWrapper googleApiClientLocationWrapper,
                                                                     AgencyDataController agencyDataController,
                                                                     AgencyDataValidatorNotifier agencyDataValidatorNotifier,
                                                                     AppConfig appConfig,
                                                                     RemoteAppConfig remoteAppConfig,
                                                                     AlertsNotifier alertsNotifier
    ) {
        return new StopListController(activity, stopListDataFetcherUI, stopListDataRefresherUI,
                stopsAdapter, stopListItemManagerUI, stopsActivityState,
                accurateLocationRetriever, dataFetcherNotifier, googleApiClientLocationWrapper,
                agencyDataController, agencyDataValidatorNotifier, appConfig, remoteAppConfig,
                alertsNotifier
        );
    }

    // Stop search picker built on the shared picker adapter and item converter. BasicInputDialog,
    // SubwayPredictionsApi and LocationHelperAsyncImpl arrive through Lazy, so building the picker
    // does not call get() on any of them.
    @Provides @Singleton StopPickerDialog provideStopPicker(final Activity activity,
                                                            final @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                                            final AppConfig appConfig,
                                                            final GenericPickerRecyclerAdapter genericPickerRecyclerAdapter,
                                                            final ActivityNavigator navigator,
                                                            final RecentStopsManager recentStopsManager,
                                                            final StopsActivityState stopsActivityState,
                                                            final GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter,
                                                            final Lazy<BasicInputDialog> basicInputDialogLazy,
                                                            final Lazy<SubwayPredictionsApi> subwayPredictionsApiLazy,
                                                            final Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy,
                                                            final RemoteAppConfig remoteAppConfig) {
        return new StopPickerDialog(activity, nextbusLocalAPIFactory, appConfig, genericPickerRecyclerAdapter,
                navigator, recentStopsManager, stopsActivityState, genericPickerBaseItemNextbusConverter,
                basicInputDialogLazy, subwayPredictionsApiLazy, locationHelperAsyncLazy, remoteAppConfig);
    }

    // One picker adapter per graph, built on GenericPickerListItemViewHolderBinder.
    // AgencyPickerDialog, ChangeStopDialog, DestinationArrivalPickerDialog, StopPickerDialog,
    // SubwayStationInfoPickerDialog, VehiclePickerDialog and
    // FriendVehicleTrackerAssistantPickerDialog all receive this same adapter instance.
    @Provides @Singleton GenericPickerRecyclerAdapter provideStopPickerRecyclerAdapter(final GenericPickerListItemViewHolderBinder clickListener) {
        return new GenericPickerRecyclerAdapter(clickListener);
    }

    // Stop list adapter assembled from three row binders, the header binder, AppConfig and
    // AlertsManager. It receives Activity through Lazy, which leaves the lookup until the adapter
    // calls get(). StopListItemController and StopListController take it eagerly, and
    // SortFavouritesDialog takes it lazily.
    @Provides @Singleton StopsAdapter provideStopsAdapter(final StopsActivityState stopsActivityState,
                                                          final ToggleExpandListItemViewHolderBinder toggleExpandListItemViewHolderBinder,
                                                          final NoNearbyStopsHeaderListItemViewHolderBinder noNearbyStopsHeaderListItemViewHolderBinder,
                                                          final StopListItemBinder stopListItemBinder,
                                                          final HeaderListItemViewHolderBinder headerBinder,
                                                          final AppConfig appConfig,
                                                          final AlertsManager alertsManager,
                                                          final Lazy<Activity> activityLazy
    ) {
        return new StopsAdapter(stopsActivityState, toggleExpandListItemViewHolderBinder,
                noNearbyStopsHeaderListItemViewHolderBinder,
                stopListItemBinder,
                headerBinder,
                appConfig,
                alertsManager,
                activityLazy);
    }

    // Banner controller combining the Admob utility above with RemoteAppConfig and AdManager.
    @Provides @Singleton StopsBannerController provideStopsBannerController(AdmobActivityUtil admobActivityUtil, RemoteAppConfig remoteAppConfig,
                                                                            AdManager adManager) {
        return new StopsBannerController(admobActivityUtil, remoteAppConfig, adManager);
    }

    // Platform helper bound to the activity.
    @Provides @Singleton SubwayPlatformHelper provideSubwayPlatformHelper(Activity activity) {
        return new SubwayPlatformHelper(activity);
    }

    // SubwayDetailsPackageFetcher built over the SubwayPredictionsApi binding.
    @Provides @Singleton SubwayDetailsPackageFetcher provideSubwayPredictionsFetcherUI(SubwayPredictionsApi subwayPredictionsApi) {
        return new SubwayDetailsPackageFetcher(subwayPredictionsApi);
    }

    // Subway station picker on the shared picker adapter. Unlike StopPickerDialog, it needs
    // SubwayPredictionsApi eagerly, while the location helper stays lazy.
    @Provides @Singleton SubwayStationInfoPickerDialog provideSubwayStationInfoPickerDialog(Activity activity, GenericPickerRecyclerAdapter genericPickerRecyclerAdapter, AppConfig appConfig, SubwayPredictionsApi subwayPredictionsApi, Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy) {
        return new SubwayStationInfoPickerDialog(activity, genericPickerRecyclerAdapter, appConfig, subwayPredictionsApi, locationHelperAsyncLazy);
    }

    // Tab controller that takes the FragmentActivity binding, so building it applies the cast in
    // provideFragmentActivity. SearchLocationController holds this instance.
    @Provides @Singleton StopsTabsController provideTabsManagerUI(final FragmentActivity fragmentActivity,
                                                                 final StopsActivityState stopsActivityState,
                                                                 final AppConfig appConfig,
                                                                 final RemoteAppConfig remoteAppConfig) {
        return new StopsTabsController(fragmentActivity, stopsActivityState, appConfig, remoteAppConfig);
    }

    // Dialog built from the @ForRealm local API factory, its adapter, AppConfig, the shared
    // AgencyDataController and CustomerServiceUI. The last two are taken eagerly.
    @Provides @Singleton AgencyOrAppToggleDialog provideToggleAgencyAppDialog(Activity activity, @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory, AgencyOrAppAdapter agencyOrAppAdapter, AppConfig appConfig, AgencyDataController agencyDataController, CustomerServiceUI customerServiceUI) {
        return new AgencyOrAppToggleDialog(activity, nextbusLocalAPIFactory, agencyOrAppAdapter, appConfig, agencyDataController, customerServiceUI);
    }

    // Tracking dialog combining alarm, dialog, timer and sound managers with the interstitial
    // controller. ArrivalListItemController and VehiclePickerDialog hold this one instance.
    @Provides @Singleton TrackVehicleDialog provideTrackVehicleDialog(Activity activity, PredictionAlarmManager predictionAlarmManager,
                                                                      TrackVehicleDialogManager trackVehicleDialogManager,
                                                                      PredictionTimerManager predictionTimerManager,
                                                                      PredictionSoundPlayer predictionSoundPlayer,
                                                                      InterstitialActivityController interstitialActivityController
    ) {
        return new TrackVehicleDialog(activity, predictionAlarmManager, trackVehicleDialogManager, predictionTimerManager,
                predictionSoundPlayer, interstitialActivityController);
    }

    // NearbyMapMarkerGenerator binding that reads StopsActivityState with the application context
    // and formats through PredictionNotificationFormatter.
    @Provides @Singleton NearbyMapMarkerGenerator provideTransitIconGenerator(StopsActivityState stopsActivityState,
                                                                              @ForApplication Context context,
                                                                              PredictionNotificationFormatter notificationFormatter
    ) {
        return new NearbyMapMarkerGenerator(stopsActivityState, context, notificationFormatter);
    }

    // Promoter combining the activity, AppConfig and the shared navigator.
    @Provides @Singleton TTCOperatorPromoter provideTtcOperatorPromoter(Activity activity, AppConfig appConfig, ActivityNavigator navigator) {
        return new TTCOperatorPromoter(activity, appConfig, navigator);
    }

    // BasicInputDialog over the activity. The destination wizard and FriendVehicleTrackerDialog
    // share it directly, and StopPickerDialog reaches it lazily.
    @Provides @Singleton BasicInputDialog provideVehicleInputDialogCapturer(Activity mainActivity) {
        return new BasicInputDialog(mainActivity);
    }

    // Controller for the stop details map. RunNumberSearcherConfig is its only lazy input, yet
    // StopDetailsMarkerGenerator, an eager input here, already takes that config directly.
    @Provides @Singleton StopDetailsMapController provideVehicleMapUI(final Activity mainActivity, final StopDetailsMarkerGenerator stopDetailsMarkerGenerator,
                                                                      final StopsRealmExtractor stopsRealmExtractor,
                                                                      final PredictionNotificationFormatter notificationFormatter,
                                                                      final StopDetailsConfig stopDetailsConfig,
                                                                      final PredictionFormatter predictionFormatter,
                                                                      final Lazy<RunNumberSearcherConfig> runNumberSearcherConfigLazy,
                                                                      final DestinationArrivalConfig destinationArrivalConfig,
                                                                      final RemoteAppConfig remoteAppConfig
    ) {
        return new StopDetailsMapController(mainActivity, stopDetailsMarkerGenerator,
                stopsRealmExtractor, notificationFormatter, stopDetailsConfig, predictionFormatter,
                runNumberSearcherConfigLazy, destinationArrivalConfig, remoteAppConfig);
    }

    // Vehicle picker on the shared picker adapter that hands off to TrackVehicleDialog.
    // DetailedPredictionsListItemController and StopListItemController both take it lazily.
    @Provides @Singleton VehiclePickerDialog provideVehiclePickerDialog(Activity activity, GenericPickerRecyclerAdapter genericPickerRecyclerAdapter, AppConfig appConfig, TrackVehicleDialog trackVehicleDialog) {
        return new VehiclePickerDialog(activity, genericPickerRecyclerAdapter, appConfig, trackVehicleDialog);
    }

    // Assistant picker used by FriendVehicleTrackerDialog. It combines the shared adapter,
    // AppConfig, the picker item converter and the @ForRealm local API factory.
    @Provides @Singleton FriendVehicleTrackerAssistantPickerDialog provideVehicleTrackerAssistPicker(
            final Activity activity,
            final GenericPickerRecyclerAdapter genericPickerRecyclerAdapter,
            final AppConfig appConfig,
            final GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter,
            final @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory
            ) {
        return new FriendVehicleTrackerAssistantPickerDialog(activity, genericPickerRecyclerAdapter,
                appConfig, genericPickerBaseItemNextbusConverter, nextbusLocalAPIFactory);
    }

    // Friend vehicle tracker dialog that draws on the destination arrival tracker UI, its notifier
    // and StopDetailsFetcherUI, plus the assistant picker, the input dialog, the navigator and
    // recent stops. Every input is eager, so building this dialog builds that whole tracker chain
    // first.
    @Provides @Singleton FriendVehicleTrackerDialog provideVehicleTrackerDialog(final Activity activity,
                                                                                final BasicInputDialog basicInputDialog,
                                                                                final FriendVehicleTrackerAssistantPickerDialog friendVehicleTrackerAssistantPickerDialog,
                                                                                final DestinationArrivalTrackerUI destinationArrivalTrackerUI,
                                                                                final DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier,
                                                                                final StopDetailsFetcherUI stopDetailsFetcherUI,
                                                                                final @ForRealm NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                                                                final ActivityNavigator navigator,
                                                                                final RecentStopsManager recentStopsManager,
                                                                                final StopsActivityState stopsActivityState,
                                                                                final AppConfig appConfig
    ) {
        return new FriendVehicleTrackerDialog(
                activity, basicInputDialog, friendVehicleTrackerAssistantPickerDialog,
                destinationArrivalTrackerUI, destinationArrivalTrackerNotifier,
                stopDetailsFetcherUI, nextbusLocalAPIFactory, navigator,
                recentStopsManager, stopsActivityState, appConfig);
    }
}
