/*
 * Declares the callbacks a stop details prediction row raises for its individual controls,
 * extending ItemClickListener; each callback receives the row's position and the view that was
 * touched.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import android.view.View;

import com.evtania.transitnow.uicommon.ItemClickListener;

public interface DetailedPredictionsClickListener extends ItemClickListener {

    void onFavouriteToggleClick(int position, View view);

    void onStaticScheduleClicked(int position, View view);

    void onStaticScheduleLongClicked(int position, View view);

    void onTrackButtonClicked(int position, View view);

    void onMessageIndicatorClicked(int position, View view);

    void onExpandScheduleClicked(int position, View view);

    void onDestinationButtonClicked(int position, View view);
}
