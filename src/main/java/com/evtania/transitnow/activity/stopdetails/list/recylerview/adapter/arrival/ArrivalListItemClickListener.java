/*
 * Callbacks that an arrival row sends to its handler, each carrying the row's adapter position and
 * the view that was clicked; the plain item click and long click come from ItemClickListener.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import android.view.View;

import com.evtania.transitnow.uicommon.ItemClickListener;

public interface ArrivalListItemClickListener extends ItemClickListener {
    void onChangeVehicleButtonClicked(int position, View clickedView);

    void onFindConnectingRoutesClicked(int position, View clickedView);

    void onShareSmsButtonClicked(int position, View clickedView);

    void onShareSocialButtonClicked(int position, View clickedView);

    void onTrackButtonClicked(int position, View clickedView);
}
