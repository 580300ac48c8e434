/*
 * Reads a text of the app's build configuration (see ConfigKeyChecker); a missing key is "".
 */
package com.dravator.basic.dao;

public final class ConfigStringReader {
    private ConfigStringReader() {
    }

    public static String read(String key) {
        return ConfigKeyChecker.config().optString(key);
    }
}
