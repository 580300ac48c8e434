/*
 * Stand-in for the object store: PUT /obs/<bucket>/<object> keeps the bytes sent, GET gives them
 * back, and an object never stored is 404.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStore {
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private ObjectStore() {
    }

    static void object(HttpExchange exchange) throws Exception {
        String key = exchange.getRequestURI().getPath();
        switch (exchange.getRequestMethod()) {
            case "PUT":
                OBJECTS.put(key, BackendServer.body(exchange));
                BackendServer.send(exchange, 200, new byte[0]);
                break;
            case "GET":
                byte[] bytes = OBJECTS.get(key);
                if (bytes == null) BackendServer.send(exchange, 404, "{\"code\":404,\"msg\":\"NoSuchKey\"}");
                else BackendServer.send(exchange, 200, bytes);
                break;
            default:
                BackendServer.send(exchange, 405, new byte[0]);
        }
    }
}
