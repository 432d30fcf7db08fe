/*
 * Builds the list items for the route, direction and stop pickers from data loaded through the
 * Nextbus API objects. getRoutes lists routes; for TTC it sorts them by tag, puts any extra routes
 * first, and adds a header block around the recently selected route. getDirections either lists
 * the UI-flagged directions flat or, when grouping applies, adds a header per direction name
 * followed by its indented child directions. getStops lists stops matched by direction name or by
 * direction tag. Each public method returns null when the API throws NextbusAPIException, so
 * callers must handle null.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.NextbusBaseAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.RouteConfigUtil;
import com.evtania.transitnow.uicommon.StopPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem.PickedType;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GenericPickerBaseItemNextbusConverter {
    private static final String TAG = "ItemConverter";
    /**
     * Map key for directions whose name is blank.
     */
    private static final String OTHER = "Other";
    private final AppConfig appConfig;
    private final Context context;
    private final PredictionFormatter predictionFormatter;

    public GenericPickerBaseItemNextbusConverter(
        AppConfig appConfig, Context context, PredictionFormatter predictionFormatter) {
        this.appConfig = appConfig;
        this.context = context;
        this.predictionFormatter = predictionFormatter;
    }

    private void addStop(@NonNull List<PickeableItem> responseItems, @NonNull Stop stop) {
        responseItems.add(new StopPickerListItem(stop));
    }

    @NonNull
    private Map<String, List<Direction>> aggregateByDirName(String selectedRouteTag, RealmList<Direction> directionsResponse) {
        Map<String, List<Direction>> result = new HashMap<>();

        for (Direction direction : directionsResponse) {
            if ("null".equalsIgnoreCase(direction.getTitle())) {
                continue; // ignore that.
            }

            if (StringUtils.isBlank(direction.getName())) {
                // Directions without a name are also collected under "Other".
                List<Direction> directionsGroup = result.get(OTHER);
                // Created only on the first blank-named direction.
                if (directionsGroup == null) {
                    directionsGroup = new ArrayList<>(1);
                    result.put(OTHER, directionsGroup);
                }

                directionsGroup.add(direction);
            }

            List<Direction> directionsGroup = result.get(direction.getName());
            if (directionsGroup == null) {
                directionsGroup = new ArrayList<>();
                result.put(direction.getName(), directionsGroup);
            }

            directionsGroup.add(direction);
        }

        return result;
    }

    /**
     * Case-insensitive check of name against the String tags of the items built so far; items with
     * non-String tags are skipped, and a null name or list gives false. getDirections uses it so
     * each direction name gets only one header.
     */
    private boolean containsDirectionWithName(@Nullable String name, @Nullable List<PickeableItem> responseItems) {
        if (name == null || responseItems == null) {
            return false;
        }

        for (PickeableItem item : responseItems) {
            Object itemTag = item.getTag();
            if (!(itemTag instanceof String)) {
                continue;
            }

            String tag = (String) itemTag;
            if (name.equalsIgnoreCase(tag)) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    private GenericPickerListItem createDirectionPickerListItem(@NonNull Direction direction, String routeTag, boolean addStandardPadding) {
        // The title is formatted with the route tag so a branch letter can be shown.
        String displayTitle = predictionFormatter.formatDirectionTitleWithBranchLetter(direction.getTitle(), routeTag);

        GenericPickerListItem genericPickerListItem;
        // When true, a sub-list item is used, which indents the direction under its name header.
        if (addStandardPadding) {
            genericPickerListItem = new GenericPickerSubListItem(displayTitle, direction.getTag(), PickedType.DIRECTION);
        } else {
            genericPickerListItem = new GenericPickerListItem(displayTitle, direction.getTag(), PickedType.DIRECTION);
        }
        return genericPickerListItem;
    }

    @NonNull
    private Comparator getTagComparator() {
        return new Comparator<GenericPickerListItem>() {
            public int compare(GenericPickerListItem o1, GenericPickerListItem o2) {
                if (o1 == null || o2 == null || o1.getTag() == null || o2.getTag() == null) {
                    CrashReporter.report(new IllegalStateException("Route list item or tag was null."));
                    return 0;
                }

                try {
                    return Integer.valueOf(Integer.parseInt((String) o1.getTag()))
                            .compareTo(Integer.parseInt((String) o2.getTag()));
                } catch (NumberFormatException e) {
                    return ((String) o1.getTag()).compareTo((String) o2.getTag());
                }
            }
        };
    }

    /**
     * Lists the selectable directions of one route, loaded from its route config.
     */
    public List<PickeableItem> getDirections(NextbusBaseAPI nextbusAPI, String selectedRouteTag) {
        try {
            boolean isLocalNextbus = false;
            BodyRouteConfig routeConfigBody = nextbusAPI.getBodyRouteConfig(
                    appConfig.getAgencyTag(), selectedRouteTag, null, isLocalNextbus
            );

            // Directions come in the order the route config gives them, and output items keep that
            // order.
            final RealmList<Direction> directionsResponse = routeConfigBody.getRoute().getDirections();

            Map<String, List<Direction>> directionsGroupedByName = aggregateByDirName(selectedRouteTag, directionsResponse);

            final List<PickeableItem> responseItems = new ArrayList<>();

            // Directions are grouped by name only when the route has more than two directions.
            final boolean supportDirectionGroupedByName = directionsResponse.size() > 2;

            for (Direction direction : directionsResponse) {
                if ("null".equalsIgnoreCase(direction.getTitle())) {
                    continue; // ignore that.
                }

                // Flat mode applies when the route has at most two directions or the agency has no
                // grouping. Only directions whose useForUI parses as true are listed, and
                // Boolean.parseBoolean reads null or anything but "true" as false.
                if (!supportDirectionGroupedByName || !appConfig.agencySupportsGroupedDirections()) {
                    if (Boolean.parseBoolean(direction.getUseForUI())) {
                        responseItems.add(createDirectionPickerListItem(direction, selectedRouteTag, false));
                    }
                    continue;
                }

                // In grouped mode, the first direction with each name adds the header and all of
                // its group's children. Later directions with that name are skipped here, because
                // the header's tag is that name.
                String directionName = direction.getName();
                boolean containsDirectionWithName = containsDirectionWithName(directionName, responseItems);

                if (containsDirectionWithName) {
                    continue;
                }

                // The header's tag is the direction name rather than a direction tag, and
                // getStops' grouped mode expects that name back. For example, directions A and B
                // named North (both UI-flagged) and C named South give [header North, A, B, header
                // South].
                String headerTitle =
                        context.getString(R.string.all_directions_keyword_stop_picker) + direction.getName();
                // The header is added even when none of its children are UI-flagged, so a header
                // can stand with no entries under it.
                responseItems.add(new GenericPickerListItem(headerTitle, directionName, PickedType.DIRECTION_NAME));

                if (directionsGroupedByName.isEmpty()) {
                    continue;
                }

                List<Direction> directionsFromTheGroup = directionsGroupedByName.get(directionName);
                if (directionsFromTheGroup == null || directionsFromTheGroup.isEmpty()) {
                    continue;
                }

                for (Direction childDirection : directionsFromTheGroup) {
                    if (Boolean.parseBoolean(childDirection.getUseForUI())) {
                        responseItems.add(createDirectionPickerListItem(childDirection, selectedRouteTag, true));
                    }
                }
            }

            return responseItems;
        } catch (NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }

        // Reached only after a NextbusAPIException.
        return null;
    }

    public List<PickeableItem> getRoutes(NextbusLocalAPI nextbusAPI, String selectedRouteTag) {
        // Same as the three-argument form with no extra routes.
        return getRoutes(nextbusAPI, selectedRouteTag, null);
    }

    public List<PickeableItem> getRoutes(NextbusLocalAPI nextbusAPI, String selectedRouteTag, @Nullable String[][] additionalRoutes) {
        try {
            // Routes come from the agency's route list, in the order that list returns them.
            final RealmList<RouteSimple> routesResponse = nextbusAPI.getBodyRouteList(appConfig.getAgencyTag()).getRoutes();

            final List<PickeableItem> responseItems = new ArrayList<>();

            GenericPickerListItem selectedItem = null;
            final boolean isMBTAAgency = appConfig.isAgencyMBTA();

            for (RouteSimple route : routesResponse) {
                String displayTitle = RouteConfigUtil.getRouteTitleForDisplay(route, isMBTAAgency);

                String routeTag = route.getTag();
                responseItems.add(new GenericPickerListItem(displayTitle, routeTag, PickedType.ROUTE));

                // The selected route gets a separate copy of its item for the "recent" block, and
                // it still stays in the full list.
                boolean isRecentlySelected = StringUtils.isNotBlank(selectedRouteTag) && routeTag.equals(selectedRouteTag);
                if (isRecentlySelected) {
                    selectedItem = new GenericPickerListItem(displayTitle, routeTag, PickedType.ROUTE);
                }
            }

            try {
                // Only TTC lists are sorted by tag, and any exception from sorting is logged and
                // reported, leaving the list in whatever order it reached.
                if (appConfig.isAgencyTTC()) {
                    Collections.sort(responseItems, getTagComparator());
                }
            } catch (Exception e) {
                CrashReporter.log(responseItems.isEmpty() ? "empty items" : responseItems.size() + " items");
                CrashReporter.report(e);
            }

            if (additionalRoutes != null) {

                // Add additional routes to the top of the list.
                for (String[] additionalRoute : additionalRoutes) {
                    // Each extra route is a two-element array, tag first, then a name, and its
                    // title becomes "tag-name".
                    String routeTag = additionalRoute[0];
                    String title = routeTag + "-" + additionalRoute[1];

                    // Inserting each extra route at index 0 reverses their given order:
                    // [["A","x"],["B","y"]] gives "B-y", "A-x", then the sorted routes. Because
                    // this runs after sorting, extra routes stay at the top.
                    responseItems.add(0, new GenericPickerListItem(title, routeTag, GenericPickerListItem.PickedType.ROUTE));

                    // Override selected route.
                    boolean isRecentlySelected = StringUtils.isNotBlank(selectedRouteTag)
                            && routeTag.equals(selectedRouteTag);
                    // If the selected tag matches an extra route, this replaces any match from the
                    // main list, and the last matching extra route wins.
                    if (isRecentlySelected) {
                        selectedItem = new GenericPickerListItem(title, routeTag, GenericPickerListItem.PickedType.ROUTE);
                    }
                }
            }

            // With a selection, the list becomes [recent header, selected route, all header, then
            // every route], so the selected route appears twice.
            if (!responseItems.isEmpty() && selectedItem != null) {
                responseItems.add(
                        0,
                        new GenericPickerHeaderListItem(context.getString(R.string.dialog_list_header_recent))
                );
                responseItems.add(
                        1,
                    selectedItem
                );
                responseItems.add(2, new GenericPickerHeaderListItem(context.getString(R.string.dialog_list_header_all)));
            }

            return responseItems;
        } catch (NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }

        return null;
    }

    /**
     * Lists the stops for a route, picked by direction name when goGrouped is set and grouping is
     * supported; otherwise selectedDirTag is read as a direction tag.
     */
    public List<PickeableItem> getStops(NextbusLocalAPI nextbusAPI, String selectedRouteTag, String selectedDirTag, boolean goGrouped) {
        try {
            boolean isLocalNextbus = false;
            BodyRouteConfig routeConfigBody = nextbusAPI.getBodyRouteConfig(
                    appConfig.getAgencyTag(), selectedRouteTag, null, isLocalNextbus
            );

            final RealmList<Stop> stops = routeConfigBody.getRoute().getStops();

            final List<PickeableItem> responseItem = new ArrayList<>();

            if (goGrouped && appConfig.agencySupportsGroupedDirections()) {
                for (Stop stop : stops) {
                    // In grouped mode selectedDirTag holds a direction name, the header tag built
                    // by getDirections, and stops keep the route's stop order.
                    if (DirectionUtil.stopHasDirectionWithName(stop, selectedDirTag)) {
                        addStop(responseItem, stop);
                    }
                }
            } else {
                // Stops come from the matching direction in that direction's own order.
                Direction direction = DirectionUtil.findDirectionWithTag(routeConfigBody.getRoute().getDirections(), selectedDirTag);

                if (direction != null) {
                    for (Stop stop : direction.getStops()) {
                        addStop(responseItem, stop);
                    }
                } else {
                    Logg.w(TAG, "Unable to find direction with tag. The app will add all stops.");
                    // Just add all stops.
                    for (Stop stop : stops) {
                        addStop(responseItem, stop);
                    }
                }
            }

            return responseItem;
        } catch (NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }

        // Reached only after a NextbusAPIException.
        return null;
    }
}
