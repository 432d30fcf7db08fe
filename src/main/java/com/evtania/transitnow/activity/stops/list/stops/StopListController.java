/*
 * Drives the list of nearby stops and decides, each time the list becomes visible, whether to
 * fetch new stops around a location or only refresh predictions for the stops the adapter already
 * holds. Fetch results arrive in onStopListDataFetched, which loads the adapter, stops the swipe
 * animation, may ask for a more accurate location and resumes a repeating Refresher that calls
 * onRefresh to refresh predictions. State shared with the rest of the screen lives in
 * StopsActivityState: the refresh-in-progress flag, the cached custom location, the current tab
 * and the connecting-routes search. The fetch timestamp held here drives expiry. Methods that
 * touch the views assume onActivityCreated has bound them, and onStop undoes onStart's
 * registrations and drops any pending retry. Recoverable fetch failures start agency data
 * validation, and onAgencyDataReady then re-enters onFragmentVisible.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherListener;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherAsyncTask;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherListener;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.nextbusdata.api.local.realm.NextbusLocalAPIRealmImplFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorListener;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.service.datasync.DataSyncService;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.LocationFactory;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MetricConversion;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;
import com.evtania.transitnow.util.refresher.Refreshable;
import com.evtania.transitnow.util.refresher.Refresher;
import com.evtania.transitnow.util.refresher.RepeatedRunnable;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Controls the stop list: fetches and refreshes its data (predictions) and reacts to agency validation,
 * alerts and lifecycle events.
 * The stop list is the list of stops that are presented to the user so that they can pick their bus.
 */
