/*
 * Stand-in for GSYVideoPlayer's player callback: the end of playback, with the url and the
 * player's title and view.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onAutoComplete(String url, Object... objects);
}
