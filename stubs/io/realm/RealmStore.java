// Stand-in for Realm's storage core: the objects of one Realm file, kept in memory and saved whole to that file.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// File format: gzip'd JSON {"schemaVersion":n,"tables":{"<model class name>":[{"<field>":value,...},...]}}; a link is the row number in its class's table, a RealmList an array of them.
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final File file;
    private RealmConfiguration config;
    private final List<Realm> instances = new ArrayList<>();
    private Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private boolean loaded;
    private long version;
    private long stampTime;
    private long stampLength;
    private Realm writer;
    private boolean dirty;

    private static final class Table {
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();
    }

    /**
     * The persisted fields of a model class: all instance fields below RealmObject except
     * transient and @Ignore ones.
     */
    private static final class Model {
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        final Map<Field, Class<?>> links = new HashMap<>();
        final Map<Field, Type> elements = new HashMap<>();
        Field primaryKey;

        Model(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    byName.put(f.getName(), f);
                    Type type = f.getType();
                    if (f.getType() == RealmList.class) {
                        type = f.getGenericType() instanceof ParameterizedType
                                ? ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] : Object.class;
                        elements.put(f, type);
                    }
                    if (type instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) type)) {
                        links.put(f, (Class<?>) type);
                    }
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = f;
                    }
                }
            }
        }
    }

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.computeIfAbsent(config.getPath(), path -> new RealmStore(new File(path)));
        synchronized (store) {
            // A different configuration for an already open path simply replaces the old one here,
            // while Realm throws IllegalArgumentException when configurations for an open file
            // differ.
            store.config = config;
            if (!store.loaded || store.version != config.getSchemaVersion()
                    || store.file.lastModified() != store.stampTime || store.file.length() != store.stampLength) {
                store.load();
            }
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getPath());
        if (store != null) {
            synchronized (store) {
                if (!store.instances.isEmpty()) {
                    throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remaining open Realms: " + config.getPath());
                }
                store.invalidate();
                STORES.remove(config.getPath());
            }
        }
        File f = new File(config.getPath());
        return !f.exists() || f.delete();
    }

    static synchronized boolean compact(RealmConfiguration config) {
        RealmStore store = open(config);
        synchronized (store) {
            if (!store.instances.isEmpty()) {
                return false;
            }
            store.persist();
        }
        return true;
    }

    synchronized void attach(Realm realm) {
        instances.add(realm);
    }

    synchronized void detach(Realm realm) {
        instances.remove(realm);
    }

    synchronized void begin(Realm realm) {
        while (writer != null) {
            if (writer.thread == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + file.getPath());
            }
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        writer = realm;
        dirty = false;
    }

    synchronized boolean isWriter(Realm realm) {
        return writer == realm;
    }

    synchronized boolean isWritingThread() {
        return writer != null && writer.thread == Thread.currentThread();
    }

    synchronized void commit() {
        try {
            persist();
        } finally {
            writer = null;
            notifyAll();
        }
    }

    synchronized void cancel() {
        try {
            // Plain field writes on managed objects never set dirty, so cancelling after only such
            // writes keeps them in memory, while Realm's cancelTransaction discards every change.
            if (dirty) {
                load();
            }
        } finally {
            writer = null;
            notifyAll();
        }
    }

    void notifyChange() {
        List<Realm> open;
        synchronized (this) {
            open = new ArrayList<>(instances);
        }
        for (Realm realm : open) {
            realm.postChange();
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> find(Class<E> clazz, Predicate<Object> filter) {
        List<E> found = new ArrayList<>();
        Table table = tables.get(clazz);
        if (table != null) {
            for (Object row : table.rows) {
                if (filter.test(row)) {
                    found.add((E) row);
                }
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> E copyOrUpdate(E object) {
        checkWriting();
        if (model(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        dirty = true;
        return (E) copy(object, new IdentityHashMap<>());
    }

    /**
     * Deletes the managed objects among these and drops them from every stored link and list.
     */
    synchronized void delete(Collection<?> objects) {
        checkWriting();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Class<?>> classes = new HashSet<>();
        for (Object o : objects) {
            if (isManaged(o)) {
                gone.add(o);
                classes.add(o.getClass());
                ((RealmObject) o).realmRemoved = true;
                Field key = model(o.getClass()).primaryKey;
                if (key != null) {
                    tables.get(o.getClass()).byKey.remove(get(key, o), o);
                }
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        dirty = true;
        for (Class<?> c : classes) {
            tables.get(c).rows.removeIf(gone::contains);
        }
        for (Map.Entry<Class<?>, Table> e : tables.entrySet()) {
            Model m = model(e.getKey());
            for (Field f : m.fields) {
                if (!classes.contains(m.links.get(f))) {
                    continue;
                }
                for (Object row : e.getValue().rows) {
                    Object v = get(f, row);
                    if (v instanceof List) {
                        ((List<?>) v).removeIf(gone::contains);
                    } else if (v != null && gone.contains(v)) {
                        set(f, row, null);
                    }
                }
            }
        }
    }

    /**
     * The values at a field name; a dotted name follows links, and lists give all their elements.
     */
    static List<Object> values(Object o, String fieldName) {
        List<Object> current = Collections.singletonList(o);
        for (String name : fieldName.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object x : current) {
                if (x == null) {
                    continue;
                }
                Field f = model(x.getClass()).byName.get(name);
                if (f == null) {
                    throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + x.getClass().getSimpleName() + "'.");
                }
                Object v = get(f, x);
                if (v instanceof List) {
                    next.addAll((List<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static Object value(Object o, String fieldName) {
        List<Object> values = values(o, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    synchronized void save(File destination) {
        Map<Object, Integer> rowNumbers = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            for (int i = 0; i < table.rows.size(); i++) {
                rowNumbers.put(table.rows.get(i), i);
            }
        }
        File parent = destination.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (JsonWriter w = new JsonWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(destination)), StandardCharsets.UTF_8))) {
            w.setSerializeNulls(true);
            w.beginObject().name("schemaVersion").value(config.getSchemaVersion()).name("tables").beginObject();
            for (Map.Entry<Class<?>, Table> e : tables.entrySet()) {
                Model m = model(e.getKey());
                w.name(e.getKey().getName()).beginArray();
                for (Object row : e.getValue().rows) {
                    w.beginObject();
                    for (Field f : m.fields) {
                        Object v = get(f, row);
                        w.name(f.getName());
                        if (v instanceof RealmList) {
                            w.beginArray();
                            for (Object x : (List<?>) v) {
                                if (m.links.get(f) == null) {
                                    GSON.toJson(x, m.elements.get(f), w);
                                } else if (rowNumbers.containsKey(x)) {
                                    w.value(rowNumbers.get(x));
                                }
                            }
                            w.endArray();
                        } else if (m.links.get(f) != null) {
                            w.value(rowNumbers.get(v));
                        } else {
                            GSON.toJson(v, f.getGenericType(), w);
                        }
                    }
                    w.endObject();
                }
                w.endArray();
            }
            w.endObject().endObject();
        } catch (IOException | RuntimeException e) {
            throw new RealmFileException("Cannot write Realm file " + destination.getPath(), e);
        }
    }

    /**
     * Saves to a temporary file and moves it over the Realm file, so a failed save keeps the old one.
     */
    private void persist() {
        File temporary = new File(file.getPath() + ".tmp");
        save(temporary);
        try {
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new RealmFileException("Cannot write Realm file " + file.getPath(), e);
        }
        stamp();
    }

    private void load() {
        Map<Class<?>, Table> read = new LinkedHashMap<>();
        if (file.exists() && !read(read)) {
            if (!config.deleteRealmIfMigrationNeeded) {
                throw new RealmMigrationNeededException("Migration is required: the file's schema version is not " + config.getSchemaVersion() + ".");
            }
            file.delete();
            read.clear();
        }
        invalidate();
        tables = read;
        loaded = true;
        version = config.getSchemaVersion();
        stamp();
    }

    /**
     * False when the file has another schema version.
     */
    private boolean read(Map<Class<?>, Table> into) {
        List<Runnable> links = new ArrayList<>();
        try (JsonReader r = new JsonReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(file)), StandardCharsets.UTF_8))) {
            r.beginObject();
            while (r.hasNext()) {
                String name = r.nextName();
                if (name.equals("schemaVersion")) {
                    // Only the version number is compared: Realm also requires a migration when
                    // the model fields change at the same version, while here unknown fields are
                    // skipped and missing ones keep their defaults.
                    if (r.nextLong() != config.getSchemaVersion()) {
                        return false;
                    }
                } else if (name.equals("tables")) {
                    r.beginObject();
                    while (r.hasNext()) {
                        Class<?> clazz = Class.forName(r.nextName(), true, RealmStore.class.getClassLoader());
                        r.beginArray();
                        while (r.hasNext()) {
                            readRow(r, clazz, into, links);
                        }
                        r.endArray();
                    }
                    r.endObject();
                } else {
                    r.skipValue();
                }
            }
            r.endObject();
            for (Runnable link : links) {
                link.run();
            }
            return true;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            throw new RealmFileException("Cannot read Realm file " + file.getPath(), e);
        }
    }

    private void readRow(JsonReader r, Class<?> clazz, Map<Class<?>, Table> into, List<Runnable> links) throws IOException, ReflectiveOperationException {
        Model m = model(clazz);
        Object row = newInstance(clazz);
        r.beginObject();
        while (r.hasNext()) {
            Field f = m.byName.get(r.nextName());
            if (f == null || r.peek() == JsonToken.NULL && (f.getType().isPrimitive() || f.getType() == RealmList.class)) {
                r.skipValue();
                continue;
            }
            Class<?> target = m.links.get(f);
            if (f.getType() == RealmList.class) {
                RealmList<Object> list = newList();
                f.set(row, list);
                r.beginArray();
                while (r.hasNext()) {
                    if (target == null) {
                        list.add(GSON.fromJson(r, m.elements.get(f)));
                    } else {
                        int i = r.nextInt();
                        links.add(() -> list.add(into.get(target).rows.get(i)));
                    }
                }
                r.endArray();
            } else if (target != null && r.peek() != JsonToken.NULL) {
                int i = r.nextInt();
                links.add(() -> set(f, row, into.get(target).rows.get(i)));
            } else if (target != null) {
                r.nextNull();
                f.set(row, null);
            } else {
                f.set(row, GSON.fromJson(r, f.getGenericType()));
            }
        }
        r.endObject();
        add(into, clazz, row, m.primaryKey == null ? null : get(m.primaryKey, row));
    }

    /**
     * Copies an unmanaged object graph in; a stored object with the same primary key is updated.
     */
    private Object copy(Object source, Map<Object, Object> copies) {
        if (source == null || isManaged(source)) {
            return source;
        }
        Object target = copies.get(source);
        if (target != null) {
            return target;
        }
        Class<?> clazz = source.getClass();
        Model m = model(clazz);
        Table table = tables.get(clazz);
        Object key = m.primaryKey == null ? null : get(m.primaryKey, source);
        target = m.primaryKey == null || table == null ? null : table.byKey.get(key);
        if (target == null) {
            target = newInstance(clazz);
            add(tables, clazz, target, key);
        }
        copies.put(source, target);
        for (Field f : m.fields) {
            Object v = get(f, source);
            if (f.getType() == RealmList.class) {
                RealmList<Object> list = newList();
                if (v != null) {
                    for (Object x : (List<?>) v) {
                        list.add(m.links.get(f) == null ? x : copy(x, copies));
                    }
                }
                v = list;
            } else if (m.links.get(f) != null) {
                v = copy(v, copies);
            }
            set(f, target, v);
        }
        return target;
    }

    private void add(Map<Class<?>, Table> into, Class<?> clazz, Object row, Object key) {
        Table table = into.computeIfAbsent(clazz, c -> new Table());
        table.rows.add(row);
        if (model(clazz).primaryKey != null) {
            table.byKey.put(key, row);
        }
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = this;
        }
    }

    private RealmList<Object> newList() {
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        return list;
    }

    private boolean isManaged(Object o) {
        return o instanceof RealmObject && ((RealmObject) o).realmStore == this && !((RealmObject) o).realmRemoved;
    }

    private void invalidate() {
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                if (row instanceof RealmObject) {
                    ((RealmObject) row).realmRemoved = true;
                }
            }
        }
    }

    private void stamp() {
        stampTime = file.lastModified();
        stampLength = file.length();
    }

    /**
     * Only copyOrUpdate and the delete paths pass this check; setting a managed object's field
     * directly works outside a transaction here, where Realm throws IllegalStateException.
     */
    private void checkWriting() {
        if (!isWritingThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Model model(Class<?> clazz) {
        return MODELS.computeIfAbsent(clazz, Model::new);
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName() + ": it needs a no-argument constructor.", e);
        }
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
