package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemClickListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.bannerAds.BannerAdListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.bannerAds.BannerAdViewHolder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds.NativeAdListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds.NativeAdViewHolder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.nativeAds.NativeAdViewHolderBinder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsClickListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolder;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolder;
import com.evtania.transitnow.activity.stops.list.stops.adapter.HeaderListItemViewHolderBinder;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Consists of Stop data and a graphical list item as well as types to manage the different list item types
 * {@link HeaderListItem}, {@link DetailedPredictionsListItem}, {@link ArrivalListItem}, {@link BannerAdListItem}, {@link NativeAdListItem}
 */
public class StopDetailsRecylerViewAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private static final String TAG = "StopDetailsReAdapter";

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so they must
     * stay distinct and match in both places.
     */
    private static final int ITEM_TYPE_STOP_DETAILS = 0;
    private static final int ITEM_TYPE_STOP_DETAILS_HEADER = 1;
    private static final int ITEM_TYPE_ARRIVAL = 2;
    private static final int ITEM_TYPE_NATIVE_AD = 3;
    private static final int ITEM_TYPE_BANNER_AD = 4;

    /**
     * The adapter's own rows. Every position passed to a notify call is an index into this list,
     * so each change must be made before its notification.
     */
    private final List<ListItem> currentItemList = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Held weakly so the adapter does not keep the listeners alive. Each view holder gets the
     * reference current when it is created, so a later attach does not reach holders already made.
     * Holders created before any attach get null.
     */
    private WeakReference<ArrivalListItemClickListener> arrivalClickListenerWeakReference;
    private WeakReference<DetailedPredictionsClickListener> stopDetailClickListenerWeakReference;
    private StopDetailsListData stopDetailsListData;

    private final DetailedPredictionsViewHolderBinder detailedPredictionsViewHolderBinder;
    private final HeaderListItemViewHolderBinder headerListItemViewHolderBinder;
    private final ArrivalViewHolderBinder arrivalViewHolderBinder;
    private final AlertsManager alertsManager;
    private final StaticScheduleDataManager staticScheduleDataManager;

    public StopDetailsRecylerViewAdapter(DetailedPredictionsViewHolderBinder detailedPredictionsViewHolderBinder,
                                         HeaderListItemViewHolderBinder headerListItemViewHolderBinder,
                                         ArrivalViewHolderBinder arrivalViewHolderBinder,
                                         AlertsManager alertsManager,
                                         StaticScheduleDataManager staticScheduleDataManager) {
        this.detailedPredictionsViewHolderBinder = detailedPredictionsViewHolderBinder;
        this.headerListItemViewHolderBinder = headerListItemViewHolderBinder;
        this.arrivalViewHolderBinder = arrivalViewHolderBinder;
        this.alertsManager = alertsManager;
        this.staticScheduleDataManager = staticScheduleDataManager;
    }

    /**
     * @return the integer index of an existing {@link ArrivalListItem} or -1 if not found
     */
    private int findIndexOfExistingArrivalListItem() {
        // Returns the first match only. The methods here never hold more than one arrival item,
        // because addOrUpdateArrivalItem replaces an existing one instead of adding another.
        for (int i = 0; i < currentItemList.size(); i++) {
            if (currentItemList.get(i) instanceof ArrivalListItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Choose a pseudo-random position to place the {@link BannerAdListItem} in the recyclerview
     *
     * @return position 1 or 2
     */
    private int getBannerAdListItemPosition() {
        // Gives an even chance of index 1 or 2, so the ad never takes the top row.
        if (random.nextBoolean()) {
            return 1;
        }
        return 2;
    }

    /**
     * Add a {@link BannerAdListItem} at or near the top of the recyclerview
     */
    public void addBannerAdListItem() {
        Logg.d(TAG, "Adding banner list item");
        // Index 2 is only valid when size is at least 2. With 0 or 1 items the ad is appended,
        // giving position 0 or 1. This method sends no notification to the RecyclerView.
        if (currentItemList.size() >= 2) {
            currentItemList.add(getBannerAdListItemPosition(), new BannerAdListItem());
        } else {
            currentItemList.add(new BannerAdListItem());
        }
    }

    /**
     * Add a {@link NativeAdListItem} for the ad view at the banner's position (or appended).
     */
    public void addNativeAdListItem(NativeExpressAdView nativeExpressAdView) {
        int position = Math.min(getBannerAdListItemPosition(), currentItemList.size());
        currentItemList.add(position, new NativeAdListItem(nativeExpressAdView));
        // The loader sizes the ad from its row once the list has laid it out.
        notifyItemInserted(position);
    }

    /**
     * Update an existing {@link ArrivalListItem} in recyclerview and replace it with the new arrivalListItem
     * Or insert the passed in {@link ArrivalListItem}
     * @param arrivalListItem
     */
    public void addOrUpdateArrivalItem(ArrivalListItem arrivalListItem) {
        int existingIndex = findIndexOfExistingArrivalListItem();
        // Replacing in place keeps the row's position, so a change notification is enough.
        if (existingIndex > -1) {
            // update the existing index item with the item that was passed in
            this.currentItemList.set(existingIndex, arrivalListItem);
            notifyItemChanged(existingIndex);
        } else {
            // determine placement of the arrival item insertion:
            // below the first item, or at the top when the list is empty
            int possibilityForTopOfList = 0;
            if (!currentItemList.isEmpty()) {
                possibilityForTopOfList = 1;
            }
            // Index 1 keeps the current top row first. For example, [A, B] becomes [A, arrival,
            // B].
            currentItemList.add(possibilityForTopOfList, arrivalListItem);
            // redraw
            notifyItemInserted(possibilityForTopOfList);
        }
    }

    /**
     * Attach the click handler for the arrival card click events
     *
     * @param listener
     */
    public void attachArrivalClickListItemListener(ArrivalListItemClickListener listener) {
        this.arrivalClickListenerWeakReference = new WeakReference<>(listener);
    }

    /**
     * Attach the click handler for the detailed predictons card click events
     *
     * @param listener
     */
    public void attachDetailedPredictionsListItemListener(DetailedPredictionsClickListener listener) {
        this.stopDetailClickListenerWeakReference = new WeakReference<>(listener);
    }

    /**
     * @param position
     * @return the list item at a position or null if not found or invalid
     */
    public ListItem getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position > -1 && position < this.currentItemList.size()) {
            return this.currentItemList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (this.currentItemList != null) {
            return this.currentItemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns a custom integer based on the different types of {@link ListItem}
     *
     * @param position the position of the list item
     * @return integer represenation of {@link ListItem} subtype
     */
    @Override
    public int getItemViewType(int position) {
        // An out-of-range position throws here. Any ListItem subclass other than the five below
        // throws IllegalStateException, so only those types may be added.
        ListItem item = this.currentItemList.get(position);
        if (item instanceof DetailedPredictionsListItem) {
            return ITEM_TYPE_STOP_DETAILS;
        } else if (item instanceof HeaderListItem) {
            return ITEM_TYPE_STOP_DETAILS_HEADER;
        } else if (item instanceof ArrivalListItem) {
            return ITEM_TYPE_ARRIVAL;
        } else if (item instanceof BannerAdListItem) {
            return ITEM_TYPE_BANNER_AD;
        } else if (item instanceof NativeAdListItem) {
            return ITEM_TYPE_NATIVE_AD;
        }
        throw new IllegalStateException("Not a proper list item subclass type");
    }

    /**
     *
     * @return the {@link StopDetailsListData} that is currently being used in the recylerview.
     */
    public StopDetailsListData getStopDetailsListData() {
        return stopDetailsListData;
    }

    /**
     * Initialize this adapter with the {@link DetailedPredictionsListItem}s of a {@link StopDetailsListData}
     *
     * @param stopDetailsListData
     */
    public void initCurrentItemList(StopDetailsListData stopDetailsListData) {
        // With null data the previous data and rows are kept. Otherwise every row is replaced,
        // which also drops any arrival or banner ad item. No notification is sent here.
        if (stopDetailsListData != null && stopDetailsListData.getListItems() != null) {
            this.stopDetailsListData = stopDetailsListData;
            // ensure we only have detailed predictions list items
            List<DetailedPredictionsListItem> detailedPredictionsListItems = stopDetailsListData.getStopDetailsListItems();
            this.currentItemList.clear();
            for (ListItem item : detailedPredictionsListItems) {
                this.currentItemList.add(item);
            }
        }
    }

    /**
     * View binding
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Switches on the holder's own view type. Banner ad holders have no case, so nothing is
        // bound for them.
        int type = holder.getItemViewType();
        switch (type) {
            case ITEM_TYPE_STOP_DETAILS_HEADER:
                ListItem headerListItem = this.currentItemList.get(position);
                headerListItemViewHolderBinder.bind((HeaderListItemViewHolder) holder, (HeaderListItem) headerListItem);
                break;
            case ITEM_TYPE_STOP_DETAILS:
                DetailedPredictionsListItem detailedPredictionsListItem = (DetailedPredictionsListItem) this.currentItemList.get(position);
                detailedPredictionsViewHolderBinder.bind((DetailedPredictionsViewHolder) holder, detailedPredictionsListItem);
                break;
            case ITEM_TYPE_ARRIVAL:
                ArrivalListItem arrivalListItem = (ArrivalListItem) this.currentItemList.get(position);
                arrivalViewHolderBinder.bind((ArrivalViewHolder) holder, arrivalListItem);
                break;
            case ITEM_TYPE_NATIVE_AD:
                NativeAdViewHolderBinder.bind((NativeAdViewHolder) holder, (NativeAdListItem) this.currentItemList.get(position));
        }
    }

    /**
     * View Creation
     *
     * @param parent
     * @param viewType
     * @return the view holder for the view type, or null for an unknown type
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_TYPE_STOP_DETAILS_HEADER:
                v = (ViewGroup) inflater.inflate(R.layout.list_item_header, parent, false);
                // Create a ViewHolder which can be reused by the Adapter
                return new HeaderListItemViewHolder(v, null);
            case ITEM_TYPE_STOP_DETAILS:
                v = (ViewGroup) inflater.inflate(R.layout.list_item_stop_details_card, parent, false);
                return new DetailedPredictionsViewHolder(v, stopDetailClickListenerWeakReference);
            case ITEM_TYPE_ARRIVAL:
                v = (ViewGroup) inflater.inflate(R.layout.list_item_stop_arrival_card, parent, false);
                return new ArrivalViewHolder(v, arrivalClickListenerWeakReference);
            case ITEM_TYPE_BANNER_AD:
                ViewGroup adContainerView = (ViewGroup) inflater.inflate(R.layout.list_item_banner_ad_container, parent, false);
                return new BannerAdViewHolder(adContainerView);
            case ITEM_TYPE_NATIVE_AD:
                v = (ViewGroup) inflater.inflate(R.layout.list_item_native_ad_container, parent, false);
                return new NativeAdViewHolder(v);
            default:
                // getItemViewType only returns the five types handled above.
                return null;
        }
    }

    /**
     * Removes any existing {@link ArrivalListItem} in the recyclerview.
     */
    public void removeAnyArrivalListItem() {
        int existingIndex = findIndexOfExistingArrivalListItem();
        if (existingIndex > -1) {
            // The item is removed before notifying so the list and the reported position agree.
            currentItemList.remove(existingIndex);
            notifyItemRemoved(existingIndex);
        }
    }

    /**
     * Swap the stop the user has clicked to the top of the list.
     *
     * @param clickedPosition The position that the user clicked originally
     */
    public void swapStopToTopOfList(int clickedPosition) {
        // clickedPosition must be a valid index and the list must not be empty, or get throws. The
        // swap only happens when both rows are detailed predictions items.
        ListItem clickedItem = this.currentItemList.get(clickedPosition);
        ListItem topOfTheListItem = this.currentItemList.get(0);
        if (clickedItem instanceof DetailedPredictionsListItem && topOfTheListItem instanceof DetailedPredictionsListItem) {
            DetailedPredictionsListItem clickedStopListItem = (DetailedPredictionsListItem) clickedItem;
            DetailedPredictionsListItem topStopListItem = (DetailedPredictionsListItem) topOfTheListItem;
            currentItemList.set(0, clickedStopListItem);
            currentItemList.set(clickedPosition, topStopListItem);
            // notify the moves
            notifyItemMoved(clickedPosition, 0);
            notifyItemMoved(0, clickedPosition);
            // swap highlighted state
            clickedStopListItem.setHighlighted(true);
            topStopListItem.setHighlighted(false);
            // notify item changed as well
            notifyItemChanged(0);
            notifyItemChanged(clickedPosition);
        }
    }

    /**
     * Updates the currently visible list items with any available alerts.
     * Only do this if the {@link DetailedPredictionsListItem} does not have an existing {@link com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage} alert.
     */
    public void updatePredictionsWithAlerts() {
        Alerts alerts = alertsManager.getAlerts();
        // can't proceed if we have no alerts
        if (alerts == null || alerts.getAlerts() == null) {
            return;
        }
        // get all items and alerts if they apply
        final int alertCount = currentItemList.size();
        for (int current = 0; current < alertCount; current++) {
            ListItem item = currentItemList.get(current);
            if (item instanceof DetailedPredictionsListItem) {
                DetailedPredictionsListItem detailedPredictionsListItem = (DetailedPredictionsListItem) item;
                Predictions prediction = detailedPredictionsListItem.getPredictions();
                // only update predictions that have a messages list
                if (prediction == null || prediction.getMessages() == null) {
                    continue;
                }
                // look up an alert for the prediction's route
                PredictionMessage alertFound = alertsManager.getAlert(detailedPredictionsListItem.getPredictions().getRouteTag());
                // the alert exists for the route tag
                if (alertFound != null) {
                    // prevent double adding the same message to a specific stop
                    if (prediction.alreadyHasSomeAlert()) {
                        Logg.d(TAG, "Message alert exists for " + detailedPredictionsListItem.toString());
                    } else {
                        // add the alert to the message items list
                        prediction.getMessages().add(alertFound);
                        // redraw
                        notifyItemChanged(current);
                        Logg.d(TAG, "Notified detailed prediction list item with alert message: " + detailedPredictionsListItem.toString());
                    }
                }
            }
        }
    }

    /**
     * Rebinds each detailed predictions row whose stop has an entry from
     * staticScheduleDataManager.get(false, stopId). The items themselves are not changed here; the
     * binder shows the schedule on redraw.
     */
    public void updatePredictionsWithStaticSchedules() {
        // redraw the items whose stop has a static schedule
        final int alertCount = currentItemList.size();
        for (int current = 0; current < alertCount; current++) {
            ListItem item = currentItemList.get(current);
            if (item instanceof DetailedPredictionsListItem) {
                DetailedPredictionsListItem detailedPredictionsListItem = (DetailedPredictionsListItem) item;
                final String stopId = detailedPredictionsListItem.getStop().getId();
                if (staticScheduleDataManager.get(false, stopId) != null) {
                    // redraw
                    notifyItemChanged(current);
                }
            }
        }
    }

}
