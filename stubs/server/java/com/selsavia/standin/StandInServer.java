// Stand-in for the app's backend, the prayer calendar and the venue search, which can't be had here: one loopback HTTP server answering from standin-data.json and the request.
package com.selsavia.standin;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves, on 127.0.0.1:
 * - GET /v1/calendar?method&month&year&latitude&longitude : the month's prayer times, computed with adhan.
 * - GET /v2/venues/search?ll&radius&limit&categoryId : venues of the data file within the radius, in its order
 *   (mosques 4bf58dd8d48988d138941735, halal places 52e81612bcbc57f1066b79ff).
 * - /prayers/api/v1/... : the app's own backend (lists, account, invitations, notifications, donations).
 * - GET /files/name : the tones (WAV), images (PNG) and PDF the answers point to, generated from the data file.
 * Users, tokens, invitations and notifications live in memory while it runs. The default executor runs every
 * exchange on the one dispatcher thread, so the state needs no locking.
 */
public class StandInServer implements HttpHandler {

    private static final String API = "/prayers/api/v1/";
    private static final String STAMP = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private final List<JsonObject> invitees = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    /** Starts the server once per JVM (or reuses the one named by selsavia.standin.port) and points the app's URL settings at it. */
    public static synchronized String ensureStarted() {
        String port = System.getProperty("selsavia.standin.port");
        if (port == null) {
            try {
                StandInServer s = new StandInServer(0);
                // started from a daemon thread, so the dispatcher thread is a daemon too and the JVM can end
                Thread starter = new Thread(s.server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                port = "" + s.server.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return setProperties(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer(port);
        s.server.start();
        setProperties("" + s.server.getAddress().getPort());
        System.out.println("selsavia.api      = " + System.getProperty("selsavia.api"));
        System.out.println("selsavia.calendar = " + System.getProperty("selsavia.calendar"));
        System.out.println("selsavia.venues   = " + System.getProperty("selsavia.venues"));
    }

    private static String setProperties(String port) {
        String base = "http://127.0.0.1:" + port;
        System.setProperty("selsavia.standin.port", port);
        System.setProperty("selsavia.api", base + API);
        System.setProperty("selsavia.calendar", base + "/v1/calendar");
        System.setProperty("selsavia.venues", base + "/v2/venues/search");
        return base;
    }

    // ---------------------------------------------------------------- exchange

    private static class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Answer a;
        try {
            a = route(ex, method, path, params(ex));
        } catch (Exception e) {
            e.printStackTrace();
            a = json(500, fail("Server error."));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
        System.out.println(method + " " + path + " " + a.status);
    }

    private Answer route(HttpExchange ex, String method, String path, Map<String, String> p) {
        if (path.equals("/v1/calendar") && method.equals("GET")) {
            return calendar(p);
        }
        if (path.equals("/v2/venues/search") && method.equals("GET")) {
            return venues(p);
        }
        if (path.startsWith("/files/") && method.equals("GET")) {
            return file(path.substring("/files/".length()));
        }
        if (!path.startsWith(API)) {
            return notFound();
        }
        String r = path.substring(API.length());
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1);
        }
        String base = base(ex);
        switch (method + " " + r) {
            case "GET dahiras":
                return places("dahiras", p);
            case "GET murid":
                return places("murid", p);
            case "GET news-cateogry":
                return newsCategories(base);
            case "GET news":
                return news(p, base);
            case "GET quran/sura":
                return suras();
            case "GET quran/juz":
                return juz();
            case "POST quran/verse":
                return verses(p, base);
            case "GET qasidas":
                return qasidas(base);
            case "GET prayer-tune":
                return tunes(base);
            case "POST auth/register":
                return register(p);
            case "POST auth/login":
                return login(p);
            case "POST auth/password/email":
                return passwordEmail(p);
            case "POST auth/check-mobile-number":
                return checkMobile(p);
            case "POST auth/update-password":
                return updatePassword(p);
            case "GET user-list":
                return userList(p);
            default:
                break;
        }
        boolean protectedRoute = r.startsWith("invitation/") || r.equals("notifications") || r.equals("donations");
        if (!protectedRoute) {
            return notFound();
        }
        JsonObject me = caller(ex);
        if (me == null) {
            return json(401, fail("Unauthenticated."));
        }
        switch (method + " " + r) {
            case "POST invitation/send":
                return sendInvitation(me, p);
            case "GET invitation/upcoming":
                return invitationList(me, p);
            case "POST invitation/update-status":
                return updateStatus(me, p);
            case "GET notifications":
                return notificationList(me);
            case "GET donations":
                return donations(me);
            default:
                break;
        }
        if (method.equals("GET") && r.startsWith("invitation/invited_users/")) {
            return invitedUsers(me, r.substring("invitation/invited_users/".length()));
        }
        return notFound();
    }

    /** Query string first, then a multipart/form-data or url-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    multipart(body, m.group(1).trim(), p);
                }
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                urlEncoded(new String(body, StandardCharsets.UTF_8), p);
            }
        }
        return p;
    }

    private static void urlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and their bytes read back as UTF-8
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"?([^\";\\r\\n]*)\"?");
        Pattern fileName = Pattern.compile("(?i)[;\\s]filename=");
        int pos = s.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            int next = s.indexOf(delimiter, start);
            if (s.startsWith("--", start) || next < 0) {
                break;
            }
            String part = s.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                Matcher m = name.matcher(headers);
                if (m.find() && !fileName.matcher(headers).find()) {
                    p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
    }

    private JsonObject caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Integer id = tokens.get(auth.substring("Bearer ".length()).trim());
        return id == null ? null : userById(id);
    }

    // Non-ASCII text goes out as JSON unicode escapes: the app decodes the body with the platform charset.
    private static Answer json(int status, JsonElement body) {
        String text = GSON.toJson(body);
        StringBuilder b = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c < 0x80) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return new Answer(status, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static Answer ok(JsonElement body) {
        return json(200, body);
    }

    private static Answer notFound() {
        return json(404, fail("Not found."));
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject dataOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Double number(String s) {
        try {
            return blank(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String url(String base, String file) {
        return blank(file) ? "" : base + "/files/" + file;
    }

    /** The data items' fields that name a file served under /files/. */
    private static final Set<String> FILE_FIELDS = Set.of("image", "media", "khasidda_media");

    /** The named fields of a data item for an answer: id as a number, the rest as text, file names as their URLs. */
    private JsonObject pick(JsonObject item, String base, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (f.equals("id")) {
                out.addProperty(f, item.get(f).getAsInt());
            } else if (FILE_FIELDS.contains(f)) {
                out.addProperty(f, url(base, str(item, f)));
            } else {
                out.addProperty(f, str(item, f));
            }
        }
        return out;
    }

    /** Every item of the data file's list key, with the named fields. */
    private Answer listOf(String key, String base, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            list.add(pick(e.getAsJsonObject(), base, fields));
        }
        return ok(dataOf(list));
    }

