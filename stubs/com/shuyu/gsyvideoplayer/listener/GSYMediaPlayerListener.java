/*
 * Stand-in for GSYVideoPlayer's media player listener: the events the player manager reports to
 * the player that owns it.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onError(int what, int extra);
}
