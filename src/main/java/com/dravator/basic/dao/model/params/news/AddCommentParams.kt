/*
 * What a new comment sends: its text, the content it is on, and the comment it answers.
 */
package com.dravator.basic.dao.model.params.news

class AddCommentParams {
    var txt: String? = null
    var contentId: String? = null
    var firstCommentId: String? = null
    var replyId: String? = null
    var replyName: String? = null
    var post: Int = 0
}
