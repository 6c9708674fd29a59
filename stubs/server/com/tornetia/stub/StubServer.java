package com.tornetia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which cannot be had here: an HTTP server on 127.0.0.1 that
 * keeps its state in memory, seeded from the files in stubs/server/seed/ (each adds rows to its tables),
 * and answers from that state.
 * Calls that need a user read the token from the Authorization header (or the authorization
 * query parameter of a page) and answer HTTP 467 when it is missing or unknown. Each area of the
 * API registers its routes from its own class.
 */
public class StubServer {
    private static StubServer instance;

    /** The whole state: the seed's collections, changed by the calls. */
    public final JsonObject db;
    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    public final File files;
    final HttpServer http;
    public final String baseUrl;

    public interface Route {
        Object answer(Request request) throws IOException;
    }

    /** Thrown by a route to answer with an HTTP status instead of JSON. */
    public static class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once per JVM and points the app at it through the BASE_URL property. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(new File("stubs/server/seed"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("BASE_URL", instance.baseUrl);
        }
        return instance;
    }

    public StubServer(File seeds) throws IOException {
        db = new JsonObject();
        for (File seed : seeds.listFiles()) {
            JsonObject tables = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
                if (db.has(table.getKey())) {
                    db.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                } else {
                    db.add(table.getKey(), table.getValue());
                }
            }
        }
        files = Files.createTempDirectory("stub-files").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AccountRoutes.register(this);
        VipRoutes.register(this);
        TrainRoutes.register(this);
        SolfeggioRoutes.register(this);
        OralRoutes.register(this);
        ReviewRoutes.register(this);
        HomeRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The URL under which a file stored in {@link #files} is served. */
    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("msg", "ok");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        o.addProperty("msg", msg);
        return o;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The next free value of a table's id field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    public String newToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** One request: its path, form or query fields, uploaded parts and caller. */
    public class Request {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> parts = new HashMap<>();
        public final Map<String, String> partNames = new HashMap<>();
        final String token;

        Request(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null ? auth : fields.get("authorization");
        }

        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** The caller's user id, or null when no known token came with the call. */
        public Integer userId() {
            return token == null ? null : tokens.get(token);
        }

        /** The caller's user row; HTTP 467 when the token is missing or unknown. */
        public JsonObject user() {
            Integer id = userId();
            if (id == null) {
                throw new Status(467, "token invalid");
            }
            return find("users", "userId", id);
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                String name = between(head, "name=\"");
                String fileName = between(head, "filename=\"");
                byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name, data);
                if (fileName != null) {
                    partNames.put(name, fileName);
                }
            }
        }
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File f = new File(files, path.substring(7));
                if (!f.isFile()) {
                    throw new Status(404, "no such file");
                }
                reply = Files.readAllBytes(f.toPath());
                type = "application/octet-stream";
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    for (Map.Entry<String, Route> e : routes.entrySet()) {
                        if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                            route = e.getValue();
                        }
                    }
                }
                if (route == null) {
                    throw new Status(404, "no such call");
                }
                Object answer;
                synchronized (this) {
                    answer = route.answer(new Request(ex));
                }
                if (answer instanceof byte[]) {
                    reply = (byte[]) answer;
                    type = "text/html; charset=utf-8";
                } else {
                    reply = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Status s) {
            code = s.code;
            reply = fail(s.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            reply = fail(e.toString()).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }
}
