/*
 * The article behind a news item: the live it links to, its list pattern and covers; createtime is
 * yyyy-MM-dd HH:mm:ss.
 */
package com.dravator.basic.dao.model.response.news

class ArticleBean {
    var createtime: String? = null
    var liveId: String? = null
    var mListpattern: String? = null
    var coverImg: String? = null
    var mCoverImg_s: String? = null
}
