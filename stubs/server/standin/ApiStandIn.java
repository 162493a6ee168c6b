/*
 * Stand-in for the app's API server (the host the four lorrenia.api *ServiceConfig objects name can't be had
 * here): a small working replacement on 127.0.0.1, JDK only, answering the ten endpoints of MainApi,
 * InvitationApi, AppChangeApi and LogApi from the request, the state it keeps (push tokens, invites, invitation
 * codes and their redemptions, logs) and a data file (stubs/server/standin-data.properties; its format is at its top).
 * Start it from the repo root:  java stubs/server/standin/ApiStandIn.java 8080 [dataFile]
 * and point the app at it with the system property lorrenia.baseUrl=http://127.0.0.1:8080/
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class ApiStandIn implements AutoCloseable {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final Properties data = new Properties();
    private final boolean printRequests;
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> pushTokens = new HashMap<>();
    private final Map<String, String> inviterOf = new HashMap<>();
    private final Map<String, String> codeOf = new HashMap<>();
    private final Map<String, String> ownerOf = new HashMap<>();
    private final List<String[]> redemptions = new ArrayList<>(); // {redeemer, code owner, epoch ms}
    private final SecureRandom random = new SecureRandom();

    private ApiStandIn(HttpServer server, Path dataFile, boolean printRequests) throws IOException {
        this.server = server;
        this.printRequests = printRequests;
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data.load(reader);
        }
        server.createContext("/", this::serve);
    }

    /** Serves on 127.0.0.1:port (0 = any free port) with dataFile, or the shipped data file when null. */
    public static ApiStandIn start(int port, Path dataFile) throws IOException {
        return start(port, dataFile, false);
    }

    private static ApiStandIn start(int port, Path dataFile, boolean printRequests) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiStandIn standIn = new ApiStandIn(http, dataFile != null ? dataFile : shippedDataFile(), printRequests);
        http.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The parameters of each request to path, in order: query and form together, a form field winning. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Path shippedDataFile() {
        Path fromRoot = Path.of("stubs/server/standin-data.properties");
        return Files.exists(fromRoot) ? fromRoot : Path.of("../stubs/server/standin-data.properties");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> params = new LinkedHashMap<>(query);
        params.putAll(form);
        String method = exchange.getRequestMethod();
        if (printRequests) {
            System.out.println(method + " " + path + " " + params);
        }
        Object answer;
        synchronized (this) {
            received.computeIfAbsent(path, key -> new ArrayList<>()).add(params);
            answer = answer(method + " " + path, params, form);
        }
        byte[] body = answer == null ? new byte[0] : json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String request, Map<String, String> params, Map<String, String> form) {
        switch (request) {
            case "GET update": return update(params);
            case "GET appChange": return appChange(params);
            case "POST pushToken/insert": return insertPushToken(params);
            case "POST invitation/insert": return insertInvitation(form);
            case "GET notice": return notice("notice", params);
            case "GET notice/event": return notice("event", params);
            case "GET banner/list": return banners(params);
            case "POST invitation/regist": return registerInvitation(form);
            case "GET invitation/status": return invitationStatus(params);
            case "POST log": return Map.of("resultYn", yn(!form.isEmpty()));
            default: return null;
        }
    }

    private Object update(Map<String, String> params) {
        long asked = parseLong(params.get("version"), -1);
        boolean reached = asked >= Long.parseLong(data.getProperty("update.versionCode"));
        return object("version", data.getProperty("update.versionName"),
                "update", reached ? Integer.parseInt(data.getProperty("update.type")) : 0);
    }

    private Object appChange(Map<String, String> params) {
        String key = "appChange." + params.get("packageName") + ".";
        String newPackageName = data.getProperty(key + "newPackageName");
        if (newPackageName == null) {
            return object("resultYn", "N", "newPackageName", null, "linkUrl", null, "timestamp", null);
        }
        return object("resultYn", "Y", "newPackageName", newPackageName, "linkUrl", data.getProperty(key + "linkUrl"),
                "timestamp", parseLong(data.getProperty(key + "timestamp"), 0));
    }

    private Object insertPushToken(Map<String, String> params) {
        Map<String, String> token = new LinkedHashMap<>();
        for (String name : List.of("deviceId", "pushToken", "language", "pushYn", "offset")) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return envelope(false, null);
            }
            token.put(name, value);
        }
        pushTokens.put(token.get("deviceId"), token);
        return envelope(true, token);
    }

    private Object insertInvitation(Map<String, String> form) {
        String inviter = form.getOrDefault("deviceId", "");
        String invited = form.getOrDefault("invitedDeviceId", "");
        // A device is invited by one inviter; the same report again is accepted.
        boolean ok = !inviter.isEmpty() && !invited.isEmpty() && !inviter.equals(invited)
                && inviter.equals(inviterOf.getOrDefault(invited, inviter));
        if (ok) {
            inviterOf.put(invited, inviter);
        }
        return envelope(ok, null);
    }

    private Object notice(String kind, Map<String, String> params) {
        boolean inWindowOnly = kind.equals("event");
        List<Map<String, Object>> found = entries(kind, params.get("language"), inWindowOnly);
        found.sort(Comparator.comparingLong(entry -> (Long) entry.get("id")));
        return found.isEmpty() ? envelope(false, null) : envelope(true, found.get(found.size() - 1));
    }

    private Object banners(Map<String, String> params) {
        return envelope(true, entries("banner", params.get("language"), true));
    }

    private Object registerInvitation(Map<String, String> form) {
        String device = form.getOrDefault("deviceId", "");
        String code = form.getOrDefault("invitationCode", "").trim();
        String owner = ownerOf.get(code);
        String result;
        if (code.isEmpty()) {
            result = "EMPTY";
        } else if (owner == null) {
            result = "INVALID";
        } else if (owner.equals(device)) {
            result = "SELF";
        } else if (redemptions.stream().anyMatch(r -> r[0].equals(device))) {
            result = "DUPLICATE";
        } else {
            redemptions.add(new String[] {device, owner, String.valueOf(System.currentTimeMillis())});
            result = "SUCCESS";
        }
        return envelope(result.equals("SUCCESS"), result);
    }

    private Object invitationStatus(Map<String, String> params) {
        String device = params.getOrDefault("deviceId", "");
        if (device.isEmpty()) {
            return envelope(false, null);
        }
        String code = codeOf.computeIfAbsent(device, this::newCode);
        long total = redemptions.stream().filter(r -> r[1].equals(device)).count();
        long expire = 0;
        for (String[] r : redemptions) {
            if (r[0].equals(device) || r[1].equals(device)) {
                long days = Long.parseLong(data.getProperty("premium.daysPerRedemption"));
                expire = Math.max(expire, Long.parseLong(r[2])) + days * DAY_MS;
            }
        }
        long forever = Long.parseLong(data.getProperty("premium.foreverCount"));
        if (forever > 0 && total >= forever) {
            expire = -1;
        }
        String language = params.getOrDefault("language", "");
        String message = data.getProperty("invitation.message." + language, data.getProperty("invitation.message"));
        return envelope(true, object("totalCount", total, "expireTimestamp", expire, "invitationCode", code,
                "invitationMessage", message.replace("{code}", code)));
    }

    private String newCode(String device) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code;
        do {
            code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
        } while (ownerOf.containsKey(code.toString()));
        ownerOf.put(code.toString(), device);
        return code.toString();
    }

    /** The data file's entries prefix.<n>.* for language (or for every language), optionally only those open now. */
    private List<Map<String, Object>> entries(String prefix, String language, boolean inWindowOnly) {
        List<Map<String, Object>> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int n = 1; data.getProperty(prefix + "." + n + ".id") != null; n++) {
            String key = prefix + "." + n + ".";
            String forLanguage = data.getProperty(key + "language", "");
            long start = Long.parseLong(data.getProperty(key + "startDatetimestamp"));
            long end = Long.parseLong(data.getProperty(key + "endDatetimestamp"));
            if ((forLanguage.isEmpty() || forLanguage.equals(language)) && (!inWindowOnly || (start <= now && now <= end))) {
                found.add(object("id", Long.parseLong(data.getProperty(key + "id")),
                        "landingType", data.getProperty(key + "landingType"),
                        "landingId", data.getProperty(key + "landingId"),
                        "thumbnail", data.getProperty(key + "thumbnail"),
                        "startDatetimestamp", start, "endDatetimestamp", end));
            }
        }
        return found;
    }

    private static Map<String, Object> envelope(boolean ok, Object entity) {
        return object("resultYn", yn(ok), "entity", entity);
    }

    private static String yn(boolean ok) {
        return ok ? "Y" : "N";
    }

    private static Map<String, Object> object(Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    private static long parseLong(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<?, ?> entry = it.next();
                out.append(json(entry.getKey())).append(':').append(json(entry.getValue())).append(it.hasNext() ? "," : "");
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Iterator<?> it = ((List<?>) value).iterator(); it.hasNext(); ) {
                out.append(json(it.next())).append(it.hasNext() ? "," : "");
            }
            return out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = start(Integer.parseInt(args[0]), args.length > 1 ? Path.of(args[1]) : null, true);
        System.out.println(standIn.baseUrl());
    }
}
