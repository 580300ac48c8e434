/*
 * Records the current online session alone: startRecord opens it, cancelRecord closes it.
 */
package com.dravator.basic.dao.appConfig;

public final class OnlineOnceManager extends OnlineManager {
    private static final OnlineOnceManager INSTANCE = new OnlineOnceManager();

    public static OnlineOnceManager getInstance() {
        return INSTANCE;
    }
}
