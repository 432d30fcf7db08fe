// Stand-in for the transit servers the app calls (NextBus XML feed, TTC v2 and AC Transit BusTime, MBTA v3, the TTC
// site APIs and subway pages, NTAS, Firebase REST): HTTP on 127.0.0.1:80 and HTTPS on :443, answering from
// transit.json and the clock. Predictions and vehicle positions are computed from headways, never stored.
// Plain sockets, because com.sun.net.httpserver rejects the raw '|' that the NextBus and NTAS requests carry.
package transitserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TransitServer {
    private static final String PASS = "changeit";
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssZ", BUSTIME = "yyyyMMdd HH:mm";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<ServerSocket> sockets = new ArrayList<>();
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "transitserver");
        t.setDaemon(true);
        return t;
    });
    private static JsonObject data;
    private static final Map<String, JsonObject> agencies = new LinkedHashMap<>();
    private static final Map<String, List<Route>> routes = new LinkedHashMap<>();
    private static volatile long clockOffset;

    /** A route of the data file; start and end are its service hours in minutes of the local day (end may pass 1440). */
    static class Route {
        JsonObject j, agency;
        String tag;
        int idx, start, end;
        long headway;
        boolean subway;
        TimeZone tz;
        Map<String, JsonObject> stops = new LinkedHashMap<>();
        List<Dir> dirs = new ArrayList<>();
    }

    /** A direction; cum[i] is the running time in ms from its first stop to stop i, off its departure offset. */
    static class Dir {
        Route r;
        JsonObject j;
        int idx;
        String tag, title;
        List<JsonObject> stops = new ArrayList<>();
        long[] cum;
        long off;
    }

    /** Trip k of a direction leaves its first stop at k * headway + offset; t is when it reaches stop i (i < 0: first stop). */
    static class Arr {
        Dir d;
        long k, t;

        Arr(Dir d, long k, int i) { this.d = d; this.k = k; this.t = depart(d, k) + (i < 0 ? 0 : d.cum[i]); }

        String vid() { return String.valueOf(4000 + 100 * d.r.idx + 50 * d.idx + Math.floorMod(k, 50)); }
        String block() { return d.r.tag + "_" + Math.floorMod(k, 50); }
        String trip() { return d.r.tag + "-" + d.idx + "-" + k; }
        long min(long now) { return (t - now) / 60000; }
    }

    static class Resp {
        final int code;
        final String type, body;

        Resp(int code, String type, String body) { this.code = code; this.type = type; this.body = body; }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("transitserver on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    public static synchronized void start() throws Exception {
        if (!sockets.isEmpty()) return;
        load();
        for (ServerSocketFactory f : List.of(ServerSocketFactory.getDefault(), tls().getServerSocketFactory())) {
            ServerSocket ss = f.createServerSocket();
            sockets.add(ss);
            try {
                ss.setReuseAddress(true);
                ss.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), sockets.size() == 1 ? 80 : 443));
            } catch (IOException e) {
                stop();
                throw e;
            }
            pool.execute(() -> {
                while (!ss.isClosed()) {
                    try {
                        Socket s = ss.accept();
                        pool.execute(() -> serve(s));
                    } catch (IOException ignored) {
                    }
                }
            });
        }
        // The app's reachability ping (port 53, host from -Dtransitnow.ping.host) connects here while the server runs.
        ServerSocket ping = new ServerSocket(53, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        sockets.add(ping);
        pool.execute(() -> {
            while (!ping.isClosed()) {
                try {
                    ping.accept().close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    public static synchronized void stop() {
        for (ServerSocket ss : sockets) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
    }

    /** Shifts the "now" that answers are computed from, so a test can reach a later minute; 0 restores the real clock. */
    public static void setClockOffsetForTest(long millis) { clockOffset = millis; }

    static File file(String rel) { return new File(System.getProperty("transitserver.root", System.getProperty("user.dir")), rel); }

    // ---- data and clock ----

    static void load() throws IOException {
        data = JsonParser.parseString(Files.readString(file("stubs/transitserver/transit.json").toPath())).getAsJsonObject();
        for (JsonElement ae : data.getAsJsonArray("agencies")) {
            JsonObject a = ae.getAsJsonObject();
            List<Route> rs = new ArrayList<>();
            for (JsonElement re : a.getAsJsonArray("routes")) rs.add(route(a, re.getAsJsonObject(), rs.size()));
            agencies.put(s(a, "tag"), a);
            routes.put(s(a, "tag"), rs);
        }
        // Each subway line becomes a TTC route whose stops are the station platforms, in station-list order.
        JsonObject sub = data.getAsJsonObject("subway"), lines = sub.getAsJsonObject("lines");
        for (String tag : lines.keySet()) {
            JsonObject l = lines.getAsJsonObject(tag).deepCopy();
            JsonArray stops = new JsonArray(), dirs = new JsonArray();
            l.addProperty("tag", tag);
            l.addProperty("subway", true);
            l.add("stops", stops);
            for (int d = 0; d < 2; d++) {
                List<String> codes = new ArrayList<>(), names = new ArrayList<>();
                for (JsonElement se : sub.getAsJsonArray("stations")) {
                    for (JsonElement pe : se.getAsJsonObject().getAsJsonArray("stops")) {
                        JsonObject p = pe.getAsJsonObject(), st = se.getAsJsonObject();
                        if (!tag.equals(s(p, "line")) || p.get("direction").getAsInt() != d) continue;
                        stops.add(GSON.toJsonTree(m("tag", s(p, "code"), "stopId", s(p, "code"), "title", s(p, "stopName"), "lat", st.get("lat"), "lon", st.get("lon"))));
                        codes.add(s(p, "code"));
                        names.add(s(st, "name"));
                    }
                }
                if (d == 1) Collections.reverse(codes);
                String name = lines.getAsJsonObject(tag).getAsJsonArray("directions").get(d).getAsString();
                dirs.add(GSON.toJsonTree(m("tag", tag + "_" + d, "title", name + " to " + names.get(d == 0 ? names.size() - 1 : 0), "name", name, "stops", codes)));
            }
            l.add("directions", dirs);
            routes.get("ttc").add(route(agencies.get("ttc"), l, routes.get("ttc").size()));
        }
    }

    static Route route(JsonObject a, JsonObject j, int idx) {
        Route r = new Route();
        r.j = j; r.agency = a; r.tag = s(j, "tag"); r.idx = idx; r.subway = j.has("subway"); r.tz = TimeZone.getTimeZone(s(a, "tz"));
        r.headway = j.get("headway").getAsLong() * 60000;
        r.start = j.has("serviceStart") ? j.get("serviceStart").getAsInt() : 0;
        r.end = j.has("serviceEnd") ? j.get("serviceEnd").getAsInt() : 1440;
        for (JsonElement se : j.getAsJsonArray("stops")) r.stops.put(s(se.getAsJsonObject(), "tag"), se.getAsJsonObject());
        for (JsonElement de : j.getAsJsonArray("directions")) {
            Dir d = new Dir();
            d.r = r; d.j = de.getAsJsonObject(); d.idx = r.dirs.size(); d.tag = s(d.j, "tag"); d.title = s(d.j, "title");
            for (JsonElement t : d.j.getAsJsonArray("stops")) d.stops.add(r.stops.get(t.getAsString()));
            d.cum = new long[d.stops.size()];
            for (int i = 1; i < d.cum.length; i++) d.cum[i] = d.cum[i - 1] + 20000 + (long) (km(d.stops.get(i - 1), d.stops.get(i)) / speed(r) * 3600000);
            d.off = d.idx * r.headway / 2;
            r.dirs.add(d);
        }
        return r;
    }

    static String s(JsonObject o, String k) { return o.get(k) == null || o.get(k).isJsonNull() ? null : o.get(k).getAsString(); }
    static double lat(JsonObject stop) { return stop.get("lat").getAsDouble(); }
    static double lon(JsonObject stop) { return stop.get("lon").getAsDouble(); }
    static double speed(Route r) { return r.j.has("speed") ? r.j.get("speed").getAsDouble() : 18; }
    static String strip(String id) { return id == null ? "" : id.replaceFirst("^0+(?!$)", ""); }

    static double km(JsonObject a, JsonObject b) {
        double dLat = Math.toRadians(lat(b) - lat(a)), dLon = Math.toRadians(lon(b) - lon(a));
        return 12742 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat(a))) * Math.cos(Math.toRadians(lat(b))) * Math.pow(Math.sin(dLon / 2), 2)));
    }

    static Route find(String agency, String tag, boolean subway) {
        for (Route r : routes.getOrDefault(agency, List.of())) if (r.tag.equals(tag) && (subway || !r.subway)) return r;
        return null;
    }

    static List<Route> lines(String agency) {
        List<Route> out = new ArrayList<>();
        for (Route r : routes.getOrDefault(agency, List.of())) if (!r.subway) out.add(r);
        return out;
    }

    static JsonObject stopById(Route r, String id) {
        for (JsonObject st : r.stops.values()) if (strip(s(st, "stopId")).equals(strip(id))) return st;
        return null;
    }

    static long depart(Dir d, long k) { return k * d.r.headway + d.off; }

    static boolean inService(Route r, long t) {
        Calendar c = Calendar.getInstance(r.tz);
        c.setTimeInMillis(t);
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return m >= r.start ? m < r.end : m + 1440 < r.end;
    }

    /** The next n arrivals at stop i of d within 90 minutes. */
    static List<Arr> next(Dir d, int i, long now, int n) {
        List<Arr> out = new ArrayList<>();
        for (long k = Math.floorDiv(now - d.cum[i] - d.off, d.r.headway) + 1; out.size() < n; k++) {
            Arr a = new Arr(d, k, i);
            if (a.t > now + 90 * 60000) break;
            if (inService(d.r, depart(d, k))) out.add(a);
        }
        return out;
    }

    /** Trips under way on d now. */
    static List<Arr> active(Dir d, long now) {
        List<Arr> out = new ArrayList<>();
        for (long k = Math.floorDiv(now - d.off - d.cum[d.cum.length - 1], d.r.headway) + 1; depart(d, k) <= now; k++) {
            if (inService(d.r, depart(d, k))) out.add(new Arr(d, k, -1));
        }
        return out;
    }

    /** {lat, lon, heading} of a trip now, on the straight line between the stops it is between. */
    static double[] position(Arr a, long now) {
        long e = now - a.t, cum[] = a.d.cum;
        int i = 0, n = cum.length;
        while (i < n - 2 && cum[i + 1] <= e) i++;
        JsonObject p = a.d.stops.get(i), q = a.d.stops.get(Math.min(i + 1, n - 1));
        double f = Math.min(1, (double) (e - cum[i]) / Math.max(1, cum[Math.min(i + 1, n - 1)] - cum[i]));
        double h = Math.toDegrees(Math.atan2((lon(q) - lon(p)) * Math.cos(Math.toRadians(lat(p))), lat(q) - lat(p)));
        return new double[]{lat(p) + f * (lat(q) - lat(p)), lon(p) + f * (lon(q) - lon(p)), Math.floorMod(Math.round(h), 360)};
    }

    /** Times ("h:mm") at which trips of d reach stop i on today's service day in the route's zone. */
    static List<String> times(Dir d, int i, long now) {
        Calendar c = Calendar.getInstance(d.r.tz);
        c.setTimeInMillis(now);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long midnight = c.getTimeInMillis() / 1000 * 1000, from = midnight + d.r.start * 60000L, to = midnight + d.r.end * 60000L;
        List<String> out = new ArrayList<>();
        for (long k = Math.floorDiv(from - d.off - 1, d.r.headway) + 1; depart(d, k) < to; k++) out.add(fmt("h:mm", d.r.tz, new Arr(d, k, i).t));
        return out;
    }

    static String fmt(String pattern, TimeZone tz, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(tz);
        return f.format(new Date(t));
    }

    // ---- HTTP ----

    static void serve(Socket s) {
        try (s) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String target = line(in).split(" ")[1];
            while (!line(in).isEmpty()) ;
            int q = target.indexOf('?');
            Resp r;
            try {
                r = handle(URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8),
                        query(q < 0 ? "" : target.substring(q + 1)), System.currentTimeMillis() + clockOffset);
            } catch (Exception e) {
                r = new Resp(400, "text/plain", "Bad request: " + e);
            }
            byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : r.code == 404 ? " Not Found" : " Bad Request") + "\r\nContent-Type: " + r.type
                    + "; charset=utf-8\r\nContent-Length: " + body.length + "\r\nDate: " + fmt("EEE, dd MMM yyyy HH:mm:ss zzz", TimeZone.getTimeZone("GMT"),
                    System.currentTimeMillis()) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    static Map<String, List<String>> query(String qs) {
        Map<String, List<String>> m = new HashMap<>();
        for (String kv : qs.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) m.computeIfAbsent(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String p(Map<String, List<String>> q, String k) { return q.get(k) == null || q.get(k).get(0).isEmpty() ? null : q.get(k).get(0); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Resp json(int code, Object o) { return new Resp(code, "application/json", o instanceof String ? (String) o : GSON.toJson(o)); }

    static Resp handle(String path, Map<String, List<String>> q, long now) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/service/publicXMLFeed")) return new Resp(200, "text/xml", nextbus(q, now));
        if (path.startsWith("/transit/actrealtime/")) return json(200, busTime("actransit", last, q, now));
        if (path.startsWith("/ttcapi/routedetail/")) return ttcApi(last, q, now);
        if (path.startsWith("/api/ntas/get-next-train-time/")) return ntas(last, now);
        if (path.matches("/Subway/Stations/[^/]+/station.jsp")) return stationPage(path.split("/")[3].replace('_', ' '), now);
        if (path.endsWith(".json")) return json(200, firebase(path.substring(0, path.length() - 5), q));
        if (List.of("/routes", "/shapes", "/predictions", "/vehicles").contains(path)) return mbta(last, q, now);
        if (List.of("line", "getpredictions", "pattern", "vehicle").contains(last)) return json(200, busTime("ttc", last, q, now));
        return new Resp(404, "text/plain", "Not found: " + path);
    }

    // ---- NextBus XML feed ----

    static String x(Object... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
        return b.toString();
    }

    static String esc(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String body(String inner) { return "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<body" + x("copyright", s(data, "copyright")) + ">\n" + inner + "</body>\n"; }

    static String nbError(String text) { return body("<Error shouldRetry=\"false\">\n" + esc(text) + "\n</Error>\n"); }

    static String nextbus(Map<String, List<String>> q, long now) {
        String cmd = p(q, "command"), a = p(q, "a");
        StringBuilder b = new StringBuilder();
        if ("agencyList".equals(cmd)) {
            for (JsonObject ag : agencies.values()) {
                if ("nextbus".equals(s(ag, "api"))) {
                    b.append("<agency").append(x("tag", s(ag, "tag"), "title", s(ag, "title"), "shortTitle", s(ag, "shortTitle"), "regionTitle", s(ag, "regionTitle"))).append("/>\n");
                }
            }
            return body(b.toString());
        }
        if (a == null || !agencies.containsKey(a) || !"nextbus".equals(s(agencies.get(a), "api"))) return nbError("Agency parameter \"a=" + a + "\" is not valid.");
        Route r = find(a, p(q, "r"), false);
        switch (cmd == null ? "" : cmd) {
            case "routeList":
                for (Route rt : lines(a)) b.append("<route").append(x("tag", rt.tag, "title", s(rt.j, "title"), "shortTitle", s(rt.j, "shortTitle"))).append("/>\n");
                return body(b.toString());
            case "routeConfig": {
                if (r == null) return nbError("Could not get route for agency=" + a + " r=" + p(q, "r") + " (route tag is not valid)");
                double[] box = {90, -90, 180, -180};
                for (JsonObject st : r.stops.values()) {
                    box = new double[]{Math.min(box[0], lat(st)), Math.max(box[1], lat(st)), Math.min(box[2], lon(st)), Math.max(box[3], lon(st))};
                }
                b.append("<route").append(x("tag", r.tag, "title", s(r.j, "title"), "shortTitle", s(r.j, "shortTitle"), "color", s(r.j, "color"),
                        "oppositeColor", s(r.j, "oppositeColor"), "latMin", box[0], "latMax", box[1], "lonMin", box[2], "lonMax", box[3])).append(">\n");
                for (JsonObject st : r.stops.values()) {
                    b.append("<stop").append(x("tag", s(st, "tag"), "title", s(st, "title"), "lat", lat(st), "lon", lon(st), "stopId", s(st, "stopId"))).append("/>\n");
                }
                for (Dir d : r.dirs) {
                    b.append("<direction").append(x("tag", d.tag, "title", d.title, "name", s(d.j, "name"), "useForUI", "true", "branch", s(d.j, "branch"))).append(">\n");
                    for (JsonObject st : d.stops) b.append("<stop").append(x("tag", s(st, "tag"))).append("/>\n");
                    b.append("</direction>\n");
                }
                for (Dir d : r.dirs) {
                    b.append("<path>\n<tag").append(x("id", d.tag)).append("/>\n");
                    for (JsonObject st : d.stops) b.append("<point").append(x("lat", lat(st), "lon", lon(st))).append("/>\n");
                    b.append("</path>\n");
                }
                return body(b.append("</route>\n").toString());
            }
            case "predictions":
                if (p(q, "stopId") == null) return nbStops(a, List.of(p(q, "r") + "|" + p(q, "s")), now);
                for (Route rt : lines(a)) {
                    JsonObject st = stopById(rt, p(q, "stopId"));
                    if (st != null && (p(q, "routeTag") == null || rt.tag.equals(p(q, "routeTag")))) nbPredictions(b, rt, st, now);
                }
                return b.length() == 0 ? nbError("Stop id \"" + p(q, "stopId") + "\" is not valid for agency=" + a) : body(b.toString());
            case "predictionsForMultiStops":
                return q.containsKey("stops") ? nbStops(a, q.get("stops"), now) : nbError("stops parameter must be specified for agency=" + a);
            case "vehicleLocations":
                if (r == null) return nbError("Could not get vehicles for agency=" + a + " r=" + p(q, "r") + " (route tag is not valid)");
                for (Dir d : r.dirs) {
                    for (Arr v : active(d, now)) {
                        double[] pos = position(v, now);
                        b.append("<vehicle").append(x("id", v.vid(), "routeTag", r.tag, "dirTag", d.tag, "lat", pos[0], "lon", pos[1], "secsSinceReport", 0,
                                "predictable", "true", "heading", (int) pos[2], "speedKmHr", (int) speed(r))).append("/>\n");
                    }
                }
                return body(b.append("<lastTime").append(x("time", now)).append("/>\n").toString());
            default:
                return nbError("Command \"" + cmd + "\" is not valid.");
        }
    }

    static String nbStops(String a, List<String> stops, long now) {
        StringBuilder b = new StringBuilder();
        for (String rs : stops) {
            String[] parts = rs.split("\\|");
            Route r = find(a, parts[0], false);
            JsonObject st = r == null ? null : r.stops.get(parts[parts.length - 1]);
            if (st == null) return nbError("Invalid stop for agency=" + a + " r=" + parts[0] + " s=" + parts[parts.length - 1]);
            nbPredictions(b, r, st, now);
        }
        return body(b.toString());
    }

    static void nbPredictions(StringBuilder b, Route r, JsonObject st, long now) {
        StringBuilder dirs = new StringBuilder();
        String noPredictions = null;
        for (Dir d : r.dirs) {
            int i = d.stops.indexOf(st);
            List<Arr> arr = i < 0 ? List.of() : next(d, i, now, 5);
            noPredictions = noPredictions == null && i >= 0 ? d.title : noPredictions;
            if (arr.isEmpty()) continue;
            dirs.append("<direction").append(x("title", d.title)).append(">\n");
            for (Arr a : arr) {
                dirs.append("<prediction").append(x("epochTime", a.t, "seconds", (a.t - now) / 1000, "minutes", a.min(now), "isDeparture", i == 0,
                        "affectedByLayover", i == 0 ? "true" : null, "branch", s(d.j, "branch"), "dirTag", d.tag, "vehicle", a.vid(),
                        "block", a.block(), "tripTag", a.trip())).append("/>\n");
            }
            dirs.append("</direction>\n");
        }
        b.append("<predictions").append(x("agencyTitle", s(r.agency, "title"), "routeTitle", s(r.j, "title"), "routeTag", r.tag, "stopTitle", s(st, "title"),
                "stopTag", s(st, "tag"), "dirTitleBecauseNoPredictions", dirs.length() == 0 ? noPredictions : null)).append(">\n").append(dirs).append("</predictions>\n");
    }

    // ---- BusTime: TTC v2 (getpredictions, epoch prdtm) and AC Transit (prediction, local prdtm) ----

    static Map<String, Object> busTime(String agency, String cmd, Map<String, List<String>> q, long now) {
        TimeZone tz = TimeZone.getTimeZone(s(agencies.get(agency), "tz"));
        List<Object> out = new ArrayList<>();
        if (cmd.equals("line")) {
            for (Route r : lines(agency)) out.add(m("rt", r.tag, "rtnm", s(r.j, "title"), "rtclr", "#" + s(r.j, "color")));
            return m("bustime-response", m("routes", out));
        }
        if (cmd.equals("pattern") || cmd.equals("vehicle")) {
            Route r = find(agency, p(q, "rt"), false);
            if (r == null) return m("bustime-response", m("error", List.of(m("rt", p(q, "rt"), "msg", "No data found for parameter"))));
            for (Dir d : r.dirs) {
                if (cmd.equals("pattern")) {
                    List<Object> pts = new ArrayList<>();
                    for (JsonObject st : d.stops) {
                        pts.add(m("seq", pts.size() + 1, "lat", lat(st), "lon", lon(st), "typ", "S", "stpid", s(st, "stopId"), "stpnm", s(st, "title"), "pdist", 0));
                    }
                    out.add(m("pid", 100 * r.idx + d.idx, "ln", 0, "rtdir", d.title, "pt", pts));
                }
                for (Arr v : cmd.equals("vehicle") ? active(d, now) : List.<Arr>of()) {
                    double[] pos = position(v, now);
                    out.add(m("vid", v.vid(), "tmstmp", fmt(BUSTIME, tz, now), "lat", String.valueOf(pos[0]), "lon", String.valueOf(pos[1]), "hdg", String.valueOf((int) pos[2]),
                            "pid", 100 * r.idx + d.idx, "rt", r.tag, "des", d.title, "pdist", 0, "dly", false, "tatripid", v.trip(), "tablockid", v.block()));
                }
            }
            return m("bustime-response", m(cmd.equals("pattern") ? "ptr" : "vehicle", out));
        }
        String ids = p(q, "stpid");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (Route r : lines(agency)) {
                JsonObject st = stopById(r, id.trim());
                if (st == null || (p(q, "rt") != null && !r.tag.equals(p(q, "rt")))) continue;
                for (Dir d : r.dirs) {
                    for (Arr a : d.stops.contains(st) ? next(d, d.stops.indexOf(st), now, 3) : List.<Arr>of()) {
                        out.add(m("tmstmp", fmt(BUSTIME, tz, now), "typ", "A", "stpnm", s(st, "title"), "stpid", s(st, "stopId"), "vid", a.vid(), "rt", r.tag,
                                "rtdir", d.title, "des", d.title, "prdtm", cmd.equals("getpredictions") ? String.valueOf(a.t) : fmt(BUSTIME, tz, a.t),
                                "tablockid", a.block(), "tatripid", a.trip(), "dly", false, "prdctdn", a.min(now) < 1 ? "DUE" : String.valueOf(a.min(now))));
                    }
                }
            }
        }
        return m("bustime-response", out.isEmpty() ? m("error", List.of(m("stpid", ids, "msg", "No arrival times"))) : m("prd", out));
    }

    // ---- MBTA v3 (JSON:API) ----

    static Map<String, Object> ref(String type, String id) { return m("data", id == null ? null : m("id", id, "type", type)); }

    static Map<String, Object> mbtaStop(JsonObject st) {
        return m("id", s(st, "stopId"), "type", "stop", "attributes", m("latitude", lat(st), "longitude", lon(st), "name", s(st, "title")),
                "relationships", m("parent_station", ref("stop", null)));
    }

    static Map<String, Object> mbtaRoute(Route r) {
        List<String> names = new ArrayList<>();
        for (Dir d : r.dirs) names.add(s(d.j, "name"));
        return m("id", r.tag, "type", "route", "attributes", m("color", s(r.j, "color"), "text_color", s(r.j, "oppositeColor"),
                "short_name", s(r.j, "shortTitle"), "long_name", s(r.j, "title"), "direction_names", names));
    }

    static Map<String, Object> mbtaTrip(Arr a) {
        return m("id", a.trip(), "type", "trip", "attributes", m("direction_id", a.d.idx, "block_id", a.block(), "headsign", a.d.title, "wheelchair_accessible", 1),
                "relationships", m("route", ref("route", a.d.r.tag), "shape", ref("shape", a.d.tag)));
    }

    static Resp mbta(String what, Map<String, List<String>> q, long now) {
        TimeZone tz = TimeZone.getTimeZone(s(agencies.get("mbta"), "tz"));
        List<Object> out = new ArrayList<>();
        Map<String, Object> included = new LinkedHashMap<>();
        String filter = what.equals("routes") ? "" : p(q, what.equals("predictions") ? "filter[stop]" : "filter[route]");
        if (filter == null) return json(400, m("errors", List.of(m("status", "400", "code", "bad_request", "detail", "A filter is required."))));
        for (String id : filter.split(",")) {
            for (Route r : lines("mbta")) {
                JsonObject st = stopById(r, id.trim());
                if (what.equals("routes")) out.add(mbtaRoute(r));
                if (what.equals("predictions") ? st == null : !r.tag.equals(id.trim())) continue;
                included.put("route" + r.tag, mbtaRoute(r));
                for (Dir d : r.dirs) {
                    if (what.equals("shapes")) {
                        List<Object> stops = new ArrayList<>();
                        for (JsonObject s : d.stops) {
                            stops.add(m("id", s(s, "stopId"), "type", "stop"));
                            included.put("stop" + s(s, "stopId"), mbtaStop(s));
                        }
                        out.add(m("id", d.tag, "type", "shape", "attributes", m("name", d.title, "priority", 1, "direction_id", d.idx, "polyline", polyline(d.stops)),
                                "relationships", m("route", ref("route", r.tag), "stops", m("data", stops))));
                    }
                    for (Arr v : what.equals("vehicles") ? active(d, now) : List.<Arr>of()) {
                        double[] pos = position(v, now);
                        included.put("trip" + v.trip(), mbtaTrip(v));
                        out.add(m("id", "y" + v.vid(), "type", "vehicle", "attributes", m("bearing", (int) pos[2], "latitude", pos[0], "longitude", pos[1],
                                "updated_at", fmt(ISO, tz, now)), "relationships", m("trip", ref("trip", v.trip()))));
                    }
                    int i = what.equals("predictions") ? d.stops.indexOf(st) : -1;
                    for (Arr a : i < 0 ? List.<Arr>of() : next(d, i, now, 3)) {
                        included.put("stop" + s(st, "stopId"), mbtaStop(st));
                        included.put("trip" + a.trip(), mbtaTrip(a));
                        String t = fmt(ISO, tz, a.t);
                        out.add(m("id", "prediction-" + a.trip() + "-" + s(st, "stopId"), "type", "prediction", "attributes", m("arrival_time", i == 0 ? null : t,
                                "departure_time", i == d.stops.size() - 1 ? null : t, "direction_id", d.idx, "status", null, "stop_sequence", i + 1),
                                "relationships", m("route", ref("route", r.tag), "stop", ref("stop", s(st, "stopId")), "trip", ref("trip", a.trip()),
                                        "vehicle", ref("vehicle", "y" + a.vid()))));
                    }
                }
            }
        }
        return json(200, m("data", out, "included", new ArrayList<>(included.values()), "jsonapi", m("version", "1.0")));
    }

    /** Google's encoded polyline of the stops. */
    static String polyline(List<JsonObject> stops) {
        StringBuilder b = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (JsonObject st : stops) {
            long la = Math.round(lat(st) * 1e5), lo = Math.round(lon(st) * 1e5);
            for (long v : new long[]{la - pLat, lo - pLon}) {
                for (v = v < 0 ? ~(v << 1) : v << 1; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
                b.append((char) (v + 63));
            }
            pLat = la;
            pLon = lo;
        }
        return b.toString();
    }

    // ---- TTC site: next buses, schedules, NTAS, subway station pages ----

    static Resp ttcApi(String what, Map<String, List<String>> q, long now) {
        boolean next = what.equals("GetNextBuses");
        if (!next && !what.equals("schedule")) return json(404, m("message", "Not found"));
        String routeTag = p(q, next ? "routeId" : "route"), stop = p(q, "stopCode"), dir = p(q, "direction");
        if (routeTag == null || stop == null || (!next && dir == null)) return json(400, m("message", "Missing parameter"));
        Route r = find("ttc", routeTag, !next);
        JsonObject st = r == null ? null : stopById(r, stop);
        Dir d = st == null || next ? null : r.dirs.get(Integer.parseInt(dir) % r.dirs.size());
        if (st == null || (!next && !d.stops.contains(st))) return json(404, m("message", "No route " + routeTag + " stop " + stop));
        List<Object> out = new ArrayList<>();
        if (!next) {
            String[] labels = {"Monday to Friday", "Saturday", "Sunday"};
            for (int g = 0; g < labels.length; g++) {
                out.add(m("serviceId", g + 1, "label", labels[g], "schedule", List.of(m("label", d.title, "crowdingLevel", "low", "period", "All day",
                        "stopTimes", times(d, d.stops.indexOf(st), now)))));
            }
            return json(200, m(routeTag, out));
        }
        List<Arr> all = new ArrayList<>();
        for (Dir x : r.dirs) if (x.stops.contains(st)) all.addAll(next(x, x.stops.indexOf(st), now, 3));
        all.sort(Comparator.comparingLong(a -> a.t));
        for (Arr a : all.subList(0, Math.min(3, all.size()))) {
            out.add(m("vehicleType", s(r.j, "vehicleType"), "nextBusMinutes", String.valueOf(a.min(now)), "crowdingIndex", String.valueOf(Math.floorMod(a.k, 3) + 1)));
        }
        return json(200, out);
    }

    static Resp ntas(String codes, long now) {
        if (codes.isEmpty()) return json(400, m("message", "Missing stop codes"));
        List<Object> out = new ArrayList<>();
        for (String code : codes.split("\\|")) {
            for (Route r : routes.get("ttc")) {
                for (Dir d : r.subway ? r.dirs : List.<Dir>of()) {
                    if (!d.stops.contains(r.stops.get(code))) continue;
                    StringJoiner mins = new StringJoiner(", ");
                    for (Arr a : next(d, d.stops.indexOf(r.stops.get(code)), now, 3)) mins.add(String.valueOf(a.min(now)));
                    out.add(m("line", r.tag, "direction", String.valueOf(d.idx), "nextTrains", mins.toString(), "directionText", d.title, "stopCode", code));
                }
            }
        }
        return json(200, out);
    }

    static Resp stationPage(String name, long now) {
        for (JsonElement se : data.getAsJsonObject("subway").getAsJsonArray("stations")) {
            if (!s(se.getAsJsonObject(), "name").equalsIgnoreCase(name)) continue;
            StringBuilder b = new StringBuilder("<html><head><title>" + esc(name) + " Station</title></head><body><h1>" + esc(name) + "</h1>\n");
            for (Route r : routes.get("ttc")) {
                StringBuilder rows = new StringBuilder();
                for (JsonElement pe : r.subway ? se.getAsJsonObject().getAsJsonArray("stops") : new JsonArray()) {
                    JsonObject st = r.stops.get(s(pe.getAsJsonObject(), "code"));
                    Dir d = st == null ? null : r.dirs.get(pe.getAsJsonObject().get("direction").getAsInt());
                    List<String> t = d == null ? List.of() : times(d, d.stops.indexOf(st), now);
                    for (int k = 0; k < 2 && !t.isEmpty(); k++) {
                        rows.append("<tr><th>").append(k == 0 ? "First " : "Last ").append(s(d.j, "name")).append("</th>");
                        for (String day : new String[]{"Mon-Fri", "Sat", "Sun"}) {
                            rows.append("<td><b>").append(day).append("</b><br/><span>").append(t.get(k == 0 ? 0 : t.size() - 1)).append("</span></td>");
                        }
                        rows.append("</tr>\n");
                    }
                }
                if (rows.length() > 0) {
                    b.append("<div class=\"schedule-info\"><h3>").append(esc(s(r.j, "title"))).append("</h3></div>\n<table class=\"ttc-schedule-table\"><tbody>\n")
                            .append(rows).append("</tbody></table>\n");
                }
            }
            return new Resp(200, "text/html", b.append("</body></html>\n").toString());
        }
        return new Resp(404, "text/html", "<html><body><h1>Page not found</h1></body></html>\n");
    }

    // ---- Firebase Realtime Database REST: GET <path>.json, optionally orderBy/startAt/endAt on a child key ----

    /** Writes a node as a Firebase REST PUT would, for data that depends on the day (such as today's route deltas). */
    public static synchronized void putFirebase(String path, Object value) {
        JsonObject node = data.getAsJsonObject("firebase");
        String[] segs = path.split("/");
        for (int i = 0; i < segs.length - 1; i++) {
            if (!node.has(segs[i]) || !node.get(segs[i]).isJsonObject()) node.add(segs[i], new JsonObject());
            node = node.getAsJsonObject(segs[i]);
        }
        node.add(segs[segs.length - 1], GSON.toJsonTree(value));
    }

    static synchronized String firebase(String path, Map<String, List<String>> q) {
        JsonElement node = data.get("firebase");
        for (String seg : path.split("/")) if (!seg.isEmpty()) node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(seg) : null;
        String orderBy = p(q, "orderBy");
        if (orderBy == null) return node == null ? "null" : GSON.toJson(node);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : node != null && node.isJsonObject() ? node.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
            JsonElement v = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get(orderBy.replace("\"", "")) : null;
            if (v != null && (p(q, "startAt") == null || v.getAsDouble() >= Double.parseDouble(p(q, "startAt")))
                    && (p(q, "endAt") == null || v.getAsDouble() <= Double.parseDouble(p(q, "endAt")))) out.add(e.getKey(), e.getValue());
        }
        return GSON.toJson(out);
    }

    // ---- TLS ----

    /** Makes target/transitserver/server.p12 (SAN: every name in stubs/hosts) and truststore.p12 when missing or older than stubs/hosts. */
    static SSLContext tls() throws Exception {
        File dir = file("target/transitserver"), ks = new File(dir, "server.p12"), ts = new File(dir, "truststore.p12"), hosts = file("stubs/hosts");
        if (!ks.exists() || !ts.exists() || ks.lastModified() < hosts.lastModified()) {
            dir.mkdirs();
            ks.delete();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String line : Files.readAllLines(hosts.toPath())) {
                String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < w.length; i++) san.append(",dns:").append(w[i]);
            }
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "transit",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=transitserver", "-ext", san.toString(),
                    "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("transit", keyStore(ks).getCertificate("transit"));
            try (OutputStream o = new FileOutputStream(ts)) {
                trust.store(o, PASS.toCharArray());
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(ks), PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static KeyStore keyStore(File f) throws Exception {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            k.load(in, PASS.toCharArray());
        }
        return k;
    }
}
