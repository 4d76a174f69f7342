/*
 * Stand-in for the app's backend server (the product's own API server, which can't be had here).
 * One HTTP server on plain JDK classes answers every path that the app's Retrofit interfaces call,
 * under any of the bases that ApiServiceFactory builds (/api/v1/, /api/v1/tv/, /api/v2/, /api/v3/,
 * /api/v4/, /api/v5/), and serves the images and streams that its data names. Answers are computed
 * from the request, the data file (stubs/backend/data.json) and this instance's in-memory state.
 * Billing answers unpaid unless a test's own call sets it up (the public methods below).
 * This class: HTTP, routing, JSON helpers, state and the test hooks; the handlers are grouped in
 * Accounts, Catalog, News, Billing and Media.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The data file, relative to the project directory; -Dbackend.data=PATH overrides it. */
    static final String DATA_FILE = "stubs/backend/data.json";
    private static final Pattern API = Pattern.compile("^/api/v\\d+/(?:tv/)?(.*)$");

    final Gson gson = new Gson();
    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    Catalog catalog;
    News news;
    private String baseUrl;

    // ---- state of this instance ----
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    /** Tokens a newer login of the same account ended; an "autoLogin" validation takes one back. */
    final Map<String, User> superseded = new HashMap<>();
    /** Last code sent to an e-mail address or a phone number. */
    final Map<String, String> codes = new HashMap<>();
    /** Password-reset tokens by e-mail/phone or set-top-box id, and the ones whose code was verified. */
    final Map<String, String> resetTokens = new HashMap<>();
    final Set<String> verifiedResets = new HashSet<>();
    /** Carrier or wallet account balance of a phone number (none unless a test credits it). */
    final Map<String, Float> phoneAccounts = new HashMap<>();
    final Map<String, Float> rechargeCards = new HashMap<>();
    final Set<String> usedCards = new HashSet<>();
    final Map<String, Integer> coupons = new HashMap<>();
    final Map<String, Float> campaigns = new HashMap<>();
    /** Pending OTP payments by transaction id. */
    final Map<String, Map<String, String>> transactions = new HashMap<>();
    final Map<Integer, Integer> viewSeconds = new HashMap<>();
    final List<Map<String, String>> contactMessages = new ArrayList<>();
    final Set<String> images = new HashSet<>();
    volatile boolean maintenance;

    public BackendServer() {
        this(Paths.get(System.getProperty("backend.data", DATA_FILE)));
    }

    public BackendServer(Path dataFile) {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + dataFile.toAbsolutePath() + ": " + e, e);
        }
        collectImages(data);
        for (JsonObject u : list("users")) {
            users.add(new User(u));
        }
        new Accounts(this);
        catalog = new Catalog(this);
        news = new News(this);
        new Billing(this);
        new Media(this);
    }

    // ---- start, stop and the hooks a test may call ----

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the base URL, e.g. http://127.0.0.1:41234 */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Adds app credit to an account (by username or e-mail). */
    public synchronized void creditBalance(String user, float amount) {
        User u = findUser(user);
        if (u == null) {
            throw new IllegalArgumentException("no user " + user);
        }
        u.balance += amount;
    }

    /** Funds the carrier (Ncell, SmartCell, NTC) or wallet account of a phone number. */
    public synchronized void creditPhone(String phone, float amount) {
        phoneAccounts.merge(phone, amount, Float::sum);
    }

    /** Registers an unused recharge card. */
    public synchronized void addRechargeCard(String pin, float amount) {
        rechargeCards.put(pin, amount);
    }

    /** Registers a coupon that takes percentOff off a package price. */
    public synchronized void addCoupon(String code, int percentOff) {
        coupons.put(code, percentOff);
    }

    /** Registers a campaign code that credits the redeeming account once. */
    public synchronized void addCampaign(String code, float credit) {
        campaigns.put(code, credit);
    }

    /** The last code (OTP, activation or reset code) sent to an e-mail address or phone number. */
    public synchronized String issuedCode(String to) {
        return codes.get(to);
    }

    /** Whether a token is a live session (not ended by a logout or a newer login). */
    public synchronized boolean sessionOpen(String token) {
        return tokens.containsKey(token);
    }

    /** Renames a TV-show section (a vod_sections id), as an editor of the catalogue would. */
    public synchronized void renameShow(int id, String title) {
        catalog.playlist(String.valueOf(id)).addProperty("title", title);
    }

    /** While on, every API path answers 503. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Seconds of viewing that content-usage uploads reported for a channel. */
    public synchronized int viewTime(int channelId) {
        return viewSeconds.getOrDefault(channelId, 0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + url + " (run the app with -Dapi.server=" + url + ")");
    }

    // ---- HTTP and routing ----

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean api;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.api = !pattern.startsWith("/");
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /** A pattern without a leading "/" is an API path after /api/vN/; one with it is a whole path. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Refused e) {
            reply = e.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Internal server error");
        }
        try {
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) throws Exception {
        Matcher api = API.matcher(r.path);
        if (api.matches() && maintenance) {
            return error(503, "The service is under maintenance. Please try again later.");
        }
        boolean known = false;
        for (Route route : routes) {
            String target = route.api ? (api.matches() ? api.group(1) : null) : r.path;
            Matcher m = target == null ? null : route.pattern.matcher(target);
            if (m == null || !m.matches()) {
                continue;
            }
            known = true;
            String method = r.method.equals("HEAD") ? "GET" : r.method;
            if (route.method.equals(method)) {
                r.match = m;
                return route.handler.handle(r);
            }
        }
        return known ? error(405, "Method not allowed") : error(404, "Not found: " + r.path);
    }

    /** One request: method, path, query, form fields, JSON body, headers. */
    final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        JsonObject json;
        Matcher match;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("json") || text.startsWith("{")) {
                JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else {
                form.putAll(parseForm(text));
            }
        }

        String group(int i) {
            return match.group(i);
        }

        /** A parameter from the query, the form or the JSON body; null when absent. */
        String p(String name) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            if (v == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                v = json.get(name).getAsString();
            }
            return v;
        }

        /** A parameter that must be present and not blank, else 422 as the server's validator says it. */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) {
                throw refuse(422, "The " + name.replace('_', ' ') + " field is required.");
            }
            return v.trim();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(String.valueOf(p("page"))));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** Scheme and host as the client addressed this server, for the absolute URLs in answers. */
        String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : baseUrl.substring("http://".length()));
        }

        String image(String name) {
            return name == null ? "" : name.startsWith("http") ? name : base() + "/images/" + name;
        }

        /** The account of the "Bearer <token>" Authorization header; when required and missing, 401. */
        User user(boolean required) {
            String auth = header("Authorization");
            String token = auth == null ? null : auth.replaceFirst("(?i)^\\s*Bearer\\s*", "").trim();
            User u = token == null ? null : tokens.get(token);
            if (u == null && required) {
                throw refuse(401, "Unauthenticated.");
            }
            return u;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with a refusal. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Refused(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply raw(int status, String type, byte[] body) {
        return new Reply(status, type, body);
    }

    /** An HTML page; the body is markup, the title plain text. */
    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
        return raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The error shape the app parses: JSON {"error", "message"} (ApiError, ErrorMessageResponse,
     * MessageResponse2) plus the same text in the "message" and "error" headers that some callers
     * read; extra key/value pairs are added to the body.
     */
    Reply error(int status, String message, Object... extra) {
        Map<String, Object> body = obj("error", message, "message", message);
        body.putAll(obj(extra));
        Reply reply = json(status, body);
        String header = message.replaceAll("[^\\x20-\\x7e]", " ");
        reply.headers.put("message", header);
        reply.headers.put("error", header);
        return reply;
    }

    Refused refuse(int status, String message, Object... extra) {
        return new Refused(error(status, message, extra));
    }

    // ---- JSON and data helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    List<JsonObject> list(String key) {
        return objects(data.getAsJsonArray(key));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The element of a data list whose field equals value (as text), or null. */
    JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) {
            if (o.has(field) && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    int setting(String key, int fallback) {
        return data.has(key) ? data.get(key).getAsInt() : fallback;
    }

    static <T> List<T> slice(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    /** Adds the paging fields the app's list models read (total_items ... total_page). */
    static Map<String, Object> paging(Map<String, Object> target, int total, int page, int perPage, String url) {
        int pages = Math.max(1, (total + perPage - 1) / perPage);
        String sep = url.contains("?") ? "&" : "?";
        target.put("total_items", total);
        target.put("per_page_items", perPage);
        target.put("prev_page_url", page > 1 ? url + sep + "page=" + (page - 1) : null);
        target.put("next_page_url", page < pages ? url + sep + "page=" + (page + 1) : null);
        target.put("total_page", pages);
        return target;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collectImages);
        } else if (e.isJsonPrimitive() && e.getAsString().endsWith(".png")) {
            images.add(e.getAsString());
        }
    }

    // ---- accounts ----

    /** An account: e-mail/username login, ISP, social and set-top-box accounts alike. */
    static final class User {
        int id;
        String username, email, password, firstName, lastName, telephone, group, avatar, casId, signupDate;
        String provider, socialId;
        boolean active = true, trial;
        float balance;
        long lastPurchase;
        final Map<String, Sub> subs = new LinkedHashMap<>();
        final Set<String> redeemed = new HashSet<>();

        User() {
        }

        User(JsonObject o) {
            id = num(o, "id");
            username = str(o, "username");
            email = str(o, "email");
            password = str(o, "password");
            firstName = str(o, "first_name");
            lastName = str(o, "last_name");
            telephone = str(o, "telephone");
            group = str(o, "group");
            avatar = str(o, "avatar");
            casId = str(o, "cas_id");
            signupDate = str(o, "signup_date");
            active = !o.has("active") || flag(o, "active");
            trial = flag(o, "trial");
        }
    }

    /** A bought package: "channel:<id>" or "movie:<id>" in User.subs. */
    static final class Sub {
        String timeSpan, via;
        long expiresAt;
        boolean renew;

        boolean expired() {
            return expiresAt < System.currentTimeMillis();
        }
    }

    User findUser(String login) {
        for (User u : users) {
            if (login != null && (login.equalsIgnoreCase(u.username) || login.equalsIgnoreCase(u.email)
                    || login.equals(u.telephone) || login.equalsIgnoreCase(u.casId))) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.signupDate = time(System.currentTimeMillis());
        users.add(u);
        return u;
    }

    /** Opens a session: one live token per account, so a new login ends the one before. */
    String openSession(User u) {
        tokens.forEach((t, x) -> {
            if (x == u) {
                superseded.put(t, u);
            }
        });
        tokens.values().removeIf(x -> x == u);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** Sends (records) a fresh 6-digit code to an e-mail address or phone number. */
    String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(to, code);
        return code;
    }

    boolean codeMatches(String to, String code) {
        return to != null && code != null && code.trim().equals(codes.get(to));
    }

    Sub activeSub(User u, String key) {
        Sub s = u == null ? null : u.subs.get(key);
        return s == null || s.expired() ? null : s;
    }
}
