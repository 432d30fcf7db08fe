/*
 * Builds the data behind the stop list by gathering recent, nearby and favourite stops from the
 * local transit store. It asks for predictions for all of those stops in one multi-stop request,
 * then turns the results into list items and section headers. The public fetch opens a local API,
 * runs getStopListData up to five times, and after a NextbusInvalidRouteException tries recovery
 * steps chosen by remote config before retrying. getStopListData fills one MultiPredictionRequest
 * per attempt, requests predictions, and hands everything to convertAllStopListData, which numbers
 * every item in order across the sections. Results and the pruned active group tags are written
 * into the shared StopsActivityState, and two instance flags carry state from one fetch to the
 * next.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import android.content.Context;
import android.location.Location;
import android.util.TimingLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.metrics.Trace;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.FavSettingsListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.NoNearbyStopsHeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ToggleExpandListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.perf.Performance;
import com.evtania.transitnow.location.NearbyStopsFinder;
import com.evtania.transitnow.location.UserGeocoder;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.RouteConfigUtil;
import com.evtania.transitnow.nextbusdata.parser.ProblematicRoute;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersistException;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersister;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.wearcommunication.dto.DTOConverter;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.DirectionDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import dagger.Lazy;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches nearby stop data that can be used to fill out the stop list.
 */
public class StopListDataFetcher {

    private static final String TAG = "StopListDataFetcher";
    @NonNull
    private final NearbyStopsFinder nearbyStopsFinder;
    @NonNull
    private final NextbusRemoteAPI nextbusRemoteAPI;
    @NonNull
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    @NonNull
    private final RemoteAppConfig remoteAppConfig;
    @NonNull
    private final AppConfig appConfig;
    @NonNull
    private final FavouritesManager favouritesManager;
    @NonNull
    private final StopsActivityState stopsActivityState;
    @NonNull
    private final Context context;
    @NonNull
    private final DTOConverter dtoConverter;
    @NonNull
    private final NextbusPersister nextbusPersister;
    @NonNull
    private final RecentStopsManager recentStopsManager;
    @NonNull
    private final UserGeocoder userGeocoder;
    /**
     * Read once from AppConfig at construction and passed to RouteConfigUtil whenever a route
     * title is formatted for display.
     */
    private final boolean isMBTA;
    @NonNull
    private final Lazy<AgencyDataValidatorRealmImpl> agencyDataValidatorRealmImpl;
    /**
     * When true, convertNearby puts every nearby stop in the main nearby list even when its route
     * has no prediction, so nothing lands in the inactive section.
     */
    private final boolean alwaysShowInactive;

    private static final boolean GROUP_NEARBY_TITLE_ENABLED = true;
    /**
     * Limits the getStopListData attempts in the retry loop; only the first failed attempt also
     * runs the remote-config recovery strategies.
     */
    private static final int MAX_ATTEMPTS_TO_FIX_STOPS = 5;
    /**
     * Set after a failed attempt and cleared on the next success, which also logs a recovery
     * event; it lives on the instance, so a failure in one fetch is still counted when a later
     * fetch succeeds.
     */
    private boolean multiPredictionsErrorOccurred = false;
    /**
     * Updated only when predictions are actually requested, from whether the response body reports
     * itself as cached; convertAllStopListData copies its current value into the StopListData.
     */
    private boolean cachedPredictions;
    private static final int MAX_STOPS_PER_GROUP = 1;


    public StopListDataFetcher(@NonNull NearbyStopsFinder nearbyStopsFinder,
                               @NonNull NextbusRemoteAPI nextbusRemoteAPI,
                               @NonNull NextbusLocalAPIFactory nextbusLocalAPIFactory,
                               @NonNull AppConfig appConfig,
                               @NonNull FavouritesManager favouritesManager,
                               @NonNull RecentStopsManager recentStopsManager,
                               @NonNull StopsActivityState stopsActivityState,
                               @NonNull Context context,
                               @NonNull DTOConverter dtoConverter,
                               @NonNull NextbusPersister nextbusPersister,
                               @NonNull UserGeocoder userGeocoder,
                               @NonNull Lazy<AgencyDataValidatorRealmImpl> agencyDataValidatorRealmImpl,
                               @NonNull RemoteAppConfig remoteAppConfig) {
        this.nearbyStopsFinder = nearbyStopsFinder;
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.favouritesManager = favouritesManager;
        this.recentStopsManager = recentStopsManager;
        this.stopsActivityState = stopsActivityState;
        this.context = context;
        this.dtoConverter = dtoConverter;
        this.nextbusPersister = nextbusPersister;
        this.userGeocoder = userGeocoder;
        this.isMBTA = appConfig.isAgencyMBTA();
        this.agencyDataValidatorRealmImpl = agencyDataValidatorRealmImpl;
        this.remoteAppConfig = remoteAppConfig;
        // All four must hold: the agency is TTC, remote config reports the Nextbus feed as dark,
        // the allowed number of TTC multi-request predictions is above zero, and backup TTC
        // predictions are enabled.
        this.alwaysShowInactive = appConfig.isAgencyTTC() && remoteAppConfig.isNextbusDark()
                && remoteAppConfig.getMaxTTCPredictionsMultiRequest() > 0 && remoteAppConfig.isBackupTTCPredictionsEnabled();
    }

    /**
     * Adds one route/stop pair per stop to the shared request; stops flagged as non-realm are left
     * out, so their list items end up with null predictions unless another stop has the same id.
     */
    private void addToPredictionRequest(@NonNull List<Stop> stops,
                                        @NonNull MultiPredictionRequest predictionRequest) {
        for (Stop stop : stops) {
            if (stop.isNonRealmStop()) {
                continue;
            }
            predictionRequest.addPredictionRequest(stop.getRoute().getTag(),
                    stop.getTag(),
                    stop.getStopId());
        }
    }

