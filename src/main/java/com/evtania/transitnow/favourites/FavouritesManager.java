/*
 * Keeps the user's favourite stops as a set of serialized strings in a private SharedPreferences
 * file, along with the chosen list sort order, and turns them back into Stop objects for display.
 * Every read goes through getFavourites, which copies the stored set. Every change writes a whole
 * new set back, so each public call loads, edits and commits the set on its own.
 * FavouriteSerializer and the legacy importer convert between strings and Favourite objects. Stops
 * are resolved from the local route configuration, or, for subway lines when enabled, built in
 * memory from the subway station list and cached in idToStop.
 */
package com.evtania.transitnow.favourites;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.uicommon.GlobalCache;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import io.realm.RealmList;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This class deals with saved favourite stops, as distinct from "recent stops" (the stops you've
 * recently viewed). Favourites are returned as Stop objects.
 *
 * Favourites are serialized and saved in shared preferences.
 */
public class FavouritesManager {

    /**
     * Log tag shared by every Logg call in this class.
     */
    private static final String TAG = "FavouritesManager";

    /**
     * Name of the private preferences file. PROPERTY_FAVOURITES holds the string set of serialized
     * favourites, and PROPERTY_SORT_ORDER holds a SortOrder constant name.
     */
    private static final String PREFERENCE_NAME = "FavouritesManager";
    private static final String PROPERTY_FAVOURITES = "PROPERTY_FAVOURITES";
    private static final String PROPERTY_SORT_ORDER = "PROPERTY_SORT_ORDER";

    /**
     * Ways the favourite list can be ordered. The constant's name is what gets stored, so renaming
     * a constant makes a stored value unreadable and getSortOrder then falls back.
     */
    public enum SortOrder {
        LOCATION(R.string.favourites_sort_order_location),
        CUSTOM(R.string.favourites_sort_order_custom),
        ROUTE_TAG_ASCENDING(R.string.favourites_sort_order_route_tag_ascending),
        ROUTE_TAG_DESCENDING(R.string.favourites_sort_order_route_tag_descending),
        STOP_NAME(R.string.favourites_sort_order_stop_name),
        DIRECTION(R.string.favourites_sort_order_direction);

        /**
         * String resource for the option's user-facing label.
         */
        @StringRes
        public final int stringResId;

        SortOrder(@StringRes int stringResId) {
            this.stringResId = stringResId;
        }
    }

    /**
     * Used both to open the preferences file and to resolve strings for synthetic subway
     * directions.
     */
    private final Context context;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final FavouriteLegacyImporter favouriteLegacyImporter;
    private final FavouriteSerializer favouriteSerializer;
    /**
     * Lazy providers, so the recent-stops manager and the subway API are only obtained when a
     * favourite is added or a subway favourite is resolved.
     */
    private final Lazy<RecentStopsManager> recentStopsManagerLazy;
    private final Lazy<SubwayPredictionsApi> subwayPredictionsApiLazy;

    public FavouritesManager(
            Context context,
            AppConfig appConfig,
            RemoteAppConfig remoteAppConfig,
            FavouriteLegacyImporter favouriteLegacyImporter,
            FavouriteSerializer favouriteSerializer,
            Lazy<RecentStopsManager> recentStopsManagerLazy,
            Lazy<SubwayPredictionsApi> subwayPredictionsApiLazy) {
        this.context = context;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.favouriteLegacyImporter = favouriteLegacyImporter;
        this.favouriteSerializer = favouriteSerializer;
        this.recentStopsManagerLazy = recentStopsManagerLazy;
        this.subwayPredictionsApiLazy = subwayPredictionsApiLazy;
    }

    @MainThread
    public void clearFavourites() {
        // Stores an empty set rather than removing the key. It uses apply, so the write is queued
        // asynchronously and, unlike saveFavourites, no success flag is available.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(PROPERTY_FAVOURITES, new HashSet<String>());
        editor.apply();
    }

    public boolean favouritesExists() {
        // getFavourites never returns null, so the result depends on size alone. It counts entries
        // of every agency, including entries that may not deserialize.
        Set<String> favourites = getFavourites();
        if (favourites == null) {
            return false;
        } else if (favourites.size() == 0) {
            return false;
        }
        return true;
    }

