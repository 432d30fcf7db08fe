/*
 * Loads nearby and favourite stop data off the main thread by passing the first Location to
 * StopListDataFetcher.fetchNearbyAndFavouriteStopListData. It then reports the outcome on the main
 * thread through StopListDataFetcherNotifier. An optional progress dialog is built in the
 * constructor, shown in onPreExecute and dismissed in onPostExecute. The fetcher, notifier,
 * context and dialog are all held through WeakReferences, so a step whose object is gone is
 * skipped. Caught failures become a null result, and a RealmError also sets a flag that selects
 * the unrecoverable callback.
 */
package com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.view.Window;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.ref.WeakReference;

class StopListDataFetcherAsyncTask extends AsyncTask<Location, String, StopListData> {

    private final WeakReference<StopListDataFetcher> stopListDataFetcher;
    private final WeakReference<StopListDataFetcherNotifier> stopListDataFetcherNotifier;
    private final WeakReference<Context> activityContext;

    /**
     * Not final because dismissProgressDialog clears it after dismissing.
     */
    private WeakReference<ProgressDialog> progressDialog;
    private final boolean showProgressDialog;
    private final boolean forceEmptyPredictions;

    /**
     * Set only when doInBackground catches a RealmError, then read in onPostExecute to pick the
     * failure callback.
     */
    private boolean unrecoverableError;

    StopListDataFetcherAsyncTask(StopListDataFetcher stopListDataFetcher,
                                 StopListDataFetcherNotifier stopListDataFetcherNotifier,
                                 Context activityContext,
                                 boolean showProgressDialog,
                                 boolean forceEmptyPredictions) {
        this.stopListDataFetcher = new WeakReference<>(stopListDataFetcher);
        this.stopListDataFetcherNotifier = new WeakReference<>(stopListDataFetcherNotifier);
        this.activityContext = new WeakReference<>(activityContext);
        this.showProgressDialog = showProgressDialog;
        this.forceEmptyPredictions = forceEmptyPredictions;
        unrecoverableError = false;

        // Built here, on the thread creating the task, because a dialog needs the activity
        // context.
        if (showProgressDialog) {
            initProgressDialog(activityContext);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            ProgressDialog d = progressDialog.get();
            if (d != null) {
                try {
                    d.dismiss();
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                // Cleared only when the dialog was still referenced, so a repeat dismiss finds
                // nothing to do.
                progressDialog = null;
            }
        }
    }

    private void initProgressDialog(Context activityContext) {
        ProgressDialog mProgressDialog = new ProgressDialog(activityContext, R.style.simpleProgressSpinner);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage(null);
        mProgressDialog.setCancelable(true);
        progressDialog = new WeakReference<>(mProgressDialog);
    }

    @Override
    protected StopListData doInBackground(Location... params) {
        StopListData stopListData = null;

        try {
            StopListDataFetcher fetcher = stopListDataFetcher.get();
            if (fetcher != null) {
                // A collected fetcher leaves the result null, which listeners see as a retryable
                // failure.
                stopListData = fetcher.fetchNearbyAndFavouriteStopListData(params[0], forceEmptyPredictions);
            }
        } catch (RealmMigrationNeededException e) {
            CrashReporter.report(e);
            Context c = activityContext.get();
            if (c != null) {
                // Requests the forced Realm upgrade, then falls through to a null result and the
                // retryable failure callback.
                AppConfig.forceUpgradeForNextbusRealm(c);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (RealmError e) {
            CrashReporter.log(e.getMessage());
            unrecoverableError = true;
        }

        return stopListData;
    }

    @Override
    protected void onPostExecute(StopListData result) {
        dismissProgressDialog();

        StopListDataFetcherNotifier notifier = stopListDataFetcherNotifier.get();
        if (notifier != null) {
            if (result != null) {
                notifier.notifyStopListDataFetched(result);
            } else {
                if (unrecoverableError) {
                    notifier.notifyStopListDataFetchedFailedUnrecoverable();
                } else {
                    notifier.notifyStopListDataFetchedFailed();
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showProgressDialog && progressDialog != null) {
            ProgressDialog d = progressDialog.get();
            if (d != null) {
                d.show();
            }
        }
    }

}