    /**
     * Walks route to direction to stop lists and adds every stop without a non-realm check, unlike
     * the list overload; duplicates are passed straight to the request object.
     */
    private void addToPredictionRequest(@NonNull Map<Route, Map<String, List<Stop>>> allNearbyStops,
                                        @NonNull MultiPredictionRequest predictionRequest) {
        for (Map<String, List<Stop>> directionStopsMap : allNearbyStops.values()) {
            for (List<Stop> stops : directionStopsMap.values()) {
                for (Stop stop : stops) {
                    predictionRequest.addPredictionRequest(stop.getRoute().getTag(),
                            stop.getTag(),
                            stop.getStopId());
                }
            }
        }
    }

    /**
     * Acts only when the problem names a specific stop, removing it from recent stops and turning
     * its favourite off. toggleFavourite is called only after isFavourite is true, so here it
     * always means removal.
     */
    private void cleanseRecentAndFavs(@NonNull ProblematicRoute pr) {
        if (pr.getStopTag() != null) {
            if (recentStopsManager.removeRecentStop(pr.getRouteTag(), pr.getStopTag())) {
                CrashReporter.log(TAG, "Removing recent stop that might be causing an error");
            }
            if (favouritesManager.isFavourite(pr.getRouteTag(), pr.getStopTag())) {
                favouritesManager.toggleFavourite(pr.getRouteTag(), pr.getStopTag());
                CrashReporter.log(TAG, "Removing favourite that might be causing an error");
                GoogleAnalyticsHelper.trackEvent("multipred_remove_fav", pr.getRouteTag()
                        + " " + pr.getStopTag());
            }
        }
    }

    /**
     * Creates the fixed header items first, then fills the favourite, recent and nearby sections,
     * so item ids stay unique across the whole list. In FAVOURITES state ids 0 to 6 go to the
     * settings item and headers, and the first favourite gets 7; in NEARBY state the settings item
     * is null and the first favourite gets 6.
     */
    private StopListData convertAllStopListData(@NonNull TimingLogger timings,
                                                @Nullable Map<Route, Map<String, List<Stop>>> allNearbyStops,
                                                @Nullable List<Stop> favouritesStops,
                                                @Nullable List<Stop> recentStops,
                                                @Nullable Location relatedLocation,
                                                @Nullable Map<String, Predictions> realmStopIdPredictionMap,
                                                boolean skipPredictions,
                                                @NonNull StopListState stopListState) {
        long nextItemId = 0;
        // A null or empty prediction map marks the inactive nearby section as shown, and that
        // later forces isNoNearbyShown to true below.
        if (realmStopIdPredictionMap == null || realmStopIdPredictionMap.isEmpty()) {
            stopsActivityState.setAllNearbyInactiveShown(true);
        }
        // The favourites settings row exists only in FAVOURITES state and takes id 0 when present.
        FavSettingsListItem favSettingsListItem =
                stopListState == StopListState.FAVOURITES ? new FavSettingsListItem(nextItemId++) : null;
        HeaderListItem favHeader = new HeaderListItem(nextItemId++, null,
                getFavouritesHeader(stopListState), HeaderListItem.Type.TOGGLE_STOP_LIST_STATE);
        // The last argument is true only in NEARBY state; the helper message flag on this item is
        // set after the favourites are converted.
        ToggleExpandListItem favToggleExpandListItem = new ToggleExpandListItem(nextItemId++,
                stopsActivityState.areAllFavouritesShown(), ToggleExpandListItem.CollapsibleType.FAVOURITE,
                stopListState == StopListState.NEARBY);
        HeaderListItem nearbyHeader = new HeaderListItem(nextItemId++, null,
                context.getString(R.string.nearby_stops_header), HeaderListItem.Type.NEARBY_ROUTE);
        List<StopListItem> nearbyFavouritesWithPred = new ArrayList<>();
        List<StopListItem> otherFavouritesWithPred = new ArrayList<>();
        HeaderListItem recentStopsHeader =
                new HeaderListItem(nextItemId++, null,
                        context.getString(R.string.txt_recent_stops_header),
                        HeaderListItem.Type.RECENT);
        List<StopListItem> recentStopsWithPred = new ArrayList<>();
        NoNearbyStopsHeaderListItem noNearbyStopsHeaderListItem =
                new NoNearbyStopsHeaderListItem(nextItemId++,
                        stopListState == StopListState.NEARBY);
        List<ListItem> nearbyStopsWithPred = new ArrayList<>();
        HeaderListItem inactiveStopsHeader =
                new HeaderListItem(nextItemId++, null,
                        context.getString(R.string.txt_inactive_header_collapsed),
                        HeaderListItem.Type.INACTIVE);
        List<ListItem> inactiveStopsWithPred = new ArrayList<>();

        // Captured before conversion and passed to StopListData unchanged.
        boolean favsShown = stopsActivityState.areAllFavouritesShown();

        //
        // Generating info for each header, toggle-view, etc.
        //

        Set<String> stopIds = generateSetOfStopIdsThatAreNearby(allNearbyStops);
        timings.addSplit("generateSetOfStopIdsThatAreNearby");
        // nextItemId is passed by value, so the helper numbers its own items and this method
        // advances past them afterwards.
        convertFavourites(realmStopIdPredictionMap, favouritesStops, nextItemId, relatedLocation,
                nearbyFavouritesWithPred, otherFavouritesWithPred, stopIds, stopListState);
        // For example, starting at 7 with two nearby favourites and one other, the items get 7, 8
        // and 9, and nextItemId becomes 10.
        nextItemId += nearbyFavouritesWithPred.size() + otherFavouritesWithPred.size();
        timings.addSplit("convertAndAddFavouritePredictionsToStopListItems");
        // Recent stops are numbered right after the favourites, using the advanced counter.
        convertRecentStops(realmStopIdPredictionMap, recentStops, nextItemId, recentStopsWithPred);
        nextItemId += recentStopsWithPred.size();
        timings.addSplit("convertAndAddFavouritePredictionsToStopListItems");
        convertNearby(realmStopIdPredictionMap, allNearbyStops, nextItemId, nearbyStopsWithPred, inactiveStopsWithPred);
        // convertNearby also inserts route header items into both lists, and they are counted here
        // through the list sizes, so the inactive toggle below gets an id no item has used.
        nextItemId += nearbyStopsWithPred.size() + inactiveStopsWithPred.size();
        timings.addSplit("convertAndAddNearbyPredictionsToStopListItems");

        //
        // Setting needed properties on certain header items
        //

        favToggleExpandListItem.setHelperMsgDisplayed(nearbyFavouritesWithPred.isEmpty() && !stopsActivityState.areAllFavouritesShown());
        // The inactive section is expanded when the state flag is set, which includes the
        // empty-predictions case above, or when no nearby stop has predictions but some inactive
        // ones exist.
        boolean isNoNearbyShown = stopsActivityState.areAllNearbyInactiveShown()
                || (nearbyStopsWithPred.isEmpty() && !inactiveStopsWithPred.isEmpty());
        ToggleExpandListItem toggleExpandListItem =
                new ToggleExpandListItem(nextItemId++, isNoNearbyShown,
                        ToggleExpandListItem.CollapsibleType.INACTIVE);

        //
        // The original stop list and the one nearby favourites have all of their data now.
        //

        return new StopListData(
                nearbyHeader,
                recentStopsHeader,
                recentStopsWithPred,
                favsShown,
                isNoNearbyShown,
                favHeader,
                nearbyFavouritesWithPred,
                otherFavouritesWithPred,
                favToggleExpandListItem,
                noNearbyStopsHeaderListItem,
                nearbyStopsWithPred,
                inactiveStopsHeader,
                toggleExpandListItem,
                inactiveStopsWithPred,
                relatedLocation,
                favSettingsListItem,
                cachedPredictions,
                skipPredictions);
    }