    @Nullable
    public Favourite getFavourite(String agencyTag, String routeTag, String stopTag) {
        // Linear scan that deserializes each stored string and returns the first entry whose
        // agency, route and stop tags match by isSame. Entries that do not decode are skipped, and
        // null means no match.
        for (String serFav : getFavourites()) {
            Favourite favourite = favouriteSerializer.deserializeFav(serFav);
            if (favourite != null && favourite.isSame(agencyTag, routeTag, stopTag)) {
                return favourite;
            }
        }
        return null;
    }

    @NonNull
    public List<Favourite> getFavouriteObjects() {
        // Decodes every stored favourite, dropping entries that do not decode and those of other
        // agencies. The agency comparison ignores case, so "TTC" and "ttc" both match. The order
        // follows HashSet iteration, so callers should not rely on it.
        Set<String> serializedFavourites = getFavourites();
        String currentAgency = appConfig.getAgencyTag();

        List<Favourite> favourites = new ArrayList<>(serializedFavourites.size());

        for (String serFav : serializedFavourites) {
            Favourite favourite = favouriteSerializer.deserializeFav(serFav);
            if (favourite != null && favourite.getAgencyTag().equalsIgnoreCase(currentAgency)) {
                favourites.add(favourite);
            }
        }

        return favourites;
    }

    String getFavouritesSerialized() {
        // Package-private export of the raw stored set through the serializer, covering all
        // agencies.
        return favouriteSerializer.serialize(getFavourites());
    }

    public SortOrder getSortOrder() {
        try {
            // A missing preference yields LOCATION. A stored name that matches no constant makes
            // valueOf throw, and the catch overwrites the preference with DIRECTION so later calls
            // no longer fail.
            String sortOrderName = getSharedPreferences()
                    .getString(PROPERTY_SORT_ORDER, SortOrder.LOCATION.name());
            return SortOrder.valueOf(sortOrderName);
        } catch (IllegalArgumentException e) {
            Logg.e(TAG, "Sort order could not be deserialized");
            SortOrder sortOrder = SortOrder.DIRECTION;
            updateSortOrder(sortOrder);
            return sortOrder;
        }
    }

    /**
     * Import legacy favourites saved by old versions of the app
     * if the legacy favourites do not currently exist as favourites.
     *
     * @param legacyFavouriteFileReader the reader of the legacy favourites file
     * @see #isFavourite(String, String)
     */
    public int importLegacyFavourites(@NonNull BufferedReader legacyFavouriteFileReader) {
        // Loaded first so the legacy entries can be merged into the current set and saved in a
        // single commit.
        Set<String> favourites = getFavourites();

        // The import runs only when the agency tag equals "ttc" exactly. For any other agency the
        // method returns 0 without reading the file.
        if (appConfig.getAgencyTag().equals("ttc")) {
            Set<String> legacyFavourites = favouriteLegacyImporter.getLegacyFavouriteStops(legacyFavouriteFileReader);
            // Counted before already-known favourites are filtered out, so the returned number is
            // the size of the legacy set as read.
            int numberOfFavouritesAdded = legacyFavourites.size();

            // Drops each legacy entry whose route and stop already count as a favourite for the
            // current agency. The explicit iterator is what allows removal during the loop.
            for (Iterator<String> it = legacyFavourites.iterator(); it.hasNext(); ) {
                String legacyFavourite = it.next();
                Favourite favourite = favouriteSerializer.deserializeFav(legacyFavourite);
                if (isFavourite(favourite.getRouteTag(), favourite.getStopTag())) {
                    it.remove();
                }
            }

            // addAll is true only if some remaining legacy string was not already stored, and only
            // then is the merged set committed and the count returned. Example: three legacy
            // entries, one already a favourite, returns 3 and stores two new strings.
            if (favourites.addAll(legacyFavourites)) {
                Logg.i(TAG, "Out of sync with legacy favs, syncing... Adding " + numberOfFavouritesAdded);
                saveFavourites(favourites);
                return numberOfFavouritesAdded;
            }

            // Reached when nothing new was added, either because the legacy set was empty or
            // because every entry was filtered out.
            GoogleAnalyticsHelper.trackEvent("imported_legacy_favourites");
        }

        return 0;
    }

