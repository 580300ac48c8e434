/*
 * The article of a news item; createtime is yyyy-MM-dd HH:mm:ss.
 */
package com.dravator.basic.dao.model.response.news

class ArticleBean {
    var createtime: String? = null
}
