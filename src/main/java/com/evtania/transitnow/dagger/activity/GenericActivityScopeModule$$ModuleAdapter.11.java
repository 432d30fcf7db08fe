package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;
import com.evtania.transitnow.activity.billing.BillingConfig;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil;
import com.evtania.transitnow.firebase.ads.banner.StopsBannerController;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.location.GoogleApiClientLocationFactory;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.uicommon.LegacyTNTFavImporter;
import com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog;
import com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.SmsSender;

import dagger.Lazy2;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Adapts each provider method of GenericActivityScopeModule into a binding. Every nested class
 * names its dependency keys in attach, builds the value in get, and lists the same dependencies in
 * getDependencies.
 */
public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {

  /**
   * Binding for CustomerServiceUI, built from the current Activity, the FavouritesManager and a
   * Lazy2 around InvokeLimiter.
   */
  public static final class ProvideCustomerServiceUIProvidesAdapter extends ProvidesBinding<CustomerServiceUI> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<Lazy2<InvokeLimiter>> invokeLimiterLazy;

    public ProvideCustomerServiceUIProvidesAdapter(GenericActivityScopeModule module) {
      // The arguments are the provided key, the singleton flag, the module class and the provider
      // method name. With true, the linker wraps this binding so provideCustomerServiceUI runs at
      // most once per graph and later requests reuse that instance. The module and method names
      // only appear in diagnostics.
      super("com.evtania.transitnow.activity.stops.CustomerServiceUI", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideCustomerServiceUI");
      this.module = module;
      // Library bindings are not reported as unused during full graph analysis. Without this, a
      // provider that no injection point in this graph requests would be flagged.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The class loader of this adapter is the one used to load the requested type. Keys are
      // plain type names because none of these dependencies is qualified.
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      // The key names the Lazy2 wrapper type, so get() hands the provider a Lazy2 and not an
      // InvokeLimiter. Changing the provider parameter to a plain InvokeLimiter also requires
      // changing this key to the bare type name.
      invokeLimiterLazy = (Binding<Lazy2<InvokeLimiter>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.util.InvokeLimiter>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public CustomerServiceUI get() {
      // Fields are null until attach has run, so the linker must link this binding before get() is
      // called. Arguments are passed in the provider method's parameter order, and reordering the
      // fields alone would not change that.
      return module.provideCustomerServiceUI(activity.get(), favouritesManager.get(), invokeLimiterLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(invokeLimiterLazy);
    }
  }

  /**
   * LocationHelperAsyncImpl depends on GoogleApiClientLocationWrapper, which is provided just
   * below, so both sit in the same graph. AdmobActivityUtil in turn requests this binding.
   */
  public static final class ProvideLocationHelperAsyncImplProvidesAdapter extends ProvidesBinding<LocationHelperAsyncImpl> {
    private final GenericActivityScopeModule module;
    private Binding<GoogleApiClientLocationWrapper> googleApiClientLocationWrapper;
    private Binding<Activity> activity;

    public ProvideLocationHelperAsyncImplProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.location.LocationHelperAsyncImpl", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideLocationHelperAsyncImpl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      googleApiClientLocationWrapper = (Binding<GoogleApiClientLocationWrapper>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", GenericActivityScopeModule.class, getClass().getClassLoader());
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public LocationHelperAsyncImpl get() {
      return module.provideLocationHelperAsyncImpl(googleApiClientLocationWrapper.get(), activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(googleApiClientLocationWrapper);
      getBindings.add(activity);
    }
  }

  /**
   * This is the bottom of a chain provided by this module. GoogleApiClientLocationFactory feeds
   * the wrapper, which feeds LocationHelperAsyncImpl, which feeds AdmobActivityUtil, which feeds
   * StopsBannerController.
   */
  public static final class ProvideGoogleApiClientLocationWrapperProvidesAdapter extends ProvidesBinding<GoogleApiClientLocationWrapper> {
    private final GenericActivityScopeModule module;
    private Binding<GoogleApiClientLocationFactory> googleApiClientLocationFactory;

    public ProvideGoogleApiClientLocationWrapperProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.location.GoogleApiClientLocationWrapper", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideGoogleApiClientLocationWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      googleApiClientLocationFactory = (Binding<GoogleApiClientLocationFactory>) linker.requestBinding("com.evtania.transitnow.location.GoogleApiClientLocationFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public GoogleApiClientLocationWrapper get() {
      return module.provideGoogleApiClientLocationWrapper(googleApiClientLocationFactory.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(googleApiClientLocationFactory);
    }
  }

  /**
   * LegacyTNTFavImporter takes StopsActivityState directly, not through Lazy2. The state binding
   * is therefore built no later than the importer itself.
   */
  public static final class ProvideLegacyTNTFavImporterProvidesAdapter extends ProvidesBinding<LegacyTNTFavImporter> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<StopsActivityState> stopsActivityState;

    public ProvideLegacyTNTFavImporterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.LegacyTNTFavImporter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideLegacyTNTFavImporter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public LegacyTNTFavImporter get() {
      return module.provideLegacyTNTFavImporter(activity.get(), appConfig.get(), favouritesManager.get(), stopsActivityState.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(favouritesManager);
      getBindings.add(stopsActivityState);
    }
  }

  public static final class ProvideSmsSenderProvidesAdapter extends ProvidesBinding<SmsSender> {
    private final GenericActivityScopeModule module;
    private Binding<Context> activityContext;

    public ProvideSmsSenderProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.util.SmsSender", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideSmsSender");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key is the qualifier annotation's full name, "()", a slash and then the type. It must
      // match the key the providing module publishes exactly, so renaming or moving ForActivity
      // means changing this string too. SmsSender is the only provider here that takes the
      // ForActivity Context rather than the plain Activity.
      activityContext = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public SmsSender get() {
      return module.provideSmsSender(activityContext.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activityContext);
    }
  }

  /**
   * The field named context holds the unqualified Activity binding, not the ForActivity Context
   * used by SmsSender and BillingConfig.
   */
  public static final class ProvideAdmobUtilProvidesAdapter extends ProvidesBinding<AdmobActivityUtil> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> context;
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<RemoteAppConfig> remoteAppConfig;

    public ProvideAdmobUtilProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideAdmobUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public AdmobActivityUtil get() {
      return module.provideAdmobUtil(context.get(), locationHelperAsync.get(), remoteAppConfig.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(locationHelperAsync);
      getBindings.add(remoteAppConfig);
    }
  }

  /**
   * Like SmsSender, this provider keys its Context on the ForActivity qualifier.
   */
  public static final class ProvideBillingConfigProvidesAdapter extends ProvidesBinding<BillingConfig> {
    private final GenericActivityScopeModule module;
    private Binding<Context> context;

    public ProvideBillingConfigProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.billing.BillingConfig", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideBillingConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public BillingConfig get() {
      return module.provideBillingConfig(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * The field admobApplicationUtil holds the AdManager binding. Its name does not follow the type.
   */
  public static final class ProvideStopsBannerControllerProvidesAdapter extends ProvidesBinding<StopsBannerController> {
    private final GenericActivityScopeModule module;
    private Binding<AdmobActivityUtil> admobActivityUtil;
    private Binding<RemoteAppConfig> remoteAppConfig;
    /**
     * AdManager is requested here but not provided by this module, so another module in the graph
     * must supply it.
     */
    private Binding<AdManager> admobApplicationUtil;

    public ProvideStopsBannerControllerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.firebase.ads.banner.StopsBannerController", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideStopsBannerController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      admobActivityUtil = (Binding<AdmobActivityUtil>) linker.requestBinding("com.evtania.transitnow.firebase.ads.banner.AdmobActivityUtil", GenericActivityScopeModule.class, getClass().getClassLoader());
      remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      admobApplicationUtil = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public StopsBannerController get() {
      return module.provideStopsBannerController(admobActivityUtil.get(), remoteAppConfig.get(), admobApplicationUtil.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(admobActivityUtil);
      getBindings.add(remoteAppConfig);
      getBindings.add(admobApplicationUtil);
    }
  }

  /**
   * This is the widest provider here, with six dependencies. Each one appears in attach, get and
   * getDependencies in the same order, and all three must change together when the provider
   * method's signature changes.
   */
  public static final class ProvideFavouriteEditDialogProvidesAdapter extends ProvidesBinding<FavouriteEditDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<FavouritesManager> favouritesManager;
    private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
    private Binding<AppConfig> appConfig;
    private Binding<InterstitialActivityController> interstitialActivityController;
    private Binding<Lazy2<StopsActivityState>> stopsActivityStateLazy;

    public ProvideFavouriteEditDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideFavouriteEditDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", GenericActivityScopeModule.class, getClass().getClassLoader());
      // This key carries the ForRealm qualifier. An unqualified NextbusLocalAPIFactory binding
      // would not satisfy it, and linking fails if no module provides this exact qualified key.
      nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
      // As with the InvokeLimiter case above, the provider receives a Lazy2 around
      // StopsActivityState, and this key must stay in step with that parameter's declared type.
      stopsActivityStateLazy = (Binding<Lazy2<StopsActivityState>>) linker.requestBinding("dagger.Lazy2<com.evtania.transitnow.activity.stops.StopsActivityState>", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public FavouriteEditDialog get() {
      return module.provideFavouriteEditDialog(activity.get(), favouritesManager.get(), nextbusLocalAPIFactory.get(), appConfig.get(), interstitialActivityController.get(), stopsActivityStateLazy.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(favouritesManager);
      getBindings.add(nextbusLocalAPIFactory);
      getBindings.add(appConfig);
      getBindings.add(interstitialActivityController);
      getBindings.add(stopsActivityStateLazy);
    }
  }

  /**
   * The provided key is ShareAppPromoDialog even though the method is named providePromoManager.
   * Injection points must ask for ShareAppPromoDialog.
   */
  public static final class ProvidePromoManagerProvidesAdapter extends ProvidesBinding<ShareAppPromoDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;

    public ProvidePromoManagerProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "providePromoManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public ShareAppPromoDialog get() {
      return module.providePromoManager(activity.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
    }
  }

  /**
   * The current Activity, AppConfig and ActivityNavigator are passed to provideTtcOperatorPromoter
   * in that order.
   */
  public static final class ProvideTtcOperatorPromoterProvidesAdapter extends ProvidesBinding<TTCOperatorPromoter> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<AppConfig> appConfig;
    private Binding<ActivityNavigator> navigator;

    public ProvideTtcOperatorPromoterProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.uicommon.promo.TTCOperatorPromoter", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideTtcOperatorPromoter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public TTCOperatorPromoter get() {
      return module.provideTtcOperatorPromoter(activity.get(), appConfig.get(), navigator.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(appConfig);
      getBindings.add(navigator);
    }
  }

  /**
   * RunNumberSearcherDialog shares the InterstitialActivityController binding with
   * FavouriteEditDialog. Because getDependencies fills a Set, the shared binding is counted once
   * in graph analysis.
   */
  public static final class ProvideRunNumberSearcherDialogProvidesAdapter extends ProvidesBinding<RunNumberSearcherDialog> {
    private final GenericActivityScopeModule module;
    private Binding<Activity> activity;
    private Binding<RunNumberSearcherUI> runNumberSearcherUI;
    private Binding<ActivityNavigator> navigator;
    private Binding<StopDetailsConfig> stopDetailsConfig;
    private Binding<RunNumberSearcherConfig> runNumberSearcherConfig;
    private Binding<InterstitialActivityController> interstitialActivityController;

    public ProvideRunNumberSearcherDialogProvidesAdapter(GenericActivityScopeModule module) {
      super("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherDialog", true, "com.evtania.transitnow.dagger.activity.GenericActivityScopeModule", "provideRunNumberSearcherDialog");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", GenericActivityScopeModule.class, getClass().getClassLoader());
      runNumberSearcherUI = (Binding<RunNumberSearcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherUI", GenericActivityScopeModule.class, getClass().getClassLoader());
      navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", GenericActivityScopeModule.class, getClass().getClassLoader());
      stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      runNumberSearcherConfig = (Binding<RunNumberSearcherConfig>) linker.requestBinding("com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig", GenericActivityScopeModule.class, getClass().getClassLoader());
      interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController", GenericActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public RunNumberSearcherDialog get() {
      return module.provideRunNumberSearcherDialog(activity.get(), runNumberSearcherUI.get(), navigator.get(), stopDetailsConfig.get(), runNumberSearcherConfig.get(), interstitialActivityController.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(activity);
      getBindings.add(runNumberSearcherUI);
      getBindings.add(navigator);
      getBindings.add(stopDetailsConfig);
      getBindings.add(runNumberSearcherConfig);
      getBindings.add(interstitialActivityController);
    }
  }
}
