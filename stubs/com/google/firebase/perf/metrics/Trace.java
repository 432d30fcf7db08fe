// Stand-in for Firebase Performance Monitoring's Trace: a span that is not timed, as nothing reads it.
package com.google.firebase.perf.metrics;

public class Trace {

    public void start() {
    }

    public void stop() {
    }
}
