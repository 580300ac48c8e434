/*
 * Hands the answer to a client page's permission request to its handler: the request's name,
 * whether every permission was granted, and the answer per permission.
 */
package com.dravator.client;

import android.content.pm.PackageManager;

import java.util.Map;

import io.reactivex.rxjava3.functions.Function3;

public final class ClientResultDispatcher {
    private ClientResultDispatcher() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object dispatch(Function3 handler, String name, Map<String, Integer> results) throws Throwable {
        boolean granted = !results.containsValue(PackageManager.PERMISSION_DENIED);
        return handler.apply(name, granted, results);
    }
}