    /**
     * Splits favourites into nearby and other lists; a favourite counts as nearby only in NEARBY
     * state and when isFavouriteNearby agrees. Predictions are looked up by stop id, and a missing
     * entry gives a null prediction on the item.
     */
    private void convertFavourites(@NonNull Map<String, Predictions> realmStopIDPredictionMap,
                                   @Nullable List<Stop> apiObjects,
                                   long nextItemId,
                                   @Nullable Location relatedLocation,
                                   @NonNull List<StopListItem> nearbyFavouriteItems,
                                   @NonNull List<StopListItem> otherFavouriteItems,
                                   @NonNull Set<String> stopIdsNearby,
                                   @NonNull StopListState stopListState) {
        // A null favourites list adds nothing and leaves the caller's counter unchanged.
        if (apiObjects != null) {
            long currentItemId = nextItemId;
            for (Stop apiObject : apiObjects) {
                StopDTO stopDTO = dtoConverter.createStopDTO(apiObject);
                DirectionDTO directionDTO = getDirectionDTO(apiObject);
                Predictions predictions = realmStopIDPredictionMap.get(apiObject.getId());
                String routeTitle = RouteConfigUtil.getRouteTitleForDisplay(apiObject.getRoute(), isMBTA);
                // In FAVOURITES state this is false for every stop, so all favourites go to the
                // other list and no distance check runs.
                boolean isNearby = stopListState == StopListState.NEARBY && isFavouriteNearby(relatedLocation, apiObject, stopIdsNearby);
                if (isNearby) {
                    nearbyFavouriteItems.add(new StopListItem(predictions, currentItemId++,
                            StopListItem.Category.FAVOURITE, isNearby, stopDTO,
                            apiObject.getId(), directionDTO, apiObject.getLabel(), apiObject.getBranches(),
                            apiObject.getGroupTag(), routeTitle, apiObject.isNonRealmStop()));
                } else {
                    otherFavouriteItems.add(new StopListItem(predictions, currentItemId++,
                            StopListItem.Category.FAVOURITE, false, stopDTO, apiObject.getId(),
                            directionDTO, apiObject.getLabel(), apiObject.getBranches(),
                            apiObject.getGroupTag(), routeTitle, apiObject.isNonRealmStop()));
                }
            }
        }
    }

