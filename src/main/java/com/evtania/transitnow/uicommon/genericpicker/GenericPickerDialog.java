/*
 * Shows a list of pickable items in an AlertDialog with an optional filter box and fast scroller,
 * and hands the chosen item to the listener in the current config. showDialog stores the config
 * and builds the dialog, wiring the shared adapter, scroller, section indicator and filter
 * listeners. updateDialog reuses those views for a new config, so it needs showDialog to have run
 * and the dialog not yet dismissed. Typing re-filters the adapter through onTextChanged; the Done
 * key and row taps both go through onItemClick, which calls the listener 250 ms later. Dismissal
 * detaches the listeners and clears the dialog reference.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.util.Logg;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Registers itself both as the filter box's TextWatcher and as the adapter's click listener, so
 * typing and row taps both come back into this instance.
 */
public abstract class GenericPickerDialog implements TextWatcher, ItemClickListener {

    private static final String TAG = GenericPickerDialog.class.getSimpleName();
    protected final Activity activity;
    /**
     * Given once in the constructor and kept across showings; each build or update reloads its
     * items from the config.
     */
    private final GenericPickerRecyclerAdapter recylerAdapter;
    protected final AppConfig appConfig;
    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private EditText filterText;
    private GenericPickerDialogConfig genericPickerDialogConfig;
    private VerticalRecyclerViewFastScroller fastScroller;
    private SectionTitleIndicator sectionTitleIndicator;
    /**
     * Counts taps since the last delayed click ran; the posted runnable resets it to 0.
     */
    private int requestsForClick = 0;
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done picks the next clickable item only when the filter holds non-whitespace text;
            // returning false leaves the action to the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotBlank(v.getText())) {
                    int index = recylerAdapter.findIndexOfNextClickableItem();
                    // A negative index means no item qualifies, so the action is not consumed.
                    if(index > -1) {
                        // Passes a null view, which onItemClick never reads.
                        onItemClick(index, null);
                        return true;
                    }
                }
            }
            return false;
        }
    };


    public GenericPickerDialog(Activity activity, GenericPickerRecyclerAdapter recylerAdapter, AppConfig appConfig) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.recylerAdapter = recylerAdapter;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When the dialog is dismissed this cleans up the listeners associated with the dialog
     */
    private void cleanUpDialog() {
        // cleanup fast scroller
        recyclerView.removeOnScrollListener(fastScroller.getOnScrollListener());
        // Together with the removal above, the scroller drops its link to this recycler view; the
        // next showDialog attaches it to freshly inflated views.
        fastScroller.setRecyclerView(null);

        // cleanup filtering listener
        filterText.removeTextChangedListener(this);

        // cleanup editor action listener
        filterText.setOnEditorActionListener(null);

        // With the reference gone, dismissDialog does nothing and the click runnable skips hiding
        // the keyboard.
        dialog = null;
        Logg.d(TAG, "Dialog dismissed");

    }

    /**
     * Clears the current filter when re-used.
     */
    private void clearFilterInputTextField() {
        // This object is still the text watcher, so clearing fires onTextChanged and re-filters
        // with empty text.
        filterText.setText("");
    }

    private AlertDialog createGenericPickerDialog() {
        // The indicator layout is needed because the section indicator view is looked up in it
        // further down.
        int layout = genericPickerDialogConfig.isItemIndicatorEnabled() ? R.layout.dialog_item_selector : R.layout.dialog_item_selector_no_indicator;

        View view = activity.getLayoutInflater().inflate(layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(genericPickerDialogConfig.getTitle()).setView(view);

        // Created before the views are wired; the dismiss listener and soft input mode set below
        // need this instance.
        dialog = builder.create();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        if (genericPickerDialogConfig.isBottomPaddingEnabled()) {
            int dimensionPixelOffset = recyclerView.getResources().getDimensionPixelOffset(R.dimen.vehicle_selector_dialog_bottom_padding);
            recyclerView.setPadding(0, 0, 0, dimensionPixelOffset);
        }

        recylerAdapter.setHighlightEnabled(genericPickerDialogConfig.isHighlightItemEnabled());
        // Loads the config's items before the adapter is attached further down.
        recylerAdapter.initCurrentItemList(genericPickerDialogConfig.getItems());
        recylerAdapter.setItemClickListener(this);

        fastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        // The scroller stays attached to the recycler view even when hidden.
        fastScroller.setVisibility(!genericPickerDialogConfig.isFastScrollEnabled() ? View.GONE : View.VISIBLE);

        // The indicator is only looked up when enabled; otherwise the field keeps its earlier
        // value, possibly null, which onTextChanged and updateDialog may reattach.
        if (genericPickerDialogConfig.isItemIndicatorEnabled()) {
            sectionTitleIndicator = (SectionTitleIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);
            fastScroller.setSectionIndicator(sectionTitleIndicator);
        }

        filterText = (EditText) view.findViewById(R.id.search_box);
        filterText.addTextChangedListener(this);
        filterText.setOnEditorActionListener(onEditorActionListener);

        // Must run after filterText is assigned, since it dereferences it.
        toggleFilterVisibility(genericPickerDialogConfig);

        // Paired with the removal in cleanUpDialog.
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        recyclerView.setAdapter(recylerAdapter);

        if (genericPickerDialogConfig.getOnCancelListener() != null) {
            dialog.setOnCancelListener(genericPickerDialogConfig.getOnCancelListener());
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Cleanup runs before the caller's dismiss listener; the parameter named dialog
                // shadows the field, which cleanup sets to null.
                cleanUpDialog();

                if (genericPickerDialogConfig.getOnDismissListener() != null) {
                    genericPickerDialogConfig.getOnDismissListener().onDismiss(dialog);
                }
            }
        });

        // The keyboard pops up only when the app-wide flag is on and this config has not disabled
        // it.
        if (appConfig.isAutoPopupKeyboardEnabled() && !genericPickerDialogConfig.isDisabledAutoPopup()) {
            filterText.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        if (genericPickerDialogConfig.isNumericInput()) {
            setToNumericInputIfApplicable();
        }

        return dialog;
    }

    /**
     * Does nothing when the dialog was never built or dismissal already cleared it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Sets the keyboard so numbers appear first
     */
    private void setToNumericInputIfApplicable() {
        // Both input helpers act only when the app-wide numeric route flag is on, so a config's
        // numericInput alone never changes the keyboard.
        if (appConfig.isNumericInputForRoutesEnabled()) {
            filterText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Sets the keyboard so the letters appear
     */
    private void setToRegularInputIfApplicable() {
        if (appConfig.isNumericInputForRoutesEnabled()) {
            filterText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onItemClick(final int position, View view) {

        // Counted before posting, so a second tap within the 250 ms window sees 2 and is dropped.
        requestsForClick++;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The position is resolved when the runnable runs, against whatever list the
                // adapter holds then.
                PickeableItem item = recylerAdapter.getItem(position);
                // Any other PickeableItem is skipped, yet the counter below is still reset.
                if (item instanceof GenericPickerListItem) {
                    genericPickerDialogConfig.getGenericPickerOnItemClickedListener().onItemClick(position, (GenericPickerListItem) item);

                    // Hide the keyboard
                    if (dialog != null) {
                        // The focused view's window token is what the input method manager needs
                        // to hide the keyboard.
                        View currentFocus = dialog.getCurrentFocus();
                        if (currentFocus != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }
                // Reset after the listener call, so the next tap is accepted again.
                requestsForClick = 0;

            }
        };

        // Example: tap one makes the count 1 and posts; tap two 100 ms later makes it 2 and is
        // logged and ignored; at 250 ms the runnable resets it to 0.
        if (requestsForClick <= 1) {
            // A Handler made with no arguments posts to the calling thread's looper, which here is
            // the UI thread delivering the click.
            new Handler().postDelayed(runnable, 250);
        } else {
            Logg.d(TAG, "Ignoring click request since one is already processing.");
        }


    }

    @Override
    public void onItemLongClick(int position, View view) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters, marks the first non-header entry, animates to the new list, then refreshes that
        // entry so its mark shows.
        List<PickeableItem> filteredModeList = recylerAdapter.filterList(s);
        recylerAdapter.selectFirstNonHeaderItem(filteredModeList);
        recylerAdapter.animateTo(filteredModeList);
        recylerAdapter.notifyFirstNonHeaderItemChanged(filteredModeList);

        // With no matches the section indicator is detached; it is reattached only when the config
        // enables it.
        if(filteredModeList.isEmpty()) {
            fastScroller.setSectionIndicator(null);
        } else if(genericPickerDialogConfig.isItemIndicatorEnabled()) {
            // restore section indicator
            fastScroller.setSectionIndicator(sectionTitleIndicator);
        }

        // Jumps to the top so the first match, the one Done would pick, is visible.
        recyclerView.scrollToPosition(0);
    }

    public void showDialog(GenericPickerDialogConfig genericPickerDialogConfig){
        // Stored first because createGenericPickerDialog reads every setting from this field.
        this.genericPickerDialogConfig = genericPickerDialogConfig;
        createGenericPickerDialog().show();
    }


    /**
     * Updates the dialog according to incoming values and the current state of the dialog
     */
    protected void updateDialog(GenericPickerDialogConfig genericPickerDialogConfig) {

        // Read from the old config before it is replaced, to know whether the keyboard must switch
        // back to text.
        boolean currentlyNumeric = this.genericPickerDialogConfig.isNumericInput();
        this.genericPickerDialogConfig = genericPickerDialogConfig;

        // Cleared before the new items load, so the re-filter it triggers acts on the old list,
        // which the load then replaces.
        clearFilterInputTextField();

        // Reattaches the indicator field kept from the build; it is null if the build had the
        // indicator disabled.
        if(!genericPickerDialogConfig.isItemIndicatorEnabled()) {
            fastScroller.setSectionIndicator(null);
        } else {
            fastScroller.setSectionIndicator(sectionTitleIndicator);
        }

        dialog.setTitle(genericPickerDialogConfig.getTitle());

        toggleFilterVisibility(this.genericPickerDialogConfig);

        recylerAdapter.setHighlightEnabled(genericPickerDialogConfig.isHighlightItemEnabled());
        recylerAdapter.initCurrentItemList(genericPickerDialogConfig.getItems());
        // The item list was replaced wholesale, so every row is rebound.
        recylerAdapter.notifyDataSetChanged();

        // change from numeric to regular if needed
        if(currentlyNumeric && !genericPickerDialogConfig.isNumericInput()) {
            setToRegularInputIfApplicable();
        }

        // With the check above, numeric to text resets the keyboard, and any switch to numeric, or
        // staying numeric, re-applies numeric.
        if (genericPickerDialogConfig.isNumericInput()) {
            setToNumericInputIfApplicable();
        }

        if (appConfig.isAutoPopupKeyboardEnabled() && !genericPickerDialogConfig.isDisabledAutoPopup()) {

            if(filterText != null) {
                filterText.requestFocus();
            }

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }


    }

    /**
     * toggles the key search input field visibility
     */
    private void toggleFilterVisibility(GenericPickerDialogConfig genericPickerDialogConfig) {

        // Focus is requested before the box becomes visible; when filtering is off the box is
        // hidden and keeps whatever text it had.
        if (genericPickerDialogConfig.isFilteringEnabled()) {
            filterText.requestFocus();
            filterText.setVisibility(View.VISIBLE);
        } else {
            filterText.setVisibility(View.GONE);
        }
    }


}
