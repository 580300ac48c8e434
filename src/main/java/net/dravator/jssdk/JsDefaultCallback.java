/*
 * The callback JsBridge2 gives a handler: it keeps the page's whole message and the answer the
 * handler gave for it.
 */
package net.dravator.jssdk;

import org.json.JSONObject;

public class JsDefaultCallback implements JsCallback2 {
    public final JSONObject message;
    public Object result;

    public JsDefaultCallback(JSONObject message) {
        this.message = message;
    }

    @Override
    public void callback(Object result) {
        this.result = result;
    }
}
