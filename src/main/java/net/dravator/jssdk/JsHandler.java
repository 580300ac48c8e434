/*
 * Receives the page's calls that JsBridge2 hands on: the action name, its parameters as an object
 * and the callback that answers the page.
 */
package net.dravator.jssdk;

import org.json.JSONObject;

public interface JsHandler {
    void handle(String actionName, JSONObject parameters, JsCallback2 callback);
}
