/*
 * Callback for a click or long click on a list item.
 */
package com.evtania.transitnow.uicommon;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(final int position, final View v);
    void onItemLongClick(final int position, final View v);

}
