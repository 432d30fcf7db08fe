/*
 * Drives the dialog flow that starts destination-arrival tracking. showDialogForDestinationStops
 * stores the departure stop and predictions, then lists the later stops in the same direction,
 * with a recent-pick section, in the picker. Picking a stop records it as recent and opens a
 * choice dialog with three options: the user is at the stop, the user types a vehicle id in the
 * input dialog, or the user is on the vehicle, which connects a Google API client and waits for a
 * location fix. Each option ends in a DestinationArrivalTrackerUI call. The departureStop,
 * destinationStop and predictions fields are shared by these callbacks, so
 * showDialogForDestinationStops must run before any of them.
 */
package com.evtania.transitnow.activity.stopdetails.destinationarrival;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.location.GoogleApiClientLocationWrapper;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.location.LocationRequestFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.StopUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.uicommon.DialogUtil;
import com.evtania.transitnow.uicommon.StopPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialogConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerHeaderListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerOnItemClickedListener;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DestinationArrivalPickerDialogWizard implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GenericPickerOnItemClickedListener, BasicInputDialog.BasicInputDialogListener {

    /**
     * Both HTML snippets are rendered through Html.fromHtml in the choice dialog; the template
     * takes the departure title first, then the destination title.
     */
    private static final String DIRECTION_LABEL = "<small><font color=grey>DIRECTION</font></small><br>";
    private static final String TAG = "DestinationArrivalWiz";
    private static final String TO_AND_FROM_STOP_TEMPLATE = "<small><font color=grey>FROM</font></small><br>%s<br><br><small><font color=grey>TO</font></small><br>%s<br><br>";

    private final Activity activity;
    private final DestinationArrivalTrackerUI destinationArrivalTrackerUI;
    private final LocationHelperAsyncImpl locationHelperAsync;
    private final GoogleApiClientLocationWrapper googleApiClientLocationWrapper;
    private final DestinationArrivalPickerDialog destinationArrivalPickerDialog;
    private final BasicInputDialog basicInputDialog;

    /**
     * Created only when the on-vehicle option is chosen, so it stays null otherwise, which is why
     * cleanUp checks it.
     */
    private ProgressDialog findVehicleByLocationProgressDialog;
    /**
     * Set by showDialogForDestinationStops; destinationStop is set later by onStopSelected, and
     * predictions only feeds the dialog message and the validity check.
     */
    private Stop departureStop;
    private Stop destinationStop;
    private Predictions predictions;

    public DestinationArrivalPickerDialogWizard(Activity activity, DestinationArrivalTrackerUI destinationArrivalTrackerUI, LocationHelperAsyncImpl locationHelperAsync, GoogleApiClientLocationWrapper googleApiClientLocationWrapper, DestinationArrivalPickerDialog destinationArrivalPickerDialog, BasicInputDialog basicInputDialog) {
        this.activity = activity;
        this.destinationArrivalTrackerUI = destinationArrivalTrackerUI;
        this.locationHelperAsync = locationHelperAsync;
        this.googleApiClientLocationWrapper = googleApiClientLocationWrapper;
        this.destinationArrivalPickerDialog = destinationArrivalPickerDialog;
        this.basicInputDialog = basicInputDialog;
    }

    /**
     * Requires destinationStop to be set. Direction tags that repeat across the stop's directions
     * are collapsed by the set.
     */
    private Set<String> createDestinationStopDirectionTags() {
        Set<String> destinationDirTags = new HashSet<>();
        for (Direction direction : destinationStop.getDirections()) {
            destinationDirTags.add(direction.getTag());
        }
        return destinationDirTags;
    }

    /**
     * Matches on stop id and returns the first hit. It returns -1 (and logs) when the stop is
     * absent, which getStops treats as "list every stop".
     */
    private int findIndexOfStopInList(Stop selectedStop, List<Stop> stops) {
        int index = -1;
        for (int i = 0; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            if (selectedStop.getId().equals(stop.getId())) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            Logg.e(TAG, "Unable to find index of selected stop");
        }

        return index;
    }

    private String generateDestinationArrivalMessage() {
        StringBuilder stringBuilder = new StringBuilder();

        // Example: departure "Main St", destination "5th Ave" gives FROM Main St, TO 5th Ave, then
        // the DIRECTION label and the direction text.
        return stringBuilder.append(String.format(TO_AND_FROM_STOP_TEMPLATE, departureStop.getTitle(), destinationStop.getTitle()))
                .append(DIRECTION_LABEL)
                // A single direction shows its shortened title, otherwise the grouped direction name is shown.
                .append(predictions.getDirections().size() == 1 ?
                        CommonFormatter.shortenRouteLingoText(predictions.getDirections().get(0).getTitle()) : DirectionUtil.extractDirectionNameGroupingIncludingTitle(departureStop.getDirections()))
                .toString();
    }

    /**
     * Returns null when StopUtil finds no matching stops; invalidData then stops the flow.
     * Example: stops [A, B, C, D] with departure B at index 1 lists only C and D. If B is not in
     * the list, all four are listed.
     */
    private List<PickeableItem> getStops() {
        List<Stop> stops = StopUtil.getStopsThatMatchDirection(departureStop);

        if (stops == null) {
            return null;
        }

        List<PickeableItem> stopDetailsList = new ArrayList();
        final int indexSelectedStop = findIndexOfStopInList(departureStop, stops);
        StopPickerListItem recentStopPickerItem = null;
        final String recentStopId = destinationArrivalPickerDialog.getIdOfRecentStop(departureStop);

        for (int i = 0; i < stops.size(); i++) {
            // only grab stops that are beyond the currently selected stop
            if (i > indexSelectedStop || indexSelectedStop == -1) {
                Stop stop = stops.get(i);
                stopDetailsList.add(new StopPickerListItem(stop));
                // isNotBlank skips the match when no recent stop was saved (null) or the saved id
                // is blank.
                if (StringUtils.isNotBlank(recentStopId) && stop.getId().equals(recentStopId)) {
                    // Set only when the remembered stop is among the listed stops. A remembered
                    // stop that now lies at or before the departure stop gets no recent section.
                    recentStopPickerItem = new StopPickerListItem(stop);
                }
            }
        }

        // The three inserts at 0, 1 and 2 shift the full list down. The recent stop then appears
        // twice: once under the recent header and once in its normal place under the all header.
        if (recentStopPickerItem != null && !stopDetailsList.isEmpty()) {
            stopDetailsList.add(0, new GenericPickerHeaderListItem(activity.getString(R.string.destination_arrival_picker_subtitle_recent)));
            stopDetailsList.add(1, recentStopPickerItem);
            stopDetailsList.add(2, new GenericPickerHeaderListItem(activity.getString(R.string.destination_arrival_picker_subtitle_all)));
        }

        return stopDetailsList;
    }

    /**
     * Returns true for a null or empty stop list, or for missing or empty predictions. The caller
     * then returns without showing any dialog, and only the log records why.
     */
    private boolean invalidData(List<PickeableItem> stopsDetailsList, Predictions predictions) {
        if (stopsDetailsList == null || stopsDetailsList.isEmpty()) {
            Logg.e(TAG, "Unable to find stops found.");
            return true;
        }

        if (predictions == null || !predictions.hasPredictions()) {
            Logg.e(TAG, "No predictions");
            return true;
        }

        return false;
    }

    /**
     * The picker is dismissed first so that it does not stay under the choice dialog. The pick is
     * stored as recent before the next step.
     */
    private void onStopSelected(StopPickerListItem stopPickerListItem) {
        destinationArrivalPickerDialog.dismissDialog();

        destinationStop = stopPickerListItem.getStop();
        destinationArrivalPickerDialog.updateRecentStop(destinationStop);

        showDialogForVehicleInputMethod();
    }

    /**
     * A new dialog is built on each call. onInputCapturedCancelled calls this again, so cancelling
     * the manual id entry returns the user to this choice.
     */
    private void showDialogForVehicleInputMethod() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        String message = generateDestinationArrivalMessage();

        alertDialogBuilder.setTitle(R.string.title_destination_arrival)
                .setCancelable(true)
                .setMessage(Html.fromHtml(message))
                .setIcon(R.drawable.ic_person_pin_grey_500_36dp)
                .setPositiveButton(R.string.destination_arrival_option_at_stop, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The at-stop path sends the destination stop's direction tags and no
                        // vehicle or location data.
                        destinationArrivalTrackerUI.trackArrivalTimeUserAtStop(departureStop.getRoute().getTag(), departureStop.getTag(), destinationStop.getTag(), createDestinationStopDirectionTags());
                        GoogleAnalyticsHelper.trackEvent("destination_arrival_dialog", "click", "destination_arrival_at_stop", -1);
                    }
                })
                .setNeutralButton(R.string.destination_arrival_option_enter_id, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        basicInputDialog.open(DestinationArrivalPickerDialogWizard.this, new BasicInputDialog.BasicInputDialogParams(R.string.destination_arrival_manual_vehicle_input_title, R.string.destination_arrival_enter_vehicle_id_help_text));
                        GoogleAnalyticsHelper.trackEvent("destination_arrival_dialog", "click", "destination_arrival_id_manual", -1);
                    }
                })
                .setNegativeButton(R.string.destination_arrival_option_in_vehicle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner stays up until a location arrives or cleanUp dismisses it.
                        // This object serves as both the connection callbacks and the failure
                        // listener, so onConnected or onConnectionFailed continues the flow.
                        findVehicleByLocationProgressDialog = DialogUtil.createSpinnerProgressDialog(activity, activity.getString(R.string.progress_dialog_destination_arrival_search_vehicle));
                        findVehicleByLocationProgressDialog.show();
                        googleApiClientLocationWrapper.newClient(DestinationArrivalPickerDialogWizard.this, DestinationArrivalPickerDialogWizard.this);
                        googleApiClientLocationWrapper.connect();
                        GoogleAnalyticsHelper.trackEvent("destination_arrival_dialog", "click", "destination_arrival_in_vehicle", -1);
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Undoes the on-vehicle path: it stops the location updates registered in onConnected,
     * disconnects the client, cleans up the input dialog and dismisses the spinner if one was
     * created.
     */
    public void cleanUp() {
        locationHelperAsync.stopLocationUpdates(this);
        googleApiClientLocationWrapper.disconnect();
        basicInputDialog.cleanUp();
        if(findVehicleByLocationProgressDialog != null) {
            findVehicleByLocationProgressDialog.dismiss();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logg.i(TAG, "Google client has been connected.");

        // This object is registered as the listener, so fixes arrive in onLocationChanged. A null
        // return here is reported to the user as missing location permission, and the search is
        // abandoned.
        Location location = locationHelperAsync.requestLocationUpdates(LocationRequestFactory.createNewHighAccuracyRequest(), this);
        if (location == null) {
            Toast.makeText(activity, R.string.error_location_permission_not_granted, Toast.LENGTH_LONG).show();
            cleanUp();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logg.i(TAG, "Google client connection failed.");
        cleanUp();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension is only logged. The spinner and location request stay in place.
        Logg.i(TAG, "Google client has been suspended.");
    }

    @Override
    public void onInputCaptured(String vehicleID) {
        // The typed id is passed on as entered, with no direction tags, unlike the other two
        // paths.
        destinationArrivalTrackerUI.trackArrivalTimeWithVehicleIDProvided(departureStop.getRoute().getTag(), departureStop.getTag(), destinationStop.getTag(), vehicleID);
    }

    @Override
    public void onInputCapturedCancelled() {
        showDialogForVehicleInputMethod();
    }

    @Override
    public void onItemClick(int position, GenericPickerListItem genericPickerListItem) {
        // The position is ignored, and the clicked item is cast to a StopPickerListItem to read
        // its stop.
        onStopSelected((StopPickerListItem) genericPickerListItem);
    }

    @Override
    public void onLocationChanged(Location location) {
        // cleanUp runs first so that location updates stop and the first fix alone starts
        // tracking; later fixes do not trigger it again.
        cleanUp();
        destinationArrivalTrackerUI.trackArrivalTimeUserInVehicle(departureStop.getRoute().getTag(), departureStop.getTag(), destinationStop.getTag(), createDestinationStopDirectionTags(), location);
    }

    public void showDialogForDestinationStops(Stop departureStop, Predictions predictions) {
        this.departureStop = departureStop;
        this.predictions = predictions;

        List<PickeableItem> stopsDetailsList = getStops();

        if (invalidData(stopsDetailsList, predictions)) {
            return;
        }

        // The picker title embeds this direction name in lower case.
        String directionName = DirectionUtil.extractDirectionNameGroupingIncludingTitle(departureStop.getDirections());

        GenericPickerDialogConfig config = new GenericPickerDialogConfig();
        config.setItemIndicatorEnabled(false);
        config.setItems(stopsDetailsList);
        // Auto popup and highlighting are off and filtering is on, so the user can type to narrow
        // a long stop list. Clicks come back to onItemClick through the listener set below.
        config.disableAutoPopup();
        config.setHighlightItemEnabled(false);
        config.setFilteringEnabled(true);
        config.setGenericPickerOnItemClickedListener(this);
        config.setTitle(String.format(activity.getString(R.string.dialog_title_select_destination), directionName.toLowerCase()));

        this.destinationArrivalPickerDialog.showDialog(config);
    }
}
