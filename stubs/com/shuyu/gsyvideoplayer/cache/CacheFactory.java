/*
 * Stand-in for GSYVideoPlayer's cache factory: the cache manager class new players use.
 */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }
}
