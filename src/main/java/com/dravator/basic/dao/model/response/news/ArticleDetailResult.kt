/*
 * The detail of an article, with the number of its comments.
 */
package com.dravator.basic.dao.model.response.news

class ArticleDetailResult {
    var commentCount: Int = 0
}
