/*
 * Wraps the API 26 notification channel and channel group constructors in static methods that pass
 * each argument straight through; the class keeps no state and cannot be instantiated.
 */
package com.evtania.transitnow.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build.VERSION_CODES;

/**
 * Factory for simply creating notification channels and channel groups.
 */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {}

    @TargetApi(VERSION_CODES.O)
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    @TargetApi(VERSION_CODES.O)
    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