    /**
     * Groups nearby stops by route. Each route's stops go entirely to the active list or entirely
     * to the inactive list, based on whether any direction of that route has a prediction, and a
     * route header is then inserted in front of the stops just added.
     */
    private void convertNearby(@NonNull Map<String, Predictions> realmStopIDPredictionMap,
                               @Nullable Map<Route, Map<String, List<Stop>>> allNearbyStops,
                               long nextItemId,
                               @NonNull List<ListItem> stopListItems,
                               @NonNull List<ListItem> outOfDirectionItems) {
        //
        // Add nearby stops
        //

        if (allNearbyStops != null) {
            Set<Route> routes = allNearbyStops.keySet();
            if (routes != null) {
                long currentItemId = nextItemId;

                //
                // Decide which header slot the route title is placed in.
                //

                boolean titleAsGroup = appConfig.isRetroStopList() || !appConfig.isAgencyTTC();

                //
                // Process all nearby stops
                //

                for (Route route : routes) {
                    // Each route key is expected to map to a non-null direction map, since it is
                    // iterated without a check.
                    Map<String, List<Stop>> stopMap = allNearbyStops.get(route);

                    //
                    //  Regarding stops, first find stop group header info..
                    // and then add all StopListItems.
                    //

                    boolean hasAtleastOnePred = hasAtleastOnePredictionForAllDirections(realmStopIDPredictionMap, stopMap);

                    // These counters record how many items this route added to each list, which
                    // later gives the header's insertion index.
                    int addedToStopList = 0;
                    int addedToInactive = 0;
                    for (String branch : stopMap.keySet()) {
                        for (Stop stop : stopMap.get(branch)) {
                            Predictions predictions =
                                    realmStopIDPredictionMap.get(stop.getId());
                            StopDTO stopDTO = dtoConverter.createStopDTO(stop);
                            DirectionDTO directionDTO = getDirectionDTO(stop);
                            String routeTitle = RouteConfigUtil.getRouteTitleForDisplay(stop.getRoute(), isMBTA);
                            StopListItem item = new StopListItem(predictions, currentItemId++,
                                    StopListItem.Category.NEARBY, hasAtleastOnePred, stopDTO, stop.getId(),
                                    directionDTO, stop.getLabel(), stop.getBranches(), stop.getGroupTag(), routeTitle, stop.isNonRealmStop());
                            // Every stop of the route shares the same hasAtleastOnePred result, so
                            // a route is never split between the two lists.
                            if (alwaysShowInactive || hasAtleastOnePred) {
                                stopListItems.add(item);
                                addedToStopList++;
                            } else {
                                outOfDirectionItems.add(item);
                                addedToInactive++;
                            }
                        }
                    }

                    //
                    // Add header if items were added for this route.
                    //

                    String tag = route.getTag();
                    // Uses the short title unless it is null or whitespace, then falls back to the
                    // full title.
                    String title = StringUtils.isBlank(route.getShortTitle()) ? route.getTitle() : route.getShortTitle();
                    if (addedToStopList > 0) {
                        // For example, if the list had 4 items and this route added 2, the size is
                        // 6 and the header goes in at 6 - 2 = 4, just before the route's stops.
                        // Its id comes after theirs, so ids do not follow display order.
                        int index = stopListItems.size() - addedToStopList;
                        stopListItems.add(index, titleAsGroup ? new HeaderListItem(currentItemId++, title,
                                null, HeaderListItem.Type.NEARBY_ROUTE, tag) : new HeaderListItem(currentItemId++, null,
                                title, HeaderListItem.Type.NEARBY_ROUTE, tag));
                    }
                    if (addedToInactive > 0) {
                        // Same insertion rule as above, applied to the inactive list.
                        int index = outOfDirectionItems.size() - addedToInactive;
                        outOfDirectionItems.add(index, titleAsGroup ? new HeaderListItem(currentItemId++, title,
                                null, HeaderListItem.Type.NEARBY_ROUTE, tag) : new HeaderListItem(currentItemId++, null,
                                title, HeaderListItem.Type.NEARBY_ROUTE, tag));
                    }
                }
            }
        }
    }

    /**
     * Converts recent stops in their given order; each item gets the RECENT category and a fixed
     * true for the flag that favourites use for nearness.
     */
    private void convertRecentStops(@NonNull Map<String, Predictions> realmStopIDPredictionMap,
                                    @Nullable List<Stop> apiObjects,
                                    long nextItemId,
                                    @NonNull List<StopListItem> stopListItems) {
        if (apiObjects != null) {
            long currentItemId = nextItemId;
            for (Stop apiObject : apiObjects) {
                StopDTO stopDTO = dtoConverter.createStopDTO(apiObject);
                DirectionDTO directionDTO = getDirectionDTO(apiObject);
                Predictions predictions = realmStopIDPredictionMap.get(apiObject.getId());
                String routeTitle = RouteConfigUtil.getRouteTitleForDisplay(apiObject.getRoute(), isMBTA);
                stopListItems.add(new StopListItem(predictions, currentItemId++,
                        StopListItem.Category.RECENT, true, stopDTO, apiObject.getId(),
                        directionDTO, apiObject.getLabel(), apiObject.getBranches(), apiObject.getGroupTag(),
                        routeTitle, apiObject.isNonRealmStop()));
            }
        }
    }

    /**
     * Returns the distinct non-null group tags of the favourites in first-seen order. It returns
     * null, not an empty set, when the list is null or no stop has a tag, and
     * removeAnyStaleGroupTags treats that null as "clear all active tags".
     */
    private Set<String> generateFavouriteGroupTags(List<Stop> realmStopList) {
        if (realmStopList == null) {
            return null;
        }

        Set<String> groupTags = null;
        for (Stop stop : realmStopList) {
            if (stop.getGroupTag() != null) {
                if (groupTags == null) {
                    groupTags = new LinkedHashSet<>(realmStopList.size());
                }
                groupTags.add(stop.getGroupTag());
            }
        }
        return groupTags;
    }

    /**
     * Collects the id of every stop in every direction of every nearby route, so a favourite can
     * still count as nearby when it is not within the 1 km check. A null map gives an empty set.
     */
    private Set<String> generateSetOfStopIdsThatAreNearby(@Nullable Map<Route, Map<String, List<Stop>>> allNearbyStops) {
        Set<String> stopIdsThatAreNearby = new HashSet<>();
        if (allNearbyStops != null) {
            for (Route route : allNearbyStops.keySet()) {
                Map<String, List<Stop>> stopMap = allNearbyStops.get(route);
                for (String branch : stopMap.keySet()) {
                    for (Stop stop : stopMap.get(branch)) {
                        stopIdsThatAreNearby.add(stop.getId());
                    }
                }
            }
        }
        return stopIdsThatAreNearby;
    }