    // ---------------------------------------------------------------- calendar

    /**
     * The app only sends method=0, so every method is computed with one parameter set: fajr at 16 degrees and
     * isha at 14 degrees below the horizon (the angles of that calendar's method 0), Shafi asr, no adjustments.
     * Without adjustments adhan's maghrib is sunset, so Sunset and Maghrib are the same moment;
     * Imsak = Fajr - 10 min; Midnight = halfway from sunset to the next day's fajr. Times are shown in the JVM's
     * default time zone.
     */
    private static Answer calendar(Map<String, String> p) {
        Double month = number(p.get("month"));
        Double year = number(p.get("year"));
        Double lat = number(p.get("latitude"));
        Double lng = number(p.get("longitude"));
        if (month == null || year == null || lat == null || lng == null || month < 1 || month > 12
                || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 400);
            o.addProperty("status", "BAD_REQUEST");
            o.addProperty("data", "Please give a valid month, year, latitude and longitude.");
            return json(400, o);
        }
        // The method parameter is never read, so every request gets this one set of angles,
        // whereas the public calendar service chooses its angles by the method it is sent.
        CalculationParameters params = new CalculationParameters(16.0, 14.0);
        params.madhab = Madhab.SHAFI;
        Coordinates place = new Coordinates(lat, lng);
        // Times are formatted in this JVM's default zone, whereas the public calendar service
        // gives them in the zone of the requested coordinates, so the two agree only when the JVM
        // runs in that zone.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm (z)", Locale.ENGLISH);
        DateTimeFormatter readable = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        JsonArray days = new JsonArray();
        for (LocalDate d = LocalDate.of(year.intValue(), month.intValue(), 1); d.getMonthValue() == month.intValue(); d = d.plusDays(1)) {
            PrayerTimes t = new PrayerTimes(place, new DateComponents(d.getYear(), d.getMonthValue(), d.getDayOfMonth()), params);
            LocalDate n = d.plusDays(1);
            PrayerTimes next = new PrayerTimes(place, new DateComponents(n.getYear(), n.getMonthValue(), n.getDayOfMonth()), params);
            // Maghrib is taken as sunset here. For method 0, the public calendar service puts
            // maghrib at an angle below the horizon, so there it comes some minutes after sunset.
            Date sunset = t.maghrib;
            JsonObject timings = new JsonObject();
            timings.addProperty("Fajr", time.format(t.fajr));
            timings.addProperty("Sunrise", time.format(t.sunrise));
            timings.addProperty("Dhuhr", time.format(t.dhuhr));
            timings.addProperty("Asr", time.format(t.asr));
            timings.addProperty("Sunset", time.format(sunset));
            timings.addProperty("Maghrib", time.format(t.maghrib));
            timings.addProperty("Isha", time.format(t.isha));
            timings.addProperty("Imsak", time.format(new Date(t.fajr.getTime() - 10 * 60 * 1000L)));
            timings.addProperty("Midnight", time.format(new Date(sunset.getTime() + (next.fajr.getTime() - sunset.getTime()) / 2)));
            // Only readable is filled in. The public calendar service's date object also carries
            // gregorian and hijri details and a timestamp, which callers of this answer will not
            // find.
            JsonObject date = new JsonObject();
            date.addProperty("readable", readable.format(d));
            JsonObject day = new JsonObject();
            day.add("timings", timings);
            day.add("date", date);
            days.add(day);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("status", "OK");
        o.add("data", days);
        return ok(o);
    }

