/*
 * Stand-in for the video site the player extracts its streams from (www.youtube.com and youtubei.googleapis.com
 * can't be had here): a small working replacement on 127.0.0.1, JDK only. It answers POST youtubei/v1/player, next
 * and guide from the request's videoId and its data folder (stubs/server/videosite-data: videos.properties names the
 * held ids, media/ the files behind their streams), serves the media with Range support, TTML subtitles, the embed
 * page and a player script, and an HLS manifest for a live id. For a "cipher" id it hands out signatureCipher values
 * made with the inverse of the script's decipher function (the same steps, in Java) and refuses media requests whose
 * sig is not the deciphered one. Ids it does not hold get a non-OK playabilityStatus.
 * Start it from the repo root:  java stubs/server/videosite/VideoSiteStandIn.java 8090 [dataFolder]
 * and point the app at it with the system property lorrenia.videoSiteUrl=http://127.0.0.1:8090/
 */
package videosite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts a JDK HttpServer on the loopback address, sends every request through serve by its path,
 * records each request's parameters so received can return them, and builds its JSON replies by
 * joining strings with values from videos.properties.
 */
public final class VideoSiteStandIn implements AutoCloseable {
    private static final String PLAYER_PATH = "/s/player/lorrenia1/player_ias.vflset/en_US/base.js";
    private static final String SIGNATURE_TIMESTAMP = "19000";
    /** The decipher function's steps: reverse, drop the first SPLICE chars, swap char 0 with char SWAP % length. */
    private static final int SPLICE = 2;
    private static final int SWAP = 5;
    private static final String PLAYER_SCRIPT = "var Zq={ab:function(a,b){a.splice(0,b)},cd:function(a){a.reverse()},"
            + "ef:function(a,b){var c=a[0];a[0]=a[b%a.length];a[b%a.length]=c}};\n"
            + "XY=function(a){a=a.split(\"\");Zq.cd(a,0);Zq.ab(a," + SPLICE + ");Zq.ef(a," + SWAP + ");return a.join(\"\")};\n"
            + "var sig=function(c){c&&(c=XY(decodeURIComponent(c)));return c};var cfg={signatureTimestamp:"
            + SIGNATURE_TIMESTAMP + "};\n";
    private static final Pattern VIDEO_ID = Pattern.compile("\"videoId\"\\s*:\\s*\"([^\"]*)\"");
    private static final long SEGMENT_MS = 2000;

    private final HttpServer server;
    private final Path dataFolder;
    private final Properties videos = new Properties();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final long startedAt = System.currentTimeMillis();

    private VideoSiteStandIn(HttpServer server, Path dataFolder) throws IOException {
        this.server = server;
        this.dataFolder = dataFolder;
        try (Reader reader = Files.newBufferedReader(dataFolder.resolve("videos.properties"))) {
            videos.load(reader);
        }
        server.createContext("/", this::serve);
    }

