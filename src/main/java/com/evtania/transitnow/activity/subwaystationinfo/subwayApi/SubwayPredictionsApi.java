/*
 * Loads the station list from the bundled "subway_stations.json" asset once and caches it, then
 * answers lookups by station id and by line, with an optional sort by distance. For a chosen
 * station, it asks TTCApi for each platform's timetable and builds first and last train rows per
 * line and day type. It also asks for next-arrival data for all of that station's platform codes
 * in one request and turns each announced minute into a SubwayPrediction. Every station lookup
 * goes through getSubwayStations(Context), so the first call of any of them triggers the asset
 * load.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

import android.content.Context;
import android.location.Location;

import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineLabel;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineSchedule;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayLineScheduleTableRowData;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwaySchedule;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.StopSortUtil;
import com.evtania.transitnow.service.ttcApi.NextTrainArrival;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.service.ttcApi.schedule.ScheduleForRoute;
import com.evtania.transitnow.service.ttcApi.schedule.ScheduleGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubwayPredictionsApi {
    private static final String SUBWAY_URL = "http://www.ttc.ca/SubwayStationSchedule/loadNtas.action?stationId=";

    private final TTCApi ttcApi;

    /**
     * Cache filled by getSubwayStations(Context); it stays null until the first load, and then
     * holds the same list for the life of this object.
     */
    private List<SubwayStation> subwayStations;

    public SubwayPredictionsApi(TTCApi ttcApi) {
        this.ttcApi = ttcApi;
    }

    /**
     * Returns a new list, so the caller can reorder it without touching the cache; a blank
     * lineNumber keeps every station, otherwise a station is kept when its tag or altTag equals
     * lineNumber exactly.
     */
    private List<SubwayStation> filterStationsByLineNumber(String lineNumber,
                                                           List<SubwayStation> subwayStations) {
        List<SubwayStation> out = new ArrayList<>();

        for (SubwayStation subwayStation : subwayStations) {
            if (StringUtils.isBlank(lineNumber) ||
                    lineNumber.equals(subwayStation.getTag()) ||
                    lineNumber.equals(subwayStation.getAltTag())) {
                out.add(subwayStation);
            }
        }
        return out;
    }

    /**
     * Builds one SubwayLineSchedule per distinct line served by the station, each holding two rows
     * (First and Last) per platform stop on that line; the schedule object wraps the same list
     * that the loop fills, so it is complete when returned.
     */
    public SubwaySchedule getSchedule(SubwayStation subwayStation) {
        List<SubwayLineSchedule> subwayLineSchedules = new ArrayList<>();
        SubwaySchedule subwaySchedule = new SubwaySchedule(subwayStation.getName(), subwayLineSchedules);

        List<SubwayStationStop> subwayStationStops = subwayStation.getSubwayStationStops();
        int index;
        String stopLine, label;
        // Deduplicates line codes so a line served by two platforms gets a single
        // SubwayLineSchedule; HashSet order means lines come out in no fixed order.
        Set<String> uniqueSubwayLines = new HashSet<>();

        for (SubwayStationStop subwayStationStop : subwayStationStops) {
            uniqueSubwayLines.add(subwayStationStop.getLine());
        }

        for (String uniqueStopLine : uniqueSubwayLines) {
            // Line codes must be numeric strings, since parseInt throws NumberFormatException
            // otherwise; the number selects the SubwayLineLabel and is also passed to
            // SubwayLineSchedule.
            index = Integer.parseInt(uniqueStopLine);
            SubwayLineLabel subwayLineLabel = SubwayLineLabel.byLineNumber(index);

            String subwayLineText = subwayLineLabel.toString();
            List<SubwayLineScheduleTableRowData> subwayLineScheduleTableRows = new ArrayList<>();

            SubwayLineScheduleTableRowData subwayLineScheduleTableRowData1;
            SubwayLineScheduleTableRowData subwayLineScheduleTableRowData2;

            for (SubwayStationStop subwayStationStop : subwayStationStops) {
                stopLine = subwayStationStop.getLine();

                // only fetch schedule for a single line
                if (!stopLine.equals(uniqueStopLine)) {
                    continue;
                }

                // One network request per matching stop; the int direction is turned into a string
                // by concatenating with "". The stop name that follows must contain " - ", or
                // taking element 1 of the split throws; for example "Bloor - Southbound Platform"
                // yields label "South".
                ScheduleForRoute scheduleForRoute = ttcApi.getSchedule(stopLine, subwayStationStop.getDirection() + "",
                        subwayStationStop.getCode());

                // extract directional information from stop name
                label = subwayStationStop.getStopName().split(" - ")[1].replace(" Platform", "").replace("bound", "");

                // Day-type times stay empty strings when the response has no group with that
                // label, so the row still appears with blank cells.
                String mondayFirstTime = "", mondayLastTime = "";
                String saturdayFirstTime = "", saturdayLastTime = "";
                String sundayFirstTime = "", sundayLastTime = "";
                List<String> lastValue;

                // For each recognised group, the first time is the first stop time of the first
                // schedule and the last time is the last stop time of the last schedule; both
                // lists must be non-empty or get() throws.
                for (ScheduleGroup scheduleGroup : scheduleForRoute.getScheduleGroupList()) {
                    if (scheduleGroup.getLabel().equalsIgnoreCase("Monday to Friday")) {
                        mondayFirstTime = scheduleGroup.getSchedules().get(0).getStopTimes().get(0) + " am";
                        lastValue = scheduleGroup.getSchedules().get(scheduleGroup.getSchedules().size() - 1).getStopTimes();
                        mondayLastTime = lastValue.get(lastValue.size() - 1) + " am";
                    }

                    if (scheduleGroup.getLabel().equalsIgnoreCase("Saturday")) {
                        saturdayFirstTime = scheduleGroup.getSchedules().get(0).getStopTimes().get(0) + " am";
                        lastValue = scheduleGroup.getSchedules().get(scheduleGroup.getSchedules().size() - 1).getStopTimes();
                        saturdayLastTime = lastValue.get(lastValue.size() - 1) + " am";
                    }

                    if (scheduleGroup.getLabel().equalsIgnoreCase("Sunday")) {
                        sundayFirstTime = scheduleGroup.getSchedules().get(0).getStopTimes().get(0) + " am";
                        lastValue = scheduleGroup.getSchedules().get(scheduleGroup.getSchedules().size() - 1).getStopTimes();
                        sundayLastTime = lastValue.get(lastValue.size() - 1) + " am";
                    }
                }

                // Each stop adds two rows, e.g. label "South" gives "First South" and "Last
                // South", each with weekday, Saturday and Sunday values.
                subwayLineScheduleTableRowData1 = new SubwayLineScheduleTableRowData(
                        "First " + label,
                        mondayFirstTime,
                        saturdayFirstTime,
                        sundayFirstTime);
                subwayLineScheduleTableRowData2 = new SubwayLineScheduleTableRowData(
                        "Last " + label,
                        mondayLastTime,
                        saturdayLastTime,
                        sundayLastTime);

                subwayLineScheduleTableRows.add(subwayLineScheduleTableRowData1);
                subwayLineScheduleTableRows.add(subwayLineScheduleTableRowData2);
            }

            // The colour comes from the same SubwayLineLabel that supplied the display text.
            SubwayLineSchedule subwayLineSchedule = new SubwayLineSchedule(subwayLineText, index,
                    subwayLineScheduleTableRows, subwayLineLabel.getColor());
            subwayLineSchedules.add(subwayLineSchedule);
        }

        return subwaySchedule;
    }

    /**
     * Sends every platform code of the station in a single getNextTrainArrival call, then expands
     * each arrival's comma-separated minutes; for example "2, 5, 11" becomes three predictions of
     * 2, 5 and 11 minutes that share that arrival's line and direction text.
     */
    public List<SubwayPrediction> getSubwayPredictionsV2(SubwayStation subwayStation) {
        List<SubwayStationStop> subwayStationStops = subwayStation.getSubwayStationStops();

        List<String> stopCodes = new ArrayList<>(subwayStationStops.size());

        for (SubwayStationStop subwayStationStop : subwayStationStops) {
            stopCodes.add(subwayStationStop.getCode());
        }

        List<NextTrainArrival> nextTrainArrivals = ttcApi.getNextTrainArrival(stopCodes);

        List<SubwayPrediction> subwayPredictions = new ArrayList<>();
        int minutes;
        for (NextTrainArrival nextTrainArrival : nextTrainArrivals) {
            String nextTrainsStr = nextTrainArrival.getNextTrains();

            // Arrivals with a blank next-trains string add nothing, so the result can be empty.
            if (StringUtils.isBlank(nextTrainsStr)) {
                continue;
            }

            String[] nextTrainsArr = nextTrainsStr.split(",");

            for (String nextTrains : nextTrainsArr) {
                // trim() strips the space after each comma; a non-numeric entry throws
                // NumberFormatException.
                minutes = Integer.parseInt(nextTrains.trim());

                SubwayPrediction subwayPrediction = new SubwayPrediction();
                subwayPrediction.setMinute(minutes);
                subwayPrediction.setSubwayLine(nextTrainArrival.getLine());
                subwayPrediction.setTrainDirection(nextTrainArrival.getDirectionText());
                subwayPredictions.add(subwayPrediction);
            }
        }

        return subwayPredictions;
    }

    /**
     * Returns the first station whose id equals stationId ignoring case, or null when loading
     * failed or nothing matched; stations whose id is null are never matched.
     */
    public SubwayStation getSubwayStation(Context context, String stationId) {
        List<SubwayStation> subwayStations = getSubwayStations(context);

        if (subwayStations == null) {
            return null;
        }

        for (SubwayStation subwayStation : subwayStations) {
            if (subwayStation.getId() != null && subwayStation.getId().equalsIgnoreCase(stationId)) {
                return subwayStation;
            }
        }

        return null;
    }

    /**
     * The field is set to an empty list before reading, so if the asset read fails this call
     * returns null but later calls return that empty list without trying again.
     */
    public List<SubwayStation> getSubwayStations(Context context) {
        if (subwayStations != null) {
            return subwayStations;
        }

        this.subwayStations = new ArrayList<>();
        String jsonString;

        try {
            InputStream is = context.getAssets().open("subway_stations.json");

            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            jsonString = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            CrashReporter.report(ex);
            return null;
        }

        String id;
        try {

            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                id = jsonObject.getString("id");

                // A literal "null" string in the JSON is stored as a real null id, which
                // getSubwayStation then skips.
                if (id == null || id.equalsIgnoreCase("null")) {
                    id = null;
                }

                // create station object
                SubwayStation stop = new SubwayStation(
                        jsonObject.getString("name"),
                        id,
                        jsonObject.getString("tag"),
                        jsonObject.getString("altTag"),
                        jsonObject.getString("lat"),
                        jsonObject.getString("lon"));

                // get stop directions
                JSONArray jsonArrayChild = jsonObject.getJSONArray("stops");

                // Each entry of "stops" becomes one SubwayStationStop, giving the station its
                // platforms with direction, name, code and line.
                for (int j = 0; j < jsonArrayChild.length(); j++) {
                    JSONObject jsonObjectChild = jsonArrayChild.getJSONObject(j);

                    // append stop direction information to station object
                    stop.addStop(new SubwayStationStop(
                            jsonObjectChild.getInt("direction"),
                            jsonObjectChild.getString("stopName"),
                            jsonObjectChild.getString("code"),
                            jsonObjectChild.getString("line")));
                }

                // Adds to the cached field itself, so the list is filled as parsing goes.
                subwayStations.add(stop);
            }
        } catch (JSONException ex) {
            // On a JSON error, stations already parsed stay in the cache and are returned as a
            // partial list.
            CrashReporter.report(ex);
        }

        return subwayStations;
    }

    /**
     * Returns a list of subway stations filtered by lineNumber and sorted by closeness to location.
     * @param context activity context
     * @param lineNumber subway line number
     * @param location current location to calculate distance
     * @return list of subway stations filtered by lineNumber and sorted by closeness to location
     */
    public List<SubwayStation> getSubwayStations(Context context, String lineNumber, Location location) {
        // The filter returns a new list, so sorting below reorders only that list and not the
        // cache.
        List<SubwayStation> subwayStations = filterStationsByLineNumber(
                lineNumber,
                getSubwayStations(context));

        // With no location the stations keep their order from the JSON file.
        if (location != null) {
            Collections.sort(
                    subwayStations,
                    StopSortUtil.getLocationComparatorSubwayStation(
                            location.getLatitude(),
                            location.getLongitude())
            );
        }

        return subwayStations;
    }
}
