/*
 * Shows a searchable, fast-scrolling list of the stops that share the current stop's direction and
 * reports the stop the user picks. showDialogChangeStops stores the current stop and listener,
 * builds the item list with the current stop highlighted, and stops with a toast when there is
 * nothing to show. createStopPickerDialog then wires the shared adapter, fast scroller and search
 * box into a fresh AlertDialog. Typing filters the adapter, and a tap or the keyboard's done
 * action leads, after a short delay, to dismissal and a call to OnChangeStopListener with
 * userSelected true. Dismissal removes the listeners attached during creation and drops the dialog
 * reference.
 */
package com.evtania.transitnow.activity.stopdetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.StopUtil;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.uicommon.StopPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class ChangeStopDialog implements TextWatcher, ItemClickListener {

    private static final String TAG = ChangeStopDialog.class.getSimpleName();
    private final Activity activity;
    /**
     * Supplied by the caller and reused for each dialog, so its items, click listener and
     * highlighting are set again on every createStopPickerDialog call.
     */
    private final GenericPickerRecyclerAdapter stopPickerAdapter;

    /**
     * These views are assigned only while a dialog is built, and cleanStopPickerUpDialog relies on
     * createStopPickerDialog having set them.
     */
    private VerticalRecyclerViewFastScroller stopsFastScroller;
    private RecyclerView recyclerView;

    private Stop currentStop;

    private AlertDialog stopPickerDialog;

    private OnChangeStopListener onChangeStopListener;

    /**
     * Position of currentStop in its direction's stop list, or -1 when it is not found;
     * loadStopsForDirection sets it, and it is used to highlight and scroll.
     */
    private int indexOfSelectedStop;

    private EditText stopFilterEditText;


    public ChangeStopDialog(Activity activity, GenericPickerRecyclerAdapter stopPickerAdapter) {
        this.activity = activity;
        this.stopPickerAdapter = stopPickerAdapter;
    }

    /**
     * Runs from the dismiss listener and undoes each listener registration made in
     * createStopPickerDialog.
     */
    private void cleanStopPickerUpDialog() {

        //clean up the listeners
        recyclerView.removeOnScrollListener(stopsFastScroller.getOnScrollListener());
        stopsFastScroller.setRecyclerView(null);
        stopFilterEditText.removeTextChangedListener(this);
        stopFilterEditText.setOnEditorActionListener(null);

        // With the reference cleared, onStopSelected ignores any delayed selection that arrives
        // after cleanup.
        stopPickerDialog = null;

        Logg.d(TAG, "Dialog dismissed");
    }

    /**
     * init the stop picker dialog
     *
     * @return new dialog
     */
    private AlertDialog createStopPickerDialog(List<PickeableItem> pickableItemList) {

        // Inflated without a parent because the AlertDialog receives the view through setView.
        final View stopChooserDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_item_selector_no_indicator, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_change_stop)
                .setView(stopChooserDialogView);

        stopPickerDialog = builder.create();

        //config the recycler view
        recyclerView = stopChooserDialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is shared across dialogs, so its items, click target and highlighting are
        // set again here on each build.
        stopPickerAdapter.initCurrentItemList(pickableItemList);
        stopPickerAdapter.setItemClickListener(this);
        stopPickerAdapter.setHighlightEnabled(true);

        //config the scroller
        stopsFastScroller = stopChooserDialogView.findViewById(R.id.fast_scroller);
        // The scroller and the list are linked both ways: the scroller drives the list, and the
        // scroll listener keeps the scroller in step with list scrolling.
        stopsFastScroller.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(stopsFastScroller.getOnScrollListener());

        //config search box
        stopFilterEditText = stopChooserDialogView.findViewById(R.id.search_box);
        stopFilterEditText.addTextChangedListener(this);
        stopFilterEditText.setOnEditorActionListener(onEditorActionListener);

        // Scrolling comes after the adapter is attached so the saved index refers to the loaded
        // items.
        recyclerView.setAdapter(stopPickerAdapter);
        recyclerView.scrollToPosition(indexOfSelectedStop);

        // Cleanup runs through this listener whenever the dialog is dismissed, whether by a
        // selection or otherwise.
        stopPickerDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                cleanStopPickerUpDialog();
            }
        });

        return stopPickerDialog;
    }

    /**
     * Linear search by stop tag: the first match wins, and -1 is returned and logged when no stop
     * has the target's tag.
     */
    private int findIndexOfSelectedStop(Stop targetStop, List<Stop> stops) {

        int foundIndex = -1;

        for (int i = 0; i < stops.size(); i++) {

            final Stop someStop = stops.get(i);

            if (targetStop.getTag().equals(someStop.getTag())) {
                foundIndex = i;
                break;
            }
        }

        if (foundIndex < 0) {
            Logg.e(TAG, "Unable to find index of selected stop");
        }

        return foundIndex;
    }

    /**
     * Returns true for a null or empty list and shows the user a toast, so showDialogChangeStops
     * can return before building a dialog.
     */
    private boolean invalidData(List<PickeableItem> pickableItemList) {

        final boolean invalidData;

        if (pickableItemList == null || pickableItemList.isEmpty()) {

            invalidData = true;
            final String errorString = activity.getString(R.string.change_stop_dialog_no_stops_error);
            Logg.e(TAG, errorString);
            Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();

        } else {
            invalidData = false;
        }

        return invalidData;
    }

    /**
     * only show stops for the current direction
     *
     * @return the list of stops
     */
    @Nullable
    private List<PickeableItem> loadStopsForDirection() {

        // A null here, or from StopUtil, flows into invalidData, which reports the error.
        if (currentStop == null) {
            return null;
        }

        final List<Stop> stops = StopUtil.getStopsThatMatchDirection(currentStop);

        if (stops == null) {
            return null;
        }

        final List<PickeableItem> listItems = new ArrayList<>();

        // Computed before the loop so only the current stop's row is highlighted: with stops A, B
        // and C and current stop B, index 1 gives false, true, false, and with -1 no row is
        // highlighted.
        indexOfSelectedStop = findIndexOfSelectedStop(currentStop, stops);
        for (int i = 0; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            final StopPickerListItem listItem = new StopPickerListItem(stop);
            listItem.setHighlighted(i == indexOfSelectedStop);
            listItems.add(listItem);
        }

        return listItems;
    }

    /**
     * A null item is reported to CrashReporter rather than thrown, and the listener is told only
     * while a dialog reference is held.
     */
    private void onStopSelected(StopPickerListItem stopPickerListItem) {

        if (stopPickerListItem == null) {
            CrashReporter.report(new IllegalStateException("null stopPickerListItem"));
            return;
        }

        //hide the stop picker dialog
        if (stopPickerDialog != null) {
            stopPickerDialog.dismiss();

            //tell listener about chosen stop
            Stop chosenStop = stopPickerListItem.getStop();
            // Always true here, since this path starts from a tap or the done key.
            final boolean isUserSelection = true;
            onChangeStopListener.onNewStopSelected(chosenStop, isUserSelection);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onItemClick(final int position, View view) {

        //handle the selection after a short delay
        final long BLANK_MS = 250;
        // Handler() uses the calling thread's looper, so the runnable runs on that thread 250 ms
        // later, and the position is looked up in the adapter only at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows and focuses the search box before the selection is handled.
                stopFilterEditText.setVisibility(View.VISIBLE);
                stopFilterEditText.requestFocus();
                final StopPickerListItem stopPickerListItem = (StopPickerListItem) stopPickerAdapter.getItem(position);
                onStopSelected(stopPickerListItem);
            }
        }, BLANK_MS);
    }

    @Override
    public void onItemLongClick(int position, View view) {

    }

    /**
     * The done key picks the next clickable item when the search box holds non-blank text.
     * Returning true consumes the action, and false leaves it to default handling.
     */
    private EditText.OnEditorActionListener onEditorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotBlank(v.getText())) {
                    int position = stopPickerAdapter.findIndexOfNextClickableItem();
                    if (position > -1) {
                        onItemClick(position, null);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Each text change filters the adapter's items by the full text, marks and refreshes the first
     * non-header entry, and scrolls the list back to the top so that entry is visible.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        //filter the list and select the first non header item
        final List<PickeableItem> filteredList = stopPickerAdapter.filterList(s);
        stopPickerAdapter.selectFirstNonHeaderItem(filteredList);
        stopPickerAdapter.animateTo(filteredList);
        stopPickerAdapter.notifyFirstNonHeaderItemChanged(filteredList);
        recyclerView.scrollToPosition(0);
    }

    void showDialogChangeStops(Stop currentStop, OnChangeStopListener onChangeStopListener) {

        this.currentStop = currentStop;

        this.onChangeStopListener = onChangeStopListener;

        // A null or empty result means no dialog is shown.
        final List<PickeableItem> stops = loadStopsForDirection();

        if (invalidData(stops)) {
            return;
        }

        createStopPickerDialog(stops).show();
    }
}
