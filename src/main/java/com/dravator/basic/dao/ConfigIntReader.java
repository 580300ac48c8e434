/*
 * Reads a number of the app's build configuration (see ConfigKeyChecker); a missing key is 0.
 */
package com.dravator.basic.dao;

public final class ConfigIntReader {
    private ConfigIntReader() {
    }

    public static int readInt(String key) {
        return ConfigKeyChecker.config().optInt(key);
    }
}
