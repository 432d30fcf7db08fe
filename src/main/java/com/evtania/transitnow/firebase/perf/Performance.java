/*
 * Thin helpers around Firebase Performance traces: start creates, starts and returns a named
 * trace, and stop ends it and ignores null.
 */
package com.evtania.transitnow.firebase.perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public class Performance {

    public static Trace start(String traceName) {
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
        return trace;
    }

    public static void stop(Trace trace) {
        if (trace != null) {
            trace.stop();
        }
    }
}
