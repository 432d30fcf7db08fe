/*
 * Callbacks that a stop list row reports to, each receiving the row's adapter position and the
 * clicked view; item click and long click are inherited from ItemClickListener.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;

import com.evtania.transitnow.uicommon.ItemClickListener;

public interface StopItemClickListener extends ItemClickListener {

    void onHeaderActionClick(int position, View view);

    boolean onHeaderActionLongClick(int position, View view);

    void onOverflowIconClick(int position, View view);

    void onClickShowNearby(int position, View view);

    void onClickSortOrder(int position, View view);

    void onClickBackup(int position, View view);

}
