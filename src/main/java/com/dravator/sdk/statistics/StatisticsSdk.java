/*
 * The app's usage statistics: entering and leaving the app's modules and going to the background,
 * written to the log.
 */
package com.dravator.sdk.statistics;

import android.util.Log;

import java.util.Map;

public final class StatisticsSdk {
    private static final String TAG = "StatisticsSdk";
    private static final StatisticsSdk INSTANCE = new StatisticsSdk();

    private StatisticsSdk() {
    }

    public static StatisticsSdk getInstance() {
        return INSTANCE;
    }

    public void setLocationData(StatisticsLocation location) {
        Log.i(TAG, "location " + location.getAddress() + " " + location.getLatitude() + "," + location.getLongitude());
    }

    public void moduleEnter() {
        Log.i(TAG, "module enter");
    }

    public void moduleExit(boolean finished) {
        Log.i(TAG, "module exit, finished=" + finished);
    }

    /** A comment on a news item, with the item's fields. */
    public void newsComment(Map<String, String> news) {
        Log.i(TAG, "news comment " + news);
    }

    public void onBackground() {
        Log.i(TAG, "background");
    }
}
