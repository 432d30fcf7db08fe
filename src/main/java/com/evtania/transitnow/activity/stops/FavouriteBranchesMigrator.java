/*
 * Migrates favourite stops away from per-branch exclusions once stop data has been loaded. migrate
 * wraps the work so that any exception goes to the crash reporter instead of the caller. The work
 * returns early for installs with one launch or fewer and for data without favourites, and it
 * gathers every excluded branch name across all favourites. It then re-saves each favourite that
 * has exclusions and shows a dialog listing those branches. Finally it asks the activity, if it is
 * a StopsRefetcherListener, to reload stops.
 */
package com.evtania.transitnow.activity.stops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FavouriteBranchesMigrator {

    private static final String TAG = "FavouriteMigrator";

    private final Activity activity;
    private final Lazy<FavouritesManager> favouritesManagerLazy;

    public FavouriteBranchesMigrator(Activity activity, Lazy<FavouritesManager> favouritesManagerLazy) {
        this.activity = activity;
        this.favouritesManagerLazy = favouritesManagerLazy;
    }

    /**
     * Both early returns come before any write, so a fresh install or an empty favourites list
     * leaves storage untouched.
     */
    private void _migrate(StopListData stopListData) {
        if (!stopListData.hasFavourites()
                || AppConfig.getNumberOfAppLaunches(activity) <= 1) {
            Logg.v(TAG, "Migration not required. Either no favourites or new install.");
            return;
        }

        // The set is used only for the dialog text and as a guard; the loop below reads each
        // item's exclusions again.
        Set<String> branchesToReset = getBranchesToReset(stopListData);
        if (branchesToReset.isEmpty()) {
            Logg.v(TAG, "Migration not required. No favourites have branches.");
            return;
        }

        for (StopListItem stopListItem : stopListData.getAllStopListItems()) {
            if (!stopListItem.isFavourite()) {
                continue;
            }

            // Favourites with a null or empty set are skipped and keep their stored entry as it
            // is.
            Set<String> branchesToRemove = stopListItem.getExcludedBranchesForFavourites();

            if (branchesToRemove != null && !branchesToRemove.isEmpty()) {
                // Passes the stop's route, stop and label, with null for the other three
                // arguments.
                favouritesManagerLazy.get().updateFavourite(
                        stopListItem.getRouteTag(),
                        stopListItem.getStopTag(),
                        stopListItem.getLabel(),
                        null,
                        null,
                        null);
            }
        }

        // The button listener does nothing because the dialog already dismisses itself when the
        // button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.favourite_branches_migrator_title))
                .setMessage(activity.getString(R.string.favourite_branches_migrator_message, StringUtils.join(branchesToReset, ", ")))
                .setPositiveButton(activity.getString(R.string.coach_snack_bar_action_text_got_it), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing
                    }
                })
                .create()
                .show();

        // Activities that don't implement the listener get no reload, so the shown list may still
        // reflect the old data until it is refreshed some other way.
        if (activity instanceof StopsRefetcherListener) {
            StopsRefetcherListener stopsRefetcherListener = (StopsRefetcherListener) activity;
            stopsRefetcherListener.onRefetchStops();
        }

        GoogleAnalyticsHelper.trackEvent("migrated_favourites_success");
    }

    /**
     * Builds the union of excluded branches across favourites, so duplicates collapse. For
     * example, favourites excluding {"52A"} and {"52A", "52G"} give {"52A", "52G"}. Non-favourites
     * and null sets contribute nothing.
     */
    private Set<String> getBranchesToReset(StopListData stopListData) {
        Set<String> toReturn = new HashSet<>();

        for (StopListItem stopListItem : stopListData.getAllStopListItems()) {
            if (stopListItem.isFavourite()) {
                Set<String> branchesToReset = stopListItem.getExcludedBranchesForFavourites();

                if (branchesToReset != null
                        && !branchesToReset.isEmpty()) {
                    toReturn.addAll(branchesToReset);
                }
            }
        }

        return toReturn;
    }

    /**
     * Entry point that keeps migration failures from propagating to the caller.
     */
    void migrate(StopListData stopListData) {
        try {
            _migrate(stopListData);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
}
