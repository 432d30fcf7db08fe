package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog;
import com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog;
import com.evtania.transitnow.activity.stops.list.stops.StopListItemController;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.ToggleExpandListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.VibratorHelper;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

// Generated module adapter for the activity-scope module; its nested provider adapters wire up
// the activity's list, adapter and dialog bindings.
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {
  /**
   * Provides the ArrivalListItemController. It depends on StopDetailsRecylerViewAdapter, which
   * this module also provides, so the adapter's own dependencies are resolved first through that
   * binding.
   */
  public static final class ProvideArrivalListItemControllerProvidesAdapter extends ProvidesBinding<ArrivalListItemController> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;
    private Binding<TrackVehicleDialog> trackVehicleDialog;
    private Binding<SmsSender> smsSender;

    public ProvideArrivalListItemControllerProvidesAdapter(GenericActivityScopeModule module) {
      // The first string is the binding key and must name the returned type exactly. The true
      // marks the binding as a singleton, so one controller is built per graph and reused. The
      // method name is only a label for messages.
      super("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideArrivalListItemController");
      this.module = module;
      // A library binding may go unused in this graph without failing full-graph validation.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Keys are matched by exact string when linking. Renaming or moving any of these classes
      // breaks the lookup at runtime, not at compile time.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The adapter is a singleton from this same module, so the controller and any other consumer
      // in the graph share one instance.
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      trackVehicleDialog = (Binding<TrackVehicleDialog>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      smsSender = (Binding<SmsSender>) linker.requestBinding("com.evtania.transitnow.util.SmsSender", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ArrivalListItemController get() {
      // Arguments must follow provideArrivalListItemController's parameter order. The fields are
      // filled only by attach(), so get() must not run before linking.
      return module.provideArrivalListItemController(activity.get(), stopDetailsRecylerViewAdapter.get(), trackVehicleDialog.get(), smsSender.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Every binding set in attach() has to be listed here, or graph validation cannot see that
      // dependency. injectMembersBindings stays empty because everything is passed as a method
      // argument.
      getBindings.add(activity);
      getBindings.add(stopDetailsRecylerViewAdapter);
      getBindings.add(trackVehicleDialog);
      getBindings.add(smsSender);
    }
  }

  /**
   * Provides the stop-details list adapter from the two view-holder binders, the header binder,
   * alerts and static schedule data.
   */
  public static final class ProvideStopDetailsRecylerViewAdapterProvidesAdapter extends ProvidesBinding<StopDetailsRecylerViewAdapter> {
    private final GenericActivityScopeModule module;
    private Binding<DetailedPredictionsViewHolderBinder> detailedPredictionsViewHolderBinder;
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
      detailedPredictionsViewHolderBinder = (Binding<DetailedPredictionsViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      headerListItemViewHolderBinder = (Binding<HeaderListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      arrivalViewHolderBinder = (Binding<ArrivalViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsRecylerViewAdapter get() {
      // Both view-holder binders are singletons from this module, so the adapter receives the same
      // instances other consumers get.
      return module.provideStopDetailsRecylerViewAdapter(detailedPredictionsViewHolderBinder.get(), headerListItemViewHolderBinder.get(), arrivalViewHolderBinder.get(), alertsManager.get(), staticScheduleDataManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(detailedPredictionsViewHolderBinder);
      getBindings.add(headerListItemViewHolderBinder);
      getBindings.add(arrivalViewHolderBinder);
      getBindings.add(alertsManager);
      getBindings.add(staticScheduleDataManager);
    }
  }

  /**
   * This provider has no dependencies, so attach() and getDependencies() keep the base behaviour
   * and get() passes no arguments.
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
   * Registered under the key DetailedPredictionsViewHolderBinder even though the module method is
   * named provideStopDetailsViewHolderBinder. Lookup goes by the type in the key, not by the
   * method name.
   */
  public static final class ProvideStopDetailsViewHolderBinderProvidesAdapter extends ProvidesBinding<DetailedPredictionsViewHolderBinder> {
    private final GenericActivityScopeModule module;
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
      stopDetailsFormatter = (Binding<StopDetailsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // This is a qualified key. Only a Context bound under the ForApplication qualifier satisfies
      // it; an unqualified Context binding does not.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      systemInfo = (Binding<SystemInfo>) linker.requestBinding("com.evtania.transitnow.util.SystemInfo", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsViewHolderBinder get() {
      // Seven arguments in the module method's parameter order. Context and
      // StaticScheduleDataManager sit second and last.
      return module.provideStopDetailsViewHolderBinder(stopDetailsFormatter.get(), context.get(), predictionFormatter.get(), appConfig.get(), remoteAppConfig.get(), systemInfo.get(), staticScheduleDataManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
   * Provides the arrival-row binder from the qualified application Context and the prediction
   * formatter.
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
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ArrivalViewHolderBinder get() {
      return module.provideArrivalViewHolderBinder(context.get(), predictionFormatter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(predictionFormatter);
    }
  }

  /**
   * Provides StopListItemController under the method name provideStopListItemManagerUI. The key
   * comes from the returned type, so the name can differ. Six of its fifteen dependencies are
   * requested as Lazy2 types.
   */
  public static final class ProvideStopListItemManagerUIProvidesAdapter extends ProvidesBinding<StopListItemController> {
    private final GenericActivityScopeModule module;
    private Binding<StopsAdapter> stopsAdapter;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<RecentStopsManager> recentStopsManager;
    private Binding<ActivityNavigator> navigator;
    private Binding<VibratorHelper> vibratorHelper;
    private Binding<TutorialCoachManager> tutorialCoachManager;
    private Binding<NoNearbyStopsRationaleDialog> noNearbyStopsRationaleDialog;
    private Binding<Lazy2<FavouriteEditDialog>> favouriteEditDialog;
    private Binding<Lazy2<VehiclePickerDialog>> vehiclePickerDialogLazy;
    private Binding<Lazy2<AppConfig>> appConfigLazy;
    private Binding<Lazy2<SystemInfo>> systemInfoLazy;
    private Binding<Lazy2<SmsSender>> smsSenderLazy;
    private Binding<Lazy2<SortFavouritesDialog>> sortFavouritesManager;
    private Binding<Activity> activity;

    public ProvideStopListItemManagerUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.StopListItemController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListItemManagerUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      stopsAdapter = (Binding<StopsAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      vibratorHelper = (Binding<VibratorHelper>) linker.requestBinding("com.evtania.transitnow.util.VibratorHelper", GenericActivityScopeModule.class, getClass().getClassLoader());
      tutorialCoachManager = (Binding<TutorialCoachManager>) linker.requestBinding("com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      noNearbyStopsRationaleDialog = (Binding<NoNearbyStopsRationaleDialog>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key is the parameterized Lazy2 type, a binding separate from the plain
      // FavouriteEditDialog key. The field holds a Binding of the Lazy2, and get() hands the Lazy2
      // itself to the provider method.
      favouriteEditDialog = (Binding<Lazy2<FavouriteEditDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      vehiclePickerDialogLazy = (Binding<Lazy2<VehiclePickerDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // AppConfig is requested here only through Lazy2, while other providers in this module take
      // it directly under the plain key.
      appConfigLazy = (Binding<Lazy2<AppConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.config.AppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
      systemInfoLazy = (Binding<Lazy2<SystemInfo>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.util.SystemInfo>", GenericActivityScopeModule.class, getClass().getClassLoader());
      smsSenderLazy = (Binding<Lazy2<SmsSender>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.util.SmsSender>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The field is named sortFavouritesManager but the key is Lazy2 of SortFavouritesDialog. The
      // key string decides what is bound, not the field name.
      sortFavouritesManager = (Binding<Lazy2<SortFavouritesDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Activity is requested last here, matching its position as the final parameter of
      // provideStopListItemManagerUI.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListItemController get() {
      // Fifteen arguments in the exact parameter order of provideStopListItemManagerUI. Adding or
      // reordering a parameter there needs the same change here, in attach() and in
      // getDependencies().
      return module.provideStopListItemManagerUI(stopsAdapter.get(), stopsActivityState.get(), favouritesManager.get(), recentStopsManager.get(), navigator.get(), vibratorHelper.get(), tutorialCoachManager.get(), noNearbyStopsRationaleDialog.get(), favouriteEditDialog.get(), vehiclePickerDialogLazy.get(), appConfigLazy.get(), systemInfoLazy.get(), smsSenderLazy.get(), sortFavouritesManager.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The list mirrors all fifteen bindings from attach(), including the Lazy2 ones, so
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
   * Provides the dialog shown when no nearby stops are found, built from the Activity and the
   * navigator.
   */
  public static final class ProvideNoNearbyStopsRationaleDialogProvidesAdapter extends ProvidesBinding<NoNearbyStopsRationaleDialog> {
    private final GenericActivityScopeModule module;
    private Binding<ActivityNavigator> navigator;
    private Binding<Activity> activity;

    public ProvideNoNearbyStopsRationaleDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.NoNearbyStopsRationaleDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNoNearbyStopsRationaleDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Attach order differs from field declaration order. Only the argument order in get() has to
      // match the module method.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public NoNearbyStopsRationaleDialog get() {
      return module.provideNoNearbyStopsRationaleDialog(activity.get(), navigator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(navigator);
    }
  }

  /**
   * Registered under ToggleExpandListItemViewHolderBinder while the module method is named
   * provideFavouriteStopGroupListItemViewHolderBinder. Consumers must ask for the toggle-expand
   * type.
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
      // Same qualified application Context key as the other binders. The unqualified Activity
      // binding cannot be used for this parameter.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ToggleExpandListItemViewHolderBinder get() {
      return module.provideFavouriteStopGroupListItemViewHolderBinder(context.get(), appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(appConfig);
    }
  }
}
