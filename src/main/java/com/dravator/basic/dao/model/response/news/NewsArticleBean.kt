/*
 * An article a news item points to: its id, its content type and its title.
 */
package com.dravator.basic.dao.model.response.news

class NewsArticleBean {
    var id: String? = null
    var contentType: Int = NewsItemBean.TYPE_ARTICLE
    var title: String? = null
}
