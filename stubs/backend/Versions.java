/*
 * Stand-in for the back end's version check: answers the newest version of data/json/version.json,
 * its download address (a path of the data folder there) resolved against this server's address.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.file.Files;

final class Versions {
    private Versions() {
    }

    static void latest(HttpExchange exchange) throws Exception {
        JsonObject reply = JsonParser.parseString(Files.readString(BackendServer.DATA.resolve("json/version.json"))).getAsJsonObject();
        JsonObject android = reply.getAsJsonObject("data").getAsJsonObject("android");
        android.addProperty("downUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + android.get("downUrl").getAsString());
        BackendServer.send(exchange, 200, reply.toString());
    }
}
