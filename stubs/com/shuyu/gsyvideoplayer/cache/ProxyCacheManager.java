/*
 * Stand-in for GSYVideoPlayer's proxy cache manager, named as the cache manager class.
 */
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
