// Stand-in for the app's remote API server (<url_end_point>/api/api.php) that serves JSON data files from a folder,
// and the uploaded images under <url_end_point>/uploads/ from that folder's uploads/, for local runs and tests.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Map<String, String> FILES = Map.of("getVideos", "videos.json", "getRadios", "radios.json",
            "getGenres", "genres.json", "getThemes", "themes.json", "getRemoteConfigs", "ui.json");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final File dataDir;
    private final String apiKey;

    public ApiServer(int port, File dataDir, String apiKey) throws IOException {
        this.dataDir = dataDir;
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/api.php", this::handle);
        server.createContext("/uploads/", this::handleUpload);
        server.setExecutor(executor);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"status\":405,\"msg\":\"Method not allowed\"}");
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String fileName = FILES.get(params.get("method"));
            if (!apiKey.equals(params.get("api_key"))) {
                send(exchange, 200, "{\"status\":401,\"msg\":\"Invalid api key\"}");
            } else if (fileName == null) {
                send(exchange, 200, "{\"status\":404,\"msg\":\"Unknown method\"}");
            } else {
                JsonObject data;
                try (Reader reader = Files.newBufferedReader(new File(dataDir, fileName).toPath(), StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 200);
                reply.addProperty("msg", "");
                reply.add("datas", filter(data.getAsJsonArray("datas"), params));
                send(exchange, 200, reply.toString());
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "{\"status\":500,\"msg\":\"Server error\"}");
        } finally {
            exchange.close();
        }
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath());
        try {
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonArray filter(JsonArray items, Map<String, String> params) {
        int offset = toInt(params.get("offset"));
        int limit = toInt(params.get("limit"));
        JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            if (matches(element.getAsJsonObject(), params) && offset-- <= 0) {
                result.add(element);
            }
        }
        return result;
    }

    private static boolean matches(JsonObject item, Map<String, String> params) {
        String genreId = params.getOrDefault("genre_id", "");
        String appType = params.getOrDefault("app_type", "");
        String q = params.getOrDefault("q", "");
        if ("1".equals(params.get("is_feature")) && !"1".equals(text(item, "featured"))) {
            return false;
        }
        if (!genreId.isEmpty() && !hasGenre(item.get("genre_ids"), genreId)) {
            return false;
        }
        if (!appType.isEmpty() && !appType.equals(text(item, "app_type"))) {
            return false;
        }
        if (q.isEmpty()) {
            return true;
        }
        String needle = q.toLowerCase(Locale.ROOT);
        for (String key : new String[] {"name", "des", "tags"}) {
            String value = text(item, key);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasGenre(JsonElement ids, String genreId) {
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            if (genreId.equals(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args[1]);
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), dir, args[2]);
        server.start();
        System.out.println("API server on http://127.0.0.1:" + server.getPort() + " serving " + dir.getAbsolutePath());
    }
}
