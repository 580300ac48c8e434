/*
 * Receives the outcome of a page's geolocation prompt and answers the web view, without keeping
 * the answer.
 */
package net.dravator.miniprogram;

import android.webkit.GeolocationPermissions;

public final class GeolocationPromptListener {
    public final WebChromeClientImpl client;

    public GeolocationPromptListener(WebChromeClientImpl client) {
        this.client = client;
    }

    public void onPromptResult(String origin, boolean allowed, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, allowed, false);
    }
}
