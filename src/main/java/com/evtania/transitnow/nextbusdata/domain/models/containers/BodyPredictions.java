package com.evtania.transitnow.nextbusdata.domain.models.containers;

import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;

import java.util.List;

import javax.annotation.Nullable;

public class BodyPredictions {
    private String copyright;
    private boolean cached;
    private boolean retryError;

    private List<Predictions> predictions;

    /**
     * multiQuery is inserted as-is after an ampersand, so the caller must pass query parameters
     * that are already formed.
     */
    public static String getCmdPredictionsMulti(String agencyTag, String multiQuery) {
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=predictionsForMultiStops&a=%s&%s",
                agencyTag, multiQuery
        );
    }

    public static String getCmdPredictionsStopId(String agencyTag, String stopId) {
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=predictions&a=%s&stopId=%s",
                agencyTag, stopId
        );
    }

    public static String getCmdPredictionsStopIdRoute(String agencyTag, String stopId,
                                                      String routeTag) {
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=predictions&useShortTitles=true&a=%s&stopId=%s&routeTag=%s",
                agencyTag, stopId, routeTag
        );
    }

    /**
     * Parameter order is agency, route, stop; for example ("ttc", "501", "1234") yields the base
     * plus command=predictions&useShortTitles=true&a=ttc&r=501&s=1234.
     */
    public static String getCmdPredictionsStopTagRouteTag(String agencyTag, String routeTag,
                                                          String stopTag) {
        return String.format(NextbusInfo.URL_NEXT_BUS +
                        "command=predictions&useShortTitles=true&a=%s&r=%s&s=%s",
                agencyTag, routeTag, stopTag
        );
    }

    public boolean getCached() {
        return this.cached;
    }

    public String getCopyright() {
        return this.copyright;
    }

    @Nullable
    public List<Predictions> getPredictions() {
        return this.predictions;
    }

    /**
     * The null and empty check runs first and short-circuits, so PredictionUtil.hasNoPredictions
     * is only consulted for a non-empty list.
     */
    public boolean hasPredictions() {
        return !(this.predictions == null || this.predictions.size() == 0)
                && !PredictionUtil.hasNoPredictions(this);
    }

    /**
     * Returns the same flag as getCached.
     */
    public boolean isCached() {
        return this.cached;
    }

    public boolean isRetryError() {
        return this.retryError;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPredictions(List<Predictions> predictions) {
        this.predictions = predictions;
    }

    public void setRetryError(boolean retryError) {
        this.retryError = retryError;
    }
}
