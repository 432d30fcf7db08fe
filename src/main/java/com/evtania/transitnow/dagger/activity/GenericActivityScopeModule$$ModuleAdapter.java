/*
 * Supplies a large set of objects to a Dagger 1 object graph, each built by calling one factory
 * method of GenericActivityScopeModule with arguments taken from the graph. getBindings() puts one
 * nested ProvidesBinding subclass into the BindingsGroup for each key string. For each binding the
 * linker calls attach(), which requests the keys it needs, then getDependencies(), which reports
 * those keys for graph validation, and then get(), which builds the value. A key must therefore be
 * requested in attach() before get() can use it. Every adapter is created with the singleton flag
 * set, so one graph builds each value at most once and then shares it. Many adapters depend on one
 * another's keys, such as the single StopsAdapter fed to both stop-list controllers, and some take
 * Lazy wrappers rather than the values themselves.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder;
import com.evtania.transitnow.navigation.ActivityNavigator;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI;
import com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.devtools.RealmExtractor;
import dagger.Lazy;
import com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.StopListItemController;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoPickerDialog;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.util.VibratorHelper;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog;
import com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator;
import com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController;
import com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerDialog;
import com.evtania.transitnow.activity.stops.search.StopPickerDialog;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.activity.stopdetails.ChangeStopDialog;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo;
import com.evtania.transitnow.activity.stops.alerts.AlertsFetcherUI;
import com.evtania.transitnow.activity.stops.alerts.AlertsFormatter;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder;
import com.evtania.transitnow.activity.billing.BillingConfig;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI;
import com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil;
import com.evtania.transitnow.firebase.ads.banner.StopsBannerController;
import com.evtania.transitnow.location.GoogleApiClientLocationFactory;
import com.evtania.transitnow.uicommon.LegacyTNTFavImporter;
import com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog;
import com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter;
import com.evtania.transitnow.activity.billing.BillingPurchaseRestorer;
import com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator;
import com.evtania.transitnow.activity.stops.NavPromoter;
import com.evtania.transitnow.activity.stops.NavPromoterGeneric;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationController;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter;
import com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper;
import com.evtania.transitnow.uicommon.SnackBarRenderer;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher;
import com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.favourites.FavouritesImporter;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;

/**
 * Hands Dagger 1 three fixed arrays and a getBindings() method. It does not call module methods
 * itself: only the nested adapters do, through the module reference that getBindings() gives each
 * of them. Every nested class follows the same pattern. The constructor sets the key and flags,
 * attach() fills Binding fields from the linker, get() calls one module method with those fields'
 * values in parameter order, and getDependencies() lists the same fields. Adapters with no
 * parameters override only get().
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {
  /**
   * Each entry is a members-injection key: the "members/" prefix followed by a fully qualified
   * class name. The list names seven activities and two fragments. Dagger 1 refuses to inject an
   * instance of a class whose key is absent from every module's injects list, raising an
   * IllegalArgumentException that asks for the class to be added. A new screen that injects its
   * fields through this graph therefore needs its key added here or in another module of the same
   * graph.
   */
  private static final String[] INJECTS = { 
      "members/com.evtania.transitnow.activity.stops.StopsActivity", 
      "members/com.evtania.transitnow.activity.settings.SettingsActivity",
      "members/com.evtania.transitnow.activity.subwaymap.SubwayMapActivity",
      "members/com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity",
      "members/com.evtania.transitnow.activity.stops.list.NearbyListFragment",
      "members/com.evtania.transitnow.activity.stops.map.NearbyMapFragment",
      "members/com.evtania.transitnow.activity.stopdetails.StopDetailsActivity",
      "members/com.evtania.transitnow.activity.billing.BillingActivity",
      "members/com.evtania.transitnow.activity.schedules.StaticSchedulesActivity" 
      };

  /**
   * Empty, so injecting statics through the graph does nothing on behalf of this module: no class
   * has its static fields filled from these bindings.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  /**
   * Empty, so this module brings in no other module. Every key its adapters request without
   * providing it themselves, such as AppConfig, RemoteAppConfig or the ForApplication Context, has
   * to be satisfied by whatever else the graph is built from.
   */
  private static final Class<?>[] INCLUDES = { 
  };

  /**
   * Built with no arguments, so the runtime can create the adapter once and then ask it for
   * bindings of any module instance of this type.
   */
  public GenericActivityScopeModule$$ModuleAdapter() {
    // The arguments, in order, are: the module class, the injects keys, the static-injection
    // classes, overrides=false, the includes, complete=true and library=true. With overrides
    // false, contributing a key that another non-overriding module also binds is a
    // duplicate-binding error, not a replacement. With complete true, the module declares that its
    // dependencies are all satisfiable. With library true, bindings here that nothing reaches are
    // not reported as unused.
    super(GenericActivityScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }

  /**
   * Runs once per module instance added to a graph. Each statement pairs a key string with a new
   * adapter around the same module object, so every adapter calls methods on that one instance.
   * There are ninety-three contributions, one per key. The key string given here is also repeated
   * in the matching adapter's super() call, so renaming a type or qualifier means editing both
   * places together.
   */
  @Override
  public void getBindings(BindingsGroup map,
      com.evtania.transitnow.dagger.activity.GenericActivityScopeModule module) {
    // The "@...ForActivity()/" prefix makes this key differ from a bare android.content.Context
    // and from the ForApplication-qualified Context that other adapters request. An adapter only
    // receives this Context if it spells the qualifier exactly like this. AgencyDataValidatorUI,
    // the @ForRealm NextbusPersisterUI, StopListDataFetcherUI, DestinationArrivalTrackerUI,
    // SmsSender, BillingConfig, BillingPurchaseRestorer and DataSyncActivityController request it
    // this way.
    map.contributeProvidesBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    // Activity and FragmentActivity are registered as two keys. A request for one is never
    // answered by the other, even though one type extends the other.
    map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    map.contributeProvidesBinding("androidx.fragment.app.FragmentActivity", new ProvideFragmentActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI", new ProvideAgencyDataValidatorProvidesAdapter(module));
    // The @ForRealm qualifier becomes part of the key. AgencyDataController's adapter asks for
    // exactly this qualified form, and a bare NextbusPersisterUI request would not find it.
    map.contributeProvidesBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI", new ProvideNextbusRealmPersisterUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", new ProvideAgencyDataUIManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog", new ProvideDestinationArrivalPickerDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog", new ProvideVehiclePickerDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog", new ProvideVehicleTrackerAssistPickerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog", new ProvideAgencyPickerDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoPickerDialog", new ProvideSubwayStationInfoPickerDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.navigation.ActivityNavigator", new ProvideNavigatorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", new ProvideStopListUIManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController", new ProvideGroupTagFiltersControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.tabs.StopsTabsController", new ProvideTabsManagerUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", new ProvideInterstitialActivityControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI", new ProvideStopListDataCollectorUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI", new ProvideStopListDataRefresherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever", new ProvideMoreAccurateLocationRetrieverProvidesAdapter(module));
    // The key is the ordinary StopListDataRefresher type name. Only the module method and the
    // adapter class carry the "Provde" spelling, and both must stay spelled that way for the call
    // in get() to compile.
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher", new ProvdeStopListDataRefresherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", new ProvideStopsAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter", new ProvideGroupTagFiltersAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter", new ProvideAgencyOrAppAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder", new ProvideGroupTagBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", new ProvideStopDetailsListItemControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController", new ProvideArrivalListItemControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", new ProvideStopDetailsRecylerViewAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter", new ProvideSchedulesAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder", new ProvideStopDetailsViewHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder", new ProvideArrivalViewHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.StopListItemController", new ProvideStopListItemManagerUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog", new ProvideNoNearbyStopsRationaleDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder", new ProvideFavouriteStopGroupListItemViewHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", new ProvideStopListItemViewHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", new ProvideHeaderListItemViewHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder", new ProvideNoNearbyStopsHeaderListItemViewHolderBinderProvidesAdapter(module));
    // The key is NearbyMapMarkerGenerator while the module method is provideTransitIconGenerator.
    // Lookups go by the key string, so other code asks for NearbyMapMarkerGenerator.
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator", new ProvideTransitIconGeneratorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController", new ProvideVehicleMapUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI", new ProvidePathPersisterUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator", new ProvideStopDetailsMarkerGeneratorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController", new ProvideStopDetailsListUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter", new ProvideStopDetailsListConverterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", new ProvideStopDetailsExtractorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", new ProvideStopDetailsFormatterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI", new ProvidePredictionsFetcherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", new ProvidePredictionsFetcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.search.StopPickerDialog", new ProvideStopPickerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", new ProvideGenericPickerBaseItemNextbusConverterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerDialog", new ProvideVehicleTrackerDialogProvidesAdapter(module));
    // BasicInputDialog is registered once here. FriendVehicleTrackerDialog and
    // DestinationArrivalPickerDialogWizard take it directly and StopPickerDialog takes it through
    // Lazy, so in one graph all three reach the same singleton instance.
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.BasicInputDialog", new ProvideVehicleInputDialogCapturerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog", new ProvideSortFavouritesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard", new ProvideDestinationArrivalPickerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.ChangeStopDialog", new ProvideChangeStopDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI", new ProvideDestinationArrivalTrackerUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker", new ProvideDestinationArrivalTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo", new ProvideDestinationArrivalApproximatorAlgoProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", new ProvideDestinationArrivalTrackerNotifierProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", new ProvideTrackVehicleDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", new ProvideStopPickerRecyclerAdapterProvidesAdapter(module));
    // This adapter's class name lacks the "Provide" prefix the others share, matching the module
    // method genericPickerListItemHolderBinder. The key is the normal type name.
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder", new GenericPickerListItemHolderBinderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.alerts.AlertsFetcherUI", new ProvideAlertFetcherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.alerts.AlertsFormatter", new ProvideAlertsFormatterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", new ProvideStopDetailsConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.CustomerServiceUI", new ProvideCustomerServiceUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", new ProvideLocationHelperAsyncImplProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", new ProvideGoogleApiClientLocationWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.LegacyTNTFavImporter", new ProvideLegacyTNTFavImporterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.util.SmsSender", new ProvideSmsSenderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil", new ProvideAdmobUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.billing.BillingConfig", new ProvideBillingConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.firebase.ads.banner.StopsBannerController", new ProvideStopsBannerControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog", new ProvideFavouriteEditDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog", new ProvidePromoManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter", new ProvideTtcOperatorPromoterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog", new ProvideRunNumberSearcherDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI", new ProvideRunNumberSearcherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher", new ProvideRunNumberSearcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter", new ProvideNextbusSystemStatusAlerterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", new ProvideRateAppDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter", new ProvideSocialMediaDelayedPromoterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.billing.BillingPurchaseRestorer", new ProvideBillingPurchaseRestorerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.NavPromoter", new ProvideNavPromoterProvidesAdapter(module));
    // Two keys share the NavPromoter family. This one is qualified with NavPromoterDedux and typed
    // NavPromoterGeneric, while the NavPromoter contribution above is unqualified. Both adapters
    // build from the same Activity and AppConfig keys.
    map.contributeProvidesBinding("@com.evtania.transitnow.dagger.annotations.NavPromoterDedux()/com.evtania.transitnow.activity.stops.NavPromoterGeneric", new ProvideNavPromoterDediuxProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.newLocation.SearchLocationController", new ProvideSearchLocationControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper", new ProvidePlaceAutocompleteWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator", new ProvideFavouriteBranchesMigratorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouritesImporter", new ProvideFavouritesImporterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI", new ProvideStaticScheduleIntroUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog", new ProvideToggleAgencyAppDialogProvidesAdapter(module));
    // The key is SubwayDetailsPackageFetcher, built by a module method named
    // provideSubwayPredictionsFetcherUI. Requests must use the key's type name, not the method
    // name.
    map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher", new ProvideSubwayPredictionsFetcherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper", new ProvideSubwayPlatformHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI", new ProvideDataSyncActivityUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController", new ProvideDataSyncActivityControllerProvidesAdapter(module));
  }

  /**
   * Has no attach() or getDependencies() override, so it requests nothing from the linker and
   * reports no dependencies. Whatever provideActivityContext() returns, built from the module's
   * own fields, becomes the ForActivity Context for the whole graph.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final GenericActivityScopeModule module;

    public ProvideActivityContextProvidesAdapter(GenericActivityScopeModule module) {
      // The third and fourth arguments name the module class and method. The binding uses them to
      // describe itself, which is how link errors point at provideActivityContext. The second
      // argument, true, makes the linker wrap this binding as a singleton, so the module method
      // runs at most once per graph.
      super("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideActivityContext");
      this.module = module;
      // Library bindings are not flagged when no injected class reaches them. This matters for a
      // module offering ninety-three keys to nine screens that each use only some of them.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the module's value unchanged. Because the binding is wrapped as a singleton, every
      // adapter that requests the ForActivity Context receives the first result.
      return module.provideActivityContext();
    }
  }

  /**
   * The plain android.app.Activity key is requested by most adapters here, from dialogs to
   * controllers. They all share this one object per graph, since the binding is a singleton and
   * provideActivity() takes no arguments.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
    private final GenericActivityScopeModule module;

    public ProvideActivityProvidesAdapter(GenericActivityScopeModule module) {
      super("android.app.Activity", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Activity get() {
      // No dependencies are consulted, so the result depends only on the module instance passed to
      // getBindings().
      return module.provideActivity();
    }
  }

  /**
   * Only StopsTabsController's adapter requests the FragmentActivity key. Every other adapter asks
   * for plain Activity, a separate key that this binding does not answer.
   */
  public static final class ProvideFragmentActivityProvidesAdapter extends ProvidesBinding<FragmentActivity> {
    private final GenericActivityScopeModule module;

    public ProvideFragmentActivityProvidesAdapter(GenericActivityScopeModule module) {
      super("androidx.fragment.app.FragmentActivity", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFragmentActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FragmentActivity get() {
      // Returns whatever the module method gives. The linker caches it for the graph because of
      // the singleton flag.
      return module.provideFragmentActivity();
    }
  }

  /**
   * Builds ActivityNavigator from the plain Activity key. Other adapters request ActivityNavigator
   * directly or through Lazy: the stop picker, the rationale dialog, the TTC promoter, the
   * run-number dialog and the item controllers. In one graph they all receive this singleton.
   */
  public static final class ProvideNavigatorProvidesAdapter extends ProvidesBinding<ActivityNavigator> {
    private final GenericActivityScopeModule module;

    /**
     * Named context, yet it holds a Binding of Activity under the unqualified Activity key, not
     * the ForActivity Context key.
     */
    private Binding<Activity> context;

    public ProvideNavigatorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.navigation.ActivityNavigator", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavigator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // requestBinding takes the key string, the module class as the requiring object that is
      // named in link errors, and this class's loader so the key's class can be loaded. Dagger 1's
      // linker may call attach() again when a key is not yet ready, so the method only reassigns
      // fields and has no other side effects.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ActivityNavigator get() {
      // context.get() asks the Activity binding for its cached value, and that value is passed as
      // the method's only argument.
      return module.provideNavigator(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Adding the one binding that get() reads lets the graph find missing keys and dependency
      // cycles that pass through the navigator. The second set stays empty because no members are
      // injected here.
      getBindings.add(context);
    }
  }

  /**
   * Zero-argument provider, like the activity providers above: no attach() or getDependencies(),
   * and get() calls provideSchedulesAdapter() with nothing from the graph.
   */
  public static final class ProvideSchedulesAdapterProvidesAdapter extends ProvidesBinding<SchedulesAdapter> {
    private final GenericActivityScopeModule module;

    public ProvideSchedulesAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSchedulesAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SchedulesAdapter get() {
      // Runs at most once per graph because of the singleton flag, so every holder of
      // SchedulesAdapter shares one instance.
      return module.provideSchedulesAdapter();
    }
  }

  /**
   * Zero-argument provider for the binder that StopsAdapter's adapter requests directly. One graph
   * therefore feeds a single instance into its single StopsAdapter.
   */
  public static final class ProvideNoNearbyStopsHeaderListItemViewHolderBinderProvidesAdapter extends ProvidesBinding<NoNearbyStopsHeaderListItemViewHolderBinder> {
    private final GenericActivityScopeModule module;

    public ProvideNoNearbyStopsHeaderListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNoNearbyStopsHeaderListItemViewHolderBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NoNearbyStopsHeaderListItemViewHolderBinder get() {
      // No graph values are needed, so this binding can never fail to link.
      return module.provideNoNearbyStopsHeaderListItemViewHolderBinder();
    }
  }

  /**
   * Zero-argument provider. Its result is requested by DetailedPredictionsViewHolderBinder's
   * adapter and StopDetailsMarkerGenerator's adapter, which share the singleton instance.
   */
  public static final class ProvideStopDetailsFormatterProvidesAdapter extends ProvidesBinding<StopDetailsFormatter> {
    private final GenericActivityScopeModule module;

    public ProvideStopDetailsFormatterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsFormatter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public StopDetailsFormatter get() {
      // Returns the module's formatter as is, with no graph input.
      return module.provideStopDetailsFormatter();
    }
  }

  /**
   * Provides the AgencyDataValidatorUI from provideAgencyDataValidator().
   */
  public static final class ProvideAgencyDataValidatorProvidesAdapter extends ProvidesBinding<AgencyDataValidatorUI> {
    private final GenericActivityScopeModule module;

    /**
     * Requested under the concrete AgencyDataValidatorRealmImpl key, not an interface key. The
     * module method then returns it under the AgencyDataValidatorUI key, which
     * AgencyDataController's adapter requests in turn.
     */
    private Binding<AgencyDataValidatorRealmImpl> agencyDataValidator;
    private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;
    /**
     * Uses the ForActivity-qualified Context, the key this module itself provides first in
     * getBindings().
     */
    private Binding<Context> context;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<AlertsManager> alertsManager;

    public ProvideAgencyDataValidatorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyDataValidator");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The five requests run in the same order as the five arguments in get(). The order only
      // matters for readability, because each field is read separately. What must hold is that
      // every field used in get() is assigned here first.
      agencyDataValidator = (Binding<AgencyDataValidatorRealmImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public AgencyDataValidatorUI get() {
      // Each .get() pulls the dependency's current value, usually a cached singleton. The five
      // values are passed positionally, so swapping two arguments of the same type would still
      // compile. Keep this list aligned with provideAgencyDataValidator's parameters.
      return module.provideAgencyDataValidator(agencyDataValidator.get(), agencyDataValidatorNotifier.get(), context.get(), stopsActivityState.get(), alertsManager.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lists exactly the five fields read by get(). A binding left out here would still be used
      // but would not be checked for missing keys or cycles during validation.
      getBindings.add(agencyDataValidator);
      getBindings.add(agencyDataValidatorNotifier);
      getBindings.add(context);
      getBindings.add(stopsActivityState);
      getBindings.add(alertsManager);
    }
  }

  /**
   * Provides the @ForRealm() NextbusPersisterUI from provideNextbusRealmPersisterUI().
   */
  public static final class ProvideNextbusRealmPersisterUIProvidesAdapter extends ProvidesBinding<NextbusPersisterUI> {
    private final GenericActivityScopeModule module;

    private Binding<NextbusRealmPersisterImpl> nextbusRealmPersister;
    private Binding<AppConfig> appConfig;
    private Binding<Context> context;
    private Binding<RealmExtractor> realmExtractor;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

    public ProvideNextbusRealmPersisterUIProvidesAdapter(GenericActivityScopeModule module) {
      super("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNextbusRealmPersisterUI");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Five keys are resolved. The persister, AppConfig, RealmExtractor and the factory are not
      // provided in this file, so they must come from the rest of the graph. The Context comes
      // from this module's ForActivity binding.
      nextbusRealmPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      realmExtractor = (Binding<RealmExtractor>) linker.requestBinding("com.evtania.transitnow.util.devtools.RealmExtractor", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NextbusPersisterUI get() {
      // The argument order is persister, AppConfig, ForActivity Context, RealmExtractor, @ForRealm
      // factory. It must match provideNextbusRealmPersisterUI's parameter list.
      return module.provideNextbusRealmPersisterUI(nextbusRealmPersister.get(), appConfig.get(), context.get(), realmExtractor.get(), nextbusLocalAPIFactory.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All five requested bindings are reported, so validation covers both the qualified and the
      // unqualified keys.
      getBindings.add(nextbusRealmPersister);
      getBindings.add(appConfig);
      getBindings.add(context);
      getBindings.add(realmExtractor);
      getBindings.add(nextbusLocalAPIFactory);
    }
  }

  /**
   * Provides the AgencyDataController from provideAgencyDataUIManager().
   */
  public static final class ProvideAgencyDataUIManagerProvidesAdapter extends ProvidesBinding<AgencyDataController> {
    private final GenericActivityScopeModule module;

    /**
     * The plain Activity key, the first of the eleven arguments.
     */
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<NextbusPersisterUI> nextbusXMLPersisterUI;
    /**
     * The AgencyDataValidatorUI from this module. Building AgencyDataController therefore first
     * builds the validator UI and, through it, the Realm validator implementation.
     */
    private Binding<AgencyDataValidatorUI> agencyDataValidatorUI;
    private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;
    private Binding<InvokeLimiter> invokeLimiter;
    /**
     * The AgencyPickerDialog from this module. Through it, the controller depends on the shared
     * GenericPickerRecyclerAdapter.
     */
    private Binding<AgencyPickerDialog> agencyPickerDialog;
    /**
     * The requested key names the Lazy wrapper type itself, so the linker must resolve
     * "dagger.Lazy<...>" as its own key, separate from the wrapped type's key.
     */
    private Binding<Lazy<TutorialCoachManager>> tutorialCoachManagerLazy;
    /**
     * A Lazy wrapper. RealmConfig is only produced when the controller calls get() on the wrapper.
     */
    private Binding<Lazy<RealmConfig>> realmConfigLazy;
    /**
     * A Lazy wrapper, so FavouritesManager is not built when AgencyDataController is built.
     */
    private Binding<Lazy<FavouritesManager>> favouritesManagerLazy;
    /**
     * This field holds the Lazy wrapper, not the factory, and get() passes the wrapper on
     * unchanged.
     */
    private Binding<Lazy<NextbusLocalAPIFactory>> nextbusLocalAPIFactory;

    public ProvideAgencyDataUIManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyDataUIManager");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Seven of the eleven keys are plain types. Of those, the persister UI, the validator UI and
      // the agency picker are contributed by this module, so linking this adapter links their
      // adapters too.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusXMLPersisterUI = (Binding<NextbusPersisterUI>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorUI = (Binding<AgencyDataValidatorUI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyPickerDialog = (Binding<AgencyPickerDialog>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      tutorialCoachManagerLazy = (Binding<Lazy<TutorialCoachManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      realmConfigLazy = (Binding<Lazy<RealmConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.config.RealmConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManagerLazy = (Binding<Lazy<FavouritesManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.favourites.FavouritesManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The qualifier prefix sits in front of dagger.Lazy<...>, so the wrapper stands for the
      // @ForRealm factory. The same qualified factory is requested directly by other adapters in
      // this file.
      nextbusLocalAPIFactory = (Binding<Lazy<NextbusLocalAPIFactory>>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/dagger.Lazy<com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public AgencyDataController get() {
      // Eleven arguments must follow the order of provideAgencyDataUIManager(). The three Lazy
      // values are wrapper objects, so this call itself does not produce TutorialCoachManager,
      // RealmConfig, FavouritesManager or the factory.
      return module.provideAgencyDataUIManager(activity.get(), appConfig.get(), nextbusXMLPersisterUI.get(), agencyDataValidatorUI.get(), agencyDataValidatorNotifier.get(), invokeLimiter.get(), agencyPickerDialog.get(), tutorialCoachManagerLazy.get(), realmConfigLazy.get(), favouritesManagerLazy.get(), nextbusLocalAPIFactory.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Eleven entries, one per field. The four Lazy bindings are reported like the others, so
      // their keys are still validated even though their values are produced later.
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(nextbusXMLPersisterUI);
      getBindings.add(agencyDataValidatorUI);
      getBindings.add(agencyDataValidatorNotifier);
      getBindings.add(invokeLimiter);
      getBindings.add(agencyPickerDialog);
      getBindings.add(tutorialCoachManagerLazy);
      getBindings.add(realmConfigLazy);
      getBindings.add(favouritesManagerLazy);
      getBindings.add(nextbusLocalAPIFactory);
    }
  }

  /**
   * Provides the DestinationArrivalPickerDialog from provideDestinationArrivalPickerDialog().
   */
  public static final class ProvideDestinationArrivalPickerDialogProvidesAdapter extends ProvidesBinding<DestinationArrivalPickerDialog> {
    private final GenericActivityScopeModule module;

    /**
     * Typed Binding of Activity under the plain Activity key, although the field is named context.
     */
    private Binding<Activity> context;
    /**
     * The GenericPickerRecyclerAdapter is a singleton from this module. Every picker dialog built
     * in one graph (destination arrival, vehicle, friend-tracker assistant, agency, subway
     * station, stop picker and change-stop) receives that same adapter object.
     */
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;

    public ProvideDestinationArrivalPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalPickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The three keys are the Activity, the shared picker recycler adapter and AppConfig.
      // AgencyPickerDialog's adapter requests the same trio in the same order.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public DestinationArrivalPickerDialog get() {
      // Positional arguments in parameter order. The resulting dialog is requested directly by
      // DestinationArrivalPickerDialogWizard's adapter.
      return module.provideDestinationArrivalPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the three bindings get() reads, so a missing AppConfig is found at validation and
      // not on first use.
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
    }
  }

  /**
   * Provides the VehiclePickerDialog from provideVehiclePickerDialog().
   */
  public static final class ProvideVehiclePickerDialogProvidesAdapter extends ProvidesBinding<VehiclePickerDialog> {
    private final GenericActivityScopeModule module;

    /**
     * Plain Activity key despite the name context.
     */
    private Binding<Activity> context;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;
    /**
     * TrackVehicleDialog comes from this module as a singleton. ArrivalListItemController's
     * adapter requests it too, so the vehicle picker and the arrival controller share one dialog
     * per graph.
     */
    private Binding<TrackVehicleDialog> trackVehicleDialog;

    public ProvideVehiclePickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehiclePickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Four requests. Three match the agency picker's trio and the fourth adds
      // TrackVehicleDialog.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      trackVehicleDialog = (Binding<TrackVehicleDialog>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public VehiclePickerDialog get() {
      // Arguments follow provideVehiclePickerDialog()'s parameter order. TrackVehicleDialog is
      // resolved eagerly here, not through a Lazy wrapper.
      return module.provideVehiclePickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), trackVehicleDialog.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries, matching the four fields get() reads.
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
      getBindings.add(trackVehicleDialog);
    }
  }

  /**
   * Provides the FriendVehicleTrackerAssistantPickerDialog from provideVehicleTrackerAssistPicker().
   */
  public static final class ProvideVehicleTrackerAssistPickerProvidesAdapter extends ProvidesBinding<FriendVehicleTrackerAssistantPickerDialog> {
    private final GenericActivityScopeModule module;

    /**
     * Plain Activity, named context like the other picker adapters.
     */
    private Binding<Activity> context;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;
    /**
     * The converter is a singleton built by this module from AppConfig, the ForApplication Context
     * and PredictionFormatter. StopPickerDialog's adapter receives the same instance.
     */
    private Binding<GenericPickerBaseItemNextbusConverter> genericPickerBaseItemNextbusConverter;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

    public ProvideVehicleTrackerAssistPickerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleTrackerAssistPicker");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the same picker trio as the other dialogs, then adds the converter and the
      // @ForRealm factory.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerBaseItemNextbusConverter = (Binding<GenericPickerBaseItemNextbusConverter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public FriendVehicleTrackerAssistantPickerDialog get() {
      // Five positional arguments. The qualified factory is last, matching
      // provideVehicleTrackerAssistPicker's parameter order.
      return module.provideVehicleTrackerAssistPicker(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), genericPickerBaseItemNextbusConverter.get(), nextbusLocalAPIFactory.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All five fields are reported, including the qualified factory key.
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
      getBindings.add(genericPickerBaseItemNextbusConverter);
      getBindings.add(nextbusLocalAPIFactory);
    }
  }

  /**
   * Builds AgencyPickerDialog from the picker trio: Activity, the shared
   * GenericPickerRecyclerAdapter and AppConfig. AgencyDataController's adapter takes the result
   * directly.
   */
  public static final class ProvideAgencyPickerDialogProvidesAdapter extends ProvidesBinding<AgencyPickerDialog> {
    private final GenericActivityScopeModule module;

    /**
     * Plain Activity binding, named context.
     */
    private Binding<Activity> context;

    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;

    private Binding<AppConfig> appConfig;

    public ProvideAgencyPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyPickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests, in the same order as DestinationArrivalPickerDialog's adapter.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AgencyPickerDialog get() {
      // Arguments follow provideAgencyPickerDialog's parameters. The recycler adapter instance is
      // the one shared with every other picker.
      return module.provideAgencyPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries, one per field read in get().
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
    }
  }

  /**
   * Builds SubwayStationInfoPickerDialog from the picker trio plus SubwayPredictionsApi and a Lazy
   * location helper.
   */
  public static final class ProvideSubwayStationInfoPickerDialogProvidesAdapter extends ProvidesBinding<SubwayStationInfoPickerDialog> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> context;

    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;

    private Binding<AppConfig> appConfig;

    /**
     * A direct request, so SubwayPredictionsApi is produced whenever this dialog is.
     * StopPickerDialog's adapter takes the same type only through Lazy.
     */
    private Binding<SubwayPredictionsApi> subwayPredictionsApi;

    /**
     * The same Lazy key that StopPickerDialog's adapter requests, so both dialogs hold wrappers
     * for one LocationHelperAsyncImpl key.
     */
    private Binding<Lazy<LocationHelperAsyncImpl>> locationHelperAsyncLazy;

    public ProvideSubwayStationInfoPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSubwayStationInfoPickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Five requests. The last key names the Lazy type with its full type argument.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      subwayPredictionsApi = (Binding<SubwayPredictionsApi>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsyncLazy = (Binding<Lazy<LocationHelperAsyncImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.location.LocationHelperAsyncImpl>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SubwayStationInfoPickerDialog get() {
      // The Lazy value is passed through as is. Any deferral of building LocationHelperAsyncImpl
      // rests on Lazy, not on this adapter.
      return module.provideSubwayStationInfoPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), subwayPredictionsApi.get(), locationHelperAsyncLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Five entries, so the Lazy key is validated as well.
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
      getBindings.add(subwayPredictionsApi);
      getBindings.add(locationHelperAsyncLazy);
    }
  }

  /**
   * Builds StopListController from fourteen graph values. Several of them come from this module:
   * the fetcher UI, the refresher UI, StopsAdapter, StopListItemController,
   * AccurateLocationRetriever, GoogleApiClientLocationWrapper and AgencyDataController.
   * StopListItemController's own adapter also requests StopsAdapter, and the singleton flag means
   * the controller and the item controller receive the same StopsAdapter instance.
   */
  public static final class ProvideStopListUIManagerProvidesAdapter extends ProvidesBinding<StopListController> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;

    /**
     * The name says collector, but the key is StopListDataFetcherUI, the interface built from
     * StopListDataFetcher by this module.
     */
    private Binding<StopListDataFetcherUI> stopListDataCollectorUI;

    private Binding<StopListDataRefresherUI> stopListDataRefresherUI;

    private Binding<StopsAdapter> stopsAdapter;

    /**
     * Built by this module from fifteen values, including the same StopsAdapter.
     * SortFavouritesDialog reaches it only through Lazy, which keeps this chain from calling back
     * into StopListController during construction.
     */
    private Binding<StopListItemController> stopListItemController;

    private Binding<StopsActivityState> stopsActivityState;

    /**
     * AccurateLocationRetriever wraps LocationHelperAsyncImpl, which in turn takes
     * GoogleApiClientLocationWrapper. Because that wrapper is a singleton, the instance passed
     * directly below is the same one inside the retriever's helper.
     */
    private Binding<AccurateLocationRetriever> accurateLocationRetriever;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

    /**
     * Requested directly even though AccurateLocationRetriever already reaches it indirectly. Both
     * paths resolve to the single wrapper built by this module.
     */
    private Binding<GoogleApiClientLocationWrapper> googleApiClientLocationWrapper;

    private Binding<AgencyDataController> agencyDataController;

    private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;

    private Binding<AppConfig> appConfig;

    private Binding<RemoteAppConfig> remoteAppConfig;

    private Binding<AlertsNotifier> alertsNotifier;

    public ProvideStopListUIManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.StopListController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListUIManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Fourteen requests, one per argument. Seven keys are served by this module's own adapters,
      // and the rest must be supplied by the surrounding graph.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataCollectorUI = (Binding<StopListDataFetcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataRefresherUI = (Binding<StopListDataRefresherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsAdapter = (Binding<StopsAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListItemController = (Binding<StopListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListItemController", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      accurateLocationRetriever = (Binding<AccurateLocationRetriever>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      googleApiClientLocationWrapper = (Binding<GoogleApiClientLocationWrapper>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataController = (Binding<AgencyDataController>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsNotifier = (Binding<AlertsNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListController get() {
      // Fourteen positional arguments. stopsAdapter.get() and stopListItemController.get() both
      // resolve to cached singletons, so the order of these calls does not create a second
      // StopsAdapter.
      return module.provideStopListUIManager(activity.get(), stopListDataCollectorUI.get(), stopListDataRefresherUI.get(), stopsAdapter.get(), stopListItemController.get(), stopsActivityState.get(), accurateLocationRetriever.get(), stopListDataFetcherNotifier.get(), googleApiClientLocationWrapper.get(), agencyDataController.get(), agencyDataValidatorNotifier.get(), appConfig.get(), remoteAppConfig.get(), alertsNotifier.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All fourteen bindings are reported, so validation sees the chain into
      // StopListItemController and, through it, the rest of the stop list.
      getBindings.add(activity);
      getBindings.add(stopListDataCollectorUI);
      getBindings.add(stopListDataRefresherUI);
      getBindings.add(stopsAdapter);
      getBindings.add(stopListItemController);
      getBindings.add(stopsActivityState);
      getBindings.add(accurateLocationRetriever);
      getBindings.add(stopListDataFetcherNotifier);
      getBindings.add(googleApiClientLocationWrapper);
      getBindings.add(agencyDataController);
      getBindings.add(agencyDataValidatorNotifier);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
      getBindings.add(alertsNotifier);
    }
  }

  /**
   * Builds GroupTagsController from seven values, including StopListController and
   * GroupTagsAdapter from this module. Because StopListController is a singleton, the tag
   * controller works with the same stop list controller as every other holder of that key.
   */
  public static final class ProvideGroupTagFiltersControllerProvidesAdapter extends ProvidesBinding<GroupTagsController> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;

    private Binding<AppConfig> appConfig;

    private Binding<StopsActivityState> stopsActivityState;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

    /**
     * GroupTagsAdapter is built from GroupTagBinder, which is built from StopsActivityState and
     * the ForApplication Context.
     */
    private Binding<GroupTagsAdapter> groupTagsAdapter;

    /**
     * A direct request. Building GroupTagsController therefore builds StopListController first,
     * with all fourteen of its dependencies, if the graph has not built it yet.
     */
    private Binding<StopListController> stopListController;

    private Binding<Lazy<VibratorHelper>> vibratorHelperLazy;

    public ProvideGroupTagFiltersControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGroupTagFiltersController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Seven requests. Only the last uses a Lazy key.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      groupTagsAdapter = (Binding<GroupTagsAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
      vibratorHelperLazy = (Binding<Lazy<VibratorHelper>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.util.VibratorHelper>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagsController get() {
      // Order mirrors provideGroupTagFiltersController. VibratorHelper arrives wrapped in Lazy,
      // not as an instance.
      return module.provideGroupTagFiltersController(activity.get(), appConfig.get(), stopsActivityState.get(), stopListDataFetcherNotifier.get(), groupTagsAdapter.get(), stopListController.get(), vibratorHelperLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Seven entries, including StopListController. Validation therefore covers the whole
      // stop-list chain through this adapter as well.
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(stopsActivityState);
      getBindings.add(stopListDataFetcherNotifier);
      getBindings.add(groupTagsAdapter);
      getBindings.add(stopListController);
      getBindings.add(vibratorHelperLazy);
    }
  }

  /**
   * Builds StopsTabsController. This is the only adapter in the file that takes FragmentActivity
   * rather than Activity.
   */
  public static final class ProvideTabsManagerUIProvidesAdapter extends ProvidesBinding<StopsTabsController> {
    private final GenericActivityScopeModule module;

    /**
     * Typed Binding of FragmentActivity under the androidx key. A plain Activity binding does not
     * satisfy it.
     */
    private Binding<FragmentActivity> activity;

    private Binding<StopsActivityState> stopsActivityState;

    private Binding<AppConfig> appConfig;

    private Binding<RemoteAppConfig> remoteAppConfig;

    public ProvideTabsManagerUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.tabs.StopsTabsController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideTabsManagerUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Four requests. The first uses the FragmentActivity key registered by this module.
      activity = (Binding<FragmentActivity>) linker.requestBinding("androidx.fragment.app.FragmentActivity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsTabsController get() {
      // Arguments in parameter order. The resulting singleton also feeds
      // SearchLocationController's adapter directly.
      return module.provideTabsManagerUI(activity.get(), stopsActivityState.get(), appConfig.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries, one per field.
      getBindings.add(activity);
      getBindings.add(stopsActivityState);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds InterstitialActivityController. StopDetailsListController, SortFavouritesDialog,
   * TrackVehicleDialog, FavouriteEditDialog and RunNumberSearcherDialog request it, so they share
   * one controller per graph.
   */
  public static final class ProvideInterstitialActivityControllerProvidesAdapter extends ProvidesBinding<InterstitialActivityController> {
    private final GenericActivityScopeModule module;

    private Binding<AdManager> adManager;

    /**
     * The key is AdmobInterstitialManager even though the field name says ActivityUtil.
     */
    private Binding<AdmobInterstitialManager> admobInterstitialActivityUtil;

    private Binding<Activity> activity;

    public ProvideInterstitialActivityControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideInterstitialActivityController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests, with Activity last. This matches provideInterstitialActivityController's
      // parameter order, where the activity comes after both ad objects.
      adManager = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobInterstitialActivityUtil = (Binding<AdmobInterstitialManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public InterstitialActivityController get() {
      // Passes AdManager, then the interstitial manager, then Activity.
      return module.provideInterstitialActivityController(adManager.get(), admobInterstitialActivityUtil.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries, the same bindings read in get().
      getBindings.add(adManager);
      getBindings.add(admobInterstitialActivityUtil);
      getBindings.add(activity);
    }
  }

  /**
   * Builds the StopListDataFetcherUI that StopListController's adapter takes directly.
   */
  public static final class ProvideStopListDataCollectorUIProvidesAdapter extends ProvidesBinding<StopListDataFetcherUI> {
    private final GenericActivityScopeModule module;

    /**
     * Named collector but keyed on StopListDataFetcher, which is not provided in this file.
     */
    private Binding<StopListDataFetcher> stopListDataCollector;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

    private Binding<Context> context;

    public ProvideStopListDataCollectorUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListDataCollectorUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The fetcher and its notifier are plain keys, and the Context is
      // ForActivity-qualified.
      stopListDataCollector = (Binding<StopListDataFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Activity-qualified context binding
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataFetcherUI get() {
      // Passes fetcher, notifier and ForActivity Context, in provideStopListDataCollectorUI's
      // parameter order.
      return module.provideStopListDataCollectorUI(stopListDataCollector.get(), stopListDataFetcherNotifier.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries, matching the three fields.
      getBindings.add(stopListDataCollector);
      getBindings.add(stopListDataFetcherNotifier);
      getBindings.add(context);
    }
  }

  /**
   * Wraps StopListDataRefresher, which this module also provides, into the StopListDataRefresherUI
   * key that StopListController requests.
   */
  public static final class ProvideStopListDataRefresherUIProvidesAdapter extends ProvidesBinding<StopListDataRefresherUI> {
    private final GenericActivityScopeModule module;
    private Binding<StopListDataRefresher> stopListDataRefresher;

    public ProvideStopListDataRefresherUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListDataRefresherUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request. Linking it links ProvdeStopListDataRefresherProvidesAdapter, which itself
      // needs NextbusRemoteAPI, AppConfig and PredictionsCacheMap.
      stopListDataRefresher = (Binding<StopListDataRefresher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataRefresherUI get() {
      // Passes the single refresher value through to the module method.
      return module.provideStopListDataRefresherUI(stopListDataRefresher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(stopListDataRefresher);
    }
  }

  /**
   * Builds AccurateLocationRetriever from the location helper and a Context. Unlike most adapters
   * nearby, it takes the ForApplication-qualified Context, not the ForActivity one.
   */
  public static final class ProvideMoreAccurateLocationRetrieverProvidesAdapter extends ProvidesBinding<AccurateLocationRetriever> {
    private final GenericActivityScopeModule module;
    /**
     * A direct request for LocationHelperAsyncImpl. Building the retriever therefore builds the
     * helper and its GoogleApiClientLocationWrapper immediately.
     */
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<Context> context;

    public ProvideMoreAccurateLocationRetrieverProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideMoreAccurateLocationRetriever");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Two requests. The second uses the ForApplication qualifier, so it resolves to a different
      // binding from this module's ForActivity Context.
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AccurateLocationRetriever get() {
      // Passes helper then Context, matching provideMoreAccurateLocationRetriever.
      return module.provideMoreAccurateLocationRetriever(locationHelperAsync.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(locationHelperAsync);
      getBindings.add(context);
    }
  }

  /**
   * Builds StopListDataRefresher from the remote API, AppConfig and PredictionsCacheMap.
   * DetailedPredictionsListConverter's adapter requests the same PredictionsCacheMap key, so both
   * read whatever single binding the graph holds for it.
   */
  public static final class ProvdeStopListDataRefresherProvidesAdapter extends ProvidesBinding<StopListDataRefresher> {
    private final GenericActivityScopeModule module;
    private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
    private Binding<AppConfig> appConfig;
    private Binding<PredictionsCacheMap> predictionsCacheMap;

    public ProvdeStopListDataRefresherProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provdeStopListDataRefresher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests, all unqualified. None of these keys is provided in this file.
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataRefresher get() {
      // The call uses the module method spelled provdeStopListDataRefresher, which must keep that
      // exact name for this line to compile.
      return module.provdeStopListDataRefresher(nextbusRemoteAPI.get(), appConfig.get(), predictionsCacheMap.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(appConfig);
      getBindings.add(predictionsCacheMap);
    }
  }

  /**
   * Builds StopsAdapter from eight values: four view-holder binders from this module,
   * StopsActivityState, AppConfig, AlertsManager and a Lazy Activity. StopListController,
   * StopListItemController and, through Lazy, SortFavouritesDialog all reach this one singleton.
   */
  public static final class ProvideStopsAdapterProvidesAdapter extends ProvidesBinding<StopsAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<StopsActivityState> stopsActivityState;
    /**
     * Named for a collapsible header, but the key is ToggleExpandListItemViewHolderBinder, built
     * by provideFavouriteStopGroupListItemViewHolderBinder.
     */
    private Binding<ToggleExpandListItemViewHolderBinder> collapsibleHeaderListItemViewHolderBinder;
    private Binding<NoNearbyStopsHeaderListItemViewHolderBinder> noNearbyStopsHeaderListItemViewHolderBinder;
    private Binding<StopListItemBinder> stopListItemViewHolderBinder;
    /**
     * The same HeaderListItemViewHolderBinder key that StopDetailsRecylerViewAdapter requests, so
     * both adapters share the one singleton binder.
     */
    private Binding<HeaderListItemViewHolderBinder> headerListItemViewHolderBinder;
    private Binding<AppConfig> appConfig;
    private Binding<AlertsManager> alertsManager;
    /**
     * The only Lazy request of Activity in this file. The provider receives a wrapper rather than
     * the activity object.
     */
    private Binding<Lazy<Activity>> activity;

    public ProvideStopsAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopsAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Eight requests, ending with the Lazy Activity key.
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      collapsibleHeaderListItemViewHolderBinder = (Binding<ToggleExpandListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      noNearbyStopsHeaderListItemViewHolderBinder = (Binding<NoNearbyStopsHeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListItemViewHolderBinder = (Binding<StopListItemBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      headerListItemViewHolderBinder = (Binding<HeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key includes the type argument, so Lazy<Activity> is a separate binding from Activity
      // and must be bound under exactly this string.
      activity = (Binding<Lazy<Activity>>) linker.requestBinding("dagger.Lazy<android.app.Activity>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsAdapter get() {
      // Eight positional arguments. The four binders are resolved here, so building StopsAdapter
      // also builds the binders and their own dependencies, such as PredictionFormatter.
      return module.provideStopsAdapter(stopsActivityState.get(), collapsibleHeaderListItemViewHolderBinder.get(), noNearbyStopsHeaderListItemViewHolderBinder.get(), stopListItemViewHolderBinder.get(), headerListItemViewHolderBinder.get(), appConfig.get(), alertsManager.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Eight entries, one per field, the Lazy one included.
      getBindings.add(stopsActivityState);
      getBindings.add(collapsibleHeaderListItemViewHolderBinder);
      getBindings.add(noNearbyStopsHeaderListItemViewHolderBinder);
      getBindings.add(stopListItemViewHolderBinder);
      getBindings.add(headerListItemViewHolderBinder);
      getBindings.add(appConfig);
      getBindings.add(alertsManager);
      getBindings.add(activity);
    }
  }

  /**
   * Builds GroupTagsAdapter from GroupTagBinder alone. GroupTagsController's adapter then requests
   * the result.
   */
  public static final class ProvideGroupTagFiltersAdapterProvidesAdapter extends ProvidesBinding<GroupTagsAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<GroupTagBinder> groupTagBinder;

    public ProvideGroupTagFiltersAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGroupTagFiltersAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request, served by ProvideGroupTagBinderProvidesAdapter.
      groupTagBinder = (Binding<GroupTagBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagsAdapter get() {
      // Passes the binder straight through.
      return module.provideGroupTagFiltersAdapter(groupTagBinder.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(groupTagBinder);
    }
  }

  /**
   * Builds AgencyOrAppAdapter from AppConfig. AgencyOrAppToggleDialog's adapter requests it
   * directly.
   */
  public static final class ProvideAgencyOrAppAdapterProvidesAdapter extends ProvidesBinding<AgencyOrAppAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<AppConfig> appConfig;

    public ProvideAgencyOrAppAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyOrAppAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request for the unqualified AppConfig key.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AgencyOrAppAdapter get() {
      // Passes AppConfig to provideAgencyOrAppAdapter.
      return module.provideAgencyOrAppAdapter(appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(appConfig);
    }
  }

  /**
   * Builds GroupTagBinder from StopsActivityState and the ForApplication Context.
   */
  public static final class ProvideGroupTagBinderProvidesAdapter extends ProvidesBinding<GroupTagBinder> {
    private final GenericActivityScopeModule module;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<Context> context;

    public ProvideGroupTagBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGroupTagBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      // ForApplication-qualified, so a different binding from the ForActivity Context this module
      // provides.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagBinder get() {
      // State first, then Context.
      return module.provideGroupTagBinder(stopsActivityState.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(stopsActivityState);
      getBindings.add(context);
    }
  }

  /**
   * Fifteen dependencies feed provideStopDetailsListItemController, and seven of them are
   * requested as Lazy wrappers, each under its own parameterised key. Adding or removing a
   * parameter means touching the field, attach, get() and getDependencies together.
   */
  public static final class ProvideStopDetailsListItemControllerProvidesAdapter extends ProvidesBinding<DetailedPredictionsListItemController> {
    private final GenericActivityScopeModule module;
    /**
     * The same recycler adapter singleton that StopDetailsListController and
     * ArrivalListItemController request, so all three work on one adapter.
     */
    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<StopDetailsConfig> stopDetailsConfig;
    /**
     * The Lazy requests in this adapter are for VehiclePickerDialog,
     * DestinationArrivalPickerDialogWizard, FavouriteEditDialog, StaticScheduleFirebaseDatabase,
     * StaticScheduleDataManager, StaticScheduleIntroUI, SmsSender and ActivityNavigator.
     */
    private Binding<Lazy<VehiclePickerDialog>> vehiclePickerDialogLazy;
    private Binding<Lazy<DestinationArrivalPickerDialogWizard>> destinationArrivalPickerLazy;
    private Binding<SystemInfo> systemInfo;
    private Binding<AppConfig> appConfig;
    private Binding<Lazy<FavouriteEditDialog>> favouriteEditDialogLazy;
    private Binding<Lazy<StaticScheduleFirebaseDatabase>> staticScheduleFirebaseDatabaseLazy;
    /**
     * Lazy here, but the recycler adapter requested directly in the same get() takes
     * StaticScheduleDataManager directly. Building this controller therefore still produces that
     * manager value, through the adapter's own request.
     */
    private Binding<Lazy<StaticScheduleDataManager>> staticScheduleDataManagerLazy;
    private Binding<Lazy<StaticScheduleIntroUI>> staticScheduleIntroUILazy;
    private Binding<Lazy<SmsSender>> smsSenderLazy;
    /**
     * ForApplication-qualified Context, not the ForActivity one that SmsSender's adapter uses.
     */
    private Binding<Context> context;
    private Binding<Lazy<ActivityNavigator>> activityNavigatorLazy;

    public ProvideStopDetailsListItemControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsListItemController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Fifteen requests in parameter order. The first four are plain and come before the two Lazy
      // dialog keys.
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Each Lazy key names its type argument in full. A Lazy of a type that has no binding
      // under exactly this string fails at link time, not when the value is first used.
      vehiclePickerDialogLazy = (Binding<Lazy<VehiclePickerDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Through this Lazy, building the controller does not build the destination-arrival wizard
      // and its tracker UI, location helper and picker dialog. They are built only when the
      // controller calls get() on the wrapper.
      destinationArrivalPickerLazy = (Binding<Lazy<DestinationArrivalPickerDialogWizard>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard>", GenericActivityScopeModule.class, getClass().getClassLoader());
      systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouriteEditDialogLazy = (Binding<Lazy<FavouriteEditDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleFirebaseDatabaseLazy = (Binding<Lazy<StaticScheduleFirebaseDatabase>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManagerLazy = (Binding<Lazy<StaticScheduleDataManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleIntroUILazy = (Binding<Lazy<StaticScheduleIntroUI>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      smsSenderLazy = (Binding<Lazy<SmsSender>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.util.SmsSender>", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      activityNavigatorLazy = (Binding<Lazy<ActivityNavigator>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.navigation.ActivityNavigator>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsListItemController get() {
      // The arguments must follow the module method's parameter order exactly. The Lazy values
      // are handed over as wrappers, and each is unwrapped only where the controller itself calls
      // it.
      return module.provideStopDetailsListItemController(stopDetailsRecylerViewAdapter.get(), favouritesManager.get(), stopsActivityState.get(), stopDetailsConfig.get(), vehiclePickerDialogLazy.get(), destinationArrivalPickerLazy.get(), systemInfo.get(), appConfig.get(), favouriteEditDialogLazy.get(), staticScheduleFirebaseDatabaseLazy.get(), staticScheduleDataManagerLazy.get(), staticScheduleIntroUILazy.get(), smsSenderLazy.get(), context.get(), activityNavigatorLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Fifteen entries, one for every field, so each Lazy key is validated as well.
      getBindings.add(stopDetailsRecylerViewAdapter);
      getBindings.add(favouritesManager);
      getBindings.add(stopsActivityState);
      getBindings.add(stopDetailsConfig);
      getBindings.add(vehiclePickerDialogLazy);
      getBindings.add(destinationArrivalPickerLazy);
      getBindings.add(systemInfo);
      getBindings.add(appConfig);
      getBindings.add(favouriteEditDialogLazy);
      getBindings.add(staticScheduleFirebaseDatabaseLazy);
      getBindings.add(staticScheduleDataManagerLazy);
      getBindings.add(staticScheduleIntroUILazy);
      getBindings.add(smsSenderLazy);
      getBindings.add(context);
      getBindings.add(activityNavigatorLazy);
    }
  }

  /**
   * Builds ArrivalListItemController from Activity, the shared StopDetailsRecylerViewAdapter,
   * TrackVehicleDialog and SmsSender, all requested directly.
   */
  public static final class ProvideArrivalListItemControllerProvidesAdapter extends ProvidesBinding<ArrivalListItemController> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;
    /**
     * The same TrackVehicleDialog singleton that VehiclePickerDialog's adapter takes.
     */
    private Binding<TrackVehicleDialog> trackVehicleDialog;
    /**
     * Direct request. SmsSender is built from the ForActivity Context when this controller is
     * built, whereas the predictions item controller receives it only through Lazy.
     */
    private Binding<SmsSender> smsSender;

    public ProvideArrivalListItemControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideArrivalListItemController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Four plain requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      trackVehicleDialog = (Binding<TrackVehicleDialog>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      smsSender = (Binding<SmsSender>) linker.requestBinding("com.evtania.transitnow.util.SmsSender", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ArrivalListItemController get() {
      // Four positional arguments in provideArrivalListItemController's order.
      return module.provideArrivalListItemController(activity.get(), stopDetailsRecylerViewAdapter.get(), trackVehicleDialog.get(), smsSender.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(activity);
      getBindings.add(stopDetailsRecylerViewAdapter);
      getBindings.add(trackVehicleDialog);
      getBindings.add(smsSender);
    }
  }

  /**
   * Builds StopDetailsRecylerViewAdapter from three view-holder binders, AlertsManager and
   * StaticScheduleDataManager. Three adapters in this file take the result directly: the
   * predictions item controller, the arrival item controller and StopDetailsListController.
   */
  public static final class ProvideStopDetailsRecylerViewAdapterProvidesAdapter extends ProvidesBinding<StopDetailsRecylerViewAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<DetailedPredictionsViewHolderBinder> detailedPredictionsViewHolderBinder;
    /**
     * The binder from the stops package, shared with StopsAdapter through the singleton flag.
     */
    private Binding<HeaderListItemViewHolderBinder> headerListItemViewHolderBinder;
    private Binding<ArrivalViewHolderBinder> arrivalViewHolderBinder;
    private Binding<AlertsManager> alertsManager;
    private Binding<StaticScheduleDataManager> staticScheduleDataManager;

    public ProvideStopDetailsRecylerViewAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsRecylerViewAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Five requests. The two detailed-predictions and arrival binders come from this module,
      // while AlertsManager and StaticScheduleDataManager come from the rest of the graph.
      detailedPredictionsViewHolderBinder = (Binding<DetailedPredictionsViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      headerListItemViewHolderBinder = (Binding<HeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      arrivalViewHolderBinder = (Binding<ArrivalViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsRecylerViewAdapter get() {
      // Five arguments in parameter order.
      return module.provideStopDetailsRecylerViewAdapter(detailedPredictionsViewHolderBinder.get(), headerListItemViewHolderBinder.get(), arrivalViewHolderBinder.get(), alertsManager.get(), staticScheduleDataManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Five entries.
      getBindings.add(detailedPredictionsViewHolderBinder);
      getBindings.add(headerListItemViewHolderBinder);
      getBindings.add(arrivalViewHolderBinder);
      getBindings.add(alertsManager);
      getBindings.add(staticScheduleDataManager);
    }
  }

  /**
   * Builds DetailedPredictionsViewHolderBinder from seven values, including StopDetailsFormatter
   * and the ForApplication Context.
   */
  public static final class ProvideStopDetailsViewHolderBinderProvidesAdapter extends ProvidesBinding<DetailedPredictionsViewHolderBinder> {
    private final GenericActivityScopeModule module;
    /**
     * The zero-argument formatter singleton from this module.
     */
    private Binding<StopDetailsFormatter> stopDetailsFormatter;
    private Binding<Context> context;
    private Binding<PredictionFormatter> predictionFormatter;
    private Binding<AppConfig> appConfig;
    private Binding<RemoteAppConfig> remoteAppConfig;
    private Binding<SystemInfo> systemInfo;
    private Binding<StaticScheduleDataManager> staticScheduleDataManager;

    public ProvideStopDetailsViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsViewHolderBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Seven requests. Only the Context is qualified, and it uses ForApplication.
      stopDetailsFormatter = (Binding<StopDetailsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsViewHolderBinder get() {
      // Seven positional arguments.
      return module.provideStopDetailsViewHolderBinder(stopDetailsFormatter.get(), context.get(), predictionFormatter.get(), appConfig.get(), remoteAppConfig.get(), systemInfo.get(), staticScheduleDataManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Seven entries.
      getBindings.add(stopDetailsFormatter);
      getBindings.add(context);
      getBindings.add(predictionFormatter);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
      getBindings.add(systemInfo);
      getBindings.add(staticScheduleDataManager);
    }
  }

  /**
   * Builds ArrivalViewHolderBinder from the ForApplication Context and PredictionFormatter.
   */
  public static final class ProvideArrivalViewHolderBinderProvidesAdapter extends ProvidesBinding<ArrivalViewHolderBinder> {
    private final GenericActivityScopeModule module;
    private Binding<Context> context;
    private Binding<PredictionFormatter> predictionFormatter;

    public ProvideArrivalViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideArrivalViewHolderBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ForApplication-qualified Context.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ArrivalViewHolderBinder get() {
      // Context first, then formatter.
      return module.provideArrivalViewHolderBinder(context.get(), predictionFormatter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(context);
      getBindings.add(predictionFormatter);
    }
  }

  /**
   * Provides StopListItemController under the method name provideStopListItemManagerUI. The key
   * comes from the returned type, so the name can differ. Six of its fifteen dependencies are
   * requested as Lazy types.
   */
  public static final class ProvideStopListItemManagerUIProvidesAdapter extends ProvidesBinding<StopListItemController> {
    private final GenericActivityScopeModule module;
    /**
     * The same StopsAdapter that StopListController receives, because the binding is a singleton.
     */
    private Binding<StopsAdapter> stopsAdapter;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<RecentStopsManager> recentStopsManager;
    /**
     * The ActivityNavigator singleton from this module, requested directly here.
     */
    private Binding<ActivityNavigator> navigator;
    private Binding<VibratorHelper> vibratorHelper;
    private Binding<TutorialCoachManager> tutorialCoachManager;
    /**
     * Built from Activity and ActivityNavigator by this module.
     */
    private Binding<NoNearbyStopsRationaleDialog> noNearbyStopsRationaleDialog;
    private Binding<Lazy<FavouriteEditDialog>> favouriteEditDialog;
    private Binding<Lazy<VehiclePickerDialog>> vehiclePickerDialogLazy;
    private Binding<Lazy<AppConfig>> appConfigLazy;
    private Binding<Lazy<SystemInfo>> systemInfoLazy;
    private Binding<Lazy<SmsSender>> smsSenderLazy;
    /**
     * Through this Lazy, building the item controller does not build SortFavouritesDialog. That
     * dialog's adapter requests StopListController directly, and StopListController's adapter
     * requests this item controller directly, so a direct request here would make each of them
     * need the other before it could be built.
     */
    private Binding<Lazy<SortFavouritesDialog>> sortFavouritesManager;
    /**
     * Plain Activity key, listed last to match the method's final parameter.
     */
    private Binding<Activity> activity;

    public ProvideStopListItemManagerUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.StopListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListItemManagerUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Fifteen requests, eight plain and six Lazy, with Activity last.
      stopsAdapter = (Binding<StopsAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      vibratorHelper = (Binding<VibratorHelper>) linker.requestBinding("com.evtania.transitnow.util.VibratorHelper", GenericActivityScopeModule.class, getClass().getClassLoader());
      tutorialCoachManager = (Binding<TutorialCoachManager>) linker.requestBinding("com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      noNearbyStopsRationaleDialog = (Binding<NoNearbyStopsRationaleDialog>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key is the parameterized Lazy type, a binding separate from the plain
      // FavouriteEditDialog key. The field holds a Binding of the Lazy, and get() hands the Lazy
      // itself to the provider method.
      favouriteEditDialog = (Binding<Lazy<FavouriteEditDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Lazy of VehiclePickerDialog, the same key the predictions item controller requests.
      vehiclePickerDialogLazy = (Binding<Lazy<VehiclePickerDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // AppConfig is requested here only through Lazy, while other providers in this module take
      // it directly under the plain key.
      appConfigLazy = (Binding<Lazy<AppConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.config.AppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // SystemInfo is Lazy here, while the predictions item controller and the view-holder binder
      // take it directly.
      systemInfoLazy = (Binding<Lazy<SystemInfo>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.util.SystemInfo>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Lazy SmsSender, as in the predictions item controller.
      smsSenderLazy = (Binding<Lazy<SmsSender>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.util.SmsSender>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The field is named sortFavouritesManager but the key is Lazy of SortFavouritesDialog. The
      // key string decides what is bound, not the field name.
      sortFavouritesManager = (Binding<Lazy<SortFavouritesDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Plain Activity key.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListItemController get() {
      // Fifteen positional arguments. Six of them are Lazy wrappers whose targets are not built by
      // this call.
      return module.provideStopListItemManagerUI(stopsAdapter.get(), stopsActivityState.get(), favouritesManager.get(), recentStopsManager.get(), navigator.get(), vibratorHelper.get(), tutorialCoachManager.get(), noNearbyStopsRationaleDialog.get(), favouriteEditDialog.get(), vehiclePickerDialogLazy.get(), appConfigLazy.get(), systemInfoLazy.get(), smsSenderLazy.get(), sortFavouritesManager.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The list mirrors all fifteen bindings from attach(), including the Lazy ones, so
      // validation checks each key.
      getBindings.add(stopsAdapter);
      getBindings.add(stopsActivityState);
      getBindings.add(favouritesManager);
      getBindings.add(recentStopsManager);
      getBindings.add(navigator);
      getBindings.add(vibratorHelper);
      getBindings.add(tutorialCoachManager);
      getBindings.add(noNearbyStopsRationaleDialog);
      getBindings.add(favouriteEditDialog);
      getBindings.add(vehiclePickerDialogLazy);
      getBindings.add(appConfigLazy);
      getBindings.add(systemInfoLazy);
      getBindings.add(smsSenderLazy);
      getBindings.add(sortFavouritesManager);
      getBindings.add(activity);
    }
  }

  /**
   * Builds NoNearbyStopsRationaleDialog from Activity and ActivityNavigator.
   * StopListItemController's adapter requests it directly.
   */
  public static final class ProvideNoNearbyStopsRationaleDialogProvidesAdapter extends ProvidesBinding<NoNearbyStopsRationaleDialog> {
    private final GenericActivityScopeModule module;
    /**
     * Field declared before activity, while attach() and get() handle activity first. Only the
     * order in get() has to match the method.
     */
    private Binding<ActivityNavigator> navigator;
    private Binding<Activity> activity;

    public ProvideNoNearbyStopsRationaleDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNoNearbyStopsRationaleDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Two requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public NoNearbyStopsRationaleDialog get() {
      // Activity first, then navigator, following provideNoNearbyStopsRationaleDialog.
      return module.provideNoNearbyStopsRationaleDialog(activity.get(), navigator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(navigator);
    }
  }

  /**
   * Registered under the ToggleExpandListItemViewHolderBinder key but built by
   * provideFavouriteStopGroupListItemViewHolderBinder. StopsAdapter's adapter requests the result.
   */
  public static final class ProvideFavouriteStopGroupListItemViewHolderBinderProvidesAdapter extends ProvidesBinding<ToggleExpandListItemViewHolderBinder> {
    private final GenericActivityScopeModule module;
    private Binding<Context> context;
    private Binding<AppConfig> appConfig;

    public ProvideFavouriteStopGroupListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouriteStopGroupListItemViewHolderBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ForApplication-qualified Context.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ToggleExpandListItemViewHolderBinder get() {
      // Context then AppConfig.
      return module.provideFavouriteStopGroupListItemViewHolderBinder(context.get(), appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(context);
      getBindings.add(appConfig);
    }
  }

    /**
     * Builds StopListItemBinder from five values. StopsAdapter's adapter requests it directly. The
     * fields are split, with appConfig first and the other four after the methods. Java allows
     * using fields declared later, and attach() assigns all five before get() can run.
     */
    public static final class ProvideStopListItemViewHolderBinderProvidesAdapter
            extends ProvidesBinding<StopListItemBinder>
            {
        /**
         * Declared apart from the other fields, but used in the same way.
         */
        private Binding<AppConfig> appConfig;

        public ProvideStopListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListItemViewHolderBinder");
            // Here setLibrary runs before the module is stored, which is the reverse of most
            // adapters. The order does not matter, because neither step reads the other.
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Five requests. The Context is ForApplication-qualified, and CrossActivityState is
            // requested unqualified.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            crossActivityState = (Binding<CrossActivityState>) linker.requestBinding("com.evtania.transitnow.activity.CrossActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public StopListItemBinder get() {
            // Five arguments in parameter order.
            return module.provideStopListItemViewHolderBinder(context.get(), stopListItemAdapter.get(), appConfig.get(), crossActivityState.get(), predictionFormatter.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Five entries.
            getBindings.add(context);
            getBindings.add(stopListItemAdapter);
            getBindings.add(appConfig);
            getBindings.add(crossActivityState);
            getBindings.add(predictionFormatter);
        }

        /**
         * Final and assigned in the constructor, so all five methods use the same module instance.
         */
        private final GenericActivityScopeModule module;
        private Binding<Context> context;
        private Binding<StopListItemAdapter> stopListItemAdapter;
        private Binding<CrossActivityState> crossActivityState;
        private Binding<PredictionFormatter> predictionFormatter;
    }

    /**
     * Builds HeaderListItemViewHolderBinder from PredictionFormatter, AppConfig and
     * StopsActivityState. StopsAdapter and StopDetailsRecylerViewAdapter both take this singleton.
     */
    public static final class ProvideHeaderListItemViewHolderBinderProvidesAdapter
            extends ProvidesBinding<HeaderListItemViewHolderBinder>
            {
        /**
         * Declared apart from the other fields; assigned in attach() like them.
         */
        private Binding<AppConfig> appConfig;

        public ProvideHeaderListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideHeaderListItemViewHolderBinder");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Three requests, formatter first.
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public HeaderListItemViewHolderBinder get() {
            // Formatter, AppConfig, state, matching provideHeaderListItemViewHolderBinder.
            return module.provideHeaderListItemViewHolderBinder(predictionFormatter.get(), appConfig.get(), stopsActivityState.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Three entries.
            getBindings.add(predictionFormatter);
            getBindings.add(appConfig);
            getBindings.add(stopsActivityState);
        }

        /**
         * Module reference set in the constructor.
         */
        private final GenericActivityScopeModule module;
        private Binding<PredictionFormatter> predictionFormatter;
        private Binding<StopsActivityState> stopsActivityState;
    }

    /**
     * Registered under the NearbyMapMarkerGenerator key and built by provideTransitIconGenerator
     * from StopsActivityState, the ForApplication Context and PredictionNotificationFormatter. All
     * fields are declared after the methods.
     */
    public static final class ProvideTransitIconGeneratorProvidesAdapter
            extends ProvidesBinding<NearbyMapMarkerGenerator>
            {


        public ProvideTransitIconGeneratorProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideTransitIconGenerator");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Three requests. The Context uses the ForApplication qualifier.
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionNotificationFormatter = (Binding<PredictionNotificationFormatter>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public NearbyMapMarkerGenerator get() {
            // Three positional arguments.
            return module.provideTransitIconGenerator(stopsActivityState.get(), context.get(), predictionNotificationFormatter.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Three entries.
            getBindings.add(stopsActivityState);
            getBindings.add(context);
            getBindings.add(predictionNotificationFormatter);
        }

        /**
         * Fields declared at the end of the class; attach() assigns them before get() runs.
         */
        private final GenericActivityScopeModule module;
        private Binding<StopsActivityState> stopsActivityState;
        private Binding<Context> context;
        private Binding<PredictionNotificationFormatter> predictionNotificationFormatter;
    }

    /**
     * Registered under the StopDetailsMapController key and built by provideVehicleMapUI from nine
     * values. StopDetailsMarkerGenerator and StopsRealmExtractor come from this module.
     */
    public static final class ProvideVehicleMapUIProvidesAdapter
            extends ProvidesBinding<StopDetailsMapController>
            {
        /**
         * Declared apart from the other fields; assigned with them in attach().
         */
        private Binding<StopsRealmExtractor> stopsRealmExtractor;

        public ProvideVehicleMapUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleMapUI");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Nine requests. StopDetailsConfig, DestinationArrivalConfig and PredictionFormatter
            // are plain keys.
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsMarkerGenerator = (Binding<StopDetailsMarkerGenerator>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsRealmExtractor = (Binding<StopsRealmExtractor>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionNotificationFormatter = (Binding<PredictionNotificationFormatter>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The key includes the type argument, so Lazy<RunNumberSearcherConfig> is a separate
            // binding from the plain RunNumberSearcherConfig the marker generator adapter
            // requests. Changing either parameter type needs the matching key string.
            runNumberSearcherConfigLazy = (Binding<Lazy<RunNumberSearcherConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The same DestinationArrivalConfig key that the marker generator, the fetcher UI and
            // the tracker request.
            destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public StopDetailsMapController get() {
            // Nine positional arguments. The Lazy RunNumberSearcherConfig is the seventh.
            return module.provideVehicleMapUI(activity.get(), stopDetailsMarkerGenerator.get(), stopsRealmExtractor.get(), predictionNotificationFormatter.get(), stopDetailsConfig.get(), predictionFormatter.get(), runNumberSearcherConfigLazy.get(), destinationArrivalConfig.get(), remoteAppConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Nine entries.
            getBindings.add(activity);
            getBindings.add(stopDetailsMarkerGenerator);
            getBindings.add(stopsRealmExtractor);
            getBindings.add(predictionNotificationFormatter);
            getBindings.add(stopDetailsConfig);
            getBindings.add(predictionFormatter);
            getBindings.add(runNumberSearcherConfigLazy);
            getBindings.add(destinationArrivalConfig);
            getBindings.add(remoteAppConfig);
        }

        /**
         * Fields declared after the methods; attach() assigns them before any get().
         */
        private final GenericActivityScopeModule module;
        private Binding<Activity> activity;
        private Binding<StopDetailsMarkerGenerator> stopDetailsMarkerGenerator;
        private Binding<PredictionNotificationFormatter> predictionNotificationFormatter;
        private Binding<StopDetailsConfig> stopDetailsConfig;
        private Binding<PredictionFormatter> predictionFormatter;
        private Binding<Lazy<RunNumberSearcherConfig>> runNumberSearcherConfigLazy;
        private Binding<DestinationArrivalConfig> destinationArrivalConfig;
        private Binding<RemoteAppConfig> remoteAppConfig;
    }

    /**
     * Builds RouteConfigPathPersisterUI from the concrete NextbusRealmPersisterImpl and AppConfig.
     * StopDetailsMarkerGenerator's adapter requests the result.
     */
    public static final class ProvidePathPersisterUIProvidesAdapter
            extends ProvidesBinding<RouteConfigPathPersisterUI>
            {
        /**
         * Declared apart from the other field.
         */
        private Binding<AppConfig> appConfig;

        public ProvidePathPersisterUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePathPersisterUI");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Requests the unqualified concrete persister, the same key the @ForRealm
            // NextbusPersisterUI adapter requests.
            nextbusPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public RouteConfigPathPersisterUI get() {
            // Persister then AppConfig.
            return module.providePathPersisterUI(nextbusPersister.get(), appConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Two entries.
            getBindings.add(nextbusPersister);
            getBindings.add(appConfig);
        }

        /**
         * Module and persister fields declared after the methods.
         */
        private final GenericActivityScopeModule module;
        private Binding<NextbusRealmPersisterImpl> nextbusPersister;
    }

    /**
     * Builds StopDetailsMarkerGenerator from eleven values, including RouteConfigPathPersisterUI
     * and StopDetailsFormatter from this module. The map controller's adapter requests the result
     * directly.
     */
    public static final class ProvideStopDetailsMarkerGeneratorProvidesAdapter
            extends ProvidesBinding<StopDetailsMarkerGenerator>
            {
        /**
         * The path persister UI singleton from this module.
         */
        private Binding<RouteConfigPathPersisterUI> routeConfigPathPersisterUI;
        private Binding<RunNumberSearcherConfig> runNumberSearcherConfig;
        /**
         * The same InvokeLimiter key that AgencyDataController, StaticScheduleIntroUI and
         * DataSyncActivityController take directly and CustomerServiceUI takes through Lazy.
         */
        private Binding<InvokeLimiter> invokeLimiter;
        private Binding<DestinationArrivalConfig> destinationArrivalConfig;
        private Binding<ColorGenerator> colorGenerator;

        public ProvideStopDetailsMarkerGeneratorProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsMarkerGenerator");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            // Eleven requests in parameter order. The Context is ForApplication-qualified.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsFormatter = (Binding<StopDetailsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            routeConfigPathPersisterUI = (Binding<RouteConfigPathPersisterUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI", GenericActivityScopeModule.class, getClass().getClassLoader());
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The plain RunNumberSearcherConfig key, unlike the Lazy form the map controller
            // adapter requests. Both must be bound if both adapters are used.
            runNumberSearcherConfig = (Binding<RunNumberSearcherConfig>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The @ForRealm factory, requested directly.
            nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
            // ColorGenerator is also requested by AlertsFormatter's adapter.
            colorGenerator = (Binding<ColorGenerator>) linker.requestBinding("com.evtania.transitnow.uicommon.util.ColorGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Requested as the Lazy wrapper rather than DataSyncSettings itself. The key must
            // keep the type argument to match the module method's parameter.
            dataSyncSettingsLazy = (Binding<Lazy<DataSyncSettings>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.service.datasync.DataSyncSettings>", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Plain RemoteAppConfig key.
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public StopDetailsMarkerGenerator get() {
            // Eleven positional arguments. The Lazy DataSyncSettings is the tenth.
            return module.provideStopDetailsMarkerGenerator(context.get(), stopDetailsFormatter.get(), routeConfigPathPersisterUI.get(), invokeLimiter.get(), appConfig.get(), destinationArrivalConfig.get(), runNumberSearcherConfig.get(), nextbusLocalAPIFactory.get(), colorGenerator.get(), dataSyncSettingsLazy.get(), remoteAppConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Eleven entries.
            getBindings.add(context);
            getBindings.add(stopDetailsFormatter);
            getBindings.add(routeConfigPathPersisterUI);
            getBindings.add(invokeLimiter);
            getBindings.add(appConfig);
            getBindings.add(destinationArrivalConfig);
            getBindings.add(runNumberSearcherConfig);
            getBindings.add(nextbusLocalAPIFactory);
            getBindings.add(colorGenerator);
            getBindings.add(dataSyncSettingsLazy);
            getBindings.add(remoteAppConfig);
        }

        /**
         * Fields declared after the methods; attach() assigns them first.
         */
        private final GenericActivityScopeModule module;
        private Binding<Context> context;
        private Binding<StopDetailsFormatter> stopDetailsFormatter;
        private Binding<AppConfig> appConfig;
        private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
        private Binding<Lazy<DataSyncSettings>> dataSyncSettingsLazy;
        private Binding<RemoteAppConfig> remoteAppConfig;
    }

  public static final class ProvideStopDetailsExtractorProvidesAdapter extends ProvidesBinding<StopsRealmExtractor> {
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

    private Binding<AppConfig> appConfig;

    private Binding<RemoteAppConfig> remoteAppConfig;

    /**
     * The module field comes after the bindings here, which is only a matter of layout.
     */
    private final GenericActivityScopeModule module;

    public ProvideStopDetailsExtractorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsExtractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests, the qualified factory first.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsRealmExtractor get() {
      // Factory, AppConfig, RemoteAppConfig.
      return module.provideStopDetailsExtractor(nextbusLocalAPIFactory.get(), appConfig.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds DetailedPredictionsListConverter from five values. It shares the PredictionsCacheMap
   * key with StopListDataRefresher's adapter.
   */
  public static final class ProvideStopDetailsListConverterProvidesAdapter extends ProvidesBinding<DetailedPredictionsListConverter> {
    private Binding<AppConfig> appConfig;

    private Binding<FavouritesManager> favouritesManager;

    private Binding<StopDetailsConfig> stopDetailsConfig;

    /**
     * TTCNightTimeFilter is requested only here in this file.
     */
    private Binding<TTCNightTimeFilter> ttcNightTimeFilter;

    private Binding<PredictionsCacheMap> predictionsCacheMap;

    private final GenericActivityScopeModule module;

    public ProvideStopDetailsListConverterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsListConverter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Five requests, all unqualified.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      ttcNightTimeFilter = (Binding<TTCNightTimeFilter>) linker.requestBinding("com.evtania.transitnow.location.TTCNightTimeFilter", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsListConverter get() {
      // Five positional arguments.
      return module.provideStopDetailsListConverter(appConfig.get(), favouritesManager.get(), stopDetailsConfig.get(), ttcNightTimeFilter.get(), predictionsCacheMap.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Five entries.
      getBindings.add(appConfig);
      getBindings.add(favouritesManager);
      getBindings.add(stopDetailsConfig);
      getBindings.add(ttcNightTimeFilter);
      getBindings.add(predictionsCacheMap);
    }
  }

  /**
   * Builds StopDetailsListController from thirteen values. Five of them come from this module: the
   * recycler adapter, the list converter, the two item controllers and the interstitial
   * controller. The recycler adapter is a singleton that both item controllers also take, so the
   * list controller and its item controllers act on one adapter.
   */
  public static final class ProvideStopDetailsListUIProvidesAdapter extends ProvidesBinding<StopDetailsListController> {
    private Binding<Activity> activity;

    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;

    private Binding<DetailedPredictionsListConverter> detailedPredictionsListConverter;

    private Binding<DetailedPredictionsListItemController> detailedPredictionsListItemController;

    private Binding<ArrivalListItemController> arrivalListItemController;

    /**
     * The same AlertsFirebaseDatabase key that AlertsFetcherUI's adapter takes.
     */
    private Binding<AlertsFirebaseDatabase> alertsFirebase;

    private Binding<StaticScheduleNotifier> staticScheduleNotifier;

    private Binding<AlertsNotifier> alertsNotifier;

    /**
     * Named for an application util but keyed on AdManager.
     */
    private Binding<AdManager> admobApplicationUtil;

    /**
     * RateAppDelayedPromoter is taken directly, while SocialMediaDelayedPromoter comes in through
     * Lazy.
     */
    private Binding<RateAppDelayedPromoter> rateAppDelayedPromoter;

    private Binding<Lazy<SocialMediaDelayedPromoter>> socialMediaDelayedPromoterLazy;

    private Binding<InterstitialActivityController> interstitialActivityController;

    /**
     * StaticScheduleController is not provided in this file and must come from the rest of the
     * graph.
     */
    private Binding<StaticScheduleController> staticScheduleController;

    private final GenericActivityScopeModule module;

    public ProvideStopDetailsListUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsListUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Thirteen requests. Only the social-media promoter uses a Lazy key.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      detailedPredictionsListConverter = (Binding<DetailedPredictionsListConverter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      detailedPredictionsListItemController = (Binding<DetailedPredictionsListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", GenericActivityScopeModule.class, getClass().getClassLoader());
      arrivalListItemController = (Binding<ArrivalListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsFirebase = (Binding<AlertsFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleNotifier = (Binding<StaticScheduleNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsNotifier = (Binding<AlertsNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobApplicationUtil = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      rateAppDelayedPromoter = (Binding<RateAppDelayedPromoter>) linker.requestBinding("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The requested key includes the type argument. The linker therefore looks for a binding of
      // Lazy over SocialMediaDelayedPromoter, not for a SocialMediaDelayedPromoter binding.
      socialMediaDelayedPromoterLazy = (Binding<Lazy<SocialMediaDelayedPromoter>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter>", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleController = (Binding<StaticScheduleController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsListController get() {
      // Thirteen positional arguments. Building the list controller builds both item controllers,
      // and through them the view-holder binders, the dialogs requested directly and the rate-app
      // promoter.
      return module.provideStopDetailsListUI(activity.get(), stopDetailsRecylerViewAdapter.get(), detailedPredictionsListConverter.get(), detailedPredictionsListItemController.get(), arrivalListItemController.get(), alertsFirebase.get(), staticScheduleNotifier.get(), alertsNotifier.get(), admobApplicationUtil.get(), rateAppDelayedPromoter.get(), socialMediaDelayedPromoterLazy.get(), interstitialActivityController.get(), staticScheduleController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Thirteen entries.
      getBindings.add(activity);
      getBindings.add(stopDetailsRecylerViewAdapter);
      getBindings.add(detailedPredictionsListConverter);
      getBindings.add(detailedPredictionsListItemController);
      getBindings.add(arrivalListItemController);
      getBindings.add(alertsFirebase);
      getBindings.add(staticScheduleNotifier);
      getBindings.add(alertsNotifier);
      getBindings.add(admobApplicationUtil);
      getBindings.add(rateAppDelayedPromoter);
      getBindings.add(socialMediaDelayedPromoterLazy);
      getBindings.add(interstitialActivityController);
      getBindings.add(staticScheduleController);
    }
  }

  /**
   * Builds StopDetailsFetcher from NextbusRemoteAPI, AppConfig and RemoteAppConfig. The fetcher
   * UI, DestinationArrivalTracker and DestinationArrivalApproximatorAlgo all take this one
   * singleton.
   */
  public static final class ProvidePredictionsFetcherProvidesAdapter extends ProvidesBinding<StopDetailsFetcher> {
    private Binding<NextbusRemoteAPI> nextbusRemoteAPI;

    private Binding<AppConfig> appConfig;

    private Binding<RemoteAppConfig> remoteAppConfig;

    private final GenericActivityScopeModule module;

    public ProvidePredictionsFetcherProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePredictionsFetcher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three unqualified requests.
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsFetcher get() {
      // Three positional arguments.
      return module.providePredictionsFetcher(nextbusRemoteAPI.get(), appConfig.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds StopDetailsFetcherUI from the fetcher, the destination-arrival tracker, its notifier
   * and DestinationArrivalConfig. FriendVehicleTrackerDialog's adapter requests the result.
   */
  public static final class ProvidePredictionsFetcherUIProvidesAdapter extends ProvidesBinding<StopDetailsFetcherUI> {
    private Binding<StopDetailsFetcher> stopDetailsFetcher;

    /**
     * DestinationArrivalTracker also takes StopDetailsFetcher, so the tracker and this UI share
     * the same fetcher singleton.
     */
    private Binding<DestinationArrivalTracker> destinationArrivalTracker;

    private Binding<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifier;

    private Binding<DestinationArrivalConfig> destinationArrivalConfig;

    private final GenericActivityScopeModule module;

    public ProvidePredictionsFetcherUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePredictionsFetcherUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Four requests. The tracker and its notifier come from this module.
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTracker = (Binding<DestinationArrivalTracker>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerNotifier = (Binding<DestinationArrivalTrackerNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsFetcherUI get() {
      // Four positional arguments.
      return module.providePredictionsFetcherUI(stopDetailsFetcher.get(), destinationArrivalTracker.get(), destinationArrivalTrackerNotifier.get(), destinationArrivalConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(stopDetailsFetcher);
      getBindings.add(destinationArrivalTracker);
      getBindings.add(destinationArrivalTrackerNotifier);
      getBindings.add(destinationArrivalConfig);
    }
  }

  /**
   * Builds StopPickerDialog from twelve values. Three of them are Lazy: BasicInputDialog,
   * SubwayPredictionsApi and LocationHelperAsyncImpl.
   */
  public static final class ProvideStopPickerProvidesAdapter extends ProvidesBinding<StopPickerDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    /**
     * The same picker recycler adapter singleton that every other picker dialog here receives.
     */
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<ActivityNavigator> navigator;
    private Binding<RecentStopsManager> recentStopsManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<GenericPickerBaseItemNextbusConverter> genericPickerBaseItemNextbusConverter;
    /**
     * Named for a vehicle input capturer, but the key is Lazy of BasicInputDialog, the singleton
     * this module provides.
     */
    private Binding<Lazy<BasicInputDialog>> vehicleInputCapturerDialogLazy;
    private Binding<Lazy<SubwayPredictionsApi>> subwayPredictionsApiLazy;
    private Binding<Lazy<LocationHelperAsyncImpl>> locationHelperAsyncLazy;
    private Binding<RemoteAppConfig> remoteAppConfig;

    public ProvideStopPickerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.search.StopPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopPicker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Twelve requests, eight of them plain before the Lazy ones.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerBaseItemNextbusConverter = (Binding<GenericPickerBaseItemNextbusConverter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // These three keys include the Lazy wrapper, so they resolve to bindings for Lazy of each
      // type, not the type itself. provideStopPicker therefore receives Lazy values for these
      // three parameters.
      vehicleInputCapturerDialogLazy = (Binding<Lazy<BasicInputDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.BasicInputDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      subwayPredictionsApiLazy = (Binding<Lazy<SubwayPredictionsApi>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi>", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsyncLazy = (Binding<Lazy<LocationHelperAsyncImpl>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.location.LocationHelperAsyncImpl>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Plain RemoteAppConfig, the last argument.
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopPickerDialog get() {
      // Twelve positional arguments in provideStopPicker's order.
      return module.provideStopPicker(activity.get(), nextbusLocalAPIFactory.get(), appConfig.get(), genericPickerRecyclerAdapter.get(), navigator.get(), recentStopsManager.get(), stopsActivityState.get(), genericPickerBaseItemNextbusConverter.get(), vehicleInputCapturerDialogLazy.get(), subwayPredictionsApiLazy.get(), locationHelperAsyncLazy.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Twelve entries.
      getBindings.add(activity);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(navigator);
      getBindings.add(recentStopsManager);
      getBindings.add(stopsActivityState);
      getBindings.add(genericPickerBaseItemNextbusConverter);
      getBindings.add(vehicleInputCapturerDialogLazy);
      getBindings.add(subwayPredictionsApiLazy);
      getBindings.add(locationHelperAsyncLazy);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds GenericPickerBaseItemNextbusConverter from AppConfig, the ForApplication Context and
   * PredictionFormatter. The friend-tracker assistant picker and StopPickerDialog share the
   * result.
   */
  public static final class ProvideGenericPickerBaseItemNextbusConverterProvidesAdapter extends ProvidesBinding<GenericPickerBaseItemNextbusConverter> {
    private final GenericActivityScopeModule module;
    private Binding<AppConfig> appConfig;
    private Binding<Context> context;
    private Binding<PredictionFormatter> predictionFormatter;

    public ProvideGenericPickerBaseItemNextbusConverterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGenericPickerBaseItemNextbusConverter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The Context is ForApplication-qualified.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerBaseItemNextbusConverter get() {
      // AppConfig, Context, formatter.
      return module.provideGenericPickerBaseItemNextbusConverter(appConfig.get(), context.get(), predictionFormatter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(appConfig);
      getBindings.add(context);
      getBindings.add(predictionFormatter);
    }
  }

  /**
   * Builds FriendVehicleTrackerDialog from eleven values, all direct. Building it therefore builds
   * BasicInputDialog, the assistant picker, the destination-arrival tracker UI and notifier, and
   * StopDetailsFetcherUI immediately.
   */
  public static final class ProvideVehicleTrackerDialogProvidesAdapter extends ProvidesBinding<FriendVehicleTrackerDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<BasicInputDialog> basicInputDialog;
    private Binding<FriendVehicleTrackerAssistantPickerDialog> friendVehicleTrackerAssistantPickerDialog;
    /**
     * The same DestinationArrivalTrackerUI singleton that DestinationArrivalPickerDialogWizard
     * receives.
     */
    private Binding<DestinationArrivalTrackerUI> destinationArrivalTrackerUI;
    private Binding<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifier;
    /**
     * Pulls in the fetcher UI and, through it, StopDetailsFetcher and DestinationArrivalTracker.
     */
    private Binding<StopDetailsFetcherUI> stopDetailsFetcherUI;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<ActivityNavigator> navigator;
    private Binding<RecentStopsManager> recentStopsManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<AppConfig> appConfig;

    public ProvideVehicleTrackerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleTrackerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Eleven requests. The factory is the @ForRealm one.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      basicInputDialog = (Binding<BasicInputDialog>) linker.requestBinding("com.evtania.transitnow.uicommon.BasicInputDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      friendVehicleTrackerAssistantPickerDialog = (Binding<FriendVehicleTrackerAssistantPickerDialog>) linker.requestBinding("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerUI = (Binding<DestinationArrivalTrackerUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerNotifier = (Binding<DestinationArrivalTrackerNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsFetcherUI = (Binding<StopDetailsFetcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public FriendVehicleTrackerDialog get() {
      // Eleven positional arguments in provideVehicleTrackerDialog's order.
      return module.provideVehicleTrackerDialog(activity.get(), basicInputDialog.get(), friendVehicleTrackerAssistantPickerDialog.get(), destinationArrivalTrackerUI.get(), destinationArrivalTrackerNotifier.get(), stopDetailsFetcherUI.get(), nextbusLocalAPIFactory.get(), navigator.get(), recentStopsManager.get(), stopsActivityState.get(), appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Eleven entries.
      getBindings.add(activity);
      getBindings.add(basicInputDialog);
      getBindings.add(friendVehicleTrackerAssistantPickerDialog);
      getBindings.add(destinationArrivalTrackerUI);
      getBindings.add(destinationArrivalTrackerNotifier);
      getBindings.add(stopDetailsFetcherUI);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(navigator);
      getBindings.add(recentStopsManager);
      getBindings.add(stopsActivityState);
      getBindings.add(appConfig);
    }
  }

  /**
   * Registered under the BasicInputDialog key and built by provideVehicleInputDialogCapturer from
   * the Activity alone.
   */
  public static final class ProvideVehicleInputDialogCapturerProvidesAdapter extends ProvidesBinding<BasicInputDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;

    public ProvideVehicleInputDialogCapturerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.BasicInputDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleInputDialogCapturer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request for the plain Activity key.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public BasicInputDialog get() {
      // Passes the activity through.
      return module.provideVehicleInputDialogCapturer(activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(activity);
    }
  }

  /**
   * Provides SortFavouritesDialog through provideSortFavouritesManager. StopsAdapter arrives
   * wrapped in Lazy, while StopListController and the other dependencies are passed directly.
   */
  public static final class ProvideSortFavouritesManagerProvidesAdapter extends ProvidesBinding<SortFavouritesDialog> {
    /**
     * Module reference shared with every other adapter built in getBindings().
     */
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<InterstitialActivityController> interstitialActivityController;
    /**
     * Lazy of StopsAdapter, so building this dialog does not itself build StopsAdapter.
     */
    private Binding<Lazy<StopsAdapter>> stopsAdapterLazy;
    /**
     * A direct request. StopListController's adapter reaches this dialog only through
     * StopListItemController's Lazy, which keeps the two from needing each other during
     * construction.
     */
    private Binding<StopListController> stopListController;

    public ProvideSortFavouritesManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSortFavouritesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six requests. The Lazy StopsAdapter key is fifth.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsAdapterLazy = (Binding<Lazy<StopsAdapter>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter>", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SortFavouritesDialog get() {
      // Six positional arguments. The wrapper is passed unopened.
      return module.provideSortFavouritesManager(activity.get(), favouritesManager.get(), stopsActivityState.get(), interstitialActivityController.get(), stopsAdapterLazy.get(), stopListController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(stopsActivityState);
      getBindings.add(interstitialActivityController);
      getBindings.add(stopsAdapterLazy);
      getBindings.add(stopListController);
    }
  }

  /**
   * Unlike the stop picker, this adapter requests LocationHelperAsyncImpl directly, without Lazy,
   * so the two resolve through different keys.
   */
  public static final class ProvideDestinationArrivalPickerProvidesAdapter extends ProvidesBinding<DestinationArrivalPickerDialogWizard> {
    /**
     * Module reference, assigned once in the constructor.
     */
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    /**
     * The same DestinationArrivalTrackerUI singleton that FriendVehicleTrackerDialog takes.
     */
    private Binding<DestinationArrivalTrackerUI> destinationArrivalTrackerUI;
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<GoogleApiClientLocationWrapper> googleApiClientLocationWrapper;
    /**
     * DestinationArrivalPickerDialog from this module, built on the shared picker recycler
     * adapter.
     */
    private Binding<DestinationArrivalPickerDialog> destinationArrivalPickerDialog;
    /**
     * BasicInputDialog requested directly, the same singleton the friend-tracker dialog uses.
     */
    private Binding<BasicInputDialog> basicInputDialog;

    public ProvideDestinationArrivalPickerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalPicker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six plain requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerUI = (Binding<DestinationArrivalTrackerUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      googleApiClientLocationWrapper = (Binding<GoogleApiClientLocationWrapper>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalPickerDialog = (Binding<DestinationArrivalPickerDialog>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      basicInputDialog = (Binding<BasicInputDialog>) linker.requestBinding("com.evtania.transitnow.uicommon.BasicInputDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalPickerDialogWizard get() {
      // Six positional arguments. This call runs only when some holder asks for the wizard; the
      // predictions item controller holds it through Lazy.
      return module.provideDestinationArrivalPicker(activity.get(), destinationArrivalTrackerUI.get(), locationHelperAsync.get(), googleApiClientLocationWrapper.get(), destinationArrivalPickerDialog.get(), basicInputDialog.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(activity);
      getBindings.add(destinationArrivalTrackerUI);
      getBindings.add(locationHelperAsync);
      getBindings.add(googleApiClientLocationWrapper);
      getBindings.add(destinationArrivalPickerDialog);
      getBindings.add(basicInputDialog);
    }
  }

  /**
   * Builds ChangeStopDialog from Activity and the shared picker recycler adapter.
   */
  public static final class ProvideChangeStopDialogProvidesAdapter extends ProvidesBinding<ChangeStopDialog> {
    private Binding<Activity> activity;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private final GenericActivityScopeModule module;

    public ProvideChangeStopDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.ChangeStopDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideChangeStopDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Two requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ChangeStopDialog get() {
      // Activity then recycler adapter.
      return module.provideChangeStopDialog(activity.get(), genericPickerRecyclerAdapter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(genericPickerRecyclerAdapter);
    }
  }

  /**
   * Builds DestinationArrivalTrackerUI from the tracker notifier, the tracker and the ForActivity
   * Context.
   */
  public static final class ProvideDestinationArrivalTrackerUIProvidesAdapter extends ProvidesBinding<DestinationArrivalTrackerUI> {
    private Binding<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifier;
    private Binding<DestinationArrivalTracker> destinationArrivalTracker;
    private Binding<Context> context;
    private final GenericActivityScopeModule module;

    public ProvideDestinationArrivalTrackerUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalTrackerUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      destinationArrivalTrackerNotifier = (Binding<DestinationArrivalTrackerNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTracker = (Binding<DestinationArrivalTracker>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker", GenericActivityScopeModule.class, getClass().getClassLoader());
      // ForActivity-qualified, the Context this module provides itself.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalTrackerUI get() {
      // Notifier, tracker, Context: notifier first, unlike the field order in some other adapters.
      return module.provideDestinationArrivalTrackerUI(destinationArrivalTrackerNotifier.get(), destinationArrivalTracker.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(destinationArrivalTrackerNotifier);
      getBindings.add(destinationArrivalTracker);
      getBindings.add(context);
    }
  }

  /**
   * Builds DestinationArrivalTracker from StopDetailsFetcher, DestinationArrivalApproximatorAlgo
   * and DestinationArrivalConfig. The approximator itself also takes StopDetailsFetcher, so both
   * hold the same fetcher.
   */
  public static final class ProvideDestinationArrivalTrackerProvidesAdapter extends ProvidesBinding<DestinationArrivalTracker> {
    private Binding<StopDetailsFetcher> stopDetailsFetcher;
    private Binding<DestinationArrivalApproximatorAlgo> destinationArrivalApproximatorAlgo;
    private Binding<DestinationArrivalConfig> destinationArrivalConfig;
    private final GenericActivityScopeModule module;

    public ProvideDestinationArrivalTrackerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The fetcher and the approximator come from this module.
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalApproximatorAlgo = (Binding<DestinationArrivalApproximatorAlgo>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalTracker get() {
      // Three positional arguments.
      return module.provideDestinationArrivalTracker(stopDetailsFetcher.get(), destinationArrivalApproximatorAlgo.get(), destinationArrivalConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(stopDetailsFetcher);
      getBindings.add(destinationArrivalApproximatorAlgo);
      getBindings.add(destinationArrivalConfig);
    }
  }

  public static final class ProvideDestinationArrivalApproximatorAlgoProvidesAdapter extends ProvidesBinding<DestinationArrivalApproximatorAlgo> {
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    private Binding<StopDetailsFetcher> stopDetailsFetcher;
    private final GenericActivityScopeModule module;

    public ProvideDestinationArrivalApproximatorAlgoProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalApproximatorAlgo");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The factory key is qualified.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalApproximatorAlgo get() {
      // Factory, AppConfig, fetcher.
      return module.provideDestinationArrivalApproximatorAlgo(nextbusLocalAPIFactory.get(), appConfig.get(), stopDetailsFetcher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(stopDetailsFetcher);
    }
  }

  /**
   * Zero-argument provider for DestinationArrivalTrackerNotifier. The tracker UI, the fetcher UI
   * and the friend-tracker dialog all receive this one singleton.
   */
  public static final class ProvideDestinationArrivalTrackerNotifierProvidesAdapter extends ProvidesBinding<DestinationArrivalTrackerNotifier> {
    private final GenericActivityScopeModule module;

    public ProvideDestinationArrivalTrackerNotifierProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalTrackerNotifier");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DestinationArrivalTrackerNotifier get() {
      // No graph values are read.
      return module.provideDestinationArrivalTrackerNotifier();
    }
  }

  /**
   * Builds TrackVehicleDialog from Activity, three prediction helpers, PredictionSoundPlayer and
   * InterstitialActivityController. VehiclePickerDialog and ArrivalListItemController share the
   * result.
   */
  public static final class ProvideTrackVehicleDialogProvidesAdapter extends ProvidesBinding<TrackVehicleDialog> {
    private Binding<Activity> activity;
    private Binding<PredictionAlarmManager> predictionAlarmManager;
    private Binding<TrackVehicleDialogManager> trackVehicleDialogManager;
    private Binding<PredictionTimerManager> predictionTimerManager;
    private Binding<PredictionSoundPlayer> predictionSoundPlayer;
    private Binding<InterstitialActivityController> interstitialActivityController;
    private final GenericActivityScopeModule module;

    public ProvideTrackVehicleDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideTrackVehicleDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six requests. The last is the interstitial controller from this module.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionAlarmManager = (Binding<PredictionAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.PredictionAlarmManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      trackVehicleDialogManager = (Binding<TrackVehicleDialogManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionSoundPlayer = (Binding<PredictionSoundPlayer>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public TrackVehicleDialog get() {
      // Six positional arguments.
      return module.provideTrackVehicleDialog(activity.get(), predictionAlarmManager.get(), trackVehicleDialogManager.get(), predictionTimerManager.get(), predictionSoundPlayer.get(), interstitialActivityController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(activity);
      getBindings.add(predictionAlarmManager);
      getBindings.add(trackVehicleDialogManager);
      getBindings.add(predictionTimerManager);
      getBindings.add(predictionSoundPlayer);
      getBindings.add(interstitialActivityController);
    }
  }

  /**
   * Registered under the GenericPickerRecyclerAdapter key and built by
   * provideStopPickerRecyclerAdapter. It is the one adapter object that every picker dialog here
   * receives within a graph.
   */
  public static final class ProvideStopPickerRecyclerAdapterProvidesAdapter extends ProvidesBinding<GenericPickerRecyclerAdapter> {
    private Binding<GenericPickerListItemViewHolderBinder> genericPickerListItemViewHolderBinder;
    private final GenericActivityScopeModule module;

    public ProvideStopPickerRecyclerAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopPickerRecyclerAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request, served by GenericPickerListItemHolderBinderProvidesAdapter.
      genericPickerListItemViewHolderBinder = (Binding<GenericPickerListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerRecyclerAdapter get() {
      // Passes the binder through.
      return module.provideStopPickerRecyclerAdapter(genericPickerListItemViewHolderBinder.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(genericPickerListItemViewHolderBinder);
    }
  }

  /**
   * Builds GenericPickerListItemViewHolderBinder from the ForApplication Context alone.
   */
  public static final class GenericPickerListItemHolderBinderProvidesAdapter extends ProvidesBinding<GenericPickerListItemViewHolderBinder> {
    private Binding<Context> context;
    private final GenericActivityScopeModule module;

    public GenericPickerListItemHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "genericPickerListItemHolderBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ForApplication-qualified Context.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerListItemViewHolderBinder get() {
      // Calls the module method genericPickerListItemHolderBinder, which has no "provide" prefix.
      return module.genericPickerListItemHolderBinder(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(context);
    }
  }

  /**
   * Builds AlertsFetcherUI from six values, including AlertsFormatter from this module and the
   * ForApplication Context.
   */
  public static final class ProvideAlertFetcherUIProvidesAdapter extends ProvidesBinding<AlertsFetcherUI> {
    private Binding<AlertsFirebaseDatabase> alertsFirebaseDatabase;
    private Binding<Context> context;
    private Binding<AppConfig> appConfig;
    private Binding<AlertsFormatter> alertsFormatter;
    private Binding<AlertsManager> alertsManager;
    private Binding<AlertsNotificationLauncher> alertsNotificationLauncher;
    private final GenericActivityScopeModule module;

    public ProvideAlertFetcherUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.alerts.AlertsFetcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAlertFetcherUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six requests. Only the Context is qualified.
      alertsFirebaseDatabase = (Binding<AlertsFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsFormatter = (Binding<AlertsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.alerts.AlertsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsNotificationLauncher = (Binding<AlertsNotificationLauncher>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AlertsFetcherUI get() {
      // Six positional arguments.
      return module.provideAlertFetcherUI(alertsFirebaseDatabase.get(), context.get(), appConfig.get(), alertsFormatter.get(), alertsManager.get(), alertsNotificationLauncher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(alertsFirebaseDatabase);
      getBindings.add(context);
      getBindings.add(appConfig);
      getBindings.add(alertsFormatter);
      getBindings.add(alertsManager);
      getBindings.add(alertsNotificationLauncher);
    }
  }

  /**
   * Builds AlertsFormatter from ColorGenerator, the same key the marker generator requests.
   */
  public static final class ProvideAlertsFormatterProvidesAdapter extends ProvidesBinding<AlertsFormatter> {
    private Binding<ColorGenerator> colorGenerator;
    private final GenericActivityScopeModule module;

    public ProvideAlertsFormatterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.alerts.AlertsFormatter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAlertsFormatter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request.
      colorGenerator = (Binding<ColorGenerator>) linker.requestBinding("com.evtania.transitnow.uicommon.util.ColorGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AlertsFormatter get() {
      // Passes the color generator through.
      return module.provideAlertsFormatter(colorGenerator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(colorGenerator);
    }
  }

  /**
   * Builds StopDetailsConfig from PreferenceAccess. The predictions item controller, the list
   * converter, the map controller and the run-number dialog share this singleton.
   */
  public static final class ProvideStopDetailsConfigProvidesAdapter extends ProvidesBinding<StopDetailsConfig> {
    private Binding<PreferenceAccess> preferenceAccess;
    private final GenericActivityScopeModule module;

    public ProvideStopDetailsConfigProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request for PreferenceAccess, which is not provided in this file.
      preferenceAccess = (Binding<PreferenceAccess>) linker.requestBinding("com.evtania.transitnow.config.PreferenceAccess", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsConfig get() {
      // Passes preference access through.
      return module.provideStopDetailsConfig(preferenceAccess.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(preferenceAccess);
    }
  }

  /**
   * Binding for CustomerServiceUI, built from the current Activity, the FavouritesManager and a
   * Lazy around InvokeLimiter.
   */
  public static final class ProvideCustomerServiceUIProvidesAdapter extends ProvidesBinding<CustomerServiceUI> {
    /**
     * Module reference, set once in the constructor.
     */
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    /**
     * Plain FavouritesManager key, requested directly.
     */
    private Binding<FavouritesManager> favouritesManager;
    private Binding<Lazy<InvokeLimiter>> invokeLimiterLazy;

    public ProvideCustomerServiceUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.CustomerServiceUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideCustomerServiceUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The last names the Lazy type.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key names the Lazy wrapper type, so get() hands the provider a Lazy and not an
      // InvokeLimiter. Changing the provider parameter to a plain InvokeLimiter also requires
      // changing this key to the bare type name.
      invokeLimiterLazy = (Binding<Lazy<InvokeLimiter>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.util.InvokeLimiter>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public CustomerServiceUI get() {
      // Three positional arguments. RateAppDelayedPromoter and SocialMediaDelayedPromoter reach
      // this result only through Lazy, while AgencyOrAppToggleDialog takes it directly.
      return module.provideCustomerServiceUI(activity.get(), favouritesManager.get(), invokeLimiterLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(invokeLimiterLazy);
    }
  }

  /**
   * Builds LocationHelperAsyncImpl from GoogleApiClientLocationWrapper and Activity. It is
   * requested directly by AccurateLocationRetriever, DestinationArrivalPickerDialogWizard and
   * AdmobActivityUtil, and through Lazy by the stop and subway pickers.
   */
  public static final class ProvideLocationHelperAsyncImplProvidesAdapter extends ProvidesBinding<LocationHelperAsyncImpl> {
    private final GenericActivityScopeModule module;
    private Binding<GoogleApiClientLocationWrapper> googleApiClientLocationWrapper;
    private Binding<Activity> activity;

    public ProvideLocationHelperAsyncImplProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.location.LocationHelperAsyncImpl", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideLocationHelperAsyncImpl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Two requests. The wrapper comes from this module.
      googleApiClientLocationWrapper = (Binding<GoogleApiClientLocationWrapper>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public LocationHelperAsyncImpl get() {
      // Wrapper then Activity.
      return module.provideLocationHelperAsyncImpl(googleApiClientLocationWrapper.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(googleApiClientLocationWrapper);
      getBindings.add(activity);
    }
  }

  /**
   * Builds GoogleApiClientLocationWrapper from GoogleApiClientLocationFactory. StopListController,
   * LocationHelperAsyncImpl and the destination-arrival wizard all take this singleton.
   */
  public static final class ProvideGoogleApiClientLocationWrapperProvidesAdapter extends ProvidesBinding<GoogleApiClientLocationWrapper> {
    private final GenericActivityScopeModule module;
    private Binding<GoogleApiClientLocationFactory> googleApiClientLocationFactory;

    public ProvideGoogleApiClientLocationWrapperProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGoogleApiClientLocationWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request, for a key not provided in this file.
      googleApiClientLocationFactory = (Binding<GoogleApiClientLocationFactory>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GoogleApiClientLocationWrapper get() {
      // Passes the factory through.
      return module.provideGoogleApiClientLocationWrapper(googleApiClientLocationFactory.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(googleApiClientLocationFactory);
    }
  }

  /**
   * LegacyTNTFavImporter takes StopsActivityState directly, not through Lazy. The state binding
   * is therefore built no later than the importer itself.
   */
  public static final class ProvideLegacyTNTFavImporterProvidesAdapter extends ProvidesBinding<LegacyTNTFavImporter> {
    /**
     * Module reference used by get().
     */
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;

    public ProvideLegacyTNTFavImporterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.LegacyTNTFavImporter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideLegacyTNTFavImporter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Four plain requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public LegacyTNTFavImporter get() {
      // Activity, AppConfig, FavouritesManager, state.
      return module.provideLegacyTNTFavImporter(activity.get(), appConfig.get(), favouritesManager.get(), stopsActivityState.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(favouritesManager);
      getBindings.add(stopsActivityState);
    }
  }

  /**
   * Builds SmsSender from the ForActivity Context. ArrivalListItemController takes it directly,
   * and the two list-item controllers take it through Lazy.
   */
  public static final class ProvideSmsSenderProvidesAdapter extends ProvidesBinding<SmsSender> {
    private final GenericActivityScopeModule module;
    /**
     * Named activityContext, and indeed bound to the ForActivity-qualified key rather than
     * ForApplication.
     */
    private Binding<Context> activityContext;

    public ProvideSmsSenderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.util.SmsSender", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSmsSender");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One qualified request.
      activityContext = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SmsSender get() {
      // Passes the Context through.
      return module.provideSmsSender(activityContext.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(activityContext);
    }
  }

  /**
   * Builds AdmobActivityUtil from Activity, LocationHelperAsyncImpl and RemoteAppConfig.
   * StopsBannerController's adapter requests the result.
   */
  public static final class ProvideAdmobUtilProvidesAdapter extends ProvidesBinding<AdmobActivityUtil> {
    private final GenericActivityScopeModule module;
    /**
     * Plain Activity binding, named context.
     */
    private Binding<Activity> context;
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<RemoteAppConfig> remoteAppConfig;

    public ProvideAdmobUtilProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAdmobUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The location helper is requested directly, so building this util builds
      // the helper.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AdmobActivityUtil get() {
      // Three positional arguments.
      return module.provideAdmobUtil(context.get(), locationHelperAsync.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(context);
      getBindings.add(locationHelperAsync);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds BillingConfig from the ForActivity Context. BillingPurchaseRestorer's adapter requests
   * the result.
   */
  public static final class ProvideBillingConfigProvidesAdapter extends ProvidesBinding<BillingConfig> {
    private final GenericActivityScopeModule module;
    private Binding<Context> context;

    public ProvideBillingConfigProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.billing.BillingConfig", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideBillingConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ForActivity-qualified.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public BillingConfig get() {
      // Passes the Context through.
      return module.provideBillingConfig(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(context);
    }
  }

  /**
   * Builds StopsBannerController from AdmobActivityUtil, RemoteAppConfig and AdManager.
   */
  public static final class ProvideStopsBannerControllerProvidesAdapter extends ProvidesBinding<StopsBannerController> {
    private final GenericActivityScopeModule module;
    private Binding<AdmobActivityUtil> admobActivityUtil;
    private Binding<RemoteAppConfig> remoteAppConfig;
    /**
     * Named for an application util but keyed on AdManager, as in the list controller adapter.
     */
    private Binding<AdManager> admobApplicationUtil;

    public ProvideStopsBannerControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.banner.StopsBannerController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopsBannerController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three requests. The first is served by this module.
      admobActivityUtil = (Binding<AdmobActivityUtil>) linker.requestBinding("com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobApplicationUtil = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsBannerController get() {
      // Three positional arguments.
      return module.provideStopsBannerController(admobActivityUtil.get(), remoteAppConfig.get(), admobApplicationUtil.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(admobActivityUtil);
      getBindings.add(remoteAppConfig);
      getBindings.add(admobApplicationUtil);
    }
  }

  /**
   * Builds FavouriteEditDialog from six values. StopsActivityState is the only one wrapped in
   * Lazy. The two list-item controllers hold this dialog only through Lazy.
   */
  public static final class ProvideFavouriteEditDialogProvidesAdapter extends ProvidesBinding<FavouriteEditDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    /**
     * The shared interstitial controller singleton.
     */
    private Binding<InterstitialActivityController> interstitialActivityController;
    private Binding<Lazy<StopsActivityState>> stopsActivityStateLazy;

    public ProvideFavouriteEditDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouriteEditDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six requests. The Lazy state key is last.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      // As with the InvokeLimiter case above, the provider receives a Lazy around
      // StopsActivityState, and this key must stay in step with that parameter's declared type.
      stopsActivityStateLazy = (Binding<Lazy<StopsActivityState>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.StopsActivityState>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public FavouriteEditDialog get() {
      // Six positional arguments.
      return module.provideFavouriteEditDialog(activity.get(), favouritesManager.get(), nextbusLocalAPIFactory.get(), appConfig.get(), interstitialActivityController.get(), stopsActivityStateLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(interstitialActivityController);
      getBindings.add(stopsActivityStateLazy);
    }
  }

  /**
   * Registered under the ShareAppPromoDialog key and built by providePromoManager from the
   * Activity alone.
   */
  public static final class ProvidePromoManagerProvidesAdapter extends ProvidesBinding<ShareAppPromoDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;

    public ProvidePromoManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePromoManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // One request.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ShareAppPromoDialog get() {
      // Passes the activity through.
      return module.providePromoManager(activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // One entry.
      getBindings.add(activity);
    }
  }

  /**
   * Builds TTCOperatorPromoter from Activity, AppConfig and ActivityNavigator.
   */
  public static final class ProvideTtcOperatorPromoterProvidesAdapter extends ProvidesBinding<TTCOperatorPromoter> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<ActivityNavigator> navigator;

    public ProvideTtcOperatorPromoterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideTtcOperatorPromoter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Three plain requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public TTCOperatorPromoter get() {
      // Three positional arguments.
      return module.provideTtcOperatorPromoter(activity.get(), appConfig.get(), navigator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(navigator);
    }
  }

  /**
   * Builds RunNumberSearcherDialog from six values. RunNumberSearcherUI comes from this module,
   * and RunNumberSearcherConfig is requested directly.
   */
  public static final class ProvideRunNumberSearcherDialogProvidesAdapter extends ProvidesBinding<RunNumberSearcherDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<RunNumberSearcherUI> runNumberSearcherUI;
    private Binding<ActivityNavigator> navigator;
    private Binding<StopDetailsConfig> stopDetailsConfig;
    /**
     * The plain RunNumberSearcherConfig key, the same one the marker generator takes directly.
     */
    private Binding<RunNumberSearcherConfig> runNumberSearcherConfig;
    private Binding<InterstitialActivityController> interstitialActivityController;

    public ProvideRunNumberSearcherDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcherDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Six requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      runNumberSearcherUI = (Binding<RunNumberSearcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      runNumberSearcherConfig = (Binding<RunNumberSearcherConfig>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public RunNumberSearcherDialog get() {
      // Six positional arguments.
      return module.provideRunNumberSearcherDialog(activity.get(), runNumberSearcherUI.get(), navigator.get(), stopDetailsConfig.get(), runNumberSearcherConfig.get(), interstitialActivityController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Six entries.
      getBindings.add(activity);
      getBindings.add(runNumberSearcherUI);
      getBindings.add(navigator);
      getBindings.add(stopDetailsConfig);
      getBindings.add(runNumberSearcherConfig);
      getBindings.add(interstitialActivityController);
    }
  }

  /**
   * Builds the unqualified NavPromoter from Activity and AppConfig.
   */
  public static final class ProvideNavPromoterProvidesAdapter extends ProvidesBinding<NavPromoter> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvideNavPromoterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.NavPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavPromoter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NavPromoter get() {
      // Activity then AppConfig.
      return module.provideNavPromoter(activity.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  /**
   * Builds NavPromoterGeneric under the NavPromoterDedux-qualified key, from the same two inputs
   * as NavPromoter. Requests must carry that qualifier to reach it.
   */
  public static final class ProvideNavPromoterDediuxProvidesAdapter extends ProvidesBinding<NavPromoterGeneric> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvideNavPromoterDediuxProvidesAdapter(GenericActivityScopeModule module) {
      // The qualifier is part of the key, so a bare NavPromoterGeneric request would not match
      // this binding.
      super("@com.evtania.transitnow.dagger.annotations.NavPromoterDedux()/com.evtania.transitnow.activity.stops.NavPromoterGeneric", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavPromoterDediux");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NavPromoterGeneric get() {
      // Calls provideNavPromoterDediux with Activity and AppConfig.
      return module.provideNavPromoterDediux(activity.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  /**
   * Builds NextbusSystemStatusAlerter from RemoteAppConfig, Activity, AppConfig and a Lazy
   * SnackBarRenderer.
   */
  public static final class ProvideNextbusSystemStatusAlerterProvidesAdapter extends ProvidesBinding<NextbusSystemStatusAlerter> {
    private final GenericActivityScopeModule module;

    private Binding<RemoteAppConfig> remoteAppConfig;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<Lazy<SnackBarRenderer>> snackBarRendererLazy;

    public ProvideNextbusSystemStatusAlerterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNextbusSystemStatusAlerter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Four requests. RemoteAppConfig comes first, matching the method.
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Keyed on the Lazy wrapper rather than on SnackBarRenderer itself. The graph needs a
      // binding for this full generic key, with the type argument spelled exactly as here.
      snackBarRendererLazy = (Binding<Lazy<SnackBarRenderer>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.SnackBarRenderer>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NextbusSystemStatusAlerter get() {
      // Arguments follow the parameter order of provideNextbusSystemStatusAlerter: remote config,
      // activity, app config, then the Lazy renderer.
      return module.provideNextbusSystemStatusAlerter(remoteAppConfig.get(), activity.get(), appConfig.get(), snackBarRendererLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(remoteAppConfig);
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(snackBarRendererLazy);
    }
  }

  /**
   * Builds FavouriteBranchesMigrator from Activity and a Lazy FavouritesManager.
   */
  public static final class ProvideFavouriteBranchesMigratorProvidesAdapter extends ProvidesBinding<FavouriteBranchesMigrator> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<Lazy<FavouritesManager>> favouritesManagerLazy;

    public ProvideFavouriteBranchesMigratorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouriteBranchesMigrator");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two requests. The second is the same Lazy FavouritesManager key that AgencyDataController
      // requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManagerLazy = (Binding<Lazy<FavouritesManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.favourites.FavouritesManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public FavouriteBranchesMigrator get() {
      // Activity then the wrapper.
      return module.provideFavouriteBranchesMigrator(activity.get(), favouritesManagerLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(favouritesManagerLazy);
    }
  }

  /**
   * Registered under the RateAppDelayedPromoter key and built by provideRateAppDialog.
   * StopDetailsListController requests it directly.
   */
  public static final class ProvideRateAppDialogProvidesAdapter extends ProvidesBinding<RateAppDelayedPromoter> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    /**
     * Lazy CustomerServiceUI, so building the promoter does not build the customer-service UI.
     */
    private Binding<Lazy<CustomerServiceUI>> customerServiceUIlazy;
    /**
     * RemoteAppConfig through Lazy here, while most adapters take it directly.
     */
    private Binding<Lazy<RemoteAppConfig>> remoteAppConfigLazy;

    public ProvideRateAppDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRateAppDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Three requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      customerServiceUIlazy = (Binding<Lazy<CustomerServiceUI>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.CustomerServiceUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfigLazy = (Binding<Lazy<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.config.RemoteAppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RateAppDelayedPromoter get() {
      // Activity followed by two wrappers.
      return module.provideRateAppDialog(activity.get(), customerServiceUIlazy.get(), remoteAppConfigLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(activity);
      getBindings.add(customerServiceUIlazy);
      getBindings.add(remoteAppConfigLazy);
    }
  }

  /**
   * Requests the same three keys as the rate-app adapter, so both promoters receive whatever
   * Activity, Lazy<CustomerServiceUI> and Lazy<RemoteAppConfig> the graph binds for those keys.
   */
  public static final class ProvideSocialMediaDelayedPromoterProvidesAdapter extends ProvidesBinding<SocialMediaDelayedPromoter> {
    /**
     * Module reference set in the constructor.
     */
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<Lazy<CustomerServiceUI>> customerServiceUIlazy;
    private Binding<Lazy<RemoteAppConfig>> remoteAppConfigLazy;

    public ProvideSocialMediaDelayedPromoterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSocialMediaDelayedPromoter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Three requests, the same keys in the same order as the rate-app adapter.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      customerServiceUIlazy = (Binding<Lazy<CustomerServiceUI>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.CustomerServiceUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfigLazy = (Binding<Lazy<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.config.RemoteAppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public SocialMediaDelayedPromoter get() {
      // Activity followed by two wrappers. StopDetailsListController holds this result only
      // through Lazy.
      return module.provideSocialMediaDelayedPromoter(activity.get(), customerServiceUIlazy.get(), remoteAppConfigLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(activity);
      getBindings.add(customerServiceUIlazy);
      getBindings.add(remoteAppConfigLazy);
    }
  }

  /**
   * Builds SearchLocationController from a Lazy PlaceAutocompleteWrapper, StopListController,
   * StopsTabsController and a Lazy SearchLocationNotifier. StopListController is built by
   * ProvideStopListUIManagerProvidesAdapter and StopsTabsController by
   * ProvideTabsManagerUIProvidesAdapter, both in this adapter class.
   */
  public static final class ProvideSearchLocationControllerProvidesAdapter extends ProvidesBinding<SearchLocationController> {
    private final GenericActivityScopeModule module;

    /**
     * Lazy of PlaceAutocompleteWrapper, whose direct binding this module also provides.
     */
    private Binding<Lazy<PlaceAutocompleteWrapper>> placeAutocompleteWrapper;
    /**
     * Requested directly rather than through Lazy, so get() obtains both controllers each time it
     * builds a SearchLocationController. Neither controller is bound in this module.
     */
    private Binding<StopListController> stopListController;
    /**
     * The tabs singleton, also built from the FragmentActivity key.
     */
    private Binding<StopsTabsController> stopsTabsController;
    /**
     * Lazy SearchLocationNotifier, a key not provided in this file.
     */
    private Binding<Lazy<SearchLocationNotifier>> searchLocationNotifier;

    public ProvideSearchLocationControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.newLocation.SearchLocationController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSearchLocationController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Four requests, alternating Lazy and plain keys.
      placeAutocompleteWrapper = (Binding<Lazy<PlaceAutocompleteWrapper>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper>", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsTabsController = (Binding<StopsTabsController>) linker.requestBinding("com.evtania.transitnow.activity.stops.tabs.StopsTabsController", GenericActivityScopeModule.class, getClass().getClassLoader());
      searchLocationNotifier = (Binding<Lazy<SearchLocationNotifier>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public SearchLocationController get() {
      // Four positional arguments in provideSearchLocationController's order.
      return module.provideSearchLocationController(placeAutocompleteWrapper.get(), stopListController.get(), stopsTabsController.get(), searchLocationNotifier.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(placeAutocompleteWrapper);
      getBindings.add(stopListController);
      getBindings.add(stopsTabsController);
      getBindings.add(searchLocationNotifier);
    }
  }

  /**
   * Builds PlaceAutocompleteWrapper from Activity and AppConfig. SearchLocationController holds it
   * only through Lazy.
   */
  public static final class ProvidePlaceAutocompleteWrapperProvidesAdapter extends ProvidesBinding<PlaceAutocompleteWrapper> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvidePlaceAutocompleteWrapperProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePlaceAutocompleteWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two requests.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public PlaceAutocompleteWrapper get() {
      // Activity then AppConfig.
      return module.providePlaceAutocompleteWrapper(activity.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  public static final class ProvideRunNumberSearcherProvidesAdapter extends ProvidesBinding<RunNumberSearcher> {
    private final GenericActivityScopeModule module;

    private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    /**
     * The sync location helper is a separate key from the async helper this module provides.
     */
    private Binding<LocationHelperSyncImpl> locationHelperSync;

    public ProvideRunNumberSearcherProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Four requests. The factory is qualified.
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperSync = (Binding<LocationHelperSyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RunNumberSearcher get() {
      // Four positional arguments.
      return module.provideRunNumberSearcher(nextbusRemoteAPI.get(), nextbusLocalAPIFactory.get(), appConfig.get(), locationHelperSync.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Four entries.
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(locationHelperSync);
    }
  }

  /**
   * Builds RunNumberSearcherUI from Activity and RunNumberSearcher.
   */
  public static final class ProvideRunNumberSearcherUIProvidesAdapter extends ProvidesBinding<RunNumberSearcherUI> {
    private final GenericActivityScopeModule module;

    /**
     * Plain Activity binding, named context.
     */
    private Binding<Activity> context;
    private Binding<RunNumberSearcher> runNumberSearcher;

    public ProvideRunNumberSearcherUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcherUI");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two requests.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      runNumberSearcher = (Binding<RunNumberSearcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RunNumberSearcherUI get() {
      // Activity then searcher.
      return module.provideRunNumberSearcherUI(context.get(), runNumberSearcher.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Two entries.
      getBindings.add(context);
      getBindings.add(runNumberSearcher);
    }
  }

  /**
   * Builds BillingPurchaseRestorer from the ForActivity Context, AppConfig and BillingConfig from
   * this module.
   */
  public static final class ProvideBillingPurchaseRestorerProvidesAdapter extends ProvidesBinding<BillingPurchaseRestorer> {
    private final GenericActivityScopeModule module;

    private Binding<Context> context;
    private Binding<AppConfig> appConfig;
    private Binding<BillingConfig> billingConfig;

    public ProvideBillingPurchaseRestorerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.billing.BillingPurchaseRestorer", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideBillingPurchaseRestorer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Three requests. The Context is ForActivity-qualified.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      billingConfig = (Binding<BillingConfig>) linker.requestBinding("com.evtania.transitnow.activity.billing.BillingConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public BillingPurchaseRestorer get() {
      // Three positional arguments.
      return module.provideBillingPurchaseRestorer(context.get(), appConfig.get(), billingConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Three entries.
      getBindings.add(context);
      getBindings.add(appConfig);
      getBindings.add(billingConfig);
    }
  }

    /**
     * Builds FavouritesImporter from Activity, FavouriteBackupManager and StopsActivityState.
     * getDependencies comes before get() here and its parameters are named set and set2, which
     * changes nothing about behaviour.
     */
    public static final class ProvideFavouritesImporterProvidesAdapter extends ProvidesBinding<FavouritesImporter> {
        private Binding<Activity> activity;
        private Binding<FavouriteBackupManager> favouriteBackupManager;
        private Binding<StopsActivityState> stopsActivityState;
        private final GenericActivityScopeModule module;

        public ProvideFavouritesImporterProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.favourites.FavouritesImporter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouritesImporter");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Three plain requests.
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            favouriteBackupManager = (Binding<FavouriteBackupManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteBackupManager", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        /**
         * The first set receives the three bindings get() reads. The second set, for
         * members-injection dependencies, stays empty, as in every adapter in this file.
         */
        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(activity);
            set.add(favouriteBackupManager);
            set.add(stopsActivityState);
        }

        @Override
        public FavouritesImporter get() {
            // Activity, backup manager, state.
            return module.provideFavouritesImporter(activity.get(), favouriteBackupManager.get(), stopsActivityState.get());
        }
    }

    /**
     * Builds StaticScheduleIntroUI from InvokeLimiter and Activity. The predictions item
     * controller holds the result only through Lazy.
     */
    public static final class ProvideStaticScheduleIntroUIProvidesAdapter extends ProvidesBinding<StaticScheduleIntroUI> {
        private Binding<InvokeLimiter> invokeLimiter;
        private Binding<Activity> activity;
        private final GenericActivityScopeModule module;

        public ProvideStaticScheduleIntroUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStaticScheduleIntroUI");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Two requests, InvokeLimiter first.
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // Two entries.
            set.add(invokeLimiter);
            set.add(activity);
        }

        @Override
        public StaticScheduleIntroUI get() {
            // InvokeLimiter then Activity, matching provideStaticScheduleIntroUI.
            return module.provideStaticScheduleIntroUI(invokeLimiter.get(), activity.get());
        }
    }

    /**
     * Registered under the AgencyOrAppToggleDialog key and built by provideToggleAgencyAppDialog
     * from six direct values. Building it builds AgencyOrAppAdapter, AgencyDataController and
     * CustomerServiceUI if the graph has not built them yet.
     */
    public static final class ProvideToggleAgencyAppDialogProvidesAdapter extends ProvidesBinding<AgencyOrAppToggleDialog> {
        private Binding<Activity> activity;
        private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
        private Binding<AgencyOrAppAdapter> agencyOrAppAdapter;
        private Binding<AppConfig> appConfig;
        private Binding<AgencyDataController> agencyDataController;
        private Binding<CustomerServiceUI> customerServiceUI;
        private final GenericActivityScopeModule module;

        public ProvideToggleAgencyAppDialogProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideToggleAgencyAppDialog");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Six requests. The factory is @ForRealm.
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
            agencyOrAppAdapter = (Binding<AgencyOrAppAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            agencyDataController = (Binding<AgencyDataController>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", GenericActivityScopeModule.class, getClass().getClassLoader());
            customerServiceUI = (Binding<CustomerServiceUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.CustomerServiceUI", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // Six entries.
            set.add(activity);
            set.add(nextbusLocalAPIFactory);
            set.add(agencyOrAppAdapter);
            set.add(appConfig);
            set.add(agencyDataController);
            set.add(customerServiceUI);
        }

        @Override
        public AgencyOrAppToggleDialog get() {
            // Six positional arguments.
            return module.provideToggleAgencyAppDialog(activity.get(), nextbusLocalAPIFactory.get(), agencyOrAppAdapter.get(), appConfig.get(), agencyDataController.get(), customerServiceUI.get());
        }
    }

    /**
     * Registered under the SubwayDetailsPackageFetcher key and built by
     * provideSubwayPredictionsFetcherUI from SubwayPredictionsApi.
     */
    public static final class ProvideSubwayPredictionsFetcherUIProvidesAdapter extends ProvidesBinding<SubwayDetailsPackageFetcher> {
        private Binding<SubwayPredictionsApi> subwayPredictionsApi;
        private final GenericActivityScopeModule module;

        public ProvideSubwayPredictionsFetcherUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSubwayPredictionsFetcherUI");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // One request, for the plain SubwayPredictionsApi key.
            subwayPredictionsApi = (Binding<SubwayPredictionsApi>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // One entry.
            set.add(subwayPredictionsApi);
        }

        @Override
        public SubwayDetailsPackageFetcher get() {
            // Passes the API through.
            return module.provideSubwayPredictionsFetcherUI(subwayPredictionsApi.get());
        }
    }

    /**
     * Builds SubwayPlatformHelper from the Activity alone.
     */
    public static final class ProvideSubwayPlatformHelperProvidesAdapter extends ProvidesBinding<SubwayPlatformHelper> {
        private Binding<Activity> activity;
        private final GenericActivityScopeModule module;

        public ProvideSubwayPlatformHelperProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSubwayPlatformHelper");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // One request.
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // One entry.
            set.add(activity);
        }

        @Override
        public SubwayPlatformHelper get() {
            // Passes the activity through.
            return module.provideSubwayPlatformHelper(activity.get());
        }
    }

    /**
     * Builds DataSyncActivityUI from DataSyncActivityController, Activity and a Lazy RealmConfig.
     */
    public static final class ProvideDataSyncActivityUIProvidesAdapter extends ProvidesBinding<DataSyncActivityUI> {
        /**
         * The controller singleton built by the adapter that follows.
         */
        private Binding<DataSyncActivityController> dataSyncActivityController;
        private Binding<Activity> activity;
        private Binding<Lazy<RealmConfig>> realmConfigLazy;
        private final GenericActivityScopeModule module;

        public ProvideDataSyncActivityUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDataSyncActivityUI");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Three requests, the controller first.
            dataSyncActivityController = (Binding<DataSyncActivityController>) linker.requestBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The requested key is the Lazy wrapper type itself, not RealmConfig. A plain
            // RealmConfig binding alone does not match it.
            realmConfigLazy = (Binding<Lazy<RealmConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.config.RealmConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // Three entries.
            set.add(dataSyncActivityController);
            set.add(activity);
            set.add(realmConfigLazy);
        }

        @Override
        public DataSyncActivityUI get() {
            // realmConfigLazy.get() hands over the Lazy wrapper, not a RealmConfig. The module
            // method receives that wrapper as its third argument.
            return module.provideDataSyncActivityUI(dataSyncActivityController.get(), activity.get(), realmConfigLazy.get());
        }
    }

    /**
     * Builds DataSyncActivityController from seven direct values, including DataSyncSettings and
     * the ForActivity Context. DataSyncActivityUI's adapter requests the result.
     */
    public static final class ProvideDataSyncActivityControllerProvidesAdapter extends ProvidesBinding<DataSyncActivityController> {
        private Binding<AppConfig> appConfig;
        private Binding<RemoteAppConfig> remoteAppConfig;
        /**
         * Plain DataSyncSettings key. The marker generator asks for the same type only through
         * Lazy.
         */
        private Binding<DataSyncSettings> dataSyncSettings;
        private Binding<DataSyncProcessor> dataSyncProcessor;
        private Binding<DataSyncFirebaseDatabase> dataSyncFirebaseDatabase;
        private Binding<Context> context;
        private Binding<InvokeLimiter> invokeLimiter;
        private final GenericActivityScopeModule module;

        public ProvideDataSyncActivityControllerProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDataSyncActivityController");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Seven requests. Only the Context is qualified.
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncProcessor = (Binding<DataSyncProcessor>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncProcessor", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncFirebaseDatabase = (Binding<DataSyncFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // Seven entries.
            set.add(appConfig);
            set.add(remoteAppConfig);
            set.add(dataSyncSettings);
            set.add(dataSyncProcessor);
            set.add(dataSyncFirebaseDatabase);
            set.add(context);
            set.add(invokeLimiter);
        }

        @Override
        public DataSyncActivityController get() {
            // Seven positional arguments in provideDataSyncActivityController's order.
            return module.provideDataSyncActivityController(appConfig.get(), remoteAppConfig.get(), dataSyncSettings.get(), dataSyncProcessor.get(), dataSyncFirebaseDatabase.get(), context.get(), invokeLimiter.get());
        }
    }
}
