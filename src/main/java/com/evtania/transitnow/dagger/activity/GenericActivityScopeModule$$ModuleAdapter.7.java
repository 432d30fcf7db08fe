package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator;
import com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.util.InvokeLimiter;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Exposes each provides method of GenericActivityScopeModule as a binding the object graph can
 * link and call. Every nested adapter follows one pattern: attach() resolves keys to bindings,
 * get() calls the module method, and getDependencies() reports the edges for graph validation.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

    /**
     * Builds the StopListItemBinder from the qualified application Context, the item adapter,
     * config, cross-activity state and the prediction formatter.
     */
    public static final class ProvideStopListItemViewHolderBinderProvidesAdapter
            extends ProvidesBinding<StopListItemBinder>
            {
        private Binding<AppConfig> appConfig;

        public ProvideStopListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
            // The key string must equal the module method's return type character for character,
            // or injection sites asking for StopListItemBinder will not find this binding. The
            // true argument makes it a singleton, so the graph hands out one instance per graph
            // instead of calling the module on every request.
            super("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopListItemViewHolderBinder");
            // Library bindings are exempt from the full-graph check that reports provided types
            // nobody injects.
            setLibrary(true);
            this.module = module;
        }

        /**
         * Runs while the graph links. Every field read in get() must be assigned here, or get()
         * fails with a NullPointerException.
         */
        @Override public void attach(Linker linker) {
            // The qualifier prefix is part of the key, so this resolves only the Context bound
            // with that annotation, never an unqualified Context binding.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            crossActivityState = (Binding<CrossActivityState>) linker.requestBinding("com.evtania.transitnow.activity.CrossActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        /**
         * The casts in attach() are unchecked. If a key names a different type than its field
         * declares, the mismatch shows up only here, as a ClassCastException when the value is
         * passed on.
         */
        @Override public StopListItemBinder get() {
            return module.provideStopListItemViewHolderBinder(context.get(), stopListItemAdapter.get(), appConfig.get(), crossActivityState.get(), predictionFormatter.get());
        }

        /**
         * Must list every binding that get() uses. An omitted one hides missing bindings and
         * dependency cycles from graph validation. injectMembersBindings stays empty because the
         * module method constructs the object itself.
         */
        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(stopListItemAdapter);
            getBindings.add(appConfig);
            getBindings.add(crossActivityState);
            getBindings.add(predictionFormatter);
        }

        private final GenericActivityScopeModule module;
        private Binding<Context> context;
        private Binding<StopListItemAdapter> stopListItemAdapter;
        private Binding<CrossActivityState> crossActivityState;
        private Binding<PredictionFormatter> predictionFormatter;
    }

    /**
     * Depends on StopsActivityState, so it can only be satisfied in a graph that binds that state.
     */
    public static final class ProvideHeaderListItemViewHolderBinderProvidesAdapter
            extends ProvidesBinding<HeaderListItemViewHolderBinder>
            {
        private Binding<AppConfig> appConfig;

        public ProvideHeaderListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideHeaderListItemViewHolderBinder");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public HeaderListItemViewHolderBinder get() {
            return module.provideHeaderListItemViewHolderBinder(predictionFormatter.get(), appConfig.get(), stopsActivityState.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(predictionFormatter);
            getBindings.add(appConfig);
            getBindings.add(stopsActivityState);
        }

        private final GenericActivityScopeModule module;
        private Binding<PredictionFormatter> predictionFormatter;
        private Binding<StopsActivityState> stopsActivityState;
    }

    /**
     * Takes no dependencies, so the inherited attach() and getDependencies() are enough. Adding a
     * parameter to the module method means overriding both, as the other adapters do.
     */
    public static final class ProvideNoNearbyStopsHeaderListItemViewHolderBinderProvidesAdapter
            extends ProvidesBinding<NoNearbyStopsHeaderListItemViewHolderBinder>
            {


        public ProvideNoNearbyStopsHeaderListItemViewHolderBinderProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stops.list.stops.adapter.NoNearbyStopsHeaderListItemViewHolderBinder", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNoNearbyStopsHeaderListItemViewHolderBinder");
            setLibrary(true);
            this.module = module;
        }

        @Override public NoNearbyStopsHeaderListItemViewHolderBinder get() {
            return module.provideNoNearbyStopsHeaderListItemViewHolderBinder();
        }

        private final GenericActivityScopeModule module;
    }

    /**
     * The binding key is NearbyMapMarkerGenerator even though the module method is named
     * provideTransitIconGenerator. Injection sites request it by type, not by method name.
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
            stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionNotificationFormatter = (Binding<PredictionNotificationFormatter>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public NearbyMapMarkerGenerator get() {
            return module.provideTransitIconGenerator(stopsActivityState.get(), context.get(), predictionNotificationFormatter.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(stopsActivityState);
            getBindings.add(context);
            getBindings.add(predictionNotificationFormatter);
        }

        private final GenericActivityScopeModule module;
        private Binding<StopsActivityState> stopsActivityState;
        private Binding<Context> context;
        private Binding<PredictionNotificationFormatter> predictionNotificationFormatter;
    }

    /**
     * Depends on android.app.Activity, so this binding resolves only in a graph that provides the
     * Activity. It also pulls StopDetailsMarkerGenerator from this same module, which in turn
     * needs RouteConfigPathPersisterUI from here as well.
     */
    public static final class ProvideVehicleMapUIProvidesAdapter
            extends ProvidesBinding<StopDetailsMapController>
            {
        private Binding<StopsRealmExtractor> stopsRealmExtractor;

        public ProvideVehicleMapUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideVehicleMapUI");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsMarkerGenerator = (Binding<StopDetailsMarkerGenerator>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMarkerGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopsRealmExtractor = (Binding<StopsRealmExtractor>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionNotificationFormatter = (Binding<PredictionNotificationFormatter>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The key includes the type argument, so Lazy2<RunNumberSearcherConfig> is a separate
            // binding from the plain RunNumberSearcherConfig the marker generator adapter
            // requests. Changing either parameter type needs the matching key string.
            runNumberSearcherConfigLazy = (Binding<Lazy2<RunNumberSearcherConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
            destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public StopDetailsMapController get() {
            // Nine arguments, in the parameter order of provideVehicleMapUI. Each one needs a
            // field assigned in attach() and an entry in getDependencies().
            return module.provideVehicleMapUI(activity.get(), stopDetailsMarkerGenerator.get(), stopsRealmExtractor.get(), predictionNotificationFormatter.get(), stopDetailsConfig.get(), predictionFormatter.get(), runNumberSearcherConfigLazy.get(), destinationArrivalConfig.get(), remoteAppConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

        private final GenericActivityScopeModule module;
        private Binding<Activity> activity;
        private Binding<StopDetailsMarkerGenerator> stopDetailsMarkerGenerator;
        private Binding<PredictionNotificationFormatter> predictionNotificationFormatter;
        private Binding<StopDetailsConfig> stopDetailsConfig;
        private Binding<PredictionFormatter> predictionFormatter;
        private Binding<Lazy2<RunNumberSearcherConfig>> runNumberSearcherConfigLazy;
        private Binding<DestinationArrivalConfig> destinationArrivalConfig;
        private Binding<RemoteAppConfig> remoteAppConfig;
    }

    /**
     * Requests the concrete NextbusRealmPersisterImpl type, so a binding of any interface it
     * implements does not satisfy this key.
     */
    public static final class ProvidePathPersisterUIProvidesAdapter
            extends ProvidesBinding<RouteConfigPathPersisterUI>
            {
        private Binding<AppConfig> appConfig;

        public ProvidePathPersisterUIProvidesAdapter(GenericActivityScopeModule module) {
            super("com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI", true,
                    "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePathPersisterUI");
            setLibrary(true);
            this.module = module;
        }

        @Override public void attach(Linker linker) {
            nextbusPersister = (Binding<NextbusRealmPersisterImpl>) linker.requestBinding("com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public RouteConfigPathPersisterUI get() {
            return module.providePathPersisterUI(nextbusPersister.get(), appConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(nextbusPersister);
            getBindings.add(appConfig);
        }

        private final GenericActivityScopeModule module;
        private Binding<NextbusRealmPersisterImpl> nextbusPersister;
    }

    /**
     * The widest dependency set in the module. Because RouteConfigPathPersisterUI is bound as a
     * singleton, this generator shares that instance with every other consumer in the same graph.
     */
    public static final class ProvideStopDetailsMarkerGeneratorProvidesAdapter
            extends ProvidesBinding<StopDetailsMarkerGenerator>
            {
        private Binding<RouteConfigPathPersisterUI> routeConfigPathPersisterUI;
        private Binding<RunNumberSearcherConfig> runNumberSearcherConfig;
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
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
            stopDetailsFormatter = (Binding<StopDetailsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Resolved from ProvidePathPersisterUIProvidesAdapter in this module. Removing that
            // provider leaves this key unbound and fails graph linking.
            routeConfigPathPersisterUI = (Binding<RouteConfigPathPersisterUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI", GenericActivityScopeModule.class, getClass().getClassLoader());
            invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", GenericActivityScopeModule.class, getClass().getClassLoader());
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            destinationArrivalConfig = (Binding<DestinationArrivalConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            // The plain RunNumberSearcherConfig key, unlike the Lazy2 form the map controller
            // adapter requests. Both must be bound if both adapters are used.
            runNumberSearcherConfig = (Binding<RunNumberSearcherConfig>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Qualified with ForRealm, so an unqualified NextbusLocalAPIFactory binding would not
            // match this key.
            nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
            colorGenerator = (Binding<ColorGenerator>) linker.requestBinding("com.evtania.transitnow.uicommon.util.ColorGenerator", GenericActivityScopeModule.class, getClass().getClassLoader());
            // Requested as the Lazy2 wrapper rather than DataSyncSettings itself. The key must
            // keep the type argument to match the module method's parameter.
            dataSyncSettingsLazy = (Binding<Lazy2<DataSyncSettings>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.service.datasync.DataSyncSettings>", GenericActivityScopeModule.class, getClass().getClassLoader());
            remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
        }

        @Override public StopDetailsMarkerGenerator get() {
            // Eleven arguments, in the parameter order of provideStopDetailsMarkerGenerator. A new
            // module parameter needs a field, an attach() request, an argument here and a
            // getDependencies() entry.
            return module.provideStopDetailsMarkerGenerator(context.get(), stopDetailsFormatter.get(), routeConfigPathPersisterUI.get(), invokeLimiter.get(), appConfig.get(), destinationArrivalConfig.get(), runNumberSearcherConfig.get(), nextbusLocalAPIFactory.get(), colorGenerator.get(), dataSyncSettingsLazy.get(), remoteAppConfig.get());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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

        private final GenericActivityScopeModule module;
        private Binding<Context> context;
        private Binding<StopDetailsFormatter> stopDetailsFormatter;
        private Binding<AppConfig> appConfig;
        private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
        private Binding<Lazy2<DataSyncSettings>> dataSyncSettingsLazy;
        private Binding<RemoteAppConfig> remoteAppConfig;
    }
}
