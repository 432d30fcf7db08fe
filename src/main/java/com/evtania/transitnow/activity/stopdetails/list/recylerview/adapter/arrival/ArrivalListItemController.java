/*
 * Handles the actions of an arrival row in the stop-details list. Each callback that acts first
 * fetches the item at the given adapter position and goes on only if it is an ArrivalListItem. An
 * item click flips detailedMode and redraws that row. The share buttons build one text message
 * from the item and send it either by SMS or through the Android share chooser. The track button
 * opens the tracking dialog. Find-connecting-routes passes route and destination tags to the
 * hosting activity.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ShareCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.FindConnectingRoutesListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.service.predictions.ui.TrackVehicleDialog;
import com.evtania.transitnow.util.SmsSender;

public class ArrivalListItemController implements ArrivalListItemClickListener {

    private final Activity activity;
    private final StopDetailsRecylerViewAdapter stopDetailsAdapter;
    private final TrackVehicleDialog trackVehicleDialog;
    private final SmsSender smsSender;

    public ArrivalListItemController(Activity activity,
                                     StopDetailsRecylerViewAdapter stopDetailsRecylerViewAdapter,
                                     TrackVehicleDialog trackVehicleDialog,
                                     SmsSender smsSender) {
        this.activity = activity;
        this.stopDetailsAdapter = stopDetailsRecylerViewAdapter;
        this.trackVehicleDialog = trackVehicleDialog;
        this.smsSender = smsSender;
    }

    /**
     * Casts without checking, so callers must confirm the item is an ArrivalListItem first, as
     * both share handlers do. The template is filled in a fixed order: destination title, clock
     * time, minutes, current local time, route title, vehicle id, tracker link. Its placeholders
     * must match this order and these types.
     */
    private String createArrivalMessage(int position) {
        ArrivalListItem arrivalListItem = (ArrivalListItem) stopDetailsAdapter.getItem(position);
        return String.format(activity.getString(R.string.destination_arrival_share_text_template),
                arrivalListItem.getDestinationStopTitle(),
                arrivalListItem.getArrivalLocalClockTime(),
                arrivalListItem.getArrivalTimeInMinutes(),
                UIConstants.convertToLocalTime(System.currentTimeMillis()),
                arrivalListItem.getRouteTitle(),
                arrivalListItem.getVehicleId(),
                arrivalListItem.getTrackerLink());
    }

    private void shareToSocial(String message) {
        // The social share is logged before the chooser opens.
        GoogleAnalyticsHelper.trackEvent(
                "destination_arrival_card",
                "click",
                "share_arrival_social",
                -1L);
        // Opens the system chooser with plain text; the app the user picks receives the message.
        ShareCompat.IntentBuilder.from(activity)
                .setText(message)
                .setType("text/plain")
                .setChooserTitle(R.string.destination_arrival_share_social_title).startChooser();
    }

    @Override
    public void onChangeVehicleButtonClicked(int position, View clickedView) {
    }

    @Override
    public void onFindConnectingRoutesClicked(int position, View clickedView) {
        if (stopDetailsAdapter.getItem(position) instanceof ArrivalListItem) {
            ArrivalListItem arrivalListItem = (ArrivalListItem) stopDetailsAdapter.getItem(position);
            // The receiver is the activity only if it implements the listener; otherwise the click
            // does nothing.
            if (activity instanceof FindConnectingRoutesListener) {
                ((FindConnectingRoutesListener) activity).findConnectingRoutesByTags(arrivalListItem.getRouteTag(), arrivalListItem.getDestinationStopTag());
            }
        }
    }

    @Override
    public void onItemClick(int position, View clickedView) {
        if (stopDetailsAdapter.getItem(position) instanceof ArrivalListItem) {
            ArrivalListItem arrivalListItem = (ArrivalListItem) stopDetailsAdapter.getItem(position);
            // The toggle changes what ArrivalViewHolderBinder renders, and notifyItemChanged
            // rebinds only this row so the change shows.
            arrivalListItem.setDetailedMode(!arrivalListItem.isDetailedMode());
            stopDetailsAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemLongClick(int position, View clickedView) {
    }

    @Override
    public void onShareSmsButtonClicked(int position, View clickedView) {
        if (stopDetailsAdapter.getItem(position) instanceof ArrivalListItem) {
            // The SMS is handed off before the analytics event is logged.
            smsSender.sendSms(createArrivalMessage(position));

            GoogleAnalyticsHelper.trackEvent(
                    "destination_arrival_card",
                    "click",
                    "share_arrival_sms",
                    -1L);
        }
    }

    @Override
    public void onShareSocialButtonClicked(int position, View clickedView) {
        if (stopDetailsAdapter.getItem(position) instanceof ArrivalListItem) {
            String arrivalMessage = createArrivalMessage(position);
            shareToSocial(arrivalMessage);
        }
    }

    @Override
    public void onTrackButtonClicked(int position, View clickedView) {
        if (stopDetailsAdapter.getItem(position) instanceof ArrivalListItem) {
            ArrivalListItem arrivalListItem = (ArrivalListItem) stopDetailsAdapter.getItem(position);
            // The item itself is the tracker input, so the dialog reads the destination tag and
            // title through getStopTag and getStopTitle.
            trackVehicleDialog.showDialog(arrivalListItem);
        }
    }
}
