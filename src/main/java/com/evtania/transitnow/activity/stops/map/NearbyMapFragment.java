/*
 * Shows nearby stops as markers on a map inside the stops screen and keeps them in step with the
 * shared stop list data. The fragment acts only while it treats itself as visible:
 * onFragmentVisible and onFragmentHidden, driven from onStart, onStop and setMenuVisibility,
 * switch the location layer, the prediction refresher and marker drawing on and off. The map
 * arrives asynchronously through getMapAsync, so onMapReadyCustom wires every listener, and a null
 * map field is the signal that this setup still has to run. Fetch results arrive through
 * onStopListDataFetched and redraw the markers, while periodic refreshes only rewrite marker
 * snippets in onStopListDataRefreshed. When the remote config flag allows it, panning the map
 * debounces a refetch around the camera target with a growing delay.
 */
package com.evtania.transitnow.activity.stops.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherListener;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherListener;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationListener;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.dagger.activity.TransitNowFragment;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.uicommon.CustomInfoWindowAdapter;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.uicommon.util.TooltipUtil;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.LocationFactory;
import com.evtania.transitnow.util.LocationStore;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MapUtil;
import com.evtania.transitnow.util.devtools.DebuggerTools;
import com.evtania.transitnow.util.refresher.Refreshable;
import com.evtania.transitnow.util.refresher.Refresher;
import com.evtania.transitnow.util.refresher.RepeatedRunnable;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A map that displays nearby stops.
 */
