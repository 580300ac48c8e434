/*
 * Turns what a page shows into the fields of a statistics event.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.dao.model.others.PageInfo

object DataConversionUtil {
    /** The page's fields; a channel given here stands in for the page's own. */
    @JvmStatic
    fun toStatisticMap(channelId: String?, channelName: String?, pageInfo: PageInfo): MutableMap<String, String?> =
        mutableMapOf(
            "content_id" to pageInfo.contentId, "content_title" to pageInfo.title,
            "channel_id" to (channelId ?: pageInfo.channelId), "channel_name" to (channelName ?: pageInfo.channelName),
            "content_type" to pageInfo.contentType.toString(), "content_url" to pageInfo.url
        )
}
