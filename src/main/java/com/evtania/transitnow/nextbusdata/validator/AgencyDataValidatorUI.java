/*
 * Starts agency validation from the stops screen and handles agency changes. changeAgency and
 * validateAgencyDataWithProgressIndicator each build and run a fresh AgencyDataValidatorAsyncTask
 * with different flag pairs. switchAgency skips validation entirely and tells listeners the given
 * agency is ready.
 */
package com.evtania.transitnow.nextbusdata.validator;

import android.content.Context;

import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.uicommon.AlertsManager;

public class AgencyDataValidatorUI {

    private final AgencyDataValidatorRealmImpl agencyDataValidator;
    private final AgencyDataValidatorNotifier agencyDataValidatorNotifier;
    private final Context activityContext;
    private final StopsActivityState stopsActivityState;
    private final AlertsManager alertsManager;

    public AgencyDataValidatorUI(AgencyDataValidatorRealmImpl agencyDataValidator,
                                 AgencyDataValidatorNotifier agencyDataValidatorNotifier, Context activityContext, StopsActivityState stopsActivityState, AlertsManager alertsManager) {
        this.agencyDataValidator = agencyDataValidator;
        this.agencyDataValidatorNotifier = agencyDataValidatorNotifier;
        this.activityContext = activityContext;
        this.stopsActivityState = stopsActivityState;
        this.alertsManager = alertsManager;
    }

    /**
     * A new task is built on every call, sharing the same validator and notifier. The two flags
     * are passed to it unchanged.
     */
    private void validate(boolean promptUserToPickAgency, boolean showProgressIndicator) {
        new AgencyDataValidatorAsyncTask(agencyDataValidator, agencyDataValidatorNotifier, activityContext, promptUserToPickAgency, showProgressIndicator).execute();
    }

    void changeAgency() {
        // Cached stop list data is invalidated before the new validation starts.
        stopsActivityState.invalidateStopListData();
        // true forces the pick-agency path even when an agency tag is already stored. false hides
        // the progress indicator.
        validate(true, false);
    }

    void switchAgency(String agency) {
        stopsActivityState.invalidateStopListData();
        // Unlike changeAgency, this also clears alerts and fires the ready event at once, without
        // checking the agency's data.
        alertsManager.clear();
        agencyDataValidatorNotifier.notifyAgencyDataReady(agency);
    }

    void validateAgencyDataWithProgressIndicator() {
        validate(false, true);
    }
}
