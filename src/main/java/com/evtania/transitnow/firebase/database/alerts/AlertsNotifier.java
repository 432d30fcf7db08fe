/*
 * Fans out alert events to registered listeners. Package code such as AlertsNotificationLauncher
 * calls the package-private notify methods, and each listener gets the event in the order it was
 * registered. The failure path logs the reason as a warning before forwarding it.
 */
package com.evtania.transitnow.firebase.database.alerts;

import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

public class AlertsNotifier {
    private List<AlertsListener> listeners = new ArrayList<>();
    public static final String TAG = "AlertsNotifier";

    public interface AlertsListener {
        void onAlertsFetched(Alerts alerts);

        void onAlertsFetchedFailed(String reason);

        void onUrgentAlertsFetched(String content);
    }

    void notifyAlertsFetched(Alerts alerts) {
        for (AlertsListener listener : listeners) {
            listener.onAlertsFetched(alerts);
        }
    }

    void notifyAlertsFetchedFailed(String reason) {
        Logg.w(TAG, reason);
        for (AlertsListener listener : listeners) {
            listener.onAlertsFetchedFailed(reason);
        }
    }

    /**
     * Listeners get the text that AlertsNotificationLauncher already formatted, not the alerts
     * themselves.
     */
    void notifyUrgentAlertsFetched(String content) {
        for (AlertsListener listener : listeners) {
            listener.onUrgentAlertsFetched(content);
        }
    }

    /**
     * Adding is idempotent: a listener already in the list (by equals) is not added again, so it
     * receives each event once.
     */
    public void registerAlertsListener(AlertsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Logg.d(TAG, "Added alerts listener " + listener.toString());
        }
    }

    public void unregisterAlertsListener(AlertsListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            Logg.d(TAG, "Removed alerts listener " + listener.toString());
        }
    }
}
