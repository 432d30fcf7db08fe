/*
 * Builds and caches the Realm configurations for two stores, creating each lazily under the
 * object's lock so all callers share one instance. The first request for the route store also
 * seeds it from a raw resource when no file exists yet, so the copy finishes before anyone can
 * open that store. compactRealms goes through both getters and reports failures to analytics and
 * crash reporting. For manual runs it also shows a toast.
 */
package com.evtania.transitnow.config;

import android.content.Context;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmSchema;
import com.evtania.transitnow.recentstops.TransitNowRealmSchema;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The two Realm stores: "nextbus" (route data, replaceable from the prepackaged copy or the network)
 * and "transitnow" (the user's recent stops). A store of an older schema version is deleted on open.
 */
public class RealmConfig {

    /**
     * Also the Nextbus Realm version that AppConfig records after a successful validation.
     */
    static final int NEXTBUS_SCHEMA_VERSION = 1;
    /**
     * Raising a version while deleteRealmIfMigrationNeeded is set wipes that store's existing data
     * on its next open.
     */
    private static final int TRANSIT_NOW_SCHEMA_VERSION = 1;
    private static final String NEXTBUS_REALM_NAME = "nextbus.realm";
    private static final String TRANSIT_NOW_REALM_NAME = "transitnow.realm";

    private RealmConfiguration nextbusRealmConfig;
    private RealmConfiguration transitNowRealmConfig;

    /**
     * On first use the prepackaged route data (R.raw.nextbus) becomes the store when there is no
     * store file yet.
     */
    public synchronized RealmConfiguration getNextbusRealmConfig() {
        // The null check inside a synchronized method ensures the build and the seeding copy
        // happen at most once per RealmConfig instance.
        if (nextbusRealmConfig == null) {
            nextbusRealmConfig = new RealmConfiguration.Builder()
                    .name(NEXTBUS_REALM_NAME)
                    .schemaVersion(NEXTBUS_SCHEMA_VERSION)
                    .modules(new NextbusRealmSchema())
                    .deleteRealmIfMigrationNeeded()
                    .build();
            // Runs before the configuration is handed out, so no Realm can be open on the file
            // while it is written.
            copyPrepackagedNextbusRealm(new File(nextbusRealmConfig.getPath()));
        }
        return nextbusRealmConfig;
    }

    public synchronized RealmConfiguration getTransitNowRealmConfig() {
        if (transitNowRealmConfig == null) {
            transitNowRealmConfig = new RealmConfiguration.Builder()
                    .name(TRANSIT_NOW_REALM_NAME)
                    .schemaVersion(TRANSIT_NOW_SCHEMA_VERSION)
                    .modules(new TransitNowRealmSchema())
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return transitNowRealmConfig;
    }

    private static void copyPrepackagedNextbusRealm(File realmFile) {
        // Null when Realm has not been initialised with a context, in which case nothing is
        // copied.
        Context context = Realm.getApplicationContext();
        // An existing file is never overwritten, even an old one; a store with an older schema is
        // replaced through delete-on-migration instead.
        if (realmFile.exists() || context == null) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(R.raw.nextbus);
             OutputStream out = new FileOutputStream(realmFile)) {
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | RuntimeException e) {
            // A partial copy would not open; without it the data is downloaded instead.
            realmFile.delete();
            CrashReporter.report(e);
        }
        // Also covers a file that was created but received no bytes; after a failed copy the file
        // is already gone and its length reads 0.
        if (realmFile.length() == 0) {
            // An empty resource holds no store.
            realmFile.delete();
        }
    }

    /**
     * Compacts both stores; true when both were compacted (a store that is open is not). A manual
     * run, from the settings screen, tells the user the outcome.
     */
    public boolean compactRealms(boolean manual, Context context) {
        if (!manual) {
            GoogleAnalyticsHelper.trackEvent(GoogleAnalyticsHelper.Event.EVENT_COMPACT_REALM_AUTO);
        }
        boolean compacted;
        try {
            // The non-short-circuit & makes both stores compact even when the first returns false;
            // with && a failed route store would skip the recent-stops store. compactRealm returns
            // false while a store is open.
            compacted = Realm.compactRealm(getNextbusRealmConfig()) & Realm.compactRealm(getTransitNowRealmConfig());
            if (!compacted) {
                GoogleAnalyticsHelper.trackEvent(GoogleAnalyticsHelper.Event.EVENT_COMPACT_REALM_FAILED);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            GoogleAnalyticsHelper.trackEvent(GoogleAnalyticsHelper.Event.EVENT_COMPACT_REALM_ERROR);
            // Any exception counts as not compacted, so the toast and the return value treat it
            // the same as an open store.
            compacted = false;
        }
        if (manual) {
            Toast.makeText(context, compacted ? "Route data compacted." : "Route data is in use, try again later.",
                    Toast.LENGTH_SHORT).show();
        }
        return compacted;
    }
}
