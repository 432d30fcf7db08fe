/*
 * Shows a dialog for editing one favourite stop on a route. The user can change its label and its
 * group tag, which suggests existing tags. When the route has two or more branches, the user can
 * also pick which branches are included. The OK button or the keyboard Done action calls
 * updateFavourite, which tells the listener the new label and saves through FavouritesManager. It
 * then asks StopsActivity to refetch stops when branches changed, or when the group tag changed on
 * the favourites list. onDismiss clears the per-dialog state so the instance can show another
 * dialog.
 */
package com.evtania.transitnow.activity.stops.list.stops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.uicommon.util.WidgetUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Edit favourite branches and stop label dialog
 */
@SuppressWarnings({"deprecation", "WeakerAccess"})
public class FavouriteEditDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private static final String TAG = FavouriteEditDialog.class.getSimpleName();

    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final FavouritesManager favouritesManager;
    private final AppConfig appConfig;
    private final Lazy<StopsActivityState> stopsActivityStateLazy;
    private final InterstitialActivityController interstitialActivityController;
    private final Activity activity;

    // True for the first-time and details-screen entry points; setupDialogView then adds no Cancel
    // button.
    private boolean favouritedForFirstTime;
    // Null unless the route has at least two branches; getExcludedBranches and onDismiss read null
    // as "no branch choice shown".
    private List<CheckBox> branchCheckBoxes;
    // Set by any checkbox click, even one that toggles back to the original state; reset each time
    // branches are set up.
    private boolean branchesChanged;
    private EditText stopLabelEditText;
    private AutoCompleteTextView groupTagEditText;
    private Favourite favourite;
    private AlertDialog dialog;
    private FavouriteEditDialogListener favouriteEditDialogListener;
    // Becomes -1 on dismissal, and is -1 for the details-screen entry point.
    private int itemPosition;

    public FavouriteEditDialog(Activity activity,
                               FavouritesManager favouritesManager,
                               NextbusLocalAPIFactory nextbusLocalAPIFactory,
                               AppConfig appConfig,
                               InterstitialActivityController interstitialActivityController,
                               Lazy<StopsActivityState> stopsActivityStateLazy) {
        this.activity = activity;
        this.favouritesManager = favouritesManager;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.interstitialActivityController = interstitialActivityController;
        this.stopsActivityStateLazy = stopsActivityStateLazy;
    }

    // Returns false without showing anything if no favourite exists for the current agency, route
    // and stop. The flag is stored first because setupDialogView reads it to decide on the Cancel
    // button.
    private boolean showEditFavouriteDialog(String targetRouteTag, String targetStopTag, int position, FavouriteEditDialogListener listener, boolean favouritedForFirstTime) {
        this.favouritedForFirstTime = favouritedForFirstTime;

        this.favourite = favouritesManager.getFavourite(appConfig.getAgencyTag(), targetRouteTag, targetStopTag);
        if (favourite == null) {
            CrashReporter.report(new IllegalStateException("showEditFavouriteDialog: favourite was null"));
            return false;
        }
        this.itemPosition = position;
        this.favouriteEditDialogListener = listener;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The view must be attached to the builder before create. Label and branch setup both need
        // the favourite loaded above.
        View dialogView = setupDialogView(alertDialogBuilder);

        setupLabelEditText(dialogView);
        setupBranches(dialogView);

        dialog = alertDialogBuilder.create();
        // Every way of closing the dialog runs onDismiss, which releases the held views and
        // favourite.
        dialog.setOnDismissListener(this);
        dialog.show();

        return true;
    }

    private View setupDialogView(AlertDialog.Builder alertDialogBuilder) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_edit_favourite, null);
        alertDialogBuilder.setTitle(R.string.edit_favourite_dialog_title);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateFavourite();
                // The interstitial is shown after the save attempt, whether or not updateFavourite
                // wrote anything.
                interstitialActivityController.showInterstitialWithArtificialProgress(activity, "Saving...");
            }
        });
        if (!favouritedForFirstTime) {
            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return view;
    }

    private void setupLabelEditText(View dialogView) {
        stopLabelEditText = dialogView.findViewById(R.id.edit_favourite_nickname_edit_text);
        stopLabelEditText.setOnEditorActionListener(editorActionListener);
        stopLabelEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        stopLabelEditText.setText(favourite.getLabel());

        groupTagEditText = dialogView.findViewById(R.id.edit_favourite_group_tag_edit_text);
        groupTagEditText.setOnEditorActionListener(editorActionListener);
        groupTagEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        groupTagEditText.setText(favourite.getGroupTag());

        StopsActivityState stopsActivityState = stopsActivityStateLazy.get();
        // Suggestions come only when the activity state already holds stop list data; otherwise
        // the tag field offers none.
        if (stopsActivityState.hasStopListData()) {
            Set<String> allFavouriteGroupTags = stopsActivityState.getStopListData().getAllFavouriteGroupTags();
            if (allFavouriteGroupTags != null) {
                // toArray fills the presized array, so three tags give a three-element array in
                // the set's iteration order.
                String[] tagsStringArray = new String[allFavouriteGroupTags.size()];
                tagsStringArray = allFavouriteGroupTags.toArray(tagsStringArray);
                ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, tagsStringArray);
                groupTagEditText.setAdapter(adapter);
            }
        }
    }

    private void setupBranches(View dialogView) {
        branchesChanged = false;
        NextbusLocalAPI nextbusAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        try {
            // Reads the favourite's route config from the local API; DirectionUtil.getBranches
            // turns its directions into a set of branch names.
            Set<String> branches = DirectionUtil.getBranches(nextbusAPI.getBodyRouteConfig(appConfig.getAgencyTag(),
                    favourite.getRouteTag(),
                    null, false).getRoute().getDirections());
            // With zero or one branch no checkboxes are built, so getExcludedBranches returns
            // null.
            if (branches.size() < 2) {
                DebuggerTools.makeToastAndLog(activity, TAG, "There are no more than one branches");
            } else {
                if (favourite == null) {
                    Logg.e(TAG, "There was no favourite found!");
                    return;
                }
                TextView textView = dialogView.findViewById(R.id.edit_favourite_branches_description);
                textView.setVisibility(View.VISIBLE);

                LinearLayout layoutMultiDirections = dialogView.findViewById(R.id.layoutMultiDirections);
                DebuggerTools.makeToastAndLog(activity, TAG, "There is more than 1 branch.");
                branchCheckBoxes = new ArrayList<>();
                layoutMultiDirections.setVisibility(View.VISIBLE);
                Set<String> excludedBranches = favourite.getExcludedBranches();

                for (String branch : branches) {
                    // A branch starts checked unless the favourite excludes it; a null or empty
                    // set checks all. E.g. excluded {"B"} over A, B, C checks A and C.
                    boolean checked = excludedBranches == null || excludedBranches.isEmpty() || !excludedBranches.contains(branch);
                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setText(branch);
                    checkBox.setTag(branch);
                    // The dialog is the click listener, so any toggle sets branchesChanged.
                    checkBox.setOnClickListener(this);
                    checkBox.setChecked(checked);
                    branchCheckBoxes.add(checkBox);
                    layoutMultiDirections.addView(checkBox);
                }
            }
        } catch (NextbusAPIException e) {
            Logg.e(TAG, "Error finding route config", e);
        } finally {
            // Runs after success and after NextbusAPIException alike; a failed lookup leaves the
            // dialog with no branch options.
            if (nextbusAPI != null) {
                nextbusAPI.cleanUp();
            }
        }
    }

    private void updateFavourite() {
        // After onDismiss clears the favourite, a late Done action reaches here and saves nothing.
        if (stopLabelEditText != null && groupTagEditText != null && favourite != null) {
            // If every branch is unchecked, this shows a toast and yields null, and the favourite
            // is saved with null exclusions.
            Set<String> excludedBranches = getExcludedBranches();
            String updatedText = stopLabelEditText.getText().toString().trim();
            String updatedGroupTag = groupTagEditText.getText().toString().trim();

            // The listener learns the new label before the manager stores it.
            updateLabel(updatedText);

            // Case-only edits such as "Work" to "work" count as unchanged for the refetch
            // decision, though the new text is still saved.
            boolean groupTagChanged = !updatedGroupTag.equalsIgnoreCase(favourite.getGroupTag());

            favouritesManager.updateFavourite(favourite.getRouteTag(),
                    favourite.getStopTag(),
                    updatedText,
                    excludedBranches,
                    favourite.getPriority(),
                    updatedGroupTag);

            // A refetch happens only when the hosting activity is StopsActivity.
            if (branchesChanged || (appConfig.getStopListState() == StopListState.FAVOURITES && groupTagChanged)) {
                if (activity instanceof StopsActivity) {
                    // todo this is not good practice
                    ((StopsActivity) activity).onRefetchStops();
                }
                // TODO else need to maybe update the favourites screen
            }
            // Dismissing triggers onDismiss, which clears the fields checked at the top of this
            // method.
            dialog.dismiss();
        }
    }

    private Set<String> getExcludedBranches() {
        if (branchCheckBoxes != null) {
            // All unchecked returns null, the same value as when no branch options were shown.
            if (WidgetUtil.areAllDirectionsUnchecked(branchCheckBoxes)) {
                Toast.makeText(activity, R.string.toast_when_all_branches_unchecked, Toast.LENGTH_LONG).show();
                return null;
            } else {
                Set<String> excludedBranches = new HashSet<>();
                for (CheckBox branchCheckBox : branchCheckBoxes) {
                    if (!branchCheckBox.isChecked()) {
                        // The tag holds the branch name set in setupBranches, so unchecking only B
                        // gives {"B"}.
                        excludedBranches.add((String) branchCheckBox.getTag());
                    }
                }
                return excludedBranches;
            }
        }
        return null;
    }

    private void updateLabel(String label) {
        if (favouriteEditDialogListener != null) {
            favouriteEditDialogListener.onUpdateLabel(label, itemPosition);
        }
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only Done saves; returning true marks it handled, while other actions return false
            // and fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateFavourite();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // A checkbox was pressed
        branchesChanged = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (branchCheckBoxes != null) {
            // Remove references to this object so we can garbage collect these controls
            for (CheckBox cb : branchCheckBoxes) {
                cb.setOnClickListener(null);
            }
            branchCheckBoxes = null;
        }
        // With favourite null, a later updateFavourite call does nothing.
        this.dialog = null;
        this.favourite = null;
        this.favouriteEditDialogListener = null;
        this.itemPosition = -1;
        this.stopLabelEditText = null;
    }

    // Regular entry point; the dialog includes a Cancel button.
    boolean showEditFavouriteDialog(String targetRouteTag, String targetStopTag, int position, FavouriteEditDialogListener updateFavouriteLabelDialogListener) {
        return showEditFavouriteDialog(targetRouteTag, targetStopTag, position, updateFavouriteLabelDialogListener, false);
    }

    // Used when a stop has just been favourited; the dialog has no Cancel button.
    public boolean showEditFavouriteDialogForFirstTime(String targetRouteTag, String targetStopTag, int position, FavouriteEditDialogListener updateFavouriteLabelDialogListener) {
        return showEditFavouriteDialog(targetRouteTag, targetStopTag, position, updateFavouriteLabelDialogListener, true);
    }

    public void showEditFavouriteDialogForStopsDetailsActivity(String targetRouteTag, String targetStopTag) {
        // Checked here so a stop that isn't a favourite gets a toast instead of the crash report
        // in showEditFavouriteDialog. Position -1 and a null listener mean no label callback.
        Favourite tempFavourite = favouritesManager.getFavourite(appConfig.getAgencyTag(), targetRouteTag, targetStopTag);
        if (tempFavourite == null) {
            Toast.makeText(activity, R.string.toast_edit_favourite_stop_not_favourite, Toast.LENGTH_LONG).show();
        } else {
            showEditFavouriteDialog(targetRouteTag, targetStopTag, -1, null, true);
        }
    }

    // Receives the edited label with the list position passed when the dialog opened, -1 from the
    // details screen.
    public interface FavouriteEditDialogListener {
        void onUpdateLabel(String label, int position);
    }
}
