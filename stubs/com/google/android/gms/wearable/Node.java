// Stand-in for Play services' wearable Node: one side (phone or watch) of the in-process pair.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    boolean isNearby();
}
