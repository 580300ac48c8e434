/*
 * Stand-in endpoints of the app's back end for news data: praise counts from the stored counts
 * (data/news/praise.json) and the mobile-media point requests, which it records per user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class News {
    private static final Map<String, Integer> POINTS = new ConcurrentHashMap<>();

    private News() {
    }

    static void praiseCounts(HttpExchange exchange) throws Exception {
        String ids = BackendServer.form(exchange).get("ids");
        if (ids == null) {
            BackendServer.send(exchange, 400, "{\"code\":400,\"msg\":\"ids missing\"}");
            return;
        }
        JsonObject stored = JsonParser.parseString(Files.readString(BackendServer.DATA.resolve("news/praise.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray data = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("praiseCount", stored.has(id) ? stored.get(id).getAsInt() : 0);
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        BackendServer.send(exchange, 200, reply.toString());
    }

    static void mobileMediaPoint(HttpExchange exchange) throws Exception {
        Map<String, String> form = BackendServer.form(exchange);
        for (String field : new String[]{"timestamp", "appId", "userId", "sign"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                BackendServer.send(exchange, 400, "{\"code\":400,\"msg\":\"" + field + " missing\"}");
                return;
            }
        }
        int points = POINTS.merge(form.get("userId"), 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("userId", form.get("userId"));
        data.addProperty("points", points);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        BackendServer.send(exchange, 200, reply.toString());
    }
}
