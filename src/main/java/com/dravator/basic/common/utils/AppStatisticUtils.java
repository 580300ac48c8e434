/*
 * App usage statistics: the start of a session, its end with its length, memory warnings, the
 * start and end of playback, channel stays, closed mini programs and the pushes received, written
 * to the log.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

import java.util.Map;
import java.util.HashMap;

public final class AppStatisticUtils {
    private static final String TAG = "AppStatistic";
    private static final AppStatisticUtils INSTANCE = new AppStatisticUtils();

    private long appStartTime;
    private final Map<String, Long> channelEnterTimes = new HashMap<>();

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

    /** A mini program the user closed. */
    public void onUniMPClosed(String appId) {
        Logger.i(TAG, "mini program closed " + appId);
    }

    /** The user entered (start) or left a channel; leaving writes how long the stay lasted. */
    public void channelStayDuration(boolean start, String channel) {
        if (start) {
            channelEnterTimes.put(channel, System.currentTimeMillis());
            return;
        }
        Long enterTime = channelEnterTimes.remove(channel);
        if (enterTime != null) {
            Logger.i(TAG, "channel " + channel + " stay " + (System.currentTimeMillis() - enterTime));
        }
    }
}