    /** Serves on 127.0.0.1:port (0 = any free port) from dataFolder, or the shipped data folder when null. */
    public static VideoSiteStandIn start(int port, Path dataFolder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VideoSiteStandIn standIn = new VideoSiteStandIn(http, dataFolder != null ? dataFolder : shippedDataFolder());
        http.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The parameters of each request to path (no leading slash), in order: the query, plus videoId for a POST. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        VideoSiteStandIn standIn = start(Integer.parseInt(args[0]), args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("video-site stand-in at " + standIn.baseUrl());
    }

    private static Path shippedDataFolder() {
        Path fromRoot = Path.of("stubs/server/videosite-data");
        return Files.exists(fromRoot) ? fromRoot : Path.of("../stubs/server/videosite-data");
    }

    /** The inverse of the served script's XY function (reverse, splice(0, SPLICE), swap with SWAP): XY(cipher(sig)) == sig. */
    private static String cipher(String sig) {
        return new StringBuilder("z".repeat(SPLICE) + swap(sig)).reverse().toString();
    }

    private static String swap(String s) {
        char[] a = s.toCharArray();
        int i = SWAP % a.length;
        char c = a[0];
        a[0] = a[i];
        a[i] = c;
        return new String(a);
    }

    private static String signature(String videoId, String itag) {
        return "S" + Integer.toHexString((videoId + "/" + itag).hashCode()) + "x" + itag;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher id = VIDEO_ID.matcher(body);
            if (id.find()) {
                params.put("videoId", id.group(1));
            }
            synchronized (this) {
                received.computeIfAbsent(path, key -> new ArrayList<>()).add(params);
            }
            if (path.equals("youtubei/v1/player")) {
                send(exchange, 200, "application/json", player(params.get("videoId")));
            } else if (path.equals("youtubei/v1/next")) {
                send(exchange, 200, "application/json", next());
            } else if (path.equals("youtubei/v1/guide")) {
                send(exchange, 200, "application/json", "{\"items\":[],\"padding\":\"" + "x".repeat(6000) + "\"}");
            } else if (path.startsWith("embed/")) {
                send(exchange, 200, "text/html", "<html><script>var ytcfg={\"jsUrl\":\"" + PLAYER_PATH + "\"};</script></html>");
            } else if (path.equals(PLAYER_PATH.substring(1))) {
                send(exchange, 200, "text/javascript", PLAYER_SCRIPT);
            } else if (path.equals("videoplayback")) {
                videoplayback(exchange, params);
            } else if (path.equals("api/timedtext")) {
                // The fmt query parameter is ignored, so every caption track gets TTML, including
                // the one requested with fmt=srv3. The public site answers fmt=srv3 in its own
                // srv3 timedtext format.
                send(exchange, 200, "application/ttml+xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\"" + params.get("lang") + "\"><body><div>"
                        + "<p begin=\"0s\" end=\"2s\">" + videos.getProperty(params.get("v") + ".title") + "</p>"
                        + "</div></body></tt>");
            } else if (path.startsWith("live/") && path.endsWith(".m3u8")) {
                live(exchange, path.substring(5, path.length() - 5));
            } else if (path.startsWith("live/") && path.endsWith(".mp3")) {
                media(exchange, path.substring(5, path.indexOf('/', 5)));
            } else {
                send(exchange, 404, "text/plain", "");
            }
        } finally {
            exchange.close();
        }
    }

    private String player(String videoId) {
        String kind = videos.getProperty(videoId + ".kind");
        if (kind == null) {
            return "{\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Video unavailable\"}}";
        }
        boolean live = kind.equals("live");
        String base = baseUrl();
        String streamingData = live
                ? "{\"expiresInSeconds\":\"21540\",\"hlsManifestUrl\":\"" + base + "live/" + videoId + ".m3u8\"}"
                : "{\"expiresInSeconds\":\"21540\",\"formats\":["
                + format(videoId, kind, 18, "video/mp4; codecs=\\\"avc1.42001E, mp4a.40.2\\\"", 500000, 640, 360, "medium") + ","
                + format(videoId, kind, 22, "video/mp4; codecs=\\\"avc1.64001F, mp4a.40.2\\\"", 1500000, 1280, 720, "hd720")
                + "],\"adaptiveFormats\":["
                + format(videoId, kind, 134, "video/mp4; codecs=\\\"avc1.4d401e\\\"", 600000, 640, 360, "medium") + ","
                + format(videoId, kind, 136, "video/mp4; codecs=\\\"avc1.4d401f\\\"", 1200000, 1280, 720, "hd720") + ","
                + format(videoId, kind, 140, "audio/mp4; codecs=\\\"mp4a.40.2\\\"", 128000, 0, 0, "tiny")
                + "]}";
        String title = json(videos.getProperty(videoId + ".title"));
        return "{\"playabilityStatus\":{\"status\":\"OK\",\"playableInEmbed\":true},"
                + "\"streamingData\":" + streamingData + ","
                + "\"videoDetails\":{\"videoId\":\"" + videoId + "\",\"title\":" + title + ",\"isLive\":" + live + "},"
                + "\"microformat\":{\"playerMicroformatRenderer\":{\"title\":{\"simpleText\":" + title + "},"
                + "\"description\":{\"simpleText\":\"Served by the video-site stand-in\"},"
                + "\"ownerProfileUrl\":\"" + base + "channel/UCstandin\",\"externalChannelId\":\"UCstandin\","
                + "\"ownerChannelName\":" + json(videos.getProperty(videoId + ".owner")) + ","
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"" + base + "vi/" + videoId + "/default.jpg\"}]},"
                + "\"liveBroadcastDetails\":{\"isLiveNow\":" + live + "}}},"
                + "\"captions\":{\"playerCaptionsTracklistRenderer\":{\"captionTracks\":["
                + "{\"baseUrl\":\"" + base + "api/timedtext?v=" + videoId + "&lang=en&fmt=srv3\",\"languageCode\":\"en\",\"vssId\":\".en\"},"
                + "{\"baseUrl\":\"" + base + "api/timedtext?v=" + videoId + "&lang=ko\",\"languageCode\":\"ko\",\"vssId\":\"a.ko\"}]}}}";
    }

