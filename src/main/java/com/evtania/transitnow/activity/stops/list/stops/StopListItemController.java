/*
 * Handles taps, long presses, overflow menus, header actions and swipe or drag gestures on the
 * stop list, turning each into a change in the adapter, the favourites or recent-stops store, the
 * shared screen state, a dialog or a navigation call. The adapter is the source of truth for
 * positions and view types, and every handler starts by looking the item up there. The recycler
 * view and the list-changed listener are supplied after construction through the attach methods.
 * The recycler view must be attached before the inactive-stops toggle or the overflow menu is
 * used, because both read it. The touch callback returned at the end is meant to be given to an
 * ItemTouchHelper so that swipe and drag rules apply.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.StopsRefetcherListener;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopItemClickListener;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopListItemViewHolder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.StopsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ToggleExpandListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.VibratorHelper;

import dagger.Lazy;

import org.apache.commons.lang3.StringUtils;

public class StopListItemController implements StopItemClickListener, FavouriteEditDialog.FavouriteEditDialogListener {

    /**
     * Log tag shared by every debug and error message in this controller.
     */
    private static final String TAG = "StopListItemController";

    private final ActivityNavigator navigator;
    private final VibratorHelper vibratorHelper;
    private final StopsAdapter stopsAdapter;
    private final StopsActivityState stopsActivityState;
    private final FavouritesManager favouritesManager;
    private final RecentStopsManager recentStopsManager;
    private final TutorialCoachManager tutorialCoachManager;
    private final NoNearbyStopsRationaleDialog noNearbyStopsRationaleDialog;
    /**
     * Dagger Lazy wrappers defer building each dialog or helper until its first get() call, so
     * gestures that never need them cost nothing.
     */
    private final Lazy<FavouriteEditDialog> favouriteEditDialog;
    private final Lazy<VehiclePickerDialog> vehiclePickerDialogLazy;
    private final Lazy<AppConfig> appConfigLazy;
    private final Lazy<SystemInfo> systemInfoLazy;
    private final Lazy<SmsSender> smsSenderLazy;
    private final Lazy<SortFavouritesDialog> sortFavouritesManager;
    private final Activity activity;

    /**
     * Null until attachToRecyclerView is called; used for scrolling and for reading string
     * resources.
     */
    private RecyclerView stopsRecyclerView;
    /**
     * Optional; it is null-checked before use and told to rebuild when an unfavourite cannot be
     * applied in place.
     */
    private StopListChangedListener stopListChangedListener;

    public StopListItemController(StopsAdapter stopsAdapter,
                                  StopsActivityState stopsActivityState,
                                  FavouritesManager favouritesManager,
                                  RecentStopsManager recentStopsManager,
                                  ActivityNavigator navigator,
                                  VibratorHelper vibratorHelper,
                                  TutorialCoachManager tutorialCoachManager,
                                  NoNearbyStopsRationaleDialog noNearbyStopsRationaleDialog,
                                  Lazy<FavouriteEditDialog> favouriteEditDialog,
                                  Lazy<VehiclePickerDialog> vehiclePickerDialogLazy,
                                  Lazy<AppConfig> appConfigLazy,
                                  Lazy<SystemInfo> systemInfoLazy,
                                  Lazy<SmsSender> smsSenderLazy,
                                  Lazy<SortFavouritesDialog> sortFavouritesManager,
                                  Activity activity) {
        this.stopsAdapter = stopsAdapter;
        this.stopsActivityState = stopsActivityState;
        this.favouritesManager = favouritesManager;
        this.recentStopsManager = recentStopsManager;
        this.navigator = navigator;
        this.vibratorHelper = vibratorHelper;
        this.tutorialCoachManager = tutorialCoachManager;
        this.noNearbyStopsRationaleDialog = noNearbyStopsRationaleDialog;
        this.favouriteEditDialog = favouriteEditDialog;
        this.vehiclePickerDialogLazy = vehiclePickerDialogLazy;
        this.appConfigLazy = appConfigLazy;
        this.systemInfoLazy = systemInfoLazy;
        this.smsSenderLazy = smsSenderLazy;
        this.sortFavouritesManager = sortFavouritesManager;
        this.activity = activity;
    }

    /**
     * Gives drag to stop rows only, and swipe-to-remove to recent stops only. The flags passed to
     * the super constructor are replaced by those computed in getMovementFlags.
     */
    private final ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
            new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    boolean isHolderAStopListItem = viewHolder instanceof StopListItemViewHolder;
                    int dragFlags = 0;

                    int swipeFlags = 0;
                    // A null item logs an error and then falls through: the instanceof test fails,
                    // so the row gets no drag or swipe flags.
                    ListItem item = stopsAdapter.getItem(viewHolder.getAdapterPosition());

                    if (item == null) {
                        Logg.e(TAG, "Stop item was null");
                    }

                    if (item instanceof StopListItem) {
                        StopListItem stopListItem = (StopListItem) item;
                        // Any stop row can be dragged vertically, but dragging starts only when
                        // isLongPressDragEnabled allows it.
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        // Only recent stops in grouped mode can be swiped away, and never during a refresh
                        if (!stopsActivityState.isRefreshInProgress()
                                && (!stopsActivityState.isGroupedPredictions() || stopListItem.getCategory() == StopListItem.Category.RECENT)
                                && groupedPredictionsAndRecentStop(stopListItem)) {
                            // Taken together, the three tests allow a swipe only when no refresh
                            // is running, predictions are grouped, and the row is in the RECENT
                            // category. For example, a recent stop in ungrouped mode fails the
                            // last test and cannot be swiped.
                            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                        }
                    }
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                // Called again in onSwiped so the removal rule matches the rule that allowed the
                // swipe.
                private boolean groupedPredictionsAndRecentStop(StopListItem item) {
                    return stopsActivityState.isGroupedPredictions() && item.getCategory() == StopListItem.Category.RECENT;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Long-press drag follows the screen's drag-and-drop mode. Outside that mode,
                    // a long press is left to onItemLongClick.
                    return stopsActivityState.isDragAndDropMode();
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Blocks moves across view types, such as a stop dropped onto a header, so
                    // reordering stays within rows of one kind.
                    if (viewHolder.getItemViewType() != target.getItemViewType()) {
                        return false;
                    }
                    stopsAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (viewHolder instanceof StopListItemViewHolder) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        ListItem item = stopsAdapter.getItem(adapterPosition);
                        if (item == null) {
                            Logg.e(TAG, "Stop item was null");
                            return;
                        }

                        // This cast depends on the adapter pairing StopListItemViewHolder only
                        // with StopListItem.
                        StopListItem stopListItem = (StopListItem) item;
                        if (groupedPredictionsAndRecentStop(stopListItem)) {
                            String routeTag = stopListItem.getRouteTag();
                            String stopTag = stopListItem.getStopTag();
                            // The stop is removed from the stored recents first, then from the
                            // adapter at the swiped position, so the row and the stored data stay
                            // in sync without a refetch.
                            recentStopsManager.removeRecentStop(routeTag, stopTag);
                            stopsAdapter.removeRecentStop(adapterPosition);

                            GoogleAnalyticsHelper.trackEvent("stop_list_item_context_menu", "swipe", "remove_recent_stop");
                        }
                    }
                }
            };

    /**
     * Headers with a null tag are ignored. A refetch happens only when the state reports that more
     * stops were enabled for that route and the activity can refetch.
     */
    private void handleClickRouteHeader(HeaderListItem headerListItem) {
        if (headerListItem.getTag() != null) {
            boolean addedMoreStops = stopsActivityState.enableMoreStopsOnNearbyList(headerListItem.getTag());
            if (activity instanceof StopsRefetcherListener && addedMoreStops) {
                // Cached list data is invalidated before the refetch so that the new fetch
                // rebuilds the list with the extra stops.
                stopsActivityState.invalidateStopListData();
                ((StopsRefetcherListener) activity).onRefetchStops();
                Toast.makeText(activity, R.string.tip_pin_new_location_fetch_more_stops_for_route, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Removes every recently searched stop from the store but leaves the adapter untouched. The
     * list is then redrawn through a refetch, and only if at least one stop was removed and the
     * activity can refetch.
     */
    private void removeAllRecentStops() {
        // The count is read once. This is valid because the loop changes only the store, never the
        // adapter, so indexes do not shift.
        int itemCount = stopsAdapter.getItemCount();
        boolean stopsRemoved = false;
        for (int i = 0; i < itemCount; i++) {
            ListItem item = stopsAdapter.getItem(i);
            if (item != null && item instanceof StopListItem) {
                StopListItem stopListItem = (StopListItem) item;
                if (stopListItem.isRecentlySearched()) {
                    recentStopsManager.removeRecentStop(stopListItem.getRouteTag(), stopListItem.getStopTag());
                    stopsRemoved = true;
                }
            }
        }
        if (stopsRemoved && activity instanceof StopsRefetcherListener) {
            ((StopsRefetcherListener) activity).onRefetchStops();
        }
    }

    /**
     * Removes only the first recently searched stop found, scanning from the top, from both the
     * store and the adapter.
     */
    private void removeFirstRecentStop() {
        int itemCount = stopsAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ListItem item = stopsAdapter.getItem(i);
            if (item != null && item instanceof StopListItem) {
                StopListItem stopListItem = (StopListItem) item;
                if (stopListItem.isRecentlySearched()) {
                    recentStopsManager.removeRecentStop(stopListItem.getRouteTag(), stopListItem.getStopTag());
                    stopsAdapter.removeRecentStop(i);

                    // The counter is static, so it is shared by all controllers for the life of
                    // the process. The first removal shows nothing; the second and every later one
                    // show the long-press tip.
                    NUM_RECENT_STOPS_REMOVED++;

                    if (NUM_RECENT_STOPS_REMOVED > 1) {
                        Toast.makeText(activity, R.string.recent_stops_tip_long_press_to_remove_all, Toast.LENGTH_LONG).show();
                    }
                    // Returning at once means the index shift caused by removing from the adapter
                    // never affects the loop.
                    return;
                }
            }
        }
    }

    /**
     * Process-wide count of single recent-stop removals made from the header action.
     */
    private static int NUM_RECENT_STOPS_REMOVED = 0;

    /**
     * Must be called before toggleExpandCollapse shows inactive stops and before
     * onOverflowIconClick, both of which dereference this view.
     */
    void attachToRecyclerView(RecyclerView stopsRecyclerView) {
        this.stopsRecyclerView = stopsRecyclerView;
    }

    void attachStopListChangedListener(StopListChangedListener stopListChangedListener) {
        this.stopListChangedListener = stopListChangedListener;
    }

    /**
     * Chooses behaviour by the adapter's view type for the tapped index rather than by the item's
     * class.
     */
    @Override
    public void onItemClick(int index, View view) {
        Logg.d(TAG, "onItemClick something in the stop item: " + index);

        ListItem item = stopsAdapter.getItem(index);
        if (item == null) {
            Logg.e(TAG, "Stop item was null");
            return;
        }

        // The favourites settings row is not expected to be clicked. Each cast depends on the
        // adapter pairing these types with these item classes. Any other type is ignored.
        switch (stopsAdapter.getItemViewType(index)) {
            case StopsAdapter.ITEM_TYPE_STOP:
                StopListItem stopListItem = (StopListItem) item;
                String internalStopId = stopListItem.getStopDTO().getStopId();
                String routeTag = stopListItem.getStopDTO().getRouteTag();
                String stopTag = stopListItem.getStopDTO().getTag();
                // Stops marked non-Realm open the subway schedule screen. Other stops open stop
                // details, passing whether the last location was set by the user.
                if (stopListItem.isNonRealmStop()) {
                    ActivityNavigator.goToSubwayScheduleActivity(stopListItem, activity);
                } else {
                    navigator.goToStopDetails(internalStopId, routeTag, stopTag, stopsActivityState.wasLastLocationSetByUser());
                }
                return;
            case StopsAdapter.ITEM_TYPE_HEADER:
                HeaderListItem headerListItem = (HeaderListItem) item;
                // A header with a linked toggle row expands or collapses that section. A
                // nearby-route header may also fetch more stops, so one tap can do both.
                ToggleExpandListItem associatedToggleExpandListItem =
                        stopsAdapter.getAssociatedToggleExpandListItem(headerListItem);
                if (associatedToggleExpandListItem != null) {
                    toggleExpandCollapse(associatedToggleExpandListItem);
                }
                if (headerListItem.getType() == HeaderListItem.Type.NEARBY_ROUTE) {
                    handleClickRouteHeader(headerListItem);
                }
                return;
            case StopsAdapter.ITEM_TYPE_TOGGLE_EXPAND_COLLAPSE:
                ToggleExpandListItem toggleExpandListItem = (ToggleExpandListItem) item;
                toggleExpandCollapse(toggleExpandListItem);
                return;
            case StopsAdapter.ITEM_TYPE_NO_NEARBY_STOPS_HEADER:
                noNearbyStopsRationaleDialog.showRationaleForNoNearbyStops();
                return;
            case StopsAdapter.ITEM_TYPE_FAV_SETTINGS:
                Toast.makeText(activity, "This should not happen", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * The expanded state is read before toggle() so each branch acts on the old state. For
     * example, if the row was expanded, favourites are reduced and inactive stops are hidden.
     */
    private void toggleExpandCollapse(ToggleExpandListItem toggleExpandListItem) {
        boolean isCurrentlyExpanded = toggleExpandListItem.isExpanded();
        toggleExpandListItem.toggle();

        if (toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.FAVOURITE) {
            if (isCurrentlyExpanded) {
                stopsAdapter.showLessFavourites();
            } else {
                stopsAdapter.showMoreFavourites();
                GoogleAnalyticsHelper.trackEvent("nearby_stops_list", "click", "show_more_favourites");
            }
        } else if (toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.INACTIVE) {
            if (isCurrentlyExpanded) {
                stopsAdapter.hideInactiveStops();
            } else {
                // The item count is taken before the inactive stops are shown, and the list
                // scrolls to that old count. With 12 items before showing, it scrolls to position
                // 12.
                int itemCount = stopsAdapter.getItemCount();
                stopsAdapter.showInactiveStops();
                stopsRecyclerView.scrollToPosition(itemCount);
            }
            // Stores the new expanded state, which is the negation of the old one, so the choice
            // is kept in the shared screen state.
            stopsActivityState.setAllNearbyInactiveShown(!isCurrentlyExpanded);
        }
    }

    /**
     * Acts only on stop rows. Other row types and null items do nothing beyond logging.
     */
    @Override
    public void onItemLongClick(int position, View v) {
        Logg.d(TAG, "onItemLongClick something in the stop item: " + position);

        ListItem item = stopsAdapter.getItem(position);
        if (item == null) {
            Logg.e(TAG, "Stop item was null");
            return;
        }

        if (item instanceof StopListItem) {
            // The vibration comes before the drag-mode check, so the long press that starts a drag
            // still gives haptic feedback.
            vibratorHelper.vibrateQuick();

            if (stopsActivityState.isDragAndDropMode()) {
                return;
            }

            StopListItem stopListItem = (StopListItem) item;
            if (stopListItem.isNonRealmStop()) {
                return;
            }

            // Online, or previously online, opens the vehicle picker with the row's predictions.
            // Otherwise, an SMS request for predictions is sent, but only when the stop has a
            // non-blank id. With neither, nothing happens.
            if (SystemInfo.isOrWasOnline()) {
                vehiclePickerDialogLazy.get().showDialog(stopListItem.getPredictions());
                GoogleAnalyticsHelper.trackEvent("stop_list_item_context_menu", "long_click", "open_tracker_dialog");
            } else if (StringUtils.isNotBlank(stopListItem.getStopDTO().getStopId())) {
                smsSenderLazy.get().sendSmsForPredictions(appConfigLazy.get().getAgencyTag(), stopListItem.getStopDTO().getStopId());
                GoogleAnalyticsHelper.trackEvent("send_sms_from_stop_list");
            }
        }
    }

    /**
     * Called when the user clicks the more/overflow menu on a stop list item
     */
    @Override
    public void onOverflowIconClick(int position, View v) {
        ListItem item = stopsAdapter.getItem(position);
        if (item == null) {
            Logg.e(TAG, "Stop item was null");
            return;
        }

        // Casts without a type check, so the overflow icon is expected only on stop rows.
        StopListItem stopListItem = (StopListItem) item;
        final String routeTag = stopListItem.getRouteTag();
        final String stopTag = stopListItem.getStopTag();

        // Favourite status is captured once when the menu opens. It sets the menu title and
        // chooses the add or remove path, even if the item is picked later.
        final boolean wasFavourited = favouritesManager.isFavourite(routeTag, stopTag);

        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(R.menu.menu_stop_item);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            private void trackVehicle() {
                vehiclePickerDialogLazy.get().showDialog(stopListItem.getPredictions());
                GoogleAnalyticsHelper.trackEvent("stop_list_item_context_menu", "click", "open_tracker_dialog", -1L);
            }

            private void toggleFavourite() {
                // The store is toggled first. The adapter is then updated based on the status
                // captured before the toggle.
                favouritesManager.toggleFavourite(routeTag, stopTag);

                if (wasFavourited) {
                    // When the adapter cannot remove the row in place, the listener, if any, is
                    // asked to rebuild the whole list.
                    boolean wasRemoved = stopsAdapter.removeFavourite(stopListItem, position);
                    if (!wasRemoved && stopListChangedListener != null) {
                        stopListChangedListener.onStopListChanged();
                    }
                } else {
                    // The scroll and the first-time edit dialog need loaded list data. Without it
                    // the favourite is still added and tracked, but no scroll or dialog follows.
                    int startPosOfFavourites = stopsAdapter.addFavourite(stopListItem);
                    if (stopsActivityState.hasStopListData()) {
                        stopsRecyclerView.smoothScrollToPosition(stopsActivityState.getStopListData().getAbsoluteStartIndexForFavs());
                        // This controller is passed as the dialog listener, so the label entered
                        // comes back through onUpdateLabel.
                        favouriteEditDialog.get().showEditFavouriteDialogForFirstTime(stopListItem.getRouteTag(),
                                stopListItem.getStopTag(),
                                startPosOfFavourites,
                                StopListItemController.this);
                    }
                }

                GoogleAnalyticsHelper.trackEvent("stop_list_item_context_menu", "click", wasFavourited ? "remove_favourite" : "add_favourite", -1L);
                // Any toggle, whether add or remove, marks the add-favourites tutorial tip as
                // seen.
                tutorialCoachManager.acknowledge(TutorialCoachManager.CoachMessage.STOP_LIST_ADD_FAVOURITES);
                Logg.d(TAG, "Toggle fav of routeTag: " + stopListItem.getRouteTag() + "  stopTag: " + stopListItem.getStopTag());
            }

            private void removeRecentStop() {
                recentStopsManager.removeRecentStop(routeTag, stopTag);
                // Uses the position captured when the menu opened.
                stopsAdapter.removeRecentStop(position);

                GoogleAnalyticsHelper.trackEvent("stop_list_item_context_menu", "click", "remove_recent_stop", -1L);
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_stop_item_track: {
                        trackVehicle();
                        return true;
                    }
                    case R.id.menu_stop_item_edit_favourite: {
                        // The clicked row's position goes to the dialog, which passes it back to
                        // onUpdateLabel to update that row.
                        favouriteEditDialog.get().showEditFavouriteDialog(stopListItem.getRouteTag(),
                                stopListItem.getStopTag(),
                                position,
                                StopListItemController.this);
                        return true;
                    }
                    case R.id.menu_stop_item_schedule: {
                        GoogleAnalyticsHelper.trackEvent("fullscreen_schedule_from_main");

                        if (stopListItem.isNonRealmStop()) {
                            ActivityNavigator.goToSubwayScheduleActivity(stopListItem, activity);
                        } else {
                            ActivityNavigator.goToStaticSchedulesActivity(activity, stopListItem.getCompositeStopId());
                        }
                        return true;
                    }
                    case R.id.menu_stop_item_favourite: {
                        toggleFavourite();
                        return true;
                    }
                    case R.id.menu_stop_item_remove_recently_searched: {
                        removeRecentStop();
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // The title is read from the recycler view's resources, which is one reason that view must
        // be attached first.
        String favouriteMenuText = stopsRecyclerView.getResources().getString(R.string.menu_stop_item_favourite);
        if (wasFavourited) {
            favouriteMenuText = stopsRecyclerView.getResources().getString(R.string.menu_stop_item_unfavourite);
        }

        Menu menu = popup.getMenu();
        menu.findItem(R.id.menu_stop_item_favourite).setTitle(favouriteMenuText);
        // Remove-recent appears only on RECENT rows and edit-favourite only on FAVOURITE rows. The
        // schedule entry depends on the agency check in AppConfig.
        menu.findItem(R.id.menu_stop_item_remove_recently_searched).setVisible(stopListItem.getCategory() == StopListItem.Category.RECENT);
        menu.findItem(R.id.menu_stop_item_edit_favourite).setVisible(stopListItem.getCategory() == StopListItem.Category.FAVOURITE);
        menu.findItem(R.id.menu_stop_item_schedule).setVisible(appConfigLazy.get().isAgencyTTC());

        popup.show();
    }

    /**
     * Dialog callback: sets the label on the stop row at the given position and redraws only that
     * row. Null items and non-stop items are ignored.
     */
    @Override
    public void onUpdateLabel(String label, int position) {
        ListItem item = stopsAdapter.getItem(position);
        if (item != null && item instanceof StopListItem) {
            StopListItem stopListItem = (StopListItem) item;
            stopListItem.setLabel(label);
            stopsAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The sort dialog opens only while the configured stop list state is FAVOURITES; in any other
     * state the click does nothing.
     */
    @Override
    public void onClickSortOrder(int position, View view) {
        if (appConfigLazy.get().getStopListState() == StopListState.FAVOURITES) {
            sortFavouritesManager.get().showSortOptionsDialog();
        }
    }

    /**
     * @param headerPosition adapter position of the header
     */
    @Override
    public void onHeaderActionClick(int headerPosition, View view) {
        // Null items, non-header items and headers without a type return quietly. Only RECENT,
        // TOGGLE_STOP_LIST_STATE and NEARBY_ROUTE headers do anything.
        ListItem item = stopsAdapter.getItem(headerPosition);
        if (item == null) {
            Logg.e(TAG, "Stop item was null");
            return;
        }

        if (!(item instanceof HeaderListItem)) {
            return;
        }

        HeaderListItem headerListItem = (HeaderListItem) item;
        HeaderListItem.Type headerType = headerListItem.getType();
        if (headerType == null) {
            return;
        }

        switch (headerType) {
            case RECENT:
                // A short press removes one recent stop; a long press, handled below, removes them
                // all.
                removeFirstRecentStop();
                break;
            case TOGGLE_STOP_LIST_STATE:
                if (activity instanceof StopsActivity) {
                    ((StopsActivity) activity).toggleStopListState();
                }
                break;
            case NEARBY_ROUTE:
                handleClickRouteHeader(headerListItem);
                break;
            default:
        }
    }

    /**
     * Returns true, consuming the long press, only for a RECENT header. Every typed header
     * vibrates before the switch, even ones that then return false.
     */
    @Override
    public boolean onHeaderActionLongClick(int headerPosition, View view) {
        ListItem item = stopsAdapter.getItem(headerPosition);
        if (item == null) {
            Logg.e(TAG, "Stop item was null");
            return false;
        }

        if (!(item instanceof HeaderListItem)) {
            return false;
        }

        HeaderListItem.Type headerType = ((HeaderListItem) item).getType();
        if (headerType == null) {
            return false;
        }

        vibratorHelper.vibrateQuick();

        switch (headerType) {
            case RECENT:
                // Clears all recent stops from the store and relies on a refetch to redraw the
                // list.
                removeAllRecentStops();
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the backup settings for favourites; the position and view are not used.
     */
    @Override
    public void onClickBackup(int position, View view) {
        navigator.goToBackupFavouriteSettings();
    }

    /**
     * Switches the list state only when the host activity is a StopsActivity; in any other host it
     * does nothing.
     */
    @Override
    public void onClickShowNearby(int pos, View view) {
        if (activity instanceof StopsActivity) {
            ((StopsActivity) activity).toggleStopListState();
        }
    }

    /**
     * Returns the same callback instance each time, holding the swipe and drag rules defined
     * above.
     */
    ItemTouchHelper.SimpleCallback getSimpleItemTouchCallback() {
        return simpleItemTouchCallback;
    }
}
