/*
 * One news item; subscribeBean is the media account it comes from.
 */
package com.dravator.basic.dao.model.response.news

import com.dravator.basic.dao.model.response.subscribe.SubscribeBean

class NewsItemBean {
    var subscribeBean: SubscribeBean? = null
    var videoUrl: String? = null
}
