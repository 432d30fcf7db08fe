package com.evtania.transitnow.widget;

/**
 * stop list item click listener for standard android
 *
 */

public interface StopListItemOnClickListener {

    /**
     * To be used as a listener for when the user selects an item
     *
     * @param position position of item clicked
     */
    void onStopListItemClicked(int position);
}
