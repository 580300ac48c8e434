/*
 * The app's shared Gson instance and a class-first JSON reader.
 */
package com.dravator.basic.common.http.dac;

import com.google.gson.Gson;

public final class GsonUtils {
    public static Gson gson = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }
}
