/*
 * Routes transit-data requests (agency list, route lists, route configs, vehicle locations and
 * predictions) to one of three places, chosen by agency tag and remote-config flags: an
 * agency-specific remote implementation, the TTC v2 or backup path, or the default online input
 * helper plus parser. Prediction requests go through a layered pipeline: a raw fetch, then a
 * wrapper that writes results into the shared PredictionsCacheMap, then a public method that
 * chooses between the live result, one extra attempt after a network error, timed retries after an
 * empty result, and a body built from the cache. State kept on the instance carries across calls:
 * whether any fetch has ever returned predictions, which request keys have already used up their
 * empty-result retries, and a memoized agency list.
 */
package com.evtania.transitnow.nextbusdata.api.remote;

import android.content.Context;
import android.net.NetworkCapabilities;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.actransit.ACTransitRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.mbta.MbtaRemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.api.remote.ttc.TTCV2RemoteAPIImpl;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.parser.NextbusParser;
import com.evtania.transitnow.nextbusdata.parser.NextbusParserException;
import com.evtania.transitnow.nextbusdata.parser.ProblematicRoute;
import com.evtania.transitnow.nextbusdata.parser.PullNextbusParser;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import dagger.Lazy;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The three agency-specific implementations are injected as dagger Lazy, so each is only created
 * by its first get() call, which happens the first time a request for that agency reaches a
 * delegating branch.
 */
public class NextbusRemoteAPIImpl implements NextbusRemoteAPI {

    private static final String TAG = "NextbusRemoteAPIImpl";

    /**
     * Supplies raw response streams for every agency that is not diverted to an agency-specific
     * implementation; each stream is handed straight to nextbusParser.
     */
    private final NextbusInputHelperOnlineImpl onlineNextbusInputHelper;
    private final NextbusParser nextbusParser;
    private final Context context;
    private final Lazy<MbtaRemoteAPIImpl> mbtaRemoteAPILazy;
    private final Lazy<ACTransitRemoteAPIImpl> acTransitRemoteAPILazy;
    private final Lazy<TTCV2RemoteAPIImpl> ttcV2ApiLazy;
    /**
     * On the default prediction paths this is called after every parse, for any agency, with the
     * request and the parsed body; on the TTC fallback branches it is handed a freshly created
     * empty body instead.
     */
    private final TTCPredictionsProvider ttcPredictionsProvider;
    private final RemoteAppConfig remoteAppConfig;
    /**
     * Shared with the rest of the app: the _getBodyPredictions wrappers write every fetch result
     * into it, the public methods read it for staleness checks and fallback bodies, and it also
     * holds vehicle lists keyed by agencyTag + routeTag.
     */
    private final PredictionsCacheMap predictionsCacheMap;
    /**
     * Read once here, so a later remote-config change does not affect vehicle retries on this
     * instance; prediction retry counts, by contrast, are read from remoteAppConfig on every call.
     */
    private final long maxRetriesVehicles;

    /**
     * Assigned from the parsed response in getBodyAgencyList and reused there while it holds a
     * non-empty list; the list from offlineList() is returned but never stored here.
     */
    private BodyAgencyList bodyAgencyListCache;
    /**
     * Keys whose empty-result retry loop has already run to exhaustion; a key found here skips the
     * loop on later calls, and the shown code never removes entries. Stop keys concatenate agency,
     * route, stop tag and stop id, with null rendered as "null", e.g. "ttc" + "501" + null +
     * "1234" gives "ttc501null1234"; vehicle keys are agency + route, e.g. "ttc501".
     */
    private Set<String> attemptedPredictionRequests = new HashSet<>();
    /**
     * Set once any fetch returns at least one prediction and never reset, so from then on
     * canRetryRequest allows one extra attempt after a network error.
     */
    private boolean hadPriorSuccess = false;

    public NextbusRemoteAPIImpl(NextbusInputHelperOnlineImpl onlineNextbusInputHelper,
                                NextbusParser nextbusParser,
                                Context context,
                                Lazy<MbtaRemoteAPIImpl> mbtaRemoteAPILazy,
                                Lazy<ACTransitRemoteAPIImpl> acTransitRemoteAPILazy,
                                Lazy<TTCV2RemoteAPIImpl> ttcV2ApiLazy,
                                TTCPredictionsProvider ttcPredictionsProvider,
                                RemoteAppConfig remoteAppConfig,
                                PredictionsCacheMap predictionsCacheMap) {
        this.onlineNextbusInputHelper = onlineNextbusInputHelper;
        this.nextbusParser = nextbusParser;
        this.context = context;
        this.mbtaRemoteAPILazy = mbtaRemoteAPILazy;
        this.acTransitRemoteAPILazy = acTransitRemoteAPILazy;
        this.ttcV2ApiLazy = ttcV2ApiLazy;
        this.ttcPredictionsProvider = ttcPredictionsProvider;
        this.remoteAppConfig = remoteAppConfig;
        this.predictionsCacheMap = predictionsCacheMap;
        this.maxRetriesVehicles = remoteAppConfig.getMaxRetriesVehicles();
    }

