/*
 * Parameters of the play statistics that site group Q reports.
 */
package com.dravator.basic.core.utils;

import com.dravator.basic.dao.launch.BusinessStateManager;

import java.util.HashMap;
import java.util.Map;

public final class GnhStatisticUtils {
    private GnhStatisticUtils() {
    }

    /** The floating video playing now and its position. */
    public static Map<String, String> getPlayParams() {
        Map<String, String> params = new HashMap<>();
        params.put("videoTag", BusinessStateManager.floatingVideoTag);
        params.put("playPosition", String.valueOf(BusinessStateManager.playPosition));
        return params;
    }
}
