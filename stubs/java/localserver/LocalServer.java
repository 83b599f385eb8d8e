/*
 * Stand-in for the servers the app talks to and that can't be had here: the school platform's HTTP API
 * (/yxy/patriarch/...), the cloud storage upload host the Qiniu SDK posts files to, and the IM service that keeps
 * chat messages. Its state lives in memory, loaded at start from a JSON data file (stubs/data.json).
 *
 * Start: java -cp <class path> localserver.LocalServer <port> <data file>
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {

    /** One endpoint: reads the request, changes the store, returns the answer's fields (the envelope is added). */
    public interface Handler {
        JsonObject handle(Request request) throws ApiError;
    }

    /** A logical error: answered with HTTP 200 and {status:0, code, msg}. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newFixedThreadPool(8);

    private final String dataFile;

    public LocalServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        store = Store.load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(threads);
        Platform.register(this);
        ImApi.register(this);
    }

    public static LocalServer start(int port, String dataFile) throws IOException {
        LocalServer server = new LocalServer(port, dataFile);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && !args[0].matches("\\d+")) {
            ImApi.command(args);
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/data.json";
        LocalServer server = start(port, data);
        System.out.println("LocalServer: listening on " + server.baseUrl() + " with " + data);
    }

    /** Back to the data file's state, as if just started. */
    public void reset() throws IOException {
        store.reload(dataFile);
    }

    public void stop() {
        http.stop(0);
        threads.shutdown();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at: -Dapi.base.url and -Dupload.host take it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                byte[] file = store.file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, Store.contentType(path));
                return;
            }
            Request request = new Request(this, ex);
            Handler handler = routes.get(path);
            JsonObject answer;
            if (handler == null) {
                answer = envelope(0, 404, "没有这个接口: " + path);
            } else {
                try {
                    JsonObject result;
                    synchronized (store) {
                        result = handler.handle(request);
                    }
                    answer = envelope(1, 0, "成功");
                    if (result != null) {
                        for (Map.Entry<String, JsonElement> e : result.entrySet()) answer.add(e.getKey(), e.getValue());
                    }
                } catch (ApiError e) {
                    answer = envelope(0, e.code, e.getMessage());
                }
            }
            for (Map.Entry<String, String> h : request.answerHeaders.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
            // Data-file URLs say {base} (or {host}, without the scheme) for this server's address as the caller reached it.
            String json = new Gson().toJson(answer).replace("{base}", request.base()).replace("{host}", request.base().substring(7));
            send(ex, request.httpStatus, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static JsonObject envelope(int status, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("ts", System.currentTimeMillis());
        return o;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: query and form parameters together, multipart parts, and the caller's session. */
    public static class Request {
        public final LocalServer server;
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        final Map<String, String> answerHeaders = new LinkedHashMap<>();
        /** The HTTP status of the answer: 200 for the platform's calls; the upload host answers as cloud storage does. */
        public int httpStatus = 200;
        private final Map<String, String> headers = new HashMap<>();

        Request(LocalServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            for (String name : ex.getRequestHeaders().keySet()) headers.put(name.toLowerCase(), ex.getRequestHeaders().getFirst(name));
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = header("content-type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in parent, from the _key parameter; none answers "未登录" with code 103. */
        public JsonObject user() throws ApiError {
            JsonObject user = server.store.sessionUser(p("_key"));
            if (user == null) throw new ApiError(103, "未登录");
            return user;
        }

        /** This server's base URL as the caller reached it (its Host header), ending in "/". */
        public String base() {
            String host = header("host");
            return host == null ? server.baseUrl() : "http://" + host + "/";
        }

        public void answerHeader(String name, String value) {
            answerHeaders.put(name, value);
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                int nameAt = head.indexOf("name=\"");
                if (nameAt < 0) continue;
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                String data = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    parts.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
