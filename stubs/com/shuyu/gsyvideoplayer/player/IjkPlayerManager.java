/*
 * Stand-in for GSYVideoPlayer's ijkplayer-backed player manager; only its log level is kept, since
 * ijkplayer's native libraries cannot load here.
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int logLevel) {
        IjkPlayerManager.logLevel = logLevel;
    }
}
