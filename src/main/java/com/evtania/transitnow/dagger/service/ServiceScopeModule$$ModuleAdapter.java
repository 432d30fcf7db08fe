/*
 * Dagger 1 runtime adapter for ServiceScopeModule. It passes the module's metadata to
 * ModuleAdapter, and getBindings registers one ProvidesBinding per provide method under its string
 * key. Each nested adapter resolves its dependencies in attach and reports them in getDependencies
 * for linking and validation. On get, it calls the matching module method with the resolved
 * values, so attach must run before get.
 */
package com.evtania.transitnow.dagger.service;

import android.content.Context;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter;
import com.evtania.transitnow.wearcommunication.messages.MessageDeserializer;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;
import com.evtania.transitnow.widget.WidgetStopListFetcherConverter;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ServiceScopeModule$$ModuleAdapter extends ModuleAdapter<ServiceScopeModule> {
  /**
   * Members-injection keys, one per service in the module's injects list; the "members/" prefix
   * asks for field injection into that class rather than for a provided instance.
   */
  private static final String[] INJECTS = { "members/com.evtania.transitnow.service.TransitNowPhoneWearableListenerService", "members/com.evtania.transitnow.service.predictions.PredictionNotificationService", "members/com.evtania.transitnow.service.datasync.boot.DataSyncBootStrapperService", "members/com.evtania.transitnow.service.datasync.DataSyncService", "members/com.evtania.transitnow.service.alerts.AlertsService", "members/com.evtania.transitnow.service.staticSchedule.StaticScheduleService", "members/com.evtania.transitnow.widget.WidgetRemoteViewsService", };

  /**
   * Empty, so the module requests no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Empty: no other modules are included, and bindings this module lacks must come from the graph
   * it is added to.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ServiceScopeModule$$ModuleAdapter() {
    // Arguments are: no overrides, complete is true, library is true, matching the @Module flags.
    super(ServiceScopeModule.class, INJECTS, STATIC_INJECTIONS, false , INCLUDES, true , true );
  }

  /**
   * Registers six bindings, each backed by the module instance passed in. Keys are strings with
   * any qualifier written before a slash. For example, "@...ForService()/android.content.Context"
   * and plain "android.content.Context" are different keys, so both Context bindings can coexist.
   */
  @Override public void getBindings(BindingsGroup map, ServiceScopeModule module) {
    map.contributeProvidesBinding("@com.evtania.transitnow.frankdu.dagger.ForService()/android.content.Context", new ProvideServiceContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.messages.MessageDeserializer", new ProvideMessageDeserializerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter", new ProvideWearStopListFetcherConverterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.widget.WidgetStopListFetcherConverter", new ProvideWidgetStopListFetcherConverterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", new ProvideStopListItemBinderProvidesAdapter(module));
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideServiceContext()
   */
  public static final class ProvideServiceContextProvidesAdapter extends ProvidesBinding<Context>  {
    /**
     * The module instance that get forwards to.
     */
    private final ServiceScopeModule module;

    public ProvideServiceContextProvidesAdapter(ServiceScopeModule module) {
      // True marks the binding as singleton, matching @Singleton on the provide method.
      super("@com.evtania.transitnow.frankdu.dagger.ForService()/android.content.Context", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideServiceContext");
      this.module = module;
      // Library mode lets the graph hold this binding even when no injected class asks for it,
      // without a validation error.
      setLibrary(true);
    }

    /**
     * No dependencies, so attach and getDependencies keep the base class's empty defaults.
     */
    @Override public Context get() {
      return module.provideServiceContext();
    }
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideContext()
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>  {
    private final ServiceScopeModule module;

    public ProvideContextProvidesAdapter(ServiceScopeModule module) {
      super("android.content.Context", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the same stored context as the ForService binding above, only under the
      // unqualified key.
      return module.provideContext();
    }
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideMessageDeserializer()
   */
  public static final class ProvideMessageDeserializerProvidesAdapter extends ProvidesBinding<MessageDeserializer>  {
    private final ServiceScopeModule module;

    public ProvideMessageDeserializerProvidesAdapter(ServiceScopeModule module) {
      super("com.evtania.transitnow.wearcommunication.messages.MessageDeserializer", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideMessageDeserializer");
      this.module = module;
      setLibrary(true);
    }

    @Override public MessageDeserializer get() {
      // Because the binding is flagged singleton, the graph calls this once and reuses the one
      // deserializer.
      return module.provideMessageDeserializer();
    }
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideWearStopListFetcherConverter(StopListDataFetcher, LocationHelperSyncImpl, ToWearMessenger, StopListItemAdapter, AppConfig, PredictionFormatter, Context, dagger.Lazy)
   */
  public static final class ProvideWearStopListFetcherConverterProvidesAdapter extends ProvidesBinding<WearStopListFetcherConverter>  {
    private final ServiceScopeModule module;
    /**
     * Each Binding field stays null until attach runs, and get dereferences all of them, so get
     * needs linking to have happened first.
     */
    private Binding<StopListDataFetcher> stopListDataFetcher;
    private Binding<LocationHelperSyncImpl> locationHelperSync;
    private Binding<ToWearMessenger> toWearMessenger;
    private Binding<StopListItemAdapter> stopListItemAdapter;
    private Binding<AppConfig> appConfig;
    private Binding<PredictionFormatter> predictionFormatter;
    private Binding<Context> context;
    private Binding<Lazy<FavouritesManager>> favouritesManagerLazy;

    public ProvideWearStopListFetcherConverterProvidesAdapter(ServiceScopeModule module) {
      super("com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideWearStopListFetcherConverter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests each dependency by key; a binding returned here may still be unlinked, and the
     * linker finishes it before the graph is used. ServiceScopeModule is passed as the requester,
     * so a missing key is reported against this module.
     */
    @Override public void attach(Linker linker) {
      stopListDataFetcher = (Binding<StopListDataFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", ServiceScopeModule.class, getClass().getClassLoader());
      locationHelperSync = (Binding<LocationHelperSyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", ServiceScopeModule.class, getClass().getClassLoader());
      toWearMessenger = (Binding<ToWearMessenger>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToWearMessenger", ServiceScopeModule.class, getClass().getClassLoader());
      stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", ServiceScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", ServiceScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", ServiceScopeModule.class, getClass().getClassLoader());
      // This asks for the ForApplication-qualified context, a key this module does not contribute,
      // so it must resolve from the parent graph. Because the module is marked complete, a missing
      // key is an error.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", ServiceScopeModule.class, getClass().getClassLoader());
      // The Lazy key wraps the full generic type, so FavouritesManager is not created here.
      favouritesManagerLazy = (Binding<Lazy<FavouritesManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.favourites.FavouritesManager>", ServiceScopeModule.class, getClass().getClassLoader());
    }

    @Override public WearStopListFetcherConverter get() {
      // Calls each dependency's get in the provide method's parameter order, since arguments are
      // passed by position. favouritesManagerLazy.get yields the Lazy handle, not a
      // FavouritesManager.
      return module.provideWearStopListFetcherConverter(stopListDataFetcher.get(), locationHelperSync.get(), toWearMessenger.get(), stopListItemAdapter.get(), appConfig.get(), predictionFormatter.get(), context.get(), favouritesManagerLazy.get());
    }

    /**
     * Reports every attached binding so linking and graph validation see the whole dependency set;
     * injectMembersBindings stays empty because a provide method has no injected members.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stopListDataFetcher);
      getBindings.add(locationHelperSync);
      getBindings.add(toWearMessenger);
      getBindings.add(stopListItemAdapter);
      getBindings.add(appConfig);
      getBindings.add(predictionFormatter);
      getBindings.add(context);
      getBindings.add(favouritesManagerLazy);
    }
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideWidgetStopListFetcherConverter(StopListDataFetcher, LocationHelperSyncImpl, StopListItemAdapter, AppConfig, Context, dagger.Lazy)
   */
  public static final class ProvideWidgetStopListFetcherConverterProvidesAdapter extends ProvidesBinding<WidgetStopListFetcherConverter>  {
    private final ServiceScopeModule module;
    /**
     * Same pattern as the wear adapter, but without ToWearMessenger and PredictionFormatter, so it
     * has six dependencies instead of eight.
     */
    private Binding<StopListDataFetcher> stopListDataFetcher;
    private Binding<LocationHelperSyncImpl> locationHelperSync;
    private Binding<StopListItemAdapter> stopListItemAdapter;
    private Binding<AppConfig> appConfig;
    private Binding<Context> context;
    private Binding<Lazy<FavouritesManager>> favouritesManagerLazy;

    public ProvideWidgetStopListFetcherConverterProvidesAdapter(ServiceScopeModule module) {
      super("com.evtania.transitnow.widget.WidgetStopListFetcherConverter", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideWidgetStopListFetcherConverter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Uses the same keys as the wear adapter for the six shared dependencies, so both converters
     * draw on the same bindings in one graph.
     */
    @Override public void attach(Linker linker) {
      stopListDataFetcher = (Binding<StopListDataFetcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcher", ServiceScopeModule.class, getClass().getClassLoader());
      locationHelperSync = (Binding<LocationHelperSyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", ServiceScopeModule.class, getClass().getClassLoader());
      stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", ServiceScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", ServiceScopeModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", ServiceScopeModule.class, getClass().getClassLoader());
      favouritesManagerLazy = (Binding<Lazy<FavouritesManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.favourites.FavouritesManager>", ServiceScopeModule.class, getClass().getClassLoader());
    }

    @Override public WidgetStopListFetcherConverter get() {
      // Positional order must match provideWidgetStopListFetcherConverter: fetcher, location
      // helper, item adapter, config, application context, then the Lazy handle.
      return module.provideWidgetStopListFetcherConverter(stopListDataFetcher.get(), locationHelperSync.get(), stopListItemAdapter.get(), appConfig.get(), context.get(), favouritesManagerLazy.get());
    }

    /**
     * Adds exactly the six bindings that attach requested; any binding added in attach must also
     * be listed here.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stopListDataFetcher);
      getBindings.add(locationHelperSync);
      getBindings.add(stopListItemAdapter);
      getBindings.add(appConfig);
      getBindings.add(context);
      getBindings.add(favouritesManagerLazy);
    }
  }

  /**
   * Provides by com.evtania.transitnow.dagger.service.ServiceScopeModule.provideStopListItemBinder(Context, StopListItemAdapter, AppConfig, CrossActivityState, PredictionFormatter)
   */
  public static final class ProvideStopListItemBinderProvidesAdapter extends ProvidesBinding<StopListItemBinder>  {
    private final ServiceScopeModule module;
    private Binding<Context> context;
    private Binding<StopListItemAdapter> stopListItemAdapter;
    private Binding<AppConfig> appConfig;
    private Binding<CrossActivityState> crossActivityState;
    private Binding<PredictionFormatter> predictionFormatter;

    public ProvideStopListItemBinderProvidesAdapter(ServiceScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemBinder", true, "com.evtania.transitnow.dagger.service.ServiceScopeModule", "provideStopListItemBinder");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Uses the ForApplication key, not the plain Context key this module binds, so the binder
      // gets the parent graph's context rather than the service.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", ServiceScopeModule.class, getClass().getClassLoader());
      stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter", ServiceScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", ServiceScopeModule.class, getClass().getClassLoader());
      crossActivityState = (Binding<CrossActivityState>) linker.requestBinding("com.evtania.transitnow.activity.CrossActivityState", ServiceScopeModule.class, getClass().getClassLoader());
      predictionFormatter = (Binding<PredictionFormatter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter", ServiceScopeModule.class, getClass().getClassLoader());
    }

    @Override public StopListItemBinder get() {
      // Builds the binder from five resolved values; as a singleton binding it runs once per
      // graph, and later requests get the same binder.
      return module.provideStopListItemBinder(context.get(), stopListItemAdapter.get(), appConfig.get(), crossActivityState.get(), predictionFormatter.get());
    }

    /**
     * Mirrors attach, so all five dependencies are linked and validated with this binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(stopListItemAdapter);
      getBindings.add(appConfig);
      getBindings.add(crossActivityState);
      getBindings.add(predictionFormatter);
    }
  }
}
