package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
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
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.util.VibratorHelper;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Adapter for GenericActivityScopeModule with one ProvidesBinding per provider method. Each nested
 * binding keeps the module instance it was built with and calls that instance's method in get(),
 * so every value is created by the module and never by reflection.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  public static final class ProvideAgencyPickerDialogProvidesAdapter extends ProvidesBinding<AgencyPickerDialog> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> context;

    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;

    private Binding<AppConfig> appConfig;

    public ProvideAgencyPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      // The first argument is the binding key and must equal, character for character, the key
      // other bindings request for this type. The second argument, true, flags the binding as a
      // singleton, so within one graph every consumer shares the instance built by the first
      // get(). The last two strings name the module and method and are used in link errors, so
      // they must follow renames of provideAgencyPickerDialog.
      super("com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyPickerDialog");
      this.module = module;
      // Marks this as a library binding, so full-graph analysis does not report it as unused when
      // no injection point in the graph asks for it.
      setLibrary(true);
    }

    /**
     * Runs once during linking, before any get(). Until then the binding fields are null, and
     * calling get() early throws NullPointerException. The keys are plain strings, so renaming or
     * moving a dependency class without updating them only fails when the graph is linked.
     */
    @Override
    public void attach(Linker linker) {
      // The second argument is the class reported as needing this key if it cannot be bound. The
      // class loader is used to load classes named by the key. The cast is unchecked, so a key
      // that resolves to a different type only fails later, at get().
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AgencyPickerDialog get() {
      // Arguments must stay in the order of provideAgencyPickerDialog's parameters. Types such as
      // Activity and AppConfig cannot catch a swap between two parameters of the same type.
      return module.provideAgencyPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get());
    }

    /**
     * Must list every binding read in get(). Anything left out is skipped by graph validation and
     * dependency ordering. The injectMembersBindings set stays empty because a provider method
     * result gets no member injection here.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
    }
  }

  public static final class ProvideSubwayStationInfoPickerDialogProvidesAdapter extends ProvidesBinding<SubwayStationInfoPickerDialog> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> context;

    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;

    private Binding<AppConfig> appConfig;

    private Binding<SubwayPredictionsApi> subwayPredictionsApi;

    private Binding<Lazy2<LocationHelperAsyncImpl>> locationHelperAsyncLazy;

    public ProvideSubwayStationInfoPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSubwayStationInfoPickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      subwayPredictionsApi = (Binding<SubwayPredictionsApi>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key includes the full generic argument, so a binding for LocationHelperAsyncImpl alone
      // does not satisfy it. Only the exact parameterized key matches.
      locationHelperAsyncLazy = (Binding<Lazy2<LocationHelperAsyncImpl>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.location.LocationHelperAsyncImpl>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SubwayStationInfoPickerDialog get() {
      // The Lazy2 value is passed through as is. Any deferral of building LocationHelperAsyncImpl
      // rests on Lazy2, not on this adapter.
      return module.provideSubwayStationInfoPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), subwayPredictionsApi.get(), locationHelperAsyncLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
      getBindings.add(subwayPredictionsApi);
      getBindings.add(locationHelperAsyncLazy);
    }
  }

  public static final class ProvideNavigatorProvidesAdapter extends ProvidesBinding<ActivityNavigator> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> context;

    public ProvideNavigatorProvidesAdapter(GenericActivityScopeModule module) {
      // Key and method name stay paired. provideNavigator is the method called in get(), and a
      // mismatch shows up only in error text, not at compile time.
      super("com.evtania.transitnow.navigation.ActivityNavigator", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavigator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ActivityNavigator get() {
      return module.provideNavigator(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * The class name and the method provideStopListUIManager differ from the provided type. The key
   * is StopListController, and that is what GroupTagsController's adapter requests.
   */
  public static final class ProvideStopListUIManagerProvidesAdapter extends ProvidesBinding<StopListController> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;

    private Binding<StopListDataFetcherUI> stopListDataCollectorUI;

    private Binding<StopListDataRefresherUI> stopListDataRefresherUI;

    private Binding<StopsAdapter> stopsAdapter;

    private Binding<StopListItemController> stopListItemController;

    private Binding<StopsActivityState> stopsActivityState;

    private Binding<AccurateLocationRetriever> accurateLocationRetriever;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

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
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The field is named stopListDataCollectorUI but holds the StopListDataFetcherUI binding,
      // which ProvideStopListDataCollectorUIProvidesAdapter supplies in this module.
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
      // Fourteen arguments are passed positionally and must match provideStopListUIManager's
      // parameter order exactly. Several are notifier or controller types that only the order
      // keeps apart.
      return module.provideStopListUIManager(activity.get(), stopListDataCollectorUI.get(), stopListDataRefresherUI.get(), stopsAdapter.get(), stopListItemController.get(), stopsActivityState.get(), accurateLocationRetriever.get(), stopListDataFetcherNotifier.get(), googleApiClientLocationWrapper.get(), agencyDataController.get(), agencyDataValidatorNotifier.get(), appConfig.get(), remoteAppConfig.get(), alertsNotifier.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

  public static final class ProvideGroupTagFiltersControllerProvidesAdapter extends ProvidesBinding<GroupTagsController> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;

    private Binding<AppConfig> appConfig;

    private Binding<StopsActivityState> stopsActivityState;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

    private Binding<GroupTagsAdapter> groupTagsAdapter;

    /**
     * Depends on the StopListController binding. Because that binding is a singleton, the
     * controller passed here is the same instance the rest of the graph sees.
     */
    private Binding<StopListController> stopListController;

    private Binding<Lazy2<VibratorHelper>> vibratorHelperLazy;

    public ProvideGroupTagFiltersControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGroupTagFiltersController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      groupTagsAdapter = (Binding<GroupTagsAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
      vibratorHelperLazy = (Binding<Lazy2<VibratorHelper>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.util.VibratorHelper>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GroupTagsController get() {
      // Order mirrors provideGroupTagFiltersController. VibratorHelper arrives wrapped in Lazy2,
      // not as an instance.
      return module.provideGroupTagFiltersController(activity.get(), appConfig.get(), stopsActivityState.get(), stopListDataFetcherNotifier.get(), groupTagsAdapter.get(), stopListController.get(), vibratorHelperLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(stopsActivityState);
      getBindings.add(stopListDataFetcherNotifier);
      getBindings.add(groupTagsAdapter);
      getBindings.add(stopListController);
      getBindings.add(vibratorHelperLazy);
    }
  }

  public static final class ProvideTabsManagerUIProvidesAdapter extends ProvidesBinding<StopsTabsController> {
    private final GenericActivityScopeModule module;

    /**
     * Typed as FragmentActivity, not Activity. The key below differs from android.app.Activity, so
     * the graph needs its own FragmentActivity binding, and an Activity binding does not satisfy
     * it.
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
      // Exact key for FragmentActivity. A separate binding must supply it even when the same
      // activity object backs the android.app.Activity key.
      activity = (Binding<FragmentActivity>) linker.requestBinding("androidx.fragment.app.FragmentActivity", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsTabsController get() {
      return module.provideTabsManagerUI(activity.get(), stopsActivityState.get(), appConfig.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(stopsActivityState);
      getBindings.add(appConfig);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Unlike the other adapters, the activity comes last. Parameter order follows
   * provideInterstitialActivityController, not a shared convention.
   */
  public static final class ProvideInterstitialActivityControllerProvidesAdapter extends ProvidesBinding<InterstitialActivityController> {
    private final GenericActivityScopeModule module;

    private Binding<AdManager> adManager;

    private Binding<AdmobInterstitialManager> admobInterstitialActivityUtil;

    private Binding<Activity> activity;

    public ProvideInterstitialActivityControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideInterstitialActivityController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      adManager = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobInterstitialActivityUtil = (Binding<AdmobInterstitialManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.AdmobInterstitialManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public InterstitialActivityController get() {
      // Positional call. Keep it in step with the method's signature if parameters are reordered.
      return module.provideInterstitialActivityController(adManager.get(), admobInterstitialActivityUtil.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adManager);
      getBindings.add(admobInterstitialActivityUtil);
      getBindings.add(activity);
    }
  }

  /**
   * Supplies StopListDataFetcherUI, which ProvideStopListUIManagerProvidesAdapter consumes.
   * Context here is requested through a qualified key, not the plain Activity binding.
   */
  public static final class ProvideStopListDataCollectorUIProvidesAdapter extends ProvidesBinding<StopListDataFetcherUI> {
    private final GenericActivityScopeModule module;

    private Binding<StopListDataFetcher> stopListDataCollector;

    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;

    private Binding<Context> context;

    public ProvideStopListDataCollectorUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListDataCollectorUI");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The qualified key embeds the annotation's full class name and the "()" form before the
     * slash. An unqualified android.content.Context binding will not match it, and renaming or
     * moving that annotation breaks linking.
     */
    @Override
    public void attach(Linker linker) {
      stopListDataCollector = (Binding<StopListDataFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Activity-qualified context binding
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopListDataFetcherUI get() {
      // The Context argument comes from the qualified binding, so the module method receives
      // whatever the graph binds under that qualifier.
      return module.provideStopListDataCollectorUI(stopListDataCollector.get(), stopListDataFetcherNotifier.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stopListDataCollector);
      getBindings.add(stopListDataFetcherNotifier);
      getBindings.add(context);
    }
  }
}
