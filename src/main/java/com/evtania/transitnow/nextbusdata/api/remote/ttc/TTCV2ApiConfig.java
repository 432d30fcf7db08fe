/*
 * Holds the constants shared by the TTC fetchers and picks endpoints by the provider the remote
 * app config names. The external provider gets the external base URL, the BUSTIME_PREDICTIONS path
 * and a limit of 10 stop ids per prediction request. Any other provider gets the internal URL, the
 * internal path and a limit of 30. The methods that check for a null remote config treat it as not
 * external.
 */
package com.evtania.transitnow.nextbusdata.api.remote.ttc;

import com.evtania.transitnow.firebase.config.RemoteAppConfig;

import java.util.Calendar;
import java.util.TimeZone;

import javax.annotation.Nullable;

public class TTCV2ApiConfig {

    static final String TAG = "TTCV2RemoteAPIImpl";
    static final String UTF_8 = "UTF-8";
    static final String TIMEZONE_TTC = "America/Toronto";
    private static final int MAX_STOPS_FOR_MULTI_REQUEST = 10;

    static final String LINES = "line";
    static final String INTERNAL_PREDICTIONS = "getpredictions?stpid=%s";
    static final String BUSTIME_PREDICTIONS = "getpredictions?key=YOUR_BUSTIME_API_KEY&format=json&stpid=%s&top=50&unixTime=true";

    private final RemoteAppConfig remoteAppConfig;

    public TTCV2ApiConfig(RemoteAppConfig remoteAppConfig) {
        this.remoteAppConfig = remoteAppConfig;
    }

    /**
     * Returns the current instant in epoch milliseconds, the scale the vehicle fetcher uses when
     * it subtracts parsed report times.
     */
    public static long getCurrentTimeMillis() {
        Calendar ttcTimeZoneCalendar = Calendar.getInstance(TimeZone.getTimeZone(TTCV2ApiConfig.TIMEZONE_TTC));
        return ttcTimeZoneCalendar.getTime().getTime();
    }

    @Nullable
    public String getAnnouncementUrl() {
        // Announcements are offered only for the non-external provider; with the external one,
        // callers get null.
        if (remoteAppConfig.getTTCV2ApiProvider() == RemoteAppConfig.TTCV2ApiProvider.EXTERNAL) {
            return null;
        }

        return remoteAppConfig.getAnnouncementUrl();
    }

    public String getBaseUrl() {
        if (remoteAppConfig.getTTCV2ApiProvider() == RemoteAppConfig.TTCV2ApiProvider.EXTERNAL) {
            return remoteAppConfig.getExternalApiUrl();
        }

        return remoteAppConfig.getInternalApiUrl();
    }

    public int getMaxStopsIdsForMultiPredictionRequest() {
        if (remoteAppConfig == null) {
            return MAX_STOPS_FOR_MULTI_REQUEST;
        }

        // With 3 stops per request the limit is irrelevant, but 25 stop ids fit one internal
        // request (limit 30) and need three external ones (10, 10, 5).
        if (remoteAppConfig.getTTCV2ApiProvider() == RemoteAppConfig.TTCV2ApiProvider.EXTERNAL) {
            return MAX_STOPS_FOR_MULTI_REQUEST;
        }

        return 30;
    }

    public String getPredictionsEndpoint() {
        if (remoteAppConfig == null) {
            return INTERNAL_PREDICTIONS;
        }

        if (remoteAppConfig.getTTCV2ApiProvider() == RemoteAppConfig.TTCV2ApiProvider.EXTERNAL) {
            return BUSTIME_PREDICTIONS;
        }

        return INTERNAL_PREDICTIONS;
    }

    public boolean isExternalApi() {
        return remoteAppConfig != null && remoteAppConfig.getTTCV2ApiProvider() == RemoteAppConfig.TTCV2ApiProvider.EXTERNAL;
    }

}
