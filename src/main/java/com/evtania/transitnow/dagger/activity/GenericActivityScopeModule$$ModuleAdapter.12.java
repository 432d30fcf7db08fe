package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.billing.BillingConfig;
import com.evtania.transitnow.activity.billing.BillingPurchaseRestorer;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator;
import com.evtania.transitnow.activity.stops.NavPromoter;
import com.evtania.transitnow.activity.stops.NavPromoterGeneric;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationController;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.location.LocationHelperSyncImpl;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter;
import com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper;
import com.evtania.transitnow.uicommon.SnackBarRenderer;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link GenericActivityScopeModule}.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  /**
   * Supplies NavPromoter by calling provideNavPromoter on the held module instance. The key string
   * passed to super is what other bindings must request to receive this value, so it has to stay
   * identical to the fully qualified type name.
   */
  public static final class ProvideNavPromoterProvidesAdapter extends ProvidesBinding<NavPromoter> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvideNavPromoterProvidesAdapter(GenericActivityScopeModule module) {
      // The true argument marks the binding as singleton, so the linker hands out one shared
      // NavPromoter per graph rather than calling the module on every request.
      super("com.evtania.transitnow.activity.stops.NavPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavPromoter");
      this.module = module;
      // Library bindings are not reported as unused during full-graph checking, so a provider that
      // nothing injects does not fail validation.
      setLibrary(true);
    }

    /**
     * Must run before get(), because both dependency fields stay null until the linker calls this.
     * Keys are resolved with this class's own loader so the module's types are visible.
     */
    @Override public void attach(Linker linker) {
      // The cast is unchecked. A key that resolves to a binding of another type only fails later,
      // when get() passes the value on.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NavPromoter get() {
      return module.provideNavPromoter(activity.get(), appConfig.get());
    }

    /**
     * Every binding requested in attach must also be added here, or graph validation will not see
     * the dependency. Nothing goes into injectMembersBindings because the value comes from a
     * method call, not member injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  public static final class ProvideNavPromoterDediuxProvidesAdapter extends ProvidesBinding<NavPromoterGeneric> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvideNavPromoterDediuxProvidesAdapter(GenericActivityScopeModule module) {
      // The "@...()/" prefix makes this a qualified key. Only requests carrying the
      // NavPromoterDedux qualifier receive this NavPromoterGeneric, and an unqualified
      // NavPromoterGeneric request is not satisfied by it.
      super("@com.evtania.transitnow.dagger.annotations.NavPromoterDedux()/com.evtania.transitnow.activity.stops.NavPromoterGeneric", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNavPromoterDediux");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NavPromoterGeneric get() {
      return module.provideNavPromoterDediux(activity.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  public static final class ProvideNextbusSystemStatusAlerterProvidesAdapter extends ProvidesBinding<NextbusSystemStatusAlerter> {
    private final GenericActivityScopeModule module;

    private Binding<RemoteAppConfig> remoteAppConfig;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<Lazy2<SnackBarRenderer>> snackBarRendererLazy;

    public ProvideNextbusSystemStatusAlerterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.nextbusdata.statusAlerter.NextbusSystemStatusAlerter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideNextbusSystemStatusAlerter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Keyed on the Lazy2 wrapper rather than on SnackBarRenderer itself. The graph needs a
      // binding for this full generic key, with the type argument spelled exactly as here.
      snackBarRendererLazy = (Binding<Lazy2<SnackBarRenderer>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.uicommon.SnackBarRenderer>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public NextbusSystemStatusAlerter get() {
      // Arguments follow the parameter order of provideNextbusSystemStatusAlerter: remote config,
      // activity, app config, then the Lazy2 renderer.
      return module.provideNextbusSystemStatusAlerter(remoteAppConfig.get(), activity.get(), appConfig.get(), snackBarRendererLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(remoteAppConfig);
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(snackBarRendererLazy);
    }
  }

  public static final class ProvideFavouriteBranchesMigratorProvidesAdapter extends ProvidesBinding<FavouriteBranchesMigrator> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<Lazy2<FavouritesManager>> favouritesManagerLazy;

    public ProvideFavouriteBranchesMigratorProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.FavouriteBranchesMigrator", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouriteBranchesMigrator");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManagerLazy = (Binding<Lazy2<FavouritesManager>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.favourites.FavouritesManager>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public FavouriteBranchesMigrator get() {
      return module.provideFavouriteBranchesMigrator(activity.get(), favouritesManagerLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(favouritesManagerLazy);
    }
  }

  /**
   * The provided type is RateAppDelayedPromoter even though the module method is
   * provideRateAppDialog. The key, not the method name, decides which requests receive it.
   */
  public static final class ProvideRateAppDialogProvidesAdapter extends ProvidesBinding<RateAppDelayedPromoter> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<Lazy2<CustomerServiceUI>> customerServiceUIlazy;
    private Binding<Lazy2<RemoteAppConfig>> remoteAppConfigLazy;

    public ProvideRateAppDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRateAppDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      customerServiceUIlazy = (Binding<Lazy2<CustomerServiceUI>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.CustomerServiceUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfigLazy = (Binding<Lazy2<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.firebase.config.RemoteAppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RateAppDelayedPromoter get() {
      return module.provideRateAppDialog(activity.get(), customerServiceUIlazy.get(), remoteAppConfigLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(customerServiceUIlazy);
      getBindings.add(remoteAppConfigLazy);
    }
  }

  /**
   * Requests the same three keys as the rate-app adapter, so both promoters receive whatever
   * Activity, Lazy2<CustomerServiceUI> and Lazy2<RemoteAppConfig> the graph binds for those keys.
   */
  public static final class ProvideSocialMediaDelayedPromoterProvidesAdapter extends ProvidesBinding<SocialMediaDelayedPromoter> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<Lazy2<CustomerServiceUI>> customerServiceUIlazy;
    private Binding<Lazy2<RemoteAppConfig>> remoteAppConfigLazy;

    public ProvideSocialMediaDelayedPromoterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSocialMediaDelayedPromoter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      customerServiceUIlazy = (Binding<Lazy2<CustomerServiceUI>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.CustomerServiceUI>", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfigLazy = (Binding<Lazy2<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.firebase.config.RemoteAppConfig>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public SocialMediaDelayedPromoter get() {
      return module.provideSocialMediaDelayedPromoter(activity.get(), customerServiceUIlazy.get(), remoteAppConfigLazy.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(customerServiceUIlazy);
      getBindings.add(remoteAppConfigLazy);
    }
  }

  public static final class ProvideSearchLocationControllerProvidesAdapter extends ProvidesBinding<SearchLocationController> {
    private final GenericActivityScopeModule module;

    private Binding<Lazy2<PlaceAutocompleteWrapper>> placeAutocompleteWrapper;
    /**
     * Requested directly rather than through Lazy2, so get() obtains both controllers each time it
     * builds a SearchLocationController. Neither controller is bound in this module.
     */
    private Binding<StopListController> stopListController;
    private Binding<StopsTabsController> stopsTabsController;
    private Binding<Lazy2<SearchLocationNotifier>> searchLocationNotifier;

    public ProvideSearchLocationControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.newLocation.SearchLocationController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSearchLocationController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      placeAutocompleteWrapper = (Binding<Lazy2<PlaceAutocompleteWrapper>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper>", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopListController = (Binding<StopListController>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsTabsController = (Binding<StopsTabsController>) linker.requestBinding("com.evtania.transitnow.activity.stops.tabs.StopsTabsController", GenericActivityScopeModule.class, getClass().getClassLoader());
      searchLocationNotifier = (Binding<Lazy2<SearchLocationNotifier>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public SearchLocationController get() {
      return module.provideSearchLocationController(placeAutocompleteWrapper.get(), stopListController.get(), stopsTabsController.get(), searchLocationNotifier.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(placeAutocompleteWrapper);
      getBindings.add(stopListController);
      getBindings.add(stopsTabsController);
      getBindings.add(searchLocationNotifier);
    }
  }

  public static final class ProvidePlaceAutocompleteWrapperProvidesAdapter extends ProvidesBinding<PlaceAutocompleteWrapper> {
    private final GenericActivityScopeModule module;

    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;

    public ProvidePlaceAutocompleteWrapperProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.PlaceAutocompleteWrapper", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePlaceAutocompleteWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public PlaceAutocompleteWrapper get() {
      return module.providePlaceAutocompleteWrapper(activity.get(), appConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
    }
  }

  public static final class ProvideRunNumberSearcherProvidesAdapter extends ProvidesBinding<RunNumberSearcher> {
    private final GenericActivityScopeModule module;

    private Binding<NextbusRemoteAPI> nextbusRemoteAPI;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    private Binding<LocationHelperSyncImpl> locationHelperSync;

    public ProvideRunNumberSearcherProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      nextbusRemoteAPI = (Binding<NextbusRemoteAPI>) linker.requestBinding("com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The ForRealm qualifier is part of the key. Only a NextbusLocalAPIFactory bound with that
      // same qualifier satisfies this request, not an unqualified one.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperSync = (Binding<LocationHelperSyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperSyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RunNumberSearcher get() {
      return module.provideRunNumberSearcher(nextbusRemoteAPI.get(), nextbusLocalAPIFactory.get(), appConfig.get(), locationHelperSync.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(nextbusRemoteAPI);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(locationHelperSync);
    }
  }

  public static final class ProvideRunNumberSearcherUIProvidesAdapter extends ProvidesBinding<RunNumberSearcherUI> {
    private final GenericActivityScopeModule module;

    /**
     * Named context but keyed on android.app.Activity. It therefore receives the same Activity as
     * the other adapters, not the qualified Context used by the billing adapter.
     */
    private Binding<Activity> context;
    private Binding<RunNumberSearcher> runNumberSearcher;

    public ProvideRunNumberSearcherUIProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcherUI");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      // Satisfied by ProvideRunNumberSearcherProvidesAdapter in this module, so changing that
      // adapter's key breaks this link. Because that binding is singleton, the UI shares the same
      // searcher instance as every other consumer.
      runNumberSearcher = (Binding<RunNumberSearcher>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcher", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public RunNumberSearcherUI get() {
      return module.provideRunNumberSearcherUI(context.get(), runNumberSearcher.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(runNumberSearcher);
    }
  }

  public static final class ProvideBillingPurchaseRestorerProvidesAdapter extends ProvidesBinding<BillingPurchaseRestorer> {
    private final GenericActivityScopeModule module;

    /**
     * Keyed on Context rather than Activity, and only with the ForActivity qualifier. It depends
     * on a separate binding for that qualified key, which the Activity binding does not satisfy.
     */
    private Binding<Context> context;
    private Binding<AppConfig> appConfig;
    private Binding<BillingConfig> billingConfig;

    public ProvideBillingPurchaseRestorerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.billing.BillingPurchaseRestorer", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideBillingPurchaseRestorer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The qualifier's package path inside the key must match the annotation's declared package
      // exactly, or the linker finds no binding for it.
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      billingConfig = (Binding<BillingConfig>) linker.requestBinding("com.evtania.transitnow.activity.billing.BillingConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override public BillingPurchaseRestorer get() {
      return module.provideBillingPurchaseRestorer(context.get(), appConfig.get(), billingConfig.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(appConfig);
      getBindings.add(billingConfig);
    }
  }
}
