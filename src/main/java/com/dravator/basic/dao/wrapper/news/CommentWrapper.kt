/*
 * The comment screen's contract with its presenter.
 */
package com.dravator.basic.dao.wrapper.news

import android.content.Context

import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.CommentBean

interface CommentWrapper {
    interface View {
        /** The screen's activity, where a flagged comment is confirmed. */
        fun getContext(): Context?

        fun handleAddComment(comment: CommentBean, params: AddCommentParams)

        fun handleError(showToast: Boolean, logic: String, code: Int, msg: String?)
    }
}
