/*
 * Fetches raw NextBus feed data over HTTP. Each method asks a Body container class for the command
 * URL that matches its arguments, then hands that URL to one shared helper that opens the
 * connection. Streams come back unparsed, and the caller owns and must close each one.
 */
package com.evtania.transitnow.nextbusdata.api.remote;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusInputHelper;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.Logg;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NextbusInputHelperOnlineImpl implements NextbusInputHelper {

    private static final String TAG = "NextbusInputOnline";

    /**
     * Logs the full URL to verbose output and to the crash reporter before connecting, so a failed
     * request can be traced. A malformed string fails in the URL constructor with
     * MalformedURLException, a subclass of IOException, before any network call.
     */
    private static InputStream getURLInputStream(String urlString) throws IOException {
        Logg.v(TAG, urlString);
        CrashReporter.logServerOnly(urlString);
        URL url = new URL(urlString);
        // Opening through the Firebase Performance wrapper records the request as a network trace.
        // The buffered wrapper then cuts down small reads on the raw connection stream.
        InputStream inputStream = FirebasePerfUrlConnection.openStream(url);
        return new BufferedInputStream(inputStream);
    }

    InputStream getAgencyList() throws IOException {
        return getURLInputStream(BodyAgencyList.getCmdAgencyList());
    }

    InputStream getBodyVehicleLocationsInputStream(String agencyTag, String routeTag, String lastTime) throws IOException {
        return getURLInputStream(BodyVehicleLocations.getCmdVehicleLocations(agencyTag, routeTag, lastTime));
    }

    /**
     * The query fragment comes from generateMultiPredictionRequest, which writes one
     * stops=routeTag|stopTag& pair per queued request. For example, two requests give
     * stops=R1|S1&stops=R2|S2&. The stopId is left out, and an empty list gives an empty fragment.
     */
    public InputStream getPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest) throws IOException {
        return getURLInputStream(
                BodyPredictions.getCmdPredictionsMulti(agencyTag, multiPredictionRequest.generateMultiPredictionRequest())
        );
    }

    public InputStream getPredictions(String agencyTag, String stopId) throws IOException {
        return getURLInputStream(BodyPredictions.getCmdPredictionsStopId(agencyTag, stopId));
    }

    public InputStream getPredictions(String agencyTag, String routeTag, String stopTag) throws IOException {
        return getURLInputStream(BodyPredictions.getCmdPredictionsStopTagRouteTag(agencyTag, routeTag, stopTag));
    }

    @Override
    public InputStream getRouteConfig(String agencyTag, String routeTag, boolean terse) throws IOException {
        return getURLInputStream(BodyRouteConfig.getCmdRouteConfig(agencyTag, routeTag, terse));
    }

    @Override
    public InputStream getRouteList(String agencyTag) throws IOException {
        return getURLInputStream(BodyRouteList.getCmdRouteList(agencyTag));
    }
}
