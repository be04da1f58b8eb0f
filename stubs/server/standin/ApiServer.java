/*
 * Stand-in for the app's backend (the PHP JSON API at the saved base URL), which is not served here.
 * A small HTTP server on 127.0.0.1 (port: -Dstub.port, default 8089, the port of BASEURL in
 * stubs/data/config.json) that answers each endpoint of the app's Retrofit interfaces from JSON files
 * under stubs/data/api (folder: -Dstub.data, default stubs/data) and serves the placeholder images and
 * sounds of stubs/data/media under /media/. "{BASE}" in a data file stands for the server's base URL.
 * Start: java -cp <gson jar> stubs/server/standin/ApiServer.java
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    /** Answers one call; q holds the query and form parameters. */
    public interface Endpoint {
        JsonElement answer(Map<String, String> q) throws IOException;
    }

    public static final int PORT = Integer.getInteger("stub.port", 8089);
    /** The base URL, set when the server starts. */
    public static String BASE;
    public static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/data"));

    /** The endpoints, one line each: path under the base -> answer. */
    public static final Map<String, Endpoint> ENDPOINTS = new LinkedHashMap<>();
    static {
        ENDPOINTS.put("JSONOurApps.php", q -> file("apps.json"));
        ENDPOINTS.put("JSONImageQuiz.php", q -> file("quiz_image.json"));
        ENDPOINTS.put("JSONTextQuiz.php", q -> file("quiz_text.json"));
        ENDPOINTS.put("JSONSoundQuiz.php", q -> file("quiz_sound.json"));
        ENDPOINTS.put("JSONAnimalSubCategory.php", q -> page(file("animal_subcategories.json"), num(q, "page", 1), num(q, "limit", 10), "items", "totalPages", "page"));
        ENDPOINTS.put("JSONAnimalInformation.php", q -> {
            JsonObject answer = new JsonObject();
            answer.add("animals", filter(file("animal_information.json"), "categoryName", q.get("name")));
            return answer;
        });
        ENDPOINTS.put("videos", q -> page(file("videos.json"), num(q, "page", 1), num(q, "limit", 10), "videos", "totalPages", "currentPage"));
        ENDPOINTS.put("JSONWordQuiz.php", q -> file("words_words.json"));
        ENDPOINTS.put("JSONFruitQuiz.php", q -> file("words_fruits.json"));
        ENDPOINTS.put("JSONFlowerQuiz.php", q -> file("words_flowers.json"));
    }

    static HttpServer server;

    /** Starts the server once on port (0: any free port); later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        BASE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Stand-in API server at " + BASE + ", data in " + DATA.toAbsolutePath());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Path media = DATA.resolve(path).normalize();
        if (ENDPOINTS.containsKey(path)) {
            body = ENDPOINTS.get(path).answer(q).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("media/") && media.startsWith(DATA.resolve("media")) && Files.isRegularFile(media)) {
            body = Files.readAllBytes(media);
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        } else {
            body = ("{\"error\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> params(String text) {
        Map<String, String> q = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    /** The JSON of stubs/data/api/name, with {BASE} replaced by the base URL. */
    public static JsonElement file(String name) throws IOException {
        String text = new String(Files.readAllBytes(DATA.resolve("api").resolve(name)), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{BASE}", BASE));
    }

    /** The items whose field equals value (ignoring case); all items when value is null. */
    public static JsonArray filter(JsonElement items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items.getAsJsonArray()) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (value == null || (v != null && v.getAsString().equalsIgnoreCase(value))) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Page number page (from 1) of perPage items: {itemsKey: [that slice], totalKey: total pages,
     * currentKey: page}. A page past the end has no items.
     */
    public static JsonObject page(JsonElement items, int page, int perPage,
                                  String itemsKey, String totalKey, String currentKey) {
        JsonArray all = items.getAsJsonArray(), slice = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(all.size(), page * perPage); i++) {
            slice.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add(itemsKey, slice);
        out.addProperty(totalKey, (all.size() + perPage - 1) / perPage);
        out.addProperty(currentKey, page);
        return out;
    }

    /** The int parameter name, or def when the call did not pass it. */
    public static int num(Map<String, String> q, String name, int def) {
        return q.containsKey(name) ? Integer.parseInt(q.get(name)) : def;
    }
}
