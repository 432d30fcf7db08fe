/*
 * Loads timetable data for one stop from a Firebase database in two reads, then stores the result
 * and tells listeners. The public fetchSchedules(params) first checks the data manager for a
 * cached package. If there is none, the package is stale, or a refresh is forced, it reads the
 * route and direction's list of timed stops. The stops listener lets the params pick the closest
 * timed stop, then reads the schedules node for that stop's schedule id, or for every id to cache
 * in caching mode. The schedules listener builds a StaticSchedulePackage, stores it under the
 * full-schedule flag and internal stop id, and calls notifyFetched. In caching mode both listeners
 * return before storing or notifying.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.AbstractFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticSchedule;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticStop;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

public class StaticScheduleFirebaseDatabase extends AbstractFirebaseDatabase {

    private static final String TAG = "ScheduleDatabase";

    private static final String FIREBASE_APP_PRIMARY_NAME = "static_schedule_primary";

    /**
     * These parts are joined into database keys:
     * "v1/static-schedules/ttc/routes/<routeTag>/<directionName>" for stop lists and
     * "v1/static-schedules/ttc/schedules/<scheduleId>" for departures.
     */
    private static final String API_VERSION = "v1/";
    private static final String RESOURCE_BASE = "static-schedules/ttc/";
    private static final String RESOURCE_ROUTES = "routes/";
    private static final String RESOURCE_SCHEDULES = "schedules/";

    private final StaticScheduleNotifier staticScheduleNotifier;
    private final StaticScheduleDataManager staticScheduleDataManager;
    /**
     * Computed once in the constructor, so every package this instance builds carries the holiday
     * value from the day it was created.
     */
    private final boolean holiday;

    public StaticScheduleFirebaseDatabase(final Context context, final StaticScheduleNotifier staticScheduleNotifier, final StaticScheduleDataManager staticScheduleDataManager) {
        super(context, TAG);

        this.staticScheduleNotifier = staticScheduleNotifier;
        this.staticScheduleDataManager = staticScheduleDataManager;

        // A single provider, built from string resources, is passed to the base class.
        FirebaseProvider providers[] = {
                new FirebaseProvider(context.getString(R.string.static_schedule_primary_app_id),
                        context.getString(R.string.static_schedule_primary_api_key),
                        context.getString(R.string.static_schedule_primary_url), FIREBASE_APP_PRIMARY_NAME)};

        initializeDatabase(providers, true);

        holiday = StaticScheduleDateUtil.isHoliday();
    }

    /**
     * Second stage of a fetch: reads one schedule id's departures with the listener built from the
     * same params.
     */
    private void fetchSchedules(final String scheduleId, final StaticScheduleParams staticScheduleParams) {
        final String key = API_VERSION + RESOURCE_BASE + RESOURCE_SCHEDULES + scheduleId;

        fetchDataAndSyncLater(key, getStaticScheduleValueEventListener(staticScheduleParams));
    }

    private StaticScheduleValueEventListener getStaticScheduleValueEventListener(final StaticScheduleParams staticScheduleParams) {
        return new StaticScheduleValueEventListener(TAG, false, staticScheduleParams.isCachingMode()) {

            // Logs, reports and shows a toast for every read error. Only outside caching mode does
            // it also call notifyFetchFailed.
            @Override
            public void handleError() {
                final String msg = "Unable to find schedules for " + staticScheduleParams.getScheduleId();
                CrashReporter.log(TAG, msg);
                CrashReporter.report(new Exception("Error fetching static schedules"));
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                if (staticScheduleParams.isCachingMode()) {
                    return;
                }

                staticScheduleNotifier.notifyFetchFailed(msg);
            }

            @Override
            public void handleOnDataChange(final DataSnapshot snap) {
                // Firebase needs an anonymous GenericTypeIndicator subclass to keep the
                // ArrayList<StaticSchedule> type, which is lost to erasure.
                GenericTypeIndicator<ArrayList<StaticSchedule>> t = new GenericTypeIndicator<ArrayList<StaticSchedule>>() {
                };
                final List<StaticSchedule> schedules = snap.getValue(t);

                // A null or empty result is only logged here. Outside caching mode it still
                // becomes a package with a null schedule list that keeps the stop title and
                // fallback link.
                if (schedules != null && !schedules.isEmpty()) {
                    Logg.d(TAG, "Schedules found: " + schedules.size());
                } else {
                    Logg.d(TAG, "Schedules found: null or empty");
                }

                if (staticScheduleParams.isCachingMode()) {
                    return;
                }

                final StaticSchedulePackage ssp = StaticSchedulePackage.createStaticSchedulePackage(staticScheduleParams, schedules);
                ssp.setHoliday(holiday);

                // Stored under the same pair of keys that the public fetchSchedules checks, so the
                // next request finds this package until it turns stale.
                staticScheduleDataManager.put(staticScheduleParams.isFullSchedule(), staticScheduleParams.getInternalStopId(), ssp);
                staticScheduleNotifier.notifyFetched(staticScheduleParams.getInternalStopId());
            }
        };
    }

    private StaticScheduleValueEventListener getStopsValueEventListener(final StaticScheduleParams staticScheduleParams) {
        return new StaticScheduleValueEventListener(TAG, true, staticScheduleParams.isCachingMode()) {

            // Shared failure path for a read error, an empty stop list, and no closest stop being
            // found. It reports the failure and calls goOffline on the whole database, not just
            // this reference. Outside caching mode it stores a failed package that carries a TTC
            // schedule URI built from the unformatted route tag and direction.
            private void logErrorGoOfflineOpenGenericScheduleURL() {
                final String msg = "Failed to closest timed stops for " + staticScheduleParams.getRouteTag() + " " + staticScheduleParams.getDirectionName() + " " + staticScheduleParams.getTargetStopTitle();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                CrashReporter.log(TAG, msg);
                CrashReporter.report(new Exception("Error fetching stops"));

                Logg.e(TAG, "Going offline and turning of sync for ref " + reference.getKey());
                reference.getDatabase().goOffline();
                reference.keepSynced(false);

                final String uri = TTCApi.getScheduleUri(StaticScheduleParams.unformatRouteTag(staticScheduleParams.getRouteTag()), StaticScheduleParams.unformatDirectionName(staticScheduleParams.getDirectionName()), staticScheduleParams.getTargetStopId());

                if (staticScheduleParams.isCachingMode()) {
                    return;
                }

                staticScheduleDataManager.put(staticScheduleParams.isFullSchedule(), staticScheduleParams.getInternalStopId(), StaticSchedulePackage.createFailedStaticSchedulePackage(staticScheduleParams, uri));
                // Listeners get notifyFetched, not notifyFetchFailed, so they see a package with
                // null schedules and a fallback link.
                staticScheduleNotifier.notifyFetched(staticScheduleParams.getInternalStopId());
            }

            @Override
            public void handleError() {
                logErrorGoOfflineOpenGenericScheduleURL();
            }

            @Override
            public void handleOnDataChange(final DataSnapshot snap) {
                GenericTypeIndicator<ArrayList<StaticStop>> t = new GenericTypeIndicator<ArrayList<StaticStop>>() {
                };
                final List<StaticStop> staticStops = snap.getValue(t);

                if (staticStops == null || staticStops.isEmpty()) {
                    logErrorGoOfflineOpenGenericScheduleURL();
                } else {
                    Logg.d(TAG, "Static stops found: " + staticStops.size());

                    // Once this returns true, the params supply the schedule id, stops offset and
                    // closest stop used below and by the package factory.
                    if (staticScheduleParams.updateWithClosestStaticStop(staticStops)) {
                        if (staticScheduleParams.isCachingMode()) {
                            // Caching mode reads every listed schedule id with the same params.
                            // Each of those reads returns early in its listener, so nothing is
                            // stored or notified.
                            if (staticScheduleParams.getScheduleIdsToCache() == null || staticScheduleParams.getScheduleIdsToCache().length == 0) {
                                Logg.e(TAG, "There are no schedule ids.");
                            } else {
                                for (final String scheduleId : staticScheduleParams.getScheduleIdsToCache()) {
                                    fetchSchedules(scheduleId, staticScheduleParams);
                                }
                            }
                        } else {
                            Logg.i(TAG, "Schedule Id: " + staticScheduleParams.getScheduleId() + " Stops offset: " + staticScheduleParams.getStopsOffset() + " Title: " + staticScheduleParams.getClosestStaticStop().title);

                            fetchSchedules(staticScheduleParams.getScheduleId(), staticScheduleParams);
                        }
                    } else {
                        logErrorGoOfflineOpenGenericScheduleURL();
                    }
                }
            }
        };
    }

    /**
     * Returns false without reading when a fresh cached package exists and no refresh is forced.
     * Otherwise it starts the stops read and returns true. For example, a package built 2 minutes
     * ago is not stale, because packages only go stale after 3 minutes, so this returns false.
     */
    public boolean fetchSchedules(final StaticScheduleParams staticScheduleParams) {
        final String stopId = staticScheduleParams.getInternalStopId();

        final StaticSchedulePackage ssp = staticScheduleDataManager.get(staticScheduleParams.isFullSchedule(), stopId);
        boolean cached = ssp != null;

        // The cached check short-circuits before isStale is called, so a missing package never
        // reaches that call.
        if (!staticScheduleParams.isForceRefresh() && cached && !ssp.isStale()) {
            Logg.i(TAG, "Already have schedule data for stop " + stopId);

            return false;
        }

        final String key = API_VERSION + RESOURCE_BASE + RESOURCE_ROUTES + staticScheduleParams.getRouteTag() + "/" + staticScheduleParams.getDirectionName();
        fetchDataAndSyncLater(key, getStopsValueEventListener(staticScheduleParams));

        return true;
    }
}
