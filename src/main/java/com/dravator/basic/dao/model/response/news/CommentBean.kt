/*
 * One comment on a piece of content: who wrote it, its text, when, what it answers, and its praises.
 */
package com.dravator.basic.dao.model.response.news

import com.dravator.basic.common.base.BaseResponse

open class CommentBean : BaseResponse() {
    var id: String? = null
    var txt: String? = null
    var username: String? = null
    var headImg: String? = null
    var contentId: String? = null
    var firstCommentId: String? = null
    var replyId: String? = null
    var replyUsername: String? = null
    var createTime: String? = null
    var praiseCount: Int = 0
    var isPraise: Boolean = false
}
