/*
 * Backs the stop list RecyclerView with currentItemList, the rows actually shown, drawn from a
 * StopListData that also holds favourites and inactive stops that are not shown. Each item class
 * maps to a view type: onCreateViewHolder builds the holder for it and onBindViewHolder passes the
 * item to one of the injected binders. initCurrentItemList must run first, because most other
 * methods read stopListData directly. After that, the add, remove, show and hide methods edit
 * currentItemList and the StopListData lists together and send RecyclerView notify calls whose
 * positions must match what is on screen.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.model.items.FavSettingsListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.NoNearbyStopsHeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ToggleExpandListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.Logg;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StopsAdapter extends RecyclerView.Adapter<AbstractViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {
    public static final int ITEM_TYPE_STOP = 0;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_TOGGLE_EXPAND_COLLAPSE = 2;
    public static final int ITEM_TYPE_NO_NEARBY_STOPS_HEADER = 3;
    public static final int ITEM_TYPE_FAV_SETTINGS = 4;
    private static final String TAG = StopsAdapter.class.getSimpleName();
    /**
     * Rows in display order; every position given to a notify call indexes into this list, not
     * into StopListData.
     */
    private final List<ListItem> currentItemList = new ArrayList<>();
    private final ToggleExpandListItemViewHolderBinder toggleExpandListItemViewHolderBinder;
    private final NoNearbyStopsHeaderListItemViewHolderBinder noNearbyStopsHeaderListItemViewHolderBinder;
    private final StopListItemBinder stopListItemViewHolderBinder;
    private final HeaderListItemViewHolderBinder headerListItemViewHolderBinder;
    private final StopsActivityState stopsActivityState;
    private final AppConfig appConfig;
    private final AlertsManager alertsManager;
    /**
     * Resolved only when getItem needs a context for its error toast.
     */
    private final Lazy<Activity> activity;
    /**
     * Null until initCurrentItemList sets it; updatePredictionsWithAlerts checks for that before
     * reading it.
     */
    private StopListData stopListData;
    /**
     * Each holder receives this listener when it is created, so it must be set before RecyclerView
     * creates any holders.
     */
    private StopItemClickListener stopItemClickListener;

    public StopsAdapter(StopsActivityState stopsActivityState, ToggleExpandListItemViewHolderBinder toggleExpandListItemViewHolderBinder, NoNearbyStopsHeaderListItemViewHolderBinder noNearbyStopsHeaderListItemViewHolderBinder, StopListItemBinder stopListItemViewHolderBinder, HeaderListItemViewHolderBinder headerListItemViewHolderBinder, AppConfig appConfig, AlertsManager alertsManager, Lazy<Activity> activity) {
        this.stopsActivityState = stopsActivityState;
        this.toggleExpandListItemViewHolderBinder = toggleExpandListItemViewHolderBinder;
        this.noNearbyStopsHeaderListItemViewHolderBinder = noNearbyStopsHeaderListItemViewHolderBinder;
        this.stopListItemViewHolderBinder = stopListItemViewHolderBinder;
        this.headerListItemViewHolderBinder = headerListItemViewHolderBinder;
        this.appConfig = appConfig;
        this.alertsManager = alertsManager;
        this.activity = activity;
        this.setHasStableIds(false);
    }

    /**
     * The toggle row shows helper text instead of its arrow when there are no nearby favourites
     * and the favourites section is collapsed; for example, zero nearby favourites with
     * areAllFavouritesShown false gives true.
     */
    private boolean isHelperMsgDisplayed() {
        return this.stopListData.getNearbyFavouritesListItems().isEmpty() && !stopsActivityState.areAllFavouritesShown();
    }

    private boolean isStopFavourite(ListItem item) {
        return item instanceof StopListItem && ((StopListItem) item).getCategory() == StopListItem.Category.FAVOURITE;
    }

    /**
     * Any item in the nearby-inactive list counts, not just stops; contains uses equals, so an
     * equal item elsewhere in the list would also match.
     */
    private boolean isStopInactive(ListItem item) {
        return this.stopListData.getNearbyInactiveStopsWithHeaders().contains(item);

    }

    /**
     * Non-stop items always fail this test, so once a section is collapsed only StopListItem rows
     * flagged visible can stay.
     */
    private boolean isStopVisible(ListItem item) {
        return item instanceof StopListItem && ((StopListItem) item).isVisible();
    }

    /**
     * Adds a favourite copy of the stop right after the last nearby favourite and returns its
     * adapter position. If no favourites existed yet, the header is inserted first so that the
     * later index already accounts for it.
     */
    public int addFavourite(StopListItem stopListItem) {
        if (!this.stopListData.hasFavourites()) {
            // Add the header if adding the first fave
            int favouriteHeaderIndex = this.stopListData.getIndexOfFavHeader();
            currentItemList.add(favouriteHeaderIndex, this.stopListData.getFavouriteHeader());
            notifyItemInserted(favouriteHeaderIndex);
        }
        // Read before the copy joins the nearby list, so it points one past the old last
        // favourite; if the last nearby favourite sits at 3, the new row goes to 4.
        int insertPosition = this.stopListData.getIndexOfLastNearbyFavourite() + 1;
        stopListItem = stopListItem.copyAsFavourite();
        currentItemList.add(insertPosition, stopListItem);
        this.stopListData.getNearbyFavouritesListItems().add(stopListItem);
        notifyItemInserted(insertPosition);
        // Only refreshed if it was showing: the nearby list is no longer empty, so
        // isHelperMsgDisplayed() now returns false and the toggle row is rebound to show its
        // arrow.
        if (this.stopListData.getExpandCollapseFavouriteListItem().isHelperMsgDisplayed()) {
            // Update the helper msg on the toggle
            this.stopListData.getExpandCollapseFavouriteListItem().setHelperMsgDisplayed(isHelperMsgDisplayed());
            notifyItemChanged(this.stopListData.getIndexOfFavToggle(false));
        }
        return insertPosition;
    }

    /**
     * Scans the shown rows and returns the first toggle paired with the header:
     * TOGGLE_STOP_LIST_STATE headers pair with the FAVOURITE toggle and INACTIVE headers with the
     * INACTIVE toggle. It returns null if that toggle is not currently shown or the header has any
     * other type.
     */
    public ToggleExpandListItem getAssociatedToggleExpandListItem(HeaderListItem headerListItem) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ListItem listItem = getItem(i);

            if (listItem != null && listItem instanceof ToggleExpandListItem) {
                ToggleExpandListItem toggleExpandListItem = (ToggleExpandListItem) listItem;

                if ((headerListItem.getType() == HeaderListItem.Type.TOGGLE_STOP_LIST_STATE && toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.FAVOURITE) ||
                        (headerListItem.getType() == HeaderListItem.Type.INACTIVE && toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.INACTIVE)) {
                    return toggleExpandListItem;
                }
            }
        }
        return null;
    }

    /**
     * Bounds-checked lookup. A position outside the list, such as -1 from getAdapterPosition, is
     * logged, reported and shown to the user in a toast, then null is returned, so callers like
     * removeRecentStop must handle null.
     */
    public ListItem getItem(int position) {
        if (this.currentItemList == null) {
            Logg.e(TAG, "currentItemList is null");
            return null;
        } else if (position < 0 || position >= this.currentItemList.size()) {
            String currentItemListError = "Invalid index: " + position + " for list of size: " + this.currentItemList.size();
            Logg.e(TAG, currentItemListError);
            CrashReporter.report(new Exception("StopsAdapter: " + currentItemListError));
            // Showing a Toast needs a Looper thread, so this path should be reached from UI code.
            Toast.makeText(this.activity.get(), "Error selecting stop. If restarting the app doesn't work, please contact support.", Toast.LENGTH_LONG)
                    .show();
            return null;
        }
        try {
            return this.currentItemList.get(position);
        } catch (Exception e) {
            Logg.e(TAG, "Exception at index: " + position + " for list of size: " + this.currentItemList.size(), e);
            CrashReporter.report(e);
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (this.currentItemList == null) {
            return 0;
        }
        return this.currentItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No bounds check here, unlike getItem; RecyclerView asks only for positions below
        // getItemCount.
        ListItem listItem = currentItemList.get(position);

        if (listItem instanceof StopListItem) {
            return ITEM_TYPE_STOP;
        } else if (listItem instanceof HeaderListItem) {
            return ITEM_TYPE_HEADER;
        } else if (listItem instanceof ToggleExpandListItem) {
            return ITEM_TYPE_TOGGLE_EXPAND_COLLAPSE;
        } else if (listItem instanceof NoNearbyStopsHeaderListItem) {
            return ITEM_TYPE_NO_NEARBY_STOPS_HEADER;
        } else if (listItem instanceof FavSettingsListItem) {
            return ITEM_TYPE_FAV_SETTINGS;
        } else {
            throw new IllegalStateException("Not a proper list item subclass type");
        }
    }

    public StopListData getStopListData() {
        return stopListData;
    }

    /**
     * Collapses the inactive block, which is expected to sit just before the final row. With 20
     * rows and 5 inactive items, removeAt is 20-(5+1)=14, so rows 14 to 18 are reported removed,
     * and the row that was at 19 is now at 14 and gets rebound.
     */
    public void hideInactiveStops() {
        int removeAt = currentItemList.size() - (stopListData.getNearbyInactiveStopsWithHeaders().size() + 1);
        currentItemList.removeAll(stopListData.getNearbyInactiveStopsWithHeaders());
        notifyItemRangeRemoved(removeAt, stopListData.getNearbyInactiveStopsWithHeaders().size());
        notifyItemChanged(currentItemList.size() - 1);
    }

    /**
     * Replaces the data and rebuilds the shown rows in the order of getAllListItems. It sends no
     * notify call, so the RecyclerView sees the new rows only when the caller refreshes it.
     */
    public void initCurrentItemList(StopListData data) {
        this.stopListData = data;
        currentItemList.clear();

        for (ListItem listItem : data.getAllListItems()) {
            // Favourites are tested first, so a favourite that is also in the inactive list
            // follows the favourite rule. Each filtered section keeps all of its items when fully
            // shown, and otherwise only the stops flagged visible; every other item is always
            // kept.
            if (isStopFavourite(listItem)) {
                if (stopsActivityState.areAllFavouritesShown()) {
                    currentItemList.add(listItem);
                } else if (isStopVisible(listItem)) {
                    currentItemList.add(listItem);
                }

            } else if (isStopInactive(listItem)) {
                if (stopsActivityState.areAllNearbyInactiveShown()) {
                    currentItemList.add(listItem);
                } else if (isStopVisible(listItem)) {
                    currentItemList.add(listItem);
                }
            } else {
                currentItemList.add(listItem);
            }
        }
    }

    /**
     * The casts rely on onCreateViewHolder having built the matching holder class for each type.
     * ITEM_TYPE_FAV_SETTINGS has no case here.
     */
    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_STOP:
                StopListItem stopListItem = (StopListItem) currentItemList.get(position);
                this.stopListItemViewHolderBinder.bind((StopListItemViewHolder) holder, stopListItem);
                break;
            case ITEM_TYPE_HEADER:
                HeaderListItem headerListItem = (HeaderListItem) currentItemList.get(position);
                this.headerListItemViewHolderBinder.bind((HeaderListItemViewHolder) holder, headerListItem);
                break;
            case ITEM_TYPE_TOGGLE_EXPAND_COLLAPSE:
                ToggleExpandListItem toggleExpandListItem = (ToggleExpandListItem) currentItemList.get(position);
                this.toggleExpandListItemViewHolderBinder.bind((ToggleExpandListItemViewHolder) holder, toggleExpandListItem);
                break;
            case ITEM_TYPE_NO_NEARBY_STOPS_HEADER:
                NoNearbyStopsHeaderListItem noNearbyStopsHeaderListItem = (NoNearbyStopsHeaderListItem) currentItemList.get(position);
                this.noNearbyStopsHeaderListItemViewHolderBinder.bind((NoNearbyStopsHeaderListItemViewHolder) holder, noNearbyStopsHeaderListItem);
                break;
        }
    }

    /**
     * Inflates the layout for the view type without attaching it, as RecyclerView requires, and
     * wraps it in a holder that shares the current click listener. Stop rows use one of three
     * layouts: when appConfig's agency check is true, isRetroStopList picks between the retro and
     * standard layouts; otherwise the third layout is used.
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_TYPE_STOP:
                ViewGroup stopView;
                if (appConfig.isAgencyTTC()) {
                    if (appConfig.isRetroStopList()) {
                        stopView = (ViewGroup) inflater.inflate(R.layout.list_item_stop_retro, parent, false);
                    } else {
                        stopView = (ViewGroup) inflater.inflate(R.layout.list_item_stop, parent, false);
                    }
                } else {
                    stopView = (ViewGroup) inflater.inflate(R.layout.list_item_stop_non_ttc, parent, false);
                }

                return new StopListItemViewHolder(stopView, this.stopItemClickListener);
            case ITEM_TYPE_HEADER:
                ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.list_item_header, parent, false);
                return new HeaderListItemViewHolder(headerView, this.stopItemClickListener);
            case ITEM_TYPE_TOGGLE_EXPAND_COLLAPSE:
                ViewGroup favouritesHeaderView = (ViewGroup) inflater.inflate(R.layout.list_item_toggle_expand_collapse, parent, false);
                return new ToggleExpandListItemViewHolder(favouritesHeaderView, this.stopItemClickListener);
            case ITEM_TYPE_NO_NEARBY_STOPS_HEADER:
                ViewGroup noNearbyStopsHeaderView = (ViewGroup) inflater.inflate(R.layout.list_item_no_nearby_stops_header, parent, false);
                return new NoNearbyStopsHeaderListItemViewHolder(noNearbyStopsHeaderView, this.stopItemClickListener);
            case ITEM_TYPE_FAV_SETTINGS:
                ViewGroup favSettingsView = (ViewGroup) inflater.inflate(R.layout.list_item_fav_settings, parent, false);
                return new FavSettingListItemViewHolder(favSettingsView, this.stopItemClickListener);
            default:
                return null;
        }
    }

    /**
     * Moves one item by adjacent swaps so that the rows between shift by one, matching
     * notifyItemMoved. Moving from 2 to 5 swaps (2,3), (3,4), (4,5). Only currentItemList is
     * reordered, not StopListData.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(currentItemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(currentItemList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Non-favourites return false with no change. The item is removed by equality, and the
     * StopListData lists and the header and toggle rows are updated only if it was shown. The
     * notify call uses the caller's position, so that position must be where the item was
     * displayed.
     */
    public boolean removeFavourite(StopListItem toBeRemoved, int positionOfStopListItem) {
        if (toBeRemoved.getCategory() == StopListItem.Category.FAVOURITE) {
            boolean wasRemovedFromCurrentList = currentItemList.remove(toBeRemoved);

            if (wasRemovedFromCurrentList) {
                notifyItemRemoved(positionOfStopListItem);
                boolean wasRemovedFromNearbyFavourites = this.stopListData.getNearbyFavouritesListItems().remove(toBeRemoved);
                boolean wasRemovedFromDistantFavourites = this.stopListData.getDistantOrAllFavouritesListItems().remove(toBeRemoved);
                Logg.d(TAG, "wasRemovedFromNearbyFavourites: " + wasRemovedFromNearbyFavourites + " | wasRemovedFromDistantFavourites: " + wasRemovedFromDistantFavourites);
                // Only ever set to true here, for example when the last nearby favourite is
                // removed while the section is collapsed.
                boolean isToggleLayoutDisplayed = isHelperMsgDisplayed();

                if (isToggleLayoutDisplayed) {
                    // Force toggle text change/move
                    this.stopListData.getExpandCollapseFavouriteListItem().setHelperMsgDisplayed(isToggleLayoutDisplayed);
                    notifyItemChanged(this.stopListData.getIndexOfFavToggle(false));
                }

                boolean hasFavourites = this.stopListData.hasFavourites();
                boolean hasNoFavourites = !hasFavourites;

                // The header goes only once no favourites remain at all; the contains check stops
                // a second removal.
                if (!hasFavourites && currentItemList.contains(this.stopListData.getFavouriteHeader())) {
                    currentItemList.remove(this.stopListData.getFavouriteHeader());
                    notifyItemRemoved(this.stopListData.getIndexOfFavHeader());
                }

                // The toggle goes when there is nothing left to expand. This call passes
                // hasNoFavourites to getIndexOfFavToggle, while the other calls pass false.
                if ((!hasFavourites || this.stopListData.getDistantOrAllFavouritesListItems().isEmpty()) && currentItemList.contains(this.stopListData.getExpandCollapseFavouriteListItem())) {
                    currentItemList.remove(this.stopListData.getExpandCollapseFavouriteListItem());
                    notifyItemRemoved(this.stopListData.getIndexOfFavToggle(hasNoFavourites));
                }

            }
            return wasRemovedFromCurrentList;
        }

        return false;
    }

    /**
     * Removes the row at the given position, by index, from both the shown rows and the recent
     * list, and also removes the recent-stops header once no recent searches remain. A null item
     * or a non-stop item is only logged.
     */
    public void removeRecentStop(int position) {
        ListItem listItem = this.getItem(position);

        if (listItem == null) {
            Logg.e(TAG, "Recent stop item was null");
        } else if (listItem instanceof StopListItem) {
            StopListItem recentStopListItem = (StopListItem) listItem;
            currentItemList.remove(position);
            this.stopListData.getRecentStopsListItem().remove(recentStopListItem);
            notifyItemRemoved(position);

            if (!this.stopListData.hasRecentlySearchedStops()) {
                currentItemList.remove(this.stopListData.getRecentStopsHeader());
                notifyItemRemoved(this.stopListData.getIndexOfRecentStopsHeader());
            }
        } else {
            Logg.e(TAG, "Recent stop item was wrong type.");
        }
    }

    public void setStopItemClickListener(StopItemClickListener stopItemClickListener) {
        this.stopItemClickListener = stopItemClickListener;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // currently hide all dividers
        return true;
    }

    /**
     * Reverses hideInactiveStops by inserting the whole inactive list before the final row. With
     * 15 rows and 5 items, the insert starts at 14 and the old last row moves to 19, which is
     * size-1 and gets rebound.
     */
    public void showInactiveStops() {
        int indexOfSeeHidden = currentItemList.size() - 1;
        currentItemList.addAll(indexOfSeeHidden, stopListData.getNearbyInactiveStopsWithHeaders());
        notifyItemRangeInserted(indexOfSeeHidden, stopListData.getNearbyInactiveStopsWithHeaders().size());
        notifyItemChanged(currentItemList.size() - 1);
    }

    /**
     * Collapses favourites to the nearby ones and relies on the distant ones sitting together
     * right after the last nearby favourite. The index is read before removal: with the last
     * nearby favourite at 4 and 6 distant favourites, rows 5 to 10 are reported removed. The
     * header text is switched to the collapsed description.
     */
    public void showLessFavourites() {
        int indexOfLastNearbyFavouriteItem = this.stopListData.getIndexOfLastNearbyFavourite();
        int insertionIndex = indexOfLastNearbyFavouriteItem + 1;
        currentItemList.removeAll(this.stopListData.getDistantOrAllFavouritesListItems());
        boolean isNearbyFavouritesEmpty = this.stopListData.getNearbyFavouritesListItems().isEmpty();
        this.stopListData.getExpandCollapseFavouriteListItem().setHelperMsgDisplayed(isNearbyFavouritesEmpty);
        this.stopListData.getFavouriteHeader().setTitleDescription(ToggleExpandListItem.CollapsibleType.FAVOURITE.getCollapsedDescription());
        notifyItemRangeRemoved(insertionIndex, this.stopListData.getDistantOrAllFavouritesListItems().size());
        notifyItemChanged(insertionIndex); // More/less button
        notifyItemChanged(this.stopListData.getIndexOfFavHeader());
        // Saved last, so the next initCurrentItemList keeps only the visible favourites.
        stopsActivityState.setAllFavouritesShown(false);
    }

    /**
     * Mirrors showLessFavourites. With the last nearby favourite at 4 and 6 distant favourites,
     * rows 5 to 10 are inserted, and the row that was at 5 is now at 11 and is rebound with its
     * helper text cleared.
     */
    public void showMoreFavourites() {
        int indexOfLastNearbyFavouriteItem = this.stopListData.getIndexOfLastNearbyFavourite();
        int insertionIndex = indexOfLastNearbyFavouriteItem + 1;
        currentItemList.addAll(insertionIndex, this.stopListData.getDistantOrAllFavouritesListItems());
        notifyItemRangeInserted(insertionIndex, this.stopListData.getDistantOrAllFavouritesListItems().size());
        this.stopListData.getExpandCollapseFavouriteListItem().setHelperMsgDisplayed(false);
        notifyItemChanged(insertionIndex + this.stopListData.getDistantOrAllFavouritesListItems().size());
        this.stopListData.getFavouriteHeader().setTitleDescription(ToggleExpandListItem.CollapsibleType.FAVOURITE.getExpandedDescription());
        notifyItemChanged(this.stopListData.getIndexOfFavHeader());
        stopsActivityState.setAllFavouritesShown(true);
    }

    /**
     * Goes through every stop in StopListData, including stops not shown, and appends its route's
     * alert to the prediction messages unless some alert is already there, so each alert is added
     * once. It returns early when there are no alerts or no data yet.
     */
    public void updatePredictionsWithAlerts() {
        final Alerts alerts = this.alertsManager.getAlerts();
        final boolean emptyAlerts = alerts == null || alerts.getAlerts() == null;

        if (emptyAlerts || this.stopListData == null || this.stopListData.getAllStopListItems() == null) {
            return;
        }

        final List<ListItem> listItems = this.stopListData.getAllListItems();
        final int size = listItems.size();

        for (int position = 0; position < size; position++) {
            ListItem listItem = listItems.get(position);

            if (listItem instanceof StopListItem) {
                StopListItem stopListItem = (StopListItem) listItem;

                final PredictionMessage alertMessage = this.alertsManager.getAlert(stopListItem.getRouteTag());

                if (alertMessage != null) {
                    Predictions predictions = stopListItem.getPredictions();

                    if (predictions == null || predictions.getMessages() == null) {
                        continue;
                    }

                    if (!predictions.alreadyHasSomeAlert()) {
                        // Add the alert message
                        predictions.getMessages()
                                .add(alertMessage);
                        // indexOf uses equality and returns -1 for stops that are not shown, which
                        // need no rebind.
                        int shownPosition = currentItemList.indexOf(stopListItem);
                        if (shownPosition >= 0) {
                            notifyItemChanged(shownPosition);
                        }
                        Logg.d(TAG, "Notified stop list item with alert message: " + stopListItem.toString());
                    } else {
                        Logg.d(TAG, "Message alert exists for " + stopListItem.toString());
                    }
                }
            }
        }
    }
}
