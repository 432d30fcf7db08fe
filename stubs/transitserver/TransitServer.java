// Stand-in for the transit servers the app calls (NextBus XML feed, TTC v2 and AC Transit BusTime, MBTA v3, the TTC
// site APIs and subway pages, NTAS, Firebase REST): HTTP on 127.0.0.1:80 and HTTPS on :443, answering from
// transit.json and the clock. Predictions and vehicle positions are computed from headways, never stored.
// It also answers the app's reachability ping on 127.0.0.1:53, by accepting and closing the connection.
// Plain sockets, because com.sun.net.httpserver rejects the raw '|' that the NextBus and NTAS requests carry.
package transitserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TransitServer {
    private static final String KEYSTORE_PASSWORD = "changeit";
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String BUSTIME_TIME = "yyyyMMdd HH:mm";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<ServerSocket> serverSockets = new ArrayList<>();
    private static final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "transitserver");
        thread.setDaemon(true);
        return thread;
    });
    private static JsonObject transitData;
    private static final Map<String, JsonObject> agencies = new LinkedHashMap<>();
    private static final Map<String, List<Route>> routesByAgency = new LinkedHashMap<>();
    private static volatile long clockOffset;

    /** A route of the data file; its service hours are in minutes of the local day (the end may pass 1440). */
    static class Route {
        JsonObject json;
        JsonObject agency;
        String tag;
        int index;
        int serviceStartMinute;
        int serviceEndMinute;
        long headwayMillis;
        boolean subway;
        TimeZone timeZone;
        Map<String, JsonObject> stopsByTag = new LinkedHashMap<>();
        List<Direction> directions = new ArrayList<>();
    }

    /** A direction; runningTimes[i] is the time in ms from its first stop to stop i, after its departure offset. */
    static class Direction {
        Route route;
        JsonObject json;
        int index;
        String tag;
        String title;
        List<JsonObject> stops = new ArrayList<>();
        long[] runningTimes;
        long departureOffset;
    }

    /** Trip k of a direction leaves its first stop at k * headway + offset; time is when it reaches stop i (i < 0: first stop). */
    static class Arrival {
        Direction direction;
        long trip;
        long time;

        Arrival(Direction direction, long trip, int stopIndex) {
            this.direction = direction;
            this.trip = trip;
            this.time = departureTime(direction, trip) + (stopIndex < 0 ? 0 : direction.runningTimes[stopIndex]);
        }

        String vehicleId() {
            return String.valueOf(4000 + 100 * direction.route.index + 50 * direction.index + Math.floorMod(trip, 50));
        }

        String blockId() {
            return direction.route.tag + "_" + Math.floorMod(trip, 50);
        }

        String tripId() {
            return direction.route.tag + "-" + direction.index + "-" + trip;
        }

        long minutesFrom(long now) {
            return (time - now) / 60000;
        }
    }

    static class Response {
        final int code;
        final String contentType;
        final String body;

        Response(int code, String contentType, String body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("transitserver on 127.0.0.1:80 and :443, and the reachability ping on :53");
        Thread.currentThread().join();
    }

    public static synchronized void start() throws Exception {
        if (!serverSockets.isEmpty()) {
            return;
        }
        load();
        for (ServerSocketFactory factory : List.of(ServerSocketFactory.getDefault(), tls().getServerSocketFactory())) {
            ServerSocket serverSocket = factory.createServerSocket();
            serverSockets.add(serverSocket);
            try {
                serverSocket.setReuseAddress(true);
                int port = serverSockets.size() == 1 ? 80 : 443;
                serverSocket.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port));
            } catch (IOException e) {
                stop();
                throw e;
            }
            threads.execute(() -> {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        threads.execute(() -> serve(socket));
                    } catch (IOException ignored) {
                    }
                }
            });
        }
        // The app's reachability ping (port 53, host from -Dtransitnow.ping.host) connects here while the server runs.
        ServerSocket ping = new ServerSocket(53, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        serverSockets.add(ping);
        threads.execute(() -> {
            while (!ping.isClosed()) {
                try {
                    ping.accept().close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    public static synchronized void stop() {
        for (ServerSocket serverSocket : serverSockets) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        serverSockets.clear();
    }

    /** Shifts the "now" that answers are computed from, so a test can reach a later minute; 0 restores the real clock. */
    public static void setClockOffsetForTest(long millis) {
        clockOffset = millis;
    }

    static File file(String relativePath) {
        return new File(System.getProperty("transitserver.root", System.getProperty("user.dir")), relativePath);
    }

    // ---- data and clock ----

    static void load() throws IOException {
        transitData = JsonParser.parseString(Files.readString(file("stubs/transitserver/transit.json").toPath())).getAsJsonObject();
        for (JsonElement agencyElement : transitData.getAsJsonArray("agencies")) {
            JsonObject agency = agencyElement.getAsJsonObject();
            List<Route> routes = new ArrayList<>();
            for (JsonElement routeElement : agency.getAsJsonArray("routes")) {
                routes.add(route(agency, routeElement.getAsJsonObject(), routes.size()));
            }
            agencies.put(string(agency, "tag"), agency);
            routesByAgency.put(string(agency, "tag"), routes);
        }
        // Each subway line becomes a TTC route whose stops are the station platforms, in station-list order.
        JsonObject subway = transitData.getAsJsonObject("subway");
        JsonObject lines = subway.getAsJsonObject("lines");
        for (String lineTag : lines.keySet()) {
            JsonObject line = lines.getAsJsonObject(lineTag).deepCopy();
            JsonArray stops = new JsonArray();
            JsonArray directions = new JsonArray();
            line.addProperty("tag", lineTag);
            line.addProperty("subway", true);
            line.add("stops", stops);
            for (int direction = 0; direction < 2; direction++) {
                List<String> stopCodes = new ArrayList<>();
                List<String> stationNames = new ArrayList<>();
                for (JsonElement stationElement : subway.getAsJsonArray("stations")) {
                    for (JsonElement platformElement : stationElement.getAsJsonObject().getAsJsonArray("stops")) {
                        JsonObject platform = platformElement.getAsJsonObject();
                        JsonObject station = stationElement.getAsJsonObject();
                        if (!lineTag.equals(string(platform, "line")) || platform.get("direction").getAsInt() != direction) {
                            continue;
                        }
                        stops.add(GSON.toJsonTree(map("tag", string(platform, "code"), "stopId", string(platform, "code"),
                                "title", string(platform, "stopName"), "lat", station.get("lat"), "lon", station.get("lon"))));
                        stopCodes.add(string(platform, "code"));
                        stationNames.add(string(station, "name"));
                    }
                }
                if (direction == 1) {
                    Collections.reverse(stopCodes);
                }
                String name = lines.getAsJsonObject(lineTag).getAsJsonArray("directions").get(direction).getAsString();
                String terminal = stationNames.get(direction == 0 ? stationNames.size() - 1 : 0);
                directions.add(GSON.toJsonTree(map("tag", lineTag + "_" + direction, "title", name + " to " + terminal, "name", name,
                        "stops", stopCodes)));
            }
            line.add("directions", directions);
            routesByAgency.get("ttc").add(route(agencies.get("ttc"), line, routesByAgency.get("ttc").size()));
        }
    }

    static Route route(JsonObject agency, JsonObject json, int index) {
        Route route = new Route();
        route.json = json;
        route.agency = agency;
        route.tag = string(json, "tag");
        route.index = index;
        route.subway = json.has("subway");
        route.timeZone = TimeZone.getTimeZone(string(agency, "tz"));
        route.headwayMillis = json.get("headway").getAsLong() * 60000;
        route.serviceStartMinute = json.has("serviceStart") ? json.get("serviceStart").getAsInt() : 0;
        route.serviceEndMinute = json.has("serviceEnd") ? json.get("serviceEnd").getAsInt() : 1440;
        for (JsonElement stopElement : json.getAsJsonArray("stops")) {
            route.stopsByTag.put(string(stopElement.getAsJsonObject(), "tag"), stopElement.getAsJsonObject());
        }
        for (JsonElement directionElement : json.getAsJsonArray("directions")) {
            Direction direction = new Direction();
            direction.route = route;
            direction.json = directionElement.getAsJsonObject();
            direction.index = route.directions.size();
            direction.tag = string(direction.json, "tag");
            direction.title = string(direction.json, "title");
            for (JsonElement stopTag : direction.json.getAsJsonArray("stops")) {
                direction.stops.add(route.stopsByTag.get(stopTag.getAsString()));
            }
            direction.runningTimes = new long[direction.stops.size()];
            for (int i = 1; i < direction.runningTimes.length; i++) {
                double hours = distanceKm(direction.stops.get(i - 1), direction.stops.get(i)) / speedKmh(route);
                direction.runningTimes[i] = direction.runningTimes[i - 1] + 20000 + (long) (hours * 3600000);
            }
            direction.departureOffset = direction.index * route.headwayMillis / 2;
            route.directions.add(direction);
        }
        return route;
    }

    /** The member as a string; null when it is missing or JSON null. */
    static String string(JsonObject object, String key) {
        return object.get(key) == null || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
    }

    static double lat(JsonObject stop) {
        return stop.get("lat").getAsDouble();
    }

    static double lon(JsonObject stop) {
        return stop.get("lon").getAsDouble();
    }

    static double speedKmh(Route route) {
        return route.json.has("speed") ? route.json.get("speed").getAsDouble() : 18;
    }

    static String withoutLeadingZeros(String id) {
        return id == null ? "" : id.replaceFirst("^0+(?!$)", "");
    }

    static double distanceKm(JsonObject from, JsonObject to) {
        double latDelta = Math.toRadians(lat(to) - lat(from));
        double lonDelta = Math.toRadians(lon(to) - lon(from));
        return 12742 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDelta / 2), 2)
                + Math.cos(Math.toRadians(lat(from))) * Math.cos(Math.toRadians(lat(to))) * Math.pow(Math.sin(lonDelta / 2), 2)));
    }

    static Route findRoute(String agency, String tag, boolean includeSubway) {
        for (Route route : routesByAgency.getOrDefault(agency, List.of())) {
            if (route.tag.equals(tag) && (includeSubway || !route.subway)) {
                return route;
            }
        }
        return null;
    }

    /** The agency's routes other than subway lines. */
    static List<Route> surfaceRoutes(String agency) {
        List<Route> routes = new ArrayList<>();
        for (Route route : routesByAgency.getOrDefault(agency, List.of())) {
            if (!route.subway) {
                routes.add(route);
            }
        }
        return routes;
    }

    static JsonObject stopById(Route route, String id) {
        for (JsonObject stop : route.stopsByTag.values()) {
            if (withoutLeadingZeros(string(stop, "stopId")).equals(withoutLeadingZeros(id))) {
                return stop;
            }
        }
        return null;
    }

    static long departureTime(Direction direction, long trip) {
        return trip * direction.route.headwayMillis + direction.departureOffset;
    }

    static boolean inService(Route route, long time) {
        Calendar calendar = Calendar.getInstance(route.timeZone);
        calendar.setTimeInMillis(time);
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return minute >= route.serviceStartMinute ? minute < route.serviceEndMinute : minute + 1440 < route.serviceEndMinute;
    }

    /** The next count arrivals at stop stopIndex of the direction within 90 minutes. */
    static List<Arrival> nextArrivals(Direction direction, int stopIndex, long now, int count) {
        List<Arrival> arrivals = new ArrayList<>();
        long firstTrip = Math.floorDiv(now - direction.runningTimes[stopIndex] - direction.departureOffset,
                direction.route.headwayMillis) + 1;
        for (long trip = firstTrip; arrivals.size() < count; trip++) {
            Arrival arrival = new Arrival(direction, trip, stopIndex);
            if (arrival.time > now + 90 * 60000) {
                break;
            }
            if (inService(direction.route, departureTime(direction, trip))) {
                arrivals.add(arrival);
            }
        }
        return arrivals;
    }

    /** Trips under way on the direction now. */
    static List<Arrival> tripsUnderWay(Direction direction, long now) {
        List<Arrival> trips = new ArrayList<>();
        long fullRunningTime = direction.runningTimes[direction.runningTimes.length - 1];
        long firstTrip = Math.floorDiv(now - direction.departureOffset - fullRunningTime, direction.route.headwayMillis) + 1;
        for (long trip = firstTrip; departureTime(direction, trip) <= now; trip++) {
            if (inService(direction.route, departureTime(direction, trip))) {
                trips.add(new Arrival(direction, trip, -1));
            }
        }
        return trips;
    }

    /** {lat, lon, heading} of a trip now, on the straight line between the stops it is between. */
    static double[] position(Arrival trip, long now) {
        long elapsed = now - trip.time;
        long[] runningTimes = trip.direction.runningTimes;
        int stopCount = runningTimes.length;
        int from = 0;
        while (from < stopCount - 2 && runningTimes[from + 1] <= elapsed) {
            from++;
        }
        int to = Math.min(from + 1, stopCount - 1);
        JsonObject fromStop = trip.direction.stops.get(from);
        JsonObject toStop = trip.direction.stops.get(to);
        double fraction = Math.min(1, (double) (elapsed - runningTimes[from]) / Math.max(1, runningTimes[to] - runningTimes[from]));
        double heading = Math.toDegrees(Math.atan2((lon(toStop) - lon(fromStop)) * Math.cos(Math.toRadians(lat(fromStop))),
                lat(toStop) - lat(fromStop)));
        return new double[]{
                lat(fromStop) + fraction * (lat(toStop) - lat(fromStop)),
                lon(fromStop) + fraction * (lon(toStop) - lon(fromStop)),
                Math.floorMod(Math.round(heading), 360)};
    }

    /** Times ("h:mm") at which trips of the direction reach stop stopIndex on today's service day in the route's zone. */
    static List<String> stopTimes(Direction direction, int stopIndex, long now) {
        Calendar calendar = Calendar.getInstance(direction.route.timeZone);
        calendar.setTimeInMillis(now);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long midnight = calendar.getTimeInMillis() / 1000 * 1000;
        long serviceStart = midnight + direction.route.serviceStartMinute * 60000L;
        long serviceEnd = midnight + direction.route.serviceEndMinute * 60000L;
        List<String> times = new ArrayList<>();
        long firstTrip = Math.floorDiv(serviceStart - direction.departureOffset - 1, direction.route.headwayMillis) + 1;
        for (long trip = firstTrip; departureTime(direction, trip) < serviceEnd; trip++) {
            times.add(format("h:mm", direction.route.timeZone, new Arrival(direction, trip, stopIndex).time));
        }
        return times;
    }

    static String format(String pattern, TimeZone timeZone, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(time));
    }

    // ---- HTTP ----

    static void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            // Only the request line is used and its method is ignored, so a PUT or POST gets the
            // same answer as a GET and writes nothing. A Firebase REST PUT, by contrast, stores
            // the node.
            String target = readLine(in).split(" ")[1];
            while (!readLine(in).isEmpty()) {
                // the request headers are not read
            }
            int queryStart = target.indexOf('?');
            Response response;
            try {
                String path = URLDecoder.decode(queryStart < 0 ? target : target.substring(0, queryStart), StandardCharsets.UTF_8);
                Map<String, List<String>> query = parseQuery(queryStart < 0 ? "" : target.substring(queryStart + 1));
                response = handle(path, query, System.currentTimeMillis() + clockOffset);
            } catch (Exception e) {
                response = new Response(400, "text/plain", "Bad request: " + e);
            }
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            String reason = response.code == 200 ? " OK" : response.code == 404 ? " Not Found" : " Bad Request";
            String date = format("EEE, dd MMM yyyy HH:mm:ss zzz", TimeZone.getTimeZone("GMT"), System.currentTimeMillis());
            String head = "HTTP/1.1 " + response.code + reason + "\r\n"
                    + "Content-Type: " + response.contentType + "; charset=utf-8\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Date: " + date + "\r\n"
                    + "Connection: close\r\n"
                    + "\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int character = in.read(); character >= 0 && character != '\n'; character = in.read()) {
            if (character != '\r') {
                line.append((char) character);
            }
        }
        return line.toString();
    }

    static Map<String, List<String>> parseQuery(String queryString) {
        Map<String, List<String>> query = new HashMap<>();
        for (String parameter : queryString.split("&")) {
            int equals = parameter.indexOf('=');
            if (!parameter.isEmpty()) {
                String name = URLDecoder.decode(equals < 0 ? parameter : parameter.substring(0, equals), StandardCharsets.UTF_8);
                List<String> values = query.computeIfAbsent(name, key -> new ArrayList<>());
                values.add(equals < 0 ? "" : URLDecoder.decode(parameter.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The parameter's first value; null when it is missing or empty. */
    static String param(Map<String, List<String>> query, String name) {
        return query.get(name) == null || query.get(name).get(0).isEmpty() ? null : query.get(name).get(0);
    }

    /** A map of the keys and values given in turn, in that order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Response jsonResponse(int code, Object body) {
        return new Response(code, "application/json", body instanceof String ? (String) body : GSON.toJson(body));
    }

    static Response handle(String path, Map<String, List<String>> query, long now) {
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/service/publicXMLFeed")) {
            return new Response(200, "text/xml", nextbus(query, now));
        }
        if (path.startsWith("/transit/actrealtime/")) {
            return jsonResponse(200, busTime("actransit", lastSegment, query, now));
        }
        if (path.startsWith("/ttcapi/routedetail/")) {
            return ttcApi(lastSegment, query, now);
        }
        if (path.startsWith("/api/ntas/get-next-train-time/")) {
            return ntas(lastSegment, now);
        }
        if (path.matches("/Subway/Stations/[^/]+/station.jsp")) {
            return stationPage(path.split("/")[3].replace('_', ' '), now);
        }
        if (path.endsWith(".json")) {
            return jsonResponse(200, firebase(path.substring(0, path.length() - 5), query));
        }
        if (List.of("/routes", "/shapes", "/predictions", "/vehicles").contains(path)) {
            return mbta(lastSegment, query, now);
        }
        if (List.of("line", "getpredictions", "pattern", "vehicle").contains(lastSegment)) {
            return jsonResponse(200, busTime("ttc", lastSegment, query, now));
        }
        return new Response(404, "text/plain", "Not found: " + path);
    }

    // ---- NextBus XML feed ----

    /** The XML attributes of the names and values given in turn; null values are left out. */
    static String xmlAttributes(Object... namesAndValues) {
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                attributes.append(' ').append(namesAndValues[i]).append("=\"").append(escapeXml(namesAndValues[i + 1])).append('"');
            }
        }
        return attributes.toString();
    }

    static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String nextbusBody(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<body" + xmlAttributes("copyright", string(transitData, "copyright")) + ">\n"
                + inner + "</body>\n";
    }

    static String nextbusError(String text) {
        return nextbusBody("<Error shouldRetry=\"false\">\n" + escapeXml(text) + "\n</Error>\n");
    }

    static String nextbus(Map<String, List<String>> query, long now) {
        String command = param(query, "command");
        String agency = param(query, "a");
        StringBuilder xml = new StringBuilder();
        if ("agencyList".equals(command)) {
            for (JsonObject agencyJson : agencies.values()) {
                if ("nextbus".equals(string(agencyJson, "api"))) {
                    xml.append("<agency").append(xmlAttributes("tag", string(agencyJson, "tag"), "title", string(agencyJson, "title"),
                            "shortTitle", string(agencyJson, "shortTitle"),
                            "regionTitle", string(agencyJson, "regionTitle"))).append("/>\n");
                }
            }
            return nextbusBody(xml.toString());
        }
        if (agency == null || !agencies.containsKey(agency) || !"nextbus".equals(string(agencies.get(agency), "api"))) {
            return nextbusError("Agency parameter \"a=" + agency + "\" is not valid.");
        }
        Route route = findRoute(agency, param(query, "r"), false);
        switch (command == null ? "" : command) {
            case "routeList":
                for (Route agencyRoute : surfaceRoutes(agency)) {
                    xml.append("<route").append(xmlAttributes("tag", agencyRoute.tag, "title", string(agencyRoute.json, "title"),
                            "shortTitle", string(agencyRoute.json, "shortTitle"))).append("/>\n");
                }
                return nextbusBody(xml.toString());
            case "routeConfig": {
                if (route == null) {
                    return nextbusError("Could not get route for agency=" + agency + " r=" + param(query, "r")
                            + " (route tag is not valid)");
                }
                // latMin, latMax, lonMin, lonMax
                double[] bounds = {90, -90, 180, -180};
                for (JsonObject stop : route.stopsByTag.values()) {
                    bounds = new double[]{Math.min(bounds[0], lat(stop)), Math.max(bounds[1], lat(stop)),
                            Math.min(bounds[2], lon(stop)), Math.max(bounds[3], lon(stop))};
                }
                xml.append("<route").append(xmlAttributes("tag", route.tag, "title", string(route.json, "title"),
                        "shortTitle", string(route.json, "shortTitle"), "color", string(route.json, "color"),
                        "oppositeColor", string(route.json, "oppositeColor"),
                        "latMin", bounds[0], "latMax", bounds[1], "lonMin", bounds[2], "lonMax", bounds[3])).append(">\n");
                for (JsonObject stop : route.stopsByTag.values()) {
                    xml.append("<stop").append(xmlAttributes("tag", string(stop, "tag"), "title", string(stop, "title"),
                            "lat", lat(stop), "lon", lon(stop), "stopId", string(stop, "stopId"))).append("/>\n");
                }
                // useForUI is always true here, while the NextBus feed marks some directions
                // false.
                for (Direction direction : route.directions) {
                    xml.append("<direction").append(xmlAttributes("tag", direction.tag, "title", direction.title,
                            "name", string(direction.json, "name"), "useForUI", "true",
                            "branch", string(direction.json, "branch"))).append(">\n");
                    for (JsonObject stop : direction.stops) {
                        xml.append("<stop").append(xmlAttributes("tag", string(stop, "tag"))).append("/>\n");
                    }
                    xml.append("</direction>\n");
                }
                // Each path here runs straight from stop to stop. The NextBus feed's paths follow
                // the streets with many more points.
                for (Direction direction : route.directions) {
                    xml.append("<path>\n<tag").append(xmlAttributes("id", direction.tag)).append("/>\n");
                    for (JsonObject stop : direction.stops) {
                        xml.append("<point").append(xmlAttributes("lat", lat(stop), "lon", lon(stop))).append("/>\n");
                    }
                    xml.append("</path>\n");
                }
                return nextbusBody(xml.append("</route>\n").toString());
            }
            case "predictions":
                if (param(query, "stopId") == null) {
                    return nextbusPredictionsForStops(agency, List.of(param(query, "r") + "|" + param(query, "s")), now);
                }
                for (Route agencyRoute : surfaceRoutes(agency)) {
                    JsonObject stop = stopById(agencyRoute, param(query, "stopId"));
                    if (stop != null && (param(query, "routeTag") == null || agencyRoute.tag.equals(param(query, "routeTag")))) {
                        appendNextbusPredictions(xml, agencyRoute, stop, now);
                    }
                }
                if (xml.length() == 0) {
                    return nextbusError("Stop id \"" + param(query, "stopId") + "\" is not valid for agency=" + agency);
                }
                return nextbusBody(xml.toString());
            case "predictionsForMultiStops":
                if (!query.containsKey("stops")) {
                    return nextbusError("stops parameter must be specified for agency=" + agency);
                }
                return nextbusPredictionsForStops(agency, query.get("stops"), now);
            case "vehicleLocations":
                if (route == null) {
                    return nextbusError("Could not get vehicles for agency=" + agency + " r=" + param(query, "r")
                            + " (route tag is not valid)");
                }
                // The t parameter is not read, so every vehicle under way is listed on each call,
                // unlike the NextBus feed, which returns only vehicles reported since t.
                // secsSinceReport is always 0 and speedKmHr is the route's fixed speed, where the
                // feed gives each fix's age and the measured speed.
                for (Direction direction : route.directions) {
                    for (Arrival vehicle : tripsUnderWay(direction, now)) {
                        double[] position = position(vehicle, now);
                        xml.append("<vehicle").append(xmlAttributes("id", vehicle.vehicleId(), "routeTag", route.tag,
                                "dirTag", direction.tag, "lat", position[0], "lon", position[1], "secsSinceReport", 0,
                                "predictable", "true", "heading", (int) position[2], "speedKmHr", (int) speedKmh(route))).append("/>\n");
                    }
                }
                return nextbusBody(xml.append("<lastTime").append(xmlAttributes("time", now)).append("/>\n").toString());
            default:
                return nextbusError("Command \"" + command + "\" is not valid.");
        }
    }

    /** Predictions for stops given as "routeTag|stopTag". */
    static String nextbusPredictionsForStops(String agency, List<String> stops, long now) {
        StringBuilder xml = new StringBuilder();
        for (String routeAndStop : stops) {
            String[] parts = routeAndStop.split("\\|");
            Route route = findRoute(agency, parts[0], false);
            JsonObject stop = route == null ? null : route.stopsByTag.get(parts[parts.length - 1]);
            if (stop == null) {
                return nextbusError("Invalid stop for agency=" + agency + " r=" + parts[0] + " s=" + parts[parts.length - 1]);
            }
            appendNextbusPredictions(xml, route, stop, now);
        }
        return nextbusBody(xml.toString());
    }

    static void appendNextbusPredictions(StringBuilder xml, Route route, JsonObject stop, long now) {
        StringBuilder directions = new StringBuilder();
        String noPredictionsTitle = null;
        for (Direction direction : route.directions) {
            int stopIndex = direction.stops.indexOf(stop);
            List<Arrival> arrivals = stopIndex < 0 ? List.of() : nextArrivals(direction, stopIndex, now, 5);
            if (noPredictionsTitle == null && stopIndex >= 0) {
                noPredictionsTitle = direction.title;
            }
            if (arrivals.isEmpty()) {
                continue;
            }
            directions.append("<direction").append(xmlAttributes("title", direction.title)).append(">\n");
            for (Arrival arrival : arrivals) {
                directions.append("<prediction").append(xmlAttributes("epochTime", arrival.time, "seconds", (arrival.time - now) / 1000,
                        "minutes", arrival.minutesFrom(now), "isDeparture", stopIndex == 0,
                        "affectedByLayover", stopIndex == 0 ? "true" : null,
                        "branch", string(direction.json, "branch"), "dirTag", direction.tag, "vehicle", arrival.vehicleId(),
                        "block", arrival.blockId(), "tripTag", arrival.tripId())).append("/>\n");
            }
            directions.append("</direction>\n");
        }
        xml.append("<predictions").append(xmlAttributes("agencyTitle", string(route.agency, "title"),
                "routeTitle", string(route.json, "title"), "routeTag", route.tag,
                "stopTitle", string(stop, "title"), "stopTag", string(stop, "tag"),
                "dirTitleBecauseNoPredictions", directions.length() == 0 ? noPredictionsTitle : null)).append(">\n");
        xml.append(directions).append("</predictions>\n");
    }

    // ---- BusTime: TTC v2 (getpredictions, epoch prdtm) and AC Transit (prediction, local prdtm) ----

    static Map<String, Object> busTime(String agency, String command, Map<String, List<String>> query, long now) {
        TimeZone timeZone = TimeZone.getTimeZone(string(agencies.get(agency), "tz"));
        List<Object> items = new ArrayList<>();
        if (command.equals("line")) {
            for (Route route : surfaceRoutes(agency)) {
                items.add(map("rt", route.tag, "rtnm", string(route.json, "title"), "rtclr", "#" + string(route.json, "color")));
            }
            return map("bustime-response", map("routes", items));
        }
        if (command.equals("pattern") || command.equals("vehicle")) {
            Route route = findRoute(agency, param(query, "rt"), false);
            if (route == null) {
                return map("bustime-response", map("error", List.of(map("rt", param(query, "rt"), "msg", "No data found for parameter"))));
            }
            for (Direction direction : route.directions) {
                if (command.equals("pattern")) {
                    List<Object> points = new ArrayList<>();
                    for (JsonObject stop : direction.stops) {
                        // Patterns here hold only their stops, typ S with pdist 0, while BusTime
                        // patterns also carry typ W waypoints and distances along the pattern.
                        points.add(map("seq", points.size() + 1, "lat", lat(stop), "lon", lon(stop), "typ", "S",
                                "stpid", string(stop, "stopId"), "stpnm", string(stop, "title"), "pdist", 0));
                    }
                    items.add(map("pid", 100 * route.index + direction.index, "ln", 0, "rtdir", direction.title, "pt", points));
                }
                for (Arrival vehicle : command.equals("vehicle") ? tripsUnderWay(direction, now) : List.<Arrival>of()) {
                    double[] position = position(vehicle, now);
                    // dly is always false and pdist always 0 here, where BusTime reports the
                    // vehicle's delay flag and its distance along the pattern.
                    items.add(map("vid", vehicle.vehicleId(), "tmstmp", format(BUSTIME_TIME, timeZone, now),
                            "lat", String.valueOf(position[0]), "lon", String.valueOf(position[1]),
                            "hdg", String.valueOf((int) position[2]), "pid", 100 * route.index + direction.index, "rt", route.tag,
                            "des", direction.title, "pdist", 0, "dly", false,
                            "tatripid", vehicle.tripId(), "tablockid", vehicle.blockId()));
                }
            }
            return map("bustime-response", map(command.equals("pattern") ? "ptr" : "vehicle", items));
        }
        String stopIds = param(query, "stpid");
        for (String stopId : stopIds == null ? new String[0] : stopIds.split(",")) {
            for (Route route : surfaceRoutes(agency)) {
                JsonObject stop = stopById(route, stopId.trim());
                if (stop == null || (param(query, "rt") != null && !route.tag.equals(param(query, "rt")))) {
                    continue;
                }
                for (Direction direction : route.directions) {
                    // The top parameter is not read, so each direction gives at most three
                    // predictions for the stop.
                    List<Arrival> arrivals = direction.stops.contains(stop)
                            ? nextArrivals(direction, direction.stops.indexOf(stop), now, 3) : List.of();
                    for (Arrival arrival : arrivals) {
                        String predictedTime = command.equals("getpredictions")
                                ? String.valueOf(arrival.time) : format(BUSTIME_TIME, timeZone, arrival.time);
                        String countdown = arrival.minutesFrom(now) < 1 ? "DUE" : String.valueOf(arrival.minutesFrom(now));
                        items.add(map("tmstmp", format(BUSTIME_TIME, timeZone, now), "typ", "A", "stpnm", string(stop, "title"),
                                "stpid", string(stop, "stopId"), "vid", arrival.vehicleId(), "rt", route.tag, "rtdir", direction.title,
                                "des", direction.title, "prdtm", predictedTime, "tablockid", arrival.blockId(),
                                "tatripid", arrival.tripId(), "dly", false, "prdctdn", countdown));
                    }
                }
            }
        }
        if (items.isEmpty()) {
            return map("bustime-response", map("error", List.of(map("stpid", stopIds, "msg", "No arrival times"))));
        }
        return map("bustime-response", map("prd", items));
    }

    // ---- MBTA v3 (JSON:API) ----

    static Map<String, Object> relationship(String type, String id) {
        return map("data", id == null ? null : map("id", id, "type", type));
    }

    static Map<String, Object> mbtaStop(JsonObject stop) {
        return map("id", string(stop, "stopId"), "type", "stop",
                "attributes", map("latitude", lat(stop), "longitude", lon(stop), "name", string(stop, "title")),
                "relationships", map("parent_station", relationship("stop", null)));
    }

    static Map<String, Object> mbtaRoute(Route route) {
        List<String> directionNames = new ArrayList<>();
        for (Direction direction : route.directions) {
            directionNames.add(string(direction.json, "name"));
        }
        return map("id", route.tag, "type", "route", "attributes", map("color", string(route.json, "color"),
                "text_color", string(route.json, "oppositeColor"), "short_name", string(route.json, "shortTitle"),
                "long_name", string(route.json, "title"), "direction_names", directionNames));
    }

    static Map<String, Object> mbtaTrip(Arrival trip) {
        return map("id", trip.tripId(), "type", "trip", "attributes", map("direction_id", trip.direction.index, "block_id", trip.blockId(),
                "headsign", trip.direction.title, "wheelchair_accessible", 1),
                "relationships", map("route", relationship("route", trip.direction.route.tag),
                        "shape", relationship("shape", trip.direction.tag)));
    }

    static Response mbta(String resource, Map<String, List<String>> query, long now) {
        TimeZone timeZone = TimeZone.getTimeZone(string(agencies.get("mbta"), "tz"));
        List<Object> items = new ArrayList<>();
        // The included records are sent whatever the include parameter says, unlike MBTA v3, which
        // returns only the related records the request names in include.
        Map<String, Object> included = new LinkedHashMap<>();
        // Here /vehicles and /shapes need filter[route], /predictions needs filter[stop], and
        // /routes ignores every filter and lists all surface routes. MBTA v3 instead returns all
        // vehicles with no filter, accepts filter[route] for predictions and applies filters such
        // as filter[type] to routes.
        String filter = resource.equals("routes") ? "" : param(query, resource.equals("predictions") ? "filter[stop]" : "filter[route]");
        if (filter == null) {
            return jsonResponse(400,
                    map("errors", List.of(map("status", "400", "code", "bad_request", "detail", "A filter is required."))));
        }
        for (String id : filter.split(",")) {
            for (Route route : surfaceRoutes("mbta")) {
                JsonObject stop = stopById(route, id.trim());
                if (resource.equals("routes")) {
                    items.add(mbtaRoute(route));
                }
                if (resource.equals("predictions") ? stop == null : !route.tag.equals(id.trim())) {
                    continue;
                }
                included.put("route" + route.tag, mbtaRoute(route));
                for (Direction direction : route.directions) {
                    if (resource.equals("shapes")) {
                        List<Object> shapeStops = new ArrayList<>();
                        for (JsonObject shapeStop : direction.stops) {
                            shapeStops.add(map("id", string(shapeStop, "stopId"), "type", "stop"));
                            included.put("stop" + string(shapeStop, "stopId"), mbtaStop(shapeStop));
                        }
                        // The polyline passes only through the stops, not along the street
                        // geometry that MBTA shapes follow.
                        items.add(map("id", direction.tag, "type", "shape", "attributes", map("name", direction.title, "priority", 1,
                                "direction_id", direction.index, "polyline", polyline(direction.stops)),
                                "relationships", map("route", relationship("route", route.tag), "stops", map("data", shapeStops))));
                    }
                    for (Arrival vehicle : resource.equals("vehicles") ? tripsUnderWay(direction, now) : List.<Arrival>of()) {
                        double[] position = position(vehicle, now);
                        included.put("trip" + vehicle.tripId(), mbtaTrip(vehicle));
                        items.add(map("id", "y" + vehicle.vehicleId(), "type", "vehicle", "attributes", map("bearing", (int) position[2],
                                "latitude", position[0], "longitude", position[1], "updated_at", format(ISO_8601, timeZone, now)),
                                "relationships", map("trip", relationship("trip", vehicle.tripId()))));
                    }
                    int stopIndex = resource.equals("predictions") ? direction.stops.indexOf(stop) : -1;
                    for (Arrival arrival : stopIndex < 0 ? List.<Arrival>of() : nextArrivals(direction, stopIndex, now, 3)) {
                        included.put("stop" + string(stop, "stopId"), mbtaStop(stop));
                        included.put("trip" + arrival.tripId(), mbtaTrip(arrival));
                        String time = format(ISO_8601, timeZone, arrival.time);
                        items.add(map("id", "prediction-" + arrival.tripId() + "-" + string(stop, "stopId"), "type", "prediction",
                                "attributes", map("arrival_time", stopIndex == 0 ? null : time,
                                        "departure_time", stopIndex == direction.stops.size() - 1 ? null : time,
                                        "direction_id", direction.index, "status", null, "stop_sequence", stopIndex + 1),
                                "relationships", map("route", relationship("route", route.tag),
                                        "stop", relationship("stop", string(stop, "stopId")),
                                        "trip", relationship("trip", arrival.tripId()),
                                        "vehicle", relationship("vehicle", "y" + arrival.vehicleId()))));
                    }
                }
            }
        }
        return jsonResponse(200, map("data", items, "included", new ArrayList<>(included.values()), "jsonapi", map("version", "1.0")));
    }

    /** Google's encoded polyline of the stops. */
    static String polyline(List<JsonObject> stops) {
        StringBuilder encoded = new StringBuilder();
        long previousLat = 0;
        long previousLon = 0;
        for (JsonObject stop : stops) {
            long lat = Math.round(lat(stop) * 1e5);
            long lon = Math.round(lon(stop) * 1e5);
            for (long delta : new long[]{lat - previousLat, lon - previousLon}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            previousLat = lat;
            previousLon = lon;
        }
        return encoded.toString();
    }

    // ---- TTC site: next buses, schedules, NTAS, subway station pages ----

    static Response ttcApi(String resource, Map<String, List<String>> query, long now) {
        boolean nextBuses = resource.equals("GetNextBuses");
        if (!nextBuses && !resource.equals("schedule")) {
            return jsonResponse(404, map("message", "Not found"));
        }
        String routeTag = param(query, nextBuses ? "routeId" : "route");
        String stopCode = param(query, "stopCode");
        String directionParam = param(query, "direction");
        if (routeTag == null || stopCode == null || (!nextBuses && directionParam == null)) {
            return jsonResponse(400, map("message", "Missing parameter"));
        }
        Route route = findRoute("ttc", routeTag, !nextBuses);
        JsonObject stop = route == null ? null : stopById(route, stopCode);
        Direction direction = stop == null || nextBuses
                ? null : route.directions.get(Integer.parseInt(directionParam) % route.directions.size());
        if (stop == null || (!nextBuses && !direction.stops.contains(stop))) {
            return jsonResponse(404, map("message", "No route " + routeTag + " stop " + stopCode));
        }
        List<Object> items = new ArrayList<>();
        if (!nextBuses) {
            String[] serviceLabels = {"Monday to Friday", "Saturday", "Sunday"};
            for (int service = 0; service < serviceLabels.length; service++) {
                // The same times are given for all three service days, though TTC weekday,
                // Saturday and Sunday schedules differ.
                List<String> times = stopTimes(direction, direction.stops.indexOf(stop), now);
                items.add(map("serviceId", service + 1, "label", serviceLabels[service], "schedule", List.of(map("label", direction.title,
                        "crowdingLevel", "low", "period", "All day", "stopTimes", times))));
            }
            return jsonResponse(200, map(routeTag, items));
        }
        List<Arrival> arrivals = new ArrayList<>();
        for (Direction routeDirection : route.directions) {
            if (routeDirection.stops.contains(stop)) {
                arrivals.addAll(nextArrivals(routeDirection, routeDirection.stops.indexOf(stop), now, 3));
            }
        }
        arrivals.sort(Comparator.comparingLong(arrival -> arrival.time));
        for (Arrival arrival : arrivals.subList(0, Math.min(3, arrivals.size()))) {
            items.add(map("vehicleType", string(route.json, "vehicleType"), "nextBusMinutes", String.valueOf(arrival.minutesFrom(now)),
                    "crowdingIndex", String.valueOf(Math.floorMod(arrival.trip, 3) + 1)));
        }
        return jsonResponse(200, items);
    }

    static Response ntas(String stopCodes, long now) {
        if (stopCodes.isEmpty()) {
            return jsonResponse(400, map("message", "Missing stop codes"));
        }
        List<Object> items = new ArrayList<>();
        for (String stopCode : stopCodes.split("\\|")) {
            for (Route route : routesByAgency.get("ttc")) {
                for (Direction direction : route.subway ? route.directions : List.<Direction>of()) {
                    if (!direction.stops.contains(route.stopsByTag.get(stopCode))) {
                        continue;
                    }
                    StringJoiner minutes = new StringJoiner(", ");
                    for (Arrival arrival : nextArrivals(direction, direction.stops.indexOf(route.stopsByTag.get(stopCode)), now, 3)) {
                        minutes.add(String.valueOf(arrival.minutesFrom(now)));
                    }
                    items.add(map("line", route.tag, "direction", String.valueOf(direction.index), "nextTrains", minutes.toString(),
                            "directionText", direction.title, "stopCode", stopCode));
                }
            }
        }
        return jsonResponse(200, items);
    }

    static Response stationPage(String name, long now) {
        for (JsonElement stationElement : transitData.getAsJsonObject("subway").getAsJsonArray("stations")) {
            if (!string(stationElement.getAsJsonObject(), "name").equalsIgnoreCase(name)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<html><head><title>" + escapeXml(name) + " Station</title></head><body>"
                    + "<h1>" + escapeXml(name) + "</h1>\n");
            for (Route route : routesByAgency.get("ttc")) {
                StringBuilder rows = new StringBuilder();
                JsonArray platforms = route.subway ? stationElement.getAsJsonObject().getAsJsonArray("stops") : new JsonArray();
                for (JsonElement platformElement : platforms) {
                    JsonObject platform = platformElement.getAsJsonObject();
                    JsonObject stop = route.stopsByTag.get(string(platform, "code"));
                    Direction direction = stop == null ? null : route.directions.get(platform.get("direction").getAsInt());
                    List<String> times = direction == null ? List.of() : stopTimes(direction, direction.stops.indexOf(stop), now);
                    for (int row = 0; row < 2 && !times.isEmpty(); row++) {
                        rows.append("<tr><th>").append(row == 0 ? "First " : "Last ").append(string(direction.json, "name"))
                                .append("</th>");
                        for (String days : new String[]{"Mon-Fri", "Sat", "Sun"}) {
                            // The first and last times are repeated for Mon-Fri, Sat and Sun,
                            // though TTC subway service starts later on Sundays.
                            rows.append("<td><b>").append(days).append("</b><br/><span>").append(times.get(row == 0 ? 0 : times.size() - 1))
                                    .append("</span></td>");
                        }
                        rows.append("</tr>\n");
                    }
                }
                if (rows.length() > 0) {
                    html.append("<div class=\"schedule-info\"><h3>").append(escapeXml(string(route.json, "title"))).append("</h3></div>\n")
                            .append("<table class=\"ttc-schedule-table\"><tbody>\n").append(rows).append("</tbody></table>\n");
                }
            }
            return new Response(200, "text/html", html.append("</body></html>\n").toString());
        }
        return new Response(404, "text/html", "<html><body><h1>Page not found</h1></body></html>\n");
    }

    // ---- Firebase Realtime Database REST: GET <path>.json, optionally orderBy/startAt/endAt on a child key ----

    /** Writes a node as a Firebase REST PUT would, for data that depends on the day (such as today's route deltas). */
    public static synchronized void putFirebase(String path, Object value) {
        JsonObject node = transitData.getAsJsonObject("firebase");
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length - 1; i++) {
            if (!node.has(segments[i]) || !node.get(segments[i]).isJsonObject()) {
                node.add(segments[i], new JsonObject());
            }
            node = node.getAsJsonObject(segments[i]);
        }
        node.add(segments[segments.length - 1], GSON.toJsonTree(value));
    }

    static synchronized String firebase(String path, Map<String, List<String>> query) {
        JsonElement node = transitData.get("firebase");
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
        }
        // orderBy is used with its quotes stripped, and startAt/endAt are compared only as
        // numbers. A quoted string bound therefore fails to parse and gets the 400 answer.
        // Firebase REST, by contrast, requires a JSON-quoted orderBy, accepts string bounds and
        // keys such as $key, and applies limitToFirst and limitToLast, which are ignored here.
        String orderBy = param(query, "orderBy");
        if (orderBy == null) {
            return node == null ? "null" : GSON.toJson(node);
        }
        JsonObject children = new JsonObject();
        JsonObject parent = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> child : parent.entrySet()) {
            JsonElement value = child.getValue().isJsonObject() ? child.getValue().getAsJsonObject().get(orderBy.replace("\"", "")) : null;
            if (value != null && (param(query, "startAt") == null || value.getAsDouble() >= Double.parseDouble(param(query, "startAt")))
                    && (param(query, "endAt") == null || value.getAsDouble() <= Double.parseDouble(param(query, "endAt")))) {
                children.add(child.getKey(), child.getValue());
            }
        }
        return GSON.toJson(children);
    }

    // ---- TLS ----

    /** Makes target/transitserver/server.p12 (SAN: every name in stubs/hosts) and truststore.p12 when missing or older than stubs/hosts. */
    static SSLContext tls() throws Exception {
        File directory = file("target/transitserver");
        File keyStoreFile = new File(directory, "server.p12");
        File trustStoreFile = new File(directory, "truststore.p12");
        File hostsFile = file("stubs/hosts");
        if (!keyStoreFile.exists() || !trustStoreFile.exists() || keyStoreFile.lastModified() < hostsFile.lastModified()) {
            directory.mkdirs();
            keyStoreFile.delete();
            StringBuilder subjectAlternativeNames = new StringBuilder("SAN=ip:127.0.0.1");
            for (String line : Files.readAllLines(hostsFile.toPath())) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    subjectAlternativeNames.append(",dns:").append(words[i]);
                }
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "transit", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=transitserver", "-ext", subjectAlternativeNames.toString(),
                    "-keystore", keyStoreFile.getPath(), "-storetype", "PKCS12",
                    "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("transit", keyStore(keyStoreFile).getCertificate("transit"));
            try (OutputStream out = new FileOutputStream(trustStoreFile)) {
                trustStore.store(out, KEYSTORE_PASSWORD.toCharArray());
            }
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore(keyStoreFile), KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagerFactory.getKeyManagers(), null, null);
        return context;
    }

    static KeyStore keyStore(File file) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        return keyStore;
    }
}
