package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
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

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/*
 * Module adapter for GenericActivityScopeModule. Each nested adapter binds one activity-scoped
 * object to the module method that provides it.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  /**
   * Provides the Activity from provideActivity().
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
    private final GenericActivityScopeModule module;

    public ProvideActivityProvidesAdapter(GenericActivityScopeModule module) {
      super("android.app.Activity", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideActivity");
      this.module = module;
      // Marks the binding as library, so full-graph analysis does not report it as unused when
      // nothing in the graph asks for it.
      setLibrary(true);
    }

    /**
     * No attach() or getDependencies() override is needed because provideActivity() takes no
     * arguments.
     */
    @Override public Activity get() {
      return module.provideActivity();
    }
  }

  /**
   * Provides the @ForActivity() Context from provideActivityContext().
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final GenericActivityScopeModule module;

    public ProvideActivityContextProvidesAdapter(GenericActivityScopeModule module) {
      super("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideActivityContext();
    }
  }

  /**
   * Provides the FragmentActivity from provideFragmentActivity().
   */
  public static final class ProvideFragmentActivityProvidesAdapter extends ProvidesBinding<FragmentActivity> {
    private final GenericActivityScopeModule module;

    public ProvideFragmentActivityProvidesAdapter(GenericActivityScopeModule module) {
      // Nothing else in this module requests this key, so only bindings outside this module can
      // depend on it.
      super("androidx.fragment.app.FragmentActivity", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFragmentActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public FragmentActivity get() {
      return module.provideFragmentActivity();
    }
  }

  /**
   * Provides the AgencyDataValidatorUI from provideAgencyDataValidator().
   */
  public static final class ProvideAgencyDataValidatorProvidesAdapter extends ProvidesBinding<AgencyDataValidatorUI> {
    private final GenericActivityScopeModule module;

    /**
     * These bindings are null until attach() runs, and get() dereferences them without a check, so
     * get() depends on the linker having attached this adapter first.
     */
    private Binding<AgencyDataValidatorRealmImpl> agencyDataValidator;
    private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;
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
      // GenericActivityScopeModule.class is passed as the requiring class, so a missing binding is
      // reported against this module. The adapter's own class loader is used to load the requested
      // type.
      agencyDataValidator = (Binding<AgencyDataValidatorRealmImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
      alertsManager = (Binding<AlertsManager>) linker.requestBinding("com.evtania.transitnow.uicommon.AlertsManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public AgencyDataValidatorUI get() {
      // Arguments are passed in the parameter order of provideAgencyDataValidator(). Reordering
      // either side compiles only when the types still line up, and same-typed parameters would be
      // silently swapped.
      return module.provideAgencyDataValidator(agencyDataValidator.get(), agencyDataValidatorNotifier.get(), context.get(), stopsActivityState.get(), alertsManager.get());
    }

    /**
     * Every binding requested in attach() must be added here so graph validation and cycle checks
     * see them. injectMembersBindings stays empty because a provides method has no members to
     * inject.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
      nextbusRealmPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      realmExtractor = (Binding<RealmExtractor>) linker.requestBinding("com.evtania.transitnow.util.devtools.RealmExtractor", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Only the @ForRealm-qualified NextbusLocalAPIFactory is requested, not an unqualified one.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NextbusPersisterUI get() {
      // The five values are fetched in parameter order each time the graph calls get(). Because
      // the binding is marked singleton, that happens once per graph.
      return module.provideNextbusRealmPersisterUI(nextbusRealmPersister.get(), appConfig.get(), context.get(), realmExtractor.get(), nextbusLocalAPIFactory.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<NextbusPersisterUI> nextbusXMLPersisterUI;
    private Binding<AgencyDataValidatorUI> agencyDataValidatorUI;
    private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;
    private Binding<InvokeLimiter> invokeLimiter;
    private Binding<AgencyPickerDialog> agencyPickerDialog;
    /**
     * The requested key names the Lazy2 wrapper type itself, so the linker must resolve
     * "dagger.Lazy2<...>" as its own key, separate from the wrapped type's key.
     */
    private Binding<Lazy2<TutorialCoachManager>> tutorialCoachManagerLazy;
    private Binding<Lazy2<RealmConfig>> realmConfigLazy;
    private Binding<Lazy2<FavouritesManager>> favouritesManagerLazy;
    /**
     * This field holds the Lazy2 wrapper, not the factory, and get() passes the wrapper on
     * unchanged.
     */
    private Binding<Lazy2<NextbusLocalAPIFactory>> nextbusLocalAPIFactory;

    public ProvideAgencyDataUIManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAgencyDataUIManager");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusXMLPersisterUI = (Binding<NextbusPersisterUI>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorUI = (Binding<AgencyDataValidatorUI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", GenericActivityScopeModule.class, getClass().getClassLoader());
      invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
      agencyPickerDialog = (Binding<AgencyPickerDialog>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyPickerDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
      tutorialCoachManagerLazy = (Binding<Lazy2<TutorialCoachManager>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      realmConfigLazy = (Binding<Lazy2<RealmConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.config.RealmConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManagerLazy = (Binding<Lazy2<FavouritesManager>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.favourites.FavouritesManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The qualifier comes before the wrapper type in this key. The request string has to match
      // that layout exactly.
      nextbusLocalAPIFactory = (Binding<Lazy2<NextbusLocalAPIFactory>>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/dagger.Lazy2<com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public AgencyDataController get() {
      // Eleven arguments must follow the order of provideAgencyDataUIManager(). The three Lazy2
      // values are wrapper objects, so this call itself does not produce TutorialCoachManager,
      // RealmConfig, FavouritesManager or the factory.
      return module.provideAgencyDataUIManager(activity.get(), appConfig.get(), nextbusXMLPersisterUI.get(), agencyDataValidatorUI.get(), agencyDataValidatorNotifier.get(), invokeLimiter.get(), agencyPickerDialog.get(), tutorialCoachManagerLazy.get(), realmConfigLazy.get(), favouritesManagerLazy.get(), nextbusLocalAPIFactory.get());
    }

    /**
     * The same eleven bindings requested in attach() are listed here, and both lists must change
     * together.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

    private Binding<Activity> context;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;

    public ProvideDestinationArrivalPickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      // The dialog is bound as a singleton, so every injection point in one graph shares the same
      // dialog instance.
      super("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDestinationArrivalPickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The three picker adapters each request GenericPickerRecyclerAdapter. Whether they share
      // one instance depends on how that binding is scoped elsewhere.
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public DestinationArrivalPickerDialog get() {
      return module.provideDestinationArrivalPickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

    private Binding<Activity> context;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;
    /**
     * This adapter is the only one here that also needs TrackVehicleDialog.
     */
    private Binding<TrackVehicleDialog> trackVehicleDialog;

    public ProvideVehiclePickerDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehiclePickerDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // TrackVehicleDialog is not provided in this module, so this request must resolve from
      // another binding in the graph.
      trackVehicleDialog = (Binding<TrackVehicleDialog>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public VehiclePickerDialog get() {
      // Arguments follow provideVehiclePickerDialog()'s parameter order. TrackVehicleDialog is
      // resolved eagerly here, not through a Lazy2 wrapper.
      return module.provideVehiclePickerDialog(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), trackVehicleDialog.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

    private Binding<Activity> context;
    private Binding<GenericPickerRecyclerAdapter> genericPickerRecyclerAdapter;
    private Binding<AppConfig> appConfig;
    private Binding<GenericPickerBaseItemNextbusConverter> genericPickerBaseItemNextbusConverter;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;

    public ProvideVehicleTrackerAssistPickerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.friendvehicletracker.FriendVehicleTrackerAssistantPickerDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleTrackerAssistPicker");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerRecyclerAdapter = (Binding<GenericPickerRecyclerAdapter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      genericPickerBaseItemNextbusConverter = (Binding<GenericPickerBaseItemNextbusConverter>) linker.requestBinding("com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter", GenericActivityScopeModule.class, getClass().getClassLoader());
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public FriendVehicleTrackerAssistantPickerDialog get() {
      // All five dependencies are resolved before provideVehicleTrackerAssistPicker() runs,
      // including the NextbusLocalAPIFactory.
      return module.provideVehicleTrackerAssistPicker(context.get(), genericPickerRecyclerAdapter.get(), appConfig.get(), genericPickerBaseItemNextbusConverter.get(), nextbusLocalAPIFactory.get());
    }

    /**
     * This list must stay in step with attach(). Leaving a binding out hides it from graph
     * validation while get() still dereferences it.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(genericPickerRecyclerAdapter);
      getBindings.add(appConfig);
      getBindings.add(genericPickerBaseItemNextbusConverter);
      getBindings.add(nextbusLocalAPIFactory);
    }
  }
}
