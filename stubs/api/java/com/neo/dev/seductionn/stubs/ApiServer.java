// Stand-in for the app's web API (its server can't be had): serves the six POST endpoints from a JSON data file.
package com.neo.dev.seductionn.stubs;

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
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    // The public URLs the app hashes, followed by its salt, into the "secret" field.
    static final String OPENERS_DATA_URL = "https://openers.example/api/openers_data.php";
    static final String CONVERSATIONS_DATA_URL = "https://app.example/api/conversation_data.php";

    private static final List<String> PATHS = Arrays.asList(
            "/api/openers_header.php", "/api/openers_count.php", "/api/openers_data.php",
            "/api/conversations_header.php", "/api/conversations_count.php", "/api/conversation_data.php");

    private final HttpServer server;
    private final JsonArray openerCategories;
    private final JsonArray openers;
    private final JsonArray conversationCategories;
    private final JsonArray conversations;
    private final String openersSecret;
    private final String conversationsSecret;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        openerCategories = sortById(data.getAsJsonArray("opener_categories"), "id_category");
        openers = data.getAsJsonArray("openers");
        conversationCategories = sortById(data.getAsJsonArray("conversation_categories"), "id_conv_category");
        conversations = data.getAsJsonArray("conversations");
        // Salts are server settings; their defaults are the ones written in the fragments.
        openersSecret = sha512Hex(OPENERS_DATA_URL + System.getProperty("api.openersSalt", "TOKEN_SALT_PLACEHOLDER"));
        conversationsSecret = sha512Hex(CONVERSATIONS_DATA_URL + System.getProperty("api.conversationsSalt", "YOUR_TOKEN_SALT"));
    }

    /** Starts serving on 127.0.0.1 (port 0 picks a free port). */
    public static ApiServer start(int port, Path dataFile) {
        try {
            JsonObject data = JsonParser.parseString(
                    new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
            // Listens only on the loopback address over plain HTTP, whereas the endpoint URLs the
            // app hashes, declared above, are https addresses on other hosts.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final ApiServer api = new ApiServer(server, data);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    api.handle(exchange);
                }
            });
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: port, then optionally the data file (default stubs/api/data.json). Serves until killed. */
    public static void main(String[] args) {
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/api/data.json");
        ApiServer api = start(Integer.parseInt(args[0]), dataFile);
        System.out.println("API stand-in serving " + dataFile + " at " + api.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!PATHS.contains(path)) {
                send(exchange, 404, error("unknown path"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                send(exchange, 405, error("POST only"));
                return;
            }
            Map<String, String> form = readForm(exchange.getRequestBody());
            switch (path) {
                case "/api/openers_header.php":
                    send(exchange, 200, openerCategories);
                    break;
                case "/api/openers_count.php":
                    send(exchange, 200, counts(openerCategories, "id_category", openers, "ref_category"));
                    break;
                case "/api/openers_data.php":
                    if (!openersSecret.equals(form.get("secret"))) {
                        send(exchange, 403, error("wrong or missing secret"));
                    } else {
                        send(exchange, 200, items(openers, "id_opener", "ref_category", false,
                                openerCategories, "id_category", "name_category"));
                    }
                    break;
                case "/api/conversations_header.php":
                    send(exchange, 200, conversationCategories);
                    break;
                case "/api/conversations_count.php":
                    send(exchange, 200, counts(conversationCategories, "id_conv_category", conversations, "ref_conv_category"));
                    break;
                default: // "/api/conversation_data.php"
                    if (!conversationsSecret.equals(form.get("secret"))) {
                        send(exchange, 403, error("wrong or missing secret"));
                    } else {
                        send(exchange, 200, items(conversations, "id_conversation", "ref_conv_category", true,
                                conversationCategories, "id_conv_category", "name_conv_category"));
                    }
            }
        } finally {
            exchange.close();
        }
    }

    // One {"total", refKey} per category, in id order; totals and ids are strings.
    private static JsonArray counts(JsonArray categories, String idKey, JsonArray items, String refKey) {
        JsonArray out = new JsonArray();
        for (JsonElement category : categories) {
            String id = category.getAsJsonObject().get(idKey).getAsString();
            int total = 0;
            for (JsonElement item : items) {
                if (id.equals(item.getAsJsonObject().get(refKey).getAsString())) {
                    total++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("total", String.valueOf(total));
            count.addProperty(refKey, id);
            out.add(count);
        }
        return out;
    }

    // The items with the name of their category added after the id (and after the ref, if kept).
    private static JsonArray items(JsonArray items, String idKey, String refKey, boolean keepRef,
                                   JsonArray categories, String categoryIdKey, String categoryNameKey) {
        Map<String, String> names = new HashMap<>();
        for (JsonElement category : categories) {
            JsonObject c = category.getAsJsonObject();
            names.put(c.get(categoryIdKey).getAsString(), c.get(categoryNameKey).getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add(idKey, item.get(idKey));
            if (keepRef) {
                o.add(refKey, item.get(refKey));
            }
            o.addProperty(categoryNameKey, names.get(item.get(refKey).getAsString()));
            for (String key : new String[]{"title", "message", "message_mini", "explanation", "lock_status"}) {
                o.add(key, item.get(key));
            }
            out.add(o);
        }
        return out;
    }

    private static JsonArray sortById(JsonArray array, final String idKey) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element);
        }
        Collections.sort(list, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Long.compare(Long.parseLong(a.getAsJsonObject().get(idKey).getAsString()),
                        Long.parseLong(b.getAsJsonObject().get(idKey).getAsString()));
            }
        });
        JsonArray sorted = new JsonArray();
        for (JsonElement element : list) {
            sorted.add(element);
        }
        return sorted;
    }

    // application/x-www-form-urlencoded; Volley ends every field with '&'.
    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String sha512Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
