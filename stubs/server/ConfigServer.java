/*
 * Stand-in for the app's config and policy server: answers POST api/queryConfigByKey (form field
 * key) and api/getPolicyInfo (fields umengid, channelId) from a JSON data file, read at each request:
 * {"configs": {key: {"obj": {...}, "closeAd": n, "vacation": n}},
 *  "policies": {umengid: {channelId: pageUrl}}}. An unknown key gets code 404.
 * Run: ConfigServer <port> <data file>.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the url-encoded body into a map, picks the answer by request path, and sets code to 200
 * on a hit and 404 otherwise, including for any other /api/ path; a non-POST request still gets
 * that body but with HTTP status 405. start stops any running server before binding a new one.
 */
public class ConfigServer {
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** Serves on the loopback address at port, answering from dataFile. */
    public static synchronized void start(int port, String dataFile) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> answer(exchange, Paths.get(dataFile)));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        String api = exchange.getRequestURI().getPath();
        JsonObject out = new JsonObject();
        JsonElement found = null;
        if (api.equals("/api/queryConfigByKey")) {
            found = find(data.get("configs"), form.get("key"));
            if (found != null) {
                out = found.getAsJsonObject().deepCopy();
            }
        } else if (api.equals("/api/getPolicyInfo")) {
            found = find(find(data.get("policies"), form.get("umengid")), form.get("channelId"));
            if (found != null) {
                JsonObject obj = new JsonObject();
                obj.add("pageUrl", found);
                out.add("obj", obj);
            }
        }
        out.addProperty("code", found != null ? 200 : 404);
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** group[name], or null when missing. */
    private static JsonElement find(JsonElement group, String name) {
        return group == null || !group.isJsonObject() || name == null ? null : group.getAsJsonObject().get(name);
    }
}