    // ---------------------------------------------------------------- places

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * No client credentials or version parameter are checked here, unlike the public venue search,
     * which rejects a request that lacks them.
     */
    private Answer venues(Map<String, String> p) {
        String ll = p.get("ll");
        String[] parts = ll == null ? new String[0] : ll.split(",");
        Double lat = parts.length == 2 ? number(parts[0]) : null;
        Double lng = parts.length == 2 ? number(parts[1]) : null;
        if (lat == null || lng == null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("code", 400);
            meta.addProperty("errorType", "param_error");
            meta.addProperty("errorDetail", "Must provide parameter ll as lat,lng");
            JsonObject o = new JsonObject();
            o.add("meta", meta);
            o.add("response", new JsonObject());
            return json(400, o);
        }
        Double radius = number(p.get("radius"));
        Double limit = number(p.get("limit"));
        Set<String> categories = new HashSet<>();
        if (!blank(p.get("categoryId"))) {
            for (String c : p.get("categoryId").split(",")) {
                categories.add(c.trim());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            long distance = Math.round(metres(lat, lng, v.get("lat").getAsDouble(), v.get("lng").getAsDouble()));
            if ((categories.isEmpty() || categories.contains(str(v, "category_id"))) && (radius == null || distance <= radius)) {
                JsonObject location = new JsonObject();
                location.addProperty("address", str(v, "address"));
                location.addProperty("lat", v.get("lat").getAsDouble());
                location.addProperty("lng", v.get("lng").getAsDouble());
                location.addProperty("distance", distance);
                JsonObject out = new JsonObject();
                // Each venue carries only name and location. The public venue search also returns
                // an id and categories, among other fields, for each venue.
                out.addProperty("name", str(v, "name"));
                out.add("location", location);
                found.add(out);
            }
        }
        JsonArray list = new JsonArray();
        // Any limit is honoured here, while the public venue search returns at most 50 venues
        // however large the limit.
        for (int i = 0; i < found.size() && (limit == null || i < limit); i++) {
            list.add(found.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        JsonObject response = new JsonObject();
        response.add("venues", list);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("response", response);
        return ok(o);
    }

    /** Dahiras or Murid businesses: filtered by the search text, with the distance in km from the given point, nearest first. */
    private Answer places(String key, Map<String, String> p) {
        Double lat = number(p.get("latitude"));
        Double lng = number(p.get("longitude"));
        String search = blank(p.get("search")) ? "" : p.get("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject d = e.getAsJsonObject();
            String text = (str(d, "name") + "\n" + str(d, "location") + "\n" + str(d, "address")).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !text.contains(search)) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (String field : new String[]{"name", "location", "address", "contact_name", "contact_number", "latitude", "longitude"}) {
                out.addProperty(field, str(d, field));
            }
            if (lat != null && lng != null) {
                double km = metres(lat, lng, d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()) / 1000.0;
                out.addProperty("distance", BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).doubleValue());
            }
            found.add(out);
        }
        if (lat != null && lng != null) {
            found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return ok(dataOf(list));
    }

    // ---------------------------------------------------------------- news, Quran, qasidas, tunes

    private Answer newsCategories(String base) {
        return listOf("news_categories", base, "id", "name", "image");
    }

    private Answer news(Map<String, String> p, String base) {
        String type = p.get("news_type");
        String category = p.get("category");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            // news_type names the feed (the app always asks for "News"); an item's own news_type says news or video
            if ((blank(type) || str(n, "feed").equalsIgnoreCase(type.trim()))
                    && (blank(category) || str(n, "category_id").equals(category.trim()))) {
                list.add(pick(n, base, "news_type", "url", "title", "media"));
            }
        }
        return ok(dataOf(list));
    }

    private JsonObject sura(int id) {
        for (JsonElement e : data.getAsJsonArray("suras")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> versesOf(int suraId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("verses")) {
            if (e.getAsJsonObject().get("surah_id").getAsInt() == suraId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private Answer suras() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("suras")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", s.get("id").getAsInt());
            out.addProperty("title", str(s, "title"));
            out.addProperty("title_ar", str(s, "title_ar"));
            out.addProperty("count", versesOf(s.get("id").getAsInt()).size());
            list.add(out);
        }
        return ok(dataOf(list));
    }

    private Answer juz() {
        return listOf("juz", null, "id", "name", "start_surah", "start_verse");
    }

    /** Verses of the sura given by surah_id, or of the suras of the juz given by juz_id. */
    private Answer verses(Map<String, String> p, String base) {
        Double surah = number(p.get("surah_id"));
        Double juz = number(p.get("juz_id"));
        List<Integer> suraIds = new ArrayList<>();
        if (surah != null) {
            suraIds.add(surah.intValue());
        } else if (juz != null) {
            for (JsonElement e : data.getAsJsonArray("juz")) {
                if (e.getAsJsonObject().get("id").getAsInt() == juz.intValue()) {
                    for (JsonElement s : e.getAsJsonObject().getAsJsonArray("suras")) {
                        suraIds.add(s.getAsInt());
                    }
                }
            }
        } else {
            return ok(fail("The surah id or juz id is required."));
        }
        JsonArray list = new JsonArray();
        for (int id : suraIds) {
            JsonObject s = sura(id);
            if (s == null) {
                continue;
            }
            JsonObject surahInfo = new JsonObject();
            surahInfo.addProperty("title", str(s, "title"));
            surahInfo.addProperty("title_ar", str(s, "title_ar"));
            for (JsonObject v : versesOf(id)) {
                JsonObject out = new JsonObject();
                out.addProperty("id", v.get("id").getAsInt());
                out.addProperty("title", str(v, "title"));
                out.addProperty("title_ar", str(v, "title_ar"));
                out.addProperty("audio", url(base, str(s, "audio")));
                out.addProperty("file_size", file(str(s, "audio")).body.length);
                out.addProperty("surah_id", id);
                out.add("surah", surahInfo);
                list.add(out);
            }
        }
        return ok(dataOf(list));
    }

    private Answer qasidas(String base) {
        return listOf("qasidas", base, "id", "name", "title", "khasidda_type", "content", "khasidda_media", "media");
    }

    private Answer tunes(String base) {
        return listOf("prayer_tunes", base, "id", "name", "media");
    }

    // ---------------------------------------------------------------- account

    private JsonObject userById(int id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == id) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (!blank(email) && str(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (!blank(phone) && str(u, "phone_number").equals(phone.trim())) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("id", u.get("id").getAsInt());
        for (String field : new String[]{"first_name", "last_name", "email", "phone_number"}) {
            out.addProperty(field, str(u, field));
        }
        return out;
    }

    private Answer signedIn(JsonObject u, String message) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), u.get("id").getAsInt());
        JsonObject o = success(message);
        o.add("result", publicUser(u));
        o.addProperty("token", token.toString());
        return ok(o);
    }

    private Answer register(Map<String, String> p) {
        String email = blank(p.get("email")) ? "" : p.get("email").trim();
        String phone = blank(p.get("phone_number")) ? "" : p.get("phone_number").trim();
        String password = p.get("password");
        if (email.isEmpty() && phone.isEmpty()) {
            return ok(fail("The email or phone number is required."));
        }
        if (blank(password)) {
            return ok(fail("The password is required."));
        }
        if (!password.equals(p.get("password_confirmation"))) {
            return ok(fail("The password confirmation does not match."));
        }
        if (userByEmail(email) != null) {
            return ok(fail("The email has already been taken."));
        }
        if (userByPhone(phone) != null) {
            return ok(fail("The phone number has already been taken."));
        }
        int id = 0;
        for (JsonObject u : users) {
            id = Math.max(id, u.get("id").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("first_name", blank(p.get("first_name")) ? "" : p.get("first_name").trim());
        u.addProperty("last_name", blank(p.get("last_name")) ? "" : p.get("last_name").trim());
        u.addProperty("email", email);
        u.addProperty("phone_number", phone);
        u.addProperty("password", password);
        users.add(u);
        return signedIn(u, "Registration successful.");
    }

    /** username is the e-mail or the phone number. */
    private Answer login(Map<String, String> p) {
        String username = p.get("username");
        JsonObject u = userByEmail(username);
        if (u == null) {
            u = userByPhone(username);
        }
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            return ok(fail("These credentials do not match our records."));
        }
        return signedIn(u, "Login successful.");
    }

    private Answer passwordEmail(Map<String, String> p) {
        if (userByEmail(p.get("email")) == null) {
            return ok(fail("We can't find a user with that e-mail address."));
        }
        return ok(success("We have e-mailed your password reset link!"));
    }

    private Answer checkMobile(Map<String, String> p) {
        if (userByPhone(p.get("phone_number")) == null) {
            return ok(fail("This mobile number is not registered."));
        }
        return ok(success("This mobile number is registered."));
    }

    private Answer updatePassword(Map<String, String> p) {
        JsonObject u = userByPhone(p.get("phone_number"));
        if (u == null) {
            return ok(fail("This mobile number is not registered."));
        }
        if (blank(p.get("password"))) {
            return ok(fail("The password is required."));
        }
        u.addProperty("password", p.get("password"));
        return ok(success("Your password has been updated."));
    }

    private Answer userList(Map<String, String> p) {
        String keyword = blank(p.get("keyword")) ? "" : p.get("keyword").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            String text = (str(u, "first_name") + " " + str(u, "last_name") + "\n" + str(u, "email") + "\n"
                    + str(u, "phone_number")).toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || text.contains(keyword)) {
                list.add(publicUser(u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return ok(o);
    }

    // ---------------------------------------------------------------- invitations, notifications, donations

    private static Date parseTime(String s) {
        if (blank(s)) {
            return null;
        }
        for (String pattern : new String[]{STAMP, "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            f.setLenient(false);
            try {
                return f.parse(s.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String stamp(Date d) {
        return new SimpleDateFormat(STAMP, Locale.ENGLISH).format(d);
    }

    private static String fullName(JsonObject u) {
        return (str(u, "first_name") + " " + str(u, "last_name")).trim();
    }

    private Answer sendInvitation(JsonObject me, Map<String, String> p) {
        String title = p.get("title");
        Date time = parseTime(p.get("invitation_time"));
        if (blank(title)) {
            return ok(fail("The title is required."));
        }
        if (time == null) {
            return ok(fail("The invitation time must look like yyyy-MM-dd HH:mm:ss."));
        }
        List<JsonObject> guests = new ArrayList<>();
        for (String id : (p.get("users") == null ? "" : p.get("users")).split(",")) {
            if (blank(id)) {
                continue;
            }
            Double n = number(id);
            JsonObject u = n == null ? null : userById(n.intValue());
            if (u == null) {
                return ok(fail("The selected users are invalid."));
            }
            if (!guests.contains(u)) {
                guests.add(u);
            }
        }
        if (guests.isEmpty()) {
            return ok(fail("Please select at least one user."));
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("id", invitations.size() + 1);
        inv.addProperty("user_id", me.get("id").getAsInt());
        inv.addProperty("title", title.trim());
        inv.addProperty("invitation_time", stamp(time));
        inv.addProperty("location", blank(p.get("location")) ? "" : p.get("location").trim());
        inv.addProperty("latitude", blank(p.get("latitude")) ? "" : p.get("latitude").trim());
        inv.addProperty("longitude", blank(p.get("longitude")) ? "" : p.get("longitude").trim());
        invitations.add(inv);
        String now = stamp(new Date());
        for (JsonObject u : guests) {
            JsonObject row = new JsonObject();
            row.addProperty("id", invitees.size() + 1);
            row.addProperty("invitation_id", inv.get("id").getAsInt());
            row.addProperty("user_id", u.get("id").getAsInt());
            row.addProperty("status", "Pending");
            invitees.add(row);
            JsonObject note = new JsonObject();
            note.addProperty("id", notifications.size() + 1);
            note.addProperty("user_id", u.get("id").getAsInt());
            note.addProperty("title", "New invitation");
            note.addProperty("message", fullName(me) + " invited you to \"" + title.trim() + "\" on " + stamp(time) + ".");
            note.addProperty("image", "");
            note.addProperty("created_at", now);
            notifications.add(note);
        }
        return ok(success("Invitation sent successfully."));
    }

    private boolean takesPart(JsonObject me, JsonObject inv) {
        int myId = me.get("id").getAsInt();
        if (inv.get("user_id").getAsInt() == myId) {
            return true;
        }
        for (JsonObject row : invitees) {
            if (row.get("invitation_id").getAsInt() == inv.get("id").getAsInt() && row.get("user_id").getAsInt() == myId) {
                return true;
            }
        }
        return false;
    }

    /** type=past: the invitations before now, latest first; otherwise those from now on, soonest first. */
    private Answer invitationList(JsonObject me, Map<String, String> p) {
        boolean past = "past".equalsIgnoreCase(p.get("type") == null ? "" : p.get("type").trim());
        Date now = new Date();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject inv : invitations) {
            Date time = parseTime(str(inv, "invitation_time"));
            if (takesPart(me, inv) && (past ? time.before(now) : !time.before(now))) {
                found.add(inv);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(inv -> str(inv, "invitation_time"));
        found.sort(past ? byTime.reversed() : byTime);
        JsonArray list = new JsonArray();
        for (JsonObject inv : found) {
            JsonObject host = userById(inv.get("user_id").getAsInt());
            JsonObject out = new JsonObject();
            out.addProperty("invitation_id", inv.get("id").getAsInt());
            out.addProperty("invitation_time", str(inv, "invitation_time"));
            out.addProperty("title", str(inv, "title"));
            out.addProperty("first_name", str(host, "first_name"));
            out.addProperty("last_name", str(host, "last_name"));
            list.add(out);
        }
        return ok(dataOf(list));
    }

    private Answer invitedUsers(JsonObject me, String idText) {
        Double id = number(idText);
        JsonObject inv = id == null || id < 1 || id > invitations.size() ? null : invitations.get(id.intValue() - 1);
        if (inv == null || !takesPart(me, inv)) {
            return json(404, fail("Invitation not found."));
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : invitees) {
            if (row.get("invitation_id").getAsInt() == inv.get("id").getAsInt()) {
                JsonObject u = userById(row.get("user_id").getAsInt());
                JsonObject out = new JsonObject();
                out.addProperty("id", row.get("id").getAsInt());
                out.addProperty("user_id", u.get("id").getAsInt());
                for (String field : new String[]{"first_name", "last_name", "email", "phone_number"}) {
                    out.addProperty(field, str(u, field));
                }
                out.addProperty("status", str(row, "status"));
                list.add(out);
            }
        }
        JsonObject host = userById(inv.get("user_id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("title", str(inv, "title"));
        info.addProperty("invitation_time", str(inv, "invitation_time"));
        info.addProperty("location", str(inv, "location"));
        info.addProperty("first_name", str(host, "first_name"));
        info.addProperty("last_name", str(host, "last_name"));
        JsonObject o = dataOf(list);
        o.add("info", info);
        return ok(o);
    }

    /** id is the invitee row; only the invited user may answer it. */
    private Answer updateStatus(JsonObject me, Map<String, String> p) {
        String status = p.get("status") == null ? "" : p.get("status").trim();
        String stored = status.equalsIgnoreCase("accept") ? "Accepted" : status.equalsIgnoreCase("reject") ? "Rejected" : null;
        if (stored == null) {
            return ok(fail("The status must be accept or reject."));
        }
        Double id = number(p.get("id"));
        JsonObject row = id == null || id < 1 || id > invitees.size() ? null : invitees.get(id.intValue() - 1);
        if (row == null || row.get("user_id").getAsInt() != me.get("id").getAsInt()) {
            return ok(fail("You can only answer your own invitation."));
        }
        row.addProperty("status", stored);
        return ok(success("Invitation " + stored.toLowerCase(Locale.ROOT) + "."));
    }

    private Answer notificationList(JsonObject me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (n.get("user_id").getAsInt() == me.get("id").getAsInt()) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at"))
                .thenComparingInt(n -> n.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : found) {
            JsonObject out = new JsonObject();
            for (String field : new String[]{"title", "message", "image", "created_at"}) {
                out.addProperty(field, str(n, field));
            }
            list.add(out);
        }
        return ok(dataOf(list));
    }

    private Answer donations(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("donations")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("user_id").getAsInt() == me.get("id").getAsInt()) {
                JsonObject out = new JsonObject();
                for (String field : new String[]{"transaction_id", "donor_name", "amount", "created_at"}) {
                    out.addProperty(field, str(d, field));
                }
                list.add(out);
            }
        }
        return ok(dataOf(list));
    }

    // ---------------------------------------------------------------- files

    /** A file named in the data file's "files": a sine tone (.wav), a solid colour (.png) or a text page (.pdf). */
    private Answer file(String name) {
        JsonObject files = data.getAsJsonObject("files");
        if (!files.has(name)) {
            return notFound();
        }
        JsonObject spec = files.getAsJsonObject(name);
        byte[] bytes = this.files.get(name);
        String type;
        if (name.endsWith(".wav")) {
            type = "audio/wav";
            if (bytes == null) {
                bytes = wav(spec.get("hz").getAsDouble());
            }
        } else if (name.endsWith(".png")) {
            type = "image/png";
            if (bytes == null) {
                bytes = png(Integer.parseInt(str(spec, "color").substring(1), 16));
            }
        } else {
            type = "application/pdf";
            if (bytes == null) {
                List<String> lines = new ArrayList<>();
                spec.getAsJsonArray("lines").forEach(l -> lines.add(l.getAsString()));
                bytes = pdf(lines);
            }
        }
        this.files.put(name, bytes);
        return new Answer(200, type, bytes);
    }

    /** Half a second of a sine tone: RIFF WAVE, PCM 16-bit mono, 8000 Hz, with short fades. */
    private static byte[] wav(double hz) {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1.0, Math.min(i, samples - 1 - i) / 400.0);
            b.putShort((short) Math.round(12000 * fade * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    /** A 64x64 PNG of one colour (8-bit RGB, no filter). */
    private static byte[] png(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            idat.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", header.array());
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(name);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A one-page PDF (Letter, Helvetica) showing the given lines. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 72 720 Td 22 TL\n");
        for (String line : lines) {
            String ascii = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(ascii).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
