// Stand-in for Firebase Performance Monitoring's URL instrumentation: plain passthrough.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    /**
     * Returned unwrapped; the library wraps it to time requests.
     */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
