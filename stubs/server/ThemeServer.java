/*
 * Serves three paths on localhost:8686 from stubs/server/themes.json, read once per start: /themes
 * slices the themes array from start for limit items, /recommend returns the recommend entry named
 * by key, and /resources returns banners. Each reply nests the list under data and its name, and
 * counts its path in requests.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the theme server: serves ApiService's three requests on localhost:8686 from
 * themes.json beside it. The start and the tests run it in-process.
 */
public class ThemeServer {
    /** Requests served, by path. */
    public static final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        JsonObject data;
        try (Reader reader = new FileReader("stubs/server/themes.json")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8686), 0);
        server.createContext("/themes", exchange -> {
            Map<String, String> query = query(exchange);
            int limit = Integer.parseInt(query.get("limit"));
            int start = Integer.parseInt(query.get("start"));
            JsonArray themes = data.getAsJsonArray("themes");
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(themes.size(), start + limit); i++) {
                page.add(themes.get(i));
            }
            reply(exchange, "resource_list", page);
        });
        server.createContext("/recommend", exchange ->
                reply(exchange, "resource_list", data.getAsJsonObject("recommend").get(query(exchange).get("key"))));
        server.createContext("/resources", exchange -> reply(exchange, "banner_resource_list", data.get("banners")));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts[1]);
        }
        return query;
    }

    /** Answers {"data": {name: list}}. */
    private static void reply(HttpExchange exchange, String name, JsonElement list) throws IOException {
        requests.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
        JsonObject content = new JsonObject();
        content.add(name, list);
        JsonObject body = new JsonObject();
        body.add("data", content);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
