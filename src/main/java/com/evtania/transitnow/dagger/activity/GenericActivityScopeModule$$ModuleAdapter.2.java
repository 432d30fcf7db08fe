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

/**
 * Registers every provider method of GenericActivityScopeModule with a Dagger 1 object graph under
 * a string key, so the graph can call the module directly instead of finding the methods by
 * reflection. Each key must match, character for character, the key that injection sites and other
 * bindings ask for.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  @Override
  public void getBindings(BindingsGroup map,
      com.evtania.transitnow.dagger.activity.GenericActivityScopeModule module) {
    // Qualified keys take the form "@Qualifier()/type". This binding is therefore separate from a
    // plain "android.content.Context" binding, and only requests carrying the same qualifier reach
    // it.
    map.contributeProvidesBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    // ProvideNavigatorProvidesAdapter.attach requests exactly this key, so the navigator depends
    // on this string staying as it is.
    map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    map.contributeProvidesBinding("androidx.fragment.app.FragmentActivity", new ProvideFragmentActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI", new ProvideAgencyDataValidatorProvidesAdapter(module));
    // The ForRealm qualifier is part of the key, so an unqualified request for NextbusPersisterUI
    // will not resolve to this binding.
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
    // The qualifier keeps this NavPromoterGeneric binding apart from any unqualified binding of
    // the same type.
    map.contributeProvidesBinding("@com.evtania.transitnow.dagger.annotations.NavPromoterDedux()/com.evtania.transitnow.activity.stops.NavPromoterGeneric", new ProvideNavPromoterDediuxProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.newLocation.SearchLocationController", new ProvideSearchLocationControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper", new ProvidePlaceAutocompleteWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator", new ProvideFavouriteBranchesMigratorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.favourites.FavouritesImporter", new ProvideFavouritesImporterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI", new ProvideStaticScheduleIntroUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog", new ProvideToggleAgencyAppDialogProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher", new ProvideSubwayPredictionsFetcherUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper", new ProvideSubwayPlatformHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI", new ProvideDataSyncActivityUIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController", new ProvideDataSyncActivityControllerProvidesAdapter(module));
  }

  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final GenericActivityScopeModule module;

    public ProvideActivityContextProvidesAdapter(GenericActivityScopeModule module) {
      // The arguments are the key, the singleton flag, the module class and the method name. The
      // last two only label this binding in graph error messages. Because singleton is true, the
      // graph calls provideActivityContext at most once per graph holding this module and hands
      // out that one Context afterwards.
      super("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideActivityContext");
      this.module = module;
      // A library binding may go unused by any injection site without graph validation reporting
      // it. The same holds for every adapter below.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // This binding declares no dependencies, so the module method must produce the Context from
      // state the module already holds.
      return module.provideActivityContext();
    }
  }

  /**
   * Binds the plain Activity type. ActivityNavigator is built from it, so the instance returned
   * here is the one the navigator works with.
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
      return module.provideActivity();
    }
  }

  /**
   * FragmentActivity gets its own key. A request for Activity never resolves to this binding, and
   * a request for FragmentActivity never resolves to the Activity binding.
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
      return module.provideFragmentActivity();
    }
  }

  /**
   * The only adapter shown that needs another binding. It has to be linked before get() can run.
   */
  public static final class ProvideNavigatorProvidesAdapter extends ProvidesBinding<ActivityNavigator> {
    private final GenericActivityScopeModule module;

    /**
     * Stays null until attach runs. Calling get() before linking fails on this field.
     */
    private Binding<Activity> context;

    public ProvideNavigatorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.navigation.ActivityNavigator", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavigator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Runs during linking. The requested key must equal the Activity key contributed in
      // getBindings. The module class is passed so that a missing binding is reported against this
      // module, and the class loader is used to resolve the key's type. The cast holds because the
      // key names android.app.Activity.
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ActivityNavigator get() {
      // The Activity binding is a singleton, so every call hands provideNavigator the same
      // Activity. Because this binding is also a singleton, the graph normally calls this method
      // only once anyway.
      return module.provideNavigator(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the Activity binding to the graph so validation can check it exists and detect
      // cycles. If it were left out, a missing Activity binding would surface only when get()
      // runs.
      getBindings.add(context);
    }
  }

  /**
   * No dependencies, so SchedulesAdapter is built entirely inside the module method. With the
   * singleton flag, one adapter is shared by everything in the graph that injects it.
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
      return module.provideSchedulesAdapter();
    }
  }

  /**
   * Unlike the other adapters shown, this one lists its type in the imports, so the generic
   * parameter and the key string must be kept in step with that import.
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
      return module.provideNoNearbyStopsHeaderListItemViewHolderBinder();
    }
  }

  /**
   * The key here is the fully qualified StopDetailsFormatter name. Moving the class to another
   * package means updating this string together with the import, or lookups will miss.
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
      return module.provideStopDetailsFormatter();
    }
  }

}
