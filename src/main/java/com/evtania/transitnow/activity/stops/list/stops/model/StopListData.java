/*
 * Gathers the sections of the stop list (recent stops, favourites, nearby active stops and nearby
 * inactive stops) and flattens them into the ordered rows a view shows, plus a second list that
 * keeps only the stops. Both flat lists are built once in the constructor from the stored section
 * lists and the two expand flags, and nothing in the class rebuilds them afterwards. The index
 * helpers compute row positions in that flat list by assuming the same layout: recent header and
 * stops first, then the favourites header. It also carries the related location, an address, the
 * favourite group tags and two prediction flags for callers.
 */
package com.evtania.transitnow.activity.stops.list.stops.model;

import android.location.Location;

import com.evtania.transitnow.activity.stops.list.stops.model.items.FavSettingsListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.NoNearbyStopsHeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ToggleExpandListItem;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Class to combine all the list items and hold data that belongs together
 * about the view
 */
public class StopListData {

    /**
     * Log tag used when the favourites start index is logged.
     */
    private final static String TAG = "StopListData";

    private final HeaderListItem nearbyStopsHeader;
    private final List<StopListItem> recentStopsListItem;
    private final HeaderListItem recentStopsHeader;
    private final HeaderListItem favouriteHeader;
    private final ToggleExpandListItem expandCollapseFavouriteListItem;
    private final FavSettingsListItem favouriteSettingsListItem;

    private final List<StopListItem> nearbyFavouritesListItems; // favourites shown to user
    private final List<StopListItem> distantFavouritesListItems; // favourites that can be collapsed with the list item 'expandCollapseFavouriteListItem'

    private final NoNearbyStopsHeaderListItem noNearbyStopsHeader;
    private final List<ListItem> nearbyStopsWithHeaders;

    private final HeaderListItem inactiveHeader;
    private final ToggleExpandListItem expandCollapseInactiveListItem;
    private final List<ListItem> nearbyInactiveStopsWithHeaders;

    /**
     * Ordered rows for display, fixed at construction; later edits to a source list or the expand
     * state do not reflow it.
     */
    private final List<ListItem> allListItems;
    /**
     * Only the stop rows of every section, in section order, without headers, toggles or message
     * rows.
     */
    private final List<StopListItem> allStopListItems;

    @Getter
    private final Location relatedLocation;
    @Getter
    @Setter
    private String addressOfLocation;
    @Setter
    @Getter
    private Set<String> allFavouriteGroupTags;
    @Getter
    private final boolean cachedPredictions;
    @Getter
    private final boolean forcedEmptyPredictions;

    /**
     * Every list argument must be non-null, because the builders and hasFavourites call methods on
     * them directly. favouriteSettingsListItem may be null. noNearbyStopsHeader is read only when
     * there are neither active nor inactive nearby stops, and the favourite toggle only when
     * distant favourites exist.
     */
    public StopListData(
            HeaderListItem nearbyStopsHeader,
            HeaderListItem recentStopsHeader,
            List<StopListItem> recentStopItems,
            boolean isFavouriteStopsExpanded,
            boolean isInactiveStopsExpanded,
            HeaderListItem favouriteHeader,
            List<StopListItem> nearbyFavouritesListItems,
            List<StopListItem> distantFavouritesListItems,
            ToggleExpandListItem expandCollapseFavouriteListItem,
            NoNearbyStopsHeaderListItem noNearbyStopsHeader,
            List<ListItem> nearbyStopsWithHeaders,
            HeaderListItem inactiveHeader,
            ToggleExpandListItem expandCollapseInactiveListItem,
            List<ListItem> nearbyInactiveStopsWithHeaders,
            Location relatedLocation,
            FavSettingsListItem favouriteSettingsListItem,
            boolean cachedPredictions,
            boolean forcedEmptyPredictions) {
        this.forcedEmptyPredictions = forcedEmptyPredictions;
        this.nearbyStopsHeader = nearbyStopsHeader;
        this.recentStopsHeader = recentStopsHeader;
        this.recentStopsListItem = recentStopItems;
        this.favouriteHeader = favouriteHeader;
        this.expandCollapseFavouriteListItem = expandCollapseFavouriteListItem;
        this.nearbyFavouritesListItems = nearbyFavouritesListItems;
        this.distantFavouritesListItems = distantFavouritesListItems;
        this.noNearbyStopsHeader = noNearbyStopsHeader;
        this.inactiveHeader = inactiveHeader;
        this.expandCollapseInactiveListItem = expandCollapseInactiveListItem;
        this.nearbyStopsWithHeaders = nearbyStopsWithHeaders;
        this.nearbyInactiveStopsWithHeaders = nearbyInactiveStopsWithHeaders;
        this.relatedLocation = relatedLocation;
        this.favouriteSettingsListItem = favouriteSettingsListItem;
        this.cachedPredictions = cachedPredictions;

        // Must run after every field assignment above, because both builders read the fields
        // rather than the constructor parameters.
        allListItems = initAllListItemsOrderedAndCombined(isFavouriteStopsExpanded, isInactiveStopsExpanded);
        allStopListItems = initStopListItems();
    }

