/*
 * The app's night-mode switch, kept in the shared preferences under "night".
 */
package com.dravator.basic.common.utils;

public final class NightMode {
    private NightMode() {
    }

    public boolean isNight() {
        return SPUtils.getBoolean(Utils.getContext(), "night");
    }

    public void setNight(boolean night) {
        SPUtils.putBoolean(Utils.getContext(), "night", night);
    }

    public static final class SingleHolder {
        public static final NightMode INSTANCE = new NightMode();
    }
}
