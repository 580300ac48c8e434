/*
 * One news item; subscribeBean is the media account it comes from.
 */
package com.dravator.basic.dao.model.response.news

import com.dravator.basic.dao.model.response.live.NewsLiveBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean

class NewsItemBean {
    var subscribeBean: SubscribeBean? = null
    var id: String? = null
    var contentType: Int = 0
    var mListpattern: Int = 0
    var newLiveBean: LiveNewBean? = null
    var liveBean: NewsLiveBean? = null
    var articleBean: ArticleBean? = null
}
