// Stand-in for Play services' MessageEvent: a message as the receiving side sees it.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
