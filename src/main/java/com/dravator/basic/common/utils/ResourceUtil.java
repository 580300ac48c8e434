/*
 * Looks up the app's resources by name.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The id of the app's drawable with that name, or 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
