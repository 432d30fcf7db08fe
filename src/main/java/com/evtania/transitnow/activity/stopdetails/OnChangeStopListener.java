package com.evtania.transitnow.activity.stopdetails;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;

/**
 * Allows a listener to be notified when a new stop is set
 */
public interface OnChangeStopListener {

    /**
     * @param userSelected newStop selected
     *                     if true, a user chose this stop
     *                     if false, the app chose on behalf of the user
     */
    void onNewStopSelected(Stop newStop, boolean userSelected);
}
