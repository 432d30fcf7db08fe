/*
 * Does the Realm reads and writes for recent stops. Every method except getRealmInstance works on
 * a Realm the caller opened with getRealmInstance and must release with close. Each write runs in
 * its own transaction. Any Exception or Error is reported and the open transaction is cancelled,
 * so failures never reach the caller. retrieveRecentStops returns an agency's stops newest first,
 * and removeLast depends on that order to drop the oldest.
 */
package com.evtania.transitnow.recentstops;

import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class RecentStopsDAO {

    private final RealmConfig realmConfig;

    public RecentStopsDAO(RealmConfig realmConfig) {
        this.realmConfig = realmConfig;
    }

    /**
     * copyToRealmOrUpdate replaces any row with the same generated id, so adding a stop that is
     * already stored refreshes its timestamp and does not duplicate it. The only return is true,
     * so the result does not show whether the write succeeded.
     */
    boolean addRecentStop(Realm realm, String routeTag, String stopTag, String agencyTag) {
        RecentStop recentStop = new RecentStop();
        recentStop.setAgencyTag(agencyTag);
        recentStop.setRouteTag(routeTag);
        recentStop.setStopTag(stopTag);
        recentStop.setTimestamp(System.currentTimeMillis());
        // This must come after the three tag setters, because generateId reads them.
        recentStop.setId(RecentStop.generateId(recentStop));

        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(recentStop);
            realm.commitTransaction();
        } catch (Exception e) {
            CrashReporter.report(e);

            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } catch (Error e) {
            CrashReporter.report(e);

            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        return true;
    }

    /**
     * Accepts null so callers can call it from finally even when getRealmInstance threw before
     * assigning the Realm.
     */
    public void close(Realm realm) {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Each call opens a Realm with the app's configuration, and every call must be paired with
     * close.
     */
    Realm getRealmInstance() {
        return Realm.getInstance(realmConfig.getTransitNowRealmConfig());
    }

    /**
     * Deletes the last element of the given results. With the descending list from
     * retrieveRecentStops, that element is the oldest entry.
     */
    void removeLast(Realm realm, RealmResults<RecentStop> recentStops) {
        try {
            realm.beginTransaction();
            recentStops.deleteLastFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            CrashReporter.report(e);

            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } catch (Error e) {
            CrashReporter.report(e);

            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * isValid is false for an object that was already deleted or whose Realm is closed; such
     * objects are skipped without opening a transaction.
     */
    void removeRecentStop(Realm realm, RecentStop recentStop) {
        if (recentStop.isValid()) {
            try {
                realm.beginTransaction();
                recentStop.deleteFromRealm();
                realm.commitTransaction();
            } catch (Exception e) {
                CrashReporter.report(e);

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } catch (Error e) {
                CrashReporter.report(e);

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * Deletes every row matching all three tags. It returns true whenever a match was found, even
     * if the delete transaction then failed and was cancelled.
     */
    boolean removeRecentStop(Realm realm, String routeTag, String stopTag, String agencyTag) {
        boolean foundRecentStopToRemove = false;

        RealmResults<RecentStop> recentStops =
                realm.where(RecentStop.class)
                        .equalTo("agencyTag", agencyTag)
                        .equalTo("stopTag", stopTag)
                        .equalTo("routeTag", routeTag)
                        .findAll();

        if (recentStops != null && !recentStops.isEmpty()) {
            try {
                realm.beginTransaction();
                recentStops.deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Exception e) {
                CrashReporter.report(e);

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } catch (Error e) {
                CrashReporter.report(e);

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }

            foundRecentStopToRemove = true;
        }

        return foundRecentStopToRemove;
    }

    /**
     * Filters to one agency and sorts by timestamp descending, so index 0 is the most recent stop.
     */
    RealmResults<RecentStop> retrieveRecentStops(Realm realm, String agencyTag) {
        return realm.where(RecentStop.class)
                .equalTo("agencyTag", agencyTag)
                .findAll()
                .sort("timestamp", Sort.DESCENDING);
    }
}
