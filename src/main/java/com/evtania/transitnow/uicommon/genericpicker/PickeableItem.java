/*
 * Minimal contract for picker rows: a title, used for display and by the adapter's filter, and an
 * untyped tag object.
 */
package com.evtania.transitnow.uicommon.genericpicker;

public interface PickeableItem {
    String getTitle();

    Object getTag();
}
