// Stand-in for Play services' PendingResult: the stand-in APIs answer at once, so await returns the result.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
