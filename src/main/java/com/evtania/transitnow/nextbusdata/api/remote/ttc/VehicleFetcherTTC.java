/*
 * Fetches live vehicle positions for a route and turns them into Vehicle objects.
 * getBodyVehicleLocations requests the vehicle endpoint and passes the JSON to
 * parseVehicleLocations. That method works out each vehicle's age from its report timestamp and
 * takes its direction tag from the shared predictions cache. Direction tags therefore depend on
 * what the cache holds for each vehicle id when this runs.
 */
package com.evtania.transitnow.nextbusdata.api.remote.ttc;

import com.goebl.david.Webb;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.PredictionsCacheMap;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleFetcherTTC {

    private final Webb webb;

    private final SimpleDateFormat predictionDateFormat;
    private final TTCV2ApiConfig ttcv2ApiConfig;
    private PredictionsCacheMap predictionsCacheMap;

    public VehicleFetcherTTC(PredictionsCacheMap predictionsCacheMap, Webb webb, TTCV2ApiConfig ttcv2ApiConfig) {
        this.predictionsCacheMap = predictionsCacheMap;
        this.webb = webb;
        this.ttcv2ApiConfig = ttcv2ApiConfig;

        // Report timestamps are read as "yyyyMMdd HH:mm" in Toronto local time, so the zone must
        // be set for them to map to the right instant.
        predictionDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        predictionDateFormat.setTimeZone(TimeZone.getTimeZone(TTCV2ApiConfig.TIMEZONE_TTC));
    }

    private BodyVehicleLocations parseVehicleLocations(String agencyTag, String routeTag, JSONObject vehicleLocations) throws JSONException {
        BodyVehicleLocations bodyVehicleLocations = new BodyVehicleLocations();
        List<Vehicle> vehiclePojos = new ArrayList<>();
        bodyVehicleLocations.setVehicles(vehiclePojos);

        JSONObject jView = vehicleLocations.getJSONObject("bustime-response");
        // A missing or null "vehicle" key means no vehicles are reported, and an empty body is
        // returned rather than an error.
        if (jView.isNull("vehicle")) {
            // it is possible this will be null
            return bodyVehicleLocations;
        }

        JSONArray vehicle = jView.getJSONArray("vehicle");
        int vCount = vehicle.length();
        if (vCount == 0) {
            // it is possible this will be 0
            return bodyVehicleLocations;
        }

        for (int v = 0; v < vCount; v++) {
            JSONObject conf = (JSONObject) vehicle.get(v);

            // The server timestamp is preferred; "tmstmp" is used only when "srvtmstmp" is missing
            // or null.
            String lastReportTime = "srvtmstmp";
            if (conf.isNull("srvtmstmp")) {
                lastReportTime = "tmstmp";
            }

            long unixTime = getTimeInEpochTime(conf.getString(lastReportTime));
            long current = TTCV2ApiConfig.getCurrentTimeMillis();

            // The age is now minus the report time; 95,000 ms, for example, gives "95". The
            // pattern reads no seconds, so the age also counts the time elapsed within the
            // reported minute.
            long timeDiff = current - unixTime;
            String timeDiffSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeDiff));

            String id = conf.getString("vid");

            // A vehicle with no cache entry gets a null dirTag but is still added to the list.
            String dirTag = resolveDirTagForVehicle(id);

            Vehicle pojo = new Vehicle();
            pojo.setDirTag(dirTag);
            pojo.setHeading(conf.getString("hdg"));
            pojo.setId(id);
            pojo.setLat(conf.getString("lat"));
            pojo.setLon(conf.getString("lon"));
            pojo.setRouteTag(routeTag);
            pojo.setSecsSinceReport(timeDiffSeconds);

            vehiclePojos.add(pojo);
        }

        return bodyVehicleLocations;
    }

    private String resolveDirTagForVehicle(String vehicleId) {
        if (vehicleId == null) {
            Logg.w(TTCV2ApiConfig.TAG, "vehicle id was null");
            return null;
        }

        String dirTag = this.predictionsCacheMap.getDirTag(vehicleId);
        if (dirTag == null) {
            Logg.w(TTCV2ApiConfig.TAG, "Unable to find prediction map for " + vehicleId);
            return null;
        }

        return dirTag;
    }

    public BodyVehicleLocations getBodyVehicleLocations(String agencyTag, String route, Webb webb) throws NextbusAPIException {
        try {
            // The route becomes the rt query parameter, and the Webb passed in sends the request;
            // every exception is logged, reported and wrapped in NextbusAPIException.
            String url = String.format(ttcv2ApiConfig.getBaseUrl() + "vehicle?rt=%s", route);
            JSONObject vehicleJson = (JSONObject) InputStreamHelper.getJsonObjectResponse(url, webb, TTCV2ApiConfig.TAG).getBody();

            return parseVehicleLocations(agencyTag, route, vehicleJson);
        } catch (Exception e) {
            CrashReporter.log(e);
            CrashReporter.report(e);

            throw new NextbusAPIException(e);
        }
    }

    /**
     * Parses a "yyyyMMdd HH:mm" string in Toronto time into epoch milliseconds. If parsing throws,
     * the error is reported and the Date created at the start of the call is used instead, so an
     * age computed from it comes out near zero.
     */
    public long getTimeInEpochTime(String preditionTime) {
        Date predictionsDate = new Date();
        try {
            predictionsDate = predictionDateFormat.parse(preditionTime);
        } catch (ParseException e) {
            CrashReporter.report(e);
        }

        if (predictionsDate != null) {
            return predictionsDate.getTime();
        }

        return 0;
    }
}
