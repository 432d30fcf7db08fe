package com.evtania.transitnow.activity.stopdetails;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier;
import com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController;
import com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;
import com.evtania.transitnow.firebase.ads.banner.StopsBannerController;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.recentstops.RecentStopsManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StopDetailsActivity$$InjectAdapter extends Binding<StopDetailsActivity> {
  private Binding<StopsRealmExtractor> stopsRealmExtractor;
  private Binding<StopDetailsConfig> stopDetailsConfig;
  private Binding<StopDetailsListController> stopDetailsListController;
  private Binding<StopDetailsMapController> stopDetailsMapController;
  private Binding<StopDetailsFetcherUI> stopDetailsFetcherUI;
  private Binding<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifier;
  private Binding<DetailedPredictionsListItemController> detailedPredictionsListItemController;
  private Binding<StopsBannerController> stopsBannerController;
  private Binding<AppConfig> appConfig;
  private Binding<RemoteAppConfig> remoteAppConfig;
  private Binding<CrossActivityState> crossActivityState;
  private Binding<RecentStopsManager> recentStopsManager;
  private Binding<Lazy<ChangeStopDialog>> changeStopDialogLazy;
  private Binding<Lazy<ActivityNavigator>> activityNavigatorLazy;
  private Binding<Lazy<FavouriteEditDialog>> favouriteEditDialogLazy;
  private Binding<TransitNowBaseActionBarActivity> supertype;

  public StopDetailsActivity$$InjectAdapter() {
    super("com.evtania.transitnow.activity.stopdetails.StopDetailsActivity", "members/com.evtania.transitnow.activity.stopdetails.StopDetailsActivity", false, StopDetailsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    stopsRealmExtractor = (Binding<StopsRealmExtractor>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor", StopDetailsActivity.class, getClass().getClassLoader());
    stopDetailsConfig = (Binding<StopDetailsConfig>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.StopDetailsConfig", StopDetailsActivity.class, getClass().getClassLoader());
    stopDetailsListController = (Binding<StopDetailsListController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.StopDetailsListController", StopDetailsActivity.class, getClass().getClassLoader());
    stopDetailsMapController = (Binding<StopDetailsMapController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.map.StopDetailsMapController", StopDetailsActivity.class, getClass().getClassLoader());
    stopDetailsFetcherUI = (Binding<StopDetailsFetcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.retrieval.StopDetailsFetcherUI", StopDetailsActivity.class, getClass().getClassLoader());
    destinationArrivalTrackerNotifier = (Binding<DestinationArrivalTrackerNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerNotifier", StopDetailsActivity.class, getClass().getClassLoader());
    detailedPredictionsListItemController = (Binding<DetailedPredictionsListItemController>) linker.requestBinding("com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController", StopDetailsActivity.class, getClass().getClassLoader());
    stopsBannerController = (Binding<StopsBannerController>) linker.requestBinding("com.evtania.transitnow.firebase.ads.banner.StopsBannerController", StopDetailsActivity.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", StopDetailsActivity.class, getClass().getClassLoader());
    remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", StopDetailsActivity.class, getClass().getClassLoader());
    crossActivityState = (Binding<CrossActivityState>) linker.requestBinding("com.evtania.transitnow.activity.CrossActivityState", StopDetailsActivity.class, getClass().getClassLoader());
    recentStopsManager = (Binding<RecentStopsManager>) linker.requestBinding("com.evtania.transitnow.recentstops.RecentStopsManager", StopDetailsActivity.class, getClass().getClassLoader());
    changeStopDialogLazy = (Binding<Lazy<ChangeStopDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stopdetails.ChangeStopDialog>", StopDetailsActivity.class, getClass().getClassLoader());
    activityNavigatorLazy = (Binding<Lazy<ActivityNavigator>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.navigation.ActivityNavigator>", StopDetailsActivity.class, getClass().getClassLoader());
    favouriteEditDialogLazy = (Binding<Lazy<FavouriteEditDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog>", StopDetailsActivity.class, getClass().getClassLoader());
    supertype = (Binding<TransitNowBaseActionBarActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity", StopDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(stopsRealmExtractor);
    injectMembersBindings.add(stopDetailsConfig);
    injectMembersBindings.add(stopDetailsListController);
    injectMembersBindings.add(stopDetailsMapController);
    injectMembersBindings.add(stopDetailsFetcherUI);
    injectMembersBindings.add(destinationArrivalTrackerNotifier);
    injectMembersBindings.add(detailedPredictionsListItemController);
    injectMembersBindings.add(stopsBannerController);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(remoteAppConfig);
    injectMembersBindings.add(crossActivityState);
    injectMembersBindings.add(recentStopsManager);
    injectMembersBindings.add(changeStopDialogLazy);
    injectMembersBindings.add(activityNavigatorLazy);
    injectMembersBindings.add(favouriteEditDialogLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StopDetailsActivity get() {
    StopDetailsActivity result = new StopDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StopDetailsActivity object) {
    object.stopsRealmExtractor = stopsRealmExtractor.get();
    object.stopDetailsConfig = stopDetailsConfig.get();
    object.stopDetailsListController = stopDetailsListController.get();
    object.stopDetailsMapController = stopDetailsMapController.get();
    object.stopDetailsFetcherUI = stopDetailsFetcherUI.get();
    object.destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifier.get();
    object.detailedPredictionsListItemController = detailedPredictionsListItemController.get();
    object.stopsBannerController = stopsBannerController.get();
    object.appConfig = appConfig.get();
    object.remoteAppConfig = remoteAppConfig.get();
    object.crossActivityState = crossActivityState.get();
    object.recentStopsManager = recentStopsManager.get();
    object.changeStopDialogLazy = changeStopDialogLazy.get();
    object.activityNavigatorLazy = activityNavigatorLazy.get();
    object.favouriteEditDialogLazy = favouriteEditDialogLazy.get();
    supertype.injectMembers(object);
  }
}