    /**
     * Returns null and logs a warning when the stop has no directions; otherwise it converts the
     * direction chosen by getDirectionForUi.
     */
    @Nullable
    private DirectionDTO getDirectionDTO(Stop stop) {
        DirectionDTO directionDTO;
        Direction direction = getDirectionForUi(stop);
        if (direction != null) {
            directionDTO = dtoConverter.createDirectionDTO(direction);
        } else {
            directionDTO = null;
            Logg.w(TAG, stop.getId() + " (stop) has no directions!");
        }
        return directionDTO;
    }

    /**
     * Picks the first direction whose useForUI string parses as true and whose title is not blank
     * and not the literal text "null"; otherwise it falls back to the first direction. For
     * example, with [A useForUI "false", B useForUI "TRUE" titled "North"] it returns B; if B's
     * title were "null" it would return A.
     */
    private Direction getDirectionForUi(Stop stop) {
        RealmList<Direction> directions = stop.getDirections();
        if (directions != null && !directions.isEmpty()) {
            Direction fallback = stop.getDirections().get(0);
            for (Direction direction : directions) {
                if (Boolean.parseBoolean(direction.getUseForUI()) &&
                        StringUtils.isNotBlank(direction.getTitle())
                        && !"null".equalsIgnoreCase(direction.getTitle())) {
                    return direction;
                }
            }
            return fallback;
        } else {
            return null;
        }
    }

    private List<Stop> getFavourites(@NonNull TimingLogger timings,
                                    @Nullable Location relatedLocation,
                                    @NonNull NextbusLocalAPI nextbusAPI,
                                    @NonNull StopListState stopListState) {
        List<Stop> favourites;
        // In FAVOURITES state, or with no location, favourites come in configured sort order; in
        // NEARBY state with a location they are retrieved by location.
        boolean tryUsingState = stopListState != StopListState.FAVOURITES && relatedLocation != null;
        if (!tryUsingState) {
            favourites = favouritesManager.retrieveFavouriteStopsSortedByConfig(relatedLocation,
                    nextbusAPI);
        } else {
            favourites = favouritesManager.retrieveFavouriteStopsByLocation(relatedLocation, nextbusAPI);
        }
        timings.addSplit("retrieveFavouriteStopsByLastLocation");
        return favourites;
    }

    /**
     * In FAVOURITES state the header shows the expanded description, or a filtered title when any
     * group tag is active. In NEARBY state it follows the expand state of the favourites section.
     */
    private String getFavouritesHeader(StopListState stopListState) {
        String description;
        if (stopListState == StopListState.FAVOURITES) {
            if (stopsActivityState.getActiveGroupTags().isEmpty()) {
                description =
                        ToggleExpandListItem.CollapsibleType.FAVOURITE.getExpandedDescription();
            } else {
                description = context.getString(R.string.favourites_header_title_filtered_by_group_tag);
            }
        } else {
            description = stopsActivityState.areAllFavouritesShown() ?
                    ToggleExpandListItem.CollapsibleType.FAVOURITE.getExpandedDescription()
                    : ToggleExpandListItem.CollapsibleType.FAVOURITE.getCollapsedDescription();
        }
        return description;
    }

    /**
     * Returns null when finding nearby stops throws a NextbusAPIException, and the nearby section
     * is then built empty instead of failing the fetch.
     */
    @Nullable
    private Map<Route, Map<String, List<Stop>>> getNearbyRoutes(@NonNull TimingLogger timings,
                                                                @Nullable Location relatedLocation,
                                                                @NonNull NextbusLocalAPI nextbusAPI) {
        Map<Route, Map<String, List<Stop>>> allConvertedNearbyStops = null;
        try {
            List<Stop> apiNearbyStops = nearbyStopsFinder.findNearbyStops(relatedLocation, nextbusAPI);
            timings.addSplit("findNearbyStopsByLastLocation");
            allConvertedNearbyStops = nearbyStopsFinder.filterAndGroupInOrderStopsByRouteAndDirection(apiNearbyStops, 1);
            timings.addSplit("filterStopsByRouteAndDirection");
        } catch (NextbusAPIException e) {
            Logg.e(TAG, "NextbusAPIException in trying to find nearby stops by last location");
        }
        return allConvertedNearbyStops;
    }

