/*
 * Response bean of a live-news content request; a new instance is the empty result.
 */
package com.dravator.basic.dao.model.response.news

class NewsLiveContentResult {
    var list: List<LiveNewBean>? = null
}
