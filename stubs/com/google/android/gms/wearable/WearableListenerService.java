// Stand-in for Play services' WearableListenerService: a Service that the in-process data layer
// (see Wearable) creates to hand it a message from the other side.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; Play services returns a binder.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