    private String format(String videoId, String kind, int itag, String mimeType, int bitrate, int width, int height,
                          String quality) {
        String url = baseUrl() + "videoplayback?id=" + videoId + "&itag=" + itag;
        String location = kind.equals("cipher")
                ? "\"signatureCipher\":\"s=" + cipher(signature(videoId, String.valueOf(itag))) + "&sp=sig&url="
                + URLEncoder.encode(url, StandardCharsets.UTF_8) + "\""
                : "\"url\":\"" + url + "\"";
        String size = width > 0 ? ",\"width\":" + width + ",\"height\":" + height + ",\"fps\":30" : "";
        return "{\"itag\":" + itag + "," + location + ",\"mimeType\":\"" + mimeType + "\",\"bitrate\":" + bitrate
                + size + ",\"quality\":\"" + quality + "\"}";
    }

    /**
     * Gives the same nearly empty watch-next tree for every video, with no title, owner or related
     * items. The public next endpoint fills these in for the requested video.
     */
    private String next() {
        return "{\"contents\":{\"twoColumnWatchNextResults\":{\"results\":{\"results\":{\"contents\":["
                + "{\"videoPrimaryInfoRenderer\":{}},{\"videoSecondaryInfoRenderer\":{\"metadataRowContainer\":"
                + "{\"metadataRowContainerRenderer\":{\"rows\":[]}}}}]}}}}}";
    }

    private void videoplayback(HttpExchange exchange, Map<String, String> params) throws IOException {
        String videoId = params.getOrDefault("id", "");
        String kind = videos.getProperty(videoId + ".kind", "");
        if (kind.equals("cipher") && !signature(videoId, params.get("itag")).equals(params.get("sig"))) {
            send(exchange, 403, "text/plain", "bad signature");
            return;
        }
        media(exchange, videoId);
    }

    /** A live media playlist that moves on one segment every SEGMENT_MS and keeps the last three. */
    private void live(HttpExchange exchange, String videoId) throws IOException {
        long sequence = (System.currentTimeMillis() - startedAt) / SEGMENT_MS;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
        for (long n = sequence; n < sequence + 3; n++) {
            playlist.append("#EXTINF:2.0,\n").append(baseUrl()).append("live/").append(videoId).append('/')
                    .append(n).append(".mp3\n");
        }
        send(exchange, videos.getProperty(videoId + ".kind", "").equals("live") ? 200 : 404,
                "application/vnd.apple.mpegurl", playlist.toString());
    }

    private void media(HttpExchange exchange, String videoId) throws IOException {
        String file = videos.getProperty(videoId + ".media");
        if (file == null) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        byte[] bytes = Files.readAllBytes(dataFolder.resolve("media").resolve(file));
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = bytes.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(bounds[1]));
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        // The Content-Type depends only on the media file's extension, so an itag listed in the
        // player reply as video/mp4 arrives as audio/mpeg or audio/wav. The public site serves
        // each itag in the mime type it lists.
        exchange.getResponseHeaders().set("Content-Type", file.endsWith(".mp3") ? "audio/mpeg" : "audio/wav");
        exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, start, end - start + 1);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
