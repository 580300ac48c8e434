/*
 * One news item; subscribeBean is the media account it comes from. contentType says what the item
 * is: an article, a photo set (whose pictures are picList), a live, a video or a topic.
 */
package com.dravator.basic.dao.model.response.news

import com.dravator.basic.dao.model.response.live.NewsLiveBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean

class NewsItemBean {
    var subscribeBean: SubscribeBean? = null
    var id: String? = null
    var title: String? = null
    var contentType: Int = TYPE_ARTICLE
    var picList: ArrayList<String>? = null
    var videoUrl: String? = null
    var mListpattern: Int = 0
    var channelId: String? = null
    var channelName: String? = null
    var isNewLiveLink: Boolean = false
    var newLiveBean: LiveNewBean? = null
    var liveBean: NewsLiveBean? = null
    var articleBean: ArticleBean = ArticleBean()
    var styleCardBean: StyleCardBean? = null

    companion object {
        const val TYPE_ARTICLE = 1
        const val TYPE_PHOTO = 2
        const val TYPE_LIVE = 3
        const val TYPE_VIDEO = 4
        const val TYPE_TOPIC = 5
    }
}