    /**
     * Runs one full pass: pick the list state, add recent, nearby and favourite stops to a single
     * prediction request, request predictions unless skipped, convert to list data, store it in
     * the activity state, then add the group tags and geocoded address. It throws
     * NextbusInvalidRouteException from the prediction request so the caller can run recovery and
     * retry.
     */
    @Nullable
    private StopListData getStopListData(@Nullable Location relatedLocation,
                                         @NonNull NextbusLocalAPI nextbusLocalAPI,
                                         Boolean requestedActiveStopListIsFavourite,
                                         boolean keepUnmatchedFavourites,
                                         boolean skipPredictions) throws NextbusInvalidRouteException {
        long beginMillis = System.currentTimeMillis();
        String agencyTag = appConfig.getAgencyTag();

        //
        // Start timing
        //

        TimingLogger timings = getTimingLogger();

        // Create a single multi-request object
        MultiPredictionRequest predictionRequest = new MultiPredictionRequest();
        //
        // Retrieve the stored stop list state, unless a state was requested.
        //

        StopListState storeStoredStopListState = appConfig.getStopListState();
        // The Boolean has three states: true forces FAVOURITES, false forces NEARBY, and null uses
        // the state stored in AppConfig.
        StopListState stopListState = requestedActiveStopListIsFavourite != null
                ? requestedActiveStopListIsFavourite ? StopListState.FAVOURITES : StopListState.NEARBY
                : storeStoredStopListState;

        //
        // Collect recent, nearby and favourite stops into the prediction request.
        //

        List<Stop> recentStops = recentStopsManager.retrieveRecentStops(nextbusLocalAPI);
        // Recent stops are requested in both list states.
        if (recentStops != null) {
            addToPredictionRequest(recentStops, predictionRequest);
        }
        timings.addSplit("getRecentStops");
        Map<Route, Map<String, List<Stop>>> nearbyRoutes = null;
        // Nearby stops are looked up only in NEARBY state, so in FAVOURITES state the nearby
        // sections are built from a null map.
        if (stopListState == StopListState.NEARBY) {
            nearbyRoutes = getNearbyRoutes(timings, relatedLocation, nextbusLocalAPI);
        }
        if (nearbyRoutes != null) {
            addToPredictionRequest(nearbyRoutes, predictionRequest);
        }
        // Favourites are loaded in both states; the list state only changes how they are retrieved
        // and sorted.
        List<Stop> favourites = getFavourites(timings, relatedLocation, nextbusLocalAPI, stopListState);
        Set<String> allGroupTags = null;
        if (favourites != null && !favourites.isEmpty()) {
            addToPredictionRequest(favourites, predictionRequest);
            allGroupTags = generateFavouriteGroupTags(favourites);

            // Clean up group tags
            Set<String> activeGroupTags = removeAnyStaleGroupTags(allGroupTags);
            // Filtering to the active group tags happens only in FAVOURITES state, when some tag
            // is active and the caller did not ask to keep unmatched stops. The prediction request
            // already includes the removed stops, because they were added above.
            if (!keepUnmatchedFavourites && !activeGroupTags.isEmpty()
                    && stopListState == StopListState.FAVOURITES) {
                removeUnmatchedFavouriteStops(favourites, activeGroupTags);
            }
        }

        //
        // Request predictions and then order it all.
        //

        Map<String, Predictions> realmStopIdPredictionMap = skipPredictions ? new HashMap<>() :
                requestPredictions(agencyTag, timings, predictionRequest);


        //
        // Setup stop list data for display, handles header configurations,
        // what orders of stops, etc.
        //

        StopListData stopListData = convertAllStopListData(timings, nearbyRoutes, favourites, recentStops,
                relatedLocation, realmStopIdPredictionMap, skipPredictions, stopListState);
        // The new data is stored in the activity state before the group tags and address are set
        // on it, so those setters change the stored object.
        stopsActivityState.setStopListData(stopListData);
        stopListData.setAllFavouriteGroupTags(allGroupTags);
        String streetAddressOfUserLocation = null;
        if (relatedLocation != null) {
            // Only a location from the provider named "CUSTOM_LOCATION_PROVIDER" is
            // reverse-geocoded into a street address; any other location leaves the address null.
            if (relatedLocation.getProvider().equals("CUSTOM_LOCATION_PROVIDER")) {
                streetAddressOfUserLocation = userGeocoder.getStreetAddress(stopListData.getRelatedLocation().getLatitude(), stopListData.getRelatedLocation().getLongitude());
            }
            timings.addSplit("Geocode location");
        }
        stopListData.setAddressOfLocation(streetAddressOfUserLocation);

        // Stop timing
        timings.dumpToLog();

        // Logs the wall-clock time of this pass, separate from the splits collected by the
        // TimingLogger.
        Logg.i("NearbyStopsFinder", "Fetched stop list data in (ms) "
                + (System.currentTimeMillis() - beginMillis));
        return stopListData;
    }

    /**
     * A new logger is made for each pass; Android's TimingLogger records splits only when verbose
     * logging is enabled for its tag.
     */
    private TimingLogger getTimingLogger() {
        return new TimingLogger("NearbyStopsFinder", "StopCollector");
    }

