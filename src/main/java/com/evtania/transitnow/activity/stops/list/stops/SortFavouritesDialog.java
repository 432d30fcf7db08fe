/*
 * Lets the user pick the favourites sort order from a single-choice dialog and, for the custom
 * order, saves the manual order later. Choosing an order stores it in FavouritesManager and asks
 * the activity to refetch stops if it implements StopsRefetcherListener. It then either switches
 * on drag-and-drop mode and notifies the listener, for custom, or shows an interstitial with
 * artificial progress. updatePriorities only saves while drag-and-drop mode is on, and it writes
 * each shown favourite's adapter position as its priority.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.StopsRefetcherListener;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;

import dagger.Lazy;

public class SortFavouritesDialog {
    private final FavouritesManager favouritesManager;
    private final Activity activity;
    private final StopsActivityState stopsActivityState;
    /**
     * Used only for the non-custom choices, to show an interstitial after the order is saved.
     */
    private final InterstitialActivityController admobInterstitialActivityUtil;
    /**
     * Resolved only inside updatePriorities, so the adapter is not fetched when the dialog is
     * merely shown.
     */
    private final Lazy<StopsAdapter> stopsAdapterLazy;
    private final CustomSortFavouritesListener customSortFavouritesListener;

    public SortFavouritesDialog(
            FavouritesManager favouritesManager,
            Activity activity,
            StopsActivityState stopsActivityState,
            InterstitialActivityController admobInterstitialActivityUtil,
            Lazy<StopsAdapter> stopsAdapterLazy,
            CustomSortFavouritesListener customSortFavouritesListener) {
        this.favouritesManager = favouritesManager;
        this.activity = activity;
        this.stopsActivityState = stopsActivityState;
        this.admobInterstitialActivityUtil = admobInterstitialActivityUtil;
        this.stopsAdapterLazy = stopsAdapterLazy;
        this.customSortFavouritesListener = customSortFavouritesListener;
    }


    /**
     * The ordinal serves as the preselected row index. This works because the rows are built from
     * SortOrder.values() in declaration order, so ordinal 2 is row 2.
     */
    private int getCheckedItem() {
        return favouritesManager.getSortOrder().ordinal();
    }

    /**
     * Returns one label per constant in the same order, so the label at index i describes
     * sortOrders[i].
     */
    private String[] getReadableSortOrders(final FavouritesManager.SortOrder[] sortOrders) {
        String[] readableOrders = new String[sortOrders.length];
        for (int i = 0; i < sortOrders.length; i++) {
            readableOrders[i] = activity.getString(sortOrders[i].stringResId);
        }
        return readableOrders;
    }

    void showSortOptionsDialog() {

        final FavouritesManager.SortOrder[] sortOrders = FavouritesManager.SortOrder.values();

        String[] sortOrderStrings = getReadableSortOrders(sortOrders);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_select_sort_order_title);

        builder.setSingleChoiceItems(sortOrderStrings, getCheckedItem(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // The position indexes straight into sortOrders, which is valid because the labels
                // were built from this same array.
                final FavouritesManager.SortOrder sortOrder = sortOrders[position];

                // The new order is stored before the refetch, so the reloaded list can use it.
                favouritesManager.updateSortOrder(sortOrder);
                dialog.dismiss();

                // The list is reloaded only if the activity implements the refetch interface;
                // otherwise nothing here reloads it.
                if (activity instanceof StopsRefetcherListener) {
                    ((StopsRefetcherListener) activity).onRefetchStops();
                }

                if (sortOrder == FavouritesManager.SortOrder.CUSTOM) {
                    stopsActivityState.setDragAndDropMode(activity, true);
                    // Passes this dialog instance so the listener can keep it for the later
                    // updatePriorities call.
                    customSortFavouritesListener.onEnabledCustomSort(SortFavouritesDialog.this);

                    GoogleAnalyticsHelper.trackEvent("nearby_stops_list", "click", "manual_sort_favs_start");
                } else {
                    admobInterstitialActivityUtil.showInterstitialWithArtificialProgress(activity, "Saving...");
                }

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    void updatePriorities() {
        // Outside drag-and-drop mode, nothing is saved and only a long toast is shown.
        if (!stopsActivityState.isDragAndDropMode()) {
            Toast.makeText(activity, R.string.error_not_in_drag_and_drop_mode, Toast.LENGTH_LONG).show();
        } else {
            // saves priorities for items being displayed in potentially manual order

            StopsAdapter adapter = stopsAdapterLazy.get();

            // The index i counts every adapter item, not just favourites, so priorities are list
            // positions. For example, favourites at positions 1 and 3 get priorities 1 and 3.
            final int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ListItem listItem = adapter.getItem(i);

                if (listItem != null && (listItem instanceof StopListItem)) {
                    StopListItem stopListItem = (StopListItem) listItem;
                    // Non-favourite stops keep no priority and are skipped.
                    if (stopListItem.isFavourite()) {
                        favouritesManager.updateFavourite(
                                stopListItem.getRouteTag(),
                                stopListItem.getStopTag(),
                                stopListItem.getLabel(),
                                stopListItem.getExcludedBranchesForFavourites(),
                                i,
                                stopListItem.getGroupTag()
                        );

                        // This event is tracked once for each favourite saved, not once per call.
                        GoogleAnalyticsHelper.trackEvent("nearby_stops_list", "click", "manual_sort_favs_end");
                    }
                }

            }
        }
    }

    /**
     * Implemented by the caller to react when custom sorting is switched on.
     */
    public interface CustomSortFavouritesListener {
        void onEnabledCustomSort(SortFavouritesDialog sortFavouritesDialog);
    }
}
