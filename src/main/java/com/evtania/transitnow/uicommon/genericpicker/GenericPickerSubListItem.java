/*
 * A GenericPickerListItem subtype that adds no state; its class alone gives it the sub-row view
 * type and layout in the adapter.
 */
package com.evtania.transitnow.uicommon.genericpicker;

public class GenericPickerSubListItem extends GenericPickerListItem {
    public GenericPickerSubListItem(String title, String subTitle, PickedType pickedType) {
        super(title, subTitle, pickedType);
    }
}
