// Stand-in for Firebase's FirebaseOptions: the database URL an app was set up with. The
// application id and API key are not kept, as nothing reads them.
package com.google.firebase;

public final class FirebaseOptions {

    private final String databaseUrl;

    private FirebaseOptions(Builder builder) {
        this.databaseUrl = builder.databaseUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public static final class Builder {
        private String databaseUrl;

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        /**
         * No check here; Firebase's build throws when no application id was set.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
