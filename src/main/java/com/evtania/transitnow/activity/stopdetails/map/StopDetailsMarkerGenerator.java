/*
 * Draws the stop details map: route path polylines, faded and full stop circles, an enlarged
 * selected stop, a boxed destination stop, and live vehicle markers. The constructor inflates each
 * marker layout once and wraps it in an IconGenerator, and it keeps references to child views
 * inside those layouts. Later calls rotate, fade or hide those shared views just before makeIcon,
 * so each bitmap shows the view state at that moment. drawVehicles compares incoming vehicle ids
 * with a caller-owned map of id to Marker and removes, adds or animates markers to match.
 * updateCurrentlyTrackedVehicleIdAndSetOfVehiclesToBeRedrawn sets the tracking state that the next
 * drawVehicles call reads, so calling it first lets a tracked vehicle's marker be rebuilt with the
 * person icon.
 */
package com.evtania.transitnow.activity.stopdetails.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.perf.metrics.Trace;
import com.google.maps.android.ui.IconGenerator;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalConfig;
import com.evtania.transitnow.activity.stopdetails.map.animation.MarkerAnimation;
import com.evtania.transitnow.activity.stopdetails.map.paths.RouteConfigPathPersisterUI;
import com.evtania.transitnow.activity.stops.runNumberSearchDialog.RunNumberSearcherConfig;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.perf.Performance;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.StopUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.VehicleUtil;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.uicommon.util.ColorGenerator;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MapUtil;
import com.evtania.transitnow.util.MetricConversion;

