/*
 * Drives the Google map on the stop details screen. It draws the highlighted stop, its route paths
 * and other stop markers, redraws vehicle markers on each vehicle location fetch, and moves the
 * camera to frame the stop together with one chosen vehicle. onCreate binds the views and requests
 * the map asynchronously; onMapReady stores the map, installs camera, marker and click listeners,
 * and draws the stop layer, while onInitializeStopDetails sets which stop to show. Many methods
 * return early while map or highlightedStop is null, so calls that arrive before the map is ready
 * do nothing. The sliding panel callbacks toggle traffic, zoom controls and my-location, and the
 * last fetched predictions and vehicle locations are kept so that a marker mode switch can redraw
 * without a new request.
 */
package com.evtania.transitnow.activity.stopdetails.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.OnChangeStopListener;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.StopsRealmExtractor;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionType;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.StopUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.VehicleUtil;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.uicommon.CustomInfoWindowAdapter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MapUtil;
import com.evtania.transitnow.util.MetricConversion;
import com.evtania.transitnow.util.refresher.Refreshable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsMapController implements OnMapReadyCallback, DestinationArrivalTrackerListener {
    private static final String TAG = "StopDetailsMapCtrl";
    public static final String ZOOM_LOG = "zoom_log";

    /**
     * Zoom threshold between the two vehicle marker modes. At or above 13.5, or in full screen,
     * DETAILED markers and stop markers are shown; below it, BASIC markers are shown without
     * stops. onCreate also compares the saved default zoom with it to pick the starting mode.
     */
    private static final float MIN_ZOOM_FOR_DETAILED = 13.50f;
    /**
     * Larger camera padding in dp for framing with more room. It is converted to pixels in the
     * constructor and again in onInitializeStopDetails, where north/south stops use 23 dp instead.
     */
    private static final float CAM_PADDING_BIGGER = 58f;

    private final Activity hostActivity;
    private final StopDetailsMarkerGenerator stopDetailsMarkerGenerator;
    private final StopsRealmExtractor stopsRealmExtractor;
    private final PredictionNotificationFormatter predictionNotificationFormatter;
    private final StopDetailsConfig stopDetailsConfig;
    /**
     * Pixel padding, converted from 45 dp, for tight framing of a vehicle and a stop.
     */
    private final int cameraPaddingSmaller;
    private final PredictionFormatter predictionFormatter;
    /**
     * Resolved only in TTC operator mode, to look up the tracked run vehicle.
     */
    private final Lazy<RunNumberSearcherConfig> runNumberSearcherConfig;
    private final DestinationArrivalConfig destinationArrivalConfig;
    private final RemoteAppConfig remoteAppConfig;

    @Bind(R.id.mapContainerView)
    View mapContainerView;

    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    /**
     * Null until onMapReady.
     */
    private GoogleMap map;
    /**
     * Label loaded in onCreate. The current time is added after it at the end of the highlighted
     * stop's snippet.
     */
    private String snippetLastUpdate;
    /**
     * Realm-backed stop. isValid is checked before drawing, and drawNewPaths finishes the activity
     * when the stop is no longer valid.
     */
    private Stop highlightedStop; // this is the FIRST stop
    private Marker highlightedStopMarker;
    /**
     * Last payloads passed to onVehicleLocationsFetched. setNewMarkerMode reuses them to redraw
     * without refreshing, and the camera framing logic reads them.
     */
    private BodyPredictions bodyPredictions;
    private BodyVehicleLocations bodyVehicleLocations;
    /**
     * Stop markers drawn in DETAILED mode. They are removed one by one when the mode drops to
     * BASIC.
     */
    private List<Marker> stopMarkers;
    /**
     * Set once any camera update is applied in moveCameraToStop. initializeMapStopMarkers reads it
     * to choose between the first jump and later moves.
     */
    private boolean cameraWasSet = false;
    private boolean cameraZoomedToClosetVehicle = false; // so that we do not repeatedly re-zoom the camera
    /**
     * Vehicle markers keyed by vehicle id and passed to drawVehicles. The map is replaced with a
     * fresh one on each new stop and on each marker mode change.
     */
    private Map<String, Marker> vehicleIdToMarkers;
    /**
     * Tag of the last clicked vehicle marker, used to reopen its info window after redraws. It is
     * cleared on a map click or when a clicked marker's tag is not a String.
     */
    private String selectedVehicleId;
    /**
     * Not final because onInitializeStopDetails recomputes it for each stop's direction.
     */
    private int cameraPaddingBigger;
    /**
     * Keeps the parallax from being applied more than once per onCreate.
     */
    private boolean parallaxOffsetSet;
    /**
     * Limits the collapse zoom in onPanelCollapsed to the first collapse after onCreate.
     */
    private boolean wasCollapsedBefore;
    /**
     * Marker returned by drawTargetStopIfNecessary and handed back on the next fetch. It is
     * cleared when a new stop is initialized.
     */
    private Marker targetStop;
    /**
     * The DETAILED default is overwritten in onCreate from the saved zoom.
     */
    private VehicleMarkerMode vehicleMarkerMode = VehicleMarkerMode.DETAILED;
    /**
     * Route path lines. The list is null after clearPolylinePaths, and initializeMapStopMarkers
     * does not draw paths while traffic is shown.
     */
    private List<Polyline> polylinesPath;
    /**
     * While true, onCameraIdle keeps DETAILED mode at any zoom.
     */
    private boolean fullScreenEnabled;
    /**
     * Built from the route's directions in onInitializeStopDetails and passed to drawVehicles.
     */
    private Map<String, String> dirTagToFriendlyTitle; // used for if you appending branch letters
    private List<Stop> highlightedStopAndAlternates; // this is the ALL the stops

    /**
     * Only stores collaborators and converts both camera paddings from dp to pixels. No map or
     * view work happens until onCreate.
     */
    public StopDetailsMapController(@NonNull Activity hostActivity,
                                    StopDetailsMarkerGenerator stopDetailsMarkerGenerator,
                                    StopsRealmExtractor stopsRealmExtractor,
                                    PredictionNotificationFormatter predictionNotificationFormatter,
                                    StopDetailsConfig stopDetailsConfig, PredictionFormatter predictionFormatter,
                                    Lazy<RunNumberSearcherConfig> runNumberSearcherConfig, DestinationArrivalConfig destinationArrivalConfig,
                                    RemoteAppConfig remoteAppConfig) {
        this.hostActivity = hostActivity;
        this.stopDetailsMarkerGenerator = stopDetailsMarkerGenerator;
        this.stopsRealmExtractor = stopsRealmExtractor;
        this.predictionNotificationFormatter = predictionNotificationFormatter;
        this.stopDetailsConfig = stopDetailsConfig;
        this.predictionFormatter = predictionFormatter;
        this.cameraPaddingSmaller = (int)MetricConversion.dpToPx(hostActivity, 45f);
        this.cameraPaddingBigger = (int)MetricConversion.dpToPx(hostActivity, CAM_PADDING_BIGGER);
        this.runNumberSearcherConfig = runNumberSearcherConfig;
        this.destinationArrivalConfig = destinationArrivalConfig;
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * Frames the arrival item's vehicle and its destination stop in one bounds update with the
     * smaller padding. It returns silently if the item, the vehicle list or the highlighted stop
     * is missing, if the vehicle is not in the latest locations, or if the destination tag is not
     * on the route.
     */
    private void animateCameraFromTrackedVehicleToDestination(@NonNull ArrivalListItem arrivalListItem) {
        if (arrivalListItem == null || arrivalListItem.getVehicleId() == null) {
            return;
        }

        if (bodyVehicleLocations == null || bodyVehicleLocations.getVehicles() == null) {
            return;
        }

        if (highlightedStop == null) {
            return;
        }

        LatLng trackedVehicleLatLng = null;
        // Linear scan of the latest vehicle locations for the item's vehicle id; the first match
        // wins.
        for (Vehicle vehicle : bodyVehicleLocations.getVehicles()) {
            if (vehicle.getId().equals(arrivalListItem.getVehicleId())) {
                trackedVehicleLatLng = MapUtil.createLatLng(vehicle.getLat(), vehicle.getLon());
                break;
            }
        }

        if (trackedVehicleLatLng == null) {
            return;
        }

        // The destination is looked up by tag among the highlighted stop's route stops.
        LatLng destinationStopLatLng = getDestinationStopLatLng(arrivalListItem.getDestinationStopTag(), highlightedStop);

        if (destinationStopLatLng == null) {
            return;
        }

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        bounds.include(trackedVehicleLatLng);
        bounds.include(destinationStopLatLng);

        LatLngBounds latLngBounds = bounds.build();

        // A failure of animateCamera is logged and not propagated.
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, cameraPaddingSmaller));
        } catch (Exception ex) {
            Logg.e(TAG, "Problem with animating camera", ex);
        }
    }

    /**
     * Picks one vehicle to frame with the stop and animates the camera to fit both. It returns
     * false only when smart zooming is off, framing has already run, or the map, stop, predictions
     * or vehicles are missing; otherwise it returns true, with a 14.9 zoom onto the stop as the
     * fallback. Candidates are tried in order: the operator-mode tracked run vehicle, then the
     * destination-arrival tracked vehicle when its config matches this stop and route and has not
     * expired, then a prediction-based pick from findNearestVehicleId.
     */
    private boolean animateCameraToShowStopAndVehicles(boolean resizeWithMoreRoom) {
        if (!stopDetailsConfig.isSmartZoomingEnabled()
                || cameraZoomedToClosetVehicle
                || highlightedStop == null
                || map == null
                || PredictionUtil.noPredictionsExist(bodyPredictions)
                || VehicleUtil.noVehiclesExist(bodyVehicleLocations)) {
            return false;
        }

        // Set before the work, so a failure below still counts as done. Later fetches then skip
        // framing until resetCameraZoomedToClosestVehicle is called.
        cameraZoomedToClosetVehicle = true;

        try {
            String foundVehicleId = null;

            boolean ttcOperatorMode = stopDetailsConfig.isTTCOperatorModeEnabled();
            boolean findSpecificVehicle = false;

            if (ttcOperatorMode) {
                foundVehicleId = findVehicleId(runNumberSearcherConfig.get().getTrackedVehicleId(), bodyVehicleLocations);
            }

            String routeTag = highlightedStop.getRoute().getTag();

            // Destination-arrival tracking applies only when its departure stop and route match
            // the highlighted stop and the config has not expired. If the vehicle is found,
            // findSpecificVehicle makes the frame end at the destination stop instead of the
            // highlighted one.
            if (foundVehicleId == null && org.apache.commons.lang3.StringUtils.isNotBlank(destinationArrivalConfig.getTrackedVehicleId())
                    && org.apache.commons.lang3.StringUtils.isNotBlank(destinationArrivalConfig.getDepartureStopTag())
                    && org.apache.commons.lang3.StringUtils.isNotBlank(destinationArrivalConfig.getDepartureRouteTag())
                    && highlightedStop.getTag().equals(destinationArrivalConfig.getDepartureStopTag())
                    && routeTag.equals(destinationArrivalConfig.getDepartureRouteTag())
                    && !destinationArrivalConfig.isConfigurationExpired()) {
                foundVehicleId = findVehicleId(destinationArrivalConfig.getTrackedVehicleId(), bodyVehicleLocations);

                if (foundVehicleId != null) {
                    findSpecificVehicle = true;
                }
            }

            if (foundVehicleId == null) {
                // resizeWithMoreRoom also selects the pick rule. True takes the first aggregated
                // prediction at 50 s or more; false takes the entry at index 2.
                foundVehicleId = findNearestVehicleId(resizeWithMoreRoom, routeTag, highlightedStop.getTag());
            }

            // fallback default
            if (foundVehicleId == null) {
                moveCameraToStop(highlightedStop, true, true, true, 14.90f);
                return true;
            }

            // In TTC operator mode the direction check is bypassed, so the found vehicle is
            // accepted whenever it is present in the locations.
            Vehicle vehicleThatGoesInDirection = findVehicleThatGoesInDirectionOfStop(foundVehicleId, ttcOperatorMode);

            // A rejected index-2 pick is retried once with the at-least-50-seconds rule before
            // falling back to the stop.
            if (vehicleThatGoesInDirection == null && !resizeWithMoreRoom) {
                Logg.w(TAG, "3rd furthest vehicle is not going in the direction of stop yet, let's use the nearest vehicle instead...");

                String nearestVehicle = findNearestVehicleId(true, routeTag, highlightedStop.getTag());

                if (nearestVehicle != null) {
                    vehicleThatGoesInDirection = findVehicleThatGoesInDirectionOfStop(nearestVehicle, ttcOperatorMode);
                }
            }

            if (vehicleThatGoesInDirection == null) {
                moveCameraToStop(highlightedStop, true, true, true, 14.90f);
                return true;
            }

            LatLng vehicleLatLng = MapUtil.createLatLng(vehicleThatGoesInDirection.getLat(), vehicleThatGoesInDirection.getLon());

            LatLng destinationStopLatLng = null;

            // The frame ends at the destination stop only for a matched destination-arrival
            // vehicle. Otherwise, or if that stop is not on the route, the highlighted stop is
            // used.
            if (findSpecificVehicle) {
                destinationStopLatLng = getDestinationStopLatLng(destinationArrivalConfig.getDestinationStopTag(), highlightedStop);
            }

            if (destinationStopLatLng == null) {
                destinationStopLatLng = MapUtil.createLatLng(highlightedStop.getLat(), highlightedStop.getLon());
            }

            try {
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                bounds.include(vehicleLatLng);
                bounds.include(destinationStopLatLng);

                LatLngBounds latLngBounds = bounds.build();

                // The more-room padding is cameraPaddingBigger, which onInitializeStopDetails sets
                // to 23 dp for north/south stops.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, resizeWithMoreRoom ? cameraPaddingBigger : cameraPaddingSmaller));
            } catch (Exception e) {
                Logg.w(TAG, e.getMessage() != null ? e.getMessage() : "Error resizing map");
            }

            return true;
        } catch (Exception ex) {
            Logg.e(TAG, "Problem with animating camera", ex);

            CrashReporter.report(ex);

            moveCameraToStop(highlightedStop, true, true, true, 14.90f);
            return true;
        }
    }

    /**
     * GoogleMap.clear removes all markers, polylines and other shapes, so paths, stops and
     * vehicles are wiped in one call.
     */
    private void clearMarkersOnMap() {
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Removes each drawn path line and nulls the list, so a second call does nothing until paths
     * are drawn again.
     */
    private void clearPolylinePaths() {
        if (polylinesPath == null) {
            return;
        }

        for (Polyline p : polylinesPath) {
            p.remove();
        }

        polylinesPath.clear();
        polylinesPath = null;
    }

    private void disableMyLocation() {
        if (map != null) {
            enableLocation(false);
        }
    }

    /**
     * Toggles the my-location layer only when both fine and coarse location permissions are
     * granted. Otherwise nothing changes and no permission is requested. Callers check that map is
     * non-null first.
     */
    private void enableLocation(boolean enabled) {
        if (ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(enabled);
        }
    }

    private void enableMyLocation() {
        if (map != null) {
            enableLocation(true);
        }
    }

    /**
     * Takes the first predictions entry whose stop tag (case-insensitive) and route tag match,
     * then aggregates it by general direction and sorts it. With furthestReasonableDistance, it
     * picks the first prediction at 50 seconds or more, or index 0 if none reach 50; otherwise it
     * picks index min(size-1, 2). Example: seconds [20, 60, 90, 300] pick 60 in the first mode and
     * 90 in the second; [20, 40] pick index 0 and index 1.
     */
    private String findNearestVehicleId(boolean furthestReasonableDistance, String routeTag, String stopTag) {
        if (bodyPredictions == null || bodyPredictions.getPredictions() == null) {
            return null;
        }

        for (Predictions predictions : bodyPredictions.getPredictions()) {
            if (predictions.getStopTag().equalsIgnoreCase(stopTag) && predictions.getRouteTag().equals(routeTag)) {
                List<Prediction> aggregated = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);

                // An empty aggregation moves on to the next matching entry instead of returning
                // null.
                if (aggregated.isEmpty()) {
                    continue;
                }

                int index;

                if (furthestReasonableDistance) {
                    index = 0;

                    for (int x = 0; x < aggregated.size(); x++) {
                        if (aggregated.get(x).getSecondsInt() >= 50) {
                            index = x;
                            break;
                        }
                    }
                } else {
                    index = Math.min(aggregated.size() - 1, 2);
                }

                return aggregated.get(index).getVehicle();
            }
        }

        return null;
    }

    /**
     * Returns the id only if the tracked id is present in the current locations. A stale tracked
     * id yields null, and the caller moves on to its next rule.
     */
    private String findVehicleId(String trackedVehicleId, BodyVehicleLocations bodyVehicleLocations) {
        Vehicle vehicle = VehicleUtil.findVehicle(trackedVehicleId, bodyVehicleLocations);

        if (vehicle != null) {
            return vehicle.getId();
        }

        return null;
    }

    /**
     * Returns the vehicle with the given id when its direction tag heads toward the highlighted
     * stop, or in operator mode regardless of direction. It returns null when the id is absent or
     * the direction does not match. bodyVehicleLocations is dereferenced directly, so callers
     * check for vehicle data first.
     */
    private Vehicle findVehicleThatGoesInDirectionOfStop(String nearestVehicle, boolean ttcOperatorMode) {
        for (Vehicle vehicle : bodyVehicleLocations.getVehicles()) {
            if (vehicle.getId().equals(nearestVehicle)) {
                if (stopDetailsMarkerGenerator.vehicleGoesInDirectionOfStop(highlightedStop, vehicle.getDirTag())
                        || ttcOperatorMode) {
                    return vehicle;
                }
            }
        }

        return null;
    }

    /**
     * Scans every stop on the given stop's route without breaking. If several stops share the tag,
     * the last one's position is returned; if none match, the result is null.
     */
    @Nullable
    private LatLng getDestinationStopLatLng(@NonNull String stopTag, @NonNull Stop stop) {
        LatLng latLng = null;

        for (Stop sub : stop.getRoute().getStops()) {
            if (sub.getTag().equals(stopTag)) {
                latLng = MapUtil.createLatLng(sub.getLat(), sub.getLon());
            }
        }

        return latLng;
    }

    /**
     * With smart zooming, zooms out one level from the current camera but never below 13;
     * otherwise it uses the saved default. Example: a camera at 15.2 gives 14.2, and at 13.6 gives
     * 13.0.
     */
    private float getPanelCollapsedZoomLevel(boolean smartZooming) {
        float defaultZoom = stopDetailsConfig.getStopDetailsMapDefaultZoom();

        if (smartZooming) {
            if (map != null && map.getCameraPosition() != null) {
                defaultZoom = Math.max(13.00f, map.getCameraPosition().zoom - 1.00f);
            }
        }

        return defaultZoom;
    }

    /**
     * Redraws the base layer for the highlighted stop. It clears the whole map, positions the
     * camera, and draws the highlighted stop marker, the route paths unless traffic is on, and the
     * stop markers in DETAILED mode. Both onMapReady and onInitializeStopDetails call it, and it
     * does nothing until the Realm is open, the map exists and the stop is valid, so the later of
     * the two calls does the drawing.
     */
    private void initializeMapStopMarkers(boolean map_animate) {
        if (!stopsRealmExtractor.isRealmInstanceOpen() || map == null) {
            return;
        }

        if (highlightedStop == null || !highlightedStop.isValid()) {
            return;
        }

        clearMarkersOnMap();

        // The first call (cameraWasSet false) skips animation and applies the default zoom: it
        // jumps to the stop if map_animate is true, otherwise it zooms in place. Later calls
        // animate without zoom: they recentre if map_animate is true, otherwise nothing moves.
        moveCameraToStop(highlightedStop, cameraWasSet, map_animate, !cameraWasSet, stopDetailsConfig.getStopDetailsMapDefaultZoom());

        highlightedStopMarker = stopDetailsMarkerGenerator.drawHighlightedStop(highlightedStop, map);

        // Traffic and path lines are kept exclusive. toggleTraffic and setTraffic redraw the paths
        // when traffic turns off.
        if (!map.isTrafficEnabled()) {
            polylinesPath = stopDetailsMarkerGenerator.drawOrDownloadPaths(highlightedStop, map);
        }

        if (vehicleMarkerMode == VehicleMarkerMode.DETAILED) {
            stopMarkers = stopDetailsMarkerGenerator.drawStops(highlightedStop, map);
        }
    }

    /**
     * sendItThere and applyZoom choose the update. Both together centre on the stop at
     * zoomLevelOverride; sendItThere alone recentres at the current zoom; applyZoom alone zooms in
     * place; neither does nothing and leaves cameraWasSet unchanged. andAnimate selects
     * animateCamera over moveCamera.
     */
    private void moveCameraToStop(Stop stop, boolean andAnimate, boolean sendItThere, boolean applyZoom, float zoomLevelOverride) {
        if (stop == null || map == null) {
            return;
        }

        LatLng cameraLatLng = MapUtil.createLatLng(stop.getLat(), stop.getLon());

        if (cameraLatLng == null) {
            Logg.w(TAG, "Unable to move camera to stop since map was not initialized yet.");
            return;
        }

        CameraUpdate update = null;

        if (sendItThere && applyZoom) {
            update = CameraUpdateFactory.newLatLngZoom(cameraLatLng, zoomLevelOverride);
        } else if (sendItThere) {
            update = CameraUpdateFactory.newLatLng(cameraLatLng);
        } else if (applyZoom) {
            update = CameraUpdateFactory.zoomTo(zoomLevelOverride);
        }
        if (update != null) {
            if (andAnimate) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }

            cameraWasSet = true;
        }
    }

    /**
     * Reopens the last clicked vehicle's info window after markers are redrawn, so an open window
     * survives refreshes. Nothing happens when no vehicle is selected or its marker is gone.
     */
    private void refreshCurrentInfoWindow() {
        Marker selectedMarker;

        selectedMarker = vehicleIdToMarkers.get(selectedVehicleId);

        if (StringUtils.isNotBlank(selectedVehicleId) && selectedMarker != null) {
            selectedMarker.showInfoWindow();
        }
    }

    /**
     * Removes each stop marker from the map but keeps the list; drawStops later replaces it.
     */
    private void removeAllStopMarkers() {
        if (stopMarkers != null) {
            for (Marker stopMarker : stopMarkers) {
                stopMarker.remove();
            }

            Logg.d(TAG, "Removed all stops on map.");
        }
    }

    /**
     * Switches mode by removing every vehicle marker and redrawing in the new style. With both
     * cached payloads present, it redraws at once through onVehicleLocationsFetched; otherwise it
     * asks the host activity to refresh if the host implements Refreshable. Stop markers are
     * handled by the caller in onCameraIdle.
     */
    private void setNewMarkerMode(@NonNull VehicleMarkerMode vehicleMarkerMode) {
        if (highlightedStop == null || !highlightedStop.isValid()) {
            return;
        }

        Logg.i(TAG, "Setting new marker mode: " + vehicleMarkerMode.name());

        this.vehicleMarkerMode = vehicleMarkerMode;

        stopDetailsMarkerGenerator.removeAllVehiclesFromMap(vehicleIdToMarkers);

        // Replaced after the removal so that drawVehicles starts from an empty map.
        vehicleIdToMarkers = new HashMap<>();

        if (bodyPredictions == null || bodyVehicleLocations == null) {
            if (hostActivity instanceof Refreshable) {
                Logg.d(TAG, "Redrawing vehicle with requesting more info.");
                ((Refreshable)hostActivity).onRefresh();
            }
        } else {
            Logg.d(TAG, "Redrawing vehicle without requesting more info.");
            onVehicleLocationsFetched(bodyVehicleLocations, bodyPredictions);
        }
    }

    /**
     * Sets the panel parallax to half the map container height, once per onCreate. Heights under
     * 10 px are treated as not laid out yet, which is why onMapReady calls this both directly and
     * from a runnable posted to the view. Example: a 900 px container gives 450 px.
     */
    private void setParallaxOffset() {
        int mapContainerHeight = mapContainerView.getHeight();

        if (mapContainerHeight < 10) {
            Logg.w(TAG, "Height was null for map container.");
            return;
        }

        if (parallaxOffsetSet) {
            Logg.i(TAG, "Parallax was already set, ignoring...");
            return;
        }

        int parallaxOffset = (int)(mapContainerHeight * 0.50);
        slidingUpPanelLayout.setParallaxOffset(parallaxOffset);
        Logg.v(TAG, String.format("new parallax offset %s px", parallaxOffset));
        parallaxOffsetSet = true;
    }

    /**
     * Turning traffic off while it is on clears and redraws the route paths first, as
     * toggleTraffic does. Turning traffic on here leaves the existing paths in place.
     */
    private void setTraffic(boolean trafficOn) {
        if (map != null) {
            if (map.isTrafficEnabled() && !trafficOn) {
                clearPolylinePaths();
                drawNewPaths();
            }

            map.setTrafficEnabled(trafficOn);
        }
    }

    private void setZoomControls(boolean zoomControlsEnabled) {
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(zoomControlsEnabled);
        }
    }

    /**
     * Builds the highlighted stop marker's snippet from one formatted block per predictions entry,
     * then adds the last-update label and the current time. Nothing changes when predictions or
     * the marker are missing.
     */
    private void updateCurrentStopMarkersPredictions(BodyPredictions bodyPredictions) {
        if (!PredictionUtil.hasPredictions(bodyPredictions)) {
            return;
        }

        if (highlightedStopMarker == null || highlightedStop == null) {
            return;
        }

        List<Predictions> predictionsList = bodyPredictions.getPredictions();

        if (predictionsList == null) {
            return;
        }

        String predictionsText = "";

        for (Predictions predictions : predictionsList) {
            predictionsText += predictionNotificationFormatter.getPredictionDetailsNoLegend(predictions, true);
        }

        predictionsText += snippetLastUpdate + MapUtil.getCurrentTime();

        highlightedStopMarker.setSnippet(predictionsText);
    }

    /**
     * Draws the route paths with drawPaths and overwrites polylinesPath, so callers clear the
     * existing paths first. A closed Realm only logs. An invalid stop records an analytics event,
     * shows a toast and finishes the activity.
     */
    public void drawNewPaths() {
        Logg.i(TAG, "Drawing new paths");

        if (!stopsRealmExtractor.isRealmInstanceOpen()) {
            Logg.e(TAG, "Realm instance was closed");
            return;
        }

        if (highlightedStop == null || !highlightedStop.isValid()) {
            GoogleAnalyticsHelper.trackEvent("realm_stop_no_longer_exists");

            Toast.makeText(hostActivity, "The stop no longer exists. Contact support if you need assistance.", Toast.LENGTH_LONG).show();
            hostActivity.finish();
            return;
        }

        this.polylinesPath = stopDetailsMarkerGenerator.drawPaths(highlightedStop, map);
    }

    /**
     * Passes the stop's coordinates to a directions intent in walking mode. A missing map or stop
     * shows an error toast instead.
     */
    public void getWalkingDirections(@Nullable Stop stopToGoTo) {
        if (map == null || stopToGoTo == null) {
            Toast.makeText(hostActivity, R.string.error_no_location, Toast.LENGTH_LONG).show();
            return;
        }

        String latitude = stopToGoTo.getLat();
        String longitude = stopToGoTo.getLon();

        Intent googleDirectionsIntent = MapUtil.getGoogleDirectionsIntentWalkingToStation(latitude, longitude, "walking");
        hostActivity.startActivity(googleDirectionsIntent);
    }

    public boolean isCameraWasSet() {
        return cameraWasSet;
    }

    /**
     * Must run before the map callbacks. It binds the view fields that setParallaxOffset and
     * onPanelSlide use, and requests the map asynchronously so that onMapReady arrives later on
     * this instance. The host is cast to FragmentActivity and must hold a SupportMapFragment under
     * R.id.map. Example: a saved zoom of 12.0 starts in BASIC mode, and 14.0 starts in DETAILED.
     */
    public void onCreate() {
        ButterKnife.bind(this, hostActivity);
        SupportMapFragment mapFragment = (SupportMapFragment) ((FragmentActivity) hostActivity).getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        wasCollapsedBefore = false;
        parallaxOffsetSet = false;

        snippetLastUpdate = hostActivity.getString(R.string.snippet_map_last_update);
        vehicleMarkerMode = stopDetailsConfig.getStopDetailsMapDefaultZoom() < MIN_ZOOM_FOR_DETAILED ? VehicleMarkerMode.BASIC : VehicleMarkerMode.DETAILED;
    }

    /**
     * Reacts only when the Realm is open and the map is ready; the other tracker callbacks do
     * nothing here.
     */
    @Override
    public void onDestinationArrivalInfoConfigured(@NonNull ArrivalListItem arrivalListItem) {
        if (stopsRealmExtractor.isRealmInstanceOpen() && map != null) {
            animateCameraFromTrackedVehicleToDestination(arrivalListItem);
        }
    }

    @Override
    public void onDestinationArrivalInfoConfiguredFailed() {
        // no-op
    }

    @Override
    public void onDestinationArrivalInfoFetched(@NonNull ArrivalListItem arrivalListItem) {
        // no-op
    }

    @Override
    public void onDestinationArrivalInfoFetchedFailed() {
        // no-op
    }

    /**
     * Sets the stop to show and resets per-stop state: the vehicle marker map, the target stop
     * marker, the larger camera padding (23 dp for north/south stops, 58 dp otherwise), the base
     * map layer, and the direction tag to title map passed to drawVehicles.
     */
    public void onInitializeStopDetails(@NonNull Stop highlightedStop, @NonNull List<Stop> allStopsHighlighted, boolean map_animate) {
        this.highlightedStop = highlightedStop;
        this.highlightedStopAndAlternates = allStopsHighlighted;
        this.vehicleIdToMarkers = new HashMap<>();
        this.targetStop = null;

        DirectionType directionType = StopUtil.extractDirectionType(highlightedStop);
        if (directionType != DirectionType.NORTH && directionType != DirectionType.SOUTH) {
            cameraPaddingBigger = (int)MetricConversion.dpToPx(hostActivity, CAM_PADDING_BIGGER);
        } else {
            cameraPaddingBigger = (int)MetricConversion.dpToPx(hostActivity, 23f);
        }

        initializeMapStopMarkers(map_animate);

        this.dirTagToFriendlyTitle = new HashMap<>();

        for (Direction direction : highlightedStop.getRoute().getDirections()) {
            dirTagToFriendlyTitle.put(direction.getTag(),
                    predictionFormatter.formatDirectionTitleWithBranchLetter(direction.getTitle(), highlightedStop.getRoute().getTag()));
        }
    }

    /**
     * Stores the map and turns off rotation, compass, toolbar and buildings. It then installs the
     * listeners, applies the theme, sets the parallax and draws the stop layer. The posted
     * runnable restores the saved panel state after layout: anchored replays a half slide plus the
     * anchored setup, and collapsed runs the non-interactive collapse zoom.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setBuildingsEnabled(false);
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(hostActivity));

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Switches mode only when the mode changes. Reaching 13.5 or more, or full screen,
                // moves BASIC to DETAILED and draws stops; dropping below 13.5 outside full screen
                // moves DETAILED to BASIC and removes stops. Example: idling at 14.0 in BASIC
                // switches modes, while 14.0 in DETAILED changes nothing.
                float zoomLevel = map.getCameraPosition().zoom;
                Logg.v(ZOOM_LOG, "the zoom is " + zoomLevel);

                if ((fullScreenEnabled || zoomLevel >= MIN_ZOOM_FOR_DETAILED) && vehicleMarkerMode == VehicleMarkerMode.BASIC) {
                    setNewMarkerMode(VehicleMarkerMode.DETAILED);

                    stopMarkers = stopDetailsMarkerGenerator.drawStops(highlightedStop, map);
                } else if (!fullScreenEnabled && zoomLevel < MIN_ZOOM_FOR_DETAILED && vehicleMarkerMode == VehicleMarkerMode.DETAILED) {
                    setNewMarkerMode(VehicleMarkerMode.BASIC);

                    // remove all of the stops from the map
                    removeAllStopMarkers();
                }
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // String tags are treated as vehicle ids; any other tag clears the selection.
                if (marker.getTag() instanceof String) {
                    selectedVehicleId = (String)marker.getTag();
                } else {
                    selectedVehicleId = null;
                }

                // return false to ensure that the info window is shown as well
                return false;
            }
        });
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                selectedVehicleId = null;
            }
        });
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // A marker tagged with a Stop switches the screen to that stop through the host. A
                // String tag equal to the remote special vehicle id, ignoring case, opens the
                // special vehicle article.
                if (marker.getTag() instanceof Stop && hostActivity instanceof OnChangeStopListener) {
                    ((OnChangeStopListener)hostActivity).onNewStopSelected((Stop) marker.getTag(), false);
                }

                if (marker.getTag() instanceof String) {
                    String vehicleId = (String) marker.getTag();

                    if (org.apache.commons.lang3.StringUtils.isNotBlank(vehicleId)
                            && org.apache.commons.lang3.StringUtils.isNotBlank(remoteAppConfig.getSpecialVehicleId())
                            && remoteAppConfig.getSpecialVehicleId().equalsIgnoreCase(vehicleId)) {
                        CustomerServiceUI.goToSpecialVehicleArticle(hostActivity);
                    }
                }
            }
        });

        MapUtil.configureTheme(map, hostActivity);

        mapContainerView.post(new Runnable() {
            @Override
            public void run() {
                if (!stopsRealmExtractor.isRealmInstanceOpen()) {
                    return;
                }

                setParallaxOffset();

                SlidingUpPanelLayout.PanelState panelState = stopDetailsConfig.getPanelState();

                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    onPanelSlide(null, 0.5f); // hard-coded
                    onPanelAnchored(null);
                } else if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    onPanelCollapsed(false);
                }
            }
        });

        // The direct call covers a container that is already measured and the posted runnable
        // covers the other case; parallaxOffsetSet limits it to one apply.
        setParallaxOffset();

        // Draws the stop layer now that the map exists, in case onInitializeStopDetails ran
        // earlier and returned early.
        initializeMapStopMarkers(true);
    }

    /**
     * Anchored panel: traffic off, zoom buttons hidden, my-location on.
     */
    public void onPanelAnchored(View panel) {
        setTraffic(false);
        setZoomControls(false);
        enableMyLocation();
    }

    /**
     * Always resets traffic, zoom controls and my-location, but the camera move runs only on the
     * first collapse since onCreate. A user collapse re-arms framing and tries to frame the stop
     * and a vehicle. If that declines, or for the restored non-user collapse, it zooms in place to
     * the collapsed level.
     */
    public void onPanelCollapsed(boolean userInteracted) {
        enableMyLocation();
        setTraffic(false);
        setZoomControls(true);

        if (wasCollapsedBefore) {
            return;
        }

        boolean smartZooming = false;

        if (userInteracted) {
            resetCameraZoomedToClosestVehicle();
            smartZooming = animateCameraToShowStopAndVehicles(false);
        }

        if (!smartZooming) {
            moveCameraToStop(highlightedStop, true, false, true, getPanelCollapsedZoomLevel(userInteracted));
        }

        wasCollapsedBefore = true; // store the state so we do not perform the singular zoom again
    }

    /**
     * Only turns my-location off; traffic and zoom controls keep their state.
     */
    public void onPanelExpanded(View panel) {
        disableMyLocation();
    }

    public void onPanelHidden(View panel) {
        setTraffic(false);
        setZoomControls(true);
        enableMyLocation();
    }

    /**
     * Pads the map top and bottom by the absolute value of the panel's current parallax offset, so
     * camera centring takes the shifted map container into account.
     */
    public void onPanelSlide(View panel, float slideOffset) {
        if (map == null) {
            return;
        }

        int parallaxOffset = Math.abs(slidingUpPanelLayout.getCurrentParallaxOffset());

        map.setPadding(0, parallaxOffset, 0, parallaxOffset);
    }

    /**
     * Saves the current zoom as the default. onCreate uses it to choose the starting marker mode,
     * and the camera moves use it as their default zoom.
     */
    public void onStop() {
        if (map != null) {
            stopDetailsConfig.updateStopDetailsMapDefaultZoom(map.getCameraPosition().zoom);
        }
    }

    /**
     * Runs on each location refresh. It caches both payloads, redraws the vehicle markers for the
     * current mode, updates the target stop marker, rewrites the highlighted stop's prediction
     * snippet and reopens any selected info window. Until framing succeeds once, each fetch tries
     * to frame the stop and a vehicle, using the larger padding and the at-least-50-seconds rule
     * whenever the saved panel state is not collapsed. A null location payload is ignored, and an
     * invalid stop is reported instead of drawn.
     */
    public void onVehicleLocationsFetched(@Nullable BodyVehicleLocations bodyVehicleLocations, @Nullable BodyPredictions bodyPredictions) {
        if (bodyVehicleLocations == null) {
            Logg.e(TAG, "Unable to refresh vehicle locations since payload was null.");
            return;
        }

        if (highlightedStop == null || !highlightedStop.isValid()) {
            CrashReporter.report(new IllegalStateException("Highlighted stop was null or invalid on onVehicleLocationsFetched"));
            return;
        }

        this.bodyVehicleLocations = bodyVehicleLocations;
        this.bodyPredictions = bodyPredictions;

        long start = System.currentTimeMillis();

        stopDetailsMarkerGenerator.updateCurrentlyTrackedVehicleIdAndSetOfVehiclesToBeRedrawn();
        stopDetailsMarkerGenerator.drawVehicles(highlightedStop, bodyVehicleLocations, map, vehicleIdToMarkers, bodyPredictions, vehicleMarkerMode, dirTagToFriendlyTitle);
        targetStop = stopDetailsMarkerGenerator.drawTargetStopIfNecessary(map, targetStop, bodyVehicleLocations);

        updateCurrentStopMarkersPredictions(bodyPredictions);
        refreshCurrentInfoWindow();

        if (!cameraZoomedToClosetVehicle) {
            animateCameraToShowStopAndVehicles(stopDetailsConfig.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        Logg.v(TAG, "onVehicleLocationsRefreshed: redrew vehicles in (ms) " + (System.currentTimeMillis() - start));
    }

    /**
     * Lets the next fetch or user collapse frame the stop and a vehicle again.
     */
    public void resetCameraZoomedToClosestVehicle() {
        cameraZoomedToClosetVehicle = false;
    }

    /**
     * Takes effect at the next camera idle, where true keeps DETAILED mode at any zoom.
     */
    public void setFullScreenEnabled(boolean fullScreenEnabled) {
        this.fullScreenEnabled = fullScreenEnabled;
    }

    /**
     * Flips traffic. Turning it on removes the route paths; turning it off redraws them with
     * drawNewPaths before traffic is disabled.
     */
    public void toggleTraffic() {
        if (map == null) {
            return;
        }

        boolean trafficValue = map.isTrafficEnabled();

        trafficValue = !trafficValue;

        if (trafficValue) {
            clearPolylinePaths();
        } else {
            drawNewPaths();
        }

        map.setTrafficEnabled(trafficValue);
    }

    /**
     * The mode is passed to drawVehicles for the vehicle marker style. DETAILED also shows stop
     * markers, and BASIC is used below MIN_ZOOM_FOR_DETAILED outside full screen.
     */
    enum VehicleMarkerMode {
        DETAILED,
        BASIC
    }
}
