/*
 * Passes agency validation results on to every registered listener. Each notify method walks the
 * shared listener list in registration order and calls the matching callback with the same
 * argument. Registration and removal change that same list, so a listener hears only the events
 * fired while it is registered.
 */
package com.evtania.transitnow.nextbusdata.validator;

import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

public class AgencyDataValidatorNotifier {

    private static final String TAG = "ValidatorNotifier";

    /**
     * Kept in registration order. The contains check in register keeps each listener in the list
     * once, so each gets one callback per event.
     */
    private List<AgencyDataValidatorListener> listeners = new ArrayList<>();

    public void notifyAgencyDataReady(String agencyTag) {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAgencyDataReady(agencyTag);
        }
    }

    public void notifyAgencyRequiresDownload(String agencyTag) {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAgencyRequiresDownload(agencyTag);
        }
    }

    public void notifyAgencyValidationError(String agencyTag) {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAgencyValidationError(agencyTag);
        }
    }

    /**
     * Package-private, unlike the other notify methods. Callbacks run on whichever thread calls
     * this.
     */
    void notifyAgencyValidationOffline() {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAgencyValidationOffline();
        }
    }

    public void notifyAskForLocationPermissions() {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAskUserForLocationPermissions();
        }
    }

    public void notifyAskUserToPickAgency(List<Agency> agencyList) {
        for (AgencyDataValidatorListener listener : listeners) {
            listener.onAskUserToPickAgency(agencyList);
        }
    }

    public void registerAgencyDataValidatorListener(AgencyDataValidatorListener listener) {
        // Membership uses equals, so registering the same listener twice adds nothing and logs
        // nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Logg.i(TAG, "Registered agency validation notifier " + listener.toString());
        }
    }

    public void unregisterAgencyDataValidatorListener(AgencyDataValidatorListener listener) {
        // A null listener is ignored. Removing one that was never registered leaves the list
        // unchanged but still logs.
        if (listener != null) {
            listeners.remove(listener);
            Logg.i(TAG, "Unregistered agency validation notifier " + listener.toString());
        }
    }
}
