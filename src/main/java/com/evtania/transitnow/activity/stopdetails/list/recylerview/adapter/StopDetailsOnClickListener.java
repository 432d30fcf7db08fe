/*
 * Callback contract that receives the Stop of a non-highlighted stop-details entry when it is
 * clicked.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;

public interface StopDetailsOnClickListener {

    void onNonHighlightedStopDetailsClicked(Stop stop);

}
