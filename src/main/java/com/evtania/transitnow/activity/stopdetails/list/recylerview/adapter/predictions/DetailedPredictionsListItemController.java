/*
 * Turns taps on a stop-details prediction card into list and app changes. The card's view holder
 * forwards each tap with its adapter position to one of the DetailedPredictionsClickListener
 * methods here. Each method looks up the item at that position in StopDetailsRecylerViewAdapter
 * and returns early unless it is a DetailedPredictionsListItem; it then changes the item, notifies
 * the adapter for that position and logs an analytics event. Some taps open dialogs, screens, an
 * SMS or a schedule fetch, and those that open a dialog set userInteractionStarted, which
 * attachRecyclerView clears. Swapping an unhighlighted card has no effect until
 * attachStopDetailsOnClickListener has run, and it only scrolls once attachRecyclerView has run.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalPickerDialogWizard;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsOnClickListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.FavouriteEditDialog;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleParams;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.service.predictions.ui.VehiclePickerDialog;
import com.evtania.transitnow.util.SmsSender;
import com.evtania.transitnow.util.SystemInfo;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class DetailedPredictionsListItemController implements DetailedPredictionsClickListener {

    private final StopDetailsRecylerViewAdapter stopDetailsAdapter;
    private final Lazy<VehiclePickerDialog> vehiclePickerDialogLazy;
    private final FavouritesManager favouritesManager;
    private final StopsActivityState stopsActivityState;
    private final StopDetailsConfig stopDetailsConfig;
    private final Lazy<DestinationArrivalPickerDialogWizard> destinationArrivalPicker;
    private final SystemInfo systemInfo;
    private final AppConfig appConfig;
    private final Lazy<FavouriteEditDialog> favouriteEditDialogLazy;
    private final Lazy<StaticScheduleFirebaseDatabase> staticScheduleFirebaseDatabaseLazy;
    private final Lazy<StaticScheduleDataManager> staticScheduleDataManagerLazy;
    private final Lazy<StaticScheduleIntroUI> staticScheduleIntroUILazy;
    private final Context context;
    private final Lazy<ActivityNavigator> activityNavigatorLazy;

    /**
     * Held weakly so this controller does not keep the listener alive. It is null until
     * attachStopDetailsOnClickListener runs and again after removeStopDetailsOnClickListener, and
     * while it is null or cleared, tapping an unhighlighted card does nothing.
     */
    private WeakReference<StopDetailsOnClickListener> stopDetailsOnClickListenerWeakReference;
    private RecyclerView stopDetailsRecyclerView;
    /**
     * Becomes true when a tap opens the destination picker, the vehicle picker or the first-time
     * favourite edit dialog. Only attachRecyclerView sets it back to false, and callers read it
     * through isUserInteractionStarted.
     */
    private boolean userInteractionStarted = false;
    private final Lazy<SmsSender> smsSenderLazy;

    public DetailedPredictionsListItemController(StopDetailsRecylerViewAdapter stopDetailsAdapter,
                                                 FavouritesManager favouritesManager,
                                                 StopsActivityState stopsActivityState,
                                                 StopDetailsConfig stopDetailsConfig,
                                                 Lazy<VehiclePickerDialog> vehiclePickerDialogLazy,
                                                 Lazy<DestinationArrivalPickerDialogWizard> destinationArrivalPicker,
                                                 SystemInfo systemInfo, AppConfig appConfig,
                                                 Lazy<FavouriteEditDialog> favouriteEditDialogLazy,
                                                 Lazy<StaticScheduleFirebaseDatabase> staticScheduleFirebaseDatabaseLazy,
                                                 Lazy<StaticScheduleDataManager> staticScheduleDataManagerLazy,
                                                 Lazy<StaticScheduleIntroUI> staticScheduleIntroUILazy,
                                                 Lazy<SmsSender> smsSenderLazy, Context context, Lazy<ActivityNavigator> activityNavigatorLazy) {
        this.stopDetailsAdapter = stopDetailsAdapter;
        this.favouritesManager = favouritesManager;
        this.stopsActivityState = stopsActivityState;
        this.stopDetailsConfig = stopDetailsConfig;
        this.vehiclePickerDialogLazy = vehiclePickerDialogLazy;
        this.destinationArrivalPicker = destinationArrivalPicker;
        this.systemInfo = systemInfo;
        this.appConfig = appConfig;
        this.favouriteEditDialogLazy = favouriteEditDialogLazy;
        this.staticScheduleFirebaseDatabaseLazy = staticScheduleFirebaseDatabaseLazy;
        this.staticScheduleDataManagerLazy = staticScheduleDataManagerLazy;
        this.staticScheduleIntroUILazy = staticScheduleIntroUILazy;
        this.smsSenderLazy = smsSenderLazy;
        this.context = context;
        this.activityNavigatorLazy = activityNavigatorLazy;
    }

    private void setUserInteractionStarted(final boolean userInteractionStarted) {
        this.userInteractionStarted = userInteractionStarted;
    }

    /**
     * Moves a card that is not highlighted to position 0, drops any arrival row, tells the
     * listener which stop was chosen and scrolls to the top. The whole sequence is skipped when
     * the weak listener reference is unset or has been cleared, so the list is never reordered
     * without the listener also being told.
     */
    private void swapToBeHighlighted(final int position, final DetailedPredictionsListItem swappedItem) {
        //we always want to swap to the top, bring position to the top of the list when clicked
        if (stopDetailsOnClickListenerWeakReference != null) {
            final StopDetailsOnClickListener stopDetailsOnClickListener = stopDetailsOnClickListenerWeakReference.get();

            if (stopDetailsOnClickListener != null) {
                stopDetailsAdapter.swapStopToTopOfList(position);
                stopDetailsAdapter.removeAnyArrivalListItem();
                stopDetailsOnClickListener.onNonHighlightedStopDetailsClicked(swappedItem.getStop());
                GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", "switch_route", -1L);

                //scroll the recycler view to the top since we just swapped an item to the top
                if (stopDetailsRecyclerView != null) {
                    stopDetailsRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Flips detailed mode on every card that has predictions and notifies each changed position,
     * then saves the result to StopDetailsConfig and logs it once. Cards with null or empty
     * predictions are left alone, and if no card qualifies nothing is saved or logged. With more
     * than one qualifying card, the saved value is the one computed for the last card scanned:
     * cards at 0 (off) and 2 (on) end as on and off, and false is saved.
     */
    private void toggleDetailedMode() {
        boolean updated = false;
        boolean detailedMode = false;
        final int totalItemCount = stopDetailsAdapter.getItemCount();
        //update all items that are highlighted, there should probably only be one
        for (int position=0; position < totalItemCount; position++) {

            final ListItem listItem = stopDetailsAdapter.getItem(position);

            if (listItem != null && listItem instanceof DetailedPredictionsListItem) {
                final DetailedPredictionsListItem item = (DetailedPredictionsListItem) listItem;

                if (item.getPredictions() != null && item.getPredictions().hasPredictions()) {

                    //toggle
                    detailedMode = !item.isDetailedMode();
                    item.setDetailedMode(detailedMode);
                    stopDetailsAdapter.notifyItemChanged(position);
                    updated = true;
                }
            }
        }

        if (updated) {
            //update state once only
            stopDetailsConfig.updateStopDetailsDetailedMode(detailedMode);
            GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", detailedMode ? "show_detailed_predictions" : "hide_detailed_predictions", -1L);
        }
    }

    /**
     * Stores the list so a swap can scroll it back to the top, and resets userInteractionStarted
     * to false for the newly attached list.
     */
    public void attachRecyclerView(final RecyclerView stopDetailsRecyclerView) {
        this.stopDetailsRecyclerView = stopDetailsRecyclerView;
        setUserInteractionStarted(false);
    }

    public void attachStopDetailsOnClickListener(final StopDetailsOnClickListener stopDetailsOnClickListener) {
        this.stopDetailsOnClickListenerWeakReference = new WeakReference<>(stopDetailsOnClickListener);
    }

    public boolean isUserInteractionStarted() {
        return userInteractionStarted;
    }

    /**
     * A card tap takes one of three paths. When the stop has a non-blank id,
     * SystemInfo.isOrWasOnline() is false and the card has no predictions, predictions are
     * requested by SMS using the agency tag and stop id. Otherwise a highlighted card toggles
     * detailed mode on the cards that have predictions, and any other card is swapped to the top.
     */
    @Override
    public void onItemClick(final int position, final View view) {
        final ListItem listItem = stopDetailsAdapter.getItem(position);

        if (listItem != null && listItem instanceof DetailedPredictionsListItem) {
            final DetailedPredictionsListItem item = (DetailedPredictionsListItem) listItem;
            if (StringUtils.isNotBlank(item.getStop().getStopId()) && !SystemInfo.isOrWasOnline() && (item.getPredictions() == null || !item.getPredictions().hasPredictions())) {
                // device is offline and has never been online, send an sms instead
                smsSenderLazy.get().sendSmsForPredictions(appConfig.getAgencyTag(), item.getStop().getStopId());
                GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", "send_sms_from_stop_details", 0L);
            } else if (item.isHighlighted()) {
                toggleDetailedMode();
            } else {
                swapToBeHighlighted(position, item);
            }
        }
    }

    /**
     * Opens the destination arrival picker with the card's stop and predictions passed as they
     * are, then marks user interaction as started.
     */
    @Override
    public void onDestinationButtonClicked(final int position, final View view) {
        if (!(stopDetailsAdapter.getItem(position) instanceof DetailedPredictionsListItem)) {
            return;
        }

        final DetailedPredictionsListItem item = (DetailedPredictionsListItem) stopDetailsAdapter.getItem(position);
        final Stop stop = item.getStop();
        final Predictions predictions = item.getPredictions();

        //bring up the arrival picker dialog
        destinationArrivalPicker.get().showDialogForDestinationStops(stop, predictions);

        GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", "destination_arrival_open_dialog", -1L);
        setUserInteractionStarted(true);
    }

    /**
     * Opens the full-screen static schedule screen, keyed by the stop's getId() value rather than
     * the getStopId() value used for the SMS path.
     */
    @Override
    public void onExpandScheduleClicked(final int position, final View view) {
        final ListItem listItem = stopDetailsAdapter.getItem(position);
        if (listItem == null || !(listItem instanceof DetailedPredictionsListItem)) {
            return;
        }

        final String stopId = ((DetailedPredictionsListItem)listItem).getStop().getId();
        activityNavigatorLazy.get().goToStaticSchedulesActivity(stopId);
        GoogleAnalyticsHelper.trackEvent("fullscreen_schedule_from_details");
    }

    /**
     * Toggles the card's stop as a favourite, then reads the favourite back: a non-null result
     * means it was just added, and null means it was removed. The card gets the new value and is
     * redrawn, and the stop list is marked stale with all favourites shown. Only an addition can
     * open the first-time edit dialog, and user interaction counts as started only if that dialog
     * was actually shown.
     */
    @Override
    public void onFavouriteToggleClick(final int position, final View view) {
        if (!(stopDetailsAdapter.getItem(position) instanceof DetailedPredictionsListItem)) {
            return;
        }

        final DetailedPredictionsListItem item = (DetailedPredictionsListItem) stopDetailsAdapter.getItem(position);

        // toggling favourite for a location
        favouritesManager.toggleFavourite(item.getStop().getRoute().getTag(), item.getStop().getTag());

        final Favourite favourite = favouritesManager.getFavourite(appConfig.getAgencyTag(), item.getStop().getRoute().getTag(), item.getStop().getTag());
        final boolean addedFavourite = favourite != null;

        //update the item directly since we have a reference to it
        item.setFavourite(favourite);
        stopDetailsAdapter.notifyItemChanged(position);

        //invalidate the stop list data, show any favourites that may have been added to the top of the list
        stopsActivityState.invalidateStopListData();
        stopsActivityState.setAllFavouritesShown(true);

        GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", addedFavourite ? "add_favourite" : "remove_favourite", -1L);

        if (addedFavourite) {
            final boolean showedDialog = favouriteEditDialogLazy.get().showEditFavouriteDialogForFirstTime(item.getStop().getRoute().getTag(),
                    item.getStop().getTag(), position, null);

            if (showedDialog) {
                setUserInteractionStarted(true);
            }
        }
    }

    /**
     * Long presses on the card are consumed by the view holder but cause no change here.
     */
    @Override
    public void onItemLongClick(final int position, final View view) {
    }

    /**
     * Shows or hides the alert message on the card, but only when it has predictions and an alert;
     * otherwise the tap is ignored and nothing is logged.
     */
    @Override
    public void onMessageIndicatorClicked(final int position, final View view) {
        if (!(stopDetailsAdapter.getItem(position) instanceof DetailedPredictionsListItem)) {
            return;
        }

        final DetailedPredictionsListItem item = (DetailedPredictionsListItem) stopDetailsAdapter.getItem(position);
        if (item.getPredictions() != null && item.hasAlertMessage()) {
            //toggle message
            item.setShowingMessage(!item.isShowingMessage());
            stopDetailsAdapter.notifyItemChanged(position);
            GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", "toggle_nextbus_message_alerts", -1L);
        }
    }

    /**
     * Drops the listener reference; after this, taps on unhighlighted cards are ignored until a
     * new listener is attached.
     */
    public void removeStopDetailsOnClickListener() {
        this.stopDetailsOnClickListenerWeakReference = null;
    }


    /**
     * A short tap on the schedule button first calls the static schedule introduction with false,
     * then toggles the schedule without forcing a refresh.
     */
    @Override
    public void onStaticScheduleClicked(final int listItemPosition, final View view) {
        staticScheduleIntroUILazy.get().showIntroduction(false);
        toggleStaticSchedule(listItemPosition, false);
        GoogleAnalyticsHelper.trackEvent("toggle_details_static_schedule");
    }

    /**
     * A long tap shows a refreshing toast and toggles with forceRefresh true, which, as traced in
     * toggleStaticSchedule, always leads to a fetch.
     */
    @Override
    public void onStaticScheduleLongClicked(final int listItemPosition, final View view) {
        Toast.makeText(context, R.string.refreshing, Toast.LENGTH_LONG).show();
        toggleStaticSchedule(listItemPosition, true);
    }

    /**
     * Marks interaction as started before opening the vehicle picker with this card's predictions.
     */
    @Override
    public void onTrackButtonClicked(final int position, final View view) {
        if (!(stopDetailsAdapter.getItem(position) instanceof DetailedPredictionsListItem)) {
            return;
        }

        setUserInteractionStarted(true);

        final DetailedPredictionsListItem item = (DetailedPredictionsListItem) stopDetailsAdapter.getItem(position);
        vehiclePickerDialogLazy.get().showDialog(item.getPredictions());
        GoogleAnalyticsHelper.trackEvent("detailed_predictions_card", "click", "open_tracker_dialog", -1L);

    }

    /**
     * Asks the top card to show the set-destination tooltip and reports whether it did. It returns
     * false for an empty list, a collapsed panel, a top item that is not a prediction card, or one
     * without predictions. Only the true path changes the item and redraws position 0.
     */
    public boolean showSetDestinationTooltip() {
        if (stopDetailsAdapter.getItemCount() < 1) {
            return false; // empty list, don't show the tooltip
        }

        if (stopDetailsConfig.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            return false;
        }

        final ListItem listItem = stopDetailsAdapter.getItem(0);
        if (listItem instanceof DetailedPredictionsListItem) {
            final DetailedPredictionsListItem item = (DetailedPredictionsListItem) listItem;
            final Predictions predictions = item.getPredictions();

            if (predictions != null && predictions.hasPredictions()) {
                item.setShowTooltip(true);
                stopDetailsAdapter.notifyItemChanged(0);
                return true;
            }
        }

        return false;
    }

    /**
     * Shows or hides the cached schedule for a card and fetches it when needed; it does nothing
     * unless appConfig.isAgencyTTC() is true and the item is a prediction card. Visible with no
     * forced refresh: marked hidden and redrawn, with no fetch. Hidden, no force, cache present:
     * marked visible, redrawn and fetched. Hidden with no cache: marked visible and fetched
     * without a redraw here. Forced refresh: marked visible and fetched with forceRefresh set,
     * with no redraw here.
     */
    public void toggleStaticSchedule(final int listItemPosition, final boolean forceRefresh) {
        if (!appConfig.isAgencyTTC() || !(stopDetailsAdapter.getItem(listItemPosition) instanceof DetailedPredictionsListItem)) {
            return;
        }

        final StaticScheduleDataManager staticScheduleDataManager = staticScheduleDataManagerLazy.get();

        final DetailedPredictionsListItem item = (DetailedPredictionsListItem) stopDetailsAdapter.getItem(listItemPosition);
        final String stopId = item.getStop().getId();

        final boolean isVisible = staticScheduleDataManager.isVisible(stopId);
        final boolean doFetch = !isVisible || forceRefresh;

        //store the new visibility and reset the expiry date of the cached schedule
        final boolean cachedSchedulesExist = staticScheduleDataManager.get(false, stopId) != null;
        // The cache check above reads the stored schedule before this line resets its expiry, so
        // it reflects the cache as it stood when the tap arrived.
        staticScheduleDataManager.setVisibilityAndResetExpiryDate(stopId, doFetch);

        if (!doFetch || (cachedSchedulesExist && !forceRefresh)) {
            // not supposed to fetch OR (cached schedules exist and force refresh is false)
            // update all items of the static schedule button as needed
            stopDetailsAdapter.notifyItemChanged(listItemPosition);
        }

        // The params carry the stop and the forceRefresh flag, so a forced fetch is requested even
        // when a cached schedule exists.
        if (doFetch) {
            final StaticScheduleParams staticScheduleParams = StaticScheduleParams.createStaticScheduleParams(item.getStop());
            staticScheduleParams.setForceRefresh(forceRefresh);
            staticScheduleFirebaseDatabaseLazy.get().fetchSchedules(staticScheduleParams);
        }
    }

}
