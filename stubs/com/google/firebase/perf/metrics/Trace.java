// Stand-in for Firebase Performance Monitoring's Trace: a named, timed span.
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    public void stop() {
        if (startNanos >= 0 && durationNanos < 0) {
            durationNanos = System.nanoTime() - startNanos;
        }
    }

    public String getName() {
        return name;
    }

    /** Nanoseconds between start and stop, or -1 until both have been called. */
    public long getDurationNanos() {
        return durationNanos;
    }
}
