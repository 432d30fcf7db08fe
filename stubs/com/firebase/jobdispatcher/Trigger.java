// Stand-in for firebase-jobdispatcher's trigger factory.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Window start must be >= 0 and window end must be >= window start");
        }
        // windowEnd is checked but dropped here.
        return new JobTrigger(windowStart);
    }
}