public class StopListController
        implements StopListDataFetcherListener,
        StopListDataRefresherListener,
        StopListChangedListener,
        MoreAccurateLocationFoundListener,
        SortFavouritesDialog.CustomSortFavouritesListener,
        Refreshable,
        AgencyDataValidatorListener,
        AlertsNotifier.AlertsListener {
    private static final String TAG = "StopListController";
    /**
     * Caps how many recoverable fetch failures start an agency data validation. The counter
     * compared with it is never reset here, so after three attempts every later recoverable
     * failure takes the contact-support path.
     */
    private static final long MAX_AGENCY_DATA_VALIDATION_ATTEMPTS = 3;
    /**
     * 180000 ms is three minutes. stopsHaveExpired compares the age of the last successful fetch
     * against it.
     */
    private static final long MAX_LIFESPAN_OF_STOPS_MS = 180000;
    /**
     * Filled by the view binder in onActivityCreated. The swipe layout stays null until then,
     * which isViewCreatedAndGoogleClientConnected uses as its test for a created view.
     */
    RecyclerView stopsRecyclerView;
    SwipeRefreshLayout stopsSwipeRefreshLayout;
    /**
     * Starts at zero, so the first expiry check always reports expired. For example, a current
     * time of about 1.7e12 minus 0 is far above 180000.
     */
    private long lastTimeStopListDataWasFetched = 0;
    private int validationAgencyDataAttempts = 0;
    /**
     * Runs this controller's onRefresh on a repeating schedule. It is paused and resumed rather
     * than recreated.
     */
    private Refresher predictionsRefresher;
    private final Activity activity;
    private final StopListDataFetcherUI stopListDataCollectorUI;
    private final StopListDataRefresherUI stopListDataRefresherUI;
    private final StopsAdapter stopsAdapter;
    private final StopListItemController stopListItemController;
    private final StopsActivityState stopsActivityState;
    private final AccurateLocationRetriever accurateLocationRetriever;
    private final StopListDataFetcherNotifier stopListDataFetcherNotifier;
    private final GoogleApiClientLocationWrapper googleApiClientLocationWrapper;
    private final AgencyDataController agencyDataController;
    private final AgencyDataValidatorNotifier agencyDataValidatorNotifier;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final AlertsNotifier alertsNotifier;
    /**
     * Starts false, so a first result without predictions is never retried. It becomes true only
     * after data with predictions (or forced-empty predictions) has been seen, and is cleared when
     * a retry is scheduled, so each loss of predictions yields at most one retry.
     */
    private boolean allowRetryFetchPredictions = false;
    /**
     * Kept in a field so that onStop can remove a retry that is still waiting.
     */
    private Handler retryPredictionsHandler;

    public StopListController(Activity activity,
                              StopListDataFetcherUI stopListDataCollectorUI,
                              StopListDataRefresherUI stopListDataRefresherUI,
                              StopsAdapter stopsAdapter,
                              StopListItemController stopListItemController,
                              StopsActivityState stopsActivityState,
                              AccurateLocationRetriever accurateLocationRetriever,
                              StopListDataFetcherNotifier stopListDataFetcherNotifier,
                              GoogleApiClientLocationWrapper googleApiClientLocationWrapper,
                              AgencyDataController agencyDataController,
                              AgencyDataValidatorNotifier agencyDataValidatorNotifier,
                              AppConfig appConfig,
                              RemoteAppConfig remoteAppConfig,
                              AlertsNotifier alertsNotifier) {
        this.activity = activity;
        this.stopListDataCollectorUI = stopListDataCollectorUI;
        this.stopListDataRefresherUI = stopListDataRefresherUI;
        this.stopsAdapter = stopsAdapter;
        this.stopListItemController = stopListItemController;
        this.stopsActivityState = stopsActivityState;
        this.accurateLocationRetriever = accurateLocationRetriever;
        this.stopListDataFetcherNotifier = stopListDataFetcherNotifier;
        this.googleApiClientLocationWrapper = googleApiClientLocationWrapper;
        this.agencyDataController = agencyDataController;
        this.agencyDataValidatorNotifier = agencyDataValidatorNotifier;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.alertsNotifier = alertsNotifier;

        // This controller is passed in as the Refreshable that each tick runs, and
        // UIConstants.REFRESH_STOPS_MILLI sets the period.
        predictionsRefresher = new Refresher("StopListController", UIConstants.REFRESH_STOPS_MILLI);
        predictionsRefresher.setRunnable(new RepeatedRunnable(predictionsRefresher, this));
    }

    private void addDivider() {
        // The adapter acts as the visibility provider, so it decides per position whether the
        // divider of size 1 is drawn. showLastDivider adds one after the final item as well.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(activity)
                        .size(1)
                        .visibilityProvider(stopsAdapter)
                        .showLastDivider()
                        .build();
        stopsRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
    }

    private void attachToRecylerView() {
        // Both a touch helper built from the item controller's callback and the item controller
        // itself attach to the same RecyclerView, so the view must already be bound.
        ItemTouchHelper.Callback simpleItemTouchCallback = stopListItemController.getSimpleItemTouchCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        touchHelper.attachToRecyclerView(stopsRecyclerView);
        stopListItemController.attachToRecyclerView(stopsRecyclerView);
    }

    private void cancelSwipeRefreshAnimation() {
        // The shared refresh flag and the spinner are cleared together so they stay in step. This
        // runs after a fetch succeeds, after a fetch fails and in onStop.
        stopsActivityState.refreshNoLongerInProgress();
        stopsSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Do an explicit fetch of the stop data around the cached custom location, or around the
     * newest known location if no custom location was cached.
     */
    private void fetchNewStopListData() {
        // A cached custom location takes precedence over the device location.
        Location lastLocation = stopsActivityState.popLastCustomLocation();

        if (lastLocation == null) {
            lastLocation = accurateLocationRetriever.findNewLastLocation();
        } else {
            Logg.i(TAG, "Using last custom location that was cached.");
        }

        // A null location is only logged and shown in a debug toast. The fetch still runs with
        // null, and onStopListDataFetched then requests a more accurate location because the
        // result has no related location.
        if (lastLocation == null) {
            Logg.w(TAG, "Last location was null!");
            DebuggerTools.makeToastAndLog(activity, TAG, "Last location was null");
        }

        // The shared state is marked busy before the fetch starts. The second argument tells the
        // fetcher whether the map tab is showing.
        stopsActivityState.refreshInProgress();
        stopListDataCollectorUI.fetchStopListData(lastLocation,
                stopsActivityState.getCurrentTab() == StopsTabsController.Tab.MAP);
    }

    private boolean isValidating() {
        // Reads a static flag, so it reflects validation started anywhere, not only by this
        // instance.
        if (StopsActivityState.isValidatingAgencyData()) {
            Logg.i(TAG, "Currently validating agency data");
            return true;
        }
        return false;
    }

    private boolean isViewCreatedAndGoogleClientConnected() {
        // Readiness needs both the bound swipe layout and a connected location client. The log
        // line says which one was missing.
        boolean viewIsCreated = stopsSwipeRefreshLayout != null;
        boolean ready = viewIsCreated && googleApiClientLocationWrapper.isConnected();
        if (!ready) {
            Logg.w(TAG,
                    (viewIsCreated) ? "Not ready: Google api not connected yet.." : "Not ready: view is not instatiated");
        }
        return ready;
    }

    private void onFailureToReceiveStopData() {
        // Ending the connecting-routes search here keeps shouldFetchNewStops from blocking fetches
        // forever after a failed custom search. The refresher stays paused until a later
        // successful fetch resumes it.
        stopsActivityState.setSearchingConnectingRoutes(false);
        cancelSwipeRefreshAnimation();
        predictionsRefresher.pauseRefresher();
    }

    private void refreshStopListData() {
        // A static flag on the refresh task class prevents overlapping refreshes. With no stops in
        // the adapter nothing is refreshed and the busy flag is left unset, so the periodic
        // refresher does nothing until a fetch succeeds.
        if (StopListDataRefresherAsyncTask.REFRESH_IN_PROGRESS) {
            Logg.w(TAG, "Refresh already in progress.");
            return;
        }
        StopListData stopListData = stopsAdapter.getStopListData();

        if (stopListData == null || stopListData.getAllStopListItems() == null
            || stopListData.getAllStopListItems().isEmpty()) {
            Logg.w(TAG, "Unable to refresh since there are is not stop list data.");
            return;
        }
        stopsActivityState.refreshInProgress();
        stopListDataRefresherUI.refreshStopListData(this, stopListData);
    }

    private void resumeRefresher() {
        if (isViewCreatedAndGoogleClientConnected()) {
            predictionsRefresher.resumeRefresher();
        }
    }

    private void retryFetchingPredictions(StopListData stopListData) {
        if (stopListData != null) {
            // Forced-empty predictions count as having predictions, so they never trigger a retry.
            // For example, after results with predictions set the allow flag, an empty result
            // while Nextbus is not dark schedules one full nearby fetch 2000 ms later and clears
            // the flag. A second empty result then does nothing until predictions return.
            boolean hasPredictions = stopListData.hasPredictions() || stopListData.isForcedEmptyPredictions();
            boolean shouldRetry = !hasPredictions && !remoteAppConfig.isNextbusDark() && allowRetryFetchPredictions;
            if (shouldRetry) {
                allowRetryFetchPredictions = false;
                Toast.makeText(activity, "Error fetching predictions, retrying...", Toast.LENGTH_LONG).show();
                // The retry is posted on the main looper because the fetch it runs touches views.
                retryPredictionsHandler = new Handler(Looper.getMainLooper());
                retryPredictionsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // retry fetching the stops and their predictions
                        fetchNearbyStopsIfPossible();
                        GoogleAnalyticsHelper.trackEvent("RETRYING_SL_PRED_FETCH");
                    }
                }, 2000);
            }
            if (hasPredictions) {
                allowRetryFetchPredictions = true;
            }
        }
    }

    private boolean shouldFetchNewStops() {
        // The order of checks matters. An active connecting-routes search blocks fetching even
        // when the list is empty. An empty adapter, missing state data or expired data force a
        // fetch before the custom-location check, so a user-set location is kept only while its
        // data is fresh. Otherwise a fetch happens only if the device has moved away from the
        // data's location.
        if (stopsActivityState.isSearchingConnectingRoutes()) {
            Logg.i(TAG, "Not fetching new stops because searching for connecting routes.");
            return false;
        }
        if (stopsAdapter.getItemCount() == 0) {
            Logg.i(TAG, "stops adapter had nothing in its list");
            return true;
        }
        if (!stopsActivityState.hasStopListData()) {
            Logg.i(TAG, "Stops activity state did not have any stop list data");
            return true;
        }
        if (stopsHaveExpired()) {
            Logg.i(TAG, "Stop list data has expired.");
            return true;
        }
        if (stopsActivityState.wasLastLocationSetByUser()) {
            Logg.i(TAG, "Stop list data's location provider is custom");
            TutorialCoachManager.remindUserOfPullToResetLocation(activity);
            return false;
        }
        if (isViewCreatedAndGoogleClientConnected()) {
            return !accurateLocationRetriever.isSameAsLastLocation(stopsActivityState.getStopListData().getRelatedLocation());
        }
        // Returns true when not ready, but fetchNearbyStopsIfPossible then returns early, so
        // neither a fetch nor a refresh happens.
        return true;
    }

    private void showLoadingIndicator() {
        stopsSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Show the loading indicator and fetch new stop list data once the swipe layout is ready.
     */
    private void showRefreshAnimationAndFetchNewStopData(boolean startRefresher) {
        Logg.d(TAG, "showing refresh animation and fetch new stop data, start the refresher: " + startRefresher);
        // Posting to the swipe layout runs the spinner and the fetch on the UI thread after work
        // already queued on that view, such as layout.
        stopsSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showLoadingIndicator();
                fetchNewStopListData();
            }
        });
    }

    /**
     * Check if the stop list data has expired and whether another fetch should be done.
     *
     * @return true if the stops have expired and should be refetched, false otherwise.
     */
    private boolean stopsHaveExpired() {
        // For example, data fetched at t = 0 and checked at t = 200000 gives 200000 > 180000, so
        // it has expired. A check at exactly 180000 is not yet expired.
        return ( (System.currentTimeMillis() - lastTimeStopListDataWasFetched) > MAX_LIFESPAN_OF_STOPS_MS );
    }

    public void fetchNearbyStopsIfPossible() {
        // Both guards return silently, so callers cannot tell whether a fetch started.
        if (!isViewCreatedAndGoogleClientConnected()) {
            return;
        }
        if (!isValidating()) {
            showRefreshAnimationAndFetchNewStopData(true);
        }
    }

    /**
     * Unlike the nearby fetch, this runs without the readiness or validation checks. Other fetches
     * wait until its results arrive.
     */
    public void findStopsByCustomLocation(Location location) {
        // This flag makes shouldFetchNewStops refuse new fetches until onStopListDataFetched sees
        // a custom-location result or a failure clears it.
        stopsActivityState.setSearchingConnectingRoutes(true);
        stopsActivityState.refreshInProgress();
        stopListDataCollectorUI.fetchStopListData(location,
                stopsActivityState.getCurrentTab() == StopsTabsController.Tab.MAP);
        stopsRecyclerView.scrollToPosition(0); // go back to the top of the list
        Toast.makeText(activity, "Finding connections...", Toast.LENGTH_SHORT).show();
    }

    public void onActivityCreated(View rootView) {
        // Binding must come first because every following line uses the bound views.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        addDivider();
        stopsRecyclerView.setLayoutManager(manager);
        stopsAdapter.setStopItemClickListener(stopListItemController);

        // Night mode uses the dark card background and dark accent colours for the spinner.
        if (AppConfig.isNightModeOrNightTime(activity)) {
            stopsSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activity, R.color.dark_cards));
            stopsSwipeRefreshLayout.setColorSchemeResources(R.color.dark_colorAccent, R.color.dark_colorPrimary, R.color.dark_colorAccent);
        } else {
            stopsSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        }
        // A manual pull must travel 160 dp, converted to pixels for this screen, before the
        // refresh listener fires.
        stopsSwipeRefreshLayout.setDistanceToTriggerSync((int) MetricConversion.dpToPx(activity, 160));
        stopsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull refreshes the online status and then does a full stop fetch, not
                // just a prediction refresh.
                SystemInfo.updateOnlineStatus(activity);
                fetchNewStopListData();
            }
        });

        attachToRecylerView();

        // From here on this controller receives list-change and fetch callbacks. onDetach
        // unregisters the fetcher notifier.
        stopListItemController.attachStopListChangedListener(this);
        stopListDataFetcherNotifier.register(this);
    }

    @Override
    public void onAgencyDataReady(String agencyTag) {
        Logg.i(TAG, "agency data is ready, searching new stops...");
        // Going through onFragmentVisible lets the same expiry and location checks choose between
        // fetching and refreshing.
        onFragmentVisible(); // will result in fetching stops
    }

    /**
     * This controller takes no action when validation asks for a download, fails or finds the
     * device offline.
     */
    @Override
    public void onAgencyRequiresDownload(String agencyTag) {

    }

    @Override
    public void onAgencyValidationError(String agencyTag) {

    }

    @Override
    public void onAgencyValidationOffline() {

    }

    @Override
    public void onAlertsFetched(Alerts alerts) {
        Logg.i(TAG, "Updating list with alerts");
        // Alerts only update predictions the adapter already holds; no new fetch is made.
        stopsAdapter.updatePredictionsWithAlerts();
    }

    @Override
    public void onAlertsFetchedFailed(String message) {

    }

    @Override
    public void onAskUserForLocationPermissions() {

    }

    @Override
    public void onAskUserToPickAgency(List<Agency> matchedAgencies) {

    }

    public void onDetach() {
        stopListDataFetcherNotifier.unregister(this);
        // Removing the listener means a pull after detach no longer calls back into this
        // controller.
        stopsSwipeRefreshLayout.setOnRefreshListener(null);
    }

    @Override
    public void onEnabledCustomSort(final SortFavouritesDialog sortFavouritesDialog) {
        // Pull-to-refresh is disabled while sorting, so dragging items cannot start a fetch. The
        // indefinite snackbar's Finish action saves the priorities, leaves drag-and-drop mode and
        // re-enables pulling.
        stopsSwipeRefreshLayout.setEnabled(false);
        Snackbar sortFavouritesSnack = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_custom_favourites, Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getString(R.string.finish), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortFavouritesDialog.updatePriorities();
                        stopsActivityState.setDragAndDropMode(activity, false);
                        stopsSwipeRefreshLayout.setEnabled(true);
                    }
                });
        sortFavouritesSnack.show();
    }

    @Override
    public void onFoundMoreAccurateLocation(Location location) {
        // Refetches around the better location without setting the busy flag or showing the
        // spinner, unlike fetchNewStopListData.
        stopListDataCollectorUI.fetchStopListData(location,
                stopsActivityState.getCurrentTab() == StopsTabsController.Tab.MAP);
    }

    /**
     * Pauses the predictions refresher while the stop list is not visible.
     */
    public void onFragmentHidden() {
        predictionsRefresher.pauseRefresher();
    }

    /**
     * Either fetches new stops or refreshes the existing ones, unless agency data is being validated.
     */
    public void onFragmentVisible() {
        // For example, returning within three minutes to the same spot with stops in the adapter
        // refreshes predictions and resumes the refresher. Returning after three minutes fetches
        // new stops instead.
        if (isValidating()) {
            return;
        }
        if (shouldFetchNewStops()) {
            Logg.i(TAG, "Find new stops");
            // Find the nearest stops and then start the refresher
            fetchNearbyStopsIfPossible();
        } else {
            // Refresh the pre-existing stops and then start the refresher
            Logg.i(TAG, "Refresh existing stop list data and resuming refresher");
            refreshStopListData();
            // Resumes only when the view is bound and the location client is connected.
            resumeRefresher();
        }
    }

    /**
     * Do a refresh of all of the stop list data (fetch new predictions)
     */
    @Override
    public void onRefresh() {
        refreshStopListData();
    }

    public void onStart() {
        Logg.i(TAG, "registering agency validation notifier");
        // These registrations are paired with the unregistrations in onStop.
        agencyDataValidatorNotifier.registerAgencyDataValidatorListener(this);
        alertsNotifier.registerAlertsListener(this);
    }

    public void onStop() {
        // Pause predictions refresher
        predictionsRefresher.pauseRefresher();

        // The spinner and the shared busy flag are reset, so a fetch cut short by stopping does
        // not leave the screen looking busy.
        cancelSwipeRefreshAnimation();

        // stop location updates (in case they are running)
        accurateLocationRetriever.stopLocationUpdates();

        agencyDataValidatorNotifier.unregisterAgencyDataValidatorListener(this);
        alertsNotifier.unregisterAlertsListener(this);
        // Removing the callbacks stops a retry that is still waiting from fetching while the
        // screen is stopped.
        if (retryPredictionsHandler != null) {
            retryPredictionsHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStopListChanged() {
        // A change to the list contents triggers a full fetch with the spinner.
        showRefreshAnimationAndFetchNewStopData(false);
    }

    @Override
    public void onStopListDataFetched(StopListData stopListData) {
        DebuggerTools.makeToastAndLog(activity, TAG, "Stop list data was fetched.");
        /*
         * If the adapter has been initiated before, notify the adapter of the new data,
         * otherwise send the new list data to the adapter.
         */
        if (stopsAdapter.getItemCount() >= 1 && !appConfig.isStopsAdapterResetRequired()) {
            // Reuses the existing adapter when it already shows items and no reset is required in
            // the configuration.
            stopsAdapter.initCurrentItemList(stopListData);
            stopsAdapter.notifyDataSetChanged();
            DebuggerTools.makeToastAndLog(activity, TAG, "Adapter was notified");
        } else {
            // On the first load or a required reset, the options menu is rebuilt and the adapter
            // is set on the RecyclerView again, which recreates all item views.
            activity.invalidateOptionsMenu();
            stopsAdapter.initCurrentItemList(stopListData);
            stopsRecyclerView.setAdapter(stopsAdapter);
            DebuggerTools.makeToastAndLog(activity, TAG, "Adapter was reset.");
        }

        // stop the swipe animation
        cancelSwipeRefreshAnimation();

        // A result without a related location always requests a better location. The analytics
        // event records whether both location permissions were granted.
        if (stopListData.getRelatedLocation() == null) {
            accurateLocationRetriever.requestMoreAccurateLocation(this);

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                GoogleAnalyticsHelper.trackEvent("null_location_not_found");
            } else {
                GoogleAnalyticsHelper.trackEvent("null_location_no_permission");
            }
        } else {
            // With a known location, a more accurate one is requested only when the retriever
            // judges it worthwhile.
            accurateLocationRetriever.maybeRequestMoreAccurateLocation(this);
        }

        // Periodic prediction refresh runs only while the list tab is showing.
        if (stopsActivityState.getCurrentTab() == StopsTabsController.Tab.LIST) {
            // start refresher for predictions.
            resumeRefresher();
        }

        // update timestamp so that we know when the data expires.
        lastTimeStopListDataWasFetched = System.currentTimeMillis();

        // A custom-location result completes the search begun in findStopsByCustomLocation and
        // lifts the block in shouldFetchNewStops.
        if (LocationFactory.isLocationCustom(stopListData.getRelatedLocation())) {
            stopsActivityState.setSearchingConnectingRoutes(false);
        }

        // Runs last, after the adapter and the timestamp are updated, so a scheduled retry starts
        // from the new state.
        retryFetchingPredictions(stopListData);
    }

    @Override
    public void onStopListDataFetchedFailed(boolean recoverable) {
        Logg.e(TAG, "onStopListDataFetchedFailed");
        onFailureToReceiveStopData();
        // For example, the first three recoverable failures each start a validation with a
        // progress indicator, raising the counter from 0 to 3. The fourth reports a crash, shows
        // the support toast and dialog, starts a forced delta sync and shows the clear-data error.
        // Unrecoverable failures only do the shared cleanup.
        if (recoverable) {
            if (validationAgencyDataAttempts < MAX_AGENCY_DATA_VALIDATION_ATTEMPTS) {
                GoogleAnalyticsHelper.trackEvent("sl_fail_recovery_attempt");
                agencyDataController.validateAgencyDataWithProgressIndicator();
                validationAgencyDataAttempts++;
            } else {
                GoogleAnalyticsHelper.trackEvent("sl_unrecovered_failure");
                CrashReporter.report(new IllegalStateException("Max validation attempts"));
                Toast.makeText(activity, R.string.toast_contact_support, Toast.LENGTH_LONG).show();
                CustomerServiceUI.showContactSupportDialog(appConfig.getAgencyTag(), activity);
                DataSyncService.performDeltaSync(activity, true); // re-sync the agency data
                NextbusLocalAPIRealmImplFactory.showErrorToClearAppData(activity);
            }
        }
    }

    @Override
    public void onStopListDataFetchedFailedUnrecoverable() {
        onFailureToReceiveStopData();
    }

    @Override
    public void onStopListDataRefreshed() {
        Logg.d(TAG, "onStopListDataRefreshed");
        DebuggerTools.makeToastAndLog(activity, TAG, "Stops were refreshed");
        // Unlike a fetch, no new data is passed in here; the adapter is only told to redraw.
        stopsAdapter.notifyDataSetChanged();
        stopsActivityState.refreshNoLongerInProgress();
        // A refresh served from cached predictions is still shown, but with a warning that the
        // times may be inaccurate.
        if (stopsActivityState.getStopListData() != null && stopsActivityState.getStopListData().isCachedPredictions()) {
            // show old predictions warning
            Toast.makeText(activity, activity.getString(R.string.inaccurate_pred_warning), Toast.LENGTH_LONG).show();
        }

        // The retry check uses the state's stop data, not the adapter's.
        retryFetchingPredictions(stopsActivityState.getStopListData());
    }

    @Override
    public void onStopListDataRefreshedFailure() {
        DebuggerTools.makeToastAndLog(activity, TAG, "Failed: Stops were not refreshed");
        // Only the busy flag is cleared here. The spinner is left as it is and the refresher keeps
        // its schedule.
        stopsActivityState.refreshNoLongerInProgress();
    }

    @Override
    public void onUrgentAlertsFetched(String orderByPath) {

    }

    public void updateListState(StopListState stopListState) {
        // Does nothing when the state is unchanged. Otherwise it stores the new state, invalidates
        // the held stop data, rebuilds the menu and sets the all-favourites flag to match whether
        // the new state is FAVOURITES.
        if (appConfig.getStopListState() != stopListState) {
            appConfig.updateStopListState(stopListState);
            stopsActivityState.invalidateStopListData();
            activity.invalidateOptionsMenu();
            stopsActivityState.setAllFavouritesShown(stopListState == StopListState.FAVOURITES);
        }
    }

}
