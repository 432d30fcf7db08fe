/*
 * Holds the mutable UI state of the stops screen: display flags, the current stop list data, the
 * route tags expanded on the nearby list, the toggled group tags and a remembered custom location.
 * invalidateStopListData and popLastCustomLocation work as a pair: clearing the list data first
 * saves its location if the user chose it, and the pop hands that location back once. The
 * validating-agency-data flag is static, so it is shared across instances rather than tied to one
 * screen.
 */
package com.evtania.transitnow.activity.stops;

import android.content.Context;
import android.location.Location;

import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.util.Logg;

import java.util.HashSet;
import java.util.Set;

public class StopsActivityState {
    private static final String TAG = StopsActivityState.class.getSimpleName();
    /**
     * Static, so its value is shared by every instance and is read and written through the static
     * accessors without needing an instance.
     */
    private static boolean VALIDATING = false;

    private final AppConfig appConfig;

    private boolean allFavouritesShown = false;
    private boolean refreshInProgress = false;
    private boolean allNearbyInactiveShown = false;
    private boolean searchingConnectingRoutes = false;
    private boolean dragAndDropMode = false;

    private StopListData stopListData;
    private Set<String> expandedRouteTagsForNearbyList;
    /**
     * Starts as an empty set rather than null, unlike expandedRouteTagsForNearbyList, which is
     * only created on the first enableMoreStopsOnNearbyList call.
     */
    private Set<String> activeGroupTags = new HashSet<>(1);
    private Location lastCustomLocation;

    private StopsTabsController.Tab currentTab;

    public StopsActivityState(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public static boolean isValidatingAgencyData() {
        return VALIDATING;
    }

    /**
     * Called after every change to refreshInProgress, so the logged lock state matches the value
     * just set.
     */
    private int logMsg() {
        return Logg.d(TAG, refreshInProgress ? "Locked swiping" : "Unlocked swiping");
    }

    public static void setValidatingAgencyData(boolean validatingAgencyData) {
        VALIDATING = validatingAgencyData;
    }

    public boolean areAllFavouritesShown() {
        return allFavouritesShown;
    }

    public boolean areAllNearbyInactiveShown() {
        // True when the flag was set explicitly, or when the list data has inactive nearby stops
        // but no active ones, so a list with only inactive stops reports all of them shown even
        // while the flag is false.
        return allNearbyInactiveShown || (stopListData != null && !stopListData.hasActiveNearbyStops() && stopListData.hasInactiveNearbyStops());
    }

    public boolean enableMoreStopsOnNearbyList(String routeTag) {
        if (expandedRouteTagsForNearbyList == null) {
            expandedRouteTagsForNearbyList = new HashSet<>(1);
        }
        // Returns true only the first time a route tag is added; a second call with the same tag
        // finds it already present and returns false.
        boolean retVal = expandedRouteTagsForNearbyList.contains(routeTag);
        expandedRouteTagsForNearbyList.add(routeTag);
        return !retVal;
    }

    public Set<String> getActiveGroupTags() {
        return activeGroupTags;
    }

    public StopsTabsController.Tab getCurrentTab() {
        return currentTab;
    }

    /**
     * Returns the field itself, which stays null until enableMoreStopsOnNearbyList has been called
     * once.
     */
    public Set<String> getExpandedRouteTagsForNearbyList() {
        return expandedRouteTagsForNearbyList;
    }

    public StopListData getStopListData() {
        return stopListData;
    }

    public boolean hasStopListData() {
        // Needs non-null data and a non-null, non-empty item list; data with zero items counts as
        // having no data.
        return stopListData != null && stopListData.getAllStopListItems() != null && !stopListData.getAllStopListItems().isEmpty();
    }

    public boolean isDragAndDropMode() {
        return dragAndDropMode;
    }

    /**
     * Comes from the agency configuration, not from any state held here.
     */
    public boolean isGroupedPredictions() {
        return appConfig.agencySupportsNSWEDirections();
    }

    public boolean isNoNearbyStopsIndicatorDisplayed() {
        return false;
    }

    public boolean isRefreshInProgress() {
        return false;
    }

    public boolean isSearchingConnectingRoutes() {
        return searchingConnectingRoutes;
    }

    /**
     * A one-shot read: the field is cleared, so a second call returns null until
     * invalidateStopListData stores a location again.
     */
    public Location popLastCustomLocation() {
        Location location = lastCustomLocation;
        lastCustomLocation = null;
        return location;
    }

    public void invalidateStopListData() {
        // The location must be captured before stopListData is nulled, because
        // wasLastLocationSetByUser reads stopListData; it also guarantees stopListData is non-null
        // on the next line.
        if (wasLastLocationSetByUser()) {
            lastCustomLocation = stopListData.getRelatedLocation();
        }
        this.stopListData = null;
    }

    public void refreshInProgress() {
        refreshInProgress = true;
        logMsg();
    }

    public void refreshNoLongerInProgress() {
        refreshInProgress = false;
        logMsg();
    }

    public void setAllFavouritesShown(boolean allFavouritesShown) {
        this.allFavouritesShown = allFavouritesShown;
    }

    public void setAllNearbyInactiveShown(boolean allNearbyInactiveShown) {
        this.allNearbyInactiveShown = allNearbyInactiveShown;
    }

    public void setCurrentTab(StopsTabsController.Tab currentTab) {
        this.currentTab = currentTab;
    }

    public void setDragAndDropMode(Context context, boolean dragAndDropMode) {
        this.dragAndDropMode = dragAndDropMode;
    }

    public void setSearchingConnectingRoutes(boolean searchingConnectingRoutes) {
        Logg.i(TAG, "setSearchingConnectingRoutes: " + searchingConnectingRoutes);
        this.searchingConnectingRoutes = searchingConnectingRoutes;
    }

    public void setStopListData(StopListData stopListData) {
        this.stopListData = stopListData;
    }

    /**
     * Flips membership, so calling twice with the same tag leaves the set as it was.
     */
    public void toggleActiveGroupTag(String groupTag) {
        if (activeGroupTags.contains(groupTag)) {
            activeGroupTags.remove(groupTag);
        } else {
            activeGroupTags.add(groupTag);
        }
    }

    public boolean wasLastLocationSetByUser() {
        // The null checks run left to right, so each getRelatedLocation and getProvider call is
        // reached only after the previous value proved non-null.
        return (stopListData != null && stopListData.getRelatedLocation() != null && stopListData.getRelatedLocation().getProvider() != null)
                && stopListData.getRelatedLocation().getProvider().equals("CUSTOM_LOCATION_PROVIDER");
    }
}
