/*
 * The news a statistics event is about; build gives the fields the event carries.
 */
package com.dravator.module_uar.bean.param

class NewsStatisticParam {
    var newsId: String? = null
    var newsTitle: String? = null
    var channelId: String? = null
    var channelName: String? = null
    var newsType: Int = 0
    var newsUrl: String? = null

    companion object {
        @JvmStatic
        fun build(param: NewsStatisticParam): Map<String, String?> = mapOf(
            "newsId" to param.newsId, "newsTitle" to param.newsTitle, "channelId" to param.channelId,
            "channelName" to param.channelName, "newsType" to param.newsType.toString(), "newsUrl" to param.newsUrl
        )
    }
}
