/*
 * Builds the lookup parameters for a stop's static schedule and works out which timed stop and
 * schedule id to read. A factory turns a Stop into a route tag with an "r-" prefix, a lowercase
 * direction name, a target id and title, and a list of neighbouring stops taken from the stop's
 * direction. Callers may set the schedule type, full-schedule and force-refresh flags, then call
 * updateWithClosestStaticStop with the available static stops. Only after it returns true do the
 * closest stop, stops offset and schedule id hold values; in caching mode it fills one id per
 * schedule type instead.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import android.util.Log;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticStop;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StaticScheduleParams {
    private static final String TAG = "StaticScheduleParams";

    private final static int MAX_FORWARD_STOPS_TO_CONSIDER_AS_ALT = 5;
    /**
     * A previous-stop match further back than this (an offset below -3) lets the first forward
     * stop, at offset 1, replace it if that stop has an entry.
     */
    private final static int MAX_STOP_OFFSET_BEHIND_BEFORE_CONSIDER_FORWARD_STOP = 3;
    /**
     * Limits only the backward walk in findAlternatives; with five forward stops the list holds at
     * most 30 entries.
     */
    private final static int MAX_ALT_STOP_INFO = 25;
    private final String routeTag;
    private final String directionName;
    private final String targetStopId;
    private final String targetStopTitle;
    /**
     * Previous stops nearest-first, then forward stops nearest-first; null or empty when no
     * direction yielded neighbours.
     */
    private final List<StaticScheduleStopAlternative> alternatives;
    private final String internalStopId;
    private final boolean cachingMode;
    private boolean fullSchedule = false;
    private boolean forceRefresh = false;
    private StaticScheduleDateUtil.ScheduleType scheduleType;
    /**
     * Signed distance from the target to closestStaticStop: 0 for a direct match, -n when the
     * match is n stops before, +n when it is n stops after.
     */
    private int stopsOffset;
    private StaticStop closestStaticStop;
    private String scheduleId;
    /**
     * Parallel to ScheduleType.values(): entry i is the id for the i-th schedule type, filled only
     * in caching mode.
     */
    private String[] scheduleIdsToCache;

    private StaticScheduleParams(String routeTag, String directionName, String targetStopId, String targetStopTitle, List<StaticScheduleStopAlternative> alternatives, String internalStopId, boolean cachingMode) {
        this.routeTag = routeTag;
        this.directionName = directionName;
        this.targetStopId = targetStopId;
        this.targetStopTitle = targetStopTitle;
        this.alternatives = alternatives;
        this.internalStopId = internalStopId;
        this.cachingMode = cachingMode;
    }

    /**
     * Missing stop id and title become empty strings, so these fields are never null; the result
     * is not in caching mode.
     */
    public static StaticScheduleParams createStaticScheduleParams(Stop stop) {
        String rTag = formatRouteTag(stop.getRoute().getTag());
        String dName = formatDirectionName(stop.getDirections());
        String sId = StringUtils.defaultString(stop.getStopId(), "");
        String sTitle = StringUtils.defaultString(stop.getTitle(), "");
        List<StaticScheduleStopAlternative> sAlternatives = getAlternativeStopIdsAndTitles(stop);

        return new StaticScheduleParams(rTag, dName, sId, sTitle, sAlternatives, stop.getId(), false);
    }

    /**
     * Same inputs as createStaticScheduleParams, but updateWithClosestStaticStop will fill ids for
     * every schedule type rather than pick one.
     */
    public static StaticScheduleParams createStaticScheduleParamsForCaching(Stop stop) {
        String rTag = formatRouteTag(stop.getRoute().getTag());
        String dName = formatDirectionName(stop.getDirections());
        String sId = StringUtils.defaultString(stop.getStopId(), "");
        String sTitle = StringUtils.defaultString(stop.getTitle(), "");
        List<StaticScheduleStopAlternative> sAlternatives = getAlternativeStopIdsAndTitles(stop);

        return new StaticScheduleParams(rTag, dName, sId, sTitle, sAlternatives, stop.getId(), true);
    }

    /**
     * Returns null when the stop's id is absent from this direction and an empty list when it is
     * the only stop. Ids are compared case-insensitively; if the id occurs more than once, each
     * match starts a new list, so the last occurrence wins.
     */
    private static List<StaticScheduleStopAlternative> findAlternatives(Stop stop, Direction direction) {
        List<StaticScheduleStopAlternative> alternatives = null;

        RealmList<Stop> stops = direction.getStops();
        final int stopsCount = stops.size();
        for (int i = 0; i < stopsCount; ++i) {
            Stop neighborStop = stops.get(i);
            if (neighborStop.getId().equalsIgnoreCase(stop.getId())) {
                alternatives = new ArrayList<>();

                // We only use previous stops up to a positive maximum.
                int smallestIndex = Math.max(0, i - MAX_ALT_STOP_INFO);
                // Walks backwards so the nearest previous stop comes first; a target at index 30
                // gives indexes 29 down to 5, which is 25 stops.
                for (int j = i - 1; j >= smallestIndex; --j) {
                    Stop preStop = stops.get(j);
                    alternatives.add(new StaticScheduleStopAlternative(preStop.getStopId(), preStop.getTitle(), true));
                }
                // We use up to MAX_FORWARD_STOPS_TO_CONSIDER_AS_ALT forward stops
                for (int j = 1; j <= MAX_FORWARD_STOPS_TO_CONSIDER_AS_ALT; ++j) {
                    int indexAlt = i + j;
                    // Near the end of the route fewer forward stops are added; a target at index 8
                    // of 10 stops adds only index 9.
                    if (stopsCount > indexAlt) {
                        Stop postStop = stops.get(indexAlt);
                        alternatives.add(new StaticScheduleStopAlternative(postStop.getStopId(), postStop.getTitle(), false));
                    }
                }
            }
        }
        return alternatives;
    }

    /**
     * Returns the first entry in list order whose id or title matches case-insensitively, so an
     * earlier title match beats a later id match; a null argument skips that comparison.
     */
    private StaticStop findStaticStop(List<StaticStop> staticStops, String stopId, String stopTitle) {
        for (StaticStop staticStop : staticStops) {
            if ((stopId != null && stopId.equalsIgnoreCase(staticStop.id)) ||
                    (stopTitle != null && stopTitle.equalsIgnoreCase(staticStop.title))) {
                return staticStop;
            }
        }
        return null;
    }

    private static String formatDirectionName(RealmList<Direction> directions) {
        // Lowercased here; unformatDirectionName restores only the case of the first letter.
        return DirectionUtil.extractDirectionNameGrouping(directions).toLowerCase();
    }

    /**
     * Capitalizes only the first character, so "inbound" becomes "Inbound" and the other letters
     * stay as they are. An empty string makes substring(0, 1) throw.
     */
    static String unformatDirectionName(String directionName) {
        if (directionName != null) {
            return directionName.substring(0, 1).toUpperCase() + directionName.substring(1);
        }
        return null;
    }

    private static String formatRouteTag(String routeTag) {
        // Adding the prefix twice is avoided: "5" and "r-5" both become "r-5".
        if (routeTag.startsWith("r-")) {
            return routeTag;
        } else {
            return "r-" + routeTag;
        }
    }

    static String unformatRouteTag(String rTag) {
        // replace removes every "r-", not just the prefix, so "r-a-r-b" becomes "a-b".
        if (rTag.startsWith("r-")) {
            return rTag.replace("r-", "");
        }
        return rTag;
    }

    /**
     * The direction with the most stops is tried first. Only if it yields no alternatives are all
     * directions tried in order, stopping at the first non-empty result. The result can still be
     * null or empty, and then updateWithClosestStaticStop fails whenever the target has no direct
     * match.
     */
    private static List<StaticScheduleStopAlternative> getAlternativeStopIdsAndTitles(Stop stop) {
        RealmList<Direction> directions = stop.getDirections();
        Direction primaryDirection = DirectionUtil.findDirectionWithMostStops(directions);
        List<StaticScheduleStopAlternative> result = findAlternatives(stop, primaryDirection);
        if (result == null || result.isEmpty()) {
            for (Direction direction : directions) {
                result = findAlternatives(stop, direction);
                if (result != null && !result.isEmpty()) {
                    break;
                }
            }
        }
        return result;
    }

    private List<StaticScheduleStopAlternative> getAlternatives() {
        return alternatives;
    }

    /**
     * Relies on list order, where forward stops follow all previous ones, so this is the stop
     * right after the target.
     */
    private StaticScheduleStopAlternative getFirstForwardStop(List<StaticScheduleStopAlternative> alternatives) {
        for (StaticScheduleStopAlternative alternative : alternatives) {
            if (!alternative.previousStop) {
                return alternative;
            }
        }
        return null;
    }

    /**
     * SATURDAY and SUNDAY pick their own fields; every other type falls through to weekday.
     */
    private static String getScheduleId(StaticStop staticStop, StaticScheduleDateUtil.ScheduleType scheduleType) {
        String scheduleId;
        if (scheduleType == StaticScheduleDateUtil.ScheduleType.SATURDAY) {
            scheduleId = staticStop.saturday;
        } else if (scheduleType == StaticScheduleDateUtil.ScheduleType.SUNDAY) {
            scheduleId = staticStop.sunday;
        } else {
            scheduleId = staticStop.weekday;
        }
        return scheduleId;
    }

    StaticStop getClosestStaticStop() {
        return closestStaticStop;
    }

    private void setClosestStaticStop(StaticStop closestStaticStop) {
        this.closestStaticStop = closestStaticStop;
    }

    public String getDirectionName() {
        return directionName;
    }

    String getInternalStopId() {
        return internalStopId;
    }

    /**
     * Empty when no schedule type is set; otherwise a fragment starting with "&" so it joins an
     * existing query string.
     */
    String getParamsUri() {
        String uriParams = "";
        if (getScheduleType() != null) {
            uriParams += "&Day=" + getScheduleType().getUriParamValue();
        }
        return uriParams;
    }

    public String getRouteTag() {
        return routeTag;
    }

    String getScheduleId() {
        return scheduleId;
    }

    private void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    String[] getScheduleIdsToCache() {
        return scheduleIdsToCache;
    }

    StaticScheduleDateUtil.ScheduleType getScheduleType() {
        return scheduleType;
    }

    int getStopsOffset() {
        return stopsOffset;
    }

    private void setStopsOffset(int stopsOffset) {
        this.stopsOffset = stopsOffset;
    }

    public String getTargetStopId() {
        return targetStopId;
    }

    String getTargetStopTitle() {
        return targetStopTitle;
    }

    boolean isCachingMode() {
        return cachingMode;
    }

    boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    boolean isFullSchedule() {
        return fullSchedule;
    }

    public void setFullSchedule(boolean fullSchedule) {
        this.fullSchedule = fullSchedule;
    }

    public void setScheduleType(StaticScheduleDateUtil.ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    /**
     * Tries the target's id or title first, then previous stops nearest-first, then possibly swaps
     * to the first forward stop, then tries forward stops. Returns false when nothing matches and
     * leaves the offset, closest stop and ids unchanged; an empty alternatives list is also
     * reported to CrashReporter.
     */
    boolean updateWithClosestStaticStop(List<StaticStop> staticStops) {
        StaticStop first = null;
        int stopsOffset = 0;

        first = findStaticStop(staticStops, getTargetStopId(), getTargetStopTitle());

        if (first == null) {
            List<StaticScheduleStopAlternative> alternatives = getAlternatives();
            if (alternatives == null || alternatives.isEmpty()) {
                CrashReporter.log("No alternatives found for static stop: " + internalStopId);
                CrashReporter.report(new IllegalStateException("No alternatives found for static stop."));
                return false;
            }

            // Get the first previous stop with a cache entry
            stopsOffset = 0;
            // stopsOffset drops by one for each previous stop examined, so a match at the nearest
            // one gives -1; with no match it ends at minus the number of previous stops.
            for (StaticScheduleStopAlternative alternative : alternatives) {
                if (!alternative.previousStop) {
                    continue;
                }
                first = findStaticStop(staticStops, alternative.stopId, alternative.stopTitle);
                stopsOffset--;
                if (first != null) {
                    break;
                }
            }

            // If our offset is too great, and there is a forward stop, we'll use it instead
            StaticScheduleStopAlternative firstForwardStop = getFirstForwardStop(alternatives);
            // If the only previous match is four stops back, the offset is -4, which is below -3.
            // In that case, if the first forward stop has an entry, it replaces the match with
            // offset 1. The same holds when no previous stop matched but more than three were
            // checked.
            if (firstForwardStop != null && stopsOffset < -MAX_STOP_OFFSET_BEHIND_BEFORE_CONSIDER_FORWARD_STOP
                    && !firstForwardStop.previousStop) {
                StaticStop staticStop = findStaticStop(staticStops,
                        firstForwardStop.stopId, firstForwardStop.stopTitle);
                if (staticStop != null) {
                    first = staticStop;
                    stopsOffset = 1;
                }
            }

            // If no previous stops were found, get the first forward stop with a cache entry
            if (first == null) {
                // Reached when no previous stop matched and the forward swap did not apply or
                // found nothing.
                CrashReporter.log(Log.INFO, TAG, "Using forward alternative stops");
                // The offset restarts at 0 and rises by one for each forward stop examined, so a
                // match at the first forward stop gives +1.
                stopsOffset = 0;
                for (StaticScheduleStopAlternative alternative : alternatives) {
                    if (alternative.previousStop) {
                        continue;
                    }
                    first = findStaticStop(staticStops, alternative.stopId, alternative.stopTitle);
                    stopsOffset++;
                    if (first != null) {
                        break;
                    }
                }
            }
        }

        if (first == null) {
            CrashReporter.log(Log.INFO, TAG, "Unable to find a suitable timed stop amongst the alternatives.");
            return false;
        }

        setStopsOffset(stopsOffset);
        setClosestStaticStop(first);

        // Caching mode fills an id for every schedule type and leaves scheduleType and scheduleId
        // untouched. Otherwise a missing schedule type comes from
        // StaticScheduleDateUtil.getScheduleType() before the single id is chosen.
        if (cachingMode) {
            StaticScheduleDateUtil.ScheduleType[] scheduleTypes = StaticScheduleDateUtil.ScheduleType.values();
            scheduleIdsToCache = new String[scheduleTypes.length];
            for (int i = 0; i < scheduleTypes.length; i++) {
                scheduleIdsToCache[i] = getScheduleId(first, scheduleTypes[i]);
            }
        } else {
            if (scheduleType == null) {
                setScheduleType(StaticScheduleDateUtil.getScheduleType());
            }
            setScheduleId(getScheduleId(first, scheduleType));
        }
        return true;
    }

    /**
     * One neighbour of the target stop; previousStop is true when it comes before the target in
     * the direction's stop order.
     */
    static class StaticScheduleStopAlternative {
        public final String stopId;
        public final String stopTitle;
        final boolean previousStop;

        StaticScheduleStopAlternative(String stopId, String stopTitle, boolean previousStop) {
            this.stopId = stopId;
            this.stopTitle = stopTitle;
            this.previousStop = previousStop;
        }
    }
}
