/*
 * Holds one picker row: a title and tag fixed at construction, an optional subtitle, and two
 * display flags, cursor-selected and highlighted, that the view holder binder reads to pick a
 * background. The three-argument constructor also sets a PickedType; the two-argument one leaves
 * it null. Header rows are a subclass typed HEADER, so they pass any instanceof check for this
 * class.
 */
package com.evtania.transitnow.uicommon.genericpicker;

public class GenericPickerListItem implements PickeableItem {

    private final String title;
    private final Object tag;
    private String subTitle;
    private boolean cursorSelected;
    private boolean highlighted;
    private PickedType pickedType;

    public GenericPickerListItem(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public GenericPickerListItem(String title, String tag, PickedType pickedType) {
        this.title = title;
        this.tag = tag;
        this.pickedType = pickedType;
    }

    public PickedType getPickedType() {
        return pickedType;
    }

    protected void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    String getSubTitle() {
        return subTitle;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    boolean isCursorSelected() {
        return cursorSelected;
    }

    void setCursorSelected(boolean cursorSelected) {
        this.cursorSelected = cursorSelected;
    }

    boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }


    public enum PickedType {
        ROUTE,
        DIRECTION_NAME,
        DIRECTION,
        STOP,
        HEADER,
        OTHER,
        SEARCH_BY_STOP_ID,
        SEARCH_BY_ADDRESS

    }
}
