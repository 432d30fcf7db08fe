/*
 * Callback receiving the position and item of a picker row selection.
 */
package com.evtania.transitnow.uicommon.genericpicker;

public interface GenericPickerOnItemClickedListener {
    void onItemClick(int position, GenericPickerListItem pickedItem);
}
