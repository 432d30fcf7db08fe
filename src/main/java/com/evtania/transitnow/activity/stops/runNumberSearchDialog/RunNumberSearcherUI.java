/*
 * Starts a run-number search in the background; each call builds a new RunNumberSearcherAsyncTask,
 * since an AsyncTask instance can run only once. It passes routeTag then runNumber, the order
 * doInBackground reads them in.
 */
package com.evtania.transitnow.activity.stops.runNumberSearchDialog;

import android.app.Activity;

public class RunNumberSearcherUI {
    private final Activity activity;
    private final RunNumberSearcher runNumberSearcher;

    public RunNumberSearcherUI(Activity activity, RunNumberSearcher runNumberSearcher) {
        this.activity = activity;
        this.runNumberSearcher = runNumberSearcher;
    }

    void searchRunNumber(final String routeTag, final String runNumber,
                          final RunNumberSearcherListener numberSearcherListener) {
        new RunNumberSearcherAsyncTask(activity, runNumberSearcher, numberSearcherListener)
                .execute(routeTag, runNumber);
    }

    /**
     * Outcome callbacks, called from onPostExecute on the main thread; onRunNumberNotFound covers
     * both a search with no match and a failed remote or route lookup.
     */
    interface RunNumberSearcherListener {
        void onRunNumberFound(final RunNumberSearcher.RunNumberSearchResult result);
        void onRunNumberNotFound(final String routeTag, final String runNumber);
    }
}
