/*
 * Stand-in for the content-scan service: hands out short-lived credentials, checks each scan
 * request's Content-MD5 and HMAC-SHA1 signature against the secret it gave out, and scans the
 * text (or image address) against its word list (data/green/words.txt).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ContentScan {
    /** Secret and security token of each access key given out. */
    private static final Map<String, String[]> KEYS = new ConcurrentHashMap<>();

    private ContentScan() {
    }

    static void token(HttpExchange exchange) throws Exception {
        Map<String, String> form = BackendServer.form(exchange);
        if (!form.containsKey("siteId")) {
            BackendServer.send(exchange, 400, "{\"code\":400,\"msg\":\"siteId missing\"}");
            return;
        }
        String id = "LTAI" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String[] secret = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        KEYS.put(id, secret);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", id);
        credentials.addProperty("accessKeySecret", secret[0]);
        credentials.addProperty("securityToken", secret[1]);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("credentials", credentials);
        BackendServer.send(exchange, 200, reply.toString());
    }

    static void scan(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        byte[] body = BackendServer.body(exchange);
        Headers headers = exchange.getRequestHeaders();
        String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
        String error = null;
        String auth = headers.getFirst("Authorization");
        String[] key = auth == null || !auth.startsWith("acs ") ? null : KEYS.get(auth.substring(4, Math.max(4, auth.indexOf(':'))));
        if (!path.equals("/green/text/scan") && !path.equals("/green/image/scan")) {
            error = "InvalidApi";
        } else if (key == null || !key[1].equals(headers.getFirst("x-acs-security-token"))) {
            error = "InvalidAccessKeyId";
        } else if (!md5.equals(headers.getFirst("Content-MD5"))) {
            error = "ContentMD5NotMatch";
        } else if (!auth.substring(auth.indexOf(':') + 1).equals(sign(key[0], headers, path))) {
            error = "SignatureDoesNotMatch";
        }
        if (error != null) {
            BackendServer.send(exchange, 403, "{\"code\":403,\"msg\":\"" + error + "\"}");
            return;
        }
        List<String> words = Files.readAllLines(BackendServer.DATA.resolve("green/words.txt"), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement task : request.getAsJsonArray("tasks")) {
            JsonObject taskObject = task.getAsJsonObject();
            // For an image task, this stub matches the word list against the url text itself and
            // never fetches the picture, unlike the real image scan, which judges the image behind
            // the address.
            String text = taskObject.has("content") ? taskObject.get("content").getAsString() : taskObject.has("url") ? taskObject.get("url").getAsString() : "";
            JsonArray hits = new JsonArray();
            for (String word : words) {
                if (!word.isBlank() && text.contains(word.trim())) hits.add(word.trim());
            }
            JsonArray results = new JsonArray();
            for (JsonElement scene : request.getAsJsonArray("scenes")) {
                JsonObject result = new JsonObject();
                result.addProperty("scene", scene.getAsString());
                result.addProperty("suggestion", hits.size() == 0 ? "pass" : "block");
                result.addProperty("label", hits.size() == 0 ? "normal" : "spam");
                result.add("hitWords", hits);
                results.add(result);
            }
            JsonObject item = new JsonObject();
            item.addProperty("code", 200);
            item.addProperty(taskObject.has("content") ? "content" : "url", text);
            item.add("results", results);
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "OK");
        reply.add("data", data);
        BackendServer.send(exchange, 200, reply.toString());
    }

    /** The service's signature over the headers as received. */
    private static String sign(String secret, Headers headers, String path) throws Exception {
        StringBuilder stringToSign = new StringBuilder("POST\n");
        for (String name : new String[]{"Accept", "Content-MD5", "Content-Type", "Date"}) {
            String value = headers.getFirst(name);
            stringToSign.append(value == null ? "" : value).append('\n');
        }
        TreeMap<String, String> acs = new TreeMap<>();
        headers.forEach((name, values) -> {
            if (name.toLowerCase().startsWith("x-acs-")) acs.put(name.toLowerCase(), values.get(values.size() - 1));
        });
        acs.forEach((name, value) -> stringToSign.append(name).append(':').append(value).append('\n'));
        // This stub signs the bare path with no query string, whereas the real service's
        // canonicalized resource also carries the request's sorted query parameters, so a request
        // with a query that the real service would accept gets SignatureDoesNotMatch here.
        stringToSign.append(path);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