    public boolean isFavourite(String routeTag, String stopTag) {
        // Membership is always checked against the current agency from appConfig.
        Set<String> favourites = getFavourites();

        if (favourites == null || favourites.isEmpty()) {
            return false;
        }

        // Fast path: an exact match on the serialized agency, route and stop. A stored entry whose
        // full serialized form differs from this bare form is still found by the isSame loop
        // below.
        if (favourites.contains(favouriteSerializer.serializeFav(appConfig.getAgencyTag(), routeTag, stopTag))) {
            return true;
        }

        for (String serFav : favourites) {
            Favourite favourite = favouriteSerializer.deserializeFav(serFav);
            if (favourite != null && favourite.isSame(appConfig.getAgencyTag(), routeTag, stopTag)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public List<Stop> retrieveFavouriteStopsByLocation(@Nullable Location currentLocation, @NonNull NextbusLocalAPI nextbusLocalAPI) {
        List<Stop> stops = retrieveFavouriteStops(appConfig.getAgencyTag(), nextbusLocalAPI);

        // Without a location, the stops keep the order in which they were looked up.
        if (currentLocation != null) {
            if (stops != null) {
                StopSortUtil.sortStopsByLocation(stops, currentLocation);
            }
        }

        return stops;
    }

    @Nullable
    public List<Stop> retrieveFavouriteStopsSortedByConfig(@Nullable Location currentLocation, @NonNull NextbusLocalAPI nextbusLocalAPI) {
        // Unlike retrieveFavouriteStopsByLocation, this applies the stored SortOrder. Each branch
        // sorts the same list in place, and that list is returned.
        List<Stop> stops = retrieveFavouriteStops(appConfig.getAgencyTag(), nextbusLocalAPI);

        if (stops == null) {
            return null;
        }

        SortOrder sortOrder = getSortOrder();
        if (sortOrder == null) {
            return stops;
        }

        // LOCATION needs a location. If LOCATION is chosen and the location is null, the chain
        // reaches the final else, and the list keeps lookup order with a warning.
        if (currentLocation != null
                && sortOrder == SortOrder.LOCATION) {
            StopSortUtil.sortStopsByLocation(stops, currentLocation);
        } else if (sortOrder == SortOrder.DIRECTION) {
            StopSortUtil.sortStopsByDirection(stops);
        } else if (sortOrder == SortOrder.ROUTE_TAG_ASCENDING) {
            StopSortUtil.sortStopsByRouteTagAscending(stops);
        } else if (sortOrder == SortOrder.ROUTE_TAG_DESCENDING) {
            StopSortUtil.sortStopsByRouteTagDescending(stops);
        } else if (sortOrder == SortOrder.STOP_NAME) {
            StopSortUtil.sortStopsByStopName(stops);
        } else if (sortOrder == SortOrder.CUSTOM) {
            // CUSTOM orders by the favourite priority that was copied onto each stop during
            // lookup.
            StopSortUtil.sortStopsByPriority(stops);
        } else {
            Logg.w(TAG, "There was no valid sort order given");
        }

        return stops;
    }

    /**
     * Adds the favourite if it does not exist, or removes it if it does.
     *
     * @param routeTag The route tag of the stop
     * @param stopTag  The stop tag of the stop
     * @return Whether the favourite was added or not
     */
    @MainThread
    public boolean toggleFavourite(String routeTag, String stopTag) {
        // The helpers commit synchronously, but their commit result is discarded, so the return
        // value only reflects which branch ran.
        if (isFavourite(routeTag, stopTag)) {
            removeFavourite(appConfig.getAgencyTag(), routeTag, stopTag);
            return false;
        } else {
            addFavourite(appConfig.getAgencyTag(), routeTag, stopTag);
            return true;
        }
    }

    void saveFavouriteObjects(List<Favourite> favourites) {
        // Replaces the whole stored set with these favourites, so any stored entry not in the list
        // is dropped, including other agencies' entries. Favourites that serialize to the same
        // string collapse into one.
        Set<String> serializedFavourites = new HashSet<>();

        for (Favourite favourite : favourites) {
            serializedFavourites.add(favouriteSerializer.serializeFav(favourite));
        }

        saveFavourites(serializedFavourites);
    }

    public boolean updateFavourite(
            String routeTag,
            String stopTag,
            String label,
            Set<String> excludedBranches,
            @Nullable Integer priority,
            String groupTag) {
        // Rebuilds the set so each matched entry is re-serialized with its new fields. Strings
        // that do not decode are carried over unchanged.
        Set<String> favourites = getFavourites();
        Set<String> updatedFavourites = new HashSet<>();
        boolean found = false;

        for (String serFav : favourites) {
            Favourite favourite = favouriteSerializer.deserializeFav(serFav);
            if (favourite == null) {
                updatedFavourites.add(serFav);
                continue;
            }
            if (favourite.isSame(appConfig.getAgencyTag(), routeTag, stopTag)) {
                favourite.setLabel(label);
                favourite.setGroupTag(groupTag);

                // A null priority keeps the existing one. Label, group tag and excluded branches
                // are always overwritten, even with null.
                favourite.setPriority(priority == null ? favourite.getPriority() : priority.intValue());
                favourite.setExcludedBranches(excludedBranches);

                found = true;
            }
            updatedFavourites.add(favouriteSerializer.serializeFav(favourite));
        }

        // The set is committed even when no entry matched. The return value reports only whether a
        // match was found, not whether the commit succeeded.
        saveFavourites(updatedFavourites);

        return found;
    }

    public void updateSortOrder(@NonNull SortOrder sortOrder) {
        SharedPreferences prefs = getSharedPreferences();
        // Stores the constant name with apply, so the write happens asynchronously.
        prefs.edit()
                .putString(PROPERTY_SORT_ORDER, sortOrder.name())
                .apply();
    }

    @NonNull
    private Set<String> getFavourites() {
        SharedPreferences prefs = getSharedPreferences();
        // A set returned by SharedPreferences must not be modified, so a mutable copy is returned.
        // Callers can freely add or remove entries and then pass it to saveFavourites.
        return new HashSet<>(prefs.getStringSet(PROPERTY_FAVOURITES, new HashSet<String>()));
    }

    private SharedPreferences getSharedPreferences() {
        // Opened by name on each call; Android hands back the same preferences instance for a
        // given name within the process.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // Numeric route tags below 5 are treated as subway lines
    private boolean isSubwayStop(String routeTag) {
        if (routeTag == null) {
            return false;
        }

        // Examples: "2" parses to 2 and counts as a subway line, while "505" does not. A
        // non-numeric tag such as "501A" throws while parsing; the exception is swallowed and the
        // result is false.
        try {
            if (Integer.parseInt(routeTag) < 5) {
                return true;
            }
        } catch (Exception e) { /* Do nothing */ }
        return false;
    }

    /**
     * @param agencyTag The agency tag of the stop
     * @param routeTag  The route tag of the stop
     * @param stopTag   The stop tag of the stop
     * @return Whether the favourites were saved successfully
     */
    @MainThread
    private boolean removeFavourite(String agencyTag, String routeTag, String stopTag) {
        Set<String> favourites = getFavourites();
        boolean removed = false;
        // Removes every matching entry, not just the first, so all entries that decode to the same
        // tags are cleared. The set is committed even when nothing matched.
        for (Iterator<String> it = favourites.iterator(); it.hasNext(); ) {
            String serFav = it.next();
            Favourite favourite = favouriteSerializer.deserializeFav(serFav);
            if (favourite != null && favourite.isSame(agencyTag, routeTag, stopTag)) {
                it.remove();
                removed = true;
            }
        }

        if (!removed) {
            Logg.w(TAG, "Favourite was not removed: " + favouriteSerializer.print(agencyTag, routeTag, stopTag));
        } else {
            Logg.w(TAG, "Favourite was removed: " + favouriteSerializer.print(agencyTag, routeTag, stopTag));
        }

        return saveFavourites(favourites);
    }

    /**
     * @param agencyTag The agency tag of the stop
     * @param routeTag  The route tag of the stop
     * @param stopTag   The stop tag of the stop
     * @return Whether the favourites were saved successfully
     */
    @MainThread
    private boolean addFavourite(String agencyTag, String routeTag, String stopTag) {
        Set<String> favourites = getFavourites();

        // Set.add is false when this exact serialized string is already stored. In that case the
        // unchanged set is still committed.
        if (!favourites.add(favouriteSerializer.serializeFav(agencyTag, routeTag, stopTag))) {
            Logg.w(TAG, "Favourite was not added: " + favouriteSerializer.print(agencyTag, routeTag, stopTag));
        } else {
            Logg.w(TAG, "Favourite was added: " + favouriteSerializer.print(agencyTag, routeTag, stopTag));

            // A newly added favourite is removed from recent stops. Any failure there is reported
            // and does not stop the favourite from being saved.
            try {
                recentStopsManagerLazy.get().removeRecentStop(routeTag, stopTag);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        return saveFavourites(favourites);
    }

    private boolean saveFavourites(Set<String> favourites) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(PROPERTY_FAVOURITES, favourites);
        // commit writes synchronously and returns whether the write succeeded, which the add and
        // remove helpers pass back.
        return editor.commit();
    }

    /**
     * Per-instance cache of synthetic subway stops, keyed by route tag followed by stop tag. The
     * station list is only fetched for favourites not yet built, and entries are never evicted.
     */
    private final Map<String, Stop> idToStop = new HashMap<>();

    /*
        We will have to look up stops using the nextbus-datamodel
        TODO:
            -handle gracefully when nextbus-datamodel can't find the route for subway stop
            -add support for agencies beside ttc
        */
    private List<Stop> retrieveFavouriteStops(String agencyTag, @NonNull NextbusLocalAPI nextbusLocalAPI) {
        // Subway favourites are built from the station list only when the remote flag is on, the
        // agency is TTC and the route tag parses below 5. Every other favourite is looked up in
        // the local route configuration.
        boolean subwayPredictionsEnabled = remoteAppConfig.isSubwayFavEnabled();
        List<Stop> favs = new ArrayList<>();
        List<Favourite> failed = new ArrayList<>();
        Set<String> serFavs = getFavourites();
        boolean isTTCAgency = appConfig.isAgencyTTC();
        Favourite favourite;

        for (String f : serFavs) {
            favourite = favouriteSerializer.deserializeFav(f);
            // The agency match here is case-sensitive, unlike in getFavouriteObjects.
            if (favourite == null || !favourite.getAgencyTag().equals(agencyTag)) {
                continue;
            }

            if (subwayPredictionsEnabled
                    && isTTCAgency
                    && isSubwayStop(favourite.getRouteTag())) {
                addFromSubwayStops(favourite, favs);
            } else {
                addFromRealmStops(nextbusLocalAPI, favs, failed, favourite);
            }
        }

        // Favourites whose route configuration could not be loaded are deleted, but only when no
        // local data upgrade is pending and an agency is set, so a stale or absent database does
        // not wipe them. Each deletion commits separately.
        if (!appConfig.isNextbusRealmUpgradeRequired()
                && StringUtils.isNotBlank(appConfig.getAgencyTag())) {
            for (Favourite fail : failed) {
                removeFavourite(agencyTag, fail.getRouteTag(), fail.getStopTag());
            }
        }

        // Publishes the number of resolved stops, which can be lower than the stored count when
        // stops are missing or deleted.
        GlobalCache.NUM_FAVS = favs.size();

        return favs;
    }

    private void addFromRealmStops(@NonNull NextbusLocalAPI nextbusLocalAPI, List<Stop> favs, List<Favourite> failed, Favourite favourite) {
        // Loads the route with its stops and directions and copies the favourite's fields onto the
        // first stop with a matching tag. If the route loads but lacks the stop, nothing is added
        // and the favourite is not marked failed; only a NextbusAPIException marks it failed.
        try {
            Route route = nextbusLocalAPI.getBodyRouteConfig(
                    favourite.getAgencyTag(),
                    favourite.getRouteTag(),
                    RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS,
                    false).getRoute();

            for (Stop stop : route.getStops()) {
                if (stop.getTag().equals(favourite.getStopTag())) {
                    stop.setLabel(favourite.getLabel());
                    stop.setGroupTag(favourite.getGroupTag());
                    stop.setBranches(favourite.getExcludedBranches());
                    stop.setFavouritePriority(favourite.getPriority());
                    favs.add(stop);
                    break;
                }
            }
        } catch (NextbusAPIException e) {
            failed.add(favourite);
            CrashReporter.log("Unable to find route config for favourite on route " + favourite.getRouteTag());
        }
    }

    private void addFromSubwayStops(Favourite favourite, List<Stop> favs) {
        Stop favouriteStop;
        String key = favourite.getRouteTag() + favourite.getStopTag();
        // A cached stop is reused, but its favourite fields are refreshed on each call, since
        // updateFavourite may have changed them.
        favouriteStop = idToStop.get(key);
        if (favouriteStop != null) {
            favouriteStop.setLabel(favourite.getLabel());
            favouriteStop.setGroupTag(favourite.getGroupTag());
            favouriteStop.setBranches(favourite.getExcludedBranches());
            favouriteStop.setFavouritePriority(favourite.getPriority());
            favs.add(favouriteStop);
            return;
        }

        List<SubwayStation> subwayStations = subwayPredictionsApiLazy.get().getSubwayStations(context);
        // A null or empty station list adds nothing and does not mark the favourite failed, so it
        // is simply left out of the result.
        if (subwayStations == null || subwayStations.isEmpty()) {
            return;
        }
        String agencyTag = appConfig.getAgencyTag();
        for (SubwayStation subwayStation : subwayStations) {
            // A station matches when its id equals the stop tag and its tag or alt tag equals the
            // route tag, ignoring case. Only the first match is used.
            if (subwayStation.getId().equals(favourite.getStopTag())
                    && (favourite.getRouteTag().equalsIgnoreCase(subwayStation.getTag())
                    || favourite.getRouteTag().equalsIgnoreCase(subwayStation.getAltTag()))) {
                // Builds one synthetic direction, route and stop that reference each other, in the
                // same shape as a stop loaded from route configuration.
                Direction fakeDirection = new Direction();
                fakeDirection.setId(Direction.generateId(agencyTag, favourite.getRouteTag(), "fake-direction-tag"));
                // A usable alt tag, one that is non-null and not the literal text "null", gives
                // the all-directions title. Otherwise route "1" gets north and south, and any
                // other route gets east and west.
                if (subwayStation.getAltTag() != null && !subwayStation.getAltTag().equalsIgnoreCase("null")) {
                    fakeDirection.setTitle(context.getString(R.string.all_directions));
                } else {
                    if (favourite.getRouteTag().equalsIgnoreCase("1")) {
                        fakeDirection.setTitle(context.getString(R.string.north_and_south));
                    } else {
                        fakeDirection.setTitle(context.getString(R.string.east_and_west));
                    }
                }
                fakeDirection.setRouteTag(favourite.getRouteTag());
                fakeDirection.setTag("fake-direction-tag");
                fakeDirection.setUseForUI("true");
                RealmList<Direction> fakeDirections = new RealmList<>(fakeDirection);

                Route fakeRouteObject = new Route();
                fakeRouteObject.setTag(favourite.getRouteTag());
                fakeRouteObject.setDirections(fakeDirections);
                // The route's bounding box collapses to the station's single point.
                fakeRouteObject.setLatMax(subwayStation.getLat());
                fakeRouteObject.setLonMax(subwayStation.getLon());
                fakeRouteObject.setLatMin(subwayStation.getLat());
                fakeRouteObject.setLonMin(subwayStation.getLon());
                fakeRouteObject.setId(Route.generateId(agencyTag, favourite.getRouteTag()));
                String title = "Line " + favourite.getRouteTag();
                fakeRouteObject.setTitle(title);

                Stop fakeObject = new Stop();
                fakeObject.setDirections(fakeDirections);
                fakeObject.setStopId(null);
                // The composite id combines agency, route and stop tag. The tag is the station id,
                // which equals the stop tag because of the match above.
                fakeObject.setId(Predictions.generateCompositeStopId(agencyTag, favourite.getRouteTag(), favourite.getStopTag()));
                fakeObject.setTag(subwayStation.getId());
                fakeObject.setLat(subwayStation.getLat());
                fakeObject.setLon(subwayStation.getLon());
                fakeObject.setRoute(fakeRouteObject);
                fakeObject.setTitle(subwayStation.getName());

                fakeObject.setLabel(favourite.getLabel());
                fakeObject.setGroupTag(favourite.getGroupTag());
                fakeObject.setBranches(favourite.getExcludedBranches());
                fakeObject.setFavouritePriority(favourite.getPriority());
                // Marks the stop as built in memory rather than loaded from the local database.
                fakeObject.setNonRealmStop(true);

                // The same one-element stop list is shared by the route and the direction, which
                // closes the object graph.
                RealmList<Stop> fakeStops = new RealmList<>(fakeObject);
                fakeRouteObject.setStops(fakeStops);
                fakeDirection.setStops(fakeStops);

                favouriteStop = fakeObject;

                favs.add(favouriteStop);
                idToStop.put(key, favouriteStop);
                break;
            }
        }
    }

}
