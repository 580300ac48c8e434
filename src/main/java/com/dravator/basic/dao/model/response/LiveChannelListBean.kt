/*
 * A live channel with the lives of it that the app holds.
 */
package com.dravator.basic.dao.model.response

import com.dravator.basic.dao.model.response.news.LiveNewBean

class LiveChannelListBean {
    var channelName: String? = null
    var localLiveNewBeans: List<LiveNewBean>? = null
}
