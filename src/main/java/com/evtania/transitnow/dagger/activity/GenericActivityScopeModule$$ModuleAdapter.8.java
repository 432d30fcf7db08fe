package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController;
import com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.location.TTCNightTimeFilter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Exposes the provider methods of GenericActivityScopeModule to the Dagger linker. Each nested
 * class wraps one provider method: it requests bindings for that method's arguments, calls the
 * method in get(), and reports the arguments as dependencies.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  public static final class ProvideStopDetailsFormatterProvidesAdapter extends ProvidesBinding<StopDetailsFormatter> {
    private final GenericActivityScopeModule module;

    public ProvideStopDetailsFormatterProvidesAdapter(GenericActivityScopeModule module) {
      // The arguments are the provided key, the singleton flag, the module class name and the
      // provider method name. The key string has to match exactly the string other bindings pass
      // to requestBinding, or their lookups fail at link time.
      super("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsFormatter");
      this.module = module;
      // Marking the binding as a library binding stops the linker from reporting it as unused when
      // nothing in the graph asks for a StopDetailsFormatter.
      setLibrary(true);
    }

    /**
     * This binding has no dependencies, so it overrides neither attach nor getDependencies. The
     * module method is called with no arguments.
     */
    @Override
    public StopDetailsFormatter get() {
      return module.provideStopDetailsFormatter();
    }
  }

  public static final class ProvideStopDetailsExtractorProvidesAdapter extends ProvidesBinding<StopsRealmExtractor> {
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

    private Binding<AppConfig> appConfig;

    private Binding<RemoteAppConfig> remoteAppConfig;

    private final GenericActivityScopeModule module;

    public ProvideStopDetailsExtractorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsExtractor");
      this.module = module;
      setLibrary(true);
    }

    /**
     * This must run before get(). Until the linker calls attach, every Binding field is null and
     * get() throws a NullPointerException.
     */
    @Override
    public void attach(Linker linker) {
      // The key puts the ForRealm qualifier in front of the type. Only a binding registered under
      // that exact qualified key satisfies it, so an unqualified NextbusLocalAPIFactory binding
      // does not match.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsRealmExtractor get() {
      // Each dependency is resolved here, at call time, in the parameter order of
      // provideStopDetailsExtractor. Because the binding is a singleton, the linker keeps the
      // first result for the graph.
      return module.provideStopDetailsExtractor(nextbusLocalAPIFactory.get(), appConfig.get(), remoteAppConfig.get());
    }

    /**
     * List every binding requested in attach here, so the linker's graph checks see the full
     * dependency set. A binding added to attach but left out of this list escapes those checks.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds the DetailedPredictionsListConverter from configuration, favourites, the night-time
   * filter and the predictions cache. The list controller's binding depends on the value it
   * provides.
   */
  public static final class ProvideStopDetailsListConverterProvidesAdapter extends ProvidesBinding<DetailedPredictionsListConverter> {
    private Binding<AppConfig> appConfig;

    private Binding<FavouritesManager> favouritesManager;

    private Binding<StopDetailsConfig> stopDetailsConfig;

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
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      ttcNightTimeFilter = (Binding<TTCNightTimeFilter>) linker.requestBinding("com.evtania.transitnow.location.TTCNightTimeFilter", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionsCacheMap = (Binding<PredictionsCacheMap>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DetailedPredictionsListConverter get() {
      return module.provideStopDetailsListConverter(appConfig.get(), favouritesManager.get(), stopDetailsConfig.get(), ttcNightTimeFilter.get(), predictionsCacheMap.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
      getBindings.add(favouritesManager);
      getBindings.add(stopDetailsConfig);
      getBindings.add(ttcNightTimeFilter);
      getBindings.add(predictionsCacheMap);
    }
  }

  /**
   * Builds the StopDetailsListController. It has the widest dependency set in the module: the list
   * adapter, converter and item controllers, alerts and schedule notifiers, ads and promoters.
   */
  public static final class ProvideStopDetailsListUIProvidesAdapter extends ProvidesBinding<StopDetailsListController> {
    private Binding<Activity> activity;

    private Binding<StopDetailsRecylerViewAdapter> stopDetailsRecylerViewAdapter;

    private Binding<DetailedPredictionsListConverter> detailedPredictionsListConverter;

    private Binding<DetailedPredictionsListItemController> detailedPredictionsListItemController;

    private Binding<ArrivalListItemController> arrivalListItemController;

    private Binding<AlertsFirebaseDatabase> alertsFirebase;

    private Binding<StaticScheduleNotifier> staticScheduleNotifier;

    private Binding<AlertsNotifier> alertsNotifier;

    private Binding<AdManager> admobApplicationUtil;

    private Binding<RateAppDelayedPromoter> rateAppDelayedPromoter;

    private Binding<Lazy2<SocialMediaDelayedPromoter>> socialMediaDelayedPromoterLazy;

    private Binding<InterstitialActivityController> interstitialActivityController;

    private Binding<StaticScheduleController> staticScheduleController;

    private final GenericActivityScopeModule module;

    public ProvideStopDetailsListUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopDetailsListUI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // This requests the bare Activity key. Whatever graph this module is linked into must supply
      // an Activity binding, or linking fails for this controller.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsRecylerViewAdapter = (Binding<StopDetailsRecylerViewAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // This is the same key that ProvideStopDetailsListConverterProvidesAdapter registers. Within
      // one graph, the controller receives the converter built by provideStopDetailsListConverter.
      detailedPredictionsListConverter = (Binding<DetailedPredictionsListConverter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      detailedPredictionsListItemController = (Binding<DetailedPredictionsListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", GenericActivityScopeModule.class, getClass().getClassLoader());
      arrivalListItemController = (Binding<ArrivalListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsFirebase = (Binding<AlertsFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleNotifier = (Binding<StaticScheduleNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsNotifier = (Binding<AlertsNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobApplicationUtil = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      rateAppDelayedPromoter = (Binding<RateAppDelayedPromoter>) linker.requestBinding("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The requested key includes the type argument. The linker therefore looks for a binding of
      // Lazy2 over SocialMediaDelayedPromoter, not for a SocialMediaDelayedPromoter binding.
      socialMediaDelayedPromoterLazy = (Binding<Lazy2<SocialMediaDelayedPromoter>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter>", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      staticScheduleController = (Binding<StaticScheduleController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.StaticScheduleController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsListController get() {
      // The thirteen arguments follow the parameter order of provideStopDetailsListUI. Every
      // dependency, the Activity included, is fetched at the moment the controller is first built.
      return module.provideStopDetailsListUI(activity.get(), stopDetailsRecylerViewAdapter.get(), detailedPredictionsListConverter.get(), detailedPredictionsListItemController.get(), arrivalListItemController.get(), alertsFirebase.get(), staticScheduleNotifier.get(), alertsNotifier.get(), admobApplicationUtil.get(), rateAppDelayedPromoter.get(), socialMediaDelayedPromoterLazy.get(), interstitialActivityController.get(), staticScheduleController.get());
    }

    /**
     * Keep this list in step with the thirteen requests in attach. Dropping one hides that
     * dependency from the linker's validation even though get() still uses it.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
   * Builds the StopDetailsFetcher from the remote API and both configs. The UI fetcher binding
   * below requests the value it provides.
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
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsFetcher get() {
      // The arguments are passed in the parameter order of providePredictionsFetcher. Each one is
      // fetched after attach has linked it.
      return module.providePredictionsFetcher(nextbusRemoteAPI.get(), appConfig.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Builds the StopDetailsFetcherUI by combining the fetcher with the destination arrival tracker,
   * its notifier and its config.
   */
  public static final class ProvidePredictionsFetcherUIProvidesAdapter extends ProvidesBinding<StopDetailsFetcherUI> {
    private Binding<StopDetailsFetcher> stopDetailsFetcher;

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
      // This is the same key that ProvidePredictionsFetcherProvidesAdapter registers. The UI
      // wrapper therefore receives the fetcher built by providePredictionsFetcher with the remote
      // API and both configs.
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTracker = (Binding<DestinationArrivalTracker>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalTrackerNotifier = (Binding<DestinationArrivalTrackerNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsFetcherUI get() {
      // The arguments are passed in the parameter order of providePredictionsFetcherUI. The
      // fetcher comes from the singleton binding of StopDetailsFetcher in the same graph.
      return module.providePredictionsFetcherUI(stopDetailsFetcher.get(), destinationArrivalTracker.get(), destinationArrivalTrackerNotifier.get(), destinationArrivalConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stopDetailsFetcher);
      getBindings.add(destinationArrivalTracker);
      getBindings.add(destinationArrivalTrackerNotifier);
      getBindings.add(destinationArrivalConfig);
    }
  }
}
