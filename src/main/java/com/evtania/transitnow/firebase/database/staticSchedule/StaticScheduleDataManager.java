/*
 * Per-stop cache of static schedule packages in two variants, partial and full, each with its own
 * download counter, plus a per-stop UI state that times out. put stores a package and increments
 * the matching counter. The refresh checks read those counters together with the UI state, which
 * only setVisibilityAndResetExpiryDate creates or renews. Nothing here removes entries or resets
 * counters, so a stop's counts only grow.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import com.evtania.transitnow.util.Logg;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the downloaded static schedule packages per stop ID, counts the download attempts and tracks
 * the UI visibility state used to decide when a refresh is due.
 */
public class StaticScheduleDataManager {

    private static final String TAG = "StaticScheduleManager";
    private static final long REFRESH_INTERVAL_MILLISECONDS = 5 * 60 * 1000; // 5 minutes
    private static final long DURATION_BEFORE_COLLAPSE_MILLISECONDS = 30 * 60 * 1000; // 30 minutes
    private final Map<String, StaticSchedulePackage> internalStopIdToStaticSchedulePackageMap = new HashMap<>();

    /**
     * Key: stop ID
     * Value: number of attempts to download data
     */
    private final Map<String, Integer> internalStopIdToDownloadAttemptsMap = new HashMap<>();

    /**
     * Key: stop ID
     * Value: number of attempts to download the full data
     */
    private final Map<String, Integer> internalStopIdToDownloadAttemptsFullMap = new HashMap<>();

    /**
     * Key: stop ID
     * Value: the full StaticSchedulePackage for the given stop ID
     */
    private final Map<String, StaticSchedulePackage> internalStopIdToStaticSchedulePackageMapFull = new HashMap<>();

    /**
     * Key: stop ID
     * Value: visibility state of the schedule UI for the specified stop
     */
    private final Map<String, ScheduleUIState> stopDetailsEnabledState = new HashMap<>();

    /**
     * A stop with no entry counts as zero attempts, so a new stop reads as still needing
     * downloads.
     */
    private Integer getAttemptsForStop(String key, Map<String, Integer> stopIdToDownloadAttemptsMap) {
        Integer attempts = stopIdToDownloadAttemptsMap.get(key);
        if (attempts == null) {
            attempts = 0;
        }

        return attempts;
    }

    public StaticSchedulePackage get(boolean isFullRequired, String stopId) {
        if (isFullRequired) {
            return internalStopIdToStaticSchedulePackageMapFull.get(stopId);
        }

        return internalStopIdToStaticSchedulePackageMap.get(stopId);
    }

    /**
     * True only while the stop is marked visible and either five minutes have passed since that
     * mark or fewer than two partial packages were stored. For example, after one put the count is
     * 1 and a refresh is due at once; after two puts it waits for staleness.
     */
    public boolean isRefreshDue(String stopId) {
        Integer downloadAttempts = getAttemptsForStop(stopId, internalStopIdToDownloadAttemptsMap);
        ScheduleUIState stopDetailsState = stopDetailsEnabledState.get(stopId);
        return stopDetailsState != null && stopDetailsState.visible && (stopDetailsState.isDataStale() || downloadAttempts < 2);
    }

    /**
     * Unlike isRefreshDue, this ignores visibility and staleness and stays true until the full
     * package has been stored twice.
     */
    public boolean isSecondFullRequestRequired(String stopId) {
        Integer downloadAttempts = getAttemptsForStop(stopId, internalStopIdToDownloadAttemptsFullMap);
        return downloadAttempts < 2;
    }

    /**
     * After thirty minutes shouldCollapse also clears visible, so the stop stays hidden here, and
     * isRefreshDue turns false, until visibility is set again.
     */
    public boolean isVisible(String stopId) {
        ScheduleUIState state = stopDetailsEnabledState.get(stopId);
        return state != null && state.visible && !state.shouldCollapse();
    }

    /**
     * Storing a package counts as an attempt but leaves the timestamp alone, so staleness is still
     * measured from the last visibility change.
     */
    void put(boolean isFullRequired, String stopId, StaticSchedulePackage schedulePackage) {
        if (isFullRequired) {
            internalStopIdToStaticSchedulePackageMapFull.put(stopId, schedulePackage);
            Integer downloadAttempts = getAttemptsForStop(stopId, internalStopIdToDownloadAttemptsFullMap);
            internalStopIdToDownloadAttemptsFullMap.put(stopId, ++downloadAttempts);
            return;
        }

        internalStopIdToStaticSchedulePackageMap.put(stopId, schedulePackage);
        Integer downloadAttempts = getAttemptsForStop(stopId, internalStopIdToDownloadAttemptsMap);
        internalStopIdToDownloadAttemptsMap.put(stopId, ++downloadAttempts);
    }

    /**
     * Replaces any earlier state, restarting both the five-minute and thirty-minute clocks from
     * now.
     */
    public void setVisibilityAndResetExpiryDate(String stopId, boolean visibility) {
        stopDetailsEnabledState.put(stopId, new ScheduleUIState(visibility, System.currentTimeMillis()));
    }

    private static class ScheduleUIState {
        private boolean visible;
        private long timestampLastUpdated;

        ScheduleUIState(boolean visible, long timestampLastUpdated) {
            this.visible = visible;
            this.timestampLastUpdated = timestampLastUpdated;
        }

        boolean isDataStale() {
            boolean isStale = (System.currentTimeMillis() - timestampLastUpdated) > REFRESH_INTERVAL_MILLISECONDS;

            if (isStale) {
                Logg.v(TAG, "data is stale");
            }

            return isStale;
        }

        boolean shouldCollapse() {
            boolean shouldCollapse = (System.currentTimeMillis() - timestampLastUpdated) > DURATION_BEFORE_COLLAPSE_MILLISECONDS;

            if (shouldCollapse) {
                Logg.v(TAG, "Should be hidden from UI");
                visible = false;
            }

            return shouldCollapse;
        }
    }
}
