package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.stopdetails.ChangeStopDialog;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTracker;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerUI;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher;
import com.evtania.transitnow.activity.stops.alerts.AlertsFetcherUI;
import com.evtania.transitnow.activity.stops.alerts.AlertsFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Dagger 1 adapter for GenericActivityScopeModule. Each nested class exposes one provider method
 * of the module as a binding, keyed by the string form of its return type. The Linker calls
 * attach() before any get(), so every dependency field is null until linking has run.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  public static final class ProvideChangeStopDialogProvidesAdapter extends ProvidesBinding<ChangeStopDialog> {
    private Binding<Activity> activity;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private final GenericActivityScopeModule module;

    public ProvideChangeStopDialogProvidesAdapter(GenericActivityScopeModule module) {
      // The arguments are the binding key, the singleton flag, the module class name and the
      // provider method name. With the flag set to true, each object here is built once per graph
      // holding this module and then reused. The key must match the provider method's return type
      // exactly, or requests for that type will not find this binding.
      super("com.evtania.transitnow.activity.stopdetails.ChangeStopDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideChangeStopDialog");
      this.module = module;
      // A library binding is not reported as unused when the full graph is validated. Without
      // this, a provided type that nothing injects would fail that check.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key must match a binding that some module in the same graph supplies. Otherwise
      // linking fails when this adapter is attached, before any dialog is built. The module class
      // is named as the requester, so a missing binding is reported against it.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ChangeStopDialog get() {
      // Arguments are passed in the provider method's parameter order. A reordered parameter list
      // needs a matching change here and in attach().
      return module.provideChangeStopDialog(activity.get(), genericPickerRecyclerAdapter.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Every binding requested in attach() must be added here, so graph validation sees the whole
      // dependency chain. injectMembersBindings stays empty because no members are injected.
      getBindings.add(activity);
      getBindings.add(genericPickerRecyclerAdapter);
    }
  }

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
      // Only this adapter asks for the ForActivity-qualified Context. The picker binder and
      // AlertsFetcherUI ask for ForApplication. The text before the slash must be the qualifier's
      // full name with "()" exactly as written. A qualifier from another package makes a different
      // key.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.sampledev.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalTrackerUI get() {
      // The tracker passed here is the single instance held by
      // ProvideDestinationArrivalTrackerProvidesAdapter. The UI and any other injection point in
      // the same graph share one tracker.
      return module.provideDestinationArrivalTrackerUI(destinationArrivalTrackerNotifier.get(), destinationArrivalTracker.get(), context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(destinationArrivalTrackerNotifier);
      getBindings.add(destinationArrivalTracker);
      getBindings.add(context);
    }
  }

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
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalApproximatorAlgo = (Binding<DestinationArrivalApproximatorAlgo>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalApproximatorAlgo", GenericActivityScopeModule.class, getClass().getClassLoader());
      destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalTracker get() {
      // The algo comes from this module's singleton binding, so it is created before the tracker
      // on first request. StopDetailsFetcher is requested by both this adapter and the algo
      // adapter.
      return module.provideDestinationArrivalTracker(stopDetailsFetcher.get(), destinationArrivalApproximatorAlgo.get(), destinationArrivalConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
      // The ForRealm qualifier is part of the key. An unqualified NextbusLocalAPIFactory binding
      // does not satisfy this request.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsFetcher = (Binding<StopDetailsFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public DestinationArrivalApproximatorAlgo get() {
      return module.provideDestinationArrivalApproximatorAlgo(nextbusLocalAPIFactory.get(), appConfig.get(), stopDetailsFetcher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(stopDetailsFetcher);
    }
  }

  public static final class ProvideDestinationArrivalTrackerNotifierProvidesAdapter extends ProvidesBinding<DestinationArrivalTrackerNotifier> {
    private final GenericActivityScopeModule module;

    /**
     * The provider method takes no parameters. Because of that, this adapter skips attach() and
     * getDependencies(), and it adds nothing to the graph's dependency set.
     */
    public ProvideDestinationArrivalTrackerNotifierProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalTrackerNotifier");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The singleton flag applies here too, so this method on the module runs only once per graph.
     */
    @Override
    public DestinationArrivalTrackerNotifier get() {
      return module.provideDestinationArrivalTrackerNotifier();
    }
  }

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
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionAlarmManager = (Binding<PredictionAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.PredictionAlarmManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      trackVehicleDialogManager = (Binding<TrackVehicleDialogManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialogManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      predictionSoundPlayer = (Binding<PredictionSoundPlayer>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionSoundPlayer", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public TrackVehicleDialog get() {
      // The six arguments follow the order of provideTrackVehicleDialog's parameters. Adding a
      // parameter to that method needs a new field, a request in attach(), an entry in
      // getDependencies() and an argument here.
      return module.provideTrackVehicleDialog(activity.get(), predictionAlarmManager.get(), trackVehicleDialogManager.get(), predictionTimerManager.get(), predictionSoundPlayer.get(), interstitialActivityController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(predictionAlarmManager);
      getBindings.add(trackVehicleDialogManager);
      getBindings.add(predictionTimerManager);
      getBindings.add(predictionSoundPlayer);
      getBindings.add(interstitialActivityController);
    }
  }

  /**
   * The class and method are named provideStopPickerRecyclerAdapter, but the key is
   * GenericPickerRecyclerAdapter. Any injection of that type in this graph, including the one in
   * ChangeStopDialog, gets this single instance.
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
      genericPickerListItemViewHolderBinder = (Binding<GenericPickerListItemViewHolderBinder>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItemViewHolderBinder", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerRecyclerAdapter get() {
      // The binder comes from GenericPickerListItemHolderBinderProvidesAdapter in this same
      // module. That makes the chain dialog → adapter → binder → application Context resolve
      // entirely within this adapter set.
      return module.provideStopPickerRecyclerAdapter(genericPickerListItemViewHolderBinder.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(genericPickerListItemViewHolderBinder);
    }
  }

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
      // This binder uses the application Context, not the activity one. So the singleton binder
      // does not keep a particular Activity reachable through this reference.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.sampledev.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GenericPickerListItemViewHolderBinder get() {
      return module.genericPickerListItemHolderBinder(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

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
      alertsFirebaseDatabase = (Binding<AlertsFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Like the picker binder, AlertsFetcherUI receives the ForApplication Context. A ForActivity
      // binding alone in the graph would not satisfy this key.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.sampledev.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsFormatter = (Binding<AlertsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.alerts.AlertsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsNotificationLauncher = (Binding<AlertsNotificationLauncher>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AlertsFetcherUI get() {
      // The argument order matches provideAlertFetcherUI. Here the Context is the second
      // parameter, not the last as in provideDestinationArrivalTrackerUI.
      return module.provideAlertFetcherUI(alertsFirebaseDatabase.get(), context.get(), appConfig.get(), alertsFormatter.get(), alertsManager.get(), alertsNotificationLauncher.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(alertsFirebaseDatabase);
      getBindings.add(context);
      getBindings.add(appConfig);
      getBindings.add(alertsFormatter);
      getBindings.add(alertsManager);
      getBindings.add(alertsNotificationLauncher);
    }
  }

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
      colorGenerator = (Binding<ColorGenerator>) linker.requestBinding("com.evtania.transitnow.uicommon.util.ColorGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AlertsFormatter get() {
      // ColorGenerator is requested without a qualifier. Any unqualified ColorGenerator binding in
      // the graph is used.
      return module.provideAlertsFormatter(colorGenerator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(colorGenerator);
    }
  }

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
      preferenceAccess = (Binding<PreferenceAccess>) linker.requestBinding("com.evtania.transitnow.config.PreferenceAccess", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopDetailsConfig get() {
      // StopDetailsConfig is built once from PreferenceAccess and reused. Later injections in the
      // same graph receive the instance created on the first get().
      return module.provideStopDetailsConfig(preferenceAccess.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferenceAccess);
    }
  }
}
