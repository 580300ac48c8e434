/*
 * The app's shared Gson instance and a class-first JSON reader that answers null for text that
 * is not JSON.
 */
package com.dravator.basic.common.http.dac;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class GsonUtils {
    public static Gson gson = new Gson();

    private GsonUtils() {
    }

    /** The object that json describes, or null for text that is not JSON of that shape. */
    public static <T> T fromJson(Class<T> cls, String json) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException notJson) {
            return null;
        }
    }
}
