/*
 * One comment on a piece of content: who wrote it, its text, when, and what it answers.
 */
package com.dravator.basic.dao.model.response.news

class CommentBean {
    var id: String? = null
    var txt: String? = null
    var username: String? = null
    var headImg: String? = null
    var contentId: String? = null
    var firstCommentId: String? = null
    var replyId: String? = null
    var replyUsername: String? = null
    var createTime: String? = null
}