    //just gets, doesn't update
    private BodyPredictions __getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest)
            throws NextbusAPIException, NextbusInvalidRouteException {
        // Returns null when offline or when the request has no entries; the public callers treat
        // null as "no live data" and may answer from the cache instead.
        if (isOffline()) {
            return null;
        }
        if (multiPredictionRequest == null || multiPredictionRequest.getPredictionRequestList() == null || multiPredictionRequest.getPredictionRequestList().isEmpty()) {
            return null;
        }
        Logg.v(TAG,"Fetching new predictions for multirequest.");
        // Branch order decides the source: "mbta" and "actransit" tags (any case) always go to
        // their own implementations; "ttc" goes to the v2 implementation when always-use-v2 is on,
        // or to the backup branch when stop metadata is unavailable. For example, tag "TTC" with
        // always-use-v2 off and metadata available falls through to the default feed below.
        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyPredictions(agencyTag, multiPredictionRequest, false);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyPredictions(agencyTag, multiPredictionRequest, false);
        } else if(remoteAppConfig.isAlwaysUseTTCV2() && isTTC(agencyTag)) {
            return ttcV2ApiLazy.get().getBodyPredictions(agencyTag, multiPredictionRequest, false);
        } else if(!remoteAppConfig.isNextbusStopMetadataAvailable() && isTTC(agencyTag)) {
            // When v2 is not the selected backup source, or its instance is null, an empty body is
            // built and passed first to emulateNoPredictions and then to the backup provider,
            // which receives the whole request.
            BodyPredictions bodyPredictions;
            if (remoteAppConfig.isBackupTTCPredictionsEnabled() && remoteAppConfig.backupTTCPredictionsSource() == RemoteAppConfig.BackupTTCPredictionsSource.TTC_V2) {
                TTCV2RemoteAPIImpl ttcv2remoteAPI = ttcV2ApiLazy.get();
                if (ttcv2remoteAPI != null) {
                    // Unlike the always-use-v2 branch, this passes the literal tag "ttc" and true
                    // as the last argument instead of the caller's tag and false.
                    return ttcv2remoteAPI.getBodyPredictions("ttc", multiPredictionRequest, true);
                } else {
                    CrashReporter.report(new IllegalStateException("TTCV2RemoteAPIImpl is null"));
                    Logg.e(TAG, "TTCV2RemoteAPIImpl is null, will not attempt to fetch TTC predictions.");
                }
            }

            bodyPredictions = new BodyPredictions();

            TTCPredictionsProvider.emulateNoPredictions(bodyPredictions);
            ttcPredictionsProvider.useBackupTTCPredictionsProvider(multiPredictionRequest, bodyPredictions);
            return bodyPredictions;
        }
        BodyPredictions bodyPredictions = null;
        try {
            // Default path: raw stream, then parser, then a logged count, then the same two
            // TTCPredictionsProvider steps as the fallback branch, this time applied to the parsed
            // body.
            InputStream predictionsInputStream = onlineNextbusInputHelper.getPredictions(agencyTag, multiPredictionRequest);
            bodyPredictions = nextbusParser.getBodyPredictions(predictionsInputStream);
            logResult(bodyPredictions);
            TTCPredictionsProvider.emulateNoPredictions(bodyPredictions);
            ttcPredictionsProvider.useBackupTTCPredictionsProvider(multiPredictionRequest, bodyPredictions);
        } catch (IOException e) {
            logIOExceptionError(e, String.format("Failed to get predictions agencytag %s multiRequest %s.", agencyTag, multiPredictionRequest.generateMultiPredictionRequest()));
            throw new NextbusAPIException(e);
        } catch (NextbusParserException e) {
            CrashReporter.log(e);
            CrashReporter.log(String.format("Failed to get predictions agencytag %s multiRequest %s.", agencyTag, multiPredictionRequest.generateMultiPredictionRequest()));
            throw new NextbusAPIException(e);
        } catch (NextbusInvalidRouteException nivre) {
            if(isOutOfService(nivre) || !remoteAppConfig.isNextbusStopMetadataAvailable()) {
                CrashReporter.log(nivre.getMessage());
                return null;
            } else {
                CrashReporter.log(nivre);
                CrashReporter.log(String.format("Failed to get predictions agencytag %s multiRequest %s.", agencyTag, multiPredictionRequest.generateMultiPredictionRequest()));

                // Built from the request: one ProblematicRoute per distinct non-blank route tag.
                List<ProblematicRoute> problematicRoutes = getProblematicsRoutes(agencyTag, multiPredictionRequest);
                // The exception's own list is filled from the request only when it exists but is
                // empty; a null list stays null and a non-empty one is left as it is.
                if (nivre.getProblematicRoutes() != null && nivre.getProblematicRoutes().isEmpty()) {
                    CrashReporter.log(TAG, "NextbusInvalidRouteException occurred and had no problematic routes. Defaulting to use request info to create problematic routes.");
                    nivre.getProblematicRoutes().addAll(problematicRoutes);
                }

                // Attached on every rethrow, so a catcher can always see which routes were
                // requested, whatever the exception reported.
                nivre.setRequestRoutes(problematicRoutes);


                throw nivre;
            }
        }

        return bodyPredictions;
    }

    /**
     * Wraps the multi-stop fetch in a Firebase Performance trace and a wall-clock timer; the
     * finally block stops the trace and logs the time even when the fetch throws.
     */
    private BodyPredictions _getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest) throws NextbusAPIException, NextbusInvalidRouteException {
        Trace trace = FirebasePerformance.getInstance().newTrace("get_body_predictions_trace");
        trace.start();
        long startTime = System.currentTimeMillis();
        try {
            BodyPredictions bodyPredictions = __getBodyPredictions(agencyTag, multiPredictionRequest);
            // Every result goes to the cache, including null from the offline or empty-request
            // case; the multi-stop path passes true as the last argument, while the single-stop
            // wrapper passes false.
            predictionsCacheMap.updateManyPredictions(bodyPredictions, agencyTag, true);
            if (PredictionUtil.hasPredictions(bodyPredictions)) {
                hadPriorSuccess = true;
            }
            return bodyPredictions;
        } finally {
            trace.stop();
            long elapsedTime = System.currentTimeMillis() - startTime;
            Logg.d("Performance", "_getBodyPredictions execution time: " + elapsedTime + " ms");
        }
    }

    /**
     * The stop-tag lookup is used only when stopTag and routeTag are both set and stopId is null;
     * every other combination, including all three null, goes to the stop-id lookup. For example,
     * getBodyPredictionsByStopTag with routeTag null ends up in the stop-id lookup with a null
     * stopId.
     */
    private BodyPredictions _getBodyPredictions(String agencyTag, String routeTag, String stopTag, String stopId) throws NextbusAPIException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions;
        if (stopTag != null && routeTag != null && stopId == null) {
            bodyPredictions = _getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
        } else {
            bodyPredictions = _getBodyPredictionsByStopId(agencyTag, routeTag, stopId);
        }
        if (PredictionUtil.hasPredictions(bodyPredictions)) {
            hadPriorSuccess = true;
        }

        // Runs after the success flag is updated and also receives null results, matching the
        // multi-stop wrapper apart from the false flag.
        predictionsCacheMap.updateManyPredictions(bodyPredictions, agencyTag, false);
        return bodyPredictions;
    }

    //just gets, doesn't update
    private BodyPredictions _getBodyPredictionsByStopId(String agencyTag, String routeTag, String stopId)
            throws NextbusAPIException, NextbusInvalidRouteException {
        // Same offline rule and agency routing as the multi-stop fetch, but keyed by stop id; the
        // route tag is only forwarded to the delegates and the backup provider.
        if(isOffline()) {
            return null;
        }
        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyPredictionsByStopId(agencyTag, routeTag, stopId);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyPredictionsByStopId(agencyTag, routeTag, stopId);
        } else if(remoteAppConfig.isAlwaysUseTTCV2() && isTTC(agencyTag)) {
            return ttcV2ApiLazy.get().getBodyPredictionsByStopId(agencyTag, routeTag, stopId);
        } else if(!remoteAppConfig.isNextbusStopMetadataAvailable() && isTTC(agencyTag)) {
            BodyPredictions bodyPredictions;
            if (remoteAppConfig.isBackupTTCPredictionsEnabled() && remoteAppConfig.backupTTCPredictionsSource() == RemoteAppConfig.BackupTTCPredictionsSource.TTC_V2) {
                TTCV2RemoteAPIImpl remote = ttcV2ApiLazy.get();
                if (remote != null) {
                    return remote.getBodyPredictionsByStopId("ttc", routeTag, stopId);
                } else {
                    CrashReporter.report(new IllegalStateException("TTCV2RemoteAPIImpl is null"));
                    Logg.e(TAG, "TTCV2RemoteAPIImpl is null, will not attempt to fetch TTC predictions.");
                }
            }

            bodyPredictions = new BodyPredictions();

            TTCPredictionsProvider.emulateNoPredictions(bodyPredictions);
            // The backup provider receives the route and stop id, with null and false as its last
            // two arguments, and fills the emptied body in place.
            ttcPredictionsProvider.useTTCPredictionsBackupByStopId(routeTag, stopId, null, bodyPredictions, false);
            return bodyPredictions;
        }
        BodyPredictions bodyPredictions = null;
        try {
            // The default feed is queried by agency and stop id only. A
            // NextbusInvalidRouteException is not caught here, so it reaches the caller unchanged,
            // unlike in the multi-stop fetch.
            InputStream predictionsInputStream = onlineNextbusInputHelper.getPredictions(agencyTag, stopId);
            bodyPredictions = nextbusParser.getBodyPredictions(predictionsInputStream);
            TTCPredictionsProvider.emulateNoPredictions(bodyPredictions);
            ttcPredictionsProvider.useTTCPredictionsBackupByStopId(routeTag, stopId, null, bodyPredictions, false);
        } catch (IOException e) {
            logIOExceptionError(e, String.format("Failed to get predictions agencytag %s stopid %s.", agencyTag, stopId));
            throw new NextbusAPIException(e);
        } catch (NextbusParserException e) {
            CrashReporter.log(e);
            CrashReporter.log(String.format("Failed to get predictions agencytag %s stopid %s.", agencyTag, stopId));
            throw new NextbusAPIException(e);
        }

        return bodyPredictions;
    }

    //just gets, doesn't update
    private BodyPredictions _getBodyPredictionsByStopTag(String agencyTag, String routeTag, String stopTag)
            throws NextbusAPIException, NextbusInvalidRouteException {
        // Logged before the offline check, so the message appears even when no request is made.
        Logg.w(TAG, "Fetching new predictions BY STOP TAG for agencytag " + agencyTag + " routetag " + routeTag + " stoptag " + stopTag);
        if(isOffline()) {
            return null;
        }
        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
        } else if(remoteAppConfig.isAlwaysUseTTCV2() && isTTC(agencyTag)) {
            return ttcV2ApiLazy.get().getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
        } else if(!remoteAppConfig.isNextbusStopMetadataAvailable() && isTTC(agencyTag)
                && remoteAppConfig.isBackupTTCPredictionsEnabled()) {
            if (remoteAppConfig.backupTTCPredictionsSource() == RemoteAppConfig.BackupTTCPredictionsSource.TTC_V2) {
                return ttcV2ApiLazy.get().getBodyPredictionsByStopTag(agencyTag, routeTag, stopTag);
            }

            return null;
        }

        // No TTCPredictionsProvider steps run on this path; the parsed body is returned as is.
        BodyPredictions bodyPredictions = null;
        try {
            InputStream predictionsInputStream = onlineNextbusInputHelper.getPredictions(agencyTag, routeTag, stopTag);
            bodyPredictions = nextbusParser.getBodyPredictions(predictionsInputStream);
        } catch (IOException e) {
            logIOExceptionError(e, String.format("Failed to get predictions agencytag %s routetag %s stoptag %s.", agencyTag, routeTag, stopTag));
            throw new NextbusAPIException(e);
        } catch (NextbusParserException e) {
            CrashReporter.log(e);
            CrashReporter.log(String.format("Failed to get predictions agencytag %s routetag %s stoptag %s.", agencyTag, routeTag, stopTag));
            throw new NextbusAPIException(e);
        }

        return bodyPredictions;
    }

    /**
     * False while the feed is marked dark; otherwise both a prior successful fetch on this
     * instance and a successful server ping are needed. For example, a first call that fails
     * before any success is never retried.
     */
    private boolean canRetryRequest() {
        if(remoteAppConfig.isNextbusDark()) {
            return false;
        }
        return (hadPriorSuccess && SystemInfo.canPingServer());
    }

    /**
     * Contains every cached prediction, not just the stops that were asked for. The body is
     * flagged cached only when the cache was not recently updated, so a freshly refreshed cache is
     * presented as live.
     */
    private BodyPredictions createBodyPredictionsFromCache() {
        BodyPredictions bodyPredictions = new BodyPredictions();
        bodyPredictions.setCached(!predictionsCacheMap.isPredictionsRecentlyUpdated());
        bodyPredictions.setPredictions(new ArrayList<>(predictionsCacheMap.getAllCachedPredictions().values()));
        return bodyPredictions;
    }

    /**
     * Runs only for a non-empty live list, a cache that is not stale by isStale(true), and the
     * feature flag on. Each stop whose live entry has no predictions but whose cached entry does
     * is swapped for the cached one, keeping the order; e.g. live [A empty, B with times] with
     * cached A having times becomes [cached A, B], flagged cached, with syncTime called on the
     * cache.
     */
    private void fixPredictionsUsingCache(String agencyTag, BodyPredictions bodyPredictions) {
        if (bodyPredictions != null && bodyPredictions.getPredictions() != null && !bodyPredictions.getPredictions().isEmpty() && !predictionsCacheMap.isStale(true) && remoteAppConfig.isFixPredictionsWithCacheEnabled()) {
            boolean usedCache = false;
            List<Predictions> finalPredictions = new ArrayList<>();
            for (Predictions predictions : bodyPredictions.getPredictions()) {
                Predictions cachedPredictions = predictionsCacheMap.getCachedPrediction(predictions.generateCompositeStopId(agencyTag));
                if (cachedPredictions != null && cachedPredictions.hasPredictions() && !predictions.hasPredictions()) {
                    usedCache = true;
                    finalPredictions.add(cachedPredictions);
                    Logg.w(TAG, "Fix prediction for " + predictions.generateCompositeStopId(agencyTag));
                } else {
                    finalPredictions.add(predictions);
                }
            }
            if (usedCache) {
                predictionsCacheMap.syncTime();
                bodyPredictions.setCached(true);
                GoogleAnalyticsHelper.trackEvent("single_pred_hit_cache");

                if (!finalPredictions.isEmpty()) {
                    bodyPredictions.setPredictions(finalPredictions);
                }
            }
        }
    }

    /**
     * Returns 0 while the feed is dark, which skips the retry loops entirely; a body flagged
     * retry-error gets the "when unavailable" count, and anything else gets the normal count.
     */
    private long getMaxRetriesPredictions(BodyPredictions bodyPredictions) {
        if(remoteAppConfig.isNextbusDark()) {
            Logg.d(TAG, "Nextbus is dark, will not retry fetching predictions since it is down.");
            return 0;
        }

        if(bodyPredictions != null && bodyPredictions.isRetryError()) {
            return remoteAppConfig.getMaxRetriesPredictionsWhenUnavailable();
        }

        return remoteAppConfig.getMaxRetriesPredictions();
    }

    /**
     * Shared by both public single-stop methods. The first fetch is tried, and after a network
     * error one more attempt is made if canRetryRequest allows it; a NextbusInvalidRouteException
     * from either attempt is not caught here.
     */
    private BodyPredictions getPredictionsForStop(String agencyTag, String routeTag, String stopTag, String stopId)
            throws NextbusAPIException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions = null;

        try {
            bodyPredictions = _getBodyPredictions(agencyTag, routeTag, stopTag, stopId);
        } catch (NextbusAPIException nape) {
            boolean canRetryRequest = canRetryRequest();
            LogUtil.logMessage(context, "getPredictionsForStop", "getPredictionsForStop:NetworkError,canRetry:" + canRetryRequest);
            if (canRetryRequest) {
                try {
                    bodyPredictions = _getBodyPredictions(agencyTag, routeTag, stopTag, stopId);
                    LogUtil.logMessage(context, "getPredictionsForStop", "getPredictionsForStop2ndAttempt:Recovered");
                } catch (NextbusAPIException xnape) {
                    LogUtil.logMessage(context, "getPredictionsForStop", "getPredictionsForStop2ndAttempt:NetworkErrorAgain");
                }
            }

            // If the second attempt produced predictions, they continue through the checks below.
            // Otherwise the original exception is rethrown when the cache is stale, and the whole
            // cache is returned when it is not.
            if (PredictionUtil.hasNoPredictions(bodyPredictions)) {
                if (predictionsCacheMap.isStale(true)) {
                    throw nape;
                } else {
                    Logg.d(TAG, "Got single predictions from cache due to NextbusAPIException");
                    GoogleAnalyticsHelper.trackEvent("use_cache_sngl_pred_ntwk_err");
                    return createBodyPredictionsFromCache();
                }
            }
        }

        // Null results (offline) and retry-error bodies fall back to the cache when it is fresh.
        // Staleness is checked with true only when a body exists, e.g. an offline null result asks
        // isStale(false).
        if ((bodyPredictions == null || bodyPredictions.isRetryError()) && !predictionsCacheMap.isStale(bodyPredictions != null)) {
            LogUtil.logMessage(context, "getPredictionsForStop", "getPredictionsForStop:Offline");
            Logg.d(TAG, "Got single predictions from cache due to null bodyPredictions");
            GoogleAnalyticsHelper.trackEvent("use_cache_sngl_pred_null_res");
            return createBodyPredictionsFromCache();
        }

        // Retries happen only once per key: the key is recorded only after every retry came back
        // empty, while a successful retry returns early and leaves the key unrecorded so later
        // empty results can retry again.
        boolean hasEmptyNonNullPredictions = hasEmptyNonNullPredictions(bodyPredictions);
        if (hasEmptyNonNullPredictions && !attemptedPredictionRequests.contains(agencyTag + routeTag + stopTag + stopId)) {
            LogUtil.logMessage(context, "getPredictionsForStop", "getPredictionsForStop:retry");
            String uuid = agencyTag + routeTag + stopTag + stopId;
            long maxRetriesPredictions = getMaxRetriesPredictions(bodyPredictions);
            for (long i = 1; i <= maxRetriesPredictions; i++) {
                Logg.w(TAG, "Detected non null empty predictions, retrying: " + i);
                try {
                    // Linear backoff on the calling thread: 500, 1000, 1500 ms and so on, so three
                    // retries can block for up to 3000 ms plus the fetch times. An interrupt is
                    // reported and the loop carries on.
                    Thread.sleep(i * 500L);
                } catch (InterruptedException e) {
                    CrashReporter.report(e);
                }

                // Each retry goes back through the caching wrapper, so every retried result is
                // also written to the cache; a retry that throws ends the method with that
                // exception.
                BodyPredictions finalBodyPredictions = _getBodyPredictions(agencyTag, routeTag, stopTag, stopId);
                if (!hasEmptyNonNullPredictions(finalBodyPredictions)) {
                    GoogleAnalyticsHelper.trackEvent("nonnull_empty_predictions_nocache");
                    return finalBodyPredictions;
                }
            }

            attemptedPredictionRequests.add(uuid);
        }

        // Reached after the retries have run out or been skipped; empty stops are then patched
        // individually from the cache where possible.
        if (hasEmptyNonNullPredictions) {
            fixPredictionsUsingCache(agencyTag, bodyPredictions);
        }
        return bodyPredictions;
    }

    /**
     * Deduplicates by route tag in request order and skips blank tags, e.g. routes "5", "5", " ",
     * "7" give entries for "5" and "7". A blank agency tag yields an empty list.
     */
    private List<ProblematicRoute> getProblematicsRoutes(String agencyTag, MultiPredictionRequest multiPredictionRequest) {
        List<ProblematicRoute> problematicRoutes = new ArrayList<>();
        List<MultiPredictionRequest.PredictionRequest> predictionRequestList = multiPredictionRequest.getPredictionRequestList();
        if (predictionRequestList != null) {
            Set<String> routeTags = new HashSet<>();
            for (MultiPredictionRequest.PredictionRequest predictionRequest : predictionRequestList) {
                if (StringUtils.isNotBlank(predictionRequest.routeTag) && StringUtils.isNotBlank(agencyTag) &&
                        !routeTags.contains(predictionRequest.routeTag)) {
                    problematicRoutes.add(new ProblematicRoute(agencyTag, predictionRequest.routeTag, null));
                    routeTags.add(predictionRequest.routeTag);
                }
            }
        }
        return problematicRoutes;
    }

    /**
     * Builds a new object on each call; used by offlineList as the built-in TTC entry.
     */
    public static Agency getTTCAgency() {
        Agency ttc = new Agency();
        ttc.setRegionTitle("Ontario");
        ttc.setShortTitle("TTC");
        ttc.setTitle("Toronto Transit Commission");
        ttc.setTag("ttc");

        return ttc;
    }

    /**
     * Case-insensitive match. It requires bodyAgencyListCache and its list to be non-null, so a
     * null parse result throws here and getBodyAgencyList's catch returns the offline list.
     */
    private boolean hasAgencyTag(String targetAgencyTag) {
        for (Agency agency : bodyAgencyListCache.getAgencyList()) {
            if (agency.getTag().equalsIgnoreCase(targetAgencyTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any body flagged retry-error, whatever its contents, or for a non-empty prediction
     * list in which PredictionUtil finds no predictions; a null body or an empty list gives false,
     * so those never enter the retry loops.
     */
    private boolean hasEmptyNonNullPredictions(BodyPredictions bodyPredictions) {
        return (bodyPredictions != null && bodyPredictions.isRetryError()) ||
                (bodyPredictions != null && bodyPredictions.getPredictions() != null && !bodyPredictions.getPredictions().isEmpty() && PredictionUtil.hasNoPredictions(bodyPredictions));
    }

    /**
     * True only for a present but empty vehicle list; a null body or a null list counts as a real
     * failure rather than an empty result.
     */
    private boolean hasNonNullEmptyVehicles(BodyVehicleLocations bodyVehicleLocations) {
        return bodyVehicleLocations != null && bodyVehicleLocations.getVehicles() != null && bodyVehicleLocations.getVehicles().isEmpty();
    }

    /**
     * Null-safe, case-insensitive tag test, like isMBTA and isTTC.
     */
    private boolean isACTransit(String agencyTag) {
        return agencyTag != null && agencyTag.equalsIgnoreCase("actransit");
    }

    private boolean isMBTA(String agencyTag) {
        return agencyTag != null && agencyTag.equalsIgnoreCase("mbta");
    }

    /**
     * Refreshes the stored online status first. If the device is neither online nor recently
     * online, a server ping decides, and a successful ping is treated as online and tracked as a
     * detection error, so this returns true only when both checks fail. Every public request calls
     * this first and may trigger a ping.
     */
    private boolean isOffline() {
        SystemInfo.updateOnlineStatus(context);
        if (!SystemInfo.isOrWasOnline()) {
            Logg.w(TAG, "Internet is not enabled and unable to retrieve predictions");
            boolean pingResult = SystemInfo.canPingServer();
            if (pingResult) {
                GoogleAnalyticsHelper.trackEvent("online_detection_error_r2");
            }
            LogUtil.logMessage(context, "isOffline", "isOffline.pingServerSuccess: " + pingResult);
            return !pingResult;
        }
        return false;
    }

    /**
     * Decides from the exception message alone, using the parser's checks for an initializing
     * agency or temporarily unavailable predictions.
     */
    private boolean isOutOfService(NextbusInvalidRouteException nire) {
        String content = nire.getMessage();
        return PullNextbusParser.isAgencyInitializing(content) || PullNextbusParser.isPredictionsTemporarilyUnavailable(content);
    }


    private boolean isTTC(String agencyTag) {
        return agencyTag != null && agencyTag.equalsIgnoreCase("ttc");
    }

    /**
     * An UnknownHostException is not logged at all; any other IO error logs both the exception and
     * the request description.
     */
    private void logIOExceptionError(IOException e, String data) {
        if (e instanceof UnknownHostException) {
            return;
        }
        CrashReporter.log(e);
        CrashReporter.log(data);
    }

    private void logResult(BodyPredictions bodyPredictions) {
        if(bodyPredictions != null && bodyPredictions.getPredictions() != null) {
            Logg.i(TAG, "Received this many predictions " + bodyPredictions.getPredictions().size());
        } else {
            Logg.w(TAG, "Did not receive any predictions");
        }
    }

    private void logResult(BodyVehicleLocations bodyVehicleLocations) {
        if(bodyVehicleLocations != null && bodyVehicleLocations.getVehicles() != null) {
            Logg.i(TAG, "Received this many vehicle locations " + bodyVehicleLocations.getVehicles().size());
        } else {
            Logg.w(TAG, "Did not receive any vehicle locations");
        }
    }

    /**
     * Fixed order: MBTA, AC Transit, TTC. Arrays.asList returns a fixed-size list, so this list
     * cannot take the add calls that getBodyAgencyList makes on the cached list.
     */
    private BodyAgencyList offlineList() {
        BodyAgencyList bodyAgencyList = new BodyAgencyList();
        bodyAgencyList.setAgency(Arrays.asList(MbtaRemoteAPIImpl.getAgency(), ACTransitRemoteAPIImpl.getAgency(), getTTCAgency()));
        return bodyAgencyList;
    }

    /**
     * Returns null when offline, rather than the offline list. The network is only used when no
     * non-empty cached list exists and stop metadata is available; when metadata is unavailable
     * the built-in list is returned without being cached.
     */
    @Override
    public BodyAgencyList getBodyAgencyList() throws NextbusAPIException {
        if(isOffline()) {
            return null;
        }
        if (bodyAgencyListCache == null ||
                bodyAgencyListCache.getAgencyList() == null ||
                bodyAgencyListCache.getAgencyList().isEmpty()) {

            if(!remoteAppConfig.isNextbusStopMetadataAvailable()) {
                return offlineList();
            }

            try {
                InputStream is = onlineNextbusInputHelper.getAgencyList();
                bodyAgencyListCache = nextbusParser.getBodyAgencyList(is);
                // Adds the first agency from each agency-specific implementation that the feed's
                // list lacks, by mutating the parsed list in place, so that list has to accept
                // add.
                if (!hasAgencyTag("mbta")) {
                    Logg.w(TAG, "Boston MBTA not included in Nextbus list of agencies.");
                    bodyAgencyListCache.getAgencyList().add(mbtaRemoteAPILazy.get().getBodyAgencyList().getAgencyList().get(0));
                }
                if (!hasAgencyTag("actransit")) {
                    Logg.w(TAG, "AC Transit not included in Nextbus list of agencies.");
                    bodyAgencyListCache.getAgencyList().add(acTransitRemoteAPILazy.get().getBodyAgencyList().getAgencyList().get(0));
                }
            } catch (Exception e) {
                CrashReporter.log(e);
                CrashReporter.log("Failed to get agency list.");
                return offlineList();
            }
        }
        return bodyAgencyListCache;
    }

    /**
     * Multi-stop predictions. The request is deduplicated and trimmed in place, so the caller's
     * object changes. A new request can be answered from the cache with no network call, and then
     * the same error, null and empty-result handling as the single-stop path follows, but gated on
     * the cache covering the request.
     */
    @Override
    public BodyPredictions getBodyPredictions(String agencyTag, MultiPredictionRequest multiPredictionRequest, boolean newRequest) throws NextbusAPIException, NextbusInvalidRouteException {
        BodyPredictions bodyPredictions = null;
        Logg.i(TAG, newRequest ? "Fetching new multi predictions" : "Refreshing existing multi predictions.");
        if (multiPredictionRequest != null) {
            multiPredictionRequest.deduplicateAndTrim();
        }

        // The debounce needs a new request, a cache that is not stale, cached entries for every
        // stop in the request, and more than 6 cached predictions in total: with 7 such entries
        // the cache is returned, with exactly 6 a fetch is made.
        if (newRequest && !predictionsCacheMap.isStale() && predictionsCacheMap.containsPredictionsFor(multiPredictionRequest, agencyTag) && predictionsCacheMap.getCurrentNumberOfPredictions() > 6 /* magic number */) {
            Logg.d(TAG, "Got multirequest predictions from cache due to debounce");
            return createBodyPredictionsFromCache();
        }


        try {
            bodyPredictions = _getBodyPredictions(agencyTag, multiPredictionRequest);
        } catch (NextbusAPIException nape) {
            boolean canRetryRequest = canRetryRequest();
            LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti:NetworkError,canRetry:" + canRetryRequest);
            if (canRetryRequest) {
                try {
                    bodyPredictions = _getBodyPredictions(agencyTag, multiPredictionRequest);
                    LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti2ndAttempt:Recovered");
                } catch (NextbusAPIException xnape) {
                    LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti2ndAttempt:NetworkErrorAgain");
                }
            }

            if (PredictionUtil.hasNoPredictions(bodyPredictions)) {
                // Unlike the single-stop path, a fresh cache is not enough after a network error:
                // it must also hold some predictions for this request, or the original exception
                // is rethrown.
                if (predictionsCacheMap.isStale(true) || !predictionsCacheMap.containsSomePredictionsFor(multiPredictionRequest, agencyTag)) {
                    throw nape;
                } else {
                    Logg.d(TAG, "Got multirequest predictions from cache due to NextbusAPIException");
                    GoogleAnalyticsHelper.trackEvent("use_cache_multi_pred_ntwk_err");
                    return createBodyPredictionsFromCache();
                }
            }
        }

        // For a null result (offline or empty request) the cache is used only when isStale() is
        // false and it holds some of the requested stops; otherwise null passes through to the
        // caller.
        if (bodyPredictions == null && !predictionsCacheMap.isStale() && predictionsCacheMap.containsSomePredictionsFor(multiPredictionRequest, agencyTag)) {
            Logg.d(TAG, "Got multirequest predictions from cache due to null bodyPredictions");
            LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti:Offline");
            GoogleAnalyticsHelper.trackEvent("use_cache_multi_pred_null_res");
            return createBodyPredictionsFromCache();
        }

        boolean hasEmptyNonNullPredictions = hasEmptyNonNullPredictions(bodyPredictions);
        // An empty result is replaced by the whole cache only when the cache is fresh and covers
        // every requested stop; partial coverage goes to the retry branch instead.
        if (hasEmptyNonNullPredictions && !predictionsCacheMap.isStale(true) && predictionsCacheMap.containsPredictionsFor(multiPredictionRequest, agencyTag)) {
            LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti:hasEmptyNonNullPredictions and not stale");
            Logg.w(TAG, "Detected non null empty predictions, using cache.");
            GoogleAnalyticsHelper.trackEvent("nonnull_empty_predictions_cached");
            bodyPredictions = createBodyPredictionsFromCache();
            Logg.w(TAG, "Using cached predictions");
        } else if (hasEmptyNonNullPredictions) {
            LogUtil.logMessage(context, "getBodyPredictionsMulti", "getBodyPredictionsMulti:retry");
            long maxRetriesPredictions = getMaxRetriesPredictions(bodyPredictions);
            // Same linear 500 ms backoff as the single-stop loop, but with no
            // attemptedPredictionRequests check, so every multi-stop call with an empty result
            // runs the full loop again.
            for (long i = 1; i <= maxRetriesPredictions; i++) {
                Logg.w(TAG, "Detected non null empty predictions, retrying: " + i);
                try {
                    Thread.sleep(i * 500L);
                } catch (InterruptedException e) {
                    CrashReporter.report(e);
                }

                BodyPredictions finalBodyPredictions = _getBodyPredictions(agencyTag, multiPredictionRequest);
                if (!hasEmptyNonNullPredictions(finalBodyPredictions)) {
                    GoogleAnalyticsHelper.trackEvent("nonnull_empty_predictions_nocache");
                    return finalBodyPredictions;
                }
            }
            // Only reached once every retry came back empty; the first empty body is then patched
            // stop by stop from the cache.
            fixPredictionsUsingCache(agencyTag, bodyPredictions);
        }

        if (bodyPredictions == null) {
            Logg.w(TAG, "Unable to get any cache or live predictions, bodyPredictions == null");
        }

        return bodyPredictions;
    }

    /**
     * Passing null as the stop tag means this always takes the stop-id lookup.
     */
    @Override
    public BodyPredictions getBodyPredictionsByStopId(String agencyTag, String routeTag, String stopId)
            throws NextbusAPIException, NextbusInvalidRouteException {
        return getPredictionsForStop(agencyTag, routeTag, null, stopId);
    }

    /**
     * Passing null as the stop id means this takes the stop-tag lookup whenever routeTag is
     * non-null.
     */
    @Override
    public BodyPredictions getBodyPredictionsByStopTag(String agencyTag, String routeTag, String stopTag)
            throws NextbusAPIException, NextbusInvalidRouteException {
        return getPredictionsForStop(agencyTag, routeTag, stopTag, null);
    }

    /**
     * Returns null when offline or when stop metadata is unavailable; only "mbta" and "actransit"
     * are delegated, so TTC route configs always come from the default feed. A parsed config is
     * stamped with the requested agency tag, and IO and parse errors are logged and wrapped in
     * NextbusAPIException.
     */
    @Override
    public BodyRouteConfig getBodyRouteConfig(String agencyTag, String routeTag, RouteConfigDetailLevel routeConfigDetailLevel, boolean newRequest) throws NextbusAPIException {
        if(isOffline()) {
            return null;
        }
        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyRouteConfig(agencyTag, routeTag, routeConfigDetailLevel, newRequest);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyRouteConfig(agencyTag, routeTag, routeConfigDetailLevel, newRequest);
        }
        if(!remoteAppConfig.isNextbusStopMetadataAvailable()) {
            return null;
        }
        try {
            InputStream is = onlineNextbusInputHelper.getRouteConfig(agencyTag, routeTag, newRequest);
            BodyRouteConfig bodyRouteConfig = nextbusParser.getBodyRouteConfig(is, routeConfigDetailLevel);
            if(bodyRouteConfig != null) {
                bodyRouteConfig.setAgencyTag(agencyTag);
            }
            return bodyRouteConfig;
        } catch (IOException e) {
            CrashReporter.log(String.format("Failed to get route config agencyTag %s routeTag %s.", agencyTag, routeTag));
            CrashReporter.log(e);
            throw new NextbusAPIException(e);
        } catch (NextbusParserException e) {
            CrashReporter.log(String.format("Failed to get route config agencyTag %s routeTag %s.", agencyTag, routeTag));
            CrashReporter.log(e);
            throw new NextbusAPIException(e);
        }

    }

    /**
     * Same offline, delegation and metadata rules as getBodyRouteConfig. On failure the network
     * status is logged before and after reading the network capabilities, whose text is logged and
     * passed to DebuggerTools.showGenericNotification before the wrapped exception is thrown.
     */
    @Override
    public BodyRouteList getBodyRouteList(String agencyTag) throws NextbusAPIException {
        if(isOffline()) {
            return null;
        }
        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyRouteList(agencyTag);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyRouteList(agencyTag);
        }
        if(!remoteAppConfig.isNextbusStopMetadataAvailable()) {
            return null;
        }
        BodyRouteList bodyRouteList = null;
        try {
            InputStream is = onlineNextbusInputHelper.getRouteList(agencyTag);
            bodyRouteList = nextbusParser.getBodyRouteList(is);
            if(bodyRouteList != null) {
                bodyRouteList.setAgencyTag(agencyTag);
            }
        } catch (IOException | NextbusParserException e) {
            CrashReporter.log(e);
            CrashReporter.log(String.format("getBodyRouteList: getNetworkStatus: %s, isOnlineNow: %s, isOrWasOnline: %s", SystemInfo.getNetworkStatus(context), SystemInfo.isOnlineNow(context), SystemInfo.isOrWasOnline()));
            NetworkCapabilities networkCapabilities = SystemInfo.getNetworkCapabilities(context);
            if (networkCapabilities != null) {
                String networkCapabilitiesString = networkCapabilities.toString();
                CrashReporter.log("NetworkCapabilities: " + networkCapabilitiesString);
                DebuggerTools.showGenericNotification("DataSyncService is running.", networkCapabilitiesString, context);
            }
            CrashReporter.log(String.format("getBodyRouteList: getNetworkStatus: %s, isOnlineNow: %s, isOrWasOnline: %s", SystemInfo.getNetworkStatus(context), SystemInfo.isOnlineNow(context), SystemInfo.isOrWasOnline()));
            CrashReporter.log(String.format("Failed to get route list agencyTag %s", agencyTag));
            throw new NextbusAPIException(e);
        }

        return bodyRouteList;
    }

    /**
     * The offline check runs before the input check, and any blank agency, route or epoch time
     * returns null without a request. Only non-TTC default-feed agencies reach the cache and retry
     * logic below.
     */
    @Override
    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String routeTag, String epochTime) throws NextbusAPIException {
        if(isOffline()) {
            return null;
        }

        if (StringUtils.isBlank(agencyTag) || StringUtils.isBlank(routeTag) || StringUtils.isBlank(epochTime)) {
            Logg.e(TAG,"bad input for vehicle locations");
            return null;
        }

        if(isMBTA(agencyTag)) {
            return mbtaRemoteAPILazy.get().getBodyVehicleLocations(agencyTag, routeTag, epochTime);
        } else if(isACTransit(agencyTag)) {
            return acTransitRemoteAPILazy.get().getBodyVehicleLocations(agencyTag, routeTag, epochTime);
        }
        if(!remoteAppConfig.isNextbusStopMetadataAvailable()) {
            return null;
        }
        BodyVehicleLocations bodyVehicleLocations = null;
        try {
            InputStream is = onlineNextbusInputHelper.getBodyVehicleLocationsInputStream(agencyTag, routeTag, epochTime);
            bodyVehicleLocations = nextbusParser.parseBodyVehicleLocations(is);

            boolean hasNonNullEmptyVehicles = hasNonNullEmptyVehicles(bodyVehicleLocations);
            String vehiclesKey = agencyTag + routeTag;
            // An empty live list is handled by cached state: a non-empty cached list replaces it;
            // no cached list (null) with an unseen key starts the retries; a cached list that is
            // present but empty leaves the empty result as it is.
            if (hasNonNullEmptyVehicles) {
                List<Vehicle> vehicleList = predictionsCacheMap.getVehicleList(vehiclesKey);

                if (vehicleList != null && !vehicleList.isEmpty()) {
                    bodyVehicleLocations.setVehicles(vehicleList);
                    Logg.w(TAG, "Detected non null empty vehicles, using cache to resolve");
                    GoogleAnalyticsHelper.trackEvent("nonnull_empty_vehicles_cached");
                } else if (vehicleList == null && !attemptedPredictionRequests.contains(vehiclesKey)) {
                    for (long i = 1; i <= maxRetriesVehicles; i++) {
                        Logg.w(TAG, "Detected non null empty vehicles, retrying: " + i);
                        try {
                            // Same linear backoff as the prediction loops, capped by the count
                            // read at construction; each retry refetches and reparses directly
                            // rather than going through a wrapper.
                            Thread.sleep(i * 500L);
                        } catch (InterruptedException e) {
                            CrashReporter.report(e);
                        }

                        InputStream isFromNonNullEmptyVehicles = onlineNextbusInputHelper.getBodyVehicleLocationsInputStream(agencyTag, routeTag, epochTime);
                        BodyVehicleLocations bodyVehicleLocationsFromNonNullEmptyVehicles = nextbusParser.parseBodyVehicleLocations(isFromNonNullEmptyVehicles);
                        if (!hasNonNullEmptyVehicles(bodyVehicleLocationsFromNonNullEmptyVehicles)) {
                            // A retry that returns vehicles refreshes the cache and returns early,
                            // so logResult is skipped and the key stays unrecorded.
                            predictionsCacheMap.updateVehicleList(vehiclesKey, bodyVehicleLocationsFromNonNullEmptyVehicles);
                            GoogleAnalyticsHelper.trackEvent("nonnull_empty_vehicles_nocache");
                            return bodyVehicleLocationsFromNonNullEmptyVehicles;
                        }
                    }

                    // Recorded only after every retry came back empty, so later empty results for
                    // this agency and route return immediately without retrying.
                    attemptedPredictionRequests.add(vehiclesKey);
                }
            } else if (bodyVehicleLocations != null && bodyVehicleLocations.getVehicles() != null && !bodyVehicleLocations.getVehicles().isEmpty()) {
                // A non-empty live list always replaces the cached one, keeping the cache ready to
                // stand in for a later empty response.
                predictionsCacheMap.updateVehicleList(vehiclesKey, bodyVehicleLocations);
            }
            logResult(bodyVehicleLocations);
        } catch (IOException e) {
            logIOExceptionError(e, String.format("Failed to get vehicles agencytag %s routeTag %s.", agencyTag, routeTag));
            throw new NextbusAPIException(e);
        } catch (NextbusParserException e) {
            CrashReporter.log(e);
            CrashReporter.log(String.format("Failed to get vehicles agencytag %s routeTag %s.", agencyTag, routeTag));
            throw new NextbusAPIException(e);
        }

        return bodyVehicleLocations;
    }
}
