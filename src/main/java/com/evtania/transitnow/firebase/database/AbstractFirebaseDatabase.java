package com.evtania.transitnow.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.google.firebase.database.ValueEventListener;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleValueEventListener;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one FirebaseDatabase, chosen from a list of providers. Subclasses must call
 * initializeDatabase before getFirebaseDatabase, goOnline or goOffline, because until then the
 * field is null.
 */
public abstract class AbstractFirebaseDatabase {

    private static final int DELAY_MILLIS_TO_GO_OFFLINE = 3000;
    private static final int DELAY_MILLIS_LONGER_TO_GO_OFFLINE = 7000;
    private static final String FIREBASE_INFO_CONNECTED = ".info/connected";

    private final RemoteAppConfig remoteAppConfig;
    private FirebaseDatabase firebaseDatabase;
    private final AtomicInteger pendingOfflineCount = new AtomicInteger();
    protected final Context context;
    private final String tag;

    public AbstractFirebaseDatabase(Context context, String logTag) {
        this.context = context;
        this.tag = logTag;
        this.remoteAppConfig = null;
    }

    public AbstractFirebaseDatabase(Context context, String logTag, RemoteAppConfig remoteAppConfig) {
        this.context = context;
        this.tag = logTag;
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * @param firebaseDatabase the Firebase db reference instance to add listener to
     */
    private void enableDebugging(FirebaseDatabase firebaseDatabase) {
        firebaseDatabase.setLogLevel(Logger.Level.DEBUG);
        DatabaseReference connectedRef = firebaseDatabase.getReference(FIREBASE_INFO_CONNECTED);
        connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    Logg.i(tag, "Firebase is online.");
                } else {
                    Logg.i(tag, "Firebase is offline.");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logg.e(tag, "Error with info/connected value event listener");
            }
        });
    }

    /**
     * On even days of the month before the 20th, switch to the secondary instance provider.
     *
     * @return true if the secondary provider should be used
     */
    private boolean useAlternativeProvider() {
        // Uses the device's default time zone. For example, day 14 picks the secondary provider if
        // the config allows it; day 15 (odd) and day 20 (not below 20) both pick the primary.
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // A null remoteAppConfig does not block the switch, so instances built with the
        // two-argument constructor rely on the date rule alone.
        boolean useSecondary = dayOfMonth % 2 == 0 && dayOfMonth < 20 && (remoteAppConfig == null || remoteAppConfig.isUseAlternativeProvider());
        if (useSecondary) {
            DebuggerTools.makeToastAndLogForced(context, tag, "Initialized secondary/alternative Firebase DB provider.");
        }
        return useSecondary;
    }

    /**
     * @param targetPath   path of database instance to query from
     * @param eventListner listener to pass data to
     */
    protected void fetchDataAndSyncLater(String targetPath, final StaticScheduleValueEventListener eventListner) {
        Logg.i(tag, targetPath);
        CrashReporter.log(targetPath);

        // The listener receives the reference before it is registered, so it already has it when
        // the single-value callback fires.
        final DatabaseReference reference = getFirebaseDatabase().getReference(targetPath);
        eventListner.setReference(reference);

        // An earlier delayed runnable may have put the connection offline, so it is brought back
        // online before syncing or reading.
        goOnline();

        reference.keepSynced(true); // update the cache when we are online within reason
        reference.addListenerForSingleValueEvent(eventListner);

        if (!eventListner.isChained()) {

            // This handler is created per call on the main looper, so
            // removeCallbacksAndMessages(null) below only clears this request's runnable. The
            // connection goes offline after 3000 ms, or 7000 ms for a longer sync, whether or not
            // data has arrived, unless another non-chained request's delay is still pending.
            pendingOfflineCount.incrementAndGet();
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable r = new Runnable() {
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    if (pendingOfflineCount.decrementAndGet() == 0) {
                        goOffline();
                    }
                    reference.keepSynced(false); // stop updating the cache when we are not using the db
                }
            };

            int delay = eventListner.isLongerSync() ? DELAY_MILLIS_LONGER_TO_GO_OFFLINE : DELAY_MILLIS_TO_GO_OFFLINE;
            handler.postDelayed(r, delay);

            Logg.i(tag, "Chained request: false... Adding delay to go offline");
        } else { // chained request: no delayed go-offline is scheduled here
            Logg.i(tag, "Chained request: true...");
        }
    }

    protected FirebaseDatabase getFirebaseDatabase() {
        return firebaseDatabase;
    }

    public void goOffline() {
        Logg.i(tag, "Going offline...");
        firebaseDatabase.goOffline();
    }

    protected void goOnline() {
        Logg.i(tag, "Going online...");
        firebaseDatabase.goOnline();
    }

    protected void initializeDatabase(FirebaseProvider[] firebaseProviders, boolean persistenceEnabled) {

        int index = 0;
        // Index 0 is the primary provider. The secondary is used only when a second entry exists
        // and the date/config rule allows it.
        if (firebaseProviders.length > 1 && useAlternativeProvider()) { // only use secondary if one exists
            index = 1;
        }

        FirebaseProvider firebaseProvider = firebaseProviders[index];

        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(firebaseProvider.appId)
                .setApiKey(firebaseProvider.apiKey)
                .setDatabaseUrl(firebaseProvider.databaseUrl)
                .build();

        // Firebase rejects a second initializeApp call with the same app name. This method must
        // therefore run at most once per appName in the process.
        firebaseDatabase = FirebaseDatabase.getInstance(FirebaseApp.initializeApp(context, options, firebaseProvider.appName));
        // Firebase requires persistence to be set before any other use of this database instance,
        // so this call must stay directly after getInstance.
        firebaseDatabase.setPersistenceEnabled(persistenceEnabled);

    }


    public static class FirebaseProvider {

        String appId;
        String apiKey;
        String databaseUrl;
        String appName;

        public FirebaseProvider(String appId, String apiKey, String databaseUrl, String appName) {
            this.appId = appId;
            this.apiKey = apiKey;
            this.databaseUrl = databaseUrl;
            this.appName = appName;
        }

    }
}
