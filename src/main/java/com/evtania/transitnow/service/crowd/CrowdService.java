/*
 * Looks up passenger load levels for vehicle ids and writes them onto vehicle-location and
 * prediction models. The public entry points collect vehicle ids, call getPassengerLoads and match
 * the results back by id. getPassengerLoads checks a remote flag, reuses entries under 120 seconds
 * old from passengerLoadMap, and otherwise picks the RM or TN source from a remote config value.
 * RM sends a GET to a Base64-decoded prefix plus the comma-joined ids; TN POSTs the ids with
 * digits swapped for letters and maps the reply's ids and load codes back through the static
 * tables. Both paths store every returned load in passengerLoadMap, which the instance keeps
 * between calls.
 */
package com.evtania.transitnow.service.crowd;

import android.util.Base64;

import com.goebl.david.Webb;
import com.goebl.david.WebbException;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.uicommon.GlobalCache;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrowdService {
    private static final String TAG = "CrowdService";

    /**
     * Load codes from the TN reply mapped to integer levels 0 to 10; decodeLoad turns any code not
     * listed here into 0.
     */
    private static final Map<String, Integer> LOAD_TO_INT;
    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put("m%", 0);
        aMap.put("l!", 1);
        aMap.put("$", 2);
        aMap.put("v%", 3);
        aMap.put("g&", 4);
        aMap.put("h3", 5);
        aMap.put("yt", 6);
        aMap.put("tx", 7);
        aMap.put("xr", 8);
        aMap.put("eee", 9);
        aMap.put("qxx", 10);
        LOAD_TO_INT = Collections.unmodifiableMap(aMap);
    }

    /**
     * Letter-to-digit table for decodeVid; it is the exact inverse of VID_ENCODING_MAP_REVERSED,
     * so an encoded id decodes back to the original.
     */
    private static final Map<Character, Integer> VID_ENCODING_MAP;
    static {
        Map<Character, Integer> aMap = new HashMap<>();
        aMap.put('m', 0);
        aMap.put('l', 1);
        aMap.put('i', 2);
        aMap.put('v', 3);
        aMap.put('g', 4);
        aMap.put('h', 5);
        aMap.put('y', 6);
        aMap.put('t', 7);
        aMap.put('x', 8);
        aMap.put('e', 9);
        VID_ENCODING_MAP = Collections.unmodifiableMap(aMap);
    }
    /**
     * Digit-to-letter table for encodeVids; characters other than 0 to 9 are absent and pass
     * through unchanged.
     */
    private static final Map<Character, Character> VID_ENCODING_MAP_REVERSED;
    static {
        Map<Character, Character> aMap = new HashMap<>();
        aMap.put('0', 'm');
        aMap.put('1', 'l');
        aMap.put('2', 'i');
        aMap.put('3', 'v');
        aMap.put('4', 'g');
        aMap.put('5', 'h');
        aMap.put('6', 'y');
        aMap.put('7', 't');
        aMap.put('8', 'x');
        aMap.put('9', 'e');
        VID_ENCODING_MAP_REVERSED = Collections.unmodifiableMap(aMap);
    }

    final String URL_TN_CROWD = "https://crowd-functions.example/bcpl";
    final String URL_RM = "aHR0cHM6Ly9hcGkucm9ja2V0bWFuYXBwLmNvbS9Sb2NrZXRNYW5TZXJ2aWNlLnN2Yy92ZWhpY2xlUGFzc2VuZ2VyTG9hZD9hZ2VuY3k9dHRjJnZlaGljbGVpZHM9";
    /**
     * Last load seen from either source, keyed by vehicle id; entries are overwritten on each
     * fetch and are never removed.
     */
    private final Map<String, CrowdStatus.PassengerLoad> passengerLoadMap = new HashMap<>();

    /**
     * Decoded from URL_RM on first use and reused afterwards.
     */
    private String rmURL;
    private final RemoteAppConfig remoteAppConfig;

    private final AppConfig appConfig;

    public CrowdService(RemoteAppConfig remoteAppConfig, AppConfig appConfig) {
        this.remoteAppConfig = remoteAppConfig;
        this.appConfig = appConfig;
    }

    /**
     * Returns null when crowd data is off, the id list is null or empty, the source value is
     * unrecognised, or anything throws; failures go to CrashReporter instead of reaching the
     * caller.
     */
    @Nullable
    List<CrowdStatus.PassengerLoad> getPassengerLoads(List<String> vehicleIds) {
        try {
            return _getPassengerLoads(vehicleIds);
        } catch (WebbException ex) {
            CrashReporter.report(ex);
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }

        return null;
    }

    @Nullable
    List<CrowdStatus.PassengerLoad> _getPassengerLoads(List<String> vehicleIds) throws JSONException {
        if (!remoteAppConfig.isTTCCrowdDataEnabled()) {
            return null;
        }

        if (vehicleIds == null || vehicleIds.isEmpty()) {
            return null;
        }

        // Built before the cache check and the source choice, so rmURL is set before either fetch
        // path can run.
        if (rmURL == null) {
            rmURL = new String(Base64.decode(URL_RM, Base64.DEFAULT));
        }

        // All or nothing: one missing or stale id discards the cached entries and fetches the
        // whole list again.
        List<CrowdStatus.PassengerLoad> result = cachedValues(vehicleIds);
        if (result != null && !result.isEmpty()) {
            Logg.d(TAG, "Using cached values");
            return result;
        }

        // Compared ignoring case: "b" always uses RM, "tn" always uses TN, "tn-loyal-b" uses RM
        // only for loyal users; any other value, or null, returns null with no request.
        if ("b".equalsIgnoreCase(remoteAppConfig.getTTCCrowdSource())) {
            return getPassengerLoadsRM(vehicleIds);
        } else if ("tn".equalsIgnoreCase(remoteAppConfig.getTTCCrowdSource())) {
            return getPassengerLoadsTN(vehicleIds);
        } else if ("tn-loyal-b".equalsIgnoreCase(remoteAppConfig.getTTCCrowdSource())) {
            if (isLoyalUser()) {
                return getPassengerLoadsRM(vehicleIds);
            }

            return getPassengerLoadsTN(vehicleIds);
        }

        return null;
    }

    /**
     * Times are in seconds. Example: an entry updated at 1,000 s checked at 1,121 s has a
     * difference of 121, above 120, so the method returns null and a fetch follows.
     */
    private List<CrowdStatus.PassengerLoad> cachedValues(List<String> vehicleIds) {
        List<CrowdStatus.PassengerLoad> result = null;
        for (String s : vehicleIds) {
            CrowdStatus.PassengerLoad pl = passengerLoadMap.get(s);
            if (pl == null) {
                return null;
            }

            long now = System.currentTimeMillis()/1000;
            long lastUpdated = pl.getLastUpdated();
            long diff = now - lastUpdated;

            if (diff > 120) {
                return null;
            }

            if (result == null) {
                result = new ArrayList<>(vehicleIds.size());
            }

            result.add(pl);
        }
        return result;
    }

    private boolean isLoyalUser() {
        // Premium users qualify outright; otherwise NUM_FAVS must exceed 3, NUM_APP_LAUNCHES must
        // exceed 10, and ENOUGH_TIME_PASSED_TO_SHOW_ADS must be set.
        return appConfig.isPremium()
                || (GlobalCache.NUM_FAVS > 3 && GlobalCache.NUM_APP_LAUNCHES > 10 && GlobalCache.ENOUGH_TIME_PASSED_TO_SHOW_ADS);
    }

    private List<CrowdStatus.PassengerLoad> getPassengerLoadsRM(List<String> vehicleIds) throws JSONException {
        Logg.d(TAG, "Using RM method");
        Webb webb = Webb.create();
        JSONObject obj = InputStreamHelper.getJsonObject(createRMURL(vehicleIds), webb, TAG);
        CrowdStatus cs = new CrowdStatus(new ArrayList<>());

        // A reply without a "PassengerLoad" array throws JSONException, which getPassengerLoads
        // reports and turns into null.
        JSONArray array = obj.getJSONArray("PassengerLoad");

        for (int x = 0; x < array.length(); x++) {
            JSONObject pl = array.getJSONObject(x);


            // RM entries keep the server's LastUpdated, so cachedValues measures age from that
            // value against the current time in seconds, not from when the reply arrived.
            CrowdStatus.PassengerLoad load = new CrowdStatus.PassengerLoad(pl.getLong("LastUpdated"), pl.getString("Vid"), pl.getInt("Load"));
            cs.add(load);

            passengerLoadMap.put(load.getVehicleId(), load);
        }

        return cs.getPassengerLoads();
    }

    private String createRMURL(List<String> vehicleIds) {
        // Example: ids ["4012","4013"] produce the decoded prefix followed by "4012,4013".
        return rmURL + StringUtils.join(vehicleIds, ",");
    }

    /**
     * Maps each letter found in VID_ENCODING_MAP back to its digit and keeps other characters, so
     * "gmli" becomes "4012".
     */
    private String decodeVid(String str) {
        StringBuilder result = new StringBuilder();

        for (int x = 0; x < str.length(); x++) {
            char c = str.charAt(x);

            Integer mapped = VID_ENCODING_MAP.get(c);
            if (mapped != null) {
                result.append(mapped.toString());
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    private List<CrowdStatus.PassengerLoad> getPassengerLoadsTN(List<String> vehicleIds) throws JSONException {
        Webb webb = Webb.create();

        String vIds = StringUtils.join(vehicleIds, ",");

        JSONObject request = new JSONObject();
        // The whole joined string is encoded, so "4012,4013" becomes "gmli,gmlv"; the commas pass
        // through.
        String encoded = encodeVids(vIds);
        request.put("data", encoded);

        Logg.d(TAG, "Using TN method, data: " + encoded + ":" + vIds);

        // Sent as the JSON object {"data": encoded}; a reply without a "result" array throws and
        // becomes null in getPassengerLoads.
        JSONObject obj = InputStreamHelper.getJsonObjectPOST(URL_TN_CROWD, webb, request, TAG);

        JSONArray array = obj.getJSONArray("result");
        CrowdStatus cs = new CrowdStatus(new ArrayList<>());

        // A malformed entry stops the loop, but loads parsed before it are still returned and stay
        // cached.
        try {
            for (int x = 0; x < array.length(); x++) {
                JSONObject jsonObj = array.getJSONObject(x);
                String vid = decodeVid(jsonObj.getString("a"));
                int load = decodeLoad(jsonObj.getString("b"));

                // TN entries carry no timestamp, so the receipt time in seconds is stored, and
                // each cached TN load stays reusable for 120 seconds after it arrives.
                CrowdStatus.PassengerLoad passengerLoad = new CrowdStatus.PassengerLoad(System.currentTimeMillis() / 1000, vid, load);
                cs.add(passengerLoad);
                passengerLoadMap.put(passengerLoad.getVehicleId(), passengerLoad);
            }
        } catch (JSONException ex) {
            CrashReporter.report(ex);
        }

        return cs.getPassengerLoads();
    }

    private String encodeVids(String vids) {
        StringBuilder result = new StringBuilder();

        for (int x = 0; x < vids.length(); x++) {
            char c = vids.charAt(x);

            Character mapped = VID_ENCODING_MAP_REVERSED.get(c);
            if (mapped != null) {
                result.append(mapped.toString());
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * A code missing from LOAD_TO_INT yields 0, the same as the lowest listed level.
     */
    private int decodeLoad(String load) {
        Integer i = LOAD_TO_INT.get(load);
        return i == null ? 0 : i;
    }

    /**
     * Sets each vehicle's load by id; vehicles with a blank id or no returned load are set to
     * null. Unlike updatePredictions, this does not check AppConfig.isAgencyTTC.
     */
    public void updateVehiclesWithCrowdLevels(BodyVehicleLocations cachedBody) {
        if (cachedBody == null || cachedBody.getVehicles() == null || cachedBody.getVehicles().isEmpty()) {
            return;
        }

        List<Vehicle> vehicles = cachedBody.getVehicles();
        List<String> vehicleIds = getVehicleIds(vehicles);

        // Null means nothing was fetched, so the vehicles keep the loads they already have.
        Map<String, CrowdStatus.PassengerLoad> passengerLoadMap = getPassengerLoadMap(vehicleIds);
        if (passengerLoadMap == null) {
            return;
        }

        for (Vehicle v : vehicles) {
            v.setPassengerLoad(passengerLoadMap.get(v.getId()));
        }
    }

    /**
     * Blank ids are left out of the request; if every id is blank the list is empty and
     * getPassengerLoads returns null.
     */
    private List<String> getVehicleIds(List<Vehicle> vehicles) {
        List<String> vIds = new ArrayList<>(vehicles.size());

        for (Vehicle v : vehicles) {
            if (StringUtils.isBlank(v.getId())) {
                continue;
            }

            vIds.add(v.getId());
        }

        return vIds;
    }

    /**
     * Ids come only from predictions for the given route and stop, but the returned loads apply to
     * any prediction in the body with a matching vehicle id. Exceptions and Errors are reported,
     * never thrown.
     */
    public void updatePredictions(BodyPredictions cachedBody, String routeTag, String stopTag) {
        try {
            if (!remoteAppConfig.isTTCCrowdDataEnabled() || !appConfig.isAgencyTTC()) {
                return;
            }

            if (PredictionUtil.hasNoPredictions(cachedBody) || StringUtils.isBlank(routeTag)) {
                return;
            }

            List<String> vIds = getVehicleIds(cachedBody, routeTag, stopTag);

            // Skipped only when streetcar data is off, the route is in a streetcar range, and
            // every id starts with "4": route "504" with ["4401","4402"] is skipped, but
            // ["4401","8001"] is still requested.
            if (!remoteAppConfig.isTTCCrowdDataStreetcarEnabled() && isStreetcar(routeTag) && allVehiclesAreStreetcars(vIds)) {
                Logg.d(TAG, "Ignoring entire request since it is a streetcar.");
                return;
            }

            Map<String, CrowdStatus.PassengerLoad> passengerLoadMap = getPassengerLoadMap(vIds);

            if (passengerLoadMap == null || cachedBody.getPredictions() == null) {
                return;
            }

            for (Predictions p : cachedBody.getPredictions()) {
                for (DirectionWithPredictions d : p.getDirections()) {
                    for (Prediction pre : d.getPredictions()) {
                        // Predictions with no returned load keep their current value.
                        CrowdStatus.PassengerLoad load = passengerLoadMap.get(pre.getVehicle());
                        if (load != null) {
                            pre.setPassengerLoad(load.getLoad());
                        }
                    }
                }
            }

        } catch (Exception ex) {
            CrashReporter.report(ex);
        } catch (Error ex) {
            CrashReporter.report(ex);
        }
    }

    /**
     * Rebuilds the returned list as a fresh map by vehicle id; for a duplicate id the later entry
     * wins.
     */
    private Map<String, CrowdStatus.PassengerLoad> getPassengerLoadMap(List<String> vehicleIds) {
        List<CrowdStatus.PassengerLoad> passengerLoads = getPassengerLoads(vehicleIds);
        if (passengerLoads == null) {
            return null;
        }

        Map<String, CrowdStatus.PassengerLoad> passengerLoadMap = new HashMap<>(passengerLoads.size());
        for (CrowdStatus.PassengerLoad load : passengerLoads) {
            passengerLoadMap.put(load.getVehicleId(), load);
        }

        return passengerLoadMap;
    }

    private List<String> getVehicleIds(BodyPredictions cachedBody, String routeTag, String stopTag) {
        List<String> vIds = new ArrayList<>();

        if (cachedBody.getPredictions() == null) {
            return vIds;
        }

        for (Predictions p : cachedBody.getPredictions()) {

            // Only predictions for the highlighted route and stop, compared ignoring case,
            // contribute ids.
            if (!p.getRouteTag().equalsIgnoreCase(routeTag) || !p.getStopTag().equalsIgnoreCase(stopTag)) {
                Logg.d(TAG, "Ignoring prediction since it's not highlighted " + p.getRouteTag() + ":" + p.getStopTag());
                continue;
            }

            for (DirectionWithPredictions d : p.getDirections()) {
                for (Prediction pre : d.getPredictions()) {
                    if (StringUtils.isBlank(pre.getVehicle())) {
                        Logg.d(TAG, "Ignoring prediction with blank vehicle id");
                        continue;
                    }

                    // Arrivals more than 35 minutes away are left out of the request; exactly 35
                    // is kept.
                    if (pre.getMinutesInt() > 35) {
                        Logg.d(TAG, "Ignoring prediction gt 35 min " + pre.getVehicle());
                        continue;
                    }

                    vIds.add(pre.getVehicle());
                }
            }
        }

        return vIds;
    }

    /**
     * Numeric tags from 501 to 512 and from 301 to 310 count: "510" is true, "300" is false, and a
     * non-numeric tag such as "504A" or null is false.
     */
    public static boolean isStreetcar(String routeTag) {
        if (routeTag == null) {
            return false;
        }

        boolean streetcar = false;
        try {
            int rTag = Integer.parseInt(routeTag);
            streetcar = (rTag >= 501 && rTag <= 512) || (rTag >= 301 && rTag <= 310);
        } catch (Exception ex) {
            // ignore exceptions
        }

        return streetcar;
    }

    /**
     * A null or empty list gives false, so an empty id list never triggers the streetcar skip.
     */
    public static boolean allVehiclesAreStreetcars(List<String> vIds) {
        if (vIds == null || vIds.isEmpty()) {
            return false;
        }

        for (String s : vIds) {
            if (!s.startsWith("4")) {
                return false;
            }
        }

        return true;
    }
}
