/*
 * User-action reports (UAR) of the app, written to the log.
 */
package com.dravator.basic.core.utils

import android.util.Log
import com.dravator.basic.dao.model.others.PageInfo

object UarStatisticsUtils {
    private const val TAG = "UarStatistics"

    @JvmStatic
    fun reportComment(pageInfo: PageInfo) {
        Log.i(TAG, "comment on ${pageInfo.contentId} (${pageInfo.title}) in ${pageInfo.channelName}")
    }
}
