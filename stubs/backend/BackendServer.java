/*
 * Stand-in for the app's back end, the content-scan service, the object store and the location
 * service's reverse lookup, which cannot be had here: one small HTTP server on this machine's
 * loopback (the base_url and lbs_base_url settings point at it).
 * Each path has its own handler; other endpoints are added with one more handle(...) line.
 * GET of a stored document answers the file of the same path under stubs/backend/data.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int PORT = 18080;
    static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server once; a server already listening on the port (another class loader's) is kept. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        handle("/", BackendServer::document);
        handle("/user/getAliToken", ContentScan::token);
        handle("/user/getRealInfo", BackendServer::realInfo);
        handle("/green/", ContentScan::scan);
        handle("/news/getPraiseByUserNum", News::praiseCounts);
        handle("/user/requestMobileMediaPoint", News::mobileMediaPoint);
        handle("/obs/", ObjectStore::object);
        handle("/comment/checkContent", Comments::check);
        handle("/comment/addComment", Comments::add);
        handle("/comment/addCityComment", Comments::add);
        handle("/comment/getCommentList", Comments::list);
        handle("/json/version.json", Versions::latest);
        handle("/v3/geocode/regeo", BackendServer::regeo);
        server.start();
    }

    static void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
            } finally {
                exchange.close();
            }
        });
    }

    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** A stored document of the data folder, or 404. */
    private static void document(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(DATA) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    /** The real-name information stored for the site asked for (data/user/realInfo/<siteId>.json), or 404. */
    private static void realInfo(HttpExchange exchange) throws IOException {
        String siteId = form(exchange).getOrDefault("siteId", "");
        Path file = DATA.resolve("user/realInfo").resolve(siteId + ".json").normalize();
        if (siteId.isEmpty() || !file.startsWith(DATA.resolve("user/realInfo")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"no real-name information\"}");
            return;
        }
        send(exchange, 200, "{\"code\":200,\"data\":" + Files.readString(file) + "}");
    }

    /** The location service's reverse lookup: the place at the "longitude,latitude" asked for, or 400. */
    private static void regeo(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String location = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("location=")) location = pair.substring("location=".length());
        }
        String[] lonLat = location.split(",");
        if (lonLat.length != 2) {
            send(exchange, 400, "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\"}");
            return;
        }
        send(exchange, 200, "{\"status\":\"1\",\"info\":\"OK\",\"regeocode\":{\"location\":{\"longitude\":"
                + Double.parseDouble(lonLat[0]) + ",\"latitude\":" + Double.parseDouble(lonLat[1]) + "}}}");
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The fields of a form-encoded body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(body(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