    /**
     * Returns true at the first stop that has a prediction entry reporting predictions; an empty
     * list or no matches gives false.
     */
    private boolean hasAtleastOnePrediction(@NonNull Map<String, Predictions> realmStopIdPredictionMap,
                                            List<Stop> stops) {
        for (Stop stop : stops) {
            Predictions predictions = realmStopIdPredictionMap.get(stop.getId());
            if (predictions != null && predictions.hasPredictions()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this returns true as soon as any one direction's stop list has a
     * prediction, and false for an empty map.
     */
    private boolean hasAtleastOnePredictionForAllDirections(@NonNull Map<String, Predictions> realmStopIdPredictionMap,
                                                            Map<String, List<Stop>> stopMap) {
        boolean hasAtleastOnePred = false;
        for (String branch : stopMap.keySet()) {
            List<Stop> stops = stopMap.get(branch);
            hasAtleastOnePred = hasAtleastOnePrediction(realmStopIdPredictionMap, stops);
            if (hasAtleastOnePred) {
                break;
            }
        }
        return hasAtleastOnePred;
    }

    private boolean isFavouriteNearby(@Nullable Location relatedLocation, Stop stop, Set<String> stopIdsThatAreNearby) {
        // The 1 km radius check runs first, and the set of nearby stop ids is only consulted when
        // it fails.
        boolean isNearby = nearbyStopsFinder.isStopNearby1KMRadius(stop, relatedLocation);
        if (!isNearby) {
            String stopId = stop.getId();
            isNearby = stopIdsThatAreNearby.contains(stopId);
            if (isNearby) {
                Logg.d(TAG, stopId + " was not within 1km, but it matched one of the nearby stops.");
            }
        }
        return isNearby;
    }

    /**
     * Re-persists one route's config, passing false as the third argument, and logs a failure
     * instead of throwing, so the callers' loops go on to the remaining routes.
     */
    private void persistRouteConfigSafely(ProblematicRoute problematicRoute) {
        try {
            CrashReporter.log(TAG, "Persisting: agencyTag: " + problematicRoute.getAgencyTag()
                    + " routeTag: " + problematicRoute.getRouteTag());
            nextbusPersister.persistRouteConfig(problematicRoute.getAgencyTag(),
                    problematicRoute.getRouteTag(), false);
        } catch (NextbusPersistException e) {
            CrashReporter.log(TAG, "Failed to persist route config for " + problematicRoute.getAgencyTag()
                    + problematicRoute.getRouteTag());
        }
    }

    /**
     * Changes the active tag set held by StopsActivityState in place and returns that same set.
     * For example, active {A, B} and favourite tags {B, C} leave {B}; a null tag set clears it.
     */
    private Set<String> removeAnyStaleGroupTags(Set<String> allGroupTags) {
        Set<String> activeGroupTags = stopsActivityState.getActiveGroupTags();
        if (allGroupTags == null) {
            activeGroupTags.clear();
        } else {
            activeGroupTags.retainAll(allGroupTags);
        }
        return activeGroupTags;
    }

    /**
     * Removes, in place through the iterator, each favourite whose group tag is null or not among
     * the given tags.
     */
    private void removeUnmatchedFavouriteStops(List<Stop> favourites, Set<String> groupTags) {
        Iterator<Stop> iterator = favourites.iterator();
        while (iterator.hasNext()) {
            Stop stopToCheck = iterator.next();
            if (stopToCheck.getGroupTag() == null || !groupTags.contains(stopToCheck.getGroupTag())) {
                iterator.remove();
            }
        }
    }

    /*
     * Throws if something goes horribly wrong with the agency's data. Not for request failures.
     */
    @Nullable
    private BodyPredictions requestPredictions(@NonNull TimingLogger timings,
                                               @NonNull MultiPredictionRequest predictionRequest)
            throws NextbusInvalidRouteException {
        // Invalid-route errors are rethrown so the retry loop can fix data and try again. Any
        // other failure is logged and yields null, which may also start listening for realtime
        // remote config updates.
        BodyPredictions bodyPredictions = null;
        try {
            bodyPredictions = nextbusRemoteAPI.getBodyPredictions(appConfig.getAgencyTag(),
                    predictionRequest, true);
            timings.addSplit("requestPredictions");
        } catch (NextbusInvalidRouteException e) {
            throw e;
        } catch (Exception e) {
            if (remoteAppConfig.isRealtimeRemoteConfigOnNextbusErrorOnly()
                    || remoteAppConfig.isRealtimeRemoteConfigAlwaysEnabled()) {
                remoteAppConfig.listenToRealtimeUpdates(null);
            }
            Logg.e(TAG, "NextbusAPIException in trying to request predictions for a bunch of nearby stops");
        }
        return bodyPredictions;
    }

    /*
     * Throws if something goes horribly wrong with the agency's data. Not for request failures.
     */
    @Nullable
    private Map<String, Predictions> requestPredictions(@Nullable String agencyName,
                                                        @NonNull TimingLogger timings,
                                                        @NonNull MultiPredictionRequest predictionRequest)
            throws NextbusInvalidRouteException {
        // bodyPredictions is null after a failed request, and it is passed as is to the map
        // builder.
        Map<String, Predictions> predictions;
        BodyPredictions bodyPredictions = requestPredictions(timings, predictionRequest);
        // Reflects only the latest request; a null body counts as not cached.
        cachedPredictions = bodyPredictions != null && bodyPredictions.isCached();
        predictions = PredictionUtil.generateCompositeStopIdToPredictionsMap(bodyPredictions, agencyName);
        timings.addSplit("requestPredictions");
        return predictions;
    }

    /**
     * Returns the built list data, or null when no local API is available or every attempt fails.
     * The performance trace is stopped and the local API cleaned up in the finally block once the
     * try is entered.
     */
    @Nullable
    public StopListData fetchNearbyAndFavouriteStopListData(@Nullable Location relatedLocation,
                                                            Boolean requestedActiveStopListIsFavourite,
                                                            boolean keepUnmatchedFavourites,
                                                            boolean skipPredictions) {
        Trace nearbyAndFavouritePredictions = Performance.start("find_and_fetch_nearby_predictions");
        NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

        if (nextbusLocalAPI == null) {
            return null;
        }

        try {
            StopListData stopListData = null;
            // Each iteration runs a full getStopListData pass. With both strategies on the first
            // failure, up to 7 passes can run: the 5 loop attempts plus one retry per strategy.
            for (int i = 0; i < MAX_ATTEMPTS_TO_FIX_STOPS; i++) {
                try {
                    stopListData = getStopListData(relatedLocation, nextbusLocalAPI, requestedActiveStopListIsFavourite, keepUnmatchedFavourites,
                            skipPredictions);
                    // A success after any earlier failure logs one recovery event and resets the
                    // flag.
                    if (multiPredictionsErrorOccurred) {
                        GoogleAnalyticsHelper.trackEvent("recover_from_bad_multi_pred_req");
                        multiPredictionsErrorOccurred = false;
                    }
                    break;
                } catch (NextbusInvalidRouteException e) {
                    // If I'm on the first attempt, run various mitigation strategies.
                    if (i == 0) {
                        // Only the first failure runs the remote-config strategies; later failures
                        // go straight to the per-route repair below.
                        Set<RemoteAppConfig.MultiPredResolutionStrategy> strategies = remoteAppConfig.getMultiPredResolutionStrategy();
                        if (strategies.contains(RemoteAppConfig.MultiPredResolutionStrategy.ROUTE_DIFF)) {
                            GoogleAnalyticsHelper.trackEvent("run_route_diff_multipred_strat");
                            try {
                                Logg.w(TAG, "Attempt to validate routes first.");
                                // Start by first validating all route information.
                                boolean success = agencyDataValidatorRealmImpl.get().validateAgencyDataWithRemediation(appConfig.getAgencyTag());
                                // When validation reports success, the pass is retried once
                                // immediately; if that retry succeeds the loop ends early. A false
                                // result falls through to the next strategy.
                                if (success) {
                                    // After validating, run getting bus predictions again
                                    // Now run the request attempt..
                                    stopListData = getStopListData(relatedLocation, nextbusLocalAPI,
                                            requestedActiveStopListIsFavourite, keepUnmatchedFavourites,
                                            skipPredictions);
                                    GoogleAnalyticsHelper.trackEvent("multipred_recovered_early");
                                    break;
                                }
                            } catch (NextbusInvalidRouteException validationException) {
                                Logg.e(TAG, "EVENT_RUN_ROUTE_DIFF_MULTIPRED_STRAT did not work");
                                // Replacing e means the next strategy and the repair steps use the
                                // routes named by the newest failure.
                                e = validationException;
                            } catch (Exception e2) {
                                CrashReporter.report(e2);
                            }
                        }
                        // If the first strategy does not work, run this 'force refresh' idea..
                        if (strategies.contains(RemoteAppConfig.MultiPredResolutionStrategy.PERSIST_ALL_REQUESTED_ROUTES)) {
                            try {
                                GoogleAnalyticsHelper.trackEvent("run_persist_routes_multipred_strat");
                                // Clean favs in the event the exception has pointed to a particular data object.
                                List<ProblematicRoute> problematicRoutes = e.getProblematicRoutes();
                                // Stops named by the exception are first removed from recent stops
                                // and favourites, so the retry no longer requests them.
                                if (problematicRoutes != null && !problematicRoutes.isEmpty()) {
                                    for (ProblematicRoute pr : problematicRoutes) {
                                        cleanseRecentAndFavs(pr);
                                    }
                                }
                                // Pick up each route that was requested and persist it..
                                problematicRoutes = e.getRequestRoutes();
                                // Every route that was part of the failed request is then
                                // re-persisted, not only the ones flagged as problematic.
                                if (problematicRoutes != null && !problematicRoutes.isEmpty()) {
                                    for (ProblematicRoute routeThatWasRequested : problematicRoutes) {
                                        persistRouteConfigSafely(routeThatWasRequested);
                                    }
                                }
                                // After resetting all requested, run getting bus predictions again
                                // Now run the request attempt..
                                stopListData = getStopListData(relatedLocation, nextbusLocalAPI,
                                        requestedActiveStopListIsFavourite, keepUnmatchedFavourites,
                                        skipPredictions);
                                GoogleAnalyticsHelper.trackEvent("multipred_recovered_early");
                                break;
                            } catch (NextbusInvalidRouteException e2) {
                                Logg.e(TAG, "PERSIST_ALL_REQUESTED_ROUTES did not work");
                                e = e2;
                            } catch (Exception e3) {
                                CrashReporter.report(e3);
                            }
                        }
                        // Reached only when neither strategy ended the loop, either because both
                        // failed or because neither was enabled.
                        GoogleAnalyticsHelper.trackEvent("multipred_recovered_early_failed");
                    }

                    // Persist all route information specified within the exception.
                    List<ProblematicRoute> problematicRoutes = e.getProblematicRoutes();
                    // Each problematic route is re-persisted, and its named stop is dropped from
                    // recents and favourites, before the next attempt.
                    if (problematicRoutes != null) {
                        for (ProblematicRoute problematicRoute : problematicRoutes) {
                            persistRouteConfigSafely(problematicRoute);
                            cleanseRecentAndFavs(problematicRoute);
                        }
                    }

                    // Preparing to loop again.
                    multiPredictionsErrorOccurred = true;
                    // The attempt number is included so crash logs show how many retries came
                    // before this failure.
                    CrashReporter.log(LogUtil.getMessageNullSafe(e) + " | attempt #" + i);
                    GoogleAnalyticsHelper.trackEvent("nb_multi_pred_failed", "" + i);
                    // The exception is reported only after the last attempt, so failures that are
                    // later recovered from produce logs but no report.
                    if (i == MAX_ATTEMPTS_TO_FIX_STOPS - 1) {
                        CrashReporter.report(e);
                    }
                }
            }
            // A null result here means every attempt threw; any stop list data built by a
            // successful attempt is returned as is.
            if (stopListData == null) {
                GoogleAnalyticsHelper.trackEvent("failed_to_recover_nearby_stops");
                CrashReporter.report(new IllegalStateException("Failed to recover from invalid nearby stops in multi prediction request."));
            }
            return stopListData;
        } finally {
            Performance.stop(nearbyAndFavouritePredictions);
            // Runs for both success and failure once the try is entered, releasing the local API
            // opened for this fetch.
            nextbusLocalAPI.cleanUp();
        }
    }


    /**
     * Used for the initial load: null requested state means the stored list state applies, and
     * unmatched favourites are always filtered when group tags are active.
     */
    @Nullable
    /* Fetch initial state of the list for whichever mode it starts in. */
    StopListData fetchNearbyAndFavouriteStopListData(@Nullable Location relatedLocation,
                                                     boolean skipPredictions) {
        return fetchNearbyAndFavouriteStopListData(relatedLocation, null, false,
                skipPredictions);
    }
}
