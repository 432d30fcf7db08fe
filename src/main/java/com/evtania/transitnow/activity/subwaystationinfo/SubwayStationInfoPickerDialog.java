/*
 * Two-step picker that stays in one dialog. showDialog lists the subway lines that have stations.
 * A click on a ROUTE item replaces the list in place with that line's stations, requested with the
 * last known location, and a click on a STOP item opens the station screen and dismisses the
 * dialog. Both lists are built by createConfig with this object as the click listener, so every
 * click comes back to onItemClick. The line number travels from the first step to the second as
 * the item tag.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import android.app.Activity;
import android.location.Location;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialogConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerOnItemClickedListener;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a subway line, then one of its stations sorted by distance, and opens the station info.
 */
public class SubwayStationInfoPickerDialog extends GenericPickerDialog implements GenericPickerOnItemClickedListener {

    private final SubwayPredictionsApi subwayPredictionsApi;
    /**
     * Lazy, so the location helper is created only on the first get(), when a line is picked.
     */
    private final Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy;

    public SubwayStationInfoPickerDialog(Activity activity,
                                         GenericPickerRecyclerAdapter adapter,
                                         AppConfig appConfig,
                                         SubwayPredictionsApi subwayPredictionsApi,
                                         Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy) {
        super(activity, adapter, appConfig);
        this.subwayPredictionsApi = subwayPredictionsApi;
        this.locationHelperAsyncLazy = locationHelperAsyncLazy;
    }

    /**
     * Lists the lines that have stations in the subway stations data.
     */
    public void showDialog() {
        List<PickeableItem> items = new ArrayList<>();

        // When the station data comes back null, no line is listed and the dialog opens with an
        // empty list.
        if (subwayPredictionsApi.getSubwayStations(activity) != null) {
            // Lines appear in SubwayLineLabel declaration order. A line whose number is 1 becomes
            // an item tagged "1", and it is listed only if a query for "1" with no location
            // returns at least one station.
            for (SubwayLineLabel subwayLineLabel : SubwayLineLabel.values()) {
                String lineNumber = String.valueOf(subwayLineLabel.getLineNumber());
                if (!subwayPredictionsApi.getSubwayStations(activity, lineNumber, null).isEmpty()) {
                    items.add(new GenericPickerListItem(subwayLineLabel.toString(), lineNumber,
                            GenericPickerListItem.PickedType.ROUTE));
                }
            }
        }

        showDialog(createConfig(items, activity.getString(R.string.subway_station_picker_pick_line)));
    }

    /**
     * Both steps share these settings: filtering on, fast scroll off, and this dialog as the
     * listener.
     */
    private GenericPickerDialogConfig createConfig(List<PickeableItem> items, String title) {
        GenericPickerDialogConfig dialogConfig = new GenericPickerDialogConfig();
        dialogConfig.setItems(items);
        dialogConfig.setTitle(title);
        dialogConfig.setGenericPickerOnItemClickedListener(this);
        dialogConfig.setFilteringEnabled(true);
        dialogConfig.setFastScrollEnabled(false);
        return dialogConfig;
    }

    @Override
    public void onItemClick(int position, GenericPickerListItem pickedItem) {
        if (pickedItem.getPickedType() == GenericPickerListItem.PickedType.ROUTE) {
            // The last location is passed through unchanged, even if the helper has none.
            Location lastLocation = locationHelperAsyncLazy.get().getLastLocation();

            List<PickeableItem> items = new ArrayList<>();
            for (SubwayStation subwayStation : subwayPredictionsApi.getSubwayStations(
                    activity, (String) pickedItem.getTag(), lastLocation)) {
                items.add(new GenericPickerListItem(subwayStation.getName(), subwayStation.getId(),
                        GenericPickerListItem.PickedType.STOP));
            }

            // updateDialog swaps the contents so the dialog stays open, and the new title names
            // the picked line.
            updateDialog(createConfig(items,
                    activity.getString(R.string.subway_station_picker_pick_station, pickedItem.getTitle())));
        } else if (pickedItem.getPickedType() == GenericPickerListItem.PickedType.STOP) {
            // The STOP item carries the station name as title and the station id as tag. The
            // dialog is dismissed after navigating, and any other item type is ignored.
            ActivityNavigator.goToSubwayScheduleActivity(pickedItem, activity);
            dismissDialog();
        }
    }
}
