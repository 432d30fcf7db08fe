// Stand-in for Realm's RealmConfiguration: the Realm file's path, its schema version and its model classes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {
    private final File file;
    private final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    /**
     * Classes named by the modules, or null when any model class may be stored.
     */
    final Set<Class<?>> classes;

    private RealmConfiguration(Builder builder, File directory) {
        this.file = new File(directory, builder.fileName);
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.classes = builder.classes;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private Set<Class<?>> classes;

        public Builder() {
        }

        /**
         * A null name is stored unchecked here, while Realm's Builder rejects it at once with
         * IllegalArgumentException.
         */
        public Builder name(String filename) {
            this.fileName = filename;
            return this;
        }

        /**
         * A negative version is accepted here, unlike Realm, which throws IllegalArgumentException
         * for it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * A file of another schema version is then deleted on open instead of throwing
         * RealmMigrationNeededException.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * Limits the Realm to the classes of these @RealmModule classes' instances.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new HashSet<>();
            for (Object module : concat(baseModule, additionalModules)) {
                RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(module.getClass() + " is not a RealmModule.");
                }
                if (annotation.allClasses()) {
                    classes = null;
                    return this;
                }
                classes.addAll(Arrays.asList(annotation.classes()));
            }
            return this;
        }

        /**
         * The file is in the app's files directory (needs Realm.init).
         */
        public RealmConfiguration build() {
            // Realm already makes this check in the Builder's constructor; this stub makes it only
            // in build().
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            return new RealmConfiguration(this, Realm.applicationContext.getFilesDir());
        }

        private static Object[] concat(Object first, Object[] rest) {
            Object[] all = new Object[rest.length + 1];
            all[0] = first;
            System.arraycopy(rest, 0, all, 1, rest.length);
            return all;
        }
    }
}
