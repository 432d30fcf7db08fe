// Stand-in for firebase-jobdispatcher's scheduling driver.
package com.firebase.jobdispatcher;

public interface Driver {

    int schedule(Job job);
}
