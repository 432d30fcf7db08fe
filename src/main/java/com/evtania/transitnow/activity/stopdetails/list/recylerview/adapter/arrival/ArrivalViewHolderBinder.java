/*
 * Fills an ArrivalViewHolder from an ArrivalListItem, using localized templates read once in the
 * constructor and reused for every bind. bind first handles a null item by showing an error body.
 * Otherwise it chooses between an arrived state and a pending state. The arrived state hides the
 * subtitle and action panel and shows the destination title. The pending state shows the formatted
 * countdown, a direction line and, in detailed mode, vehicle and approximation hints. Both states
 * end by setting the body as HTML and choosing user or friend wording for the subtitle.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.uicommon.util.TextFormatter;

public class ArrivalViewHolderBinder {

    private final Context context;
    private final PredictionFormatter predictionFormatter;

    private final String toStopDirectionTemplate;
    private final String vehicleTemplateForUser;
    private final String vehicleTemplateForFriend;
    private final String approximationTemplate;

    public ArrivalViewHolderBinder(Context context, PredictionFormatter predictionFormatter) {
        this.context = context;
        this.predictionFormatter = predictionFormatter;

        this.toStopDirectionTemplate = context.getString(R.string.template_arrival_view_to_stop_direction);
        this.vehicleTemplateForUser = context.getString(R.string.template_arrival_view_vehicle_user_for_user);
        this.vehicleTemplateForFriend = context.getString(R.string.template_arrival_view_vehicle_for_friend);
        this.approximationTemplate = context.getString(R.string.template_arrival_view_approximation);
    }

    /**
     * Returning true tells bind it has already written the error state and must stop. Visibility
     * and subtitle text left by an earlier binding of this recycled holder stay as they were.
     */
    private boolean safeGuardUI(ArrivalViewHolder viewHolder, ArrivalListItem arrivalListItem) {
        if (arrivalListItem == null) {
            viewHolder.titleArrival.setText("");
            viewHolder.bodyArrival.setText(R.string.arrival_body_error);
            return true;
        }
        return false;
    }

    /**
     * The subtitle and the action panel always share one visibility.
     */
    private void showViews(ArrivalViewHolder viewHolder, int visibility) {
        viewHolder.subTitleArrivalIn.setVisibility(visibility);
        viewHolder.arrivalActionPanel.setVisibility(visibility);
    }

    public void bind(ArrivalViewHolder viewHolder, ArrivalListItem arrivalListItem) {
        if(safeGuardUI(viewHolder, arrivalListItem)) {
            return;
        }

        String bodyArrivalDirection;

        if (arrivalListItem.isArrivedAtDestination()) {
            showViews(viewHolder, View.GONE);
            viewHolder.titleArrival.setText(R.string.destination_arrival_user_arrived_msg);
            bodyArrivalDirection = arrivalListItem.getDestinationStopTitle();
        } else {
            showViews(viewHolder, View.VISIBLE);
            // The formatter's output is parsed as HTML before it is shown.
            viewHolder.titleArrival.setText(Html.fromHtml(predictionFormatter.formatPrediction(arrivalListItem.getArrivalTimeInMinutes(), arrivalListItem.isAccurate())));

            // Template arguments go in the order destination title, clock time, direction title.
            bodyArrivalDirection = String.format(toStopDirectionTemplate, arrivalListItem.getDestinationStopTitle(), arrivalListItem.getArrivalLocalClockTime(), arrivalListItem.getDirectionTitle());



            if (arrivalListItem.isDetailedMode()) {
                // Hints are appended to the same string, so the body stays one HTML text. For
                // example, detailed mode with accurate false adds two hints: the vehicle hint,
                // then the approximation hint.
                bodyArrivalDirection += TextFormatter.makeHintText(
                        String.format(arrivalListItem.isUserFriendTracking() ? vehicleTemplateForFriend : vehicleTemplateForUser, arrivalListItem.getVehicleId())
                );

                if (!arrivalListItem.isAccurate()) {
                    bodyArrivalDirection += TextFormatter.makeHintText(
                            String.format(approximationTemplate, arrivalListItem.getApproximateOffsetMinutes(), arrivalListItem.getArrivalTimeInMinutes())
                    );
                }
            }

            // Set explicitly both ways because a recycled holder keeps the previous row's
            // visibility.
            if (!arrivalListItem.isAccurate()) {
                viewHolder.trackButton.setVisibility(View.GONE);
            } else {
                viewHolder.trackButton.setVisibility(View.VISIBLE);
            }
        }

        // Reached in both states; the subtitle text is set even while the subtitle is hidden.
        viewHolder.bodyArrival.setText(Html.fromHtml(bodyArrivalDirection));
        viewHolder.subTitleArrivalIn.setText(arrivalListItem.isUserFriendTracking() ? R.string.subtitle_arrive_in_for_friend : R.string.subtitle_arrive_in_for_user);
    }
}
