/*
 * Section-header item whose title also serves as its tag, typed HEADER.
 */
package com.evtania.transitnow.uicommon.genericpicker;

public class GenericPickerHeaderListItem extends GenericPickerListItem {
    public GenericPickerHeaderListItem(String title) {
        super(title, title, PickedType.HEADER);
    }
}
