/*
 * Stand-in for the back end's comment endpoints: checks a comment's text against the word list
 * (data/green/words.txt) and stores sent comments in memory, answering each with its new id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class Comments {
    /** The fields of each comment sent, in order. */
    static final List<Map<String, String>> SENT = new CopyOnWriteArrayList<>();

    private Comments() {
    }

    static void check(HttpExchange exchange) throws Exception {
        String txt = BackendServer.form(exchange).getOrDefault("txt", "");
        JsonArray found = new JsonArray();
        for (String word : Files.readAllLines(BackendServer.DATA.resolve("green/words.txt"), StandardCharsets.UTF_8)) {
            if (!word.isBlank() && txt.contains(word.trim())) found.add(word.trim());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", true);
        reply.add("list", found);
        BackendServer.send(exchange, 200, reply.toString());
    }

    static void add(HttpExchange exchange) throws Exception {
        Map<String, String> form = BackendServer.form(exchange);
        if (form.getOrDefault("txt", "").isEmpty() || !form.containsKey("contentId")) {
            BackendServer.send(exchange, 400, "{\"_responseCode\":400,\"msg\":\"txt or contentId missing\"}");
            return;
        }
        SENT.add(form);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + SENT.size());
        for (String field : new String[] {"txt", "contentId", "firstCommentId", "replyId"}) {
            comment.addProperty(field, form.get(field));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("_responseCode", 200);
        reply.add("comment", comment);
        BackendServer.send(exchange, 200, reply.toString());
    }
}
