/*
 * Reads a switch of the app's build configuration (see ConfigKeyChecker); a missing key is false.
 */
package com.dravator.basic.dao;

public final class ConfigFlagReader {
    private ConfigFlagReader() {
    }

    public static boolean getBoolean(String key) {
        return ConfigKeyChecker.config().optBoolean(key);
    }
}
