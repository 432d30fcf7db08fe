// Stand-in for firebase-jobdispatcher's job lifetimes.
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
