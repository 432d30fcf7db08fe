/*
 * Keeps a short, time-limited list of recently viewed stops for the agency named by AppConfig,
 * using RecentStopsDAO for storage. Each public method opens its own Realm, does its work and
 * closes it in finally. Adding a stop limits each agency to four entries by evicting the oldest.
 * Retrieving first deletes entries older than one hour, then turns each remaining entry into Stop
 * models through NextbusLocalAPI.
 */
package com.evtania.transitnow.recentstops;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.Logg;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecentStopsManager {

    private static final String TAG = "RecentStopsManager";

    private static final long HOURS = 1L;

    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms, which is one hour; changing HOURS scales it.
     */
    private static final long MAX_LIFE_OF_RECENT_STOP_MILLISECONDS = HOURS * 60 * 60 * 1000;

    /**
     * Cap per agency. Adding a new stop when 4 are stored first drops the oldest.
     */
    private static final int MAX_NUM_OF_RECENT_STOPS = 4;

    private final RecentStopsDAO recentStopsDAO;

    private final AppConfig appConfig;

    public RecentStopsManager(RecentStopsDAO recentStopsDAO, AppConfig appConfig) {
        this.recentStopsDAO = recentStopsDAO;
        this.appConfig = appConfig;
    }

    /**
     * Uses a strict comparison, so an entry exactly 3,600,000 ms old is kept. An entry saved at
     * time t and checked at t + 3,600,001 is expired.
     */
    private boolean hasExpired(RecentStop recentStop) {
        boolean expired = System.currentTimeMillis() - recentStop.getTimestamp() > MAX_LIFE_OF_RECENT_STOP_MILLISECONDS;

        if (expired) {
            Logg.i(TAG, recentStop.getId() + " has expired");
        }

        return expired;
    }

    /**
     * Expired entries are gathered into a plain list first and deleted afterwards, so the live
     * results are not changed while the loop walks them. Each deletion runs in its own
     * transaction.
     */
    private void removeExpiredStops(Realm realm) {
        List<RecentStop> recentStopsToRemove = new ArrayList<>();
        RealmResults<RecentStop> recentStops = recentStopsDAO.retrieveRecentStops(realm, appConfig.getAgencyTag());

        if (recentStops != null) {
            for (RecentStop recentStop : recentStops) {
                boolean expired = hasExpired(recentStop);

                if (expired) {
                    recentStopsToRemove.add(recentStop);
                }
            }
        }

        for (RecentStop recentStop : recentStopsToRemove) {
            recentStopsDAO.removeRecentStop(realm, recentStop);
        }
    }

    /**
     * Compares only route and stop, because the results passed in are already limited to the
     * current agency. routeTag and stopTag are non-blank here, so calling equals on them cannot
     * hit null.
     */
    private boolean containsStop(RealmResults<RecentStop> recentStops, String routeTag, String stopTag) {
        for (RecentStop recentStop : recentStops) {
            if (routeTag.equals(recentStop.getRouteTag()) && stopTag.equals(recentStop.getStopTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty or whitespace-only tags return false without opening a Realm. Eviction happens
     * only when the list is full and the pair is new. Re-adding one of four stored stops deletes
     * nothing and only refreshes its timestamp, so the count stays at four.
     */
    public boolean addRecentStop(String routeTag, String stopTag) {
        if (StringUtils.isBlank(routeTag) || StringUtils.isBlank(stopTag)) {
            return false;
        }

        Realm realm = null;

        try {
            realm = recentStopsDAO.getRealmInstance();
            RealmResults<RecentStop> recentStops = recentStopsDAO.retrieveRecentStops(realm, appConfig.getAgencyTag());

            if (recentStops != null && recentStops.size() >= MAX_NUM_OF_RECENT_STOPS
                    && !containsStop(recentStops, routeTag, stopTag)) {
                recentStopsDAO.removeLast(realm, recentStops);
            }

            // The tutorial message is enabled before the write, whether or not the write succeeds.
            TutorialCoachManager.CoachMessage.STOP_LIST_SWIPE_RECENT.enable();

            return recentStopsDAO.addRecentStop(realm, routeTag, stopTag, appConfig.getAgencyTag());
        }
        finally {
            recentStopsDAO.close(realm);
        }
    }

    /**
     * Returns true when the current agency had an entry for this route and stop.
     */
    public boolean removeRecentStop(String routeTag, String stopTag) {
        Realm realm = null;

        try {
            realm = recentStopsDAO.getRealmInstance();
            return recentStopsDAO.removeRecentStop(realm, routeTag, stopTag, appConfig.getAgencyTag());
        } finally {
            recentStopsDAO.close(realm);
        }
    }

    /**
     * Purges expired entries before querying, so they are never returned. Each remaining entry,
     * newest first, may yield zero or several Stop objects. On the caught Realm errors it reports
     * the problem and returns null, not an empty list, so callers must handle null.
     */
    public List<Stop> retrieveRecentStops(NextbusLocalAPI nextbusLocalAPI) {
        Realm realm = null;

        try {
            realm = recentStopsDAO.getRealmInstance();
            removeExpiredStops(realm);
            List<Stop> recentStops = new ArrayList<>();
            String agencyTag = appConfig.getAgencyTag();

            RealmResults<RecentStop> recentStopsStorage = recentStopsDAO.retrieveRecentStops(realm, agencyTag);

            if (recentStopsStorage != null) {
                for (RecentStop recentStop : recentStopsStorage) {
                    RealmResults<Stop> stops = nextbusLocalAPI.getStops(recentStop.getRouteTag(), recentStop.getStopTag(), agencyTag);

                    if (stops != null) {
                        for (Stop stop : stops) {
                            recentStops.add(stop);
                        }
                    }
                }
            }

            return recentStops;
        } catch (RealmError e) {
            GoogleAnalyticsHelper.trackEvent("realm_error_recent_stops");
            // Reports a new Exception instead of the caught RealmError itself.
            CrashReporter.report(new Exception("Realm Error in Recent Stops thrown."));
        } catch (RealmFileException|RealmMigrationNeededException e) {
            GoogleAnalyticsHelper.trackEvent("realm_error_recent_stops");
            CrashReporter.report(e);
        } finally {
            if (recentStopsDAO != null) {
                recentStopsDAO.close(realm);
            }
        }

        // Reached only after one of the catch blocks; a normal run returns inside the try.
        return null;
    }
}