public class NearbyMapFragment extends TransitNowFragment implements GoogleMap.OnCameraChangeListener,
        StopListDataFetcherListener, StopListDataRefresherListener, SearchLocationListener, Refreshable {
    private static final String TAG = "NearbyMapFragment";

    /**
     * The camera is pulled back to the last location only when its target is more than 1000 m
     * away, as checked in isCursorFarAwayFromLocation; for example, 1200 m moves the camera and
     * 900 m does not.
     */
    private static final int THRESHOLD_DISTANCE_FROM_CURRENT_LOCATION_TO_MOVE_CAMERA_METRES = 1000;
    /**
     * Closer than 200 m to lastLocation, the target button is dimmed to alpha 0.1; beyond that it
     * is fully opaque.
     */
    private static final int DISTANCE_METRES_TO_HIDE_TARGET_ICON = 200;

    /**
     * A pan must move the camera target more than 100 m from the current stop data's location
     * before a refetch is queued.
     */
    private static final int REFETCH_DISTANCE_THRESHOLD_METRES = 100;
    /**
     * Delay backoff after each pan refetch: 250 ms, then 325 (250 × 1.3), then 422 (422.5
     * truncated by the long cast), then 500 because 548 exceeds the cap, and it stays at 500 from
     * then on.
     */
    private static final double BACKOFF_FACTOR = 1.3;
    private static final long INITIAL_DELAY_REFETCH_MAP_MOVEMENT_MILLI = 250;
    private static final long MAX_DELAY_REFETCH_MAP_MOVEMENT_MILLI = 500;

    Button centerButton;
    RelativeLayout mapContainer;
    ImageButton buttonDirections;

    @Inject LocationHelperAsyncImpl locationHelperAsync;
    @Inject StopsActivityState stopsActivityState;
    @Inject InvokeLimiter invokeLimiter;
    @Inject NearbyMapMarkerGenerator nearbyMapMarkerGenerator;
    @Inject StopListDataFetcherUI stopListDataFetcherUI;
    @Inject StopListDataRefresherUI stopListDataRefresherUI;
    @Inject SearchLocationNotifier searchLocationNotifier;
    @Inject Lazy<StopListController> stopListControllerLazy;
    @Inject TutorialCoachManager tutorialCoachManager;
    @Inject ActivityNavigator navigator;
    @Inject StopListDataFetcherNotifier stopListDataFetcherNotifier;
    @Inject RemoteAppConfig remoteAppConfig;

    /**
     * Calls back onRefresh through the RepeatedRunnable set in onCreateView; it is paused and
     * resumed with the fragment's visibility.
     */
    private final Refresher predictionsRefresher = new Refresher(TAG, UIConstants.REFRESH_STOPS_MILLI);

    /**
     * Null until onMapReadyCustom runs and set back to null in onDestroyView; onFragmentVisible
     * uses that null to decide whether the map setup must run again, and most helpers return early
     * on it.
     */
    private GoogleMap map;
    /**
     * Created once per fragment instance and kept across view recreation, then added again into
     * map_container each time the view is built.
     */
    private SupportMapFragment mapFragment;
    /**
     * Reference point for the target icon alpha and for camera recentering; it comes from the
     * user's set location, the device location or the first nearby favourite stop.
     */
    private Location lastLocation;
    /**
     * Both lookups are rebuilt by redrawMarkers: the first lets a refresh find a marker by the
     * generator's location key to update its snippet, and the second lets an info window click
     * find the stops behind a marker.
     */
    private Map<String, Marker> locationToMarkers;
    private Map<Marker, List<StopListItem>> markersToStops;
    /**
     * Main-thread handler that debounces fetchNearbyRunnable; pending posts are removed when a new
     * gesture starts and in onStop.
     */
    private final Handler fetchNearbyHandler = new Handler();

    private FloatingActionButton fabSetNewLocation;

    /**
     * True only when the last redraw added at least one stop marker; onFragmentVisible redraws
     * when it is false, for example after clearMarkersOnMap ran while another tab was showing.
     */
    private boolean markersExistOnMap = false;
    /**
     * Set at each camera move start and true only for gestures, so camera moves made by this code
     * do not queue a refetch when the camera goes idle.
     */
    private boolean userInitiatedMapMovement;
    /**
     * Time of the last gesture start; starting at 0 means the first gesture always resets the
     * delay, because far more than 15 seconds have passed since 0.
     */
    private long userInitiatedMapMovementTimestamp = 0;
    /**
     * Current debounce delay for pan refetches; fetchNearbyRunnable grows it, and only a gesture
     * after 15 quiet seconds resets it to 250 ms.
     */
    private long currentDelayToFetchStops = INITIAL_DELAY_REFETCH_MAP_MOVEMENT_MILLI;
    /**
     * Makes sure the pan tutorial message is acknowledged at most once per fragment instance.
     */
    private boolean alreadyAcknowledgedCoachMessage = false;

    /**
     * Marker whose info window was opened by a click, cleared by a map click;
     * onStopListDataRefreshed reopens its window so the new snippet shows.
     */
    private Marker selectedMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_map, container, false);
        // Binding must come first: the lines below use mapContainer and centerButton, which stay
        // null until the view binder fills them.
        ButterKnife.bind(this, view);
        // hidden until the map is ready
        mapContainer.setVisibility(View.INVISIBLE);
        // Each refresher tick calls onRefresh on this fragment, which refreshes predictions for
        // the current stop list data.
        predictionsRefresher.setRunnable(new RepeatedRunnable(predictionsRefresher, this));
        initColorForTargetIcon();

        // NOTE: Inflate the layout first and then inject views with butterknife, and since the map is inside of the inflated content, then
        // instantiate the fragment
        initMapFragment();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDetach, so fetch results reach this fragment even
        // while another tab shows; onStopListDataFetched then clears the markers instead of
        // drawing them.
        stopListDataFetcherNotifier.register(this);
        // The FAB is looked up in the activity's layout, which exists by the time
        // onActivityCreated runs.
        initFab();
    }

    private void initMapFragment() {
        // Only the first call creates the map fragment; later view recreations reuse it.
        if (mapFragment == null) {
            // Starts the camera at the stored location at zoom 17 when one is saved; otherwise the
            // map fragment uses default options.
            LatLng initialLocation = LocationStore.getLatLng(getContext());
            if (initialLocation != null) {
                mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions()
                        .camera(new CameraPosition.Builder()
                                .target(initialLocation)
                                .zoom(17.0F)
                                .build()));
            } else {
                mapFragment = SupportMapFragment.newInstance();
            }
        }
        // Runs every time the view is built, because the new layout's map_container starts empty.
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        Logg.i(TAG, "Committed map fragment transaction");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logg.i(TAG, "onDestroyView");
        // The early return still runs the finally block, so map becomes null on every path and the
        // next visible call runs the map setup again.
        try {
            // Removal is skipped when the map was never ready or the activity is finishing; any
            // exception is only logged.
            if (map != null && getActivity() != null && !getActivity().isFinishing()) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                Fragment fragment = fragmentManager.findFragmentById(R.id.map_container);
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                    Logg.d(TAG, "Removed map fragment");
                }
            }
        } catch (Exception e) {
            Logg.e(TAG, "Problem with removing fragment", e);
        } finally {
            map = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (stopListDataFetcherNotifier != null) {
            stopListDataFetcherNotifier.unregister(this);
        }
    }

    private void initFab() {
        fabSetNewLocation = getActivity().findViewById(R.id.fab_set_new_location);

        fabSetNewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the map is ready are ignored, because the new location is read
                // from the camera.
                if (map == null) {
                    return;
                }

                // Switches the stop list to the NEARBY state before fetching; the Lazy creates the
                // controller on its first get().
                stopListControllerLazy.get().updateListState(StopListState.NEARBY);

                // The camera centre becomes the new search point, so whatever the user panned to
                // is used as the location.
                LatLng newLocation = map.getCameraPosition().target;

                // Acknowledges the custom-location coach message and lets a coachable activity
                // request its next message.
                tutorialCoachManager.acknowledge(TutorialCoachManager.CoachMessage.STOPS_MAP_CUSTOM_LOCATION);
                if (getActivity() instanceof TutorialCoachManager.Coachable) {
                    TutorialCoachManager.Coachable coachable = (TutorialCoachManager.Coachable) getActivity();
                    coachable.onRequestCoachMessage();
                }

                // trigger an immediate refresh
                stopListDataFetcherUI.fetchStopListData(newLocation);

                GoogleAnalyticsHelper.trackEvent("nearby_stops_map", "click", "set_new_location", -1L);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop.
        searchLocationNotifier.register(this);
        Logg.d(TAG, "onStart");
        // Covers returning to the screen with the map tab already selected, when no visibility
        // change arrives through setMenuVisibility.
        if (stopsActivityState.getCurrentTab() == StopsTabsController.Tab.MAP) {
            Logg.d(TAG, "onStart: current tab is map");
            onFragmentVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onFragmentVisible() {
        Logg.i(TAG, "onFragmentVisible");
        GoogleAnalyticsHelper.trackEvent("view_content", "click", "view_nearby_stops_map", null);

        // This is the first visible call, or the first after onDestroyView; the async setup in
        // onMapReadyCustom does the drawing and starts the refresher.
        if (map == null) {
            Logg.w(TAG, "onFragmentVisible: map is null");
            initMap();
        } else {
            Logg.i(TAG, "Unable to initialize google map because it is already initialized");
            // With the map already set up: re-enable the location layer, recenter if the camera
            // drifted more than 1000 m, redraw only if the markers were cleared, then refresh
            // predictions now and resume periodic refreshes.
            enableMyLocation();
            positionAtLocationIfCameraIsTooFar();
            if (!markersExistOnMap) {
                redrawMarkers();
            }
            refreshStopListData();
            resumeRefresher();
        }
    }

    private void initMap() {
        if (map == null) {
            Logg.i(TAG, "Initializing map...");
            // Without a map fragment nothing is set up and map stays null, so the next visible
            // call tries again.
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        Logg.i(TAG, "onMapReady from initMap");
                        onMapReadyCustom(map);
                    }
                });
            } else {
                Logg.e(TAG, "map fragment was null");
            }
        }
    }

    /**
     * Sets up the map, its listeners and markers once the map is ready.
     */
    public void onMapReadyCustom(final GoogleMap map) {
        Logg.i(TAG, "onMapReady");
        // Shows the container hidden in onCreateView now that there is a map to show.
        mapContainer.setVisibility(View.VISIBLE);

        this.map = map;
        // Camera changes update the target icon alpha through onCameraChange.
        map.setOnCameraChangeListener(this);

        enableMyLocation();
        configureUiSettings();

        MapUtil.configureTheme(map, getContext());

        // A location the user set comes first (while its search runs, the one onNewLocationSet
        // kept), then the device location, then the first nearby favourite stop. If all are
        // missing the camera stays where the map opened.
        if (stopsActivityState.wasLastLocationSetByUser()) {
            lastLocation = stopsActivityState.getStopListData().getRelatedLocation();
        } else if (!stopsActivityState.isSearchingConnectingRoutes()) {
            lastLocation = locationHelperAsync.getLastLocation();
        }
        if (lastLocation == null) {
            lastLocation = getBackupLocationBasedOnActivityState(lastLocation);
        }
        // Moves without animation here, whereas onNewLocationSet animates.
        positionAtLocation(false, lastLocation);

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                selectedMarker = marker;

                // With auto-fetch on pan enabled, a marker click also refreshes predictions, and
                // the refresh reopens this selected marker's window with the new snippet.
                if (remoteAppConfig.isNearbyMapAutoFetchOnPanEnabled()) {
                    refreshStopListData();
                }

                // event was not "consumed" so show info window
                return false;
            }
        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // A click on the map outside any marker forgets the selection, so a refresh does
                // not reopen a closed window.
                selectedMarker = null;
            }
        });

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // markersToStops is built by redrawMarkers and does not hold the custom location
                // marker, so clicking that marker's window finds no stops and shows the toast.
                if (markersToStops != null) {
                    List<StopListItem> stopListItems = markersToStops.get(marker);
                    if (stopListItems != null && !stopListItems.isEmpty()) {
                        // A marker can group several stops at one location; only the first one's
                        // details are opened.
                        StopListItem stopListItem = stopListItems.get(0);
                        navigator.goToStopDetails(stopListItem, stopsActivityState.wasLastLocationSetByUser());
                    } else {
                        Toast.makeText(fragmentActivity, "Problem finding stop.", Toast.LENGTH_SHORT).show();
                        Logg.w(TAG, "Problem resolving a marker on a map to a stop(s).");
                    }
                }
            }
        });

        // Draws markers for whatever stop data exists and starts periodic refreshes now that the
        // map exists.
        redrawMarkers();
        resumeRefresher();

        // Everything below is the pan-to-refetch behaviour, attached only when the remote config
        // enables it; onStop likewise skips removing callbacks when it is off.
        if (!remoteAppConfig.isNearbyMapAutoFetchOnPanEnabled()) {
            return;
        }

        this.map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only REASON_GESTURE counts; camera animations started by this code, such as in
                // positionAtLocation, report another reason and leave the flag false.
                userInitiatedMapMovement = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason;
                Logg.d(TAG, "onCameraMoveStarted: reason for movement: " + reason
                        + " user initiated: " + userInitiatedMapMovement);

                if (!userInitiatedMapMovement) {
                    Logg.d(TAG, "onCameraMoveStarted: not user initiated map movement, not refetching");
                    return;
                }

                // Must run before the timestamp is updated below, because it measures the time
                // since the previous gesture; for example, gestures 10 s apart keep a delay of 422
                // ms, while gestures 20 s apart reset it to 250 ms.
                resetDelayToFetchStops();

                // stash timestamp so we can determine whether
                // we should reset the delay the next time the camera moves.
                userInitiatedMapMovementTimestamp = System.currentTimeMillis();

                // we know a scroll/pan is going on by user,
                // so we don't have to execute any existing camera idle callback.
                Logg.d(TAG, "onCameraMoveStarted: remove call back due to user initiated map movement");
                fetchNearbyHandler.removeCallbacks(fetchNearbyRunnable);
            }

            private void resetDelayToFetchStops() {
                long elapsedMillisSinceUserInitiatedMapMovement = System.currentTimeMillis() - userInitiatedMapMovementTimestamp;
                // keep the current delay if the user moved the map within the last 15 seconds.
                if (elapsedMillisSinceUserInitiatedMapMovement <= 15_000) {
                    return;
                }

                Logg.d(TAG, "onCameraMoveStarted: reset current delay");
                currentDelayToFetchStops = INITIAL_DELAY_REFETCH_MAP_MOVEMENT_MILLI;
            }
        });

        this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // A refetch needs existing stop data, because its related location is the point
                // the pan distance is measured from.
                boolean gotStopListData = stopsActivityState != null
                        && stopsActivityState.hasStopListData();

                if (!gotStopListData) {
                    Logg.d(TAG, "onCameraIdle: no stop list data, not refetching");
                    return;
                }

                Location relatedLocation = stopsActivityState.getStopListData().getRelatedLocation();

                if (relatedLocation == null) {
                    Logg.d(TAG, "onCameraIdle: last known location is null, not refetching");
                    return;
                }

                // A camera jump onto the device location by the built-in my-location button is not
                // a gesture, so it is detected by distance instead.
                boolean userClickedNativeGoToMyLocationButton = userClickedNativeGoToMyLocationButton();

                if (!userInitiatedMapMovement && !userClickedNativeGoToMyLocationButton) {
                    Logg.d(TAG, "onCameraIdle: not user initiated map movement and did not click the native go to my location button, not refetching");
                    return;
                }

                // Returns 0 when the camera target is unavailable, which is below the threshold
                // and so never queues a fetch; for example, a pan ending 80 m away is ignored,
                // while 150 m away posts the fetch after the current delay.
                float distanceBetweenNewAndOld = getDistanceBetweenNewAndOld(relatedLocation);
                if (distanceBetweenNewAndOld <= REFETCH_DISTANCE_THRESHOLD_METRES) {
                    Logg.d(TAG, "onCameraIdle: distance between new and old is " + distanceBetweenNewAndOld + "m, not refetching");
                    return;
                }

                Logg.d(TAG, "onCameraIdle: queueing refetch of stop list data with current delay of " + currentDelayToFetchStops + "ms");
                // debounce on the main thread
                fetchNearbyHandler.postDelayed(fetchNearbyRunnable, currentDelayToFetchStops);
            }

            private boolean userClickedNativeGoToMyLocationButton() {
                if (NearbyMapFragment.this.map == null) {
                    return false;
                }

                LatLng currentCameraTarget = NearbyMapFragment.this.map.getCameraPosition().target;
                Location lastLocation = locationHelperAsync.getLastLocation();
                boolean userClickedNativeGoToMyLocationButton = false;

                if (lastLocation != null) {
                    // Uses the device location rather than lastLocation, because the built-in
                    // button centres the camera on the device.
                    float distanceForCameraAndUserLocation = lastLocation.distanceTo(MapUtil.createLocation(currentCameraTarget));
                    Logg.d(TAG, "onCameraIdle: distance between camera and user is " + distanceForCameraAndUserLocation + "m");
                    // If the camera is within two meters of the user,
                    // then we can assume the user clicked the native Google "go to my current location" button.
                    userClickedNativeGoToMyLocationButton = distanceForCameraAndUserLocation <= 2;
                }

                if (userClickedNativeGoToMyLocationButton) {
                    Logg.d(TAG, "onCameraIdle: user clicked my location button.");
                }

                return userClickedNativeGoToMyLocationButton;
            }
        });
    }

    /**
     * Returns the argument unchanged if it is non-null; the only caller passes null. Without stop
     * data or nearby favourites, the result stays null.
     */
    private Location getBackupLocationBasedOnActivityState(Location lastLocation) {
        Location backupLocation = lastLocation;

        if (backupLocation == null && stopsActivityState.hasStopListData()) {
            // Fall back to the first nearby stop when the device location is unavailable.
            StopListData stopListData = stopsActivityState.getStopListData();
            List<StopListItem> nearbyFavouritesListItems = stopListData.getNearbyFavouritesListItems();
            if (!nearbyFavouritesListItems.isEmpty()) {
                // Takes the first item of the nearby favourites list; that list must not be null,
                // since isEmpty is called on it directly.
                StopDTO firstStop = nearbyFavouritesListItems.get(0).getStopDTO();
                backupLocation = LocationFactory.createCustomLocation(firstStop.getLatitude(), firstStop.getLongitude());
            }
        }
        return backupLocation;
    }

    /**
     * Undoes onFragmentVisible: turns the location layer off, pauses the refresher, and clears any
     * in-progress refresh flag so it does not stay set while hidden.
     */
    public void onFragmentHidden() {
        disableMyLocation();
        predictionsRefresher.pauseRefresher();

        if (stopsActivityState != null) {
            stopsActivityState.refreshNoLongerInProgress();
        }
    }

    private void clearMarkersOnMap() {
        if (map == null) {
            return;
        }

        map.clear();
        markersExistOnMap = false;
    }

    @Override
    public void onNewLocationSet(Location location) {
        lastLocation = location; // where onMapReadyCustom places the camera if the map is not ready yet
        // Animates, unlike the first placement in onMapReadyCustom; nothing moves if the map is
        // not ready yet.
        positionAtLocation(true, location);

        // The invoke limiter decides how often the directions tooltip may appear.
        if (invokeLimiter.canInvoke(InvokeLimiter.RESOURCE_TOOLTIP_TRANSIT_DIRECTIONS)) {
            TooltipUtil.showTooltip(buttonDirections, R.string.tooltip_transit_directions, getActivity());
        }
    }

    private void resumeRefresher() {
        predictionsRefresher.resumeRefresher();
    }

    @Override
    public void onStop() {
        super.onStop();
        searchLocationNotifier.unregister(this);
        // Stopping hides the fragment even when the map tab is selected.
        onFragmentHidden();

        if (!remoteAppConfig.isNearbyMapAutoFetchOnPanEnabled()) {
            return;
        }

        // Drops a queued pan refetch so it does not fire after the fragment stops.
        fetchNearbyHandler.removeCallbacks(fetchNearbyRunnable);
    }

    @SuppressWarnings({"MissingPermission"})
    private void disableMyLocation() {
        if (map == null) {
            return;
        }
        enableLocation(false);
    }

    /**
     * Dereferences map, so callers check it for null first; without both permissions, the layer is
     * left as it was.
     */
    private void enableLocation(boolean myLocationEnabled) {
        // Requires both the fine and the coarse location permission.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(myLocationEnabled);
        }
    }

    @SuppressWarnings({"MissingPermission"})
    private void enableMyLocation() {
        // Enable the my-location layer if the permission has been granted.
        if (map == null) {
            return;
        }
        enableLocation(true);
    }

    /**
     * Called when the map view's camera changes; updates the target icon depending on how far the
     * camera is from the last location.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng newPosition = cameraPosition.target;
        hideTargetIconIfRequired(newPosition);
    }

    /**
     * Shows the target icon fully if the point is past the threshold from the last location, and dims it otherwise.
     */
    private void hideTargetIconIfRequired(LatLng point) {
        if (point == null) {
            return;
        }
        if (lastLocation == null) {
            return;
        }
        LatLng currentPoint = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        // Great-circle distance in metres; for example, 150 m dims the button to 0.1 and 250 m
        // makes it opaque.
        double distanceFromCurrentLocation = SphericalUtil.computeDistanceBetween(currentPoint, point);

        if (distanceFromCurrentLocation > DISTANCE_METRES_TO_HIDE_TARGET_ICON) {
            centerButton.setAlpha(1f);
        } else {
            centerButton.setAlpha(0.1f);
        }
    }

    private void configureUiSettings() {
        // With rotate gestures off, the map bearing cannot be changed by the user, so north stays
        // up and the compass is not needed.
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setTrafficEnabled(false);
        map.setBuildingsEnabled(false);
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));
    }

    /**
     * Tints the target icon with the accent color.
     */
    private void initColorForTargetIcon() {
        Drawable drawableCenterFocus = ContextCompat.getDrawable(getContext(), R.drawable.ic_filter_center_focus_black_18dp);
        drawableCenterFocus.setColorFilter(ColorGenerator.ACCENT_COLOR_FILTER);
        // Places the tinted icon above the button's text; this needs centerButton bound, so it
        // runs after ButterKnife.bind.
        centerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawableCenterFocus, null, null);
    }

    private void redrawMarkers() {
        // Requires a non-null map, which every caller checks; clearing removes every marker,
        // including the custom location pin, so both lookup maps are replaced with empty ones.
        map.clear();
        locationToMarkers = new HashMap<>();
        markersToStops = new HashMap<>();

        // The pin for a user-set location gets no entries in the lookup maps, so refreshes and
        // info window clicks do not treat it as a stop.
        if (stopsActivityState.wasLastLocationSetByUser()) {
            Location location = stopsActivityState.getStopListData().getRelatedLocation();
            MarkerOptions markerForCustomLocation = nearbyMapMarkerGenerator.getMarkerForCustomLocation(MapUtil.createLatLng(location));
            map.addMarker(markerForCustomLocation);
        }

        // Add stop markers to the map
        Map<String, List<StopListItem>> mapOfLocationToStops = nearbyMapMarkerGenerator.generateMapOfLocationToStops();
        // The generator groups stops by a location key, and each key gets one marker; both maps
        // use the same key so a later refresh can find the marker again.
        Map<String, MarkerOptions> mapOfLocationToMarkerOptions = nearbyMapMarkerGenerator.getMarkerOptionsForCurrentStopList(mapOfLocationToStops);
        for (Map.Entry<String, MarkerOptions> entry : mapOfLocationToMarkerOptions.entrySet()) {
            MarkerOptions markerOptions = entry.getValue();
            Marker marker = map.addMarker(markerOptions);

            String location = entry.getKey();
            locationToMarkers.put(location, marker);
            markersToStops.put(marker, mapOfLocationToStops.get(location));
        }

        // Only stop markers count; a map holding just the custom location pin leaves the flag
        // false.
        markersExistOnMap = !mapOfLocationToMarkerOptions.isEmpty();

        DebuggerTools.makeToastAndLog(getContext(), TAG, "markers were redrawn");
    }

    private void positionAtLocation(boolean animate, Location location) {
        Logg.i(TAG, "positionAtCurrentLocation " + animate);

        CameraUpdate cameraUpdate = null;
        // With a null location or no map, the camera stays where it is.
        if (location != null) {
            // report any failure while creating the camera update
            try {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 17 matches the initial camera set in initMapFragment.
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17.0F);
            } catch (Exception e) {
                // A failure is reported and leaves cameraUpdate null, so the camera is not moved.
                CrashReporter.report(e);
            }
        }
        //  if we can animate the camera
        if (cameraUpdate != null && map != null) {
            //  then animate
            if (animate) {
                map.animateCamera(cameraUpdate);
            } else {
                map.moveCamera(cameraUpdate);
            }
        }
    }

    private void positionAtLocationIfCameraIsTooFar() {
        // Move the camera back to the last location if it is too far away from it.
        if (!stopsActivityState.wasLastLocationSetByUser()) {
            lastLocation = locationHelperAsync.getLastLocation();
        } else if (stopsActivityState.getStopListData() != null){
            lastLocation = stopsActivityState.getStopListData().getRelatedLocation();
        }

        // Requires a non-null map, which both callers check.
        if (isCursorFarAwayFromLocation(lastLocation)) {
            //  animate unless zoomed all the way out
            positionAtLocation(map.getCameraPosition().zoom != map.getMinZoomLevel(), lastLocation);
        }
    }

    private boolean isCursorFarAwayFromLocation(Location currentLocation) {
        LatLng cameraTarget = map.getCameraPosition().target;
        // False when either point is missing, so a null location never moves the camera.
        return cameraTarget != null && currentLocation != null && (SphericalUtil.computeDistanceBetween(cameraTarget, new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())) > THRESHOLD_DISTANCE_FROM_CURRENT_LOCATION_TO_MOVE_CAMERA_METRES);
    }

    @Override
    public void onStopListDataFetched(StopListData stopListData) {
        Logg.i(TAG, "onStopListDataFetched");

        // Markers are drawn only while the map tab is current; otherwise they are cleared, and
        // markersExistOnMap being false makes the next onFragmentVisible redraw them from the
        // stored data.
        if (map != null && stopsActivityState.getCurrentTab() == StopsTabsController.Tab.MAP) {
            // draw the markers
            redrawMarkers();

            // After a fetch, the camera returns to the location if it is more than 1000 m away.
            positionAtLocationIfCameraIsTooFar();
        } else {
            clearMarkersOnMap();
        }
    }

    @Override
    public void onStopListDataFetchedFailed(boolean unrecoverable) {
        // Give the user some feedback
        DebuggerTools.makeToastAndLog(getContext(), TAG, "Failed to retrieve stop data");
    }

    @Override
    public void onStopListDataFetchedFailedUnrecoverable() {
    }

    // Directions
    @SuppressWarnings("UnusedParameters")
    public void onDirectionsClicked(View view) {
        StopListData stopListData = stopsActivityState.getStopListData();
        // Directions need a destination, which is taken from the current stop data's related
        // location.
        if (stopListData == null || stopListData.getRelatedLocation() == null) {
            Toast.makeText(getContext(), getString(R.string.toast_set_location_first_for_directions), Toast.LENGTH_SHORT).show();
            return;
        }

        Location destination = stopListData.getRelatedLocation();

        // A location that came from the device is not used as a destination; instead, the activity
        // is asked to open its location search.
        if (!stopsActivityState.wasLastLocationSetByUser()) {
            Toast.makeText(getContext(), getString(R.string.toast_tap_again_for_trip_routes), Toast.LENGTH_LONG).show();

            FragmentActivity activity = getActivity();
            if (activity instanceof StopsActivity) {
                GoogleAnalyticsHelper.trackEvent("click_transit_dir_no_lctn");
                ((StopsActivity) activity).onStopDialogSearchLocationClicked();
            }
        } else {
            GoogleAnalyticsHelper.trackEvent("view_transit_dir");
            // The coordinates are passed as strings together with the travel mode "transit".
            startActivity(MapUtil.getGoogleDirectionsIntentWalkingToStation(destination.getLatitude() + "", destination.getLongitude() + "", "transit"));
        }
    }

    @Override
    public void onRefresh() {
        refreshStopListData();
    }

    private void refreshStopListData() {
        // Without stop data there is nothing to refresh; the periodic refresher keeps calling, and
        // each call just logs.
        if (stopsActivityState.hasStopListData()) {
            Logg.d(TAG, "Refreshing predictions...");
            // The in-progress flag is cleared by onStopListDataRefreshed,
            // onStopListDataRefreshedFailure or onFragmentHidden.
            stopsActivityState.refreshInProgress();
            stopListDataRefresherUI.refreshStopListData(this, stopsActivityState.getStopListData());
        } else {
            Logg.w(TAG, "Unable to refresh predictions because stop list data does not exist.");
        }
    }

    /**
     * Rewrites new predictions to the marker snippets, matching markers by their location key.
     */
    @Override
    public void onStopListDataRefreshed() {
        Logg.i(TAG, "onStopListDataRefreshed");

        stopsActivityState.refreshNoLongerInProgress();

        // Updates snippets in place without redrawing, so markers keep their identity and an open
        // window can be reopened; this is skipped until redrawMarkers has built locationToMarkers.
        if (locationToMarkers != null && stopsActivityState.getStopListData() != null) {
            // Holds the start time for the elapsed-time log below.
            long timeElapsed = System.currentTimeMillis();
            Map<String, List<StopListItem>> mapOfLocationToStops = nearbyMapMarkerGenerator.generateMapOfLocationToStops();
            for (Map.Entry<String, List<StopListItem>> entry : mapOfLocationToStops.entrySet()) {
                String location = entry.getKey();
                List<StopListItem> stops = entry.getValue();

                String bodyString = nearbyMapMarkerGenerator.generateSnippet(stops);

                // Keys with no marker, such as locations missing at the last redraw, are skipped.
                Marker marker = locationToMarkers.get(location);
                if (marker != null) {
                    marker.setSnippet(bodyString);
                }
            }
            // Update the information window if we have any
            if (selectedMarker != null) {
                // Reopening the window makes it show the new snippet.
                selectedMarker.showInfoWindow();
            }
            Logg.i(TAG, "Time elapsed for refreshing snippets " + (System.currentTimeMillis() - timeElapsed));
        }
    }

    @Override
    public void onStopListDataRefreshedFailure() {
        stopsActivityState.refreshNoLongerInProgress();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // Menu visibility serves as the visibility signal: shown starts location, markers and the
        // refresher, and hidden stops them.
        if (visible) {
            Logg.i(TAG, "fragment is visible");
            onFragmentVisible();
        } else {
            Logg.i(TAG, "fragment is NOT visible");
            onFragmentHidden();
        }
    }

    private float getDistanceBetweenNewAndOld(Location oldLocation) {
        // Any missing piece yields 0 metres, below the 100 m threshold, so onCameraIdle does not
        // refetch.
        if (oldLocation == null || map == null || map.getCameraPosition() == null || map.getCameraPosition().target == null) {
            return 0;
        }

        LatLng newLatLng = map.getCameraPosition().target;
        // The provider name does not matter; this Location only carries the camera coordinates for
        // distanceTo.
        Location newLocation = new Location("");
        newLocation.setLatitude(newLatLng.latitude);
        newLocation.setLongitude(newLatLng.longitude);

        return oldLocation.distanceTo(newLocation);
    }

    /**
     * Refetches the stops around the camera target; only posted when auto-fetch on pan is enabled.
     */
    private final Runnable fetchNearbyRunnable = new Runnable() {
        @Override
        public void run() {
            // Covers a post that fires after the view was destroyed or the tab changed.
            if (map == null || stopsActivityState == null ||
                    !stopsActivityState.getCurrentTab().equals(StopsTabsController.Tab.MAP)) {
                Logg.d(TAG, "fetchNearbyRunnable: map is null or tab is not map, not refetching");
                return;
            }

            stopListControllerLazy.get().updateListState(StopListState.NEARBY);

            LatLng topCenterLatLng = map.getCameraPosition().target;

            // Fetches around the camera centre, with predictions forced empty.
            stopListDataFetcherUI.fetchStopListDataWithForceEmptyPredictions(topCenterLatLng);
            // Each fetch lengthens the next delay by a factor of 1.3, capped at 500 ms;
            // BACKOFF_FACTOR shows the sequence.
            currentDelayToFetchStops = Math.min((long) (currentDelayToFetchStops * BACKOFF_FACTOR), MAX_DELAY_REFETCH_MAP_MOVEMENT_MILLI);
            Logg.d(TAG, "fetchNearbyRunnable: refetching stop list data for center, next delay is " + currentDelayToFetchStops + "ms");

            // The first pan fetch acknowledges the same coach message as the FAB click.
            if (!alreadyAcknowledgedCoachMessage) {
                Logg.d(TAG, "fetchNearbyRunnable: acknowledging coach message");
                tutorialCoachManager.acknowledge(TutorialCoachManager.CoachMessage.STOPS_MAP_CUSTOM_LOCATION);
                if (getActivity() instanceof TutorialCoachManager.Coachable) {
                    TutorialCoachManager.Coachable coachable = (TutorialCoachManager.Coachable) getActivity();
                    coachable.onRequestCoachMessage();
                }
                alreadyAcknowledgedCoachMessage = true;
            }

            GoogleAnalyticsHelper.trackEvent("nearby_stops_map", "swipe", "set_new_location", -1L);
        }
    };
}
