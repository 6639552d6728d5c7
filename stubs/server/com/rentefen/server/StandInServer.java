/*
 * The back-end stand-in: a small working replacement of the app's server, which can't be had here.
 * JDK HttpServer on 127.0.0.1, data in memory, seeded from stubs/server/seed.json. Every signed GET
 * (modelCode, params, cipher, timestamp) is checked with the app's own EncryptionUtils rule; answers
 * use the app's BaseBean envelope {"errorCode":200,"param":"<payload JSON as a string>","msg":...}.
 * Images it hands out (seed pictures and uploads) are served from /img/. Endpoints live in the
 * *Api classes beside this one, each registering its paths in register(StandInServer).
 * main(port) runs it alone.
 */
package com.rentefen.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentefen.app.utils.EncryptionUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    /** One endpoint: answers a request. */
    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> unsigned = new HashMap<>();
    public final Store store;
    /** The path of every request answered, in order (tests read it). */
    public final List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Answers that tests put in place of a path's endpoint for a while: a refusal, or Reply.status(500) for a failed request. */
    public final Map<String, Reply> overrides = new java.util.concurrent.ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        store = new Store(this);
        UserApi.register(this);
        TradeApi.register(this);
        AccountApi.register(this);
        BookApi.register(this);
        UploadApi.register(this);
        CircleApi.register(this);
        MineApi.register(this);
        WalletApi.register(this);
        OrderApi.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address this server is reached at, e.g. http://127.0.0.1:PORT. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers a signed endpoint (GET with modelCode, params, cipher, timestamp). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers an endpoint that carries no cipher (uploads, the book search path). */
    public void onUnsigned(String path, Endpoint endpoint) {
        unsigned.put(path, endpoint);
    }

    public void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        // A request line "GET //user/x" parses as authority "user", path "/x": put the authority back.
        java.net.URI uri = exchange.getRequestURI();
        String path = (uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getPath();
        path = path.replaceAll("/{2,}", "/");
        try {
            Request request = Request.read(exchange);
            if (overrides.containsKey(path)) {
                reply = overrides.get(path);
            } else if (path.startsWith("/img/")) {
                byte[] image = store.image(path.substring(5));
                reply = image == null ? Reply.status(404) : Reply.bytes(image, "image/png");
            } else if (unsigned.containsKey(path)) {
                reply = unsigned.get(path).handle(request);
            } else if (endpoints.containsKey(path)) {
                String cipher = request.query("cipher");
                String expected = EncryptionUtils.getEncryption(request.query("modelCode"),
                        request.query("params"), request.query("timestamp"));
                if (cipher == null || !cipher.equals(expected)) {
                    reply = Reply.fail(401, "签名错误");
                } else {
                    synchronized (store) {
                        reply = endpoints.get(path).handle(request);
                    }
                }
            } else {
                reply = Reply.status(404);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误: " + e);
        }
        seen.add(path);
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        byte[] body = reply.body(gson);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One request: the query parameters, the parsed params JSON, and any uploaded files. */
    public static class Request {
        private final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<byte[]> files = new ArrayList<>();
        private JsonObject params;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(readAll(exchange.getRequestBody()), type, request);
            }
            return request;
        }

        public String query(String key) {
            return query.get(key);
        }

        /** The params JSON object (empty when params is empty). */
        public JsonObject params() {
            if (params == null) {
                String text = query.get("params");
                JsonElement element = text == null || text.isEmpty() ? null : new JsonParser().parse(text);
                params = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
            return params;
        }

        /** A params value as a string, or "" when absent or null. */
        public String param(String key) {
            JsonElement value = params().get(key);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    /** One answer. */
    public static class Reply {
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        JsonObject envelope;
        byte[] raw;

        /** errorCode 200 with the payload as the param string. */
        public static Reply ok(JsonElement payload) {
            Reply reply = new Reply();
            reply.envelope = new JsonObject();
            reply.envelope.addProperty("errorCode", 200);
            reply.envelope.addProperty("param", payload == null ? null : payload.toString());
            reply.envelope.addProperty("msg", "SUCCESS");
            return reply;
        }

        /** A refusal: another errorCode and the message a screen shows. */
        public static Reply fail(int errorCode, String msg) {
            Reply reply = new Reply();
            reply.envelope = new JsonObject();
            reply.envelope.addProperty("errorCode", errorCode);
            reply.envelope.addProperty("msg", msg);
            reply.envelope.addProperty("errorMsg", msg);
            return reply;
        }

        /** A whole body as it is (not in the envelope). */
        public static Reply json(JsonElement body) {
            Reply reply = new Reply();
            reply.raw = body.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        }

        public static Reply bytes(byte[] data, String contentType) {
            Reply reply = new Reply();
            reply.raw = data;
            reply.contentType = contentType;
            return reply;
        }

        public static Reply status(int status) {
            Reply reply = new Reply();
            reply.status = status;
            reply.raw = new byte[0];
            return reply;
        }

        /** Adds a top-level field beside errorCode/param (some screens read the envelope itself). */
        public Reply with(String key, String value) {
            envelope.addProperty(key, value);
            return this;
        }

        byte[] body(Gson gson) {
            return raw != null ? raw : gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log("listening on " + server.address());
    }
}