    /**
     * Appends in order and silently drops headers and other non-stop rows.
     */
    private void addOnlyStopListItems(List<StopListItem> targetList, List<ListItem> listItemList) {
        for (ListItem item : listItemList) {
            if (item instanceof StopListItem) {
                targetList.add((StopListItem) item);
            }
        }
    }

    private List<ListItem> initAllListItemsOrderedAndCombined(boolean isFavouritesExpanded, boolean isInactiveStopsExpanded) {
        List<ListItem> allListItems = new ArrayList<>();

        // The recent section, header then stops, is skipped entirely when null or empty, which is
        // the layout getAbsoluteStartIndexForFavs assumes.
        if (recentStopsListItem != null && !recentStopsListItem.isEmpty()) {
            allListItems.add(recentStopsHeader);
            allListItems.addAll(recentStopsListItem);
        }

        if (hasFavourites()) {
            allListItems.add(favouriteHeader);
            allListItems.addAll(nearbyFavouritesListItems);
            // Distant favourites are added in both states; only the toggle moves, placed before
            // them when collapsed and after them when expanded. It is left out when there are no
            // distant favourites or it is not visible.
            if (!isFavouritesExpanded && distantFavouritesListItems.size() > 0 && expandCollapseFavouriteListItem.isVisible()) {
                allListItems.add(expandCollapseFavouriteListItem);
            }
            allListItems.addAll(distantFavouritesListItems);
            if (isFavouritesExpanded && distantFavouritesListItems.size() > 0 && expandCollapseFavouriteListItem.isVisible()) {
                allListItems.add(expandCollapseFavouriteListItem);
            }
            if (favouriteSettingsListItem != null) {
                allListItems.add(favouriteSettingsListItem);
            }
        }

        // Three cases. Active nearby stops exist: their rows with headers are added. Neither
        // active nor inactive ones exist: the nearby header and the no-nearby message are added,
        // if that message is displayed. Only inactive ones exist: nothing is added here. Given the
        // outer check, the inner condition is true exactly when active nearby stops exist.
        if (hasActiveNearbyStops() || !hasInactiveNearbyStops()) {

            if (hasActiveNearbyStops() || hasInactiveNearbyStops()) {
                allListItems.addAll(nearbyStopsWithHeaders);
            } else if (noNearbyStopsHeader.isDisplayed()) {
                allListItems.add(nearbyStopsHeader);
                allListItems.add(noNearbyStopsHeader);
            }
        }

        // Mirrors the favourites toggle placement (expand row before the stops, collapse row
        // after), but the inactive toggle has no visibility check.
        if (!nearbyInactiveStopsWithHeaders.isEmpty()) {
            allListItems.add(inactiveHeader);

            if (!isInactiveStopsExpanded) {
                allListItems.add(expandCollapseInactiveListItem); // expand
            }

            allListItems.addAll(nearbyInactiveStopsWithHeaders);

            if (isInactiveStopsExpanded) {
                allListItems.add(expandCollapseInactiveListItem); // collapse
            }
        }
        return allListItems;
    }

    /**
     * Same section order as the row list, with recent stops included whenever present.
     */
    private List<StopListItem> initStopListItems() {
        List<StopListItem> stopListItems = new ArrayList<>();

        // add recent stops
        stopListItems.addAll(recentStopsListItem);

        // add favourites
        stopListItems.addAll(nearbyFavouritesListItems);
        stopListItems.addAll(distantFavouritesListItems);

        // add nearby stops
        addOnlyStopListItems(stopListItems, nearbyStopsWithHeaders);

        // add inactive stops
        addOnlyStopListItems(stopListItems, nearbyInactiveStopsWithHeaders);

        return stopListItems;
    }

