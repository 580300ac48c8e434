/*
 * The app's build configuration, assets/app_config.json: a flat JSON object of switches by key.
 * hasKey tells whether a key is configured; the readers beside this class read its value.
 */
package com.dravator.basic.dao;

import com.dravator.basic.common.utils.Utils;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ConfigKeyChecker {
    private static JSONObject config;

    private ConfigKeyChecker() {
    }

    static synchronized JSONObject config() {
        if (config == null) {
            try (InputStream in = Utils.getContext().getAssets().open("app_config.json")) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    public static boolean hasKey(String key) {
        return config().has(key);
    }
}
