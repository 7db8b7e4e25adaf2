/*
 * Stand-in for the app's backend server, used for local runs and tests (the real backend can't be
 * reached from here). One path /apiAkvaServis/, the operation from enc_request, the
 * {"success","data"} envelope; all data is kept in memory, seeded from the class-path resources
 * backend/*.json. Also serves /criticalUpdate.json and the order documents it hands out.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One operation: returns the "data" part of a successful answer, or throws ApiError. */
    interface Op {
        JsonElement run(Req r) throws ApiError;
    }

    /** An error answered in the ERROR envelope. */
    static final class ApiError extends Exception {
        final int code;
        final String uk;
        final String ru;
        final JsonObject data = new JsonObject();   // fields answered beside ERROR

        ApiError(int code, String uk, String ru) {
            super(uk);
            this.code = code;
            this.uk = uk;
            this.ru = ru;
        }
    }

    // These callers (Ktor) read ERROR only inside a "success": true envelope.
    private static final Set<String> ERRORS_IN_SUCCESS_ENVELOPE =
        Set.of("recoverpassword", "getbalancepointsreferralprogram");

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private volatile String updateJson;

    private BackendServer(int port, Duration tokenLifetime) throws IOException {
        store = new Store(this, tokenLifetime);
        updateJson = Store.resourceText("criticalUpdate.json");
        AccountOps.register(this);
        AddressOps.register(this);
        CatalogOps.register(this);
        OrderOps.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        return start(port, Duration.ofMinutes(30));
    }

    /** tokenLifetime: how long an issued token stays valid before it answers 606. */
    public static BackendServer start(int port, Duration tokenLifetime) {
        try {
            return new BackendServer(port, tokenLifetime);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to start the backend stand-in", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of the log lines so far (the SMS codes it "sends" are among them). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** For a test: every token issued so far answers 606 (expired) until it is refreshed. */
    public void expireTokens() {
        synchronized (store) {
            store.expireTokens();
        }
    }

    /** For a test: every token issued so far answers 605 (blocked). */
    public void blockTokens() {
        synchronized (store) {
            for (Store.Token token : store.tokens.values()) token.blocked = true;
        }
    }

    /** Replaces the JSON served at /criticalUpdate.json. */
    public void setUpdateJson(String json) {
        JsonParser.parseString(json);
        updateJson = json;
    }

    /** Usage: BackendServer [port, 0 = any free one] [token lifetime in seconds]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Duration lifetime = args.length > 1 ? Duration.ofSeconds(Long.parseLong(args[1])) : Duration.ofMinutes(30);
        BackendServer server = start(port, lifetime);
        System.out.println("backend stand-in on " + server.url());
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    void op(String name, boolean tokenRequired, Op op) {
        ops.put(name.toLowerCase(Locale.ROOT), op);
        needsToken.put(name.toLowerCase(Locale.ROOT), tokenRequired);
    }

    static ApiError error(int code, String uk, String ru) {
        return new ApiError(code, uk, ru);
    }

    // --- HTTP ---

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String trimmed = path.replaceAll("/+$", "");
            if (trimmed.endsWith("/criticalUpdate.json")) {
                send(exchange, 200, "application/json; charset=utf-8", updateJson);
            } else if (trimmed.startsWith("/documents/")) {
                String document;
                synchronized (store) {
                    document = OrderOps.documentText(store, trimmed.substring("/documents/".length()));
                }
                if (document == null) send(exchange, 404, "text/plain; charset=utf-8", "Not found");
                else send(exchange, 200, "text/html; charset=utf-8", document);
            } else if (trimmed.startsWith("/images/")) {
                sendImage(exchange, trimmed);
            } else if (trimmed.endsWith("/apiAkvaServis")) {
                Req r = new Req();
                String host = exchange.getRequestHeaders().getFirst("Host");
                r.baseUrl = host != null ? "http://" + host + "/" : url();
                // Seed image paths are served here too, so every address the app loads is this server's.
                String answer = api(exchange, r).toString().replace("\"/images/", "\"" + r.baseUrl + "images/");
                send(exchange, 200, "application/json; charset=utf-8", answer);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (RuntimeException e) {
            log("internal error: " + e);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain square PNG whose colour follows the image name: the pictures of the catalog and of the Firebase tree. */
    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private JsonObject api(HttpExchange exchange, Req r) throws IOException {
        r.token = exchange.getRequestHeaders().getFirst("Token");
        r.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        r.headers = exchange.getRequestHeaders();
        readForm(exchange.getRequestURI().getRawQuery(), r);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject json;
            try {
                json = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                json = new JsonObject();
                r.operation = "(unreadable body)";
            }
            if (json.has("enc_request") && r.operation == null) r.operation = json.get("enc_request").getAsString();
            if (json.has("params") && json.get("params").isJsonObject()
                && (json.has("enc_request") || json.has("controller"))) {
                json = json.getAsJsonObject("params");
            }
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (!entry.getKey().equals("enc_request") && !entry.getKey().equals("controller")) {
                    r.params.put(entry.getKey(), entry.getValue());
                }
            }
        } else if (!body.isEmpty()) {
            readForm(body, r);
        }
        String name = r.operation == null ? "" : r.operation.toLowerCase(Locale.ROOT);
        Op op = ops.get(name);
        log(exchange.getRequestMethod() + " " + r.operation + " " + r.params);
        synchronized (store) {
            try {
                if (op == null) throw error(400, "Невідомий запит: " + r.operation, "Неизвестный запрос: " + r.operation);
                if (needsToken.get(name)) r.user = store.userByToken(r.token);
                else if (r.token != null && !r.token.isBlank()) r.user = store.userByTokenOrNull(r.token);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.add("data", op.run(r));
                return answer;
            } catch (ApiError e) {
                log(r.operation + " -> error " + e.code + " " + e.uk);
                JsonObject message = new JsonObject();
                message.addProperty("UK", e.uk);
                message.addProperty("RU", e.ru);
                JsonObject err = new JsonObject();
                err.addProperty("CODE", e.code);
                err.add("MESSAGE", message);
                err.addProperty("DETAIL", r.operation + ": " + e.uk);
                JsonObject data = e.data;
                data.add("ERROR", err);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", ERRORS_IN_SUCCESS_ENVELOPE.contains(name));
                answer.add("data", data);
                return answer;
            }
        }
    }

    private static void readForm(String raw, Req r) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (key.equals("enc_request")) r.operation = value;
            else if (key.startsWith("params[") && key.endsWith("]")) {
                // A null argument may arrive spelled out; it counts as absent.
                if (!value.equals("null")) r.params.put(key.substring(7, key.length() - 1), new JsonPrimitive(value));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: its arguments, headers and the signed-in user (when it has a token). */
    static final class Req {
        String operation;
        String baseUrl;
        String token;
        String authorization;
        com.sun.net.httpserver.Headers headers;
        final Map<String, JsonElement> params = new LinkedHashMap<>();
        Store.User user;

        JsonElement get(String key) {
            JsonElement value = params.get(key);
            if (value == null) {
                for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(key)) value = entry.getValue();
                }
            }
            return value == null || value.isJsonNull() ? null : value;
        }

        String str(String key) {
            JsonElement value = get(key);
            if (value == null) return null;
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        String need(String key) throws ApiError {
            String value = str(key);
            if (value == null || value.isBlank()) {
                throw error(400, "Не вказано параметр " + key, "Не указан параметр " + key);
            }
            return value;
        }

        int integer(String key, int or) {
            try {
                String value = str(key);
                return value == null || value.isBlank() ? or : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return or;
            }
        }

        boolean bool(String key) {
            String value = str(key);
            return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("Y"));
        }

        /** A JSON argument: sent as JSON, as JSON text, or as Base64 of JSON text. */
        JsonElement json(String key) throws ApiError {
            JsonElement value = get(key);
            if (value == null || !value.isJsonPrimitive()) return value;
            String text = value.getAsString().trim();
            try {
                if (text.startsWith("{") || text.startsWith("[")) return JsonParser.parseString(text);
                // Line breaks of the Base64 encoder are dropped; a '+' that arrived unencoded reads as ' '.
                String base64 = text.replaceAll("[\\r\\n\\t]", "").replace(' ', '+');
                return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw error(400, "Не вдалося прочитати " + key, "Не удалось прочитать " + key);
            }
        }

        JsonObject jsonObject(String key) throws ApiError {
            JsonElement value = json(key);
            return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        }

        /** The "phone:password" pair of a Basic Authorization header, or null. */
        String[] basic() {
            if (authorization == null) return null;
            String[] parts = authorization.trim().split("\\s+", 2);
            if (parts.length != 2 || !parts[0].equalsIgnoreCase("basic")) return null;
            String decoded = new String(Base64.getMimeDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
        }
    }
}
