// Part of the Firebase Realtime Database stand-in: the tree of one database URL and its listeners.
// The tree starts from the transit server's copy (GET <url>/.json), or empty when the server can't be reached.
// Nodes are TreeMaps (children by key order) or String/Long/Double/Boolean leaves; empty nodes are removed.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Repo {

    private static final Map<String, Repo> REPOS = new HashMap<>();

    /** Keys that read as 32-bit integers come first, in numeric order; then other keys as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private final List<Registration> registrations = new ArrayList<>();
    private final Context owner;
    private Object root;

    private Repo(Context owner, Object root) {
        this.owner = owner;
        this.root = root;
    }

    /** The tree of url for this Application; a tree made for an earlier Application (an earlier Robolectric test) is replaced. */
    static synchronized Repo forUrl(String url, Context applicationContext) {
        Repo repo = REPOS.get(url);
        if (repo == null || repo.owner != applicationContext) {
            repo = new Repo(applicationContext, load(url));
            REPOS.put(url, repo);
        }
        return repo;
    }

    /** The server's copy of the database at url, or null when the server can't be reached. */
    private static Object load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/.json").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return Mapper.serialize(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(json, Object.class));
            }
        } catch (IOException e) {
            return null;
        }
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Integer asInt(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    @SuppressWarnings("unchecked")
    static Object child(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Firebase value order: null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) {
            return c;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            map.put(child.getKey(), copy(child.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object write(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        String key = path.get(index);
        Object child = write(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void set(List<String> path, Object value) {
        root = write(root, path, 0, Mapper.serialize(value));
        for (Registration registration : registrations) {
            if (overlaps(registration.query.path, path)) {
                dispatch(registration);
            }
        }
    }

    synchronized void add(Registration registration) {
        registrations.add(registration);
        dispatch(registration);
    }

    synchronized void remove(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.sameAs(query));
    }

    synchronized void flush(FirebaseDatabase database) {
        for (Registration registration : registrations) {
            if (registration.pending && registration.query.database == database) {
                dispatch(registration);
            }
        }
    }

    private void dispatch(Registration registration) {
        // Delivery waits while the database is not online, even after a local set; Firebase raises
        // events for local writes at once from its local copy, online or not.
        if (!registration.query.database.online) {
            registration.pending = true;
            return;
        }
        registration.pending = false;
        if (!registration.posted) {
            registration.posted = true;
            new Handler(Looper.getMainLooper()).post(() -> deliver(registration));
        }
    }

    private void deliver(Registration registration) {
        DataSnapshot snapshot;
        synchronized (this) {
            registration.posted = false;
            if (!registrations.contains(registration)) {
                return;
            }
            if (!registration.query.database.online) {
                registration.pending = true;
                return;
            }
            snapshot = registration.query.snapshot(copy(child(root, registration.query.path)));
            if (registration.delivered && Objects.equals(snapshot.node, registration.last)) {
                return;
            }
            registration.delivered = true;
            registration.last = snapshot.node;
            if (registration.single) {
                registrations.remove(registration);
            }
        }
        registration.listener.onDataChange(snapshot);
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        boolean pending;
        boolean posted;
        boolean delivered;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
