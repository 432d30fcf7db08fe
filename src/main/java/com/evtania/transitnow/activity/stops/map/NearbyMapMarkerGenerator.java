/*
 * Builds Google Maps marker options for the stops in the activity's stop list data.
 * generateMapOfLocationToStops groups items by a point key, and getMarkerOptionsForCurrentStopList
 * turns each group into one marker. Each marker's icon lists route and direction initials, its
 * snippet comes from generateSnippet, and its alpha reflects whether any route at that point has
 * predictions. The two IconGenerator instances are reused for every marker and restyled before
 * each makeIcon call, so markers must be built one at a time. The accent colour and padding are
 * resolved once at construction.
 */
package com.evtania.transitnow.activity.stops.map;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.service.predictions.ui.PredictionNotificationFormatter;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MapUtil;
import com.evtania.transitnow.util.MetricConversion;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.DirectionDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Generates {@link com.google.android.gms.maps.model.Marker} objects for the {@link NearbyMapFragment}.
 * A lookup table built with {@link #generateMapOfLocationToStops()} is used to combine markers and style based
 * on prediction details.
 */
public class NearbyMapMarkerGenerator {

    private static final String TAG = NearbyMapFragment.class.getSimpleName();

    /**
     * Alpha values: opaque when at least one route at the point has predictions, 0.5 when none do,
     * and 0.8 when none do and the stop list data is flagged as forced empty predictions.
     */
    public static final float OPAQUE = 1.0f;

    public static final float TRANSPARENT = 0.5f;

    public static final float TRANSPARENT_FORCED_EMPTY_PREDICTIONS = 0.8f;

    private final IconGenerator iconGeneratorForFavouriteAndRecentStops;
    private final IconGenerator iconGeneratorForRegularStops;
    private final Context context;
    private final StopsActivityState stopsActivityState;
    private final PredictionNotificationFormatter predictionNotificationFormatter;
    private final String snippetLastUpdate;
    private final int stopColor;
    private final int stopMarkerPadding;

    public NearbyMapMarkerGenerator(final StopsActivityState stopsActivityState,
                                     final Context context,
                                     final PredictionNotificationFormatter predictionNotificationFormatter) {
        this.stopsActivityState = stopsActivityState;
        this.context = context;
        this.predictionNotificationFormatter = predictionNotificationFormatter;
        this.iconGeneratorForFavouriteAndRecentStops = new IconGenerator(context);
        this.iconGeneratorForRegularStops = new IconGenerator(context);
        this.snippetLastUpdate = context.getString(R.string.snippet_map_last_update);

        // Picked once from night mode at construction, so later mode changes need a new generator.
        this.stopColor = ContextCompat.getColor(context,
                AppConfig.isNightModeOrNightTime(context) ?
                        R.color.dark_colorAccent : R.color.colorAccent);

        // Padding of 4 dp converted to pixels and truncated to an int, used on all four sides of
        // both icon generators.
        stopMarkerPadding = (int) MetricConversion.dpToPx(context, 4f);
        Logg.d(TAG, "Padding for stop marker is: " + stopMarkerPadding);
    }

    /**
     * Concatenates stop tag and direction tag with no separator. Both DTOs must be non-null; items
     * from generateMapOfLocationToStops always have them, because createUniquePointKey rejects
     * items lacking either.
     */
    private String createKey(final StopListItem stopListItem) {
        return stopListItem.getStopDTO().getTag() + stopListItem.getDirectionDTO().getTag();
    }

    /**
     * A marker style depends on if it has predictions, if a user saved it as a favourite or saved a recent prediction.
     */
    @Nullable
    private MarkerOptions createStopMarkerOptions(@NonNull final List<StopListItem> stopListItems) {
        // Only the first item is checked, and it supplies the position and title; all items in a
        // group share its point key.
        if (isNotValid(stopListItems)) {
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions();

        final StopDTO stopDTO = stopListItems.get(0).getStopDTO();
        final String titleForDisplay = stopDTO.getTitleForDisplay();
        final String snippet = generateSnippet(stopListItems);
        Set<String> directions = new HashSet<>();
        LatLng latLng = MapUtil.createLatLng(stopDTO.getLat(), stopDTO.getLon());
        // A null position from MapUtil.createLatLng means no marker for this group.
        if (latLng == null) {
            return null;
        }

        // True only if no item has predictions; for items A without predictions and B with them it
        // ends false.
        boolean hasNoPredictionInAllRoutes = true;
        for (StopListItem stopListItem : stopListItems) {
            hasNoPredictionInAllRoutes &=
                    !(stopListItem.getPredictions() != null && stopListItem.getPredictions().hasPredictions());
        }

        boolean hasAtLeastOnePredictionInSingleRoute = false;
        // -1 marks that no favourite or recent item has been seen yet.
        int iconStyle = -1;
        IconGenerator iconGenerator = iconGeneratorForFavouriteAndRecentStops;
        for (StopListItem stopListItem : stopListItems) {
            final Predictions predictions = stopListItem.getPredictions();
            final String directionTitle = stopListItem.getDirectionDTO().getNameForDisplay();

            // When no route has predictions all directions are shown, otherwise only those with predictions
            if (StringUtils.isNotBlank(directionTitle) &&
                    (hasNoPredictionInAllRoutes || (predictions != null && predictions.hasPredictions()))) {
                // The label is route tag, space, first letter of the direction, e.g. route 10
                // towards North gives "10 N"; the set drops repeats and gives no fixed order.
                directions.add(stopListItem.getRouteTag() + " " + directionTitle.substring(0, 1));
            }

            hasAtLeastOnePredictionInSingleRoute |=
                    (predictions != null && predictions.hasPredictions());

            // The last favourite or recent item in the group decides the style: favourite gives 7
            // and recent gives 1. A later regular item leaves it unchanged because iconStyle is no
            // longer -1. Only while no such item has been seen is the regular generator chosen,
            // with style 3 and the accent colour.
            if (stopListItem.getCategory() == StopListItem.Category.FAVOURITE) {
                iconStyle = 7;
                iconGenerator = iconGeneratorForFavouriteAndRecentStops;
            }

            if (stopListItem.getCategory() == StopListItem.Category.RECENT) {
                iconStyle = 1;
                iconGenerator = iconGeneratorForFavouriteAndRecentStops;
            } else if (iconStyle == -1) {
                iconGeneratorForRegularStops.setStyle(3);
                iconGeneratorForRegularStops.setColor(stopColor);
                iconGenerator = iconGeneratorForRegularStops;
            }

            // Runs on each pass, including with -1 when only regular items were seen; the
            // favourite generator is not used for the icon in that case.
            iconGeneratorForFavouriteAndRecentStops.setStyle(iconStyle);
        }

        // Newline-separated labels become the icon text, one line per route and direction.
        final String namePath = StringUtils.join(directions, "\n");

        iconGeneratorForFavouriteAndRecentStops.setContentPadding(stopMarkerPadding, stopMarkerPadding, stopMarkerPadding, stopMarkerPadding);
        iconGeneratorForRegularStops.setContentPadding(stopMarkerPadding, stopMarkerPadding, stopMarkerPadding, stopMarkerPadding);

        float alpha;

        // Forced empty predictions only change the alpha when no route has predictions.
        if (stopsActivityState.getStopListData().isForcedEmptyPredictions() && !hasAtLeastOnePredictionInSingleRoute) {
            alpha = TRANSPARENT_FORCED_EMPTY_PREDICTIONS;
        } else if (!hasAtLeastOnePredictionInSingleRoute) {
            alpha = TRANSPARENT;
        } else {
            alpha = OPAQUE;
        }

        markerOptions
                .position(latLng)
                .title(titleForDisplay)
                .snippet(snippet)
                .alpha(alpha)
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(namePath)));

        return markerOptions;
    }

    /**
     * The stop id is used as the key of a point; if it is unavailable, latitude and longitude are used,
     * then the stop title.
     */
    @Nullable
    private String createUniquePointKey(final StopListItem stopListItem) {
        // A null key leaves the item out of the map entirely.
        if (stopListItem == null ||
                stopListItem.getStopDTO() == null ||
                stopListItem.getDirectionDTO() == null) {
            return null;
        }

        if (StringUtils.isNotBlank(stopListItem.getStopDTO().getStopId())) {
            return stopListItem.getStopDTO().getStopId();
        } else if (StringUtils.isNotBlank(stopListItem.getStopDTO().getLat())) {
            // Latitude and longitude strings are joined directly.
            return stopListItem.getStopDTO().getLat() + stopListItem.getStopDTO().getLon();
        } else if (StringUtils.isNotBlank(stopListItem.getStopDTO().getTitle())) {
            return stopListItem.getStopDTO().getTitle();
        } else {
            return null;
        }
    }

    private boolean isNotValid(@NonNull final List<StopListItem> stopListItems) {
        return stopListItems.isEmpty() ||
                stopListItems.get(0).getStopDTO() == null ||
                stopListItems.get(0).getDirectionDTO() == null;
    }

    /**
     * Groups the stop list items by their unique point key, so there is only one marker at each point.
     */
    Map<String, List<StopListItem>> generateMapOfLocationToStops() {
        final Map<String, List<StopListItem>> locationToStopsMap = new HashMap<>();

        // Missing state or data yields an empty map rather than null.
        if (stopsActivityState == null || stopsActivityState.getStopListData() == null ||
                stopsActivityState.getStopListData().getAllStopListItems() == null) {
            return locationToStopsMap;
        }

        for (StopListItem stopListItem : stopsActivityState.getStopListData().getAllStopListItems()) {
            final String uniquePointKey = createUniquePointKey(stopListItem);

            if (uniquePointKey != null) {
                // Items keep stop list order within each group, so the first one, which supplies
                // marker position and title, is the earliest item with that key.
                List<StopListItem> stopListItems = locationToStopsMap.get(uniquePointKey);
                if (stopListItems == null) {
                    stopListItems = new ArrayList<>();
                    locationToStopsMap.put(uniquePointKey, stopListItems);
                }

                stopListItems.add(stopListItem);
            }
        }

        return locationToStopsMap;
    }

    /**
     * Lists the prediction details of each distinct stop and direction, followed by the last update time.
     */
    @Nullable
    public String generateSnippet(@Nullable final List<StopListItem> stopListItems) {
        // Null when the list is empty or its first item lacks a stop or direction.
        if (isNotValid(stopListItems)) {
            return null;
        }

        StringBuilder snippet = new StringBuilder();
        Set<String> keys = new HashSet<>();

        for (StopListItem stopListItem : stopListItems) {
            String key = createKey(stopListItem);

            // An item repeating a stop and direction already written is skipped, so each pair is
            // listed once.
            if (keys.contains(key)) {
                Logg.d(TAG, "Skipped add stop list item for " + key);
                continue;
            }
            keys.add(key);

            final StopDTO stopDTO = stopListItem.getStopDTO();
            final DirectionDTO directionDTO = stopListItem.getDirectionDTO();
            final Predictions predictions = stopListItem.getPredictions();

            if (predictions != null) {
                snippet.append(predictionNotificationFormatter.getPredictionDetailsNoLegend(predictions, true));
            } else {
                // Without predictions, a route and direction header is followed by the
                // no-predictions text.
                snippet.append(stopDTO.getRouteTag() + " - " + directionDTO.getNameForDisplay() + "\n");
                snippet.append(context.getString(R.string.notification_no_predictions));
                snippet.append("\n");
            }
        }

        // The last-update label and current time are added once, after all entries.
        snippet.append(snippetLastUpdate + MapUtil.getCurrentTime());

        // Route wording is shortened over the whole snippet, including text from the prediction
        // formatter.
        return CommonFormatter.shortenRouteLingoText(snippet.toString());
    }

    MarkerOptions getMarkerForCustomLocation(final LatLng latLng) {
        return new MarkerOptions()
                .position(latLng)
                .title(context.getString(R.string.title_custom_location_marker));
    }

    /**
     * Creates marker options for each point; none are created when there is no stop list data.
     */
    public Map<String, MarkerOptions> getMarkerOptionsForCurrentStopList(final Map<String, List<StopListItem>> locationToStopsMap) {
        Map<String, MarkerOptions> markerOptionsMap = new HashMap<>();

        // Returned keys are the point keys of the input map; groups for which no marker could be
        // built are left out.
        if (!stopsActivityState.hasStopListData()) {
            Logg.w(TAG, "Stop list data was null, unable to add markets to map");
            return markerOptionsMap;
        }

        for (Map.Entry<String, List<StopListItem>> entry : locationToStopsMap.entrySet()) {
            final MarkerOptions markerOptions = createStopMarkerOptions(entry.getValue());
            if (markerOptions != null) {
                markerOptionsMap.put(entry.getKey(), markerOptions);
            }
        }

        return markerOptionsMap;
    }

}
