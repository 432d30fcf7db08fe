/*
 * Looks up stops in the local Realm-backed Nextbus store for a selected route and stop, and finds
 * the nearest stop on the same route that runs the other way. open() must run before any lookup,
 * because it creates the NextbusLocalAPI that every query, listener and open-state method
 * dereferences; close() releases it and clears the open flag. A lookup queries by stop ID or by
 * route and stop tag, depending on config. For agencies with grouped directions it then appends
 * other stops with the same title and first-direction name, falling back to the plain result if
 * that step throws. Change listeners are attached to and removed from the same Realm instance the
 * lookups use.
 */
package com.evtania.transitnow.activity.stopdetails;

import android.location.Location;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StopsRealmExtractor {
    private static final String TAG = "StopsRealmExtractor";
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    /**
     * Set by open() and cleared by close(); isRealmInstanceOpen() also requires the API's own
     * isOpen(), so both must hold.
     */
    private boolean realmInstanceOpen = false;
    /**
     * Null until open() runs; each open() replaces it with a new instance from the factory.
     */
    private NextbusLocalAPI nextbusLocalAPI;

    public StopsRealmExtractor(final NextbusLocalAPIFactory nextbusLocalAPIFactory,
                               final AppConfig appConfig,
                               final RemoteAppConfig remoteAppConfig) {
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
    }

    // Adds stops on the same route that share the selected stop's title and direction name.
    private List<Stop> addExtraStopsWithMatchingStopTitle(final StopSelection stopSelection,
                                                          final List<Stop> originalStopDatas,
                                                          final String agencyTag) {
        // If the selection is not in the list this is null, and the next line throws; the caller
        // catches that and returns the unextended list. An empty directions list also throws
        // there.
        final Stop mainStopData = getSingleStop(stopSelection, originalStopDatas);
        // Only the first direction's name is compared, both here and for each candidate below.
        final String direction = mainStopData.getDirections().get(0).getName();
        if (StringUtils.isBlank(direction)) {
            return originalStopDatas;
        }
        RealmResults<Stop> stops = nextbusLocalAPI.getStopsByTitleAndRouteTag(mainStopData.getTitle(),
                mainStopData.getRoute().getTag(),
                agencyTag);
        if (stops == null || stops.isEmpty()) {
            return originalStopDatas;
        }
        // Created only on the first match, so with no extras the original list object is returned
        // unchanged.
        ArrayList<Stop> goodStops = null;
        for (Stop stopData : stops) {
            final String maybeMatchingDirection = stopData.getDirections().get(0).getName();
            // For TTC, a blank stop ID accepts every stop with the same title.
            final boolean lrtFallbackMatch = appConfig.isAgencyTTC()
                    && StringUtils.isBlank(stopSelection.getStopId());
            if (lrtFallbackMatch || (!StringUtils.isBlank(maybeMatchingDirection) &&
                    direction.equals(maybeMatchingDirection))) {
                // A candidate whose tag equals the selected stop tag is skipped, so the selected
                // stop is not added a second time.
                if (!stopSelection.getStopTag().equals(stopData.getTag())) {
                    if (null == goodStops) {
                        goodStops = new ArrayList<>();
                    }
                    goodStops.add(stopData);
                    Logg.i(TAG, "Adding extra stop with matching title " + stopData.getId());
                }
            }
        }
        if (null != goodStops) {
            // The originals come first in the new list, so getStop() still returns the primary
            // match at index 0.
            List<Stop> stopListWithExtras = new ArrayList<>(originalStopDatas);
            stopListWithExtras.addAll(goodStops);
            return stopListWithExtras;
        }
        Logg.i(TAG, "Found no extra stops.");
        return originalStopDatas;
    }

    /**
     * Does nothing when the API was never opened or its Realm is missing or closed.
     */
    void addRealmChangeListener(RealmChangeListener changeListener) {
        if (isRealmInBadState()) {
            return;
        }
        nextbusLocalAPI.getRealm().addChangeListener(changeListener);
    }

    public void close() {
        if (nextbusLocalAPI != null) {
            nextbusLocalAPI.cleanUp();
            realmInstanceOpen = false;
        }
    }

    /**
     * Walks the route's stops from nearest to farthest and returns the first whose direction-name
     * grouping differs, or which shares no direction tag with the current stop; returns null if
     * none qualifies. A stop with an empty direction list passes the tag check, since no tag can
     * match.
     */
    Stop findClosestStopInOtherDirection(final Stop currentStop) {
        final List<Stop> stops = sortStopsByCurrentStop(currentStop);
        for (Stop stop : stops) {
            if (haveDifferentDirectionNames(currentStop, stop)) {
                return stop;
            }
            if (haveDifferentDirections(currentStop, stop)) {
                return stop;
            }
        }
        return null;
    }

    /**
     * Returns the first stop matching both the selection's route tag and stop tag, or null for
     * null input or no match.
     */
    Stop getSingleStop(final StopSelection stopSelection, final List<Stop> stopDatas) {
        if (stopDatas == null || stopSelection == null) {
            return null;
        }
        for (Stop stopData : stopDatas) {
            if (stopData.getRoute().getTag().equals(stopSelection.getRouteTag())) {
                if (stopData.getTag().equals(stopSelection.getStopTag())) {
                    return stopData;
                }
            }
        }
        return null;
    }

    public Stop getStop(final StopSelection stopSelection) {
        final List<Stop> stopDatas = getStopAndAlternateStops(stopSelection);
        return stopDatas.isEmpty() ? null : stopDatas.get(0);
    }

    /**
     * The stop ID is used unless it is blank or remote config forces tag lookup; e.g. ID "1234"
     * with forcing off queries by ID, while a blank ID falls back to route tag plus stop tag.
     */
    List<Stop> getStopAndAlternateStops(final StopSelection stopSelection) {
        final String agencyTag = appConfig.getAgencyTag();
        final List<Stop> stopDatas;
        if (StringUtils.isNotBlank(stopSelection.getStopId())
                && !remoteAppConfig.isForceUseStopTagForPredictions()) {
            stopDatas = nextbusLocalAPI.getStopsByStopId(stopSelection.getStopId(), agencyTag);
        } else {
            stopDatas = nextbusLocalAPI.getStops(stopSelection.getRouteTag(),
                    stopSelection.getStopTag(), agencyTag);
        }
        // Null or empty results, and agencies without grouped directions, skip the extra-stop
        // step.
        if (stopDatas == null || stopDatas.isEmpty() || !appConfig.agencySupportsGroupedDirections()) {
            return stopDatas;
        }
        try {
            return addExtraStopsWithMatchingStopTitle(stopSelection, stopDatas, agencyTag);
        } catch (Exception e) {
            CrashReporter.log("Problem with addExtraStopsWithMatchingStopTitle");
            CrashReporter.report(e);
            return stopDatas;
        }
    }

    /**
     * Returns false when either grouping name is blank, so such pairs are decided by the tag check
     * alone.
     */
    private boolean haveDifferentDirectionNames(Stop stopA, Stop stopB) {
        final String directionTagA = DirectionUtil.extractDirectionNameGrouping(stopB.getDirections());
        final String directionTagB = DirectionUtil.extractDirectionNameGrouping(stopA.getDirections());
        if (StringUtils.isNotBlank(directionTagB) && StringUtils.isNotBlank(directionTagA)) {
            return !directionTagB.equals(directionTagA);
        }
        return false;
    }

    /**
     * Returns false as soon as any direction tag appears on both stops, true otherwise.
     */
    private boolean haveDifferentDirections(Stop stopA, Stop stopB) {
        List<Direction> otherDirections = stopB.getDirections();
        for (Direction otherDirection : otherDirections) {
            for (Direction direction : stopA.getDirections()) {
                if (direction.getTag().equals(otherDirection.getTag())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isRealmInstanceOpen() {
        return realmInstanceOpen && nextbusLocalAPI.isOpen();
    }

    private boolean isRealmInBadState() {
        return nextbusLocalAPI == null || nextbusLocalAPI.getRealm() == null || nextbusLocalAPI.getRealm().isClosed();
    }

    void open() {
        this.nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        realmInstanceOpen = true;
    }

    void removeAllRealmChangeListeners() {
        if (isRealmInBadState()) {
            return;
        }
        nextbusLocalAPI.getRealm().removeAllChangeListeners();
    }

    /**
     * The route's stops are copied into a plain list, so sorting leaves the Realm-managed list in
     * its stored order.
     */
    private List<Stop> sortStopsByCurrentStop(final Stop currentStop) {
        final RealmList<Stop> stops = currentStop.getRoute().getStops();
        final List<Stop> stopList = new ArrayList<>(stops.size());
        for (Stop stop : stops) {
            stopList.add(stop);
        }

        // The stop's coordinates are stored as strings; parseDouble throws on a value that is not
        // numeric.
        final Location currentLocation = new Location("custom");
        currentLocation.setLongitude(Double.parseDouble(currentStop.getLon()));
        currentLocation.setLatitude(Double.parseDouble(currentStop.getLat()));

        StopSortUtil.sortStopsByLocation(stopList, currentLocation);
        return stopList;
    }
}
