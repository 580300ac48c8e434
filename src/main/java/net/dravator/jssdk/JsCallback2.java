/*
 * Answers a call the page's script made to the app.
 */
package net.dravator.jssdk;

public interface JsCallback2 {
    void callback(Object result);
}
