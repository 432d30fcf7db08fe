package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog;
import com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerDialog;
import com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.search.StopPickerDialog;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Adapters that wire the activity-scoped providers of GenericActivityScopeModule into Dagger.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  /**
   * Binds StopPickerDialog to provideStopPicker, which has twelve dependencies. Every adapter
   * below repeats the same shape: fields, attach(), get() and getDependencies().
   */
  public static final class ProvideStopPickerProvidesAdapter extends ProvidesBinding<StopPickerDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<ActivityNavigator> navigator;
    private Binding<RecentStopsManager> recentStopsManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<GenericPickerBaseItemNextbusConverter> genericPickerBaseItemNextbusConverter;
    private Binding<Lazy2<BasicInputDialog>> vehicleInputCapturerDialogLazy;
    private Binding<Lazy2<SubwayPredictionsApi>> subwayPredictionsApiLazy;
    private Binding<Lazy2<LocationHelperAsyncImpl>> locationHelperAsyncLazy;
    private Binding<RemoteAppConfig> remoteAppConfig;

    public ProvideStopPickerProvidesAdapter(GenericActivityScopeModule module) {
      // The key string must be the exact type name, with no qualifier, that other bindings
      // request, or their requests will not reach this provider. The true argument is the
      // singleton flag, so the graph builds one dialog and reuses it. The last two strings name
      // the module and method for error messages and should match the call in get().
      super("com.evtania.transitnow.activity.stops.search.StopPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopPicker");
      this.module = module;
      // Library bindings are exempt from the unused-binding check, so graph validation still
      // passes when nothing in the graph asks for this type.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // attach() must run before get(); until then every Binding field is null and get() would
      // throw a NullPointerException. The module class is passed as the requester so
      // missing-binding errors name it, and this adapter's own class loader is used to look up the
      // requested bindings.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The "@...ForRealm()/" prefix is part of the key. Without it the request would go to an
      // unqualified NextbusLocalAPIFactory, which is a different binding.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerBaseItemNextbusConverter = (Binding<GenericPickerBaseItemNextbusConverter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // These three keys include the Lazy2 wrapper, so they resolve to bindings for Lazy2 of each
      // type, not the type itself. provideStopPicker therefore receives Lazy2 values for these
      // three parameters.
      vehicleInputCapturerDialogLazy = (Binding<Lazy2<BasicInputDialog>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.uicommon.BasicInputDialog>", GenericActivityScopeModule.class, getClass().getClassLoader());
      subwayPredictionsApiLazy = (Binding<Lazy2<SubwayPredictionsApi>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi>", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsyncLazy = (Binding<Lazy2<LocationHelperAsyncImpl>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.location.LocationHelperAsyncImpl>", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopPickerDialog get() {
      // Arguments follow the parameter order of provideStopPicker. Adding or removing a dependency
      // means changing the field, attach(), this call and getDependencies() together.
      return module.provideStopPicker(activity.get(), nextbusLocalAPIFactory.get(), appConfig.get(), genericPickerRecyclerAdapter.get(), navigator.get(), recentStopsManager.get(), stopsActivityState.get(), genericPickerBaseItemNextbusConverter.get(), vehicleInputCapturerDialogLazy.get(), subwayPredictionsApiLazy.get(), locationHelperAsyncLazy.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Every binding fetched in attach() must also be listed here, or it is left out of the
      // graph's dependency and cycle checks. injectMembersBindings stays empty because nothing is
      // member-injected into the provided object.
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
   * Builds the converter from AppConfig, the application Context and a PredictionFormatter. The
   * stop picker requests it under the same key.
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
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The ForApplication qualifier selects the application-wide Context, not the Activity that
      // the other adapters in this module request as "android.app.Activity".
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerBaseItemNextbusConverter get() {
      return module.provideGenericPickerBaseItemNextbusConverter(appConfig.get(), context.get(), predictionFormatter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
      getBindings.add(context);
      getBindings.add(predictionFormatter);
    }
  }

  /**
   * Provides FriendVehicleTrackerDialog through provideVehicleTrackerDialog, which has eleven
   * dependencies. StopsActivityState, RecentStopsManager, ActivityNavigator and the ForRealm
   * factory are requested under the same keys the stop picker uses.
   */
  public static final class ProvideVehicleTrackerDialogProvidesAdapter extends ProvidesBinding<FriendVehicleTrackerDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<BasicInputDialog> basicInputDialog;
    private Binding<FriendVehicleTrackerAssistantPickerDialog> friendVehicleTrackerAssistantPickerDialog;
    private Binding<DestinationArrivalTrackerUI> destinationArrivalTrackerUI;
    private Binding<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifier;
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
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // This plain BasicInputDialog key matches the one declared by
      // ProvideVehicleInputDialogCapturerProvidesAdapter. The destination arrival picker requests
      // the same key.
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
      return module.provideVehicleTrackerDialog(activity.get(), basicInputDialog.get(), friendVehicleTrackerAssistantPickerDialog.get(), destinationArrivalTrackerUI.get(), destinationArrivalTrackerNotifier.get(), stopDetailsFetcherUI.get(), nextbusLocalAPIFactory.get(), navigator.get(), recentStopsManager.get(), stopsActivityState.get(), appConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
   * Builds a BasicInputDialog from the current Activity alone. Its key has no qualifier, so it
   * matches the plain BasicInputDialog requests in the vehicle tracker and destination arrival
   * adapters.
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
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public BasicInputDialog get() {
      return module.provideVehicleInputDialogCapturer(activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
    }
  }

  /**
   * Provides SortFavouritesDialog through provideSortFavouritesManager. StopsAdapter arrives
   * wrapped in Lazy2, while StopListController and the other dependencies are passed directly.
   */
  public static final class ProvideSortFavouritesManagerProvidesAdapter extends ProvidesBinding<SortFavouritesDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<InterstitialActivityController> interstitialActivityController;
    private Binding<Lazy2<StopsAdapter>> stopsAdapterLazy;
    private Binding<StopListController> stopListController;

    public ProvideSortFavouritesManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.SortFavouritesDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSortFavouritesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsAdapterLazy = (Binding<Lazy2<StopsAdapter>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter>", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SortFavouritesDialog get() {
      return module.provideSortFavouritesManager(activity.get(), favouritesManager.get(), stopsActivityState.get(), interstitialActivityController.get(), stopsAdapterLazy.get(), stopListController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(stopsActivityState);
      getBindings.add(interstitialActivityController);
      getBindings.add(stopsAdapterLazy);
      getBindings.add(stopListController);
    }
  }

  /**
   * Unlike the stop picker, this adapter requests LocationHelperAsyncImpl directly, without Lazy2,
   * so the two resolve through different keys.
   */
  public static final class ProvideDestinationArrivalPickerProvidesAdapter extends ProvidesBinding<DestinationArrivalPickerDialogWizard> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<DestinationArrivalTrackerUI> destinationArrivalTrackerUI;
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<GoogleApiClientLocationWrapper> googleApiClientLocationWrapper;
    private Binding<DestinationArrivalPickerDialog> destinationArrivalPickerDialog;
    private Binding<BasicInputDialog> basicInputDialog;

    public ProvideDestinationArrivalPickerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalPicker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerUI = (Binding<DestinationArrivalTrackerUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      googleApiClientLocationWrapper = (Binding<GoogleApiClientLocationWrapper>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalPickerDialog = (Binding<DestinationArrivalPickerDialog>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      basicInputDialog = (Binding<BasicInputDialog>) linker.requestBinding("com.evtania.transitnow.uicommon.BasicInputDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalPickerDialogWizard get() {
      return module.provideDestinationArrivalPicker(activity.get(), destinationArrivalTrackerUI.get(), locationHelperAsync.get(), googleApiClientLocationWrapper.get(), destinationArrivalPickerDialog.get(), basicInputDialog.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(destinationArrivalTrackerUI);
      getBindings.add(locationHelperAsync);
      getBindings.add(googleApiClientLocationWrapper);
      getBindings.add(destinationArrivalPickerDialog);
      getBindings.add(basicInputDialog);
    }
  }
}
