// Stand-in for Firebase Remote Config with no server: values come from the in-app defaults XML
// (<defaultsMap><entry><key/><value/></entry>...), since the served template is empty; only a test
// may serve values, through setServerValuesForTest. Fetch and activate complete at once; no
// realtime update ever arrives.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Map<FirebaseApp, FirebaseRemoteConfig> INSTANCES = new WeakHashMap<>();
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final FirebaseApp app;
    private static final Map<String, String> serverValues = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private long lastFetchMillis = -1;
    private long activatedFetchMillis = -1;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** Test hook: the values the server serves from now on, active after the next fetch and activate; null or empty for none. */
    public static void setServerValuesForTest(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            if (values != null) {
                serverValues.putAll(values);
            }
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseRemoteConfig config = INSTANCES.get(app);
        if (config == null) {
            config = new FirebaseRemoteConfig(app);
            INSTANCES.put(app, config);
        }
        return config;
    }

    /** Only fetch(long) is called, with its own interval, so the settings change nothing here. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        parsed.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** A fetch within minimumFetchIntervalInSeconds of the last one is served from that one. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (lastFetchMillis < 0 || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000) {
            lastFetchMillis = now;
            synchronized (serverValues) {
                fetched.clear();
                fetched.putAll(serverValues);
            }
        }
        return Tasks.forResult(null);
    }

    /** True when a fetch newer than the active values was activated. */
    public synchronized Task<Boolean> activate() {
        boolean activated = lastFetchMillis > activatedFetchMillis;
        if (activated) {
            active.clear();
            active.putAll(fetched);
        }
        activatedFetchMillis = Math.max(activatedFetchMillis, lastFetchMillis);
        return Tasks.forResult(activated);
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        // The listener is dropped and remove does nothing; Firebase starts listening for realtime
        // updates here.
        return () -> {
        };
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
