package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackage;

/**
 * Receives the result of a subway details fetch.
 */
public interface SubwayPredictionsListener {
    /**
     * Called after subway details have been fetched.
     */
    void onFetched(SubwayDetailsPackage subwayDetailsPackage);
}
