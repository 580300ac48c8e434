/*
 * A page of contents of a channel.
 */
package com.dravator.basic.dao.model.response.news

class NewsContentResult {
    var list: List<NewsItemBean> = emptyList()
}
