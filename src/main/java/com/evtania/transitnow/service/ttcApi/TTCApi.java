/*
 * Talks to the transit agency's public web API and builds links to its route-and-schedule web
 * pages. The static helpers turn a stop, a set of route/direction/stop tags, or a subway station
 * into a page URL, falling back to the root page when the input is missing or unusable. The
 * instance methods format an endpoint, fetch JSON through InputStreamHelper with the shared Webb
 * client, and map it into next-bus, next-train, route and schedule objects. Every fetch catches
 * all exceptions, reports them to CrashReporter, and returns null or an empty list instead of
 * throwing, so callers must check the result.
 */
package com.evtania.transitnow.service.ttcApi;

import android.text.TextUtils;

import com.goebl.david.Webb;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.service.ttcApi.nextBus.TTCNextBus;
import com.evtania.transitnow.service.ttcApi.route.Route;
import com.evtania.transitnow.service.ttcApi.route.RouteBranch;
import com.evtania.transitnow.service.ttcApi.route.RouteBranchStops;
import com.evtania.transitnow.service.ttcApi.route.RouteBranchesWithStops;
import com.evtania.transitnow.service.ttcApi.schedule.Schedule;
import com.evtania.transitnow.service.ttcApi.schedule.ScheduleForRoute;
import com.evtania.transitnow.service.ttcApi.schedule.ScheduleGroup;
import com.evtania.transitnow.util.InputStreamHelper;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TTCApi {
    private static final String TAG = "TTCApi";
    /**
     * These are format templates filled with String.format, which inserts the arguments exactly as
     * given, with no URL encoding.
     */
    private final String NEXT_BUSES_URI = "https://www.ttc.ca/ttcapi/routedetail/GetNextBuses?routeId=%s&stopCode=%s";
    private final String ROUTE_DETAIL_URI = "https://www.ttc.ca/ttcapi/routedetail/get?id=%s";
    private final String NEXT_TRAIN_ARRIVAL_URI = "https://ntas.ttc.ca/api/ntas/get-next-train-time/%s";
    private final String SCHEDULE_URI = "https://www.ttc.ca/ttcapi/routedetail/schedule?route=%s&direction=%s&stopCode=%s";
    public static final String TTC_STOP_SCHEDULE_URL_ROOT = "https://www.ttc.ca/routes-and-schedules/";

    /**
     * getRouteDetail compares branch names against this value, ignoring case, to pick out the
     * combined entry.
     */
    public static final String ALL_BRANCHES = "ALL BRANCHES";

    /**
     * Maps a lowercase direction name to the numeric direction used in schedule page URLs: south
     * and east give 0, north and west give 1. Any name outside these four makes getScheduleUri
     * fall back to the root page.
     */
    private static final Map<String, String> DIRNAME_TO_DIR_NAME_ID;
    static {
        Map<String, String> aMap = new HashMap<>();
        aMap.put("south", "0");
        aMap.put("north", "1");
        aMap.put("west", "1");
        aMap.put("east", "0");
        DIRNAME_TO_DIR_NAME_ID = Collections.unmodifiableMap(aMap);
    }

    /**
     * Each TTCApi object has one client, shared by all its calls, including tasks that
     * getNextBusesAsync runs on other threads.
     */
    private final Webb webb = Webb.create();

    /**
     * Builds the page URL from three parts: the stop's route tag, the second underscore-separated
     * piece of its first direction tag, and its stop ID with leading zeros removed. For route 504,
     * direction tag 504_0_x and stop ID 00123, the result is the root plus 504/0/123.
     */
    public static String getScheduleUri(Stop stop) {
        String ttcUriForStop;

        try {
            String directionTag = stop.getDirections().get(0).getTag().split("_")[1];

            ttcUriForStop = String.format(TTC_STOP_SCHEDULE_URL_ROOT + "%s/%s/%s",
                    stop.getRoute().getTag(),
                    directionTag,
                    StringUtils.stripStart(stop.getStopId(), "0"));
        } catch (Exception e) {
            // If the stop has no directions, its tag has no underscore, or a field is null, the
            // code above throws and the root page is returned instead.
            CrashReporter.report(e);
            ttcUriForStop = TTC_STOP_SCHEDULE_URL_ROOT;
        }

        return ttcUriForStop;
    }

    /**
     * Builds the same URL from plain strings, but here the direction is a name such as North,
     * looked up case-insensitively. For 29, North and 0456, the result is the root plus 29/1/456.
     */
    public static String getScheduleUri(String routeTag, String directionTag, String stopTag) {
        String ttcUriForStop;

        if (StringUtils.isBlank(routeTag) || StringUtils.isBlank(directionTag) || StringUtils.isBlank(stopTag)) {
            return TTC_STOP_SCHEDULE_URL_ROOT;
        }

        String directionId = DIRNAME_TO_DIR_NAME_ID.get(directionTag.toLowerCase());
        if (directionId == null) {
            return TTC_STOP_SCHEDULE_URL_ROOT;
        }

        ttcUriForStop = String.format(TTC_STOP_SCHEDULE_URL_ROOT + "%s/%s/%s",
                routeTag,
                directionId,
                StringUtils.stripStart(stopTag, "0"));

        return ttcUriForStop;
    }

    public static String getSubwayScheduleUri(SubwayStation station) {
        if (station != null) {
            return String.format(TTC_STOP_SCHEDULE_URL_ROOT + "%s/%s", station.getTag(), "0");
        } else {
            // With no station, the link uses the fixed segments 1 and 0.
            return String.format(TTC_STOP_SCHEDULE_URL_ROOT + "/%s/%s", "1", "0");
        }
    }

    /**
     * Unlike stripStart, the lookahead keeps the last zero, so 00120 becomes 120 but 000 becomes 0
     * rather than empty. Null and empty strings come back unchanged.
     */
    public static String removeLeadingZeros(String str) {
        if(str != null && !str.isEmpty()) {
            return str.replaceFirst("^0+(?!$)", "");
        } else {
            return str;
        }
    }

    public List<TTCNextBus> getNextBuses(String routeId, String stopId) {
        // Because zeros are stripped first, an all-zero stop ID becomes 0 and still passes the
        // blank check.
        stopId = removeLeadingZeros(stopId);

        if (StringUtils.isBlank(routeId) || StringUtils.isBlank(stopId)) {
            Logg.e(TAG, "RouteId or stopId is null or empty");
            // Blank input returns null, while a failed fetch returns an empty list, so callers
            // must handle both cases.
            return null;
        }

        String endPoint = String.format(NEXT_BUSES_URI, routeId, stopId);

        try {
            List<TTCNextBus> nextBuses = new ArrayList<>();
            // Each array element must have the string fields vehicleType, nextBusMinutes and
            // crowdingIndex. A missing field throws and discards the whole list, not just that
            // entry.
            JSONArray nextBusesResponse = (JSONArray) InputStreamHelper.getJsonArray(endPoint, webb, TAG).getBody();
            for (int i = 0; i < nextBusesResponse.length(); i++) {
                JSONObject nextBus = nextBusesResponse.getJSONObject(i);
                String vehicleType = nextBus.getString("vehicleType");
                String nextBusMinutes = nextBus.getString("nextBusMinutes");
                String crowdingIndex = nextBus.getString("crowdingIndex");
                TTCNextBus n = new TTCNextBus(vehicleType, nextBusMinutes, crowdingIndex);
                nextBuses.add(n);
            }

            return nextBuses;
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return Collections.emptyList();
    }

    /**
     * Runs the same fetch and parse as getNextBuses on the given executor, but without the
     * blank-input check. Exceptions are caught inside the task, so on a fetch or parse failure the
     * Future completes with an empty list rather than carrying the error.
     */
    public Future<List<TTCNextBus>> getNextBusesAsync(final String routeId, final String stopId, ExecutorService executor) {
        Callable<List<TTCNextBus>> task = new Callable<List<TTCNextBus>>() {
            @Override
            public List<TTCNextBus> call() throws Exception {
                String strippedStopId = removeLeadingZeros(stopId);
                String endPoint = String.format(NEXT_BUSES_URI, routeId, strippedStopId);

                try {
                    List<TTCNextBus> nextBuses = new ArrayList<>();
                    JSONArray nextBusesResponse = (JSONArray) InputStreamHelper.getJsonArray(endPoint, webb, TAG).getBody();
                    for (int i = 0; i < nextBusesResponse.length(); i++) {
                        JSONObject nextBus = nextBusesResponse.getJSONObject(i);
                        String vehicleType = nextBus.getString("vehicleType");
                        String nextBusMinutes = nextBus.getString("nextBusMinutes");
                        String crowdingIndex = nextBus.getString("crowdingIndex");
                        TTCNextBus n = new TTCNextBus(vehicleType, nextBusMinutes, crowdingIndex);
                        nextBuses.add(n);
                    }

                    return nextBuses;
                } catch (Exception e) {
                    CrashReporter.report(e);
                }

                return Collections.emptyList();
            }
        };

        return executor.submit(task);
    }

    public List<NextTrainArrival> getNextTrainArrival(List<String> stopCodes) {
        // All codes go in one request as a single path segment joined by a pipe, so codes 1 and 2
        // give 1|2. Each parsed entry carries its own stopCode, which is how results map back to
        // the codes requested.
        String codesString = TextUtils.join("|", stopCodes);
        String endPoint = String.format(NEXT_TRAIN_ARRIVAL_URI, codesString);

        try {
            List<NextTrainArrival> nextArrivals = new ArrayList<>();
            JSONArray response = (JSONArray) InputStreamHelper.getJsonArray(endPoint, webb, TAG).getBody();
            for (int i = 0; i < response.length(); i++) {
                JSONObject arrival = response.getJSONObject(i);
                String line = arrival.getString("line");
                String direction = arrival.getString("direction");
                String nextTrain = arrival.getString("nextTrains");
                String directionText = arrival.getString("directionText");
                String stopCode = arrival.getString("stopCode");
                NextTrainArrival nta = new NextTrainArrival(line, direction, nextTrain, directionText, stopCode);
                nextArrivals.add(nta);
            }

            return nextArrivals;
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        // Any failure returns null here, unlike the empty list that getNextBuses returns.
        return null;
    }

    /**
     * Returns a Route holding only the branches named ALL BRANCHES. If none match, the Route comes
     * back with an empty list rather than null; null means the fetch or parsing failed.
     */
    public Route getRouteDetail(String routeId) {
        try {
            JSONObject routeDetailResponse = InputStreamHelper.getJsonObject(String.format(ROUTE_DETAIL_URI, routeId), webb, TAG);

            List<RouteBranchesWithStops> routeBranchesWithStops = new ArrayList<>();
            Route route = new Route(routeBranchesWithStops);

            JSONArray faultyRouteBranchesWithStops = routeDetailResponse.getJSONArray("routeBranchesWithStops");
            for (int i = 0; i < faultyRouteBranchesWithStops.length(); i++) {
                JSONObject routeBranchesWithStopsObj = faultyRouteBranchesWithStops.getJSONObject(i);
                JSONObject routeBranchObj = routeBranchesWithStopsObj.getJSONObject("routeBranch");
                String branch_name = routeBranchObj.getString("branchName");

                // only the combined all-branches entry is used
                if (!branch_name.equalsIgnoreCase(ALL_BRANCHES)) {
                    continue;
                }

                // process stops on a branch
                List<RouteBranchStops> stops = new ArrayList<>();
                RouteBranch routeBranch = new RouteBranch();
                // The wrapper is added to the route before its branch and stop list are filled;
                // this works because the code below fills those same objects in place.
                RouteBranchesWithStops routeBranchWithStops = new RouteBranchesWithStops(routeBranch, stops);
                routeBranchesWithStops.add(routeBranchWithStops);

                routeBranch.setDirection(routeBranchObj.getInt("direction"));

                JSONArray branchStops = routeBranchesWithStopsObj.getJSONArray("routeBranchStops");
                for (int j = 0; j < branchStops.length(); j++) {
                    JSONObject stopObj = branchStops.getJSONObject(j);
                    int id = stopObj.getInt("id");
                    String code = stopObj.getString("code");
                    String name = stopObj.getString("name");
                    double lat = stopObj.getDouble("latitude");
                    double lon = stopObj.getDouble("longitude");

                    // process stop times
                    JSONArray stopTimesJson = stopObj.getJSONArray("routeStopTimes");
                    int stopTimesLen = stopTimesJson.length();
                    List<String> stopTimes = new ArrayList<>(stopTimesLen);
                    for (int k = 0; k < stopTimesLen; k++) {
                        // Stop times are copied as raw strings, without parsing.
                        stopTimes.add(stopTimesJson.getString(k));
                    }

                    RouteBranchStops routeStop = new RouteBranchStops(
                            stopTimes, id, code, name, lat, lon);
                    stops.add(routeStop);
                }
            }

            return route;
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return null;
    }

    /**
     * The response is an object keyed by route. Every key is parsed into a ScheduleForRoute, but
     * only the one whose key equals routeId exactly is returned. If no key matches, the result is
     * null, the same as on failure. The stop ID is sent as given, with no zero stripping.
     */
    public ScheduleForRoute getSchedule(String routeId, String direction, String stopId) {
        String endpoint = String.format(SCHEDULE_URI, routeId, direction, stopId);
        try {
            JSONObject scheduleResponse = InputStreamHelper.getJsonObject(endpoint, webb, TAG);

            Iterator<String> scheduleResponseIterator = scheduleResponse.keys();
            Map<String, ScheduleForRoute> routeSchedules = new HashMap<>();
            while(scheduleResponseIterator.hasNext()) {
                ScheduleForRoute scheduleForRoute = new ScheduleForRoute();

                String key = scheduleResponseIterator.next();
                routeSchedules.put(key, scheduleForRoute);

                // A key whose value is not an array throws here, and the whole call then returns
                // null.
                JSONArray faultyScheduleGroups = scheduleResponse.getJSONArray(key);
                for (int i = 0; i < faultyScheduleGroups.length(); i++) {
                    JSONObject faultyScheduleGroup = faultyScheduleGroups.getJSONObject(i);

                    int serviceId = faultyScheduleGroup.getInt("serviceId");
                    String label = faultyScheduleGroup.getString("label");
                    JSONArray faultySchedules = faultyScheduleGroup.getJSONArray("schedule");

                    int faultySchedulesLen = faultySchedules.length();
                    List<Schedule> schedules = new ArrayList<>(faultySchedulesLen);
                    for (int j = 0; j < faultySchedulesLen; j++) {
                        JSONObject faultySchedule = faultySchedules.getJSONObject(j);
                        String subLabel = faultySchedule.getString("label");
                        String subCrowdingLevel = faultySchedule.getString("crowdingLevel");
                        String subPeriod = faultySchedule.getString("period");
                        JSONArray faultyStopTimes = faultySchedule.getJSONArray("stopTimes");

                        int faultyStopTimesLen = faultyStopTimes.length();
                        List<String> stopTimes = new ArrayList<>(faultyStopTimesLen);
                        for (int k = 0; k < faultyStopTimesLen; k++) {
                            stopTimes.add(faultyStopTimes.getString(k));
                        }

                        Schedule schedule = new Schedule(subLabel, subCrowdingLevel, subPeriod, stopTimes);
                        schedules.add(schedule);
                    }

                    ScheduleGroup scheduleGroup = new ScheduleGroup(serviceId, label, schedules);
                    scheduleForRoute.addScheduleGroupList(scheduleGroup);
                }
            }

            return routeSchedules.get(routeId);
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return null;
    }
}
