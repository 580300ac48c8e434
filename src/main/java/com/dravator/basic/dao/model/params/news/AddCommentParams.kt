/*
 * What a new comment sends: its text, the content it is on, the comment it answers, and the
 * flagged words the user chose to publish anyway.
 */
package com.dravator.basic.dao.model.params.news

class AddCommentParams {
    var txt: String? = null
    var contentId: String? = null
    var firstCommentId: String? = null
    var replyId: String? = null
    var replyName: String? = null
    var post: Int = 0
    var words: String? = null

    val isPost: Boolean
        get() = post == 1

    /** The fields that are set, as the request's form. */
    val mapNotNull: MutableMap<String, String>?
        get() = HashMap<String, String>().also { map ->
            listOf(
                "txt" to txt, "contentId" to contentId, "firstCommentId" to firstCommentId,
                "replyId" to replyId, "replyName" to replyName, "words" to words, "post" to post.toString()
            ).forEach { (key, value) -> if (value != null) map[key] = value }
        }
}
