/*
 * Records how long the app stays online: startRecord opens a period, cancelRecord closes it and
 * adds it to the total.
 */
package com.dravator.basic.dao.appConfig;

import android.os.SystemClock;

public class OnlineManager {
    private static final OnlineManager INSTANCE = new OnlineManager();

    private long startedAt = -1;
    private long onlineMillis;

    public static OnlineManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startRecord() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void cancelRecord() {
        if (startedAt >= 0) {
            onlineMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}