    public List<ListItem> getAllListItems() {
        return allListItems;
    }

    public List<StopListItem> getAllStopListItems() {
        return allStopListItems;
    }

    /**
     * Unlike hasFavourites, tolerates null lists; for example, 2 nearby plus 3 distant gives 5.
     */
    public int getNumberOfFavourites() {
        int size = 0;

        if (nearbyFavouritesListItems != null) {
            size += nearbyFavouritesListItems.size();
        }

        if (distantFavouritesListItems != null) {
            size += distantFavouritesListItems.size();
        }

        return size;
    }

    public HeaderListItem getRecentStopsHeader() {
        return recentStopsHeader;
    }

    public List<StopListItem> getRecentStopsListItem() {
        return recentStopsListItem;
    }

    public List<StopListItem> getNearbyFavouritesListItems() {
        return nearbyFavouritesListItems;
    }

    /**
     * Returns the distant favourites list only.
     */
    public List<StopListItem> getDistantOrAllFavouritesListItems() {
        return distantFavouritesListItems;
    }

    public HeaderListItem getFavouriteHeader() {
        return favouriteHeader;
    }

    public List<ListItem> getNearbyStopsWithHeaders() {
        return nearbyStopsWithHeaders;
    }

    public List<ListItem> getNearbyInactiveStopsWithHeaders() {
        return nearbyInactiveStopsWithHeaders;
    }

    public ToggleExpandListItem getExpandCollapseFavouriteListItem() {
        return expandCollapseFavouriteListItem;
    }

    public boolean hasFavourites() {
        return !nearbyFavouritesListItems.isEmpty() || !distantFavouritesListItems.isEmpty();
    }

    public boolean hasInactiveNearbyStops() {
        return nearbyInactiveStopsWithHeaders != null && !nearbyInactiveStopsWithHeaders.isEmpty();
    }

    public boolean hasActiveNearbyStops() {
        return nearbyStopsWithHeaders != null && !nearbyStopsWithHeaders.isEmpty();
    }

    /**
     * Stops at the first stop whose predictions report any; with no stops it returns false.
     */
    public boolean hasPredictions() {
        if (allStopListItems == null) {
            return false;
        }

        for (StopListItem stopListItem : allStopListItems) {
            Predictions predictions = stopListItem.getPredictions();

            if (predictions != null && predictions.hasPredictions()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasRecentlySearchedStops() {
        return recentStopsListItem != null && !recentStopsListItem.isEmpty();
    }

    /**
     * The recent header is always placed first, so when that section exists it is row 0.
     */
    public int getIndexOfRecentStopsHeader() {
        return 0;
    }

    public int getAbsoluteStartIndexForFavs() {
        int indexFav = 0;

        if (recentStopsListItem != null && !recentStopsListItem.isEmpty()) {
            // The +1 counts the recent header; for example, 3 recent stops put the favourites
            // header at row 4.
            indexFav += recentStopsListItem.size() + 1;
        }

        Logg.d(TAG, "starting index for favourites: " + indexFav);
        return indexFav;
    }

    /**
     * The favourites header is the first row of its section, so it shares the start index.
     */
    public int getIndexOfFavHeader() {
        return getAbsoluteStartIndexForFavs();
    }

    /**
     * When collapsed, the rows are the header, then the nearby favourites, then the toggle. For
     * example, start 4 with 2 nearby favourites gives 4 + 2 + 1 = 7. When expanded it returns the
     * row right after all favourites.
     */
    public int getIndexOfFavToggle(boolean isExpanded) {
        int indexFav = 0;

        if (isExpanded) {
            // Expanded example: start 4, 2 nearby and 3 distant gives 4 + 2 + 3 + 1 = 10, that is
            // header 4, nearby 5–6, distant 7–9, toggle 10.
            indexFav += getAbsoluteStartIndexForFavs() + nearbyFavouritesListItems.size() + distantFavouritesListItems.size();
        } else {
            indexFav += getAbsoluteStartIndexForFavs() + nearbyFavouritesListItems.size();
        }

        // The +1 steps past the favourites header that sits at the start index.
        return indexFav + 1;
    }

    /**
     * The header sits at the start index and nearby favourites follow it, so start 4 with 2 nearby
     * gives row 6. With no nearby favourites this is the header row.
     */
    public int getIndexOfLastNearbyFavourite() {
        return getAbsoluteStartIndexForFavs() + nearbyFavouritesListItems.size();
    }
}
