package com.evtania.transitnow.uicommon.genericpicker;

import android.content.DialogInterface;

import java.util.List;

/**
 * Options for one showing of GenericPickerDialog, read when it is built and on each updateDialog.
 * Fast scroll defaults to on, auto popup stays enabled, and other flags default to false.
 */
public class GenericPickerDialogConfig {

    private boolean bottomPaddingEnabled;
    /**
     * Only disableAutoPopup sets this, and nothing turns it back off.
     */
    private boolean disabledAutoPopup = false;
    private boolean fastScrollEnabled = true;
    private boolean filteringEnabled;
    private boolean highlightItemEnabled;
    private boolean itemIndicatorEnabled;
    private boolean numericInput = false;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Required: the dialog calls it without a null check when an item is clicked.
     */
    private GenericPickerOnItemClickedListener genericPickerOnItemClickedListener;
    /**
     * Stored as passed and handed to the adapter on build and update.
     */
    private List<PickeableItem> items;
    private String title;

    public GenericPickerDialogConfig() {
    }

    /**
     * Filtering, bottom padding and numeric input stay off. Fast scroll stays on.
     */
    public GenericPickerDialogConfig(boolean highlightItemEnabled, boolean itemIndicatorEnabled, List<PickeableItem> items, String title, GenericPickerOnItemClickedListener genericPickerOnItemClickedListener) {
        this.highlightItemEnabled = highlightItemEnabled;
        this.itemIndicatorEnabled = itemIndicatorEnabled;
        this.items = items;
        this.title = title;
        this.genericPickerOnItemClickedListener = genericPickerOnItemClickedListener;
    }

    /**
     * Call this to disable the popup of the keyboard when the dialog is displayed
     */
    public void disableAutoPopup() {
        this.disabledAutoPopup = true;
    }

    /**
     * These package-private getters are read by the dialog.
     */
    GenericPickerOnItemClickedListener getGenericPickerOnItemClickedListener() {
        return genericPickerOnItemClickedListener;
    }

    public List<PickeableItem> getItems() {
        return items;
    }

    DialogInterface.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public String getTitle() {
        return title;
    }

    boolean isBottomPaddingEnabled() {
        return bottomPaddingEnabled;
    }

    boolean isDisabledAutoPopup() {
        return disabledAutoPopup;
    }

    boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    boolean isFilteringEnabled() {
        return filteringEnabled;
    }

    boolean isHighlightItemEnabled() {
        return highlightItemEnabled;
    }

    boolean isItemIndicatorEnabled() {
        return itemIndicatorEnabled;
    }

    boolean isNumericInput() {
        return numericInput;
    }

    /**
     * @param bottomPaddingEnabled true to enable padding at bottom of list.  False to disable.
     */
    public void setBottomPaddingEnabled(boolean bottomPaddingEnabled) {
        this.bottomPaddingEnabled = bottomPaddingEnabled;
    }

    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        this.fastScrollEnabled = fastScrollEnabled;
    }

    /**
     * @param filteringEnabled true to track and show filter edittext
     */
    public void setFilteringEnabled(boolean filteringEnabled) {
        this.filteringEnabled = filteringEnabled;
    }

    public void setGenericPickerOnItemClickedListener(GenericPickerOnItemClickedListener genericPickerOnItemClickedListener) {
        this.genericPickerOnItemClickedListener = genericPickerOnItemClickedListener;
    }

    /**
     * @param highlightItemEnabled true to highlight list item
     */
    public void setHighlightItemEnabled(boolean highlightItemEnabled) {
        this.highlightItemEnabled = highlightItemEnabled;
    }

    /**
     * @param itemIndicatorEnabled true to show the list section indicator.
     */
    public void setItemIndicatorEnabled(boolean itemIndicatorEnabled) {
        this.itemIndicatorEnabled = itemIndicatorEnabled;
    }

    /**
     * @param items the items to show in the dialog
     */
    public void setItems(List<PickeableItem> items) {
        this.items = items;
    }

    /**
     * Allow the filter input to switch to numeric input.
     *
     * @param numericInput true to switch to numeric when displaying.
     */
    public void setNumericInput(boolean numericInput) {
        // Takes effect only while the app's numeric input for routes setting is on.
        this.numericInput = numericInput;
    }

    /**
     * @param onCancelListener the cancel listener
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * @param onDismissListener the dismiss listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
