/*
 * Hands a result file, such as a finished voice recording, back to the page callback waiting for
 * it: its path, or an empty string when there is no file.
 */
package com.dravator.client;

import com.dravator.client.bridge.O2OJsInterface;

import java.io.File;

public final class JsBridgeHelper {
    private JsBridgeHelper() {
    }

    public static void handleResult(O2OJsInterface.JsBridgeCallback callback, File result) {
        callback.onResult(result == null ? "" : result.getAbsolutePath());
    }
}
