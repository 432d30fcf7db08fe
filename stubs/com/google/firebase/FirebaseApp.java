// Stand-in for Firebase's FirebaseApp: named app instances kept in this process. The default app
// is made on first use from the running Application (the real SDK makes it at process start).
// Apps made for an earlier Application (an earlier Robolectric test in this JVM) are replaced.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseApp existing = APPS.get(name);
        if (existing != null && existing.applicationContext == applicationContext) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(applicationContext, options);
        APPS.put(name, app);
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        Application application = ActivityThread.currentApplication();
        if (app == null || (application != null && app.applicationContext != application)) {
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            // The options are empty here, so no database URL, whereas Firebase builds the default
            // app's options from the app's resources.
            app = initializeApp(application, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
        }
        return app;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
