/*
 * Keeps an ordered list of listeners and passes each schedule fetch outcome to every one of them.
 * The notify methods are package-private, so only code in this package can fire them. Registration
 * ignores a listener that is already in the list.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

public class StaticScheduleNotifier {

    public static final String TAG = "StaticScheduleNotifier";

    public interface StaticScheduleListener {
        void onStaticSchedulesFetched(final String id);

        void onStaticSchedulesFetchedFailed(final String message);
    }

    private List<StaticScheduleListener> listeners = new ArrayList<>();

    /**
     * Logs the message as a warning before passing it to each listener.
     */
    void notifyFetchFailed(final String message) {
        Logg.w(TAG, message);

        for (final StaticScheduleListener listener : listeners) {
            listener.onStaticSchedulesFetchedFailed(message);
        }
    }

    void notifyFetched(final String id) {
        for (final StaticScheduleListener listener : listeners) {
            listener.onStaticSchedulesFetched(id);
        }
    }

    public void registerStaticScheduleListener(final StaticScheduleListener staticScheduleListener) {
        // The contains check uses equals, so registering the same listener twice leaves a single
        // entry.
        if (!listeners.contains(staticScheduleListener)) {
            listeners.add(staticScheduleListener);

            Logg.d(TAG, "Added listener " + staticScheduleListener.toString());
        }
    }

    public void unregisterStaticScheduleListener(final StaticScheduleListener staticScheduleListener) {
        if (staticScheduleListener == null) {
            return;
        }

        // Removing a listener that was never registered changes nothing, but the removal is still
        // logged.
        listeners.remove(staticScheduleListener);

        Logg.d(TAG, "Removed listener " + staticScheduleListener.toString());
    }
}
