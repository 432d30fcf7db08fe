/*
 * Makes the blocking network calls for a stop's details through NextbusRemoteAPI, using the agency
 * tag from AppConfig. fetchPredictions chooses between a stop-id lookup and a stop-tag lookup. It
 * never returns null and substitutes an empty list on any exception. fetchVehicleLocations returns
 * null when the API throws. StopDetailsFetcherAsyncTask calls both of them from doInBackground.
 */
package com.evtania.transitnow.activity.stopdetails.retrieval;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsFetcher {

    private static final String TAG = "StopDetailsFetcher";

    private final NextbusRemoteAPI nextbusRemoteAPI;
    private final AppConfig appConfig;
    private final RemoteAppConfig remoteAppConfig;

    public StopDetailsFetcher(NextbusRemoteAPI nextbusRemoteAPI,
                              AppConfig appConfig,
                              RemoteAppConfig remoteAppConfig) {
        this.nextbusRemoteAPI = nextbusRemoteAPI;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
    }

    public BodyPredictions fetchPredictions(String stopId, String routeTag, String stopTag) {
        Logg.d(TAG, "fetchPredictions: stopId=" + stopId + ", routeTag=" + routeTag + ", stopTag=" + stopTag);

        String agencyTag = appConfig.getAgencyTag();

        try {
            BodyPredictions bodyPredictions;

            //If a stop id is provided, use it instead of a stopTag, unless remote config forces stop tags.
            if (StringUtils.isNotBlank(stopId) && !remoteAppConfig.isForceUseStopTagForPredictions()) {
                bodyPredictions = nextbusRemoteAPI.getBodyPredictionsByStopId(agencyTag, routeTag, stopId);
            } else {
                bodyPredictions = nextbusRemoteAPI.getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
            }

            return bodyPredictions;
        } catch (Exception e) {
            // When either remote flag allows it, any failure starts listening for realtime
            // remote-config updates, with a null listener argument.
            if (remoteAppConfig.isRealtimeRemoteConfigOnNextbusErrorOnly() || remoteAppConfig.isRealtimeRemoteConfigAlwaysEnabled()) {
                remoteAppConfig.listenToRealtimeUpdates(null);
            }

            CrashReporter.log(LogUtil.getMessageNullSafe(e));
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }

        // Reached only after a caught failure. It gives an empty, non-null predictions list, so
        // callers can read getPredictions() without a null check and see a failure as no
        // predictions.
        BodyPredictions emptyPredictions = new BodyPredictions();
        emptyPredictions.setPredictions(new ArrayList<>());

        return emptyPredictions;
    }

    public BodyVehicleLocations fetchVehicleLocations(String routeTag) {
        try {
            // A NextbusAPIException is logged and null is returned, so the resulting StopDetails
            // carries no vehicle locations.
            return nextbusRemoteAPI.getBodyVehicleLocations(appConfig.getAgencyTag(), routeTag, "0");
        } catch (NextbusAPIException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }
        return null;
    }

}