import dagger.Lazy;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsMarkerGenerator {

    private static final String TAG = "StopDetailsMarkerGen";

    private static final double CIRCLE_SIZE_METERS = 15;
    /**
     * A stop counts as near the end of the line when it is among this many stops from either end
     * of its longest direction. With 7, indices 0 to 6 and the last seven indices are checked.
     */
    private static final int ROUTE_EDGE_NUM_STOP_THRESHOLD_TO_SHOW_ALL_VEHICLES = 7;
    /**
     * hasFewVehicles is true only below this count. With 9 vehicles every one is shown; with 10
     * the direction filter in drawVehicles applies.
     */
    private static final int MAX_NUM_VEHICLES_TO_SHOW_ALL = 10;
    private final ColorGenerator colorGenerator;
    private final Context context;
    /**
     * Child views of the inflated layouts, and the same instances the IconGenerators render.
     * Changing their alpha, rotation or visibility changes every icon made afterwards until they
     * are changed again.
     */
    private final View stopMarkerCircleView;
    private final View trainIconImageView;
    private final View personArrowImageView;
    private final ImageView trainArrowImageView;
    private final ImageView busArrowImageView;
    private final View busIconImageView;
    private final IconGenerator trainIconGenerator;
    private final IconGenerator personIconGenerator;
    private final IconGenerator busIconGenerator;
    private final AppConfig appConfig;
    private final DestinationArrivalConfig destinationArrivalConfig;
    private final InvokeLimiter invokeLimiter;
    private final View busIdTextView;
    private final View trainIdTextView;
    private final IconGenerator stopIconGenerator;
    private final IconGenerator stopLargerIconGenerator;
    private final IconGenerator stopBoxStyleIconGenerator;
    /**
     * A single oval drawable is shared by the bus and train arrow views in basic mode. Its paint
     * color is set in updateVehicleMarkerMode.
     */
    private final ShapeDrawable arrowCircleBg;
    private final Lazy<DataSyncSettings> dataSyncSettingsLazy;
    private final RemoteAppConfig remoteAppConfig;
    private final RouteConfigPathPersisterUI routeConfigPathPersisterUI;
    private final StopDetailsFormatter stopDetailsFormatter;
    private final RunNumberSearcherConfig runNumberSearcherConfig;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    /**
     * 2dp converted to pixels. It is the inset of the arrow inside its circle in basic mode.
     */
    private final int arrowBasicPadding;
    /**
     * The accent color used for path polylines. It is chosen once from the night mode state at
     * construction.
     */
    private final int mapItemColor;
    private final MarkerAnimation.LatLngInterpolator.Linear latLngInterpolator;
    /**
     * Polyline width in pixels, converted from 3dp at construction.
     */
    private final float PATH_LINE_THICKNESS_PX;
    private final float CIRLCE_STROKE_WIDTH_PX;
    /**
     * Ids whose markers are removed and re-added instead of moved, so their icon bitmap is
     * rebuilt. drawVehicles uses this only while currentlyTrackingVehicle is true.
     */
    private final Set<String> vehicleIdsThatMustBeRedrawn = new HashSet<>();
    private ImageView specialArrowImageView;
    private IconGenerator specialIconGenerator;
    /**
     * Refreshed from the operator mode setting at the start of each drawVehicles call. It decides
     * whether run numbers appear in the icon text.
     */
    private boolean runNumDisplayed;
    /**
     * Reset to false by updateCurrentlyTrackedVehicleIdAndSetOfVehiclesToBeRedrawn, and set to
     * true by drawVehicles once the tracked id appears among the kept vehicles.
     */
    private boolean currentlyTrackingVehicle;
    /**
     * The destination stop tag of the last target marker added. It is compared with the configured
     * tag so an unchanged target keeps its existing marker.
     */
    private String lastRecordedDestinationStopTag;
    /**
     * Set only when a non-blank id is chosen, so a later blank choice keeps the previous value.
     */
    private String trackedVehicleId;
    /**
     * Text appended to snippets of wheelchair-accessible vehicles. The constructor fills it from
     * one of two string resources.
     */
    private String wheelChairAccessible;
    /**
     * The mode last applied to the shared bus and train views. It stays null until the first
     * drawVehicles call.
     */
    private StopDetailsMapController.VehicleMarkerMode vehicleMarkerMode;
    /**
     * Cached agency flag. It is read again from appConfig in drawOrDownloadPaths and in
     * drawVehicles.
     */
    private boolean isAgencyTTC;

    /**
     * Builds every icon generator and layout reference up front, so later draw calls only mutate
     * views and render bitmaps.
     */
    public StopDetailsMarkerGenerator(@NonNull Context context,
                                      @NonNull StopDetailsFormatter stopDetailsFormatter,
                                      @NonNull RouteConfigPathPersisterUI routeConfigPathPersisterUI,
                                      @NonNull InvokeLimiter invokeLimiter,
                                      @NonNull AppConfig appConfig,
                                      @NonNull DestinationArrivalConfig destinationArrivalConfig,
                                      @NonNull RunNumberSearcherConfig runNumberSearcherConfig,
                                      @NonNull NextbusLocalAPIFactory nextbusLocalAPIFactory,
                                      @NonNull ColorGenerator colorGenerator,
                                      @NonNull Lazy<DataSyncSettings> dataSyncSettingsLazy,
                                      @NonNull RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.destinationArrivalConfig = destinationArrivalConfig;
        this.invokeLimiter = invokeLimiter;
        this.stopDetailsFormatter = stopDetailsFormatter;
        this.routeConfigPathPersisterUI = routeConfigPathPersisterUI;
        this.runNumberSearcherConfig = runNumberSearcherConfig;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        // No content view is set for this generator here. drawTargetStopIfNecessary gives it the
        // blue box style and supplies the stop title as its text.
        stopBoxStyleIconGenerator = new IconGenerator(context);
        this.colorGenerator = colorGenerator;
        this.dataSyncSettingsLazy = dataSyncSettingsLazy;
        this.remoteAppConfig = remoteAppConfig;

        initSpecialIconGenerator(context);

        final View trainView = View.inflate(context, R.layout.map_marker_streetcar, null);
        final View busView = View.inflate(context, R.layout.map_marker_bus, null);
        final View personView = View.inflate(context, R.layout.map_marker_vehicle_person, null);
        // Night mode is read once here, which fixes the stop layouts and the path color for this
        // object's lifetime. updateVehicleMarkerMode reads it again each time the vehicle marker
        // mode changes.
        final boolean nightModeOrNightTime = AppConfig.isNightModeOrNightTime(context);

        final View stopView;
        if (nightModeOrNightTime) {
            stopView = View.inflate(context, R.layout.map_marker_stop_dark, null);
        } else {
            stopView = View.inflate(context, R.layout.map_marker_stop_light, null);
        }

        final View stopLargerView;
        if (nightModeOrNightTime) {
            stopLargerView = View.inflate(context, R.layout.map_marker_stop_dark_lg, null);
        } else {
            stopLargerView = View.inflate(context, R.layout.map_marker_stop_light_lg, null);
        }

        // These finds must run on the same inflated views that are passed to setContentView below;
        // otherwise later rotations and visibility changes would not reach the rendered icons.
        trainArrowImageView = (ImageView) trainView.findViewById(R.id.directionImage);
        personArrowImageView = personView.findViewById(R.id.directionImage);
        busArrowImageView = (ImageView) busView.findViewById(R.id.directionImage);
        stopMarkerCircleView = stopView.findViewById(R.id.stop_marker_circle);
        busIdTextView = busView.findViewById(R.id.amu_text);
        trainIdTextView = trainView.findViewById(R.id.amu_text);
        busIconImageView = busView.findViewById(R.id.vehicleImage);
        trainIconImageView = trainView.findViewById(R.id.vehicleImage);

        trainIconGenerator = new IconGenerator(context);
        trainIconGenerator.setContentView(trainView);
        busIconGenerator = new IconGenerator(context);
        busIconGenerator.setContentView(busView);
        personIconGenerator = new IconGenerator(context);
        personIconGenerator.setContentView(personView);
        stopIconGenerator = new IconGenerator(context);
        stopIconGenerator.setContentView(stopView);
        // Removing the generator's default bubble background leaves only the stop circle layout in
        // the bitmap. The same is done for the larger stop below.
        stopIconGenerator.setBackground(null);
        stopLargerIconGenerator = new IconGenerator(context);
        stopLargerIconGenerator.setContentView(stopLargerView);
        stopLargerIconGenerator.setBackground(null);

        // A 20dp circle that sits behind the arrow in basic marker mode.
        arrowCircleBg = new ShapeDrawable(new OvalShape());
        arrowCircleBg.setIntrinsicHeight((int) MetricConversion.dpToPx(context, 20));
        arrowCircleBg.setIntrinsicWidth((int) MetricConversion.dpToPx(context, 20));
        arrowBasicPadding = (int) MetricConversion.dpToPx(context, 2);
        isAgencyTTC = appConfig.isAgencyTTC();
        mapItemColor = ContextCompat.getColor(context, nightModeOrNightTime ? R.color.dark_colorAccent : R.color.colorAccent);
        latLngInterpolator = new MarkerAnimation.LatLngInterpolator.Linear();
        PATH_LINE_THICKNESS_PX = MetricConversion.pxFromDp(context, 3);
        CIRLCE_STROKE_WIDTH_PX = MetricConversion.pxFromDp(context, 1);
        // If reading the emoji string throws, the plain-text resource is used instead and the
        // failure is logged and reported.
        try {
            wheelChairAccessible = context.getString(R.string.vehicle_info_window_wheelchair_accessible);
        } catch (Exception ex) {
            wheelChairAccessible = context.getString(R.string.vehicle_info_window_wheelchair_accessible_no_emoji);
            CrashReporter.log("Emoji wheelchair failed");
            CrashReporter.report(ex);
        }
    }

    /**
     * The first line is the direction name found by the vehicle's dirTag, if there is one, and it
     * is followed by the report age. For example, a tag mapped to "Eastbound" with 12 seconds
     * gives "Eastbound\nUpdated 12 sec ago."; with no mapping only "Updated 12 sec ago." is
     * returned.
     */
    private String createSnippetForVehicle(Vehicle vehicle, Map<String, String> dirNames) {
        final String lastDir = dirNames.get(vehicle.getDirTag());
        String baseString;
        String wheelChairStringAddition = "";
        String specialVehicleAddition = "";

        // On TTC, vehicle ids starting with "44" get the wheelchair text appended directly after
        // the base string.
        if (isAgencyTTC && vehicle.getId().startsWith("44")) {
            wheelChairStringAddition = wheelChairAccessible;
        }

        if (matchesSpecialVehicle(vehicle)) {
            specialVehicleAddition = "\nTap to learn more about this artful streetcar.";
        }

        if (lastDir != null) {
            baseString = String.format("%s\nUpdated %s sec ago.", lastDir, vehicle.getSecsSinceReport());
            return baseString + wheelChairStringAddition + specialVehicleAddition;
        } else {
            baseString = String.format("Updated %s sec ago.", vehicle.getSecsSinceReport());
            return baseString + wheelChairStringAddition + specialVehicleAddition;
        }
    }

    /**
     * The run number is included only on TTC when it is not blank. For example, route "504", id
     * "4401" and run "12" give "504 - 4401 - Run 12"; without a run number the result is "504 -
     * 4401".
     */
    private String createTitleForVehicle(Vehicle vehicle) {
        if (StringUtils.isNotBlank(vehicle.getRunNumber()) && isAgencyTTC) {
            return vehicle.getRouteTag() + " - " + vehicle.getId() + " - Run " + vehicle.getRunNumber();
        } else {
            return vehicle.getRouteTag() + " - " + vehicle.getId();
        }
    }

    /**
     * Returns null when the vehicle has no usable position, and callers skip that vehicle. The
     * icon comes from one of four generators. Because their arrow views are shared, the rotation
     * is set immediately before makeIcon so the bitmap shows this vehicle's heading.
     */
    private MarkerOptions createVehicleMarkerOptions(Vehicle vehicle, Map<String, String> dirNames) {
        LatLng latLng = null;
        // MapUtil.createLatLng can throw ArrayIndexOutOfBoundsException here. It is reported, and
        // latLng stays null so the method returns null.
        try {
            latLng = MapUtil.createLatLng(vehicle.getLat(), vehicle.getLon());
        } catch (ArrayIndexOutOfBoundsException ex) {
            CrashReporter.report(ex);
        }
        if (latLng == null) return null;

        MarkerOptions markerOptions = new MarkerOptions();

        // Set id number text
        String markerId = formatVehicleIconText(vehicle);

        // A missing or unparsable heading leaves 0, so the arrow is drawn unrotated.
        float heading = 0;
        try {
            heading = Float.parseFloat(vehicle.getHeading());
        } catch (Exception ex) {
            // do nothing
        }

        final BitmapDescriptor icon;
        // Branch order sets priority: the tracked vehicle's person icon wins over the special
        // vehicle icon, then TTC non-bus vehicles get the train icon, and everything else gets the
        // bus icon.
        if (currentlyTrackingVehicle && matchesTrackedVehicle(vehicle)) {
            personArrowImageView.setRotation(heading);
            icon = BitmapDescriptorFactory.fromBitmap(personIconGenerator.makeIcon(markerId));
        } else if (matchesSpecialVehicle(vehicle)) {
            specialArrowImageView.setRotation(heading);
            icon = BitmapDescriptorFactory.fromBitmap(specialIconGenerator.makeIcon(markerId));
        } else if (isAgencyTTC && !VehicleUtil.isBus(vehicle)) {
            trainArrowImageView.setRotation(heading);
            icon = BitmapDescriptorFactory.fromBitmap(trainIconGenerator.makeIcon(markerId));

            // In basic mode the icon is only a circled arrow. Anchoring at its center places the
            // arrow on the vehicle position, and the info window opens at 30% of the icon height.
            if (vehicleMarkerMode == StopDetailsMapController.VehicleMarkerMode.BASIC) {
                markerOptions.anchor(0.5f, 0.5f).infoWindowAnchor(.5f, .3f);
            }
        } else {
            busArrowImageView.setRotation(heading);
            icon = BitmapDescriptorFactory.fromBitmap(busIconGenerator.makeIcon(markerId));

            if (vehicleMarkerMode == StopDetailsMapController.VehicleMarkerMode.BASIC) {
                markerOptions.anchor(0.5f, 0.5f).infoWindowAnchor(.5f, .3f);
            }
        }

        // drawVehicles sets this flag before any marker is built. Vehicles not headed toward the
        // stop are drawn at half opacity.
        float fadeLessRelevantVehicles = vehicle.isHeadedInDirectionOfStop() ? 1f : 0.5f;

        // zIndex 2 draws vehicles above stop circles (0) and below the highlighted stop (3).
        markerOptions.position(latLng)
                .title(createTitleForVehicle(vehicle))
                .snippet(createSnippetForVehicle(vehicle, dirNames))
                .zIndex(2f)
                .alpha(fadeLessRelevantVehicles)
                .icon(icon);

        return markerOptions;
    }

    /**
     * Adds one polyline for each path that has points and, unless drawAll is set, matches one of
     * the stop's direction tags. Polylines are appended to the caller's list. The return value
     * tells the caller whether anything was drawn, so it can retry with drawAll.
     */
    private boolean drawPaths(Stop stop, GoogleMap gMap, RealmList<Path> paths, Set<String> tagsForRelevantDirections, List<Polyline> polylineList, boolean drawAll) {
        boolean showedAtLeastOnePath = false;
        for (Path path : paths) {
            RealmList<Point> points = path.getPoints();
            if (points == null || points.isEmpty()) {
                Logg.w(TAG, String.format("No points for path %s and route %s", path.getId(), stop.getRoute().getId()));
                continue;
            }

            // Unless drawing all paths, skip the ones that don't match the stop's directions.
            if (!drawAll && !isPathForCurrentDirection(path, tagsForRelevantDirections)) {
                Logg.v(TAG, String.format("Path %s was not going in direction for stop %s", path.getId(), stop.getId()));
                continue;
            }

            int len = points.size();
            // The array holds one LatLng slot per point index, in path order, so the polyline
            // follows the stored point sequence.
            LatLng[] latLngs = new LatLng[len];
            for (int i = 0; i < len; i++) {
                Point point = points.get(i);
                if (point == null) {
                    continue;
                }
                LatLng latLng = MapUtil.createLatLng(point.getLat(), point.getLon());
                if (latLng != null) {
                    latLngs[i] = latLng;
                }
            }

            Polyline polyline = gMap.addPolyline(new PolylineOptions().add(latLngs)
                    .width(PATH_LINE_THICKNESS_PX)
                    .color(mapItemColor));
            polylineList.add(polyline);
            showedAtLeastOnePath = true;
        }

        return showedAtLeastOnePath;
    }

    /**
     * Returns null for a null stop or map, or when the stop has no usable position. The stop
     * circle view's alpha is set before makeIcon, so each bitmap is faded or solid depending on
     * drawnAlready.
     */
    private Marker drawStopCircleAsMarker(Stop stop, GoogleMap gMap, boolean drawnAlready) {
        if (stop == null || gMap == null) return null;

        LatLng latLng = MapUtil.createLatLng(stop.getLat(), stop.getLon());
        if (latLng == null) return null;

        if (!drawnAlready) {
            stopMarkerCircleView.setAlpha(0.5f);
        } else {
            stopMarkerCircleView.setAlpha(1f);
        }

        // makeIcon(null) renders only the circle layout with no text. zIndex 0 keeps stops beneath
        // vehicles.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(stopDetailsFormatter.formatStopTitle(stop, false))
                .snippet(stopDetailsFormatter.formatDirection(stop) + " " + stop.getRoute().getTag())
                .zIndex(0f)
                .infoWindowAnchor(.5f, .4f)
                .anchor(.5f, .5f)
                .icon(BitmapDescriptorFactory.fromBitmap(stopIconGenerator.makeIcon(null)));

        Marker marker = gMap.addMarker(markerOptions);
        // The Stop itself is stored as the marker tag, so a holder of the marker can get the stop
        // back with getTag.
        marker.setTag(stop);

        return marker;
    }

    /**
     * Only the first vehicle's route tag is read. An empty list or a null tag gives "", which can
     * never equal the non-blank departure route checked in drawTargetStopIfNecessary.
     */
    private String extractRouteTag(BodyVehicleLocations bodyVehicleLocations) {
        String routeTag = "";
        if (bodyVehicleLocations.getVehicles() != null && !bodyVehicleLocations.getVehicles().isEmpty()) {
            Vehicle vehicle = bodyVehicleLocations.getVehicles().get(0);
            if (vehicle.getRouteTag() != null) {
                routeTag = vehicle.getRouteTag();
            }
        }
        return routeTag;
    }

    /**
     * Creates the string that will be displayed by the IconGenerator for a any vehicle marker.
     *
     * @param vehicle The vehicle we are going to display on the map.
     * @return The string with the branch letter for TTC vehicles, if applicable.
     */
    private String formatVehicleIconText(Vehicle vehicle) {
        // For example, on TTC with branch letter "A", run number "12" and run numbers displayed,
        // the result is "A-12-4401"; without run numbers it is "A-4401". Other agencies get the
        // bare id.
        String markerId = "";
        if (isAgencyTTC) {
            markerId = VehicleUtil.extractBranchLetter(vehicle.getDirTag(), vehicle.getRouteTag());
            if (StringUtils.isNotBlank(markerId)) {
                markerId += "-";
            }

            // The empty branch covers a blank run number or run numbers turned off. The run number
            // is appended only when both checks pass.
            if (!StringUtils.isNotBlank(vehicle.getRunNumber()) || !runNumDisplayed) {
            } else {
                markerId = markerId + vehicle.getRunNumber() + "-";
            }
        }
        markerId += vehicle.getId();
        return markerId;
    }

    /**
     * Returns null for a null stop, and an empty set when the stop has no directions. Both make
     * every path fail the direction check.
     */
    private Set<String> getDirectionTagsForStop(Stop stop) {
        if (stop != null) {
            Set<String> tags = new HashSet<>();
            RealmList<Direction> dirs = stop.getDirections();
            if (dirs != null) {
                for (Direction direction : dirs) {
                    tags.add(direction.getTag());
                }
            }

            return tags;
        } else {
            return null;
        }
    }

    /**
     * Maps each predicted vehicle id to its extracted run number. A vehicle in several predictions
     * keeps the value from the last one visited, and a vehicle in none later gets null from get.
     */
    private Map<String, String> getVehicleIdToRunNumberMap(BodyPredictions bodyPredictions) {
        Map<String, String> vehicleIdToRunNumberMap = new HashMap<>();
        if (PredictionUtil.hasPredictions(bodyPredictions)) {
            for (Predictions predictions : bodyPredictions.getPredictions()) {
                List<DirectionWithPredictions> directionWithPredictions = predictions.getDirections();
                if (directionWithPredictions == null) continue;
                for (DirectionWithPredictions direction : directionWithPredictions) {
                    for (Prediction prediction : direction.getPredictions()) {
                        vehicleIdToRunNumberMap.put(prediction.getVehicle(), PredictionUtil.extractRunNumber(prediction));
                    }
                }
            }
        }

        return vehicleIdToRunNumberMap;
    }

    /**
     * A null list counts as not few, so the direction filter stays active.
     */
    private boolean hasFewVehicles(List<Vehicle> vehicles) {
        return vehicles != null && vehicles.size() < MAX_NUM_VEHICLES_TO_SHOW_ALL;
    }

    private void initSpecialIconGenerator(@NonNull Context context) {
        final View specialView = View.inflate(context, R.layout.map_marker_special, null);

        specialArrowImageView = (ImageView) specialView.findViewById(R.id.directionImage);
        specialIconGenerator = new IconGenerator(context);
        specialIconGenerator.setContentView(specialView);
    }

    /**
     * Always false for agencies other than TTC. The stop list of the direction with the most stops
     * is searched from both ends at once. For 20 stops and a threshold of 7, indices 0 to 6 and 13
     * to 19 count as near the end.
     */
    private boolean isNearEndOfRouteLine(Stop stop) {
        if (!isAgencyTTC) return false;

        RealmList<Direction> directions = stop.getDirections();
        Direction directionWithLongestRoute = DirectionUtil.findDirectionWithMostStops(directions);
        RealmList<Stop> stops = directionWithLongestRoute.getStops();
        final String stopId = stop.getId();
        boolean endOfLineStatus = false;
        if (stops != null && !stops.isEmpty()) {
            int numStops = stops.size();
            for (int i = 0; i < ROUTE_EDGE_NUM_STOP_THRESHOLD_TO_SHOW_ALL_VEHICLES; i++) {
                // Check the i-th stop from both ends of the line
                if (i < numStops) {
                    try {
                        // Each iteration overwrites the flag, and the loop breaks on the first
                        // match, so a true result is never lost. A lookup error is reported and
                        // counts as no match.
                        endOfLineStatus = stopId.equals(stops.get(i).getId()) || stopId.equals(stops.get(stops.size() - (i + 1)).getId());
                    } catch (Exception ex) {
                        CrashReporter.report(ex);
                        endOfLineStatus = false;
                    }
                }

                if (endOfLineStatus) {
                    Logg.v(TAG, "Stop end of line status: " + endOfLineStatus + " at iteration " + i);
                    break;
                }
            }
        }

        return endOfLineStatus;
    }

    /**
     * A match is substring containment: a path tag id that contains any of the direction tags
     * counts. A short direction tag can therefore match several path tags. Null inputs, or a path
     * without tags, give false.
     */
    private boolean isPathForCurrentDirection(Path path, Set<String> directionTags) {
        if (path == null || directionTags == null) return false;
        List<Tag> tags = path.getTags();

        if (tags != null) {
            for (Tag tag : tags) {
                String pathTagStr = tag.getId();
                if (pathTagStr != null) {
                    for (String tagForRelevantDirection : directionTags) {
                        if (pathTagStr.contains(tagForRelevantDirection)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only on TTC, and only when the remotely configured id is not blank. The comparison ignores
     * case.
     */
    private boolean matchesSpecialVehicle(Vehicle vehicle) {
        return isAgencyTTC && StringUtils.isNotBlank(remoteAppConfig.getSpecialVehicleId()) && remoteAppConfig.getSpecialVehicleId().equalsIgnoreCase(vehicle.getId());
    }

    /**
     * Unlike the special vehicle check, this comparison is case-sensitive, and a blank tracked id
     * matches nothing.
     */
    private boolean matchesTrackedVehicle(Vehicle marker) {
        return StringUtils.isNotBlank(trackedVehicleId) && marker != null && marker.getId() != null && marker.getId().equals(trackedVehicleId);
    }

    private void nullSafeRemoveTargetStop(@Nullable Marker marker) {
        if (marker != null) {
            Logg.d(TAG, "Removed target stop marker.");
            marker.remove();
        }
    }

    /**
     * A download is requested when the route has no stored paths, or when the invoke limiter
     * allows a route config check for this route and agency. In either case nothing is drawn on
     * this call.
     */
    private boolean pathsDownloadRequired(Stop stop) {
        final String routeTag = stop.getRoute().getTag();
        final RealmList<Path> paths = stop.getRoute().getPaths();

        final boolean emptyPaths = paths == null || paths.isEmpty();
        if (emptyPaths) {
            Logg.i(TAG, "No paths for route " + routeTag);
            return true;
        } else if (invokeLimiter.canInvokeRouteConfigCheck(routeTag, appConfig.getAgencyTag())) {
            Logg.i(TAG, "Route needs update for tag " + routeTag);
            Logg.i(TAG, "Requesting new route config with paths data for route " + routeTag);
            return true;
        } else {
            Logg.i(TAG, "Download paths not required.");
            return false;
        }
    }

    /**
     * Does nothing for a null or unchanged mode, so the shared views are reconfigured only when
     * the mode actually switches. Detailed mode shows the id text and vehicle image; basic mode
     * hides them and draws a bare arrow on a circle.
     */
    private void updateVehicleMarkerMode(StopDetailsMapController.VehicleMarkerMode vehicleMarkerModeToUse) {
        if (vehicleMarkerModeToUse != null && (vehicleMarkerMode == null || vehicleMarkerMode != vehicleMarkerModeToUse)) {
            Logg.i(TAG, "Updating vehicle marker mode to " + vehicleMarkerModeToUse.name());
            vehicleMarkerMode = vehicleMarkerModeToUse;
            final boolean detailed = vehicleMarkerModeToUse == StopDetailsMapController.VehicleMarkerMode.DETAILED;
            final int detailedViewVisibility = detailed ? View.VISIBLE : View.GONE;
            busIdTextView.setVisibility(detailedViewVisibility);
            busIconImageView.setVisibility(detailedViewVisibility);
            trainIdTextView.setVisibility(detailedViewVisibility);
            trainIconImageView.setVisibility(detailedViewVisibility);

            // Basic mode removes the generator bubble and padding. It then colors the arrow white
            // at night or dark grey by day, on a black or white circle to match.
            if (vehicleMarkerModeToUse == StopDetailsMapController.VehicleMarkerMode.BASIC) {
                busIconGenerator.setBackground(null);
                busIconGenerator.setContentPadding(0, 0, 0, 0);
                trainIconGenerator.setBackground(null);
                trainIconGenerator.setContentPadding(0, 0, 0, 0);

                ColorFilter arrowFilter;

                // If night mode, use a white filter for the arrow
                if (AppConfig.isNightModeOrNightTime(context))
                    arrowFilter = ColorGenerator.WHITE_FILTER;
                else
                    arrowFilter = ColorGenerator.GREY_900_FILTER;


                // Basic mode draws the arrow images on a background circle.
                busArrowImageView.setColorFilter(arrowFilter);
                trainArrowImageView.setColorFilter(arrowFilter);
                arrowCircleBg.getPaint().setColor(
                        Color.parseColor((AppConfig.isNightModeOrNightTime(context) ? "#000000" : "#ffffff")));

                // The same ShapeDrawable instance is the background of both arrow views, so its
                // color applies to both.
                trainArrowImageView.setBackground(arrowCircleBg);
                trainArrowImageView.setPadding(
                        arrowBasicPadding,
                        arrowBasicPadding,
                        arrowBasicPadding,
                        arrowBasicPadding);

                busArrowImageView.setBackground(arrowCircleBg);
                busArrowImageView.setPadding(
                        arrowBasicPadding,
                        arrowBasicPadding,
                        arrowBasicPadding,
                        arrowBasicPadding);

            } else {
                // Detailed mode clears the circle and padding, restores the default bubble style
                // and the id text appearance, and uses the dark grey arrow filter.
                trainArrowImageView.setBackground(null);
                trainArrowImageView.setPadding(0, 0, 0, 0);
                busArrowImageView.setBackground(null);
                busArrowImageView.setPadding(0, 0, 0, 0);
                busIconGenerator.setStyle(IconGenerator.STYLE_DEFAULT);
                busIconGenerator.setTextAppearance(R.style.vehicleIdTextStyle);
                trainIconGenerator.setStyle(IconGenerator.STYLE_DEFAULT);
                trainIconGenerator.setTextAppearance(R.style.vehicleIdTextStyle);

                busArrowImageView.setColorFilter(ColorGenerator.GREY_900_FILTER);
                trainArrowImageView.setColorFilter(ColorGenerator.GREY_900_FILTER);
            }
        }
    }

    /**
     * Draw the selected stop as a larger dot.
     *
     * @param stop The stop the user selected
     * @return The marker representing the stop.
     */
    @Nullable
    Marker drawHighlightedStop(Stop stop, GoogleMap gMap) {
        // zIndex 3 keeps the selected stop above vehicles (2) and the other stop circles (0). It
        // returns null for a null stop or map, or an unusable position.
        if (stop == null || gMap == null) return null;

        LatLng latLng = MapUtil.createLatLng(stop.getLat(), stop.getLon());
        if (latLng == null) return null;

        MarkerOptions options = new MarkerOptions();
        options.position(latLng)
                .infoWindowAnchor(.5f, .4f)
                .anchor(.5f, .5f)
                .zIndex(3f)
                .icon(BitmapDescriptorFactory.fromBitmap(stopLargerIconGenerator.makeIcon()))
                .title(stopDetailsFormatter.formatStopTitle(stop, false))
                .snippet(stopDetailsFormatter.formatDirection(stop));

        return gMap.addMarker(options);
    }

    /**
     * In order to draw the path, we need to check if we already have them,
     * if we need to load them, and then finally use them to actually draw on the map.
     *
     * @param stop The the stop/route the user selected, or is trying to go to
     * @return The polylines returned, if any
     */
    @Nullable
    List<Polyline> drawOrDownloadPaths(Stop stop, GoogleMap gMap) {
        // When a download is needed, the route tag goes to routeConfigPathPersisterUI and the
        // method returns null, so no polylines are drawn on this call.
        if (gMap == null || stop == null || stop.getRoute() == null) return null;

        // Refresh the agency flag from the app config
        isAgencyTTC = appConfig.isAgencyTTC();

        if (pathsDownloadRequired(stop)) {
            routeConfigPathPersisterUI.persistRouteConfigWithPaths(stop.getRoute().getTag());
            return null;
        } else {
            return drawPaths(stop, gMap);
        }
    }

    @Nullable
    List<Polyline> drawPaths(Stop stop, GoogleMap gMap) {
        if (gMap == null) {
            return null;
        }

        // Expects a non-null stop and route; drawOrDownloadPaths checks both before it calls here.
        RealmList<Path> paths = stop.getRoute().getPaths();
        if (paths == null || paths.isEmpty()) {
            Logg.e(TAG, "Paths were empty or null");
            return null;
        }

        Set<String> tagsForRelevantDirections = getDirectionTagsForStop(stop);
        final List<Polyline> polylineList = new ArrayList<>(paths.size());

        // The first pass keeps only paths for the stop's directions. If it adds nothing, every
        // path is drawn into the same list, which at that point holds only the second pass's
        // polylines.
        if (!drawPaths(stop, gMap, paths, tagsForRelevantDirections, polylineList, false)) {
            Logg.i(TAG, "No paths were drawn, forceing to draw all paths.");
            drawPaths(stop, gMap, paths, tagsForRelevantDirections, polylineList, true);
        }

        return polylineList;
    }

    /**
     * Places a marker for every stop that matches the direction
     * of the selected stop.
     *
     * @param stop the user selected stop
     */
    List<Marker> drawStops(Stop stop, GoogleMap gMap) {
        // The selected stop is skipped because drawHighlightedStop draws it. Stops before it in
        // list order are faded, and later ones are solid. For example, with the list [A, B, S, C]
        // and S selected, A and B get alpha 0.5, C gets 1, and S gets no marker here.
        if (gMap == null || stop == null) return null;

        final List<Stop> stopsToDraw = StopUtil.getStopsThatMatchDirection(stop);
        final List<Marker> markerList = new ArrayList<>(stopsToDraw.size());

        // Darken out circles until we get to the selected stop
        boolean drawnAlready = false;
        for (Stop stopFromLoop : stopsToDraw) {
            if (stop.getId().equals(stopFromLoop.getId())) {
                Logg.v(TAG, "Stop was already drawn.");
                drawnAlready = true;
                continue;
            }

            // Draw stop circle as a marker
            Marker marker = drawStopCircleAsMarker(stopFromLoop, gMap, drawnAlready);
            if (marker == null) continue;
            markerList.add(marker);
        }
        Logg.d(TAG, "Drew all stops on map.");

        return markerList;
    }

    @Nullable
    Marker drawTargetStopIfNecessary(@NonNull GoogleMap gMap,
                                     @Nullable Marker previousTargetStopMarker,
                                     BodyVehicleLocations bodyVehicleLocations) {
        // The caller must keep the returned marker and pass it back as previousTargetStopMarker on
        // the next call. This method removes it from the map when it is no longer wanted or is
        // replaced.
        if (gMap == null) return null;
        final String targetStopTag = destinationArrivalConfig.getDestinationStopTag();
        final String targetStopDepartureRoute = destinationArrivalConfig.getDepartureRouteTag();
        final String currentRouteTag = extractRouteTag(bodyVehicleLocations);

        // A target is shown only when destination tracking has a vehicle, a stop tag and a
        // departure route, and the current vehicles run on that departure route.
        if (StringUtils.isBlank(destinationArrivalConfig.getTrackedVehicleId()) ||
                StringUtils.isBlank(targetStopTag) ||
                StringUtils.isBlank(targetStopDepartureRoute) ||
                !currentRouteTag.equals(targetStopDepartureRoute)) {
            // If not tracking the vehicle, or we don't have any destination/depart info
            // make sure to null out previously displayed stops
            nullSafeRemoveTargetStop(previousTargetStopMarker);

            Logg.d(TAG, "Not tracking a vehicle or arrival info is blank.");
            return null;
        }

        // If we already have a marker for the same target stop, leave it as is.
        if (previousTargetStopMarker != null &&
                !StringUtils.isBlank(lastRecordedDestinationStopTag) &&
                lastRecordedDestinationStopTag.equals(targetStopTag)) {
            Logg.d(TAG, "Leaving the target stop marker as is.");
            return previousTargetStopMarker;
        } else {
            // Remove previous stop marker
            nullSafeRemoveTargetStop(previousTargetStopMarker);
        }

        final NextbusLocalAPI nextbusRealmAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        try {
            // The first matching stored stop is used. When none match, no marker is added and null
            // is returned.
            RealmResults<Stop> stopResults = nextbusRealmAPI.getStops(targetStopDepartureRoute, targetStopTag, appConfig.getAgencyTag());

            if (stopResults != null && !stopResults.isEmpty()) {
                Stop targetStop = stopResults.get(0);
                stopBoxStyleIconGenerator.setStyle(IconGenerator.STYLE_BLUE);
                LatLng latLng = MapUtil.createLatLng(targetStop.getLat(), targetStop.getLon());
                if (latLng == null) return null;

                MarkerOptions options = new MarkerOptions();
                options.position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(stopBoxStyleIconGenerator.makeIcon(stopDetailsFormatter.formatStopTitle(targetStop, true))))
                        .title(stopDetailsFormatter.formatStopTitle(targetStop, false))
                        .snippet(stopDetailsFormatter
                                .formatDirection(targetStop) + " " + targetStopDepartureRoute);

                // Store the current tag so we can later check if we need to redraw or not
                lastRecordedDestinationStopTag = targetStopTag;

                Logg.d(TAG, "Adding new target stop marker.");
                return gMap.addMarker(options);
            } else {
                // Do nothing, no markers will get added.
                return null;
            }
        } finally {
            // The finally block runs cleanUp on every exit from the try, including the early null
            // returns.
            if (nextbusRealmAPI != null) {
                nextbusRealmAPI.cleanUp();
            }
        }
    }

    /**
     * Adds, removes and moves the vehicle markers to match the latest vehicle locations.
     */
    void drawVehicles(Stop stopForSearch, BodyVehicleLocations bodyVehicleLocations, GoogleMap gMap,
                      Map<String, Marker> currentVehicleMarkers, BodyPredictions bodyPredictions,
                      StopDetailsMapController.VehicleMarkerMode vehicleMarkerMode, Map<String, String> directionNames) {

        // Returns without changes when any of these inputs is null. The marker map is owned by the
        // caller and is edited in place: entries are removed, added and animated.
        if (bodyVehicleLocations == null || bodyVehicleLocations.getVehicles() == null || gMap == null ||
                currentVehicleMarkers == null || stopForSearch == null) {
            Logg.w(TAG, "onVehicleLocationsRefreshed: list of vehicles or input was invalid.");
            return;
        }

        // The mode is applied before any icon is made, because it changes the shared views the
        // generators render.
        updateVehicleMarkerMode(vehicleMarkerMode);
        isAgencyTTC = appConfig.isAgencyTTC();

        runNumDisplayed = appConfig.isTTCOperatorModeEnabled();
        final Map<String, String> vehicleToRunNumberMap = getVehicleIdToRunNumberMap(bodyPredictions);
        final List<Vehicle> vehicleList = bodyVehicleLocations.getVehicles();

        // Used to lookup addition/deletion of vehicles
        final Set<String> newVehicleIds = new HashSet<>();

        // Used to retrieve vehicles without looping
        final Map<String, Vehicle> newVehicleIdsToMap = new HashMap<>();

        // Both flags are computed once per call and apply to every vehicle.
        final boolean isNearEndOfRouteLine = isNearEndOfRouteLine(stopForSearch);
        final boolean hasVehiclesSpareToShow = hasFewVehicles(vehicleList);

        for (Vehicle vehicle : vehicleList) {
            boolean foundTrackedVehicle = matchesTrackedVehicle(vehicle);
            boolean headedTowardsStop = vehicleGoesInDirectionOfStop(stopForSearch, vehicle.getDirTag());

            // A vehicle is dropped only when all five checks fail. For example, with 12 vehicles
            // and a stop in the middle of the line, an untracked, non-special vehicle going the
            // other way is skipped; with 8 vehicles it would be kept.
            if (!hasVehiclesSpareToShow &&
                    !isNearEndOfRouteLine &&
                    !headedTowardsStop &&
                    !foundTrackedVehicle &&
                    !matchesSpecialVehicle(vehicle)) {
                Logg.v(TAG,
                        String.format("Filtered out vehicle %s with dirtag %s", vehicle.getId(), vehicle.getDirTag()));
                continue;
            }

            // Run numbers come from the predictions, and vehicles with no prediction get null.
            vehicle.setRunNumber(vehicleToRunNumberMap.get(vehicle.getId()));

            // Add a flag to the vehicle if it's going in the same direction as the selected stop.
            // Used for the marker's alpha
            vehicle.setHeadedInDirectionOfStop(headedTowardsStop);

            newVehicleIds.add(vehicle.getId());
            newVehicleIdsToMap.put(vehicle.getId(), vehicle);

            // The flag is set before any marker is built, so createVehicleMarkerOptions picks the
            // person icon for the tracked vehicle in this same call.
            if (foundTrackedVehicle) {
                currentlyTrackingVehicle = true;
            }
        }

        final Set<String> currentVehicleIds = new HashSet<>();
        Set<Map.Entry<String, Marker>> entrySet = currentVehicleMarkers.entrySet();
        for (Map.Entry<String, Marker> markerEntry : entrySet) {
            currentVehicleIds.add(markerEntry.getKey());
        }

        // These set operations split the ids. For example, current {1,2,3} and new {2,3,4} give
        // add {4}, delete {1} and update {2,3}.
        final Set<String> vehicleIdsToAdd = new HashSet<>(newVehicleIds);
        vehicleIdsToAdd.removeAll(currentVehicleIds);

        final Set<String> vehicleIdsToDelete = new HashSet<>(currentVehicleIds);
        vehicleIdsToDelete.removeAll(newVehicleIds);

        final Set<String> vehicleIdsToUpdate = new HashSet<>(newVehicleIds);
        vehicleIdsToUpdate.retainAll(currentVehicleIds);

        // A listed id present in the new data is moved from update to both delete and add, so its
        // marker is rebuilt with a fresh icon. If it had no marker yet, the delete loop skips it.
        if (currentlyTrackingVehicle) {
            for (String vehicleId : vehicleIdsThatMustBeRedrawn) {
                if (newVehicleIds.contains(vehicleId)) {
                    vehicleIdsToUpdate.remove(vehicleId);
                    vehicleIdsToDelete.add(vehicleId);
                    vehicleIdsToAdd.add(vehicleId);
                    Logg.v(TAG, "Forcing redraw of vehicle " + vehicleId);
                }
            }
        }

        int removedVehicleCount = 0;
        // Deletes run before adds, so an id that is deleted and re-added gets a new map entry for
        // its new marker.
        for (String removedId : vehicleIdsToDelete) {
            Marker removeVehicleMarker = currentVehicleMarkers.get(removedId);
            if (removeVehicleMarker == null) continue;
            removeVehicleMarker.remove();
            removedVehicleCount++;
            currentVehicleMarkers.remove(removedId);
            Logg.v(TAG, String.format("Removed vehicle #%s", removedId));
        }
        Logg.v(TAG, String.format("Removed %s vehicles", removedVehicleCount));

        int addedVehicleCount = 0;
        // The performance trace covers only marker creation.
        Trace createVehicleTrace = Performance.start("draw_vehicles");
        for (String addedId : vehicleIdsToAdd) {
            Vehicle vehicle = newVehicleIdsToMap.get(addedId);
            if (vehicle == null) continue;

            MarkerOptions options = createVehicleMarkerOptions(vehicle, directionNames);
            if (options == null) continue;
            Marker marker = gMap.addMarker(options);
            // The map key and the marker tag are both the vehicle id.
            currentVehicleMarkers.put(vehicle.getId(), marker);
            marker.setTag(addedId);
            addedVehicleCount++;

            Logg.v(TAG, String.format("Added vehicle #%s", addedId));
        }
        Logg.v(TAG, String.format("Added %s vehicles", addedVehicleCount));

        Performance.stop(createVehicleTrace);

        // Update vehicle positions
        int modifiedVehicleCount = 0;
        // Existing markers are animated to their new position, and their snippet is refreshed.
        // Their title and icon are left as they are.
        for (String modifiedId : vehicleIdsToUpdate) {
            Marker modifiedVehicleMarker = currentVehicleMarkers.get(modifiedId);
            Vehicle modifiedVehicle = newVehicleIdsToMap.get(modifiedId);
            if (modifiedVehicleMarker == null && modifiedVehicle == null) continue;
            LatLng modifiedLatLng = MapUtil.createLatLng(modifiedVehicle.getLat(), modifiedVehicle.getLon());
            if (modifiedLatLng == null) continue;

            MarkerAnimation.animateMarker(modifiedVehicleMarker, modifiedLatLng, latLngInterpolator);

            if (modifiedVehicleMarker != null) {
                modifiedVehicleMarker.setSnippet(createSnippetForVehicle(modifiedVehicle, directionNames));
            }

            modifiedVehicleCount++;
            Logg.v(TAG, String.format("Modified vehicle #%s", modifiedId));
        }
        Logg.v(TAG, String.format("Modified %s vehicles", modifiedVehicleCount));
    }

    /**
     * Removes the markers from the map but leaves the entries in the caller's map.
     */
    void removeAllVehiclesFromMap(Map<String, Marker> currentVehicleMarkers) {
        if (currentVehicleMarkers != null) {
            Set<Map.Entry<String, Marker>> entrySet = currentVehicleMarkers.entrySet();
            for (Map.Entry<String, Marker> markerEntry : entrySet) {
                markerEntry.getValue().remove();
            }
        }
    }

    /**
     * Picks the tracked vehicle id from the run number search or the destination arrival config,
     * and marks that vehicle's marker to be redrawn.
     */
    void updateCurrentlyTrackedVehicleIdAndSetOfVehiclesToBeRedrawn() {
        // The run number search id is used only when operator mode is on and that id is not blank.
        // Otherwise the destination arrival config's id is used.
        final String runNumberTrackedVehicleId = runNumberSearcherConfig.getTrackedVehicleId();
        final String vehicleIdToUse;
        if (!appConfig.isTTCOperatorModeEnabled() || !StringUtils.isNotBlank(runNumberTrackedVehicleId)) {
            vehicleIdToUse = destinationArrivalConfig.getTrackedVehicleId();
        } else {
            vehicleIdToUse = runNumberTrackedVehicleId;
        }

        // A non-blank id is added to the redraw set and becomes the tracked id. The tracking flag
        // is reset so that the next drawVehicles call sets it only if this vehicle appears.
        if (StringUtils.isNotBlank(vehicleIdToUse)) {
            vehicleIdsThatMustBeRedrawn.add(vehicleIdToUse);
            trackedVehicleId = vehicleIdToUse;
        }

        currentlyTrackingVehicle = false;
    }

    /**
     * Look for vehicles that are going in the direction we want to stop at
     */
    boolean vehicleGoesInDirectionOfStop(Stop stop, String vehicleDirTag) {
        // Returns false for a null stop or a blank tag. Otherwise it first looks for an exact
        // match with one of the stop's direction tags, ignoring case.
        if (stop == null || StringUtils.isBlank(vehicleDirTag)) {
            return false;
        } else {
            RealmList<Direction> directions = stop.getDirections();
            for (Direction direction : directions) {
                if (direction.getTag() != null && vehicleDirTag != null && direction.getTag().equalsIgnoreCase(vehicleDirTag)) {
                    return true;
                }
            }

            // On TTC, when no tag matches exactly, the stop's directions are reduced to a grouped
            // direction name and the vehicle's tag is checked against that instead.
            if (isAgencyTTC) {
                String simpleDir = DirectionUtil.extractDirectionNameGrouping(directions);
                if (StringUtils.isNotBlank(simpleDir) && StringUtils.isNotBlank(vehicleDirTag)) {
                    return DirectionUtil.directionTagMatchesSimpleDirection(simpleDir, vehicleDirTag);
                }
            }

            return false;
        }
    }

}
