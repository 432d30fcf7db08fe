package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.AgencyOrAppToggleDialog;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher;
import com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.favourites.FavouritesImporter;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.service.datasync.DataSyncProcessor;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;
import com.evtania.transitnow.util.InvokeLimiter;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Adapter the injector uses instead of reflection on GenericActivityScopeModule. Each nested class
 * wraps one provider method. Its key string must match the injection point's key exactly,
 * including any qualifier prefix, or the lookup fails.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

    /**
     * Builds a FavouritesImporter from the activity, the backup manager and the stops activity
     * state. The three bindings are filled in by attach and are null until it runs.
     */
    public static final class ProvideFavouritesImporterProvidesAdapter extends ProvidesBinding<FavouritesImporter> {
        private Binding<Activity> activity;
        private Binding<FavouriteBackupManager> favouriteBackupManager;
        private Binding<StopsActivityState> stopsActivityState;
        private final GenericActivityScopeModule module;

        public ProvideFavouritesImporterProvidesAdapter(GenericActivityScopeModule module) {
            // The arguments are the provided key, the singleton flag, the module class and the
            // provider method name. Because the flag is true, get() runs once per graph and that
            // one instance is shared. The last two strings only label the binding.
            super("com.evtania.transitnow.favourites.FavouritesImporter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouritesImporter");
            this.module = module;
            // Marks this as a library binding, so full-graph analysis does not report it as unused
            // when nothing in the graph requests it.
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // The second argument names the requesting module for error reports. The class loader
            // is the one used to load the requested type, so all three lookups resolve against
            // this adapter's loader.
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            favouriteBackupManager = (Binding<FavouriteBackupManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteBackupManager", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            // Only the first set is filled, with the bindings get() needs. The second set stays
            // empty because this adapter injects no members into the value it returns.
            set.add(activity);
            set.add(favouriteBackupManager);
            set.add(stopsActivityState);
        }

        @Override
        public FavouritesImporter get() {
            // Arguments go in the provider method's parameter order. Reordering them here without
            // changing that method would fail to compile, or, where two parameters share a type,
            // would quietly swap them.
            return module.provideFavouritesImporter(activity.get(), favouriteBackupManager.get(), stopsActivityState.get());
        }
    }

    /**
     * Provides StaticScheduleIntroUI from the shared InvokeLimiter binding and the activity. It is
     * singleton, so repeated requests get the same instance.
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
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(invokeLimiter);
            set.add(activity);
        }

        @Override
        public StaticScheduleIntroUI get() {
            return module.provideStaticScheduleIntroUI(invokeLimiter.get(), activity.get());
        }
    }

    /**
     * Gathers six dependencies for the agency-or-app toggle dialog. If any of their keys is
     * unbound, linking fails before get() is ever called.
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
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The "@...ForRealm()/" prefix makes this a qualified key. An unqualified
            // NextbusLocalAPIFactory binding does not satisfy it, and the qualifier must stay in
            // step with the provider method's parameter annotation.
            nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
            agencyOrAppAdapter = (Binding<AgencyOrAppAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            agencyDataController = (Binding<AgencyDataController>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", GenericActivityScopeModule.class, getClass().getClassLoader());
            customerServiceUI = (Binding<CustomerServiceUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.CustomerServiceUI", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(activity);
            set.add(nextbusLocalAPIFactory);
            set.add(agencyOrAppAdapter);
            set.add(appConfig);
            set.add(agencyDataController);
            set.add(customerServiceUI);
        }

        @Override
        public AgencyOrAppToggleDialog get() {
            // All six values are resolved before the module method runs. A failure while building
            // any one of them stops the dialog from being created.
            return module.provideToggleAgencyAppDialog(activity.get(), nextbusLocalAPIFactory.get(), agencyOrAppAdapter.get(), appConfig.get(), agencyDataController.get(), customerServiceUI.get());
        }
    }

    /**
     * The key and the method name must stay as written. The key is SubwayDetailsPackageFetcher,
     * while the method string is "provideSubwayPredictionsFetcherUI".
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
            subwayPredictionsApi = (Binding<SubwayPredictionsApi>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(subwayPredictionsApi);
        }

        @Override
        public SubwayDetailsPackageFetcher get() {
            return module.provideSubwayPredictionsFetcherUI(subwayPredictionsApi.get());
        }
    }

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
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(activity);
        }

        @Override
        public SubwayPlatformHelper get() {
            return module.provideSubwayPlatformHelper(activity.get());
        }
    }

    /**
     * Depends on DataSyncActivityController, which is provided by the adapter further down in this
     * module. As that binding is singleton, this UI receives the same controller instance as every
     * other consumer in the graph.
     */
    public static final class ProvideDataSyncActivityUIProvidesAdapter extends ProvidesBinding<DataSyncActivityUI> {
        private Binding<DataSyncActivityController> dataSyncActivityController;
        private Binding<Activity> activity;
        private Binding<Lazy2<RealmConfig>> realmConfigLazy;
        private final GenericActivityScopeModule module;

        public ProvideDataSyncActivityUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideDataSyncActivityUI");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Resolved through the linker like any other key. Moving the controller's provider to
            // another module keeps working as long as the key string is unchanged.
            dataSyncActivityController = (Binding<DataSyncActivityController>) linker.requestBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The requested key is the Lazy2 wrapper type itself, not RealmConfig. A plain
            // RealmConfig binding alone does not match it.
            realmConfigLazy = (Binding<Lazy2<RealmConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.config.RealmConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
            set.add(dataSyncActivityController);
            set.add(activity);
            set.add(realmConfigLazy);
        }

        @Override
        public DataSyncActivityUI get() {
            // realmConfigLazy.get() hands over the Lazy2 wrapper, not a RealmConfig. The module
            // method receives that wrapper as its third argument.
            return module.provideDataSyncActivityUI(dataSyncActivityController.get(), activity.get(), realmConfigLazy.get());
        }
    }

    /**
     * Seven dependencies. Note that the context uses a qualified key rather than the plain
     * Activity binding the other adapters use.
     */
    public static final class ProvideDataSyncActivityControllerProvidesAdapter extends ProvidesBinding<DataSyncActivityController> {
        private Binding<AppConfig> appConfig;
        private Binding<RemoteAppConfig> remoteAppConfig;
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
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncProcessor = (Binding<DataSyncProcessor>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncProcessor", GenericActivityScopeModule.class, getClass().getClassLoader());
            dataSyncFirebaseDatabase = (Binding<DataSyncFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Qualified key. Only a Context bound under this exact "@...ForActivity()" annotation
            // matches, and the Activity binding requested elsewhere does not satisfy it.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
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
            // Seven arguments in the provider method's order. AppConfig and RemoteAppConfig are
            // different types, so swapping those two would not compile.
            return module.provideDataSyncActivityController(appConfig.get(), remoteAppConfig.get(), dataSyncSettings.get(), dataSyncProcessor.get(), dataSyncFirebaseDatabase.get(), context.get(), invokeLimiter.get());
        }
    }
}
