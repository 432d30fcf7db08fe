/*
 * Runs a full route download for one agency on a background thread while a horizontal progress
 * dialog shows which route is being stored, then tells a listener on the UI thread whether it
 * succeeded. The background step may first try a prepackaged data download, guarded by a
 * process-wide flag, and otherwise downloads every route config through the persister. Progress
 * arrives through the route-config listener callbacks, which this task implements and turns into
 * publishProgress calls that onProgressUpdate tells apart by argument count. Collaborators are
 * held weakly, and any that has been collected is skipped.
 */
package com.evtania.transitnow.nextbusdata.persistence;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.RealmExtractor;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

class NextbusPersisterAsyncTask extends AsyncTask<NextbusPersisterUI.NextbusPersisterParams, String, Boolean> implements PersistedRouteConfigListener {

    private static final String TAG = "NextbusPersisterAsyncTask";

    /**
     * Process-wide flag shared by every task instance: once a prepackaged attempt has run, whether
     * it returned true, false or null or threw, later tasks go straight to the from-scratch
     * download even when prepackaged use is requested.
     */
    private static boolean ATTEMPTED_PREPACKAGED_DOWNLOAD;

    private final WeakReference<PersistedRoutesListener> downloadRoutesListener;
    private final WeakReference<NextbusPersister> nextbusPersister;
    private final WeakReference<ProgressDialog> progressDialog;
    private final WeakReference<RealmExtractor> realmExtractor;
    /**
     * Set on the background thread in doInBackground, read in onPostExecute to name the agency in
     * the success callback, then cleared.
     */
    private String agencyTag;

    NextbusPersisterAsyncTask(final NextbusPersister nextbusPersister, final PersistedRoutesListener listener, final Context context, final RealmExtractor realmExtractor) {
        this.nextbusPersister = new WeakReference<>(nextbusPersister);
        this.realmExtractor = new WeakReference<>(realmExtractor);
        downloadRoutesListener = new WeakReference<>(listener);
        // The dialog is built here, so the task must be constructed where a dialog can be created
        // for this context; it is referenced only weakly, hence the null check at every use.
        progressDialog = new WeakReference<>(initProgressDialog(context));
    }

    /**
     * Returns the persister's own result, or false when the persister has been collected or either
     * checked exception is thrown; both exceptions are reported and logged rather than propagated,
     * so onPostExecute sees a plain failure.
     */
    private Boolean downloadDataFromScratch(final NextbusPersisterUI.NextbusPersisterParams params) {
        try {
            agencyTag = params.agencyTag;
            NextbusPersister persister = nextbusPersister.get();
            if (persister != null) {
                return persister.persistAllRouteConfigs(agencyTag, this, params.withCleanse);
            }
        } catch (NextbusPersistException e) {
            CrashReporter.report(e);
            Logg.e(TAG, "Unable to persist all routes", e);
        } catch (NextbusAPIException e) {
            CrashReporter.report(e);
            Logg.e(TAG, "Unable to persist all routes", e);
        }
        return false;
    }

    private Boolean downloadPrepackaged(final RealmExtractor realmExtractor) {
        return realmExtractor.downloadAgencyData(this);
    }

    /**
     * Starts at a max of 100, which onProgressUpdate replaces with the route count once route
     * progress arrives; it is not cancelable, so it stays up until onPostExecute dismisses it.
     */
    private ProgressDialog initProgressDialog(final Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.progress_dialog_download_routes_msg));
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected Boolean doInBackground(final NextbusPersisterUI.NextbusPersisterParams... params) {
        // Only the first params object is read; NextbusPersisterUI passes exactly one.
        NextbusPersisterUI.NextbusPersisterParams p = params[0];
        agencyTag = p.agencyTag;
        // Prepackaged data is tried only when the caller allows it, no earlier attempt was made in
        // this process, and the extractor still exists and reports the feature enabled; a false or
        // null result, or any exception or error, falls back to the from-scratch download.
        if (p.usePrepackagedDownload && !ATTEMPTED_PREPACKAGED_DOWNLOAD) {
            RealmExtractor rt = realmExtractor.get();
            if (rt != null && rt.isDownloadPrepackedDataEnabled()) {
                try {
                    Boolean didDownload = downloadPrepackaged(rt);
                    ATTEMPTED_PREPACKAGED_DOWNLOAD = true;
                    if (didDownload == null || !didDownload) {
                        return downloadDataFromScratch(p);
                    }
                    return didDownload;
                } catch (Exception e) {
                    ATTEMPTED_PREPACKAGED_DOWNLOAD = true;
                    CrashReporter.report(e);
                    return downloadDataFromScratch(p);
                } catch (Error e) {
                    ATTEMPTED_PREPACKAGED_DOWNLOAD = true;
                    CrashReporter.report(e);
                    return downloadDataFromScratch(p);
                }
            } else {
                return downloadDataFromScratch(p);
            }
        }
        return downloadDataFromScratch(p);
    }

    @Override
    public void onFileProgress(final int progress) {
        // File progress is sent as a single string so onProgressUpdate can tell it from the
        // three-string route progress.
        publishProgress("" + progress);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        ProgressDialog dialog = progressDialog.get();
        if (dialog != null) {
            dialog.dismiss();
        }

        PersistedRoutesListener listener = downloadRoutesListener.get();
        if (listener != null) {
            // success is unboxed here, so doInBackground has to return a non-null value; the
            // listener gets either the failure callback or the success callback with the agency
            // tag.
            if (!success) {
                Logg.d(TAG, "Failed to download routes on ui");
                listener.onAllRouteConfigsPersistedFailure();
            } else {
                Logg.d(TAG, "Downloaded routes on ui");
                listener.onAllRouteConfigsPersisted(agencyTag);
            }
        }
        agencyTag = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialog dialog = progressDialog.get();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(final String... progress) {
        ProgressDialog dialog = progressDialog.get();
        if (dialog != null) {
            // Three values come from onRouteDownloaded as index, title and route count: ("5",
            // title, "120") sets max to 120, progress to 5 and the message to the title. One value
            // comes from onFileProgress and sets a fixed message and the progress, keeping
            // whatever max is current, 100 unless route progress changed it.
            if (progress.length == 3) {
                int max = Integer.parseInt(progress[2]);
                if (dialog.getMax() != max) {
                    dialog.setMax(max);
                }
                dialog.setProgress(Integer.parseInt(progress[0]));
                dialog.setMessage(progress[1]);
            } else if (progress.length == 1) {
                dialog.setMessage("Downloading...");
                dialog.setProgress(Integer.parseInt(progress[0]));
            }
        }
    }

    @Override
    public void onRouteDownloaded(final int index, final RouteSimple route, final int routeCount) {
        // The short title is used unless blank, else the full title; abbreviate caps it at 27
        // characters, so a 40-character title shows as its first 24 characters plus three dots.
        // Index, title and count go out as strings in that order, matching the three-value branch
        // of onProgressUpdate.
        String title = StringUtils.isBlank(route.getShortTitle()) ? route.getTitle() : route.getShortTitle();
        title = StringUtils.abbreviate(title, 27);

        publishProgress("" + index, title, String.valueOf(routeCount));
    }
}
