/*
 * A channel's news list (json/channel/<id>/list.json); a new instance is the empty result.
 */
package com.dravator.basic.dao.model.response.news

class NewsContentResult {
    var list: List<NewsItemBean>? = null
}
