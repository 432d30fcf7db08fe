package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Holds one provider binding per provides-method of GenericActivityScopeModule. Dependencies are
 * looked up by key string, so each key here must match, character for character, the key under
 * which that type is bound elsewhere in the graph. Moving or renaming a class without updating
 * these strings breaks linking.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  public static final class ProvideStopListDataRefresherUIProvidesAdapter extends ProvidesBinding<StopListDataRefresherUI> {
    private final GenericActivityScopeModule module;
    private Binding<StopListDataRefresher> stopListDataRefresher;

    public ProvideStopListDataRefresherUIProvidesAdapter(GenericActivityScopeModule module) {
      // The arguments are the provided key, the singleton flag, the module class name and the
      // provides-method name. Because the flag is true, the graph keeps the first instance it
      // builds, and every consumer in one graph shares a single StopListDataRefresherUI.
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListDataRefresherUI");
      this.module = module;
      // Marks the binding as a library binding, so full-graph validation does not report it when
      // nothing in the graph consumes it.
      setLibrary(true);
    }

    /**
     * Resolves the dependency bindings and must run before get(). Until it runs,
     * stopListDataRefresher is null and get() throws NullPointerException.
     */
    @Override
    public void attach(Linker linker) {
      // StopListDataRefresher is supplied by ProvdeStopListDataRefresherProvidesAdapter in this
      // same module, so this binding depends on that one.
      stopListDataRefresher = (Binding<StopListDataRefresher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataRefresherUI get() {
      return module.provideStopListDataRefresherUI(stopListDataRefresher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Every binding requested in attach must also be added here, because validation walks these
      // sets to find missing bindings and cycles, and a binding left out is never checked.
      // injectMembersBindings stays empty because the dependencies are only consumed through
      // get().
      getBindings.add(stopListDataRefresher);
    }
  }

  public static final class ProvideMoreAccurateLocationRetrieverProvidesAdapter extends ProvidesBinding<AccurateLocationRetriever> {
    private final GenericActivityScopeModule module;
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<Context> context;

    public ProvideMoreAccurateLocationRetrieverProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.AccurateLocationRetriever", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideMoreAccurateLocationRetriever");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key carries the ForApplication qualifier, so this resolves to the Context bound under
      // that qualifier, not to an unqualified Context binding.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.janeroe.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AccurateLocationRetriever get() {
      return module.provideMoreAccurateLocationRetriever(locationHelperAsync.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationHelperAsync);
      getBindings.add(context);
    }
  }

  /**
   * Builds the StopListDataRefresher that the StopListDataRefresherUI binding above wraps. Since
   * both bindings are singletons, the UI wrapper and any other consumer in one graph share one
   * refresher.
   */
  public static final class ProvdeStopListDataRefresherProvidesAdapter extends ProvidesBinding<StopListDataRefresher> {
    private final GenericActivityScopeModule module;
    private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
    private Binding<AppConfig> appConfig;
    private Binding<PredictionsCacheMap> predictionsCacheMap;

    public ProvdeStopListDataRefresherProvidesAdapter(GenericActivityScopeModule module) {
      // The method name string matches the module method provdeStopListDataRefresher exactly as it
      // is spelled, so the two have to change together.
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provdeStopListDataRefresher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataRefresher get() {
      // Arguments are positional and follow the module method's parameter order. The order of the
      // fields is irrelevant, but the order in this call is not.
      return module.provdeStopListDataRefresher(nextbusRemoteAPI.get(), appConfig.get(), predictionsCacheMap.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(appConfig);
      getBindings.add(predictionsCacheMap);
    }
  }

  /**
   * Eight dependencies feed provideStopsAdapter. The fields, the attach lookups, the get()
   * argument list and getDependencies have to be kept in step when one is added or removed.
   */
  public static final class ProvideStopsAdapterProvidesAdapter extends ProvidesBinding<StopsAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<StopsActivityState> stopsActivityState;
    /**
     * Despite its name, this field holds the ToggleExpandListItemViewHolderBinder binding, and it
     * is passed as the second argument of provideStopsAdapter.
     */
    private Binding<ToggleExpandListItemViewHolderBinder> collapsibleHeaderListItemViewHolderBinder;
    private Binding<NoNearbyStopsHeaderListItemViewHolderBinder> noNearbyStopsHeaderListItemViewHolderBinder;
    private Binding<StopListItemBinder> stopListItemViewHolderBinder;
    private Binding<HeaderListItemViewHolderBinder> headerListItemViewHolderBinder;
    private Binding<AppConfig> appConfig;
    private Binding<AlertsManager> alertsManager;
    private Binding<Lazy2<Activity>> activity;

    public ProvideStopsAdapterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopsAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      collapsibleHeaderListItemViewHolderBinder = (Binding<ToggleExpandListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      noNearbyStopsHeaderListItemViewHolderBinder = (Binding<NoNearbyStopsHeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListItemViewHolderBinder = (Binding<StopListItemBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      headerListItemViewHolderBinder = (Binding<HeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key includes the type argument, so Lazy2<Activity> is a separate binding from Activity
      // and must be bound under exactly this string.
      activity = (Binding<Lazy2<Activity>>) linker.requestBinding("dagger.Lazy2<android.app.Activity>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsAdapter get() {
      // The order must match provideStopsAdapter's parameters. stopListItemViewHolderBinder holds
      // the StopListItemBinder binding and goes fourth.
      return module.provideStopsAdapter(stopsActivityState.get(), collapsibleHeaderListItemViewHolderBinder.get(), noNearbyStopsHeaderListItemViewHolderBinder.get(), stopListItemViewHolderBinder.get(), headerListItemViewHolderBinder.get(), appConfig.get(), alertsManager.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
   * The key is GroupTagsAdapter, while the module method is provideGroupTagFiltersAdapter. The
   * method name string at the constructor must follow the method, not the type.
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
      // GroupTagBinder is supplied by ProvideGroupTagBinderProvidesAdapter in this module, so the
      // adapter and its binder resolve from the same graph.
      groupTagBinder = (Binding<GroupTagBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagsAdapter get() {
      return module.provideGroupTagFiltersAdapter(groupTagBinder.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(groupTagBinder);
    }
  }

  /**
   * AgencyOrAppAdapter depends only on AppConfig. With the singleton flag set, one adapter
   * instance is reused for the life of the graph.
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
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AgencyOrAppAdapter get() {
      return module.provideAgencyOrAppAdapter(appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
    }
  }

  /**
   * GroupTagBinder takes the shared StopsActivityState together with the ForApplication Context.
   * StopsAdapter, GroupTagBinder and DetailedPredictionsListItemController all request that same
   * StopsActivityState key.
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
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.janeroe.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagBinder get() {
      return module.provideGroupTagBinder(stopsActivityState.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stopsActivityState);
      getBindings.add(context);
    }
  }

  /**
   * Fifteen dependencies feed provideStopDetailsListItemController, and seven of them are
   * requested as Lazy2 wrappers, each under its own parameterised key. Adding or removing a
   * parameter means touching the field, attach, get() and getDependencies together.
   */
  public static final class ProvideStopDetailsListItemControllerProvidesAdapter extends ProvidesBinding<DetailedPredictionsListItemController> {
    private final GenericActivityScopeModule module;
    /**
     * StopDetailsRecylerViewAdapter keeps that spelling in both the type and the key string, and
     * the two must stay identical.
     */
    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<StopDetailsConfig> stopDetailsConfig;
    private Binding<Lazy2<VehiclePickerDialog>> vehiclePickerDialogLazy;
    private Binding<Lazy2<DestinationArrivalPickerDialogWizard>> destinationArrivalPickerLazy;
    private Binding<SystemInfo> systemInfo;
    private Binding<AppConfig> appConfig;
    private Binding<Lazy2<FavouriteEditDialog>> favouriteEditDialogLazy;
    private Binding<Lazy2<StaticScheduleFirebaseDatabase>> staticScheduleFirebaseDatabaseLazy;
    private Binding<Lazy2<StaticScheduleDataManager>> staticScheduleDataManagerLazy;
    private Binding<Lazy2<StaticScheduleIntroUI>> staticScheduleIntroUILazy;
    private Binding<Lazy2<SmsSender>> smsSenderLazy;
    private Binding<Context> context;
    private Binding<Lazy2<ActivityNavigator>> activityNavigatorLazy;

    public ProvideStopDetailsListItemControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsListItemController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Each Lazy2 key names its type argument in full. A Lazy2 of a type that has no binding
      // under exactly this string fails at link time, not when the value is first used.
      vehiclePickerDialogLazy = (Binding<Lazy2<VehiclePickerDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalPickerLazy = (Binding<Lazy2<DestinationArrivalPickerDialogWizard>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard>", GenericActivityScopeModule.class, getClass().getClassLoader());
      systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouriteEditDialogLazy = (Binding<Lazy2<FavouriteEditDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleFirebaseDatabaseLazy = (Binding<Lazy2<StaticScheduleFirebaseDatabase>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManagerLazy = (Binding<Lazy2<StaticScheduleDataManager>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleIntroUILazy = (Binding<Lazy2<StaticScheduleIntroUI>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      smsSenderLazy = (Binding<Lazy2<SmsSender>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.util.SmsSender>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // This is the ForApplication-qualified Context, the same key the location retriever and
      // group tag binder use.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.janeroe.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      activityNavigatorLazy = (Binding<Lazy2<ActivityNavigator>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.navigation.ActivityNavigator>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsListItemController get() {
      // The arguments must follow the module method's parameter order exactly. The Lazy2 values
      // are handed over as wrappers, and each is unwrapped only where the controller itself calls
      // it.
      return module.provideStopDetailsListItemController(stopDetailsRecylerViewAdapter.get(), favouritesManager.get(), stopsActivityState.get(), stopDetailsConfig.get(), vehiclePickerDialogLazy.get(), destinationArrivalPickerLazy.get(), systemInfo.get(), appConfig.get(), favouriteEditDialogLazy.get(), staticScheduleFirebaseDatabaseLazy.get(), staticScheduleDataManagerLazy.get(), staticScheduleIntroUILazy.get(), smsSenderLazy.get(), context.get(), activityNavigatorLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
}
