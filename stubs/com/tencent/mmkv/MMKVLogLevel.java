/*
 * Stand-in for MMKV's log level (com.tencent:mmkv), whose native library cannot load on a JVM:
 * only the level the kit passes to MMKV.initialize.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelNone
}
