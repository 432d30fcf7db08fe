/*
 * Runs a foreground data sync for the stops screen off the main thread and shows its progress in a
 * non-cancelable horizontal ProgressDialog. doInBackground calls
 * DataSyncActivityController.perform and passes this task as the DeltaSyncListener. The
 * controller's progress callbacks therefore become publishProgress calls, which onProgressUpdate
 * applies to the dialog on the UI thread. onPreExecute and onPostExecute set and clear the shared
 * StopsActivityState validating flag around the run. The controller, listener and dialog are held
 * only through weak references, so each use checks for a collected object and skips that step.
 */
package com.evtania.transitnow.service.datasync.stopsactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

class DataSyncActivityAsyncTask extends AsyncTask<Void, String, DataSyncActivityController.DataSyncActivityResult> implements DataSyncActivityController.DeltaSyncListener {

    private final WeakReference<DataSyncActivityController> dataSyncActivityController;
    private final WeakReference<DataSyncActivityUI.DataSyncActivityControllerListener> dataSyncActivityControllerListener;
    private final WeakReference<ProgressDialog> progressDialog;
    private final boolean forceAllowToRun;

    DataSyncActivityAsyncTask(DataSyncActivityUI.DataSyncActivityControllerListener listener, DataSyncActivityController controller, Context context, boolean forceAllowToRun) {
        this.dataSyncActivityController = new WeakReference<>(controller);
        this.dataSyncActivityControllerListener = new WeakReference<>(listener);
        // The dialog is built from the Context at construction time; the task keeps no reference
        // to the Context itself.
        this.progressDialog = new WeakReference<>(initProgressDialog(context));
        this.forceAllowToRun = forceAllowToRun;
    }

    private void dismissDialog() {
        ProgressDialog dialog = this.progressDialog.get();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window may already be gone
                CrashReporter.report(e);
            }
        }
    }

    private ProgressDialog initProgressDialog(Context context) {
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(context.getString(R.string.progress_fg_data_sync));
        d.setIndeterminate(false);
        // Starts with a maximum of 100; onProgressUpdate replaces it with the maximum reported by
        // the controller.
        d.setMax(100);
        d.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        d.setCancelable(false);
        return d;
    }

    @Override
    protected DataSyncActivityController.DataSyncActivityResult doInBackground(Void... params) {
        DataSyncActivityController controller = dataSyncActivityController.get();
        if (controller == null) {
            // A controller that has already been collected yields FAIL rather than null, so the
            // run shows as a failure and not as a skipped sync.
            return DataSyncActivityController.DataSyncActivityResult.FAIL;
        }
        return controller.perform(forceAllowToRun, this);
    }

    @Override
    protected void onPostExecute(DataSyncActivityController.DataSyncActivityResult result) {
        StopsActivityState.setValidatingAgencyData(false);
        // A null result comes from the controller when it ends without a result, for example while
        // a cooldown is in effect. It is logged and tracked separately from FAIL.
        if (result != null) {
            if (result == DataSyncActivityController.DataSyncActivityResult.SUCCESS) {
                GoogleAnalyticsHelper.trackEvent("delta_sync_foreground_success");
            } else if (result == DataSyncActivityController.DataSyncActivityResult.FAIL) {
                GoogleAnalyticsHelper.trackEvent("delta_sync_foreground_fail");
            } else if (result == DataSyncActivityController.DataSyncActivityResult.REQUIRES_NEW_DB_COPY) {
                GoogleAnalyticsHelper.trackEvent("fg_data_sync_copy_db_prompt");
            }
        } else {
            CrashReporter.log("Null result was returned for foreground data sync.");
            GoogleAnalyticsHelper.trackEvent("fg_data_sync_null_res");
        }
        dismissDialog();
        DataSyncActivityUI.DataSyncActivityControllerListener listener = dataSyncActivityControllerListener.get();
        if (listener == null) {
            return;
        }
        // The listener also receives a null result, so it must handle that case.
        listener.onCompleteForegroundDataSync(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        StopsActivityState.setValidatingAgencyData(true);
        // The dialog is shown only while the listener still exists.
        if (dataSyncActivityControllerListener.get() != null) {
            ProgressDialog dialog = progressDialog.get();
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... parcelables) {
        ProgressDialog dialog = progressDialog.get();
        if (dialog == null) {
            return;
        }
        // Values arrive as progress, message and maximum, the order used by onRouteDownloaded; any
        // other count is ignored.
        if (parcelables.length != 3) {
            return;
        }
        int taskLength = Integer.parseInt(parcelables[2]);
        if (dialog.getMax() != taskLength) {
            dialog.setMax(taskLength);
        }
        dialog.setProgress(Integer.parseInt(parcelables[0]));
        dialog.setMessage(parcelables[1]);
    }

    @Override
    public void onRouteDownloaded(int progress, String routeTag, int maxProgress) {
        // abbreviate caps the text at 27 characters including the ellipsis, so a 30-character
        // message becomes its first 24 characters plus "...".
        routeTag = StringUtils.abbreviate(routeTag, 27);
        publishProgress("" + progress, routeTag, String.valueOf(maxProgress));
    }
}
