/*
 * Runs the actions page script asks JsBridge for: the action and the page's whole message.
 */
package net.dravator.jssdk;

public interface JsCallback {
    void call(JsAction action, String parameters);
}
