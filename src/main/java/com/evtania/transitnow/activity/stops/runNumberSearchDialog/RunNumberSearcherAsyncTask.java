/*
 * Runs RunNumberSearcher.search off the main thread while a spinner dialog is shown, then reports
 * the outcome to the listener. AsyncTask calls onPreExecute to show the spinner, doInBackground to
 * search, and onPostExecute to dismiss the spinner and call back, in that order. The searcher,
 * dialog and listener are held through weak references, so the task does not keep them alive; a
 * dialog or listener already cleared by the end is simply skipped.
 */
package com.evtania.transitnow.activity.stops.runNumberSearchDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evtania.transitnow.R;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.uicommon.DialogUtil;

import java.lang.ref.WeakReference;

class RunNumberSearcherAsyncTask extends AsyncTask<String, Void, RunNumberSearcher.RunNumberSearchResult> {
    private final WeakReference<RunNumberSearcher> runNumberSearcher;
    private final WeakReference<ProgressDialog> progressDialog;
    private final WeakReference<RunNumberSearcherUI.RunNumberSearcherListener> numberSearcherListenerWeakReference;
    /**
     * Set in doInBackground and read in onPostExecute, so the not-found callback can name both
     * inputs.
     */
    private String routeTag;
    private String runNumber;

    RunNumberSearcherAsyncTask(final Activity activity, final RunNumberSearcher runNumberSearcher,
                               final RunNumberSearcherUI.RunNumberSearcherListener numberSearcherListener) {
        this.runNumberSearcher = new WeakReference<>(runNumberSearcher);
        this.numberSearcherListenerWeakReference = new WeakReference<>(numberSearcherListener);
        // The dialog is built here, on the constructing thread, but is only shown in onPreExecute.
        progressDialog = new WeakReference<>(DialogUtil.createSpinnerProgressDialog(activity,
                activity.getString(R.string.search_run_number_progress_dialog)));
    }

    @Override
    protected RunNumberSearcher.RunNumberSearchResult doInBackground(final String... args) {
        // Arguments must come as routeTag then runNumber, the order RunNumberSearcherUI passes
        // them.
        routeTag = args[0];
        runNumber = args[1];
        try {
            return this.runNumberSearcher.get().search(routeTag, runNumber);
        } catch (NextbusAPIException | NextbusInvalidRouteException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final RunNumberSearcher.RunNumberSearchResult result) {
        final ProgressDialog d = progressDialog.get();
        if (d != null) {
            // Any exception from dismiss is swallowed so the listener callback below still runs.
            try {
                d.dismiss();
            } catch (final Exception e) {
                // ignore
            }
        }

        final RunNumberSearcherUI.RunNumberSearcherListener runNumberSearcherListener = numberSearcherListenerWeakReference.get();
        if (runNumberSearcherListener != null) {
            if (result != null) {
                runNumberSearcherListener.onRunNumberFound(result);
            } else {
                runNumberSearcherListener.onRunNumberNotFound(routeTag, runNumber);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        final ProgressDialog d = progressDialog.get();
        if (d != null) {
            d.show();
        }
    }
}
