/*
 * Screen size and unit conversion for views that size themselves by the screen.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
