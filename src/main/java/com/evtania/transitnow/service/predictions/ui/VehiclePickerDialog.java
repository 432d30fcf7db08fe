/*
 * Lets the user choose which approaching vehicle at a stop to track, and passes the choice to
 * TrackVehicleDialog as a VehicleSelection. showDialog first aggregates the predictions and drops
 * vehicles under 2 minutes away or without a trackable id. It uses that list only to decide the
 * outcome: a toast when nothing is left, a direct hand-off when exactly one vehicle remains,
 * otherwise a picker. The picker rows are rebuilt from the per-direction predictions by getItems,
 * and then filtered again by removeVehiclesThatAreNearby. A tap on a row reaches onItemClick,
 * which closes the picker and opens the tracking dialog.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialogConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerHeaderListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerOnItemClickedListener;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.StringUtils;

public class VehiclePickerDialog extends GenericPickerDialog implements GenericPickerOnItemClickedListener {

    /**
     * Receives the chosen vehicle both from the single-vehicle shortcut in showDialog and from a
     * picker row tap.
     */
    private final TrackVehicleDialog trackVehicleDialog;

    public VehiclePickerDialog(Activity activity,
                               GenericPickerRecyclerAdapter genericPickerRecyclerAdapter,
                               AppConfig appConfig,
                               TrackVehicleDialog trackVehicleDialog) {
        super(activity, genericPickerRecyclerAdapter, appConfig);
        this.trackVehicleDialog = trackVehicleDialog;
    }

    /**
     * Builds a flat list with one header per direction followed by that direction's rows. A header
     * is added even when every prediction under it is skipped for a blank trackable id. Each row
     * carries its VehicleSelection as the tag that onItemClick and removeVehiclesThatAreNearby
     * read back.
     */
    private List<PickeableItem> getItems(Predictions predictions) {
        final boolean ttcOperatorModeEnabled = appConfig.isTTCOperatorModeEnabled();
        List<DirectionWithPredictions> directions = predictions.getDirections();
        List<PickeableItem> items = new ArrayList<>();
        for (DirectionWithPredictions direction : directions) {
            String header = CommonFormatter.shortenRouteLingoText(direction.getTitle());
            items.add(new GenericPickerHeaderListItem(header));
            for (Prediction prediction : direction.getPredictions()) {
                if (StringUtils.isBlank(prediction.getTrackableId())) continue;
                VehicleSelection vehicleSelection = new VehicleSelection(
                        direction.getTitle(),
                        prediction.getTrackableId(),
                        predictions.getRouteTag(),
                        predictions.getStopTag(),
                        predictions.getStopTitle(),
                        prediction.getMinutes());
                // leftPad pads the minutes to width 2 with spaces so that the rows line up: "5"
                // becomes " 5 min" and "12" stays "12 min".
                String minutes = StringUtils.defaultString(StringUtils.leftPad(prediction.getMinutes(), 2) + " min");
                String text;
                // Operator mode inserts the run number before the vehicle, giving text such as " 5
                // min R#<run> - <vehicle>" in place of " 5 min - <vehicle>".
                if (ttcOperatorModeEnabled) {
                    text = minutes + String.format(" R#%s - %s", PredictionUtil.extractRunNumber(prediction), prediction.getVehicle());
                } else {
                    text = minutes + String.format(" - %s", prediction.getVehicle());
                }
                items.add(new GenericPickerListItem(text, vehicleSelection));
            }
        }
        return items;
    }

    /**
     * Applies the same under-2-minutes rule as showDialog, but to picker rows, whose minutes are
     * still strings; header rows and untagged rows are left in place.
     */
    private void removeVehiclesThatAreNearby(List<PickeableItem> vehicles) {
        ListIterator<PickeableItem> it = vehicles.listIterator();
        while (it.hasNext()) {
            PickeableItem item = it.next();
            if (!(item instanceof GenericPickerListItem)) continue;
            if (!(item.getTag() instanceof VehicleSelection)) continue;
            VehicleSelection vehicleSelection = (VehicleSelection) item.getTag();
            try {
                // Minutes that are not numeric throw NumberFormatException, which is reported; the
                // row is then kept rather than removed.
                if (Integer.parseInt(vehicleSelection.getMinutesFromDeparture()) < 2) {
                    it.remove();
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    @Override
    public void onItemClick(int position, GenericPickerListItem sender) {
        // The picker is closed before the tracking dialog opens. The cast relies on rows from
        // getItems always carrying a VehicleSelection tag.
        dismissDialog();
        VehicleSelection vehicleSelection = (VehicleSelection) sender.getTag();
        trackVehicleDialog.showDialog(vehicleSelection);
    }

    public void showDialog(Predictions predictions) {
        // A non-blank "no predictions" direction title is treated the same as having no
        // predictions at all.
        if (predictions == null ||
                StringUtils.isNotBlank(predictions.getDirTitleBecauseNoPredictions())) {
            Toast.makeText(activity, R.string.track_vehicle_no_predictions_msg, Toast.LENGTH_LONG).show();
            return;
        }

        // This aggregated list only decides between the toast, the direct hand-off and the picker;
        // the picker content comes from getItems.
        List<Prediction> allSortedPredictions = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);

        // filter out vehicles too close to user
        ListIterator<Prediction> it = allSortedPredictions.listIterator();
        while (it.hasNext()) {
            Prediction prediction = it.next();
            // Predictions of 0 or 1 minute are dropped because the vehicle is too close to be
            // worth tracking.
            if (prediction.getMinutesInt() < 2) {
                it.remove();
            }
        }

        // filter out vehicles with no trackable id
        it = allSortedPredictions.listIterator();
        while (it.hasNext()) {
            Prediction prediction = it.next();
            if (!StringUtils.isNotBlank(prediction.getTrackableId())) {
                it.remove();
            }
        }

        // Reached both when every vehicle was too close and when none had a trackable id; the same
        // message is shown for both.
        if (allSortedPredictions.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.too_close_to_track), Toast.LENGTH_LONG).show();
            return;
        }

        // With exactly one candidate the picker is skipped, and a VehicleSelection is built from
        // that prediction's own direction title.
        if (allSortedPredictions.size() == 1) {
            // no need to show the dialog. there is only 1 vehicle to pick.
            // we choose the 1st one.
            trackVehicleDialog.showDialog(new VehicleSelection(
                    allSortedPredictions.get(0).getDirection().getTitle(),
                    allSortedPredictions.get(0).getTrackableId(),
                    predictions.getRouteTag(),
                    predictions.getStopTag(),
                    predictions.getStopTitle(),
                    allSortedPredictions.get(0).getMinutes())
            );
            return;
        }

        // The rows are rebuilt from predictions.getDirections, so the trackable-id filter in
        // getItems and the minutes filter here must match the two filters above, or the count
        // checked above would not match the rows shown.
        List<PickeableItem> items = getItems(predictions);
        removeVehiclesThatAreNearby(items);

        GenericPickerDialogConfig genericPickerDialogConfig = new GenericPickerDialogConfig();
        genericPickerDialogConfig.setItems(items);
        // Routes row taps back to onItemClick on this instance.
        genericPickerDialogConfig.setGenericPickerOnItemClickedListener(this);
        genericPickerDialogConfig.setItemIndicatorEnabled(false);
        genericPickerDialogConfig.setBottomPaddingEnabled(true);
        genericPickerDialogConfig.setFastScrollEnabled(false);
        genericPickerDialogConfig.setFilteringEnabled(false);
        genericPickerDialogConfig.setHighlightItemEnabled(false);
        genericPickerDialogConfig.disableAutoPopup();

        // The title is filled with the vehicle type for the route and the compact form of the stop
        // title.
        String title = activity.getString(R.string.vehicle_picker_dialog_title,
                CommonFormatter.getVehicleType(activity, predictions.getRouteTag()),
                CommonFormatter.formatStopTitleCompact(predictions.getStopTitle()));
        genericPickerDialogConfig.setTitle(title);
        showDialog(genericPickerDialogConfig);
    }

    /**
     * An immutable value passed to TrackVehicleDialog. minutesFromDeparture keeps the prediction's
     * minutes as a string, which removeVehiclesThatAreNearby parses again.
     */
    static class VehicleSelection implements SpecificVehicleTrackerInput {
        final String directionTitle;
        final String trackableId;
        final String routeTag;
        final String stopTag;
        final String stopTitle;
        final String minutesFromDeparture;

        VehicleSelection(
                String directionTitle,
                String trackableId,
                String routeTag,
                String stopTag,
                String stopTitle,
                String minutesFromDeparture) {
            this.directionTitle = directionTitle;
            this.trackableId = trackableId;
            this.routeTag = routeTag;
            this.stopTag = stopTag;
            this.stopTitle = stopTitle;
            this.minutesFromDeparture = minutesFromDeparture;
        }

        @Override
        public String getDirectionTitle() {
            return directionTitle;
        }

        @Override
        public String getMinutesFromDeparture() {
            return minutesFromDeparture;
        }

        @Override
        public String getRouteTag() {
            return routeTag;
        }

        @Override
        public String getStopTag() {
            return stopTag;
        }

        @Override
        public String getStopTitle() {
            return stopTitle;
        }

        @Override
        public String getTrackableId() {
            return trackableId;
        }
    }
}
