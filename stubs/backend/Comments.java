/*
 * Stand-in for the back end's comment endpoints: checks a comment's text against the word list
 * (data/green/words.txt), stores sent comments in memory, answering each with its new id, and
 * lists a content's comments a page at a time.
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
    static final int PAGE_SIZE = 20;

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
        JsonObject reply = new JsonObject();
        reply.addProperty("_responseCode", 200);
        reply.add("comment", comment(SENT.size() - 1));
        BackendServer.send(exchange, 200, reply.toString());
    }

    /** Page pageNum (from 1) of the comments sent on contentId, newest first, or 400 without contentId. */
    static void list(HttpExchange exchange) throws Exception {
        Map<String, String> form = BackendServer.form(exchange);
        if (!form.containsKey("contentId")) {
            BackendServer.send(exchange, 400, "{\"_responseCode\":400,\"msg\":\"contentId missing\"}");
            return;
        }
        JsonArray found = new JsonArray();
        for (int i = SENT.size() - 1; i >= 0; i--) {
            if (form.get("contentId").equals(SENT.get(i).get("contentId"))) found.add(comment(i));
        }
        int start = Math.max(Integer.parseInt(form.getOrDefault("pageNum", "1")) - 1, 0) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + PAGE_SIZE); i++) page.add(found.get(i));
        BackendServer.send(exchange, 200, page.toString());
    }

    /** The stored comment of that index, in the fields the app's CommentBean reads. */
    private static JsonObject comment(int index) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + (index + 1));
        for (String field : new String[] {"txt", "contentId", "firstCommentId", "replyId"}) {
            comment.addProperty(field, SENT.get(index).get(field));
        }
        return comment;
    }
}
