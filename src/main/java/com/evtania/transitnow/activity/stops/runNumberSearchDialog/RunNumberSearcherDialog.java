/*
 * Collects a route tag and a run number in an AlertDialog and, as the RunNumberSearcherListener,
 * acts on the search outcome. showDialog builds fresh input fields each time. Done on the route
 * field moves focus to the run field, and Done there or the OK button validates both values and
 * hands them to RunNumberSearcherUI.searchRunNumber. A found vehicle is saved as the tracked
 * vehicle and its stop details open; a miss shows a toast naming both values. showDialog must run
 * before any callback, because dialog and the inputs are only assigned there.
 */
package com.evtania.transitnow.activity.stops.runNumberSearchDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.apache.commons.lang3.StringUtils;

public class RunNumberSearcherDialog implements RunNumberSearcherUI.RunNumberSearcherListener {
    private final Activity activity;
    private final RunNumberSearcherUI runNumberSearcherUI;
    private final StopDetailsConfig stopDetailsConfig;
    private final RunNumberSearcherConfig runNumberSearcherConfig;
    private final InterstitialActivityController interstitialActivityController;
    private final ActivityNavigator navigator;

    private AlertDialog dialog;
    private EditText runNumberInput;
    private EditText routeTagInput;
    /**
     * One listener is shared by both fields, and it tells them apart by comparing the TextView
     * against routeTagInput.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (textView == routeTagInput) {
                    runNumberInput.requestFocus();
                } else {
                    onEnteredInput();
                }

                // Returning true consumes the Done action so the keyboard's default handling does
                // not also run; any other action returns false and is left to the system.
                return true;
            }
            return false;
        }
    };

    public RunNumberSearcherDialog(Activity activity, RunNumberSearcherUI runNumberSearcherUI,
                                   StopDetailsConfig stopDetailsConfig, RunNumberSearcherConfig runNumberSearcherConfig,
                                   InterstitialActivityController interstitialActivityController, ActivityNavigator navigator) {
        this.activity = activity;
        this.runNumberSearcherUI = runNumberSearcherUI;
        this.stopDetailsConfig = stopDetailsConfig;
        this.runNumberSearcherConfig = runNumberSearcherConfig;
        this.interstitialActivityController = interstitialActivityController;
        this.navigator = navigator;
    }

    /**
     * Both trimmed values must be non-blank and all digits, for example route "504" and run "12"
     * pass, while "504A" or an empty field shows the bad-input toast and no search starts.
     */
    private void onEnteredInput() {
        final String runNumber = runNumberInput.getText().toString().trim();
        final String routeTag = routeTagInput.getText().toString().trim();
        if (StringUtils.isBlank(routeTag) || StringUtils.isBlank(runNumber) || !StringUtils.isNumeric(routeTag) ||
                !StringUtils.isNumeric(runNumber)) {
            Toast.makeText(activity, R.string.search_run_number_bad_input, Toast.LENGTH_SHORT).show();
            return;
        }

        runNumberSearcherUI.searchRunNumber(routeTag, runNumber, this);
    }

    @Override
    public void onRunNumberFound(final RunNumberSearcher.RunNumberSearchResult result) {
        // Saving the vehicle ID also stamps the save time, which starts the one-hour window in
        // RunNumberSearcherConfig.
        runNumberSearcherConfig.setTrackedVehicleId(result.getVehicleId());
        dialog.dismiss();
        stopDetailsConfig.updateStopDetailsDetailedMode(true);
        // Static flag, so it is set for every later reader of StopDetailsConfig, not just this
        // dialog.
        StopDetailsConfig.INTERSTITIAL_ENABLED_ON_START = true;
        navigator.goToStopDetailsWithPanelOverride(null, result.getRouteTag(), result.getStopTag(), SlidingUpPanelLayout.PanelState.COLLAPSED);
        GoogleAnalyticsHelper.trackEvent("ttc_ops", "click", "found_vehicle_by_run_number", null);
    }

    @Override
    public void onRunNumberNotFound(final String routeTag, final String runNumber) {
        // The string resource receives runNumber first, then routeTag.
        final String message = activity.getString(R.string.search_run_number_not_found, runNumber, routeTag);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showDialog() {
        GoogleAnalyticsHelper.trackEvent("ttc_ops", "click", "show_run_number_search_dialog", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_search_run_number, null);
        builder.setTitle(R.string.search_run_number_title);
        builder.setView(view);

        runNumberInput = view.findViewById(R.id.run_number_input);
        routeTagInput = view.findViewById(R.id.route_tag_input);
        runNumberInput.setOnEditorActionListener(editorActionListener);
        routeTagInput.setOnEditorActionListener(editorActionListener);
        // setRawInputType brings up the number keyboard without changing how the typed text is
        // displayed.
        runNumberInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        routeTagInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // AlertDialog buttons close the dialog after onClick, so with bad input the toast appears
        // after the dialog is already gone.
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                onEnteredInput();
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Do nothing
            }
        });
        dialog = builder.create();
        // Focus starts on the route field, matching the Done flow from route to run number.
        routeTagInput.requestFocus();
        Window window = dialog.getWindow();
        if (window != null) {
            // Makes the soft keyboard open together with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
    }
}
