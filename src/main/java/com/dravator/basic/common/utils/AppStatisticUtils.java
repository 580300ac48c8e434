/*
 * App usage statistics: the start of a session, its end with its length, memory warnings, the
 * start and end of playback and the pushes received, written to the log.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

import java.util.Map;

public final class AppStatisticUtils {
    private static final String TAG = "AppStatistic";
    private static final AppStatisticUtils INSTANCE = new AppStatisticUtils();

    private long appStartTime;

    private AppStatisticUtils() {
    }

    public static AppStatisticUtils getInstance() {
        return INSTANCE;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    public void setLocation(double latitude, double longitude) {
        Logger.i(TAG, "location " + latitude + "," + longitude);
    }

    public void appStart(String channel, String extra) {
        Logger.i(TAG, "app start, channel=" + channel + " " + extra);
    }

    public void appEnd(long startTime, long duration) {
        Logger.i(TAG, "app end, start=" + startTime + " duration=" + duration);
    }

    public void onLowMemory() {
        Logger.i(TAG, "low memory");
    }

    public void onTrimMemory(int level) {
        Logger.i(TAG, "trim memory, level=" + level);
    }

    public void startPlay(Map<String, String> params) {
        Logger.i(TAG, "play start " + params);
    }

    public void stopPlay(Map<String, String> params) {
        Logger.i(TAG, "play stop " + params);
    }

    /** A comment the user sent, with the page it was on. */
    public void comment(Context context, Map<String, String> params) {
        Logger.i(TAG, "comment " + params);
    }

    public void receivedOnlinePush(Map<String, String> params) {
        Logger.i(TAG, "push received " + params);
    }
}
