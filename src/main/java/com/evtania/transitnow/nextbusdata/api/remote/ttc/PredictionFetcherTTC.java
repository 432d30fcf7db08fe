/*
 * Fetches TTC arrival predictions as JSON over HTTP and turns them into BodyPredictions, grouped
 * first by route and stop and then by direction. getBodyPredictions handles multi-stop requests:
 * it deduplicates stop IDs and fetches them in comma-separated batches. It then merges the batches
 * into the first one, adds empty placeholders for requested route and stop pairs the service did
 * not return, and fills in stop tags. routeStopIdToTagMap is shared state: request data and
 * local-database hits write into it, and single-stop lookups read from it. With the external API,
 * stop IDs lose leading zeros in URLs and are padded back to four characters when matched against
 * requests.
 */
package com.evtania.transitnow.nextbusdata.api.remote.ttc;

import com.goebl.david.Response;
import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.MultiPredictionRequest;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictionFetcherTTC {

    private static final boolean EXTERNAL_REQUIRES_PADDED_STOP_ID = true;

    /**
     * Batch size for multi-stop requests, read once from config. If it is zero or less, the
     * equality check in fetchBodyPredictionsInBatches never fires, so all stop IDs go into one
     * final request.
     */
    private final int maxStopsForMultiPredictionRequest;
    private final AlertsManager alertsManager;
    private final TTCV2ApiConfig ttcv2ApiConfig;
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final Webb webb;
    /**
     * Cached at construction and used for stop ID stripping and padding, while _getBodyPredictions
     * reads the config flag again on each call.
     */
    private final boolean usingExternalApi;

    /**
     * Cache of route tag to (stop ID to stop tag). mergeStopTags and getStopTagFromLocalDb add
     * entries, getStopTagFromMap and mergeStopTags read them, and no shown code removes any.
     */
    private Map<String, Map<String, String>> routeStopIdToTagMap = new HashMap<>();

    public PredictionFetcherTTC(final AlertsManager alertsManager,
                                final TTCV2ApiConfig ttcv2ApiConfig,
                                final NextbusLocalAPIFactory nextbusLocalAPIFactory) {
        this.alertsManager = alertsManager;
        this.ttcv2ApiConfig = ttcv2ApiConfig;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        // One Webb client is created per fetcher and reused for every request it makes.
        this.webb = Webb.create();
        this.maxStopsForMultiPredictionRequest = ttcv2ApiConfig.getMaxStopsIdsForMultiPredictionRequest();
        this.usingExternalApi = ttcv2ApiConfig.isExternalApi();
    }

    /**
     * Performs one HTTP request and parses it. The current time is taken after the response
     * arrives, so the seconds and minutes in each Prediction are relative to that moment. Only
     * WebbException and JSONException are logged, reported and wrapped in NextbusAPIException; any
     * other exception propagates unchanged.
     */
    private BodyPredictions _getBodyPredictions(final String agencyTitle, final String url, final String routeTag, final String stopId) throws NextbusAPIException {
        try {
            final Response<JSONObject> response = InputStreamHelper.getJsonObjectResponse(url, webb, "TTCV2RemoteAPIImpl", ttcv2ApiConfig.getAnnouncementUrl(),
                    ttcv2ApiConfig.isExternalApi() ? 0 : 1000);
            final long now = TTCV2ApiConfig.getCurrentTimeMillis();
            return parseBodyPredictions(agencyTitle, response.getBody(), routeTag, stopId, now);
        } catch (WebbException | JSONException e) {
            Logg.d("performance", "PredictionFetcherTTC._getBodyPredictions timeout likely" + e.getMessage());
            CrashReporter.log(e);
            CrashReporter.report(e);
            throw new NextbusAPIException(e);
        }
    }

    /**
     * The key orders its parts as route, direction, stop, even though stopId is the first
     * parameter. For example, route 504, direction East and stop 1234 give "504-East-1234". A null
     * part is formatted as "null".
     */
    private String createRouteDirectionStopKey(final String stopId, final String routeTag, final String direction) {
        return String.format("%s-%s-%s", routeTag, direction, stopId);
    }

    /**
     * Key used both for response grouping and for matching requests against results, for example
     * "504-1234". The caller must pad or strip the stop ID the same way on both sides, or the keys
     * will not match.
     */
    private String createRouteStopKey(final String stopId, final String routeTag) {
        return String.format("%s-%s", routeTag, stopId);
    }

    /**
     * Consumes the given set: each ID is removed as it is read, so the caller's set is empty
     * afterwards. Every ID is followed by a comma, so with a limit of 2 the stops A, B, C produce
     * "A,B," and then "C,". The trailing comma later drops out because String.split discards
     * trailing empty strings. An empty set produces an empty list.
     */
    private List<BodyPredictions> fetchBodyPredictionsInBatches(final Set<String> stopIds, final String agencyTitle) throws NextbusAPIException {
        final List<BodyPredictions> bodyPredictionsBatches = new ArrayList<>();
        StringBuilder stopIdBuilder = new StringBuilder();
        int index = 0;
        for (final Iterator<String> stopIdsIterator = stopIds.iterator(); stopIdsIterator.hasNext(); ) {
            String stopId = stopIdsIterator.next();
            stopIdBuilder = stopIdBuilder.append(stopId).append(",");
            stopIdsIterator.remove();
            index++;
            if (index == maxStopsForMultiPredictionRequest) {
                BodyPredictions bodyPredictions = fetchPredictionsForBatch(stopIdBuilder.toString(), agencyTitle);
                bodyPredictionsBatches.add(bodyPredictions);
                stopIdBuilder = new StringBuilder();
                index = 0;
            }
        }
        if (index > 0) {
            BodyPredictions bodyPredictions = fetchPredictionsForBatch(stopIdBuilder.toString(), agencyTitle);
            bodyPredictionsBatches.add(bodyPredictions);
        }
        return bodyPredictionsBatches;
    }

    private BodyPredictions fetchPredictionsForBatch(final String stopIds, final String agencyTitle) throws NextbusAPIException {
        final String url = generatePredictionsUrl(stopIds, agencyTitle, null);
        // No route tag is passed, so empty placeholders built for an empty response carry a null
        // route tag and are dropped here, since the caller adds per-route placeholders. The whole
        // comma-separated batch is passed as stopId.
        final BodyPredictions bodyPredictions = _getBodyPredictions(agencyTitle, url, null, stopIds);
        if (bodyPredictions.getPredictions() != null) {
            for (final Iterator<Predictions> it = bodyPredictions.getPredictions().iterator(); it.hasNext(); ) {
                if (it.next().getRouteTag() == null) {
                    it.remove();
                }
            }
        }
        return bodyPredictions;
    }

    /**
     * Returns "" rather than null when the local database has no stop for this route, and in that
     * case nothing is cached, so a later call queries the database again. Only a found stop is
     * written into routeStopIdToTagMap.
     */
    private String getStopTagFromLocalDb(String routeTag, String stopId) {
        String stopTag = "";
        try {
            // first search database using routeTag and stopId
            Stop stopObject = nextbusLocalAPIFactory.provideNextbusLocalAPI().getStop(stopId, "ttc", routeTag);
            if (stopObject != null) {
                stopTag = stopObject.getTag();
                Logg.i("TTCV2RemoteAPIImpl", "stopTag found from local db data: " + stopTag + routeTag);
                Map<String, String> stopIdToTagMap = routeStopIdToTagMap.get(routeTag);
                if (stopIdToTagMap == null) {
                    stopIdToTagMap = new HashMap<>();
                    routeStopIdToTagMap.put(routeTag, stopIdToTagMap);
                }
                stopIdToTagMap.put(stopId, stopTag);
            }

        } catch (Exception e) {
            CrashReporter.report(e);
            Logg.e("TTCV2RemoteAPIImpl", "Error in finding stopTag from local db data: " + e.getMessage());
        } finally {
            // Runs whether or not the lookup threw, so the local API is cleaned up after every
            // attempt.
            nextbusLocalAPIFactory.provideNextbusLocalAPI().cleanUp();
        }
        return stopTag;
    }

    /**
     * Returns null when either level of the cache has no entry. A cached blank tag, such as one
     * copied from a request without a stop tag, is still returned, and callers that only check for
     * null treat it as found.
     */
    private String getStopTagFromMap(String routeTag, String stopId) {
        if (routeStopIdToTagMap == null) {
            return null;
        }
        final Map<String, String> map = routeStopIdToTagMap.get(routeTag);
        if (map == null) {
            return null;
        }
        final String stopTagFromMapData = map.get(stopId);
        if(StringUtils.isNotBlank(stopTagFromMapData)) {
            Logg.i("TTCV2RemoteAPIImpl", "stopTag found from map data: " + stopTagFromMapData);
        }
        return stopTagFromMapData;
    }

    /**
     * Blank stop IDs are skipped with a warning, and the set removes duplicates. Because it is a
     * HashSet, the order in which IDs are batched is unspecified.
     */
    private Set<String> getUniqueStopIds (final MultiPredictionRequest multiPredictionRequest) {
        final Set<String> stopIds  =  new HashSet<>();
        for (final MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            final String stopId = predictionRequest.getStopId();
            if (StringUtils.isBlank(stopId)) {
                Logg.w("TTCV2RemoteAPIImpl", "Encountered null or blank stopId in prediction request route tag: " + predictionRequest.getRouteTag() +
                        ", stop tag: " + predictionRequest.getStopTag());
            } else {
                stopIds.add(stopId);
            }
        }
        return stopIds;
    }

    /**
     * Copies each request's stop ID to stop tag pair into the shared cache, replacing any earlier
     * tag for the same route and stop, even with a null one. It then looks up every returned
     * Predictions by its route and stop ID. A prediction with no match keeps the tag it already
     * had, which is "" for parsed entries.
     */
    private void mergeStopTags(BodyPredictions bodyPredictions, List<MultiPredictionRequest.PredictionRequest> requests) {
        if (bodyPredictions == null || bodyPredictions.getPredictions() == null || requests == null) {
            return;
        }

        Map<String, String> stopTagMap;
        String stopTag;

        // Populate map with data from MultiPredictionRequests
        for (MultiPredictionRequest.PredictionRequest request : requests) {
            stopTagMap = routeStopIdToTagMap.get(request.getRouteTag());
            if(stopTagMap == null) {
                stopTagMap = new HashMap<>();
                routeStopIdToTagMap.put(request.getRouteTag(), stopTagMap);
            }
            stopTagMap.put(request.getStopId(), request.getStopTag());
        }

        // Add the stopTag to each prediction if available
        for (Predictions predictions : bodyPredictions.getPredictions()) {
            String currentRouteTag = predictions.getRouteTag();
            String currentStopId = predictions.getStopId();
            // Response IDs from the external API are padded so they line up with request keys; for
            // example, a returned "456" is looked up as "0456".
            if(this.usingExternalApi) {
                currentStopId = padStopId(currentStopId);
            }
            String key = currentRouteTag;
            Map<String, String> innerMap = routeStopIdToTagMap.get(key);
            if (innerMap != null) {
                String keyInner = currentStopId;
                stopTag = innerMap.get(keyInner);
                if (stopTag != null) {
                    predictions.setStopTag(stopTag);
                } else {
                    Logg.w("TTCV2RemoteAPIImpl", "No stop tag found for routeTag: " + currentRouteTag + ", stopId: " + currentStopId);
                }
            } else {
                Logg.w("TTCV2RemoteAPIImpl", "No stop ID to tag mapping found for routeTag: " + currentRouteTag);
            }
        }
    }

    /**
     * Left-pads to four characters by prefixing "0000" and keeping the last four: "7" becomes
     * "00007" and then "0007", and "" becomes "0000". Null and IDs of four or more characters are
     * returned unchanged.
     */
    public static String padStopId(String stopId) {
        if (stopId != null && stopId.length() < 4) {
            Logg.w("TTCV2RemoteAPIImpl", "Padding stop ID: " + stopId);
            StringBuilder paddedStopId = new StringBuilder("0000");
            paddedStopId.append(stopId);
            stopId = paddedStopId.substring(paddedStopId.length() - 4);
        }
        return stopId;
    }
    /**
     * Splits a comma-separated list, trims each entry and passes it through
     * TTCApi.removeLeadingZeros, logging a warning when that changes the entry. The results are
     * joined with commas and the final separator is cut, so a batch's trailing comma never reaches
     * the URL.
     */
    private String removeLeadingZeroes(String input) {
        String[] stops = input.split(",");
        StringBuilder builder = new StringBuilder();

        for (String stop : stops) {
            String trimmedStop = stop.trim();
            String stripedStop = TTCApi.removeLeadingZeros(trimmedStop);
            if (!trimmedStop.equals(stripedStop)) {
                Logg.w("TTCV2RemoteAPIImpl", "Stop ID with leading zero detected and removed: " + trimmedStop +" -> "+ stripedStop);
            }
            builder.append(stripedStop).append(",");
        }

        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Requires a non-empty list, which getBodyPredictions checks first. The first batch is removed
     * from the list and used as the accumulator, so both the list and that batch's predictions
     * list are modified.
     */
    private BodyPredictions squashBodyPredictions(final List<BodyPredictions> bodyPredictionsBatches) {
        BodyPredictions rolledUpBodyPredictions = bodyPredictionsBatches.remove(0);
        for (final BodyPredictions bodyPrediction : bodyPredictionsBatches) {
            rolledUpBodyPredictions.getPredictions().addAll(bodyPrediction.getPredictions());
        }
        return rolledUpBodyPredictions;
    }

    /**
     * An empty direction title together with no directions marks a route and stop that has no
     * arrivals. A null stop tag becomes "".
     */
    public Predictions createEmptyPredictions(String routeTag, String stopId, String stopTag) {
        final Predictions predictions = new Predictions();
        predictions.setDirTitleBecauseNoPredictions("");
        predictions.setRouteTag(routeTag);
        predictions.setStopTag(stopTag!=null?stopTag:"");
        predictions.setStopId(stopId);
        return predictions;
    }

    /**
     * Returns null when "prdtm" is missing or not a number, and parseBodyPredictions then skips
     * the entry. For example, a prdtm 185000 ms after now gives 185 seconds, and a computed minute
     * value of 3, because toMinutes truncates; a past time gives negative values.
     */
    public Prediction createPrediction(JSONObject obj, long now) throws JSONException {

        String epoch = getNullableString(obj, "prdtm");

        final long epochTime;
        try {
            epochTime = Long.parseLong(epoch);
        } catch (NumberFormatException e) {
            Logg.w("TTCV2RemoteAPIImpl", "Invalid or null epoch time: " + epoch);
            return null;
        }

        final long differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(epochTime - now);

        Prediction p = new Prediction();
        p.setBlock(getNullableString(obj, "tablockid"));
        p.setBranch(getNullableString(obj, "branch"));
        p.setDirection(null);
        p.setDirTag(getNullableString(obj, "des"));
        p.setIsDeparture(null);
        String minutes = getNullableString(obj, "prdctdn");
        // "due" maps to 0 minutes and "dly" to minutes computed from the epoch time. A numeric
        // countdown is kept as sent. Anything else, including a missing value, is reported and
        // replaced by the computed minutes.
        if ("due".equalsIgnoreCase(minutes)) {
            p.setMinutes("0");
        } else if ("dly".equalsIgnoreCase(minutes)) {
            p.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - now)));
        } else {
            try {
                // if minutes is not an integer throw exception
                Integer.parseInt(minutes);
                p.setMinutes(minutes);
            } catch (Exception ex) {
                CrashReporter.log("Problem parsing value " + minutes);
                CrashReporter.report(ex);
                p.setMinutes(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(epochTime - now)));
            }

        }
        p.setEpochTime(String.valueOf(epochTime));
        p.setSeconds(String.valueOf(differenceInSeconds));
        p.setStatus(null);
        p.setTripTag(getNullableString(obj, "tatripid"));
        p.setVehicle(getNullableString(obj, "vid"));
        // Stored as the text "true" only when "_prediction_type" equals "st" in any case, and
        // "false" otherwise, including when the field is absent.
        p.setAffectedByLayover(String.valueOf("st".equalsIgnoreCase(getNullableString(obj, "_prediction_type"))));
        return p;
    }

    /**
     * The configured base URL plus endpoint is a format string whose placeholder receives the
     * URL-encoded stop ID list, so commas are sent as %2C. The agency is always appended, and the
     * route only when it is non-empty.
     */
    public String generatePredictionsUrl(final String stopId, final String agencyTitle, final String routeTag) {
        String stopIdUpdated = stopId;
        //Some stopIds in TTC has leading 0s which when calling the external API need to be removed
        if(this.usingExternalApi ) {
            stopIdUpdated = removeLeadingZeroes(stopIdUpdated);
        }
        try {
            String urlFormat = ttcv2ApiConfig.getBaseUrl() + ttcv2ApiConfig.getPredictionsEndpoint();
            String url = String.format(urlFormat, URLEncoder.encode(stopIdUpdated, "UTF-8"));
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("&a=");
            urlBuilder.append(URLEncoder.encode(agencyTitle, "UTF-8"));
            if (routeTag != null && !routeTag.isEmpty()) {
                urlBuilder.append("&rt=");
                urlBuilder.append(URLEncoder.encode(routeTag, "UTF-8"));
            }
            return urlBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            CrashReporter.report(e);
            //Fallback to non-URLEncoded endpoint
            return String.format(ttcv2ApiConfig.getBaseUrl() + ttcv2ApiConfig.getPredictionsEndpoint(), stopIdUpdated);
        }
    }

    /**
     * Returns null when no request has a non-blank stop ID, because then no batch is fetched. If
     * two requests share a route and stop, only the last one is kept in predictionRequestMap.
     */
    BodyPredictions getBodyPredictions(final String agencyTitle, final MultiPredictionRequest multiPredictionRequest) throws NextbusAPIException {
        final Set<String> stopIds = getUniqueStopIds(multiPredictionRequest);
        if (stopIds.size() > maxStopsForMultiPredictionRequest) {
            Logg.w("TTCV2RemoteAPIImpl", "Request contains more than the maximum allowed unique stop IDs. Collating requests to meet the limit.");
        }
        final List<BodyPredictions> bodyPredictionsBatches= fetchBodyPredictionsInBatches(stopIds, agencyTitle);
        final Map<String, MultiPredictionRequest.PredictionRequest> predictionRequestMap = new HashMap<>();
        for (final MultiPredictionRequest.PredictionRequest predictionRequest : multiPredictionRequest.getPredictionRequestList()) {
            predictionRequestMap.put(createRouteStopKey(predictionRequest.getStopId(), predictionRequest.getRouteTag()), predictionRequest);
        }
        if (bodyPredictionsBatches.isEmpty()) {
            return null;
        }
        BodyPredictions rolledUpBodyPredictions = squashBodyPredictions(bodyPredictionsBatches);
        final Set<String> routeStopKeys = new HashSet<>();
        // Keys are collected before placeholders are added, with response IDs padded under the
        // external API. For example, a returned 504 entry for "456" yields "504-0456" and matches
        // a request for route 504 at stop 0456.
        for (final Predictions predictions : rolledUpBodyPredictions.getPredictions()) {
            String stopId = predictions.getStopId();
            if(this.usingExternalApi) {
                stopId = padStopId(stopId);
            }
            routeStopKeys.add(createRouteStopKey(stopId, predictions.getRouteTag()));
        }
        for (final Map.Entry<String, MultiPredictionRequest.PredictionRequest> entry : predictionRequestMap.entrySet()) {
            final String routeStopKey = entry.getKey();
            // A requested route and stop that is missing from every batch gets an empty
            // placeholder that carries the request's stop tag. An example is a route 510 request
            // at a stop that only served 504.
            if (!routeStopKeys.contains(routeStopKey)) {
                final MultiPredictionRequest.PredictionRequest predictionRequest = entry.getValue();
                final Predictions emptyPredictions = createEmptyPredictions(predictionRequest.getRouteTag(), predictionRequest.getStopId(), predictionRequest.getStopTag());
                rolledUpBodyPredictions.getPredictions().add(emptyPredictions);
            }
        }
        // Add stop tags to the return object
        mergeStopTags(rolledUpBodyPredictions, multiPredictionRequest.getPredictionRequestList());
        return rolledUpBodyPredictions;
    }

    /**
     * Returns null when the attribute is missing, and also when its text is "null" in any case.
     */
    public String getNullableString(JSONObject obj, String attr) {
        String val = obj.optString(attr, null);
        if ("null".equalsIgnoreCase(val)) {
            val = null;
        }
        return val;
    }

    /**
     * Sends one request filtered by route. Each returned Predictions gets the tag found for the
     * requested route and stop, not for its own IDs. After the first database hit, later entries
     * are served from the cache. If the database has no stop, every entry queries it again and
     * gets "".
     */
    public BodyPredictions getPredictionsByStopId(String agencyTitle, String routeTag, String stopId) throws NextbusAPIException {
        final String url = generatePredictionsUrl(stopId, agencyTitle, routeTag);
        final BodyPredictions predictions = _getBodyPredictions(agencyTitle, url, routeTag, stopId);
        if (predictions.getPredictions() == null) {
            return null;
        }
        for (Predictions p : predictions.getPredictions()) {
            String stopTag = getStopTagFromMap(routeTag, stopId);
            if (stopTag == null) {
                Logg.i("TTCV2RemoteAPIImpl", "stopTag not found in map, trying local db");
                stopTag = getStopTagFromLocalDb(routeTag, stopId);
            }
            if (stopTag == null) {
                Logg.e("TTCV2RemoteAPIImpl", "stopTag not found in local db, setting empty string");
                stopTag = "";
            }
            p.setStopTag(stopTag);
        }
        return predictions;
    }

    /**
     * Resolves the stop ID from the local database by tag, fetches by that ID, then keeps only
     * entries for the requested route and stamps them with the given tag. Any exception, including
     * a failed fetch or a null routeTag, is reported and turned into a null result, and cleanUp
     * runs in every case.
     */
    @Deprecated
    public BodyPredictions getPredictionsByStopTag(String agencyTitle, String routeTag, String stopTag) throws NextbusAPIException {
        try {
            final Stop stopObject = nextbusLocalAPIFactory.provideNextbusLocalAPI().getStopByTag(stopTag, "ttc", routeTag);
            if (stopObject == null) {
                return null;
            }
            String stopId = stopObject.getStopId();
            Logg.i("TTCV2RemoteAPIImpl", "stopTag found from local db data: " + stopTag + routeTag);
            if (StringUtils.isNotBlank(stopId)) {
                final BodyPredictions bodyPredictions = getPredictionsByStopId(agencyTitle, routeTag, stopId);
                // Keep only the predictions for the requested route
                if (bodyPredictions != null && bodyPredictions.getPredictions() != null) {
                    final List<Predictions> uniquePredictions = new ArrayList<>();
                    for (final Predictions predictions : bodyPredictions.getPredictions()) {
                        if (routeTag.equals(predictions.getRouteTag())) {
                            predictions.setStopTag(stopTag);
                            uniquePredictions.add(predictions);
                        }
                    }
                    bodyPredictions.setPredictions(uniquePredictions);
                    if (uniquePredictions.size() > 1) {
                        Logg.w("TTCV2RemoteAPIImpl", "getPredictionsByStopTag: There is more than one prediction for stopTag: " + stopTag + " and routeTag: " + routeTag);
                    }
                }
                return bodyPredictions;
            }
            return null;
        } catch (Exception e) {
            CrashReporter.report(e);
            Logg.e("TTCV2RemoteAPIImpl", "Error in finding stopTag from local db data: " + e.getMessage());
            return null;
        } finally {
            nextbusLocalAPIFactory.provideNextbusLocalAPI().cleanUp();
        }
    }

    /**
     * Throws JSONException when "bustime-response" is missing or "prd" is present but not an
     * array. When there are no arrivals, one empty placeholder is produced for each
     * comma-separated stop ID, skipping trailing empty strings, or a single placeholder when
     * stopId is null or empty.
     */
    public BodyPredictions parseBodyPredictions(String agencyTitle, JSONObject object, String routeTag, String stopId, long now) throws JSONException {
        BodyPredictions bodyPredictions =  new BodyPredictions();
        final List<Predictions> predictionsList = new ArrayList<>();
        bodyPredictions.setPredictions(predictionsList);
        JSONObject bodyObj = object.getJSONObject("bustime-response");

        // Handle no predictions by returning predictions with no direction
        if (bodyObj.isNull("prd") || bodyObj.getJSONArray("prd").length() == 0) {

            if (stopId == null || stopId.isEmpty()) {
                Predictions predictions = createEmptyPredictions(routeTag, stopId, "");
                if(bodyPredictions.getPredictions() != null) {
                    bodyPredictions.getPredictions().add(predictions);
                }
            } else {
                // Several comma-separated stop IDs may have been requested
                String[] stopIds = stopId.split(",");
                for (String id : stopIds) {
                    Predictions predictions = createEmptyPredictions(routeTag, id.trim(), "");
                    if(bodyPredictions.getPredictions() != null) {
                        bodyPredictions.getPredictions().add(predictions);
                    }
                }
            }

            return bodyPredictions;
        }

        // Groups entries: 504/East/1234, 504/West/1234 and 505/East/1234 produce two Predictions,
        // "504-1234" with East and West directions and "505-1234" with East only. The list follows
        // the order in which each group first appears.
        JSONArray predictions = bodyObj.getJSONArray("prd");
        Map<String, Predictions> uniquePredictionsMap = new HashMap<>();
        Map<String, DirectionWithPredictions> uniqueDirectionWithStopMap = new HashMap<>();
        Predictions existingDirections;
        DirectionWithPredictions existingDirection;
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject predictionObj = predictions.getJSONObject(i);
            String returnedStopID = getNullableString(predictionObj, "stpid");
            String routeName = getNullableString(predictionObj, "rt");
            String directionName = getNullableString(predictionObj, "rtdir");
            String stopName = getNullableString(predictionObj, "stpnm");
            String routeDirectionStopKey = createRouteDirectionStopKey(returnedStopID, routeName, directionName);
            String routeStopKey = createRouteStopKey(returnedStopID, routeName);

            Prediction prediction = createPrediction(predictionObj, now);

            existingDirections = uniquePredictionsMap.get(routeStopKey);
            if (existingDirections == null) {
                List<DirectionWithPredictions> directions = new ArrayList<>();
                DirectionWithPredictions directionObj = new DirectionWithPredictions();
                directionObj.setTitle(directionName);
                directionObj.setPredictions(new ArrayList<>());
                directions.add(directionObj);
                existingDirections = new Predictions();
                existingDirections.setAgencyTitle(agencyTitle);
                existingDirections.setDirections(directions);
                existingDirections.setDirTitleBecauseNoPredictions(null);
                existingDirections.setMessages(null);
                existingDirections.setRouteTag(routeName);
                existingDirections.setStopTag("");
                existingDirections.setStopId(returnedStopID);
                existingDirections.setRouteTitle(routeName);
                existingDirections.setStopTitle(stopName);


                // The route's alert is attached only when its group is created, so each route and
                // stop gets at most one message.
                if (alertsManager != null) {
                    PredictionMessage message = alertsManager.getAlert(routeName);
                    if (message != null) {
                        List<PredictionMessage> messages = new ArrayList<>();
                        messages.add(message);
                        existingDirections.setMessages(messages);
                    }
                }

                uniquePredictionsMap.put(routeStopKey, existingDirections);
                predictionsList.add(existingDirections);

                // The first direction is registered here so that the lookup below finds it and
                // does not add a duplicate.
                uniqueDirectionWithStopMap.put(routeDirectionStopKey, directionObj);
            }

            existingDirection = uniqueDirectionWithStopMap.get(routeDirectionStopKey);
            if (existingDirection == null) {
                existingDirection = new DirectionWithPredictions();
                existingDirection.setPredictions(new ArrayList<>());
                existingDirection.setTitle(directionName);
                uniqueDirectionWithStopMap.put(routeDirectionStopKey, existingDirection);

                existingDirections.getDirections().add(existingDirection);
            }
            // An entry with an unusable time still creates its group and direction, so a direction
            // can end up with no predictions.
            if (prediction != null) {
                existingDirection.getPredictions().add(prediction);
            }
        }
        return bodyPredictions;
    }
}
