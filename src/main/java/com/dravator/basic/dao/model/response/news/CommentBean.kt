/*
 * One comment on a content: who wrote it, its text and its praises.
 */
package com.dravator.basic.dao.model.response.news

import com.dravator.basic.common.base.BaseResponse

open class CommentBean : BaseResponse() {
    var id: String? = null
    var userName: String? = null
    var content: String? = null
    var praiseCount: Int = 0
    var isPraise: Boolean = false
}
