/*
 * Starts the route download for the configured agency. It first reads the local database to see
 * whether route lists from any other agency are stored, allows a prepackaged download only when
 * the caller permits it and none are, then launches the background task with those parameters and
 * records an analytics event.
 */
package com.evtania.transitnow.nextbusdata.persistence;

import android.content.Context;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.util.devtools.RealmExtractor;

import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Set;

public class NextbusPersisterUI {

    private final AppConfig appConfig;
    private final Context context;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final NextbusPersister nextbusPersister;
    private final RealmExtractor realmExtractor;

    public NextbusPersisterUI(final NextbusPersister nextbusPersister, final AppConfig appConfig, final Context context, final RealmExtractor realmExtractor, final NextbusLocalAPIFactory nextbusLocalAPIFactory) {
        this.nextbusPersister = nextbusPersister;
        this.appConfig = appConfig;
        this.context = context;
        this.realmExtractor = realmExtractor;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
    }

    /**
     * Gathers the distinct agency tags of every stored route list; the local API is cleaned up in
     * the inner finally once the results have been read into the set. Any exception or error is
     * reported and yields false, which leaves prepackaged download allowed.
     */
    private boolean areThereAnyOtherAgenciesInDB() {
        NextbusLocalAPI nextbusLocalAPI = null;
        try {
            nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
            Set<String> agencyTagsSet = new HashSet<>();
            try {
                RealmResults<BodyRouteList> routeLists = nextbusLocalAPI.getRealm()
                        .where(BodyRouteList.class)
                        .findAll();
                for (BodyRouteList rl : routeLists) {
                    String agencyTag = rl.getAgencyTag();
                    agencyTagsSet.add(agencyTag);
                }
            } finally {
                if (nextbusLocalAPI != null) {
                    nextbusLocalAPI.cleanUp();
                }
            }
            // Only the configured agency, or nothing at all, counts as no other agency: with
            // configured agency a, tags {a} give false, {a, b} or {b} give true, and an empty set
            // gives false.
            if (agencyTagsSet.size() == 1 && agencyTagsSet.contains(appConfig.getAgencyTag())) {
                return false;
            } else {
                return agencyTagsSet.size() > 0;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e) {
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * Shows the progress UI and performs the route config download.
     */
    public void download(final PersistedRoutesListener downloadRoutesListener, final boolean withCleanse, final boolean allowPrepackagedDownload) {
        // The database check runs synchronously on the calling thread before the task starts.
        boolean areThereAnyOtherAgenciesInDB = areThereAnyOtherAgenciesInDB();
        NextbusPersisterParams params = new NextbusPersisterParams();
        params.agencyTag = appConfig.getAgencyTag();
        params.withCleanse = withCleanse;
        params.usePrepackagedDownload = allowPrepackagedDownload && !areThereAnyOtherAgenciesInDB;

        // AsyncTask.execute must be called on the UI thread, which also builds the task's progress
        // dialog; the analytics event is logged right after launch, before the download has any
        // outcome.
        new NextbusPersisterAsyncTask(nextbusPersister,
                downloadRoutesListener,
                context,
                realmExtractor
        ).execute(params);
        GoogleAnalyticsHelper.trackEvent("nextbus_data_sync", "click", "download_all_routes", appConfig.getAgencyTag());
    }

    /**
     * Plain holder handed to the task as its single doInBackground argument.
     */
    static final class NextbusPersisterParams {
        String agencyTag;
        boolean usePrepackagedDownload;
        boolean withCleanse;
    }

}
