/*
 * Runs one vehicle search off the main thread and reports its result. onPreExecute shows a spinner
 * dialog, doInBackground passes the first Params to the DestinationArrivalTracker finder chosen by
 * its search method, and onPostExecute dismisses the dialog and tells the notifier whether it
 * succeeded. The tracker, notifier and dialog are reached only through weak references, so each
 * step checks for a cleared reference. A cleared tracker gives a null result, which is reported as
 * a failure, and a cleared notifier means no one is told.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.uicommon.DialogUtil;

import java.lang.ref.WeakReference;
import java.util.Set;

class DestinationArrivalTrackerAsyncTask extends AsyncTask<DestinationArrivalTrackerAsyncTask.Params, Void, ArrivalListItem> {

    private final static String TAG = "DestinationArrivalTrackerAsyncTask";

    /**
     * AT_STOP tracks the next predicted vehicle at the departure stop, LOCATION the vehicle
     * closest to the user's location, and MANUAL the vehicle with the id given in Params.
     */
    public enum VehicleSearchMethod {
        AT_STOP,
        LOCATION,
        MANUAL
    }

    private final WeakReference<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifierWeakReference;
    private final WeakReference<DestinationArrivalTracker> destinationArrivalTrackerWeakReference;
    private final WeakReference<ProgressDialog> progressDialog;

    public DestinationArrivalTrackerAsyncTask(WeakReference<DestinationArrivalTrackerNotifier> destinationArrivalTrackerNotifierWeakReference, WeakReference<DestinationArrivalTracker> destinationArrivalTrackerWeakReference, Context context) {
        this.destinationArrivalTrackerNotifierWeakReference = destinationArrivalTrackerNotifierWeakReference;
        this.destinationArrivalTrackerWeakReference = destinationArrivalTrackerWeakReference;
        // Only a weak reference to the dialog is kept. Both show and dismiss are skipped if it has
        // been cleared.
        this.progressDialog = new WeakReference<>(DialogUtil.createSpinnerProgressDialog(context, context.getString(R.string.progress_dialog_destination_arrival_find_prediction)));
    }

    @Override
    protected ArrivalListItem doInBackground(Params... params) {
        DestinationArrivalTracker destinationArrivalTracker = destinationArrivalTrackerWeakReference.get();
        if (destinationArrivalTracker != null) {
            // Only the first Params is read, so execute must be given at least one.
            Params param = params[0];
            VehicleSearchMethod vehicleSearchMethod = param.vehicleSearchMethod;
            String routeTag = param.routeTag;
            String departureStopTag = param.departureStopTag;
            String destinationStopTag = param.destinationStopTag;
            Set<String> directionTagsToMatch = param.destinationStopDirectionTags;
            boolean forFriend = param.forFriend;

            // A null or unmatched search method falls through to null, which onPostExecute reports
            // as a failure.
            if (vehicleSearchMethod == VehicleSearchMethod.AT_STOP) {
                return destinationArrivalTracker.findArrivalTimeOfNextDepartureVehicle(routeTag, departureStopTag, destinationStopTag, directionTagsToMatch);
            } else if (vehicleSearchMethod == VehicleSearchMethod.LOCATION) {
                return destinationArrivalTracker.findArrivalTimeOfClosestVehicle(routeTag, departureStopTag, destinationStopTag, directionTagsToMatch, param.userLocation);
            } else if (vehicleSearchMethod == VehicleSearchMethod.MANUAL) {
                // userLocation is read only for LOCATION, and vehicleId and forFriend only for
                // MANUAL.
                return destinationArrivalTracker.findArrivalTimeOfCustomVehicleId(routeTag, departureStopTag, destinationStopTag, param.vehicleId, forFriend);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrivalListItem arrivalListItem) {

        ProgressDialog progress = progressDialog.get();
        if (progress != null) {
            // Any exception from dismiss is logged and swallowed, so the notifier below is still
            // called.
            try {
                progress.dismiss();
            } catch (Exception npe) {
                // swallow
                CrashReporter.log(npe);
            }
        }

        DestinationArrivalTrackerNotifier destinationArrivalTrackerNotifier = destinationArrivalTrackerNotifierWeakReference.get();
        if (destinationArrivalTrackerNotifier != null) {
            // Null covers every failing path: a cleared tracker, no matching vehicle or
            // prediction, or tracking that was reset.
            if (arrivalListItem == null) {
                destinationArrivalTrackerNotifier.notifyDestinationArrivalInfoConfiguredFailed();
            } else {
                destinationArrivalTrackerNotifier.notifyDestinationArrivalInfoConfigured(arrivalListItem);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialog progress = progressDialog.get();
        if (progress != null) {
            progress.show();
        }
    }

    /**
     * The caller fills only the fields its search method reads. The other fields stay at their
     * defaults.
     */
    static class Params {
        public boolean forFriend;
        VehicleSearchMethod vehicleSearchMethod;
        String routeTag;
        String departureStopTag;
        String destinationStopTag;
        String vehicleId;
        Location userLocation;
        Set<String> destinationStopDirectionTags;
    }
}
