/*
 * Runs agency data validation off the main thread and turns the outcome into one notifier call on
 * the main thread. onPreExecute sets the shared validating flag and may show a spinner.
 * doInBackground returns a result name, mapping exceptions to names too. onPostExecute dismisses
 * the spinner, picks the notifier call for the result, and leaves the flag set only for outcomes
 * that wait on the user. The validator, notifier and dialog are held weakly, and any step whose
 * referent has been collected is skipped.
 */
package com.evtania.transitnow.nextbusdata.validator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationPermissionException;
import com.evtania.transitnow.nextbusdata.validator.realm.AgencyDataValidatorRealmImpl;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;
import com.evtania.transitnow.util.Logg;

import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;

import java.lang.ref.WeakReference;

class AgencyDataValidatorAsyncTask extends AsyncTask<Void, Void, String> {
    private final static String TAG = "AgencyDataValidatorAsyncTask";

    /**
     * Weak references keep the task from holding the validator, notifier or dialog (and its
     * context) reachable; each use checks for null.
     */
    private final WeakReference<ProgressDialog> progressDialog;
    private final WeakReference<AgencyDataValidatorRealmImpl> agencyDataValidator;
    private final WeakReference<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;

    /**
     * Passed to validateAgencyData as its prompt flag, and it also forces the spinner in
     * onPreExecute.
     */
    private final boolean forceAgencyPickerDialog;
    private final boolean showProgressDialog;

    AgencyDataValidatorAsyncTask(AgencyDataValidatorRealmImpl agencyDataValidator,
                                 AgencyDataValidatorNotifier agencyDataValidatorNotifier,
                                 Context context,
                                 boolean forceAgencyPickerDialog,
                                 boolean showProgressDialog) {
        this.forceAgencyPickerDialog = forceAgencyPickerDialog;
        this.showProgressDialog = showProgressDialog;

        this.agencyDataValidatorNotifier = new WeakReference<>(agencyDataValidatorNotifier);
        this.agencyDataValidator = new WeakReference<>(agencyDataValidator);
        this.progressDialog = new WeakReference<>(initProgressDialog(context));
    }

    /**
     * An indeterminate, non-cancellable spinner, so the user cannot dismiss it while validation
     * runs.
     */
    private ProgressDialog initProgressDialog(Context context) {
        ProgressDialog proDi = new ProgressDialog(context);
        proDi.setMessage(context.getString(R.string.progress_dialog_validating_agency));
        proDi.setIndeterminate(true);
        proDi.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDi.setCancelable(false);
        return proDi;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            AgencyDataValidatorRealmImpl agencyDataValidatorRealm = agencyDataValidator.get();
            if (null != agencyDataValidatorRealm) {
                return agencyDataValidatorRealm.validateAgencyData(forceAgencyPickerDialog);
            }
        } catch (AgencyDataValidatorException adve) {
            CrashReporter.report(adve);
            Logg.e(TAG, "AgencyDataValidatorException", adve);
            return AgencyDataValidator.AgencyValidationResult.ERROR_EXCEPTION.name();
        } catch (LocationPermissionException lpe) {
            CrashReporter.log(lpe);
            return AgencyDataValidator.AgencyValidationResult.REQUIRES_LOCATION_PERMISSION.name();
        } catch (RealmFileException e) {
            CrashReporter.report(e);
            return AgencyDataValidator.AgencyValidationResult.ERROR_EXCEPTION.name();
        } catch (RealmError e) {
            CrashReporter.log("Realm error caught in agency data validator async task");
            CrashReporter.log(e.getMessage());
            return AgencyDataValidator.AgencyValidationResult.ERROR_EXCEPTION.name();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String agencyValidationResult) {
        // Stop the progress dialog
        ProgressDialog progressDialogRef = this.progressDialog.get();
        if (null != progressDialogRef) {
            try {
                progressDialogRef.dismiss();
            } catch (IllegalArgumentException iae) {
                // Catch for 'View not attached to window manager'
                CrashReporter.report(iae);
            }
        }

        // Immediately handle the agency validation result
        AgencyDataValidatorRealmImpl agencyDataValidatorRef = this.agencyDataValidator.get();
        AgencyDataValidatorNotifier agencyDataValidatorNotifierRef = this.agencyDataValidatorNotifier.get();
        if (null != agencyDataValidatorRef && null != agencyDataValidatorNotifierRef) {
            // Read before branching, so the ready and download notifications carry the validator's
            // current tag.
            String agencyTag = agencyDataValidatorRef.getAgencyTag();

            if (null == agencyValidationResult) {
                StopsActivityState.setValidatingAgencyData(false);
                agencyDataValidatorNotifierRef.notifyAgencyValidationError("Unable to validate Agency Data");
            } else if (agencyValidationResult.equals(AgencyDataValidator.AgencyValidationResult.PICK_AGENCY.name())) {
                StopsActivityState.setValidatingAgencyData(true);
                agencyDataValidatorNotifierRef.notifyAskUserToPickAgency(agencyDataValidatorRef.getAgencyList());
            } else if (agencyValidationResult.equals(AgencyDataValidator.AgencyValidationResult.DATA_READY.name())) {
                StopsActivityState.setValidatingAgencyData(false);
                // The Realm version is recorded before listeners are told the data is ready.
                agencyDataValidatorRef.updateNextbusRealmVersion();
                agencyDataValidatorNotifierRef.notifyAgencyDataReady(agencyTag);

                // A one-shot static flag: the success event is tracked once and the flag is
                // cleared.
                if (DataSyncActivityUI.CLEARED_DB) {
                    DataSyncActivityUI.CLEARED_DB = false;
                    GoogleAnalyticsHelper.trackEvent("fg_data_sync_copy_db_success");
                }
            } else if (agencyValidationResult.equals(AgencyDataValidator.AgencyValidationResult.REQUIRES_DOWNLOAD.name())) {
                StopsActivityState.setValidatingAgencyData(true);
                agencyDataValidatorNotifierRef.notifyAgencyRequiresDownload(agencyTag);
            } else if (agencyValidationResult.equals(AgencyDataValidator.AgencyValidationResult.OFFLINE.name())) {
                StopsActivityState.setValidatingAgencyData(false);
                agencyDataValidatorNotifierRef.notifyAgencyValidationOffline();
            } else if (agencyValidationResult.equals(AgencyDataValidator.AgencyValidationResult.REQUIRES_LOCATION_PERMISSION.name())) {
                StopsActivityState.setValidatingAgencyData(true);
                agencyDataValidatorNotifierRef.notifyAskForLocationPermissions();
            } else {
                StopsActivityState.setValidatingAgencyData(false);
                agencyDataValidatorNotifierRef.notifyAgencyValidationError("Unable to validate Agency Data");
            }
        } else {
            StopsActivityState.setValidatingAgencyData(false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        StopsActivityState.setValidatingAgencyData(true);

        // If the agency validator exists, start the progress dialog
        AgencyDataValidatorRealmImpl agencyDataValidatorRef = this.agencyDataValidator.get();
        if (null != agencyDataValidatorRef && (forceAgencyPickerDialog || showProgressDialog)) {
            ProgressDialog progressDialogRef = this.progressDialog.get();
            if (null != progressDialogRef) {
                progressDialogRef.show();
            }
        }
    }
}
