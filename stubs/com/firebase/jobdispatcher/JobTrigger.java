// Stand-in for firebase-jobdispatcher's trigger: a window, in seconds from scheduling, to run in.
// Only its start is kept: the driver runs the job when the window opens.
package com.firebase.jobdispatcher;

public class JobTrigger {

    final int windowStart;

    JobTrigger(int windowStart) {
        this.windowStart = windowStart;
    }
}
